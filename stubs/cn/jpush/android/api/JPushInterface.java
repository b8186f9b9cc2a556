// Stand-in for JPush 3.x cn.jpush.android.api.JPushInterface (not served by Maven): init, the registration id (a
// stable id per install, kept in SharedPreferences and broadcast once as ACTION_REGISTRATION_ID), setAlias with
// its callback. Pushes reach the app through JPushHub, as the broadcasts a JPush receiver handles.
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.Random;
import java.util.regex.Pattern;

public class JPushInterface {
    public static final String ACTION_REGISTRATION_ID = "cn.jpush.android.intent.REGISTRATION";
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String ACTION_RICHPUSH_CALLBACK = "cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK";
    public static final String ACTION_CONNECTION_CHANGE = "cn.jpush.android.intent.CONNECTION";

    public static final String EXTRA_REGISTRATION_ID = "cn.jpush.android.REGISTRATION_ID";
    public static final String EXTRA_TITLE = "cn.jpush.android.TITLE";
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";
    public static final String EXTRA_MSG_ID = "cn.jpush.android.MSG_ID";
    public static final String EXTRA_NOTIFICATION_ID = "cn.jpush.android.NOTIFICATION_ID";
    public static final String EXTRA_NOTIFICATION_TITLE = "cn.jpush.android.NOTIFICATION_CONTENT_TITLE";
    public static final String EXTRA_ALERT = "cn.jpush.android.ALERT";
    public static final String EXTRA_CONNECTION_CHANGE = "cn.jpush.android.CONNECTION_CHANGE";

    private static final String PREFS = "jpush_stub";
    /** Alias rule of JPush: letters, digits, '_', '-', '@', '!', '#', '$', '&', '*', '+', '=', '.', '|', Chinese; at most 40 bytes. */
    private static final Pattern ALIAS = Pattern.compile("^[\\u4E00-\\u9FA50-9a-zA-Z_!@#$&*+=.|\\-]*$");

    static volatile Context appContext;

    public static void setDebugMode(boolean debug) {
    }

    public static void init(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (app != appContext) JPushHub.reset();
        appContext = app;
        SharedPreferences prefs = prefs(app);
        if (prefs.getString("registration_id", null) == null) {
            // First registration of this install: the SDK tells the app's receiver about it.
            String regId = newRegistrationId();
            prefs.edit().putString("registration_id", regId).apply();
            Intent intent = new Intent(ACTION_REGISTRATION_ID);
            intent.putExtra(EXTRA_REGISTRATION_ID, regId);
            JPushHub.broadcast(app, intent);
        }
    }

    static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static String newRegistrationId() {
        Random random = new Random();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 16; i++) sb.append(Integer.toHexString(random.nextInt(16)));
        return "1" + sb.toString().substring(1);
    }

    /** "" before init, as in JPush. */
    public static String getRegistrationID(Context context) {
        return prefs(context.getApplicationContext() != null ? context.getApplicationContext() : context).getString("registration_id", "");
    }

    /**
     * Binds the alias (an empty alias clears it); the callback gets 0, or 6003 for an invalid alias, on the main
     * thread.
     */
    public static void setAlias(Context context, final String alias, final TagAliasCallback callback) {
        int code = 0;
        if (alias != null && (!ALIAS.matcher(alias).matches() || alias.getBytes().length > 40)) code = 6003;
        if (code == 0) JPushHub.alias = alias;
        final int result = code;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) callback.gotResult(result, alias, null);
            }
        });
    }
}
