/*
 * Receives JPush broadcasts and branches on the intent action. Registration ids, notification
 * arrivals, rich-push callbacks, connection changes and unknown actions are only logged. A tapped
 * notification opens MainActivity with the push extras. A custom message goes to handleMessage,
 * which runs only for a logged-in user. It turns the extras JSON into a NewMessageBean tagged with
 * the current user id, stores it in Realm unless the action is dynamic or
 * system_stop_upload_location, then posts one EventBus event per action. For a stop-location
 * message it instead edits the persisted order-id map in Settings.
 */
package com.zalviren.kuxing.module.msg.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.reflect.TypeToken;
import com.im.chatim.util.LogCatUtil;
import com.zalviren.kuxing.helper.RealmUtil;
import com.zalviren.kuxing.module.main.ui.MainActivity;
import com.zalviren.kuxing.module.msg.entity.NewMessageBean;
import com.zalviren.kuxing.module.msg.event.DynamicMessageEvent;
import com.zalviren.kuxing.module.msg.event.FansMessageEvent;
import com.zalviren.kuxing.module.msg.event.OrderMessageEvent;
import com.zalviren.kuxing.module.msg.event.SystemMessageEvent;
import com.zalviren.kuxing.utils.GsonUtils;
import com.zalviren.kuxing.utils.Settings;
import com.zalviren.kuxing.utils.UserUtils;

import io.realm.Realm;

import java.util.Map;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;

public class JPushReceiver extends BroadcastReceiver {
    private static final String TAG = "frank";
    private int count = 1;
    private Integer msgId;

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        // Each branch compares the same intent.getAction() value, so at most one branch runs and
        // an action matching none reaches the final log-only branch.
        if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
            String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
            LogCatUtil.e(TAG, "[MyReceiver] 接收Registration Id : " + regId);

        } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            LogCatUtil.e(TAG, "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString(JPushInterface.EXTRA_EXTRA));
            handleMessage(context, bundle);
        } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
            LogCatUtil.e(TAG, "[MyReceiver] 接收到推送下来的通知");
            int notifactionId = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
            LogCatUtil.e(TAG, "[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);

        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            LogCatUtil.e(TAG, "[MyReceiver] 用户点击打开了通知,进入app");

            //打开主界面
            Intent i = new Intent(context, MainActivity.class);
            // Copying the push extras passes the notification payload on to MainActivity;
            // FLAG_ACTIVITY_NEW_TASK is needed because a receiver's context is not an activity.
            i.putExtras(bundle);
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(i);

        } else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {

            LogCatUtil.d(TAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK:" + bundle.getString(JPushInterface.EXTRA_EXTRA));

        } else if (JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent.getAction())) {
            boolean connected = intent.getBooleanExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, false);
            LogCatUtil.e(TAG, "[MyReceiver]" + intent.getAction() + " connected state change to " + connected);
        } else {
            LogCatUtil.e(TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
        }
    }

    /**
     * 用来处理后台推送的消息
     *
     * @param context
     * @param bundle
     */
    private void handleMessage(Context context, Bundle bundle) {
        // Messages that arrive while no user is logged in are dropped entirely: nothing is stored
        // and no event is posted.
        if (UserUtils.isLogin(context)) {

            String extra_message = bundle.getString(JPushInterface.EXTRA_MESSAGE);
            String extras_json = bundle.getString(JPushInterface.EXTRA_EXTRA);
            // The action is read from the same extras JSON that becomes the bean; it decides both
            // whether the bean is stored and which event is posted.
            String action = GsonUtils.getStringFromJSON(extras_json, "action");
            NewMessageBean messageBean = GsonUtils.jsonToBean(extras_json, NewMessageBean.class);
            // Stamping the logged-in user's id onto the bean before it is stored ties each saved
            // message to the account that received it.
            messageBean.setCurrentLoginUserId(UserUtils.getUserId(context));

            // 动态消息和停止共享位置消息不入库
            if (!action.equals("dynamic") &&!action.equals("system_stop_upload_location")){
                Realm realm = RealmUtil.getInstance();
                // Realm accepts writes only inside a transaction, so the copy must sit between
                // beginTransaction and commitTransaction.
                realm.beginTransaction();

                // copyToRealmOrUpdate inserts or overwrites by primary key, so a repeated push
                // with the same key replaces the stored row instead of adding a second one.
                NewMessageBean newMessageBean = realm.copyToRealmOrUpdate(messageBean);
                realm.commitTransaction();
            }

            switch (action) {
                case "order":
                    EventBus.getDefault().post(new OrderMessageEvent());
                    break;

                // The three system action strings share one event, so subscribers cannot tell them
                // apart from the event alone.
                case "system_about_me":
                case "system_common":
                case "system_skip_url":
                    EventBus.getDefault().post(new SystemMessageEvent());

                    break;

                case "fans":
                    EventBus.getDefault().post(new FansMessageEvent());

                    break;

                case "dynamic":
                    EventBus.getDefault().post(new DynamicMessageEvent());
                    break;


                case "system_stop_upload_location":
            
                    // The setting holds a JSON map keyed by order id; the pushed order's id is
                    // removed and the map is written back only when an entry was actually removed.
                    // For example, a map with keys "A" and "B" and an order_id of "A" is saved
                    // with only "B" left; a null or empty map leaves Settings unchanged.
                    String userIds = Settings.getString("up_location_order_ids", "");
                    Map<String, String> orderIdMaps = (Map<String, String>) GsonUtils.deSerializedFromJson(userIds, new TypeToken<Map<String, String>>() {
                    }.getType());
                    if (orderIdMaps != null && orderIdMaps.size() > 0) {
                        if (orderIdMaps.containsKey(messageBean.getOrder_id())) {
                            orderIdMaps.remove(messageBean.getOrder_id());
                            Settings.setString("up_location_order_ids", GsonUtils.serializedToJson(orderIdMaps));
                        }
                    }
                    break;
                // Any other action has already been stored above but posts no event.
                default:
                    break;
            }
        }


    }

    private void saveMessage(Objects bean) {

    }
}
