/*
 * Keeps the chat credentials in the private "session" SharedPreferences and logs the chat SDK
 * client in from them, retrying after failures. The String overload saves the credentials and then
 * calls the callback overload with null. That overload always rereads preferences, so retries and
 * callback-only calls reuse the saved account. logout clears both keys and signs the client out.
 */
package com.im.chatim.ChatManager;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.im.chatim.ChatHelper;
import com.im.chatim.util.LogCatUtil;

import java.util.Timer;
import java.util.TimerTask;

public enum EasemobManager {
    INSTANCE;
    /**
     * Uses a one-element array so the anonymous TimerTask can increment it. It is shared by every
     * login attempt in the process, and the shown code only increments it, so the five-retry cap
     * counts all failures together rather than per login.
     */
    static final int[] reLoginTime = {0};
    public boolean isLogin() {
        return EMClient.getInstance().isConnected();
    }

    public static void login(final String chat_uid,final  String chat_password) {//登陆环信
        SharedPreferences sp = ChatHelper.getAppContext().getSharedPreferences("session",Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putString("chat_uid",chat_uid);
        edit.putString("chat_password",chat_password);
        edit.commit();
        login(null);
    }
    /**
     * Needs ChatHelper.init first, because it reads preferences through the stored app context.
     */
    public static void login(final LoginCallBack callBack) {//登陆环信
        SharedPreferences sp = ChatHelper.getAppContext().getSharedPreferences("session",Context.MODE_PRIVATE);
        final String emAccount = sp.getString("chat_uid", "");
        final String emPassword = sp.getString("chat_password", "");

        // If either value is missing or empty, the SDK is not called and only a log line is
        // written, so the callback is never invoked.
        if (!TextUtils.isEmpty(emAccount)&&!TextUtils.isEmpty(emPassword)) {
            EMClient.getInstance().login(emAccount, emPassword, new EMCallBack() {
                @Override
                public void onError(int arg0, String errorMsg) {//出错
                    LogCatUtil.e("chatim", "环信登录失败:" + errorMsg+"\nchatid="+emAccount);
                        // 失败后每2秒重试, 最多5次
                        final Timer timer = new Timer();
                        // Each failure schedules a one-shot task two seconds later. While the
                        // counter is below five, the task logs in again with the same callback and
                        // then increments the counter. Either way the timer cancels itself after
                        // that single run. Example: counter values 0 to 4 allow five retries; at 5
                        // the task only cancels.
                        timer.schedule(new TimerTask() {
                            @Override
                            public void run() {
                            if (reLoginTime[0] <5){
                                login(callBack);
                                reLoginTime[0] = reLoginTime[0]+1;
                            }
                            timer.cancel();
                            }
                        },2000);
                }

                @Override
                public void onProgress(int arg0, String arg1) {

                    LogCatUtil.e("chatim", arg0 + "");

                }

                @Override
                public void onSuccess() {//成功
                    LogCatUtil.e("chatim", "环信登录成功");
                    // The callback is optional, and the credential overload passes null.
                    if (callBack!=null){
                        callBack.onLoginSuccess();
                    }
                }
            });
        }else {
            LogCatUtil.e("chatim", "环信登录失败: 账号不可用 "+"\nchatid="+emAccount);
        }

    }

    public static void logout() {
        /**退出聊天时清除自己存储的账号密码信息*/
        SharedPreferences sp = ChatHelper.getAppContext().getSharedPreferences("session",Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.remove("chat_password");
        edit.remove("chat_uid");
        // apply writes to disk asynchronously, while the removed keys are gone from memory at
        // once, so a later login(callBack) finds them empty.
        edit.apply();
        EMClient.getInstance().logout(true);
    }
    /**
     * Only success is reported; a failed or skipped login gives no callback.
     */
    public interface LoginCallBack{
         void onLoginSuccess();
    }


}
