// Stand-in for OkGo 2.x com.lzy.okgo.request.BaseRequest: url, tag, params (the common params first);
// execute() sends the request through okhttp3 (enqueue, okhttp's own thread) and delivers the callback on the
// main thread.
package com.lzy.okgo.request;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.HttpParams;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

public abstract class BaseRequest<R extends BaseRequest> {
    protected String url;
    protected Object tag;
    protected HttpParams params = new HttpParams();

    public BaseRequest(String url) {
        this.url = url;
        // As in OkGo: the common params go in first, the request's own params replace them by key.
        params.put(OkGo.getInstance().getCommonParams());
    }

    @SuppressWarnings("unchecked")
    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R params(Map<String, String> params) {
        this.params.put(params);
        return (R) this;
    }

    /** Builds the okhttp request: url and params in the subclass's form, plus the tag. */
    protected abstract Request.Builder generateRequestBuilder();

    private Request generateRequest() {
        Request.Builder builder = generateRequestBuilder();
        builder.tag(tag);
        return builder.build();
    }

    public <T> void execute(final AbsCallback<T> callback) {
        callback.onBefore(this);
        final Call call;
        try {
            call = OkGo.getInstance().getOkHttpClient().newCall(generateRequest());
        } catch (final Exception e) {
            sendFailResult(callback, null, null, e);
            return;
        }
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                sendFailResult(callback, call, null, e);
            }

            @Override
            public void onResponse(final Call call, final Response response) {
                int code = response.code();
                // OkGo 2.x treats 404 and 5xx as failures; other codes go to the converter.
                if (code == 404 || code >= 500) {
                    response.close();
                    sendFailResult(callback, call, response, new IllegalStateException("服务器数据异常!"));
                    return;
                }
                final T data;
                try {
                    data = callback.convertSuccess(response);
                } catch (Exception e) {
                    sendFailResult(callback, call, response, e);
                    return;
                } finally {
                    response.close();
                }
                OkGo.getInstance().getDelivery().post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onSuccess(data, call, response);
                        callback.onAfter(data, null);
                    }
                });
            }
        });
    }

    private static <T> void sendFailResult(final AbsCallback<T> callback, final Call call, final Response response, final Exception e) {
        OkGo.getInstance().getDelivery().post(new Runnable() {
            @Override
            public void run() {
                callback.onError(call, response, e);
                callback.onAfter(null, e);
            }
        });
    }
}
