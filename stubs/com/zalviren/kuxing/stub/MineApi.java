// Stand-in for the app's web API: the act/op answers of the mine tab (profile, flow statistics, favourites, scan, pay password) and my services, computed from ApiServer's state.
package com.zalviren.kuxing.stub;

final class MineApi {

    private MineApi() {
    }

    static void register(ApiServer api) {
    }
}
