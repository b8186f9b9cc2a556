// Stand-in for ShareSDK cn.sharesdk.framework.ShareSDK (Mob's SDK, not served by Maven): the platforms the app is
// set up for (only WeChat friends here).
package cn.sharesdk.framework;

import android.content.Context;

import cn.sharesdk.wechat.friends.Wechat;

public class ShareSDK {
    static volatile Context context;
    private static Platform wechat;

    public static synchronized void initSDK(Context ctx) {
        Context app = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        if (app != context) {
            context = app;
            wechat = null;
            ShareSDKHub.reset();
        }
    }

    /** null for a platform the app is not set up for, or before initSDK. */
    public static synchronized Platform getPlatform(String name) {
        if (context == null) return null;
        if (Wechat.NAME.equals(name)) {
            if (wechat == null) wechat = new Wechat(context);
            return wechat;
        }
        return null;
    }

    public static Platform getPlatform(Context ctx, String name) {
        if (context == null) initSDK(ctx);
        return getPlatform(name);
    }

    public static Platform[] getPlatformList() {
        Platform platform = getPlatform(Wechat.NAME);
        return platform == null ? new Platform[0] : new Platform[]{platform};
    }
}
