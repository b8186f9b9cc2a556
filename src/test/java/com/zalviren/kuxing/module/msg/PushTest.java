/*
 * Robolectric tests that feed JPush custom messages through JPushHub.deliverMessage and check
 * three things: what is stored in the Realm NewMessageBean table, what appears on screen, and what
 * a tap or long press on a row starts or deletes. On screen, the tests look at the red dots on the
 * home tabs and at the order, system and fans lists. The push helper builds each message's JSON
 * and advances the shared clock field, so a later push carries a later push_time, and the tests
 * rely on this when they expect the newest row first. The last two tests check that an opened
 * JPush notification and a notification posted by NotifyManager both lead to MainActivity.
 */
package com.zalviren.kuxing.module.msg;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zalviren.kuxing.R;
import com.zalviren.kuxing.helper.RealmUtil;
import com.zalviren.kuxing.module.main.ui.MainActivity;
import com.zalviren.kuxing.module.msg.entity.NewMessageBean;
import com.zalviren.kuxing.module.msg.push.NotifyManager;
import com.zalviren.kuxing.module.msg.ui.SystemMessageListActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.jpush.android.api.JPushHub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** JPush custom messages stored for the signed-in member, and the order, system and fans lists. */
public class PushTest extends MsgCase {
    /**
     * Base for push_time. JUnit creates a new instance for each test, so it starts from the same
     * value in every test: the first push carries 1700000060 and the second 1700000120.
     */
    private long clock = 1700000000L;

    /**
     * Sends one custom message whose extra is a JSON object with the given action, push_id and
     * title, a message made of the title plus 的内容, the next clock value and is_has_read 0. more
     * holds extra key/value pairs in turn, so its length must be even or more[i + 1] throws
     * ArrayIndexOutOfBoundsException.
     */
    private void push(String action, String id, String title, String... more) throws Exception {
        JsonObject e = new JsonObject();
        e.addProperty("action", action);
        e.addProperty("push_id", id);
        e.addProperty("title", title);
        e.addProperty("message", title + "的内容");
        // The compound assignment both advances the shared clock and stores the new value, so a
        // push sent later in a test sorts after the earlier ones.
        e.addProperty("push_time", clock += 60);
        e.addProperty("is_has_read", 0);
        for (int i = 0; i < more.length; i += 2) e.addProperty(more[i], more[i + 1]);
        JPushHub.deliverMessage(context, title, e.toString());
        settle(200);
    }

    /**
     * Counts stored rows with this action for every member, because the query has no user filter.
     */
    private static long stored(String action) {
        return RealmUtil.getInstance().where(NewMessageBean.class).equalTo("action", action).count();
    }

    private static View rowAt(Activity a, int listId, int i) throws Exception {
        return item(a.findViewById(listId), i);
    }

