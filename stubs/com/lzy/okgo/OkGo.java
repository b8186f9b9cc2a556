// Stand-in for OkGo 2.x (com.lzy.okgo.OkGo), which Maven does not serve: the entry point that holds the
// shared okhttp3 client (timeouts, cookie store), the common params and the main-thread delivery handler.
package com.lzy.okgo;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.cookie.store.CookieStore;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;

import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

public class OkGo {
    /** OkGo 2.x default for the three timeouts, in milliseconds. */
    public static final int DEFAULT_MILLISECONDS = 60000;

    private static Application context;
    private static OkGo instance;

    private final Handler mDelivery = new Handler(Looper.getMainLooper());
    private final OkHttpClient.Builder okHttpClientBuilder;
    private OkHttpClient okHttpClient;
    private HttpParams mCommonParams;

    private OkGo() {
        okHttpClientBuilder = new OkHttpClient.Builder()
                .connectTimeout(DEFAULT_MILLISECONDS, TimeUnit.MILLISECONDS)
                .readTimeout(DEFAULT_MILLISECONDS, TimeUnit.MILLISECONDS)
                .writeTimeout(DEFAULT_MILLISECONDS, TimeUnit.MILLISECONDS);
    }

    /** A new application starts from a fresh OkGo (no common params, no cookie store), as a new process would. */
    public static synchronized void init(Application app) {
        if (app != context) instance = null;
        context = app;
    }

    public static synchronized OkGo getInstance() {
        if (instance == null) instance = new OkGo();
        return instance;
    }

    public Context getContext() {
        if (context == null) throw new IllegalStateException("请先在全局Application中调用 OkGo.init() 初始化！");
        return context;
    }

    /** Handler on the main looper: every callback reaches the app through it. */
    public Handler getDelivery() {
        return mDelivery;
    }

    public synchronized OkHttpClient getOkHttpClient() {
        if (okHttpClient == null) okHttpClient = okHttpClientBuilder.build();
        return okHttpClient;
    }

    public synchronized OkGo setConnectTimeout(long connectTimeout) {
        okHttpClientBuilder.connectTimeout(connectTimeout, TimeUnit.MILLISECONDS);
        okHttpClient = null;
        return this;
    }

    public synchronized OkGo setReadTimeOut(long readTimeOut) {
        okHttpClientBuilder.readTimeout(readTimeOut, TimeUnit.MILLISECONDS);
        okHttpClient = null;
        return this;
    }

    public synchronized OkGo setWriteTimeOut(long writeTimeout) {
        okHttpClientBuilder.writeTimeout(writeTimeout, TimeUnit.MILLISECONDS);
        okHttpClient = null;
        return this;
    }

    /** The store is handed to okhttp as its CookieJar: responses' cookies are saved, requests load the matching ones. */
    public synchronized OkGo setCookieStore(final CookieStore cookieStore) {
        okHttpClientBuilder.cookieJar(new CookieJar() {
            @Override
            public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
                cookieStore.saveCookies(url, cookies);
            }

            @Override
            public List<Cookie> loadForRequest(HttpUrl url) {
                return cookieStore.loadCookies(url);
            }
        });
        okHttpClient = null;
        return this;
    }

    /** Merged into the common params, replacing values by key; every request built afterwards carries them. */
    public OkGo addCommonParams(HttpParams commonParams) {
        if (mCommonParams == null) mCommonParams = new HttpParams();
        mCommonParams.put(commonParams);
        return this;
    }

    public HttpParams getCommonParams() {
        return mCommonParams;
    }

    public void cancelAll() {
        OkHttpClient client = getOkHttpClient();
        for (Call call : client.dispatcher().queuedCalls()) call.cancel();
        for (Call call : client.dispatcher().runningCalls()) call.cancel();
    }

    public static GetRequest get(String url) {
        return new GetRequest(url);
    }

    public static PostRequest post(String url) {
        return new PostRequest(url);
    }
}
