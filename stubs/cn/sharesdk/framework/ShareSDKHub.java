// Part of the ShareSDK stand-in, no class of the real SDK: the WeChat side of sign-in and sharing.
//
// Test hooks:
//   ShareSDKHub.setNextOutcome(ShareSDKHub.CANCEL / ERROR)  - the next showUser/share is cancelled or
//                                                             fails (default: completes)
//   ShareSDKHub.setAccount(openId, nickname, icon)          - the WeChat account that signs in (default: an open id
//                                                             generated once per install, nickname "微信用户")
//   ShareSDKHub.getShares()                                 - the ShareParams maps shared so far, in order
package cn.sharesdk.framework;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

public final class ShareSDKHub {
    public static final int COMPLETE = 0;
    public static final int CANCEL = 1;
    public static final int ERROR = 2;

    private static volatile int nextOutcome = COMPLETE;
    private static volatile String openId;
    private static volatile String nickname = "微信用户";
    private static volatile String icon = "";
    private static final List<HashMap<String, Object>> shares = new ArrayList<>();

    private ShareSDKHub() {
    }

    static synchronized void reset() {
        nextOutcome = COMPLETE;
        openId = null;
        nickname = "微信用户";
        icon = "";
        shares.clear();
    }

    public static void setNextOutcome(int outcome) {
        nextOutcome = outcome;
    }

    static int takeOutcome() {
        int outcome = nextOutcome;
        nextOutcome = COMPLETE;
        return outcome;
    }

    public static void setAccount(String accountOpenId, String accountNickname, String accountIcon) {
        openId = accountOpenId;
        nickname = accountNickname;
        icon = accountIcon;
    }

    static String openId(Context context) {
        if (openId != null) return openId;
        SharedPreferences prefs = context.getSharedPreferences("sharesdk_stub", Context.MODE_PRIVATE);
        String id = prefs.getString("openid", null);
        if (id == null) {
            id = "o" + UUID.randomUUID().toString().replace("-", "").substring(0, 27);
            prefs.edit().putString("openid", id).apply();
        }
        return id;
    }

    static String nickname() {
        return nickname;
    }

    static String icon() {
        return icon;
    }

    static synchronized void recordShare(Platform platform, Platform.ShareParams params) {
        HashMap<String, Object> map = params == null ? new HashMap<String, Object>() : params.toMap();
        map.put("platform", platform.getName());
        shares.add(map);
    }

    public static synchronized List<HashMap<String, Object>> getShares() {
        return new ArrayList<>(shares);
    }
}
