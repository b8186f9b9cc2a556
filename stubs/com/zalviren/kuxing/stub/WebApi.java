// Stand-in for the app's web API: the act/op answers of the web pages' calls: pay, share, location upload, video upload, computed from ApiServer's state.
package com.zalviren.kuxing.stub;

final class WebApi {

    private WebApi() {
    }

    static void register(ApiServer api) {
    }
}
