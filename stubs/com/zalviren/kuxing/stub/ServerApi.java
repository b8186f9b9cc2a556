// Stand-in for the app's web API: the act/op answers of the service search (provider lists, filter, cities, search) and the service schedules, computed from ApiServer's state.
package com.zalviren.kuxing.stub;

final class ServerApi {

    private ServerApi() {
    }

    static void register(ApiServer api) {
    }
}
