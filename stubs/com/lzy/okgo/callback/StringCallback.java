// Stand-in for OkGo 2.x com.lzy.okgo.callback.StringCallback: the result is the raw response body.
package com.lzy.okgo.callback;

import okhttp3.Response;

public abstract class StringCallback extends AbsCallback<String> {

    @Override
    public String convertSuccess(Response response) throws Exception {
        return response.body().string();
    }
}
