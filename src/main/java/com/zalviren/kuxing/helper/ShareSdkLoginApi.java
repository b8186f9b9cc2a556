/*
 * Runs a third-party login through ShareSDK and then the app's own server login. The caller sets a
 * platform name and calls login with an activity. The SDK's user-info callbacks become messages on
 * a main-thread Handler, so handleMessage does the dialog and toast work on the UI thread. On
 * completion, the platform's stored token and user id are posted to the server. The returned
 * LoginBean is then checked for a bound phone, which leads either to BindPhoneActivity or to a
 * locally saved login. A progress dialog spans the whole chain.
 */
package com.zalviren.kuxing.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;

import com.zalviren.kuxing.contant.Apis;
import com.zalviren.kuxing.module.login.entity.LoginBean;
import com.zalviren.kuxing.module.login.ui.BindPhoneActivity;
import com.zalviren.kuxing.net.NetworkManager;
import com.zalviren.kuxing.utils.GsonUtils;
import com.zalviren.kuxing.utils.ToastUtils;
import com.zalviren.kuxing.utils.UserUtils;
import com.zalviren.kuxing.utils.ui.UIHelper;

import java.util.HashMap;

public class ShareSdkLoginApi implements Handler.Callback {
    private Context context;
    private Activity activity;
    /**
     * Created in login only when a new authorization starts. Each later message and network
     * callback updates or dismisses it.
     */
    private ProgressDialog progressDialog;
    private Handler handler;
    /**
     * The platform name passed to ShareSDK.getPlatform. login does nothing while it is null.
     */
    private String platform;

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    /**
     * Message codes for handler; handleMessage never reads the action stored in arg2.
     */
    private static final int MSG_AUTH_CANCEL = 1;
    private static final int MSG_AUTH_ERROR = 2;
    private static final int MSG_AUTH_COMPLETE = 3;
    public ShareSdkLoginApi() {
        // Using the main Looper with this object as callback means SDK results that arrive on any
        // thread are handled on the UI thread.
        handler =  new Handler(Looper.getMainLooper(),this);
    }

