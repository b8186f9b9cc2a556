// Stand-in for ShareSDK cn.sharesdk.framework.PlatformDb: a platform's stored authorization (token, user id / open
// id, user name, icon, expiry) in SharedPreferences.
package cn.sharesdk.framework;

import android.content.Context;
import android.content.SharedPreferences;

public class PlatformDb {
    private final SharedPreferences prefs;

    PlatformDb(Context context, String platformName) {
        prefs = context.getSharedPreferences("sharesdk_db_" + platformName, Context.MODE_PRIVATE);
    }

    public String get(String key) {
        return prefs.getString(key, "");
    }

    public String getToken() {
        return get("token");
    }

    public String getUserId() {
        return get("userID");
    }

    public String getUserName() {
        return get("nickname");
    }

    public String getUserIcon() {
        return get("icon");
    }

    public long getExpiresTime() {
        return prefs.getLong("expiresTime", 0);
    }

    void save(String token, String userId, String userName, String icon, long expiresTime) {
        prefs.edit().putString("token", token).putString("userID", userId).putString("nickname", userName)
                .putString("icon", icon).putLong("expiresTime", expiresTime).apply();
    }

    public boolean isValid() {
        return getToken().length() > 0 && getExpiresTime() > System.currentTimeMillis();
    }

    public void removeAccount() {
        prefs.edit().clear().apply();
    }
}
