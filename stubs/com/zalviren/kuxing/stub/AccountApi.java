// Stand-in for the app's web API: the act/op answers of log in, register, SMS codes, WeChat sign-in, roles, settings (personal info, phone, password, feedback), computed from ApiServer's state.
package com.zalviren.kuxing.stub;

final class AccountApi {

    private AccountApi() {
    }

    static void register(ApiServer api) {
    }
}
