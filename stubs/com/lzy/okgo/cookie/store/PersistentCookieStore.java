// Stand-in for OkGo 2.x com.lzy.okgo.cookie.store.PersistentCookieStore: cookies kept in memory, by domain, and
// written to SharedPreferences ("okgo_cookie") so they survive a restart; expired ones are dropped.
package com.lzy.okgo.cookie.store;

import android.content.Context;
import android.content.SharedPreferences;

import com.lzy.okgo.OkGo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

public class PersistentCookieStore implements CookieStore {
    private static final String COOKIE_PREFS = "okgo_cookie";

    /** domain -> (name|domain|path -> cookie) */
    private final Map<String, LinkedHashMap<String, Cookie>> cookies = new HashMap<>();
    private final SharedPreferences cookiePrefs;

    public PersistentCookieStore() {
        cookiePrefs = OkGo.getInstance().getContext().getSharedPreferences(COOKIE_PREFS, Context.MODE_PRIVATE);
        for (Map.Entry<String, ?> entry : cookiePrefs.getAll().entrySet()) {
            String domain = entry.getKey();
            HttpUrl url = new HttpUrl.Builder().scheme("http").host(domain).build();
            LinkedHashMap<String, Cookie> domainCookies = new LinkedHashMap<>();
            for (String line : String.valueOf(entry.getValue()).split("\n")) {
                Cookie cookie = Cookie.parse(url, line);
                if (cookie != null) domainCookies.put(cookieKey(cookie), cookie);
            }
            cookies.put(domain, domainCookies);
        }
    }

    private static String cookieKey(Cookie cookie) {
        return cookie.name() + "|" + cookie.domain() + "|" + cookie.path();
    }

    private static boolean isExpired(Cookie cookie) {
        return cookie.expiresAt() < System.currentTimeMillis();
    }

    /**
     * Groups the cookies under each cookie's own domain, whereas OkGo 2.x groups them under
     * url.host() of the request that set them.
     */
    @Override
    public synchronized void saveCookies(HttpUrl url, List<Cookie> urlCookies) {
        for (Cookie cookie : urlCookies) {
            LinkedHashMap<String, Cookie> domainCookies = cookies.get(cookie.domain());
            if (domainCookies == null) {
                domainCookies = new LinkedHashMap<>();
                cookies.put(cookie.domain(), domainCookies);
            }
            if (isExpired(cookie)) {
                domainCookies.remove(cookieKey(cookie));
            } else {
                domainCookies.put(cookieKey(cookie), cookie);
            }
            persist(cookie.domain());
        }
    }

    /**
     * Returns every unexpired cookie, from any domain, that Cookie.matches the url, whereas OkGo
     * 2.x returns only the cookies stored under url.host().
     */
    @Override
    public synchronized List<Cookie> loadCookies(HttpUrl url) {
        List<Cookie> result = new ArrayList<>();
        for (Map.Entry<String, LinkedHashMap<String, Cookie>> entry : cookies.entrySet()) {
            boolean changed = false;
            Iterator<Cookie> it = entry.getValue().values().iterator();
            while (it.hasNext()) {
                Cookie cookie = it.next();
                if (isExpired(cookie)) {
                    it.remove();
                    changed = true;
                } else if (cookie.matches(url)) {
                    result.add(cookie);
                }
            }
            if (changed) persist(entry.getKey());
        }
        return result;
    }

    private void persist(String domain) {
        LinkedHashMap<String, Cookie> domainCookies = cookies.get(domain);
        SharedPreferences.Editor editor = cookiePrefs.edit();
        if (domainCookies == null || domainCookies.isEmpty()) {
            editor.remove(domain);
        } else {
            StringBuilder sb = new StringBuilder();
            for (Cookie cookie : domainCookies.values()) {
                if (sb.length() > 0) sb.append('\n');
                sb.append(cookie.toString());
            }
            editor.putString(domain, sb.toString());
        }
        editor.apply();
    }
}