    /**
     * Scrolls first so that the holder at i is laid out; findViewHolderForAdapterPosition returns
     * null for a position that is not laid out, and .itemView would then throw.
     */
    private static View item(RecyclerView list, int i) throws Exception {
        list.scrollToPosition(i);
        settle(100);
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    /**
     * Clicks the positive button of the most recently shown dialog, which these tests expect to be
     * the delete confirmation opened by a long press.
     */
    private static void confirmDelete() throws Exception {
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle(200);
    }

    @Test
    public void orderMessagesAreListedReadOnATapAndDeletedOnALongPress() throws Exception {
        MainActivity main = home();
        // The red dot starts hidden, turns visible once unread pushes are stored, and goes hidden
        // again together with the order tab's dot after the rows are read.
        assertEquals(View.GONE, main.findViewById(R.id.redDotIv).getVisibility());
        push("order", "p1", "订单已支付", "order_id", "o1", "type", "0", "goods_name", "保洁服务");
        push("order", "p2", "奖励明细", "order_id", "o2", "type", "0", "goods_name", "维修服务");
        assertEquals(2, stored("order"));
        assertEquals(View.VISIBLE, main.findViewById(R.id.redDotIv).getVisibility());
        main.findViewById(R.id.rbTabLord).performClick();
        main.findViewById(R.id.order_tab_rlt).performClick();
        settle(200);
        assertEquals(View.VISIBLE, main.findViewById(R.id.order_dot_iv).getVisibility());
        RecyclerView list = main.findViewById(R.id.order_container).findViewById(R.id.recyclerView);
        assertEquals(2, list.getAdapter().getItemCount());
        // Row 0 is p2 because its push_time is 60 later than p1's; row 1 shows its goods_name in
        // the content view.
        View newest = item(list, 0);
        assertEquals("奖励明细", text(newest, R.id.message_title_tv));
        assertEquals("保洁服务", text(item(list, 1), R.id.message_content_tv));

        // Tapping the reward row starts nothing, while tapping the order row opens a page whose
        // URL carries o1. After both taps no stored row still has is_has_read 0.
        newest.performClick();
        settle(200);
        assertNull("a reward record opens no order", next(main));
        item(list, 1).performClick();
        settle(200);
        String url = next(main).getStringExtra("web_url");
        assertTrue(url, url.contains("make_order_details.html") && url.contains("order_id=o1"));
        assertEquals(0, RealmUtil.getInstance().where(NewMessageBean.class).equalTo("is_has_read", 0).count());
        assertEquals(View.GONE, main.findViewById(R.id.redDotIv).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.order_dot_iv).getVisibility());

        // The long press on row 0 asks for confirmation; confirming removes the row from both
        // Realm and the adapter, leaving one of the two.
        item(list, 0).performLongClick();
        settle(100);
        confirmDelete();
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, stored("order"));
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void systemMessagesOpenThePageTheirActionNames() throws Exception {
        MainActivity main = home();
        // Three system actions and one order push are sent; only the three system ones reach the
        // system list, and system_common, the last of them sent, is row 0.
        push("system_skip_url", "s1", "活动", "url", "http://example.com/notice.html");
        push("system_about_me", "s2", "有人关注了你");
        push("system_common", "s3", "匹配通告");
        push("order", "s4", "订单");
        main.findViewById(R.id.rbTabLord).performClick();
        settle(100);
        assertEquals(View.VISIBLE, main.findViewById(R.id.system_dot_iv).getVisibility());
        main.findViewById(R.id.system_msg_rlt).performClick();
        SystemMessageListActivity list = open(main);
        settle(200);
        assertEquals("系统消息", ((TextView) list.findViewById(R.id.txt_title)).getText().toString());
        assertEquals(3, ((RecyclerView) list.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        assertEquals("匹配通告", text(rowAt(list, R.id.recyclerView, 0), R.id.title_tv));

        // Each system action opens a different page: system_common an announcement URL with
        // rule=1, system_about_me the profile of member 1001, and system_skip_url the url from its
        // own push under the title 消息详情. The order push is never opened, so one unread row
        // remains.
        rowAt(list, R.id.recyclerView, 0).performClick();
        settle(100);
        String url = next(list).getStringExtra("web_url");
        assertTrue(url, url.contains("serveAnnouncement.html") && url.contains("rule=1"));
        rowAt(list, R.id.recyclerView, 1).performClick();
        settle(100);
        url = next(list).getStringExtra("web_url");
        assertTrue(url, url.contains("user_personal.html") && url.contains("member_id=1001"));
        rowAt(list, R.id.recyclerView, 2).performClick();
        settle(100);
        Intent page = next(list);
        assertEquals("http://example.com/notice.html", page.getStringExtra("web_url"));
        assertEquals("消息详情", page.getStringExtra("title"));
        assertEquals(1, RealmUtil.getInstance().where(NewMessageBean.class).equalTo("is_has_read", 0).count());

        // Deleting row 2, the system_skip_url push, must shrink both the adapter and the laid-out
        // children to 2 and remove its row from Realm.
        rowAt(list, R.id.recyclerView, 2).performLongClick();
        settle(100);
        confirmDelete();
        assertEquals(2, ((RecyclerView) list.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        assertEquals("the row is gone from the screen", 2, ((RecyclerView) list.findViewById(R.id.recyclerView)).getChildCount());
        assertEquals(0, stored("system_skip_url"));
    }

    @Test
    public void newFansAreListedAndOpenTheFansPage() throws Exception {
        MainActivity main = home();
        // carol is row 0 because her push is later. Tapping buyer's row opens the profile of
        // fans_member_id 1002 and hides that row's unread spot.
        push("fans", "f1", "新粉丝", "fans_name", "buyer", "fans_member_id", "1002");
        push("fans", "f2", "新粉丝", "fans_name", "carol", "fans_member_id", "1003");
        main.findViewById(R.id.rbTabLord).performClick();
        main.findViewById(R.id.fans_tab_rlt).performClick();
        settle(200);
        assertEquals(View.VISIBLE, main.findViewById(R.id.fans_dot_iv).getVisibility());
        View fans = main.findViewById(R.id.fans_container);
        RecyclerView list = fans.findViewById(R.id.recyclerView);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("carol", text(item(list, 0), R.id.user_name_tv));
        item(list, 1).performClick();
        settle(100);
        String url = next(main).getStringExtra("web_url");
        assertTrue(url, url.contains("user_personal.html") && url.contains("member_id=1002"));
        assertEquals(View.GONE, item(list, 1).findViewById(R.id.is_read_spot).getVisibility());
    }

    @Test
    public void pushesAreKeptOnlyForASignedInMemberAndNotForDynamicsOrLocationStops() throws Exception {
        // The first push arrives before signIn and is not stored. After signIn, dynamic and
        // system_stop_upload_location pushes are still not stored, while an order push is stored
        // under member 1001, and a second delivery of push_id p2 adds no row.
        settle(200);
        push("order", "p1", "订单");
        assertEquals("nobody signed in: dropped", 0, RealmUtil.getInstance().where(NewMessageBean.class).count());
        signIn("1001");
        push("dynamic", "d1", "新动态");
        push("system_stop_upload_location", "x1", "停止上传", "order_id", "o1");
        assertEquals(0, RealmUtil.getInstance().where(NewMessageBean.class).count());
        push("order", "p2", "订单");
        assertEquals("1001", RealmUtil.getInstance().where(NewMessageBean.class).findAllSorted("push_time", io.realm.Sort.DESCENDING).get(0).getCurrentLoginUserId());
        push("order", "p2", "订单");
        assertEquals("a push delivered again is stored once", 1, stored("order"));
    }

    @Test
    public void anOpenedNotificationOpensHome() throws Exception {
        signIn("1001");
        // Delivering a notification starts nothing; only opening it starts MainActivity in a new
        // task, with the JSON extra passed on under cn.jpush.android.EXTRA.
        int id = JPushHub.deliverNotification(context, "订单", "您有新订单", "{\"action\":\"order\"}");
        settle(100);
        assertNull(shadowOf((Application) context).getNextStartedActivity());
        JPushHub.openNotification(context, id);
        settle(100);
        Intent home = shadowOf((Application) context).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertEquals("{\"action\":\"order\"}", home.getStringExtra("cn.jpush.android.EXTRA"));
    }

    @Test
    public void notifyManagerShowsANotificationThatOpensHome() throws Exception {
        // The last argument is the notification id, 7, under which the shadow NotificationManager
        // is queried. The notification must auto-cancel, and its content intent must target
        // MainActivity.
        NotifyManager.INSTANCE.showNotify(context, "新消息", "订单", "您有新订单", 7);
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification n = shadowOf(nm).getNotification(7);
        assertEquals("新消息", n.tickerText.toString());
        assertTrue((n.flags & Notification.FLAG_AUTO_CANCEL) != 0);
        PendingIntent tap = n.contentIntent;
        assertEquals(MainActivity.class.getName(), shadowOf(tap).getSavedIntent().getComponent().getClassName());
    }
}
