// Stand-in for Hyphenate 3.x com.hyphenate.chat.EMClient (the served SDK loads native libraries): the in-process
// IM client. Login and sending go to EMHub, the stand-in of the IM server; callbacks come on the hub's thread.
// The logged-in user is remembered (SharedPreferences) and logged in again by init, like the SDK's auto login.
// init with a new application context starts a fresh process-like state (no listeners).
package com.hyphenate.chat;

import android.content.Context;
import android.content.SharedPreferences;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMError;
import com.hyphenate.util.PathUtil;

public class EMClient {
    private static final EMClient instance = new EMClient();
    private static final String PREFS = "hyphenate_stub";

    private final EMChatManager chatManager = new EMChatManager();
    private Context context;
    private volatile String currentUser;

    private EMClient() {
    }

    public static EMClient getInstance() {
        return instance;
    }

    public synchronized void init(Context context, EMOptions options) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (app == this.context) return;
        this.context = app;
        chatManager.clear();
        EMHub.reset();
        PathUtil.getInstance().initDirs(app);
        currentUser = null;
        String remembered = prefs().getString("user", null);
        if (remembered != null && (options == null || options.getAutoLogin())) currentUser = remembered;
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public void setDebugMode(boolean debugMode) {
    }

    public EMChatManager chatManager() {
        return chatManager;
    }

    public String getCurrentUser() {
        return currentUser;
    }

    /** Logged in and the hub (the IM server) reachable. */
    public boolean isConnected() {
        return currentUser != null && EMHub.isOnline();
    }

    /** Asynchronous, answered on the hub's thread. */
    public void login(final String username, final String password, final EMCallBack callback) {
        EMHub.post(new Runnable() {
            @Override
            public void run() {
                int error;
                String description;
                if (username == null || username.isEmpty()) {
                    error = EMError.INVALID_USER_NAME;
                    description = "Invalid user name";
                } else if (password == null || password.isEmpty()) {
                    error = EMError.INVALID_PASSWORD;
                    description = "Invalid password";
                } else if (currentUser != null) {
                    error = EMError.USER_ALREADY_LOGIN;
                    description = "User is already login";
                } else if (!EMHub.isOnline()) {
                    error = EMError.SERVER_NOT_REACHABLE;
                    description = "Server is not reachable";
                } else {
                    currentUser = username;
                    if (context != null) prefs().edit().putString("user", username).apply();
                    if (callback != null) callback.onSuccess();
                    EMHub.deliverPending();
                    return;
                }
                if (callback != null) callback.onError(error, description);
            }
        });
    }

    /** Synchronous, as in the SDK; returns EMError.EM_NO_ERROR. */
    public int logout(boolean unbindToken) {
        currentUser = null;
        if (context != null) prefs().edit().remove("user").apply();
        return EMError.EM_NO_ERROR;
    }
}
