// Part of the JPush stand-in, no class of the real SDK: the push server's side. It delivers pushes to the app as
// the ordered broadcasts the JPush SDK sends (action cn.jpush.android.intent.*, category = package name, the app's
// permission <package>.permission.JPUSH_MESSAGE where the app holds it).
//
// Test hooks:
//   JPushHub.deliverMessage(ctx, message, extrasJson)           - a custom message (ACTION_MESSAGE_RECEIVED)
//   JPushHub.deliverNotification(ctx, title, alert, extrasJson) - a notification (ACTION_NOTIFICATION_RECEIVED);
//                                                                  returns its notification id
//   JPushHub.openNotification(ctx, id)                         - the user taps it (ACTION_NOTIFICATION_OPENED)
//   JPushHub.getAlias()                                        - the alias last bound by setAlias
// Broadcasts are dispatched when the main looper runs.
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public final class JPushHub {
    static volatile String alias;
    private static int lastId = 0x1000;
    private static final Map<Integer, Bundle> notifications = new HashMap<>();

    private JPushHub() {
    }

    static synchronized void reset() {
        alias = null;
        notifications.clear();
    }

    public static String getAlias() {
        return alias;
    }

    private static synchronized int nextId() {
        return ++lastId;
    }

    public static String deliverMessage(Context context, String message, String extrasJson) {
        String msgId = String.valueOf(nextId());
        Intent intent = new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED);
        intent.putExtra(JPushInterface.EXTRA_MESSAGE, message);
        intent.putExtra(JPushInterface.EXTRA_EXTRA, extrasJson == null ? "{}" : extrasJson);
        intent.putExtra(JPushInterface.EXTRA_TITLE, "");
        intent.putExtra(JPushInterface.EXTRA_MSG_ID, msgId);
        broadcast(context, intent);
        return msgId;
    }

    public static int deliverNotification(Context context, String title, String alert, String extrasJson) {
        int id = nextId();
        Bundle extras = new Bundle();
        extras.putInt(JPushInterface.EXTRA_NOTIFICATION_ID, id);
        extras.putString(JPushInterface.EXTRA_NOTIFICATION_TITLE, title);
        extras.putString(JPushInterface.EXTRA_ALERT, alert);
        extras.putString(JPushInterface.EXTRA_EXTRA, extrasJson == null ? "{}" : extrasJson);
        extras.putString(JPushInterface.EXTRA_MSG_ID, String.valueOf(id));
        synchronized (JPushHub.class) {
            notifications.put(id, extras);
        }
        Intent intent = new Intent(JPushInterface.ACTION_NOTIFICATION_RECEIVED);
        intent.putExtras(extras);
        broadcast(context, intent);
        return id;
    }

    public static void openNotification(Context context, int notificationId) {
        Bundle extras;
        synchronized (JPushHub.class) {
            extras = notifications.get(notificationId);
        }
        if (extras == null) throw new IllegalArgumentException("no notification " + notificationId);
        Intent intent = new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED);
        intent.putExtras(extras);
        broadcast(context, intent);
    }

    static void broadcast(Context context, Intent intent) {
        String pkg = context.getPackageName();
        intent.addCategory(pkg);
        intent.setPackage(pkg);
        String permission = pkg + ".permission.JPUSH_MESSAGE";
        if (context.checkCallingOrSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) permission = null;
        context.sendOrderedBroadcast(intent, permission);
    }
}
