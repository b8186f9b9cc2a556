/*
 * Hosts a ChatFragment for a one-to-one chat. The static starters put the peer's uid, session id,
 * avatar, nickname and optional goods details into the intent, and initExtra copies them into the
 * fragment's arguments. The activity is registered on EventBus from onCreate until onDestroy and
 * handles events from the chat. Controller events open the peer's profile, start location sharing,
 * open the map or open a goods service page. Image events open a viewer, and ChatLog and
 * EditChatType events post the session id to the server. Location sharing relies on two flags that
 * jumpMap combines to choose between opening this user's map directly or first fetching the peer's
 * coordinates.
 */
package com.zalviren.kuxing.module.msg.ui;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import com.im.chatim.bean.ChatLog;
import com.im.chatim.bean.EditChatType;
import com.im.chatim.event.ChatConteollerEvent;
import com.im.chatim.event.NewMessageEvent;
import com.im.chatim.event.ShowImageEvent;
import com.im.chatim.event.ThemShareLocationEvent;
import com.im.chatim.ui.ChatFragment;
import com.im.chatim.util.LogCatUtil;
import com.im.chatim.util.PermissionUtils;
import com.zalviren.kuxing.R;
import com.zalviren.kuxing.contant.Apis;
import com.zalviren.kuxing.contant.IPConfig;
import com.zalviren.kuxing.module.mine.entity.UserInfoBean;
import com.zalviren.kuxing.module.msg.event.StopShareLocationEvent;
import com.zalviren.kuxing.net.NetworkManager;
import com.zalviren.kuxing.utils.DialogHelp;
import com.zalviren.kuxing.utils.GsonUtils;
import com.zalviren.kuxing.utils.ToastUtils;
import com.zalviren.kuxing.utils.UserUtils;
import com.zalviren.kuxing.utils.ui.UIHelper;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AppChatActivity extends AppCompatActivity {

    private ChatFragment chatFragment;
    /**
     * The same key strings are used both for the intent extras and for the fragment argument
     * bundle built in initExtra.
     */
    private static final String UID = "uid";
    private static final String SESSION_ID = "session_id";
    private static final String AVATAR = "avatar";
    private static final String NICK_NAME = "nick_name";
    private static final String GENDER = "gender";
    private static final String IS_GROUP = "is_group";

    private static final String GOODS_ID = "goodsId";
    private static final String GOODS_NAME = "goodsName";
    private static final String GOODS_PIC = "goodsPic";
    /**
     * The peer's uid from the UID extra; it is used in the profile URL and in the user-info
     * request.
     */
    private String mUserId;

    /**
     * Both flags start false for each new activity. myIsShareLocation is cleared when sharing
     * stops; themIsShareLocation only ever becomes true within it.
     */
    public boolean myIsShareLocation;
    public boolean themIsShareLocation;

    /**
     * IS_GROUP false and GENDER 0 are put in the extras, but initExtra does not copy these two
     * into the fragment's bundle.
     */
    public static void startActivity(Context context, String uid, String sessionId, String avatar, String nickName) {
        Intent intent = new Intent(context, AppChatActivity.class);
        intent.putExtra(UID, uid);
        intent.putExtra(SESSION_ID, sessionId);
        intent.putExtra(IS_GROUP, false);
        intent.putExtra(AVATAR, avatar);
        intent.putExtra(NICK_NAME, nickName);
        intent.putExtra(GENDER, 0);
        context.startActivity(intent);
    }

    /**
     * This starter also adds goods details; with the shorter starter those extras are absent and
     * initExtra puts null under the goods keys.
     */
    public static void startActivity(Context context, String uid, String sessionId, String avatar, String nickName, String goodsId, String goodsName, String goodsPic) {
        Intent intent = new Intent(context, AppChatActivity.class);
        intent.putExtra(UID, uid);
        intent.putExtra(SESSION_ID, sessionId);
        intent.putExtra(IS_GROUP, false);
        intent.putExtra(AVATAR, avatar);
        intent.putExtra(NICK_NAME, nickName);
        intent.putExtra(GENDER, 0);
        intent.putExtra(GOODS_ID, goodsId);
        intent.putExtra(GOODS_NAME, goodsName);
        intent.putExtra(GOODS_PIC, goodsPic);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_chat);
        // The activity registers here and unregisters in onDestroy, so its subscribers still
        // receive events while it is stopped.
        EventBus.getDefault().register(this);
        initExtra();
    }


    private void startLocation() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {

            PermissionUtils.requestPermission(
                    this,
                    5,
                    mPermissionGrant);
            PermissionUtils.requestPermission(
                    this,
                    7,
                    mPermissionGrant);
            PermissionUtils.requestPermission(
                    this,
                    8,
                    mPermissionGrant);
        }
    }


    private PermissionUtils.PermissionGrant mPermissionGrant = new PermissionUtils.PermissionGrant() {
        @Override
        public void onPermissionGranted(int requestCode) {
        }
    };

    @Override
    public void onRequestPermissionsResult(
            int requestCode,
            @NonNull String[] permissions,
            @NonNull int[] grantResults) {
        // The chat's microphone request (code 0) is the fragment's: it opens the recorder once allowed.
        if (requestCode == 0) {
            // Results for request code 0 go only to the fragment and skip PermissionUtils.
            chatFragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
            return;
        }
        // Every other request code is handed to PermissionUtils together with mPermissionGrant.
        PermissionUtils.requestPermissionsResult(
                this,
                requestCode,
                permissions,
                grantResults,
                mPermissionGrant);
    }

    private void initExtra() {
        Intent intent = getIntent();
        // A new bundle is used instead of the intent's extras, so only the keys copied below reach
        // the fragment.
        Bundle bundle = new Bundle();
        mUserId = intent.getStringExtra(UID);
        bundle.putString(SESSION_ID, intent.getStringExtra(SESSION_ID));
        bundle.putString(UID, mUserId);
        bundle.putString(AVATAR, intent.getStringExtra(AVATAR));
        bundle.putString(NICK_NAME, intent.getStringExtra(NICK_NAME));

        bundle.putString(GOODS_ID, intent.getStringExtra(GOODS_ID));
        bundle.putString(GOODS_NAME, intent.getStringExtra(GOODS_NAME));
        bundle.putString(GOODS_PIC, intent.getStringExtra(GOODS_PIC));

        chatFragment = new ChatFragment();
        chatFragment.setArguments(bundle);
        // replace discards any fragment already in R.id.root, so chatFragment is both the fragment
        // shown and the one the event handlers below call.
        getSupportFragmentManager().beginTransaction().replace(R.id.root, chatFragment).commit();
    }


    @Override
    protected void onStop() {
        super.onStop();
        // Each time the activity stops, an empty NewMessageEvent is posted.
        EventBus.getDefault().post(new NewMessageEvent());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ChatConteollerEvent event) {

        // Type 1 opens the peer's profile page, built from the user key, mUserId and the current
        // user's id. Type 2 starts or resumes location sharing, type 3 opens the map with the
        // current flags, and type 4 opens a goods service page. Any other type is ignored.
        if (event.getControllerType() == 1) {
            UIHelper.go2WebViewPageActivity(AppChatActivity.this, Apis.userPersonal + "?key=" + UserUtils.getUserKey(AppChatActivity.this) + "&member_id=" + mUserId + "&user_id=" + UserUtils.getUserId(AppChatActivity.this));
        } else if (event.getControllerType() == 2) {
            // If sharing is already on, the map opens and the fragment is told to share again;
            // otherwise a confirmation dialog is shown first, and its "返回" button only dismisses
            // it and leaves the flag false.
            if (myIsShareLocation) {
                jumpMap();
                chatFragment.shareLocation();
            } else {
                DialogHelp.showDialog(this, "", "是否开启位置共享", "返回", "开启", (dialog, which) -> {
                    dialog.dismiss();
                }, (dialog1, which1) -> {
                    // The flag is set before jumpMap runs, so jumpMap sees this user as sharing
                    // and either opens this user's map or fetches the peer's location.
                    myIsShareLocation = true;
                    chatFragment.shareLocation();
                    dialog1.dismiss();
                    jumpMap();
                });
            }

        } else if (event.getControllerType() == 3) {
            jumpMap();
        } else if (event.getControllerType() == 4) {
            // The event object is split on commas and only the first field is used, so "42,abc"
            // sends goods_id "42".
            String[] split = event.getObj().split(",");
            HashMap<String, String> params = new HashMap<>();
            // The stored user key is used when it is non-null and non-empty; otherwise a fixed key
            // is sent.
            params.put("key", (UserUtils.getUserKey(this) != null && (UserUtils.getUserKey(this).length() > 0)) ? UserUtils.getUserKey(this) : "123456");
            params.put("user_id", UserUtils.getUserId(this));
            params.put("goods_id", split[0]);
            UIHelper.go2WebViewPageActivity(AppChatActivity.this, IPConfig.BASE_HOST + "/wap/tmpl/buyer_service_details.html", params);
        }
    }

    private void jumpMap() {
        // If both flags are true, or only the peer's is true, getUserInfo fetches the peer's
        // position; if only this user shares, the map opens directly; if neither shares, nothing
        // happens.
        if (myIsShareLocation && themIsShareLocation) {
            getUserInfo();
        } else if (myIsShareLocation && !themIsShareLocation) {
            UIHelper.go2Map(AppChatActivity.this,true);
        } else if (!myIsShareLocation && themIsShareLocation) {
            getUserInfo();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ThemShareLocationEvent event) {
        // Receiving this event marks the peer as sharing, so later jumpMap calls fetch the peer's
        // coordinates before showing the map.
        themIsShareLocation = true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(StopShareLocationEvent event) {
        // The fragment is told to stop and this user's sharing flag is cleared; the peer's flag
        // keeps its value.
        myIsShareLocation = false;
        chatFragment.stopShareLocation();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ShowImageEvent event) {
        // Each image path is logged with the event position before the viewer opens.
        for (String s : event.getImages()) {
            LogCatUtil.e("frank", "event=" + event.getPosition() + "::" + s);
        }
        UIHelper.go2Images(AppChatActivity.this, event.getPosition(), event.getImages());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ChatLog event) {
        HashMap<String, String> params = new HashMap<>();
        LogCatUtil.e("chat", "聊天对方用户的聊天ID:" + getIntent().getStringExtra(SESSION_ID));
        // The session id is read from the intent each time the event arrives and sent as t_id; the
        // outcome is only logged.
        params.put("t_id", getIntent().getStringExtra(SESSION_ID));
        NetworkManager.INSTANCE.post(Apis.chat_log, params, new NetworkManager.OnRequestCallBack() {
            @Override
            public void onSuccess(Object response) {
                Log.e("mango", "onSuccess: chat_log");
            }

            @Override
            public void onError(String error, Exception e) {
                Log.e("mango", "onError: chat_log");
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EditChatType event) {
        HashMap<String, String> params = new HashMap<>();
        // The current user's chat id is only logged; the request sends the session id extra as
        // f_id.
        LogCatUtil.e("chat", "当前用户的聊天ID:" + UserUtils.getUserChatId(this));
        params.put("f_id", getIntent().getStringExtra(SESSION_ID));
        NetworkManager.INSTANCE.post(Apis.edit_chat_type, params, new NetworkManager.OnRequestCallBack() {
            @Override
            public void onSuccess(Object response) {
                Log.e("mango", "onSuccess: edit_chat_type");
            }

            @Override
            public void onError(String error, Exception e) {
                Log.e("mango", "onError: edit_chat_type");
            }
        });
    }


    /**
     * 获取对方用户经纬度
     */
    private void getUserInfo() {
        HashMap<String, String> params = new HashMap<>();
        // The request asks for the peer's member record, using the uid this activity was started
        // with.
        params.put("member_id", mUserId);
        NetworkManager.INSTANCE.post(Apis.getUserinfo, params, new NetworkManager.OnRequestCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                UserInfoBean userInfoBean = GsonUtils.jsonToBean(s, UserInfoBean.class);
                // If the response cannot be parsed into a bean, no map opens and no toast is
                // shown.
                if (userInfoBean != null) {
                    String themLongitude = userInfoBean.getDatas().getLongitude();
                    String themLatitude = userInfoBean.getDatas().getLatitude();

                    // The map gets this user's sharing flag, true for the peer's sharing, and the
                    // peer's longitude, latitude and avatar.
                    UIHelper.go2Map(AppChatActivity.this,myIsShareLocation,true,themLongitude,themLatitude,userInfoBean.getDatas().getMember_avatar());
                }
            }

            @Override
            public void onError(String error, Exception e) {
                // A failed request only shows a toast; the flags and the fragment are left
                // unchanged.
                ToastUtils.showToast(AppChatActivity.this, "获取对方信息失败，请重试");
            }
        });
    }


}
