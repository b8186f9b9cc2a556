// Stand-in for ShareSDK cn.sharesdk.framework.Platform: authorization (a token and open id generated for the
// device's account, see ShareSDKHub), user info, sharing; the listener is called on a worker thread.
package cn.sharesdk.framework;

import android.content.Context;

import java.util.HashMap;
import java.util.Random;

public abstract class Platform {
    public static final int ACTION_USER_INFOR = 8;
    public static final int ACTION_SHARE = 9;

    private final Context context;
    private final PlatformDb db;
    private PlatformActionListener listener;

    protected Platform(Context context) {
        this.context = context;
        this.db = new PlatformDb(context, getName());
    }

    public abstract String getName();

    public PlatformDb getDb() {
        return db;
    }

    public boolean isAuthValid() {
        return db.isValid();
    }

    /**
     * The removeCookie flag is ignored here and only the stored authorization is cleared, unlike
     * ShareSDK, which also clears the platform's web cookies when it is true.
     */
    public void removeAccount(boolean removeCookie) {
        db.removeAccount();
    }

    /**
     * Empty here, so the flag changes nothing, unlike ShareSDK, where true turns off authorizing
     * through the client app.
     */
    public void SSOSetting(boolean disable) {
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /** account null: the authorized user (authorizing first when needed). */
    public void showUser(String account) {
        // The account argument is ignored, so the authorized user's own info always comes back.
        run(ACTION_USER_INFOR, null);
    }

    public void share(ShareParams params) {
        ShareSDKHub.recordShare(this, params);
        run(ACTION_SHARE, params);
    }

    private void run(final int action, final ShareParams params) {
        final int outcome = ShareSDKHub.takeOutcome();
        new Thread(new Runnable() {
            @Override
            public void run() {
                PlatformActionListener l = listener;
                if (outcome == ShareSDKHub.CANCEL) {
                    if (l != null) l.onCancel(Platform.this, action);
                    return;
                }
                if (outcome == ShareSDKHub.ERROR) {
                    if (l != null) l.onError(Platform.this, action, new Throwable(getName() + " action " + action + " failed"));
                    return;
                }
                HashMap<String, Object> res = new HashMap<>();
                if (action != ACTION_SHARE) {
                    if (!db.isValid()) {
                        db.save(newToken(), ShareSDKHub.openId(context), ShareSDKHub.nickname(), ShareSDKHub.icon(),
                                System.currentTimeMillis() + 7200 * 1000L);
                    }
                    if (action == ACTION_USER_INFOR) {
                        res.put("openid", db.getUserId());
                        res.put("nickname", db.getUserName());
                        res.put("headimgurl", db.getUserIcon());
                    }
                }
                if (l != null) l.onComplete(Platform.this, action, res);
            }
        }, "ShareSDK-" + getName()).start();
    }

    private static String newToken() {
        Random random = new Random();
        StringBuilder sb = new StringBuilder("wx_token_");
        for (int i = 0; i < 24; i++) sb.append(Integer.toHexString(random.nextInt(16)));
        return sb.toString();
    }

    /** What to share: a key-value map with the usual fields. */
    public static class ShareParams {
        private final HashMap<String, Object> params;

        public ShareParams() {
            this(new HashMap<String, Object>());
        }

        public ShareParams(HashMap<String, Object> params) {
            this.params = params == null ? new HashMap<String, Object>() : new HashMap<>(params);
        }

        public void set(String key, Object value) {
            params.put(key, value);
        }

        public HashMap<String, Object> toMap() {
            return new HashMap<>(params);
        }

        public void setTitle(String title) { set("title", title); }
        public void setTitleUrl(String titleUrl) { set("titleUrl", titleUrl); }
        public void setText(String text) { set("text", text); }
        public void setImageUrl(String imageUrl) { set("imageUrl", imageUrl); }
        public void setUrl(String url) { set("url", url); }
        public void setSite(String site) { set("site", site); }
        public void setSiteUrl(String siteUrl) { set("siteUrl", siteUrl); }
        public void setComment(String comment) { set("comment", comment); }
    }
}
