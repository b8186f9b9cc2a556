/*
 * Holds process-wide chat state that is set once at startup: the app context, the current user and
 * the background executors. init also sets up logging, the chat SDK client, the shared utility
 * singleton and the database. Other classes read the context and the user through the static
 * getters, so init must run before them. login and loginOut only forward to EasemobManager.
 */
package com.im.chatim;

import android.content.Context;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMOptions;
import com.im.chatim.ChatManager.EasemobManager;
import com.im.chatim.ChatManager.EasemobUtil;
import com.im.chatim.bean.UserInfo;
import com.im.chatim.util.DbHelper;
import com.im.chatim.util.LogCatUtil;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * SDK initialization helper class<br>
 */
public class ChatHelper {
    private static UserInfo mUserInfo;
    private static Context mAppContext;
    /**
     * Created in init as a single-thread executor, so the tasks given to it run one at a time in
     * the order they are submitted; it is null until init runs.
     */
    public static ExecutorService persistenceExecutorService;
    private static ExecutorService multiThreadExecutorService;

    public static void init(Context context,UserInfo userInfo) {
        mAppContext = context;
        mUserInfo = userInfo;
        LogCatUtil.init(context);
        persistenceExecutorService = Executors.newSingleThreadExecutor();
        EMOptions options = new EMOptions();
        EMClient.getInstance().init(context,options);
        EMClient.getInstance().setDebugMode(false);
        EasemobUtil.INSTANCE.init();
        DbHelper.init(context);
    }

    public static Context getAppContext() {
        return mAppContext;
    }

    public static UserInfo getUserInfo() {
        return mUserInfo;
    }
    /**
     * Replaces the user that MessageFactory reads for the uid, avatar and name of each new
     * message.
     */
    public static void updateUserInfo(UserInfo userInfo){
        mUserInfo = userInfo;
    }

    public static void login(String chat_uid,String chat_password) {
        EasemobManager.login(chat_uid,chat_password);
    }

    public static void loginOut() {
        EasemobManager.logout();
    }
    /**
     * A level of 1 or below, including zero and negatives, returns the single-thread executor,
     * which is null before init. Any higher level shares a five-thread pool that is created on the
     * first request. Example: level 0 gives the ordered executor, while levels 2 and 7 both get
     * the same pool.
     */
    public static ExecutorService getExecutor(int level){
        if (level<=1){ return persistenceExecutorService;}
        if (multiThreadExecutorService==null){
            multiThreadExecutorService = Executors.newFixedThreadPool(5);
        }
        return multiThreadExecutorService;
    }

}
