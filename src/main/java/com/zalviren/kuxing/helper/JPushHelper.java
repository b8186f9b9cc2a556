/*
 * Sets up JPush, registers a push alias and uploads the device's registration id to the app
 * server. init must run first because it stores the context that the alias callback reads.
 * setAlias queues a message on a static Handler, whose handleMessage calls
 * JPushInterface.setAlias. The result callback logs the outcome and retries code 6002 through that
 * same Handler. On success it starts the upload, which retries itself after network errors.
 */
package com.zalviren.kuxing.helper;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.im.chatim.util.LogCatUtil;
import com.zalviren.kuxing.app.KXApplication;
import com.zalviren.kuxing.contant.Apis;
import com.zalviren.kuxing.net.NetworkManager;
import com.zalviren.kuxing.utils.UserUtils;

import java.util.HashMap;
import java.util.Set;

public class JPushHelper {

    private static final String TAG = "kxdev";
    private static final int MSG_SET_ALIAS = 1001;
    /**
     * init sets this field. It stays null until then, and the alias callback reads user data
     * through it.
     */
    private static  Context appContext;

    public static void init() {
        appContext = KXApplication.getAppContext();
        JPushInterface.setDebugMode(false);
        JPushInterface.init(KXApplication.getAppContext());
    }

    public static void setAlias(String alias) {
        LogCatUtil.e(TAG, "开始设置别名 alias=" + alias);
        // Dropping every pending message also cancels any queued 6002 retry, so only the latest
        // alias gets applied.
        mHandler.removeCallbacksAndMessages(null);
        mHandler.sendMessage(mHandler.obtainMessage(MSG_SET_ALIAS, alias));
    }

    @SuppressLint("HandlerLeak")
    private static final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case MSG_SET_ALIAS:
                    JPushInterface.setAlias(KXApplication.getAppContext(), (String) msg.obj, mAliasCallback);
                    break;

            }
        }
    };

    private static final TagAliasCallback mAliasCallback = new TagAliasCallback() {
        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            // An empty alias means the alias is being cleared: another log text and no upload.
            String logs = "";
            switch (code) {
                // Code 0 is success, and only then, for a non-empty alias, is the registration id
                // uploaded.
                case 0:
                    if (TextUtils.isEmpty(alias)) {
                        logs = "取消别名设置成功："  + "别名=" + alias + "  uid=" + UserUtils.getUserId(appContext) + "  用户名=" + UserUtils.getUserName(appContext);
                    } else {
                        logs = "别名设置成功：" + "别名=" + alias + "  uid=" + UserUtils.getUserId(appContext) + "  用户名=" + UserUtils.getUserName(appContext);
                    }
                    if (!TextUtils.isEmpty(alias)) upLoadRegistrationId(JPushInterface.getRegistrationID(appContext));
                    break;
                case 6002:
                    if (TextUtils.isEmpty(alias)) {
                        logs = "取消别名设置失败 10秒后重新设置："  + "别名=" + alias + "  uid=" + UserUtils.getUserId(appContext) + "  用户名=" + UserUtils.getUserName(appContext);
                    } else {
                        logs = "别名设置失败 10秒后重新设置："  + "别名=" + alias + "  uid=" + UserUtils.getUserId(appContext) + "  用户名=" + UserUtils.getUserName(appContext);
                    }
                    // The same alias is queued again after 1000 * 10 = 10,000 ms. A later setAlias
                    // call removes this pending retry.
                    mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_SET_ALIAS, alias), 1000 * 10);
                    break;
                default:
                    logs = "别名设置位置错误: " + "code=" + code + "  uid=" + UserUtils.getUserId(appContext) + "  别名=" + alias + "  用户名=" + UserUtils.getUserName(appContext);
                    break;
            }
            LogCatUtil.e(TAG, logs);
        }

    };

    /**
     * This counter is static and shared by every upload. Only a successful upload resets it to 0.
     */
    static int upLoadFailCount = 0;

    static void upLoadRegistrationId(String regId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("registration_id", regId);
        NetworkManager.INSTANCE.post(Apis.upload_jpush_registration_id, params, new NetworkManager.OnRequestCallBack() {
            @Override
            public void onSuccess(Object response) {
                upLoadFailCount = 0;
                LogCatUtil.e(TAG, "上传给服务器 Registration Id=" + regId);
            }

            @Override
            public void onError(String error, Exception e) {
                LogCatUtil.e(TAG, "上传给服务器 Registration Id= 失败,执行重新上传" + upLoadFailCount);
                upLoadFailCount++;
                // Example: the first attempt fails and the count becomes 1. Retries continue until
                // the fifteenth retry fails and the count reaches 16, so at most 16 attempts run
                // in a row.
                if (upLoadFailCount <= 15) {
                    // Each retry sleeps 2 s on a new thread and then posts again. An interrupt
                    // during the sleep ends the chain with no further attempt.
                    new Thread(() -> {
                        try {
                            Thread.sleep(2000);
                            upLoadRegistrationId(regId);
                        } catch (InterruptedException e1) {
                        }
                    }).start();
                }
            }
        });
    }


}