    /**
     * Stores the activity for toasts, navigation and finishing. If the platform already holds a
     * valid authorization, this call only removes that account and starts no login. Otherwise it
     * shows the dialog, installs the listener and calls showUser.
     */
    public void login(Activity context) {
        this.context = context;
        this.activity = context;
        if (platform != null) {
            ShareSDK.initSDK(context);
            Platform plat = ShareSDK.getPlatform(this.platform);
            if (plat != null) {
                if (plat.isAuthValid()) {
                    plat.removeAccount(true);
                } else {
                    progressDialog = ProgressDialog.showLoadProgress(context, "正在授权...");
                    plat.SSOSetting(false);
                    plat.setPlatformActionListener(new PlatformActionListener() {
                        @Override
                        public void onComplete(final Platform plat, int action,
                                HashMap<String, Object> res) {
                            // Only user-info results are forwarded. The platform name is sent
                            // instead of the object, and handleMessage looks the platform up again
                            // by that name.
                            if (action == Platform.ACTION_USER_INFOR) {
                                Message msg = new Message();
                                msg.what = MSG_AUTH_COMPLETE;
                                msg.arg2 = action;
                                msg.obj = plat.getName();
                                handler.sendMessage(msg);
                            }
                        }

                        @Override
                        public void onError(Platform plat, int action, Throwable t) {
                            if (action == Platform.ACTION_USER_INFOR) {
                                Message msg = new Message();
                                msg.what = MSG_AUTH_ERROR;
                                msg.arg2 = action;
                                msg.obj = t;
                                handler.sendMessage(msg);
                            }
                            t.printStackTrace();
                        }

                        @Override
                        public void onCancel(Platform plat, int action) {
                            if (action == Platform.ACTION_USER_INFOR) {
                                Message msg = new Message();
                                msg.what = MSG_AUTH_CANCEL;
                                msg.arg2 = action;
                                msg.obj = plat;
                                handler.sendMessage(msg);
                            }
                        }
                    });
                    plat.showUser(null);
                }

            }
        }


    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_AUTH_CANCEL: {
                progressDialog.dismiss();
                //取消授权
                Toast.makeText(context, "取消第三方登录", Toast.LENGTH_SHORT).show();
            }
            break;
            case MSG_AUTH_ERROR: {
                progressDialog.dismiss();
                Throwable t = (Throwable) msg.obj;
                String text = "第三方登录异常: " + t.getMessage();
                Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
                t.printStackTrace();
            }
            break;
            case MSG_AUTH_COMPLETE: {
                // On success the dialog stays open with new text while the server login runs.
                progressDialog.changeDialogText("授权成功,正在登录...");
                String platformName = (String) msg.obj;
                Platform platform = ShareSDK.getPlatform(context,platformName);
                // The PlatformDb holds the authorized token and user id, and the user id is sent
                // to the server as openid.
                PlatformDb db = platform.getDb();
                login(db.getToken(),db.getUserId(),db.getUserName(),db.getUserIcon());
                //授权成功

            }
            break;
            default:
                break;
        }
        return false;
    }

    /**
     * Posts the token, the openid and a fixed client value to the server. A LoginBean that parses
     * goes on to the phone-bind check, and a null parse result shows a failure toast. The dialog
     * is dismissed here in both cases, before the bind check's own request returns.
     */
    private void login(String token, String openid, final String userName, final String icon) {
        HashMap<String, String> params=new HashMap<>();
        params.put("access_token", token);
        params.put("openid", openid);
        params.put("client", "android");

        NetworkManager.INSTANCE.post(Apis.get_wx_info, params, new NetworkManager.OnRequestCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                LoginBean data = GsonUtils.jsonToBean(s, LoginBean.class);
                if(data != null) {
                    checkIsBindPhone(data);
                } else {
                    ToastUtils.showToast(context,"登录失败");
                }
                progressDialog.dismiss();
            }

            @Override
            public void onError(String error,Exception e) {
                ToastUtils.showToast(context, error);
                progressDialog.dismiss();
            }
        });

    }

    private void checkIsBindPhone(LoginBean loginBean){
        HashMap<String,String> params = new HashMap<>();
        // Sends the key taken from the datas of the login response.
        params.put("key",loginBean.getDatas().getKey());

        NetworkManager.INSTANCE.post(Apis.check_mobile_bind, params, new NetworkManager.OnRequestCallBack<String>() {
            @Override
            public void onSuccess(String response) {
                // is_mobile_bind is read from datas. A value of 0 takes the bind-phone branch, and
                // any other value takes the logged-in branch.
                int is_mobile_bind= GsonUtils.getIntFromJSON(response,"datas","is_mobile_bind");
                if (is_mobile_bind == 0){
                    // The whole LoginBean is serialized to JSON and passed as the userInfo extra.
                    // This branch does not save the user through UserUtils.
                    Intent intent = new Intent(context,BindPhoneActivity.class);
                    String userInfo = GsonUtils.serializedToJson(loginBean);
                    intent.putExtra("userInfo",userInfo);
                    context.startActivity(intent);
                    activity.finish();
                    progressDialog.dismiss();
                }else{
                    UserUtils.login(context, loginBean);
                    progressDialog.dismiss();
                    // A missing role, or any role other than "1" or "2", also opens the
                    // register-type screen before the activity finishes. Example: role "3" opens
                    // that screen, while role "2" only finishes the activity.
                    if (loginBean.getDatas().getRole() == null || (!loginBean.getDatas().getRole().equals("1") && !loginBean.getDatas().getRole().equals("2"))) {
                        UIHelper.go2RegisterTypeActivity(activity);
                    }
                    activity.finish();

                }

            }

            @Override
            public void onError(String error,Exception e) {
                // An error only closes the dialog. No message is shown, and the activity stays
                // open.
                progressDialog.dismiss();
            }
        });
    }
}
