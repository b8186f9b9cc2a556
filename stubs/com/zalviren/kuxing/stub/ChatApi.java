// Stand-in for the app's web API: the act/op answers of the chat and message reports, computed from ApiServer's state.
package com.zalviren.kuxing.stub;

final class ChatApi {

    private ChatApi() {
    }

    static void register(ApiServer api) {
    }
}
