/*
 * Enum singleton that posts chat-style notifications using a custom RemoteViews layout. It holds
 * the NotificationManager, fetched once and reused, and the builder of the most recent
 * notification. showNotify fills the layout with the app icon, title and text, adds the default
 * notification sound, auto-cancel and a tap action that opens MainActivity, then posts the result
 * under msgID. A later notification with the same id therefore replaces the one already shown.
 */
package com.zalviren.kuxing.module.msg.push;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import com.zalviren.kuxing.R;
import com.zalviren.kuxing.module.main.ui.MainActivity;

public enum NotifyManager {
    INSTANCE;

    private NotificationCompat.Builder mBuilder;
    private NotificationManager mNotificationManager;
    /**
     * The manager is taken from the first context passed in and cached in the enum, so later calls
     * reuse it whatever context they supply.
     */
    public NotificationManager getNotifyManager(Context context){
        if(mNotificationManager==null){
            //创建一个NotificationManager的引用
            mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        }
       return mNotificationManager;
    }

    public void showNotify( Context context,String stickyTitle, String title, String content,int msgID) {
        RemoteViews view_custom = new RemoteViews(context.getPackageName(), R.layout.customer_notitfication_layout);
        view_custom.setImageViewResource(R.id.jpush_icon, R.mipmap.ic_launcher);
        view_custom.setTextViewText(R.id.jpush_title, title);
        view_custom.setTextViewText(R.id.jpush_text, content);

        // mBuilder is replaced on every call, so it only ever holds the builder of the latest
        // notification.
        mBuilder = new NotificationCompat.Builder(context);
        mBuilder.setContent(view_custom).setContentIntent(getDefalutIntent(Notification.FLAG_AUTO_CANCEL, context))
                .setWhen(System.currentTimeMillis())//设置通知时间
                .setTicker(stickyTitle)//设置来新消息时，通知栏上面显示的这个消息
                .setPriority(Notification.PRIORITY_DEFAULT)//设置该通知优先级
                .setOngoing(false)
                .setSmallIcon(R.mipmap.ic_launcher);
        //点击的意图ACTION是跳转到Intent
        Intent resultIntent = new Intent(context,MainActivity.class);
        //这里用PendingIntent开启活动，需要注意的用getActivity这个API方法第四个参数需要设置为FLAG_UPDATE_CURRENT，不然的话这里点击事件只能有一次，第二次点击将是无效的。
        PendingIntent pendingIntent=PendingIntent.getActivity(context,msgID,resultIntent,PendingIntent.FLAG_UPDATE_CURRENT);
        // This call replaces the content intent from getDefalutIntent, so tapping the notification
        // opens MainActivity.
        mBuilder.setContentIntent(pendingIntent);

        Notification notify = mBuilder.build();
        // The custom view is also set directly on the built notification, and the sound and flags
        // are set the same way after build().
        notify.contentView = view_custom;
        Uri uri = RingtoneManager.getActualDefaultRingtoneUri(context,RingtoneManager.TYPE_NOTIFICATION);
        notify.sound = uri;
        notify.flags = Notification.FLAG_AUTO_CANCEL;
        // Posting under msgID means a second call with the same id updates the existing
        // notification instead of adding another.
        getNotifyManager(context).notify(msgID, notify);
    }


    /**
     * 获取默认的pendingIntent
     *
     * @return
     * @flags 属性: 在顶部常驻:Notification.FLAG_ONGOING_EVENT 点击去除：
     * Notification.FLAG_AUTO_CANCEL
     */
    public PendingIntent getDefalutIntent(int flags, Context context) {
        // Request code 1 and an empty Intent are used here; the flags argument is passed straight
        // to getActivity.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 1, new Intent(), flags);
        return pendingIntent;
    }

}
