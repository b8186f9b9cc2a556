// Stand-in for the app's web API: the act/op answers of the home page, the news lists and the main screen (unread pushes, paid orders, location upload), computed from ApiServer's state.
package com.zalviren.kuxing.stub;

final class HomeApi {

    private HomeApi() {
    }

    static void register(ApiServer api) {
    }
}
