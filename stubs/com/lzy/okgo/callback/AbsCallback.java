// Stand-in for OkGo 2.x com.lzy.okgo.callback.AbsCallback: convertSuccess runs on okhttp's thread, every other
// method is called on the main thread.
package com.lzy.okgo.callback;

import com.lzy.okgo.request.BaseRequest;

import okhttp3.Call;
import okhttp3.Response;

public abstract class AbsCallback<T> {

    /** Called on the thread that calls execute, before the request is sent. */
    public void onBefore(BaseRequest request) {
    }

    /** Turns the response into the result; runs on okhttp's thread. */
    public abstract T convertSuccess(Response response) throws Exception;

    public abstract void onSuccess(T t, Call call, Response response);

    /** call and response are null when the request could not be built; response is null on a network failure. */
    public void onError(Call call, Response response, Exception e) {
    }

    /** After onSuccess (t set, e null) or onError (t null). */
    public void onAfter(T t, Exception e) {
    }

    public void downloadProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
    }
}
