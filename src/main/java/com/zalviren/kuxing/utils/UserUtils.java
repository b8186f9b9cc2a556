/*
 * Keeps the signed-in user's session as string entries in Settings and connects it to the push,
 * chat and HTTP layers. login sets the push alias, logs in to chat, saves the fields through
 * saveLoginInfo, adds the key as a common OkGo parameter, fires a push-log request and posts
 * LoginStateChangeEvent; loginOut undoes these steps. The getters read the stored strings back.
 * updateUserInfo merges fresh profile fields with the stored credentials and saves them again.
 */
package com.zalviren.kuxing.utils;

import android.content.Context;
import android.util.Log;

import com.im.chatim.ChatHelper;
import com.im.chatim.bean.UserInfo;
import com.zalviren.kuxing.contant.Apis;
import com.zalviren.kuxing.helper.JPushHelper;
import com.zalviren.kuxing.module.login.entity.LoginBean;
import com.zalviren.kuxing.module.mine.entity.UserInfoBean;
import com.zalviren.kuxing.module.setting.event.LoginStateChangeEvent;
import com.zalviren.kuxing.net.NetworkManager;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class UserUtils {
    public static final String USERINFO_PREFERNAME = "UserInfo";
    /**
     * These are the Settings keys for the session fields. saveLoginInfo, clearLoginInfo and the
     * getters must all use the same key for a given field.
     */
    public static final String USER_KEY = "user_key";
    public static final String USER_ID = "user_id";
    public static final String USER_NAME = "user_name";
    public static final String USER_HEAD = "user_head";
    public static final String USER_CHAT_ID = "user_chat_id";
    public static final String USER_CHAT_PWD = "user_chat_pwd";
    public static final String USER_ROLE = "user_role";
    public static final String USER_MEMBER_PUSH_ID = "user_member_push_id";

    /**
     * Writes each login field to Settings, then sends uid, avatar and display name to ChatHelper
     * so chat shows the current profile. bean must not be null, since the log call reads it first.
     */
    public static void saveLoginInfo(Context ctx, LoginBean.DatasBean bean) {
        Log.i("saveLoginInfo", "缓存登录用户id:" + bean.getUserid());
        Settings.setString(USER_ID, bean.getUserid());
        Settings.setString(USER_NAME, bean.getUsername());
        Settings.setString(USER_KEY, bean.getKey());
        Settings.setString(USER_HEAD, bean.getMember_avatar());
        Settings.setString(USER_CHAT_ID, bean.getChat_id());
        Settings.setString(USER_CHAT_PWD, bean.getChat_password());
        Settings.setString(USER_MEMBER_PUSH_ID, bean.getMember_push_id());
        Settings.setString(USER_ROLE, bean.getRole());
        // Only these three profile fields are passed to chat; the credentials stay in Settings.
        UserInfo info = new UserInfo();
        info.setUid(bean.getUserid());
        info.setAvatar(bean.getMember_avatar());
        info.setDisplay_name(bean.getUsername());
        ChatHelper.updateUserInfo(info);
    }

    /**
     * Sets each field to "" instead of removing it, so isLogin returns false afterwards because
     * the key is empty. No ChatHelper call is made here.
     */
    public static void clearLoginInfo(Context ctx) {
        Settings.setString(USER_ID, "");
        Settings.setString(USER_NAME, "");
        Settings.setString(USER_KEY, "");
        Settings.setString(USER_HEAD, "");
        Settings.setString(USER_CHAT_ID, "");
        Settings.setString(USER_CHAT_PWD, "");
        Settings.setString(USER_MEMBER_PUSH_ID, "");
        Settings.setString(USER_ROLE, "");
    }

    /**
     * Takes name, avatar and role from the new profile and the key, chat id, chat password, user
     * id and push id from Settings, then saves through saveLoginInfo so the chat profile is
     * refreshed too. getDatas() must not be null.
     */
    public static void updateUserInfo(Context ctx, UserInfoBean userInfoBean) {
        LoginBean.DatasBean bean = new LoginBean.DatasBean();
        bean.setKey(getUserKey(ctx));
        bean.setUsername(userInfoBean.getDatas().getMember_name());
        bean.setChat_id(getUserChatId(ctx));
        bean.setChat_password(getUserChatPwd(ctx));
        bean.setUserid(getUserId(ctx));
        bean.setMember_avatar(userInfoBean.getDatas().getMember_avatar());
        bean.setRole(userInfoBean.getDatas().getRole());
        bean.setMember_push_id(getUserMemberPushId(ctx));
        saveLoginInfo(ctx, bean);
    }

    public static String getUserMemberPushId(Context ctx) {
        return Settings.getString(USER_MEMBER_PUSH_ID, "");
    }

    public static String getUserId(Context ctx) {
        return Settings.getString(USER_ID, "");
    }

    public static String getUserChatId(Context ctx) {
        return Settings.getString(USER_CHAT_ID, "");
    }

    public static String getUserChatPwd(Context ctx) {
        return Settings.getString(USER_CHAT_PWD, "");
    }

    public static String getUserHead(Context ctx) {
        return Settings.getString(USER_HEAD, "");
    }

    public static void saveHead(Context ctx, String head) {
        Log.i("saveHead", "缓存用户头像:" + head);
        Settings.setString(USER_HEAD, head);
    }

    public static String getUserName(Context ctx) {
        return Settings.getString(USER_NAME, "");
    }

    /**
     * Falls back to "2" when nothing is stored, while the other getters fall back to "".
     */
    public static String getUserRole(Context ctx) {
        return Settings.getString(USER_ROLE, "2");
    }

    public static String getUserKey(Context ctx) {
        return Settings.getString(USER_KEY, "");
    }

    /**
     * Login state depends only on a non-empty session key; the null check covers Settings
     * returning null.
     */
    public static boolean isLogin(Context ctx) {
        return getUserKey(ctx) != null && getUserKey(ctx).length() > 0;
    }

    /**
     * Push alias and chat login read the response directly; the fields are saved next, then the
     * key becomes a common parameter for later OkGo requests before getPublish runs. The event is
     * posted last, so listeners read the saved state.
     */
    public static void login(Context ctx, LoginBean data) {
        JPushHelper.setAlias(data.getDatas().getMember_push_id());
        ChatHelper.login(data.getDatas().getChat_id(), data.getDatas().getChat_password());
        saveLoginInfo(ctx, data.getDatas());
        HttpParams params = new HttpParams();
        params.put("key", data.getDatas().getKey());
        params.put("client", "android");
        OkGo.getInstance().addCommonParams(params);
        getPublish();//上报log
        EventBus.getDefault().post(new LoginStateChangeEvent());
    }

    /**
     * 请求推送日志接口，忽略结果
     */
    private static void getPublish() {
        // Sends an empty parameter map. Both callbacks are empty, so a failed request does not
        // affect login.
        HashMap<String, String> map = new HashMap<>();
        NetworkManager.INSTANCE.post(Apis.get_push_log, map, new NetworkManager.OnRequestCallBack<String>() {
            @Override
            public void onSuccess(String response) {
            }

            @Override
            public void onError(String error, Exception e) {
            }
        });
    }

    public static void loginOut(Context ctx) {
        //清除消息推送功能
        JPushHelper.setAlias("");
        //清除登录数据
        UserUtils.clearLoginInfo(ctx);
        // Also blanks the cached profile stored under "personUserInfo", which is not one of the
        // constants above.
        Settings.setString("personUserInfo", "");
        //恢复默认网络请求参数
        HttpParams params = new HttpParams();
        // Replaces the "key" common parameter, so later requests no longer carry the user's
        // session key.
        params.put("key", "123456");
        OkGo.getInstance().addCommonParams(params);
        //断开聊天
        ChatHelper.loginOut();
        //清除待上传轨迹的订单id
        Settings.setString("up_location_order_ids", "");
        //通知登录状态变化
        EventBus.getDefault().post(new LoginStateChangeEvent());
    }
}
