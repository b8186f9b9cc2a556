// Stand-in for OkGo 2.x com.lzy.okgo.cookie.store.CookieStore: what OkGo's CookieJar saves into and loads from.
package com.lzy.okgo.cookie.store;

import java.util.List;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

public interface CookieStore {

    void saveCookies(HttpUrl url, List<Cookie> cookies);

    List<Cookie> loadCookies(HttpUrl url);
}
