// Stand-in for the app's web API: the act/op answers of the posts: feeds, likes, comments, publishing, reports, my posts and messages, computed from ApiServer's state.
package com.zalviren.kuxing.stub;

final class DynamicApi {

    private DynamicApi() {
    }

    static void register(ApiServer api) {
    }
}
