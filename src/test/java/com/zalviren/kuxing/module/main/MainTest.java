/*
 * Tests MainActivity's shell: the bottom tab buttons and the page each one selects, the tab icon
 * swap, the disabled swipe, and double back to exit. It also covers the unread red dot, fed by
 * chat and push messages. Pages are read from the ViewPager's current item, and icons from the
 * resource id their drawable was created from.
 */
package com.zalviren.kuxing.module.main;

import android.app.Activity;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.hyphenate.chat.EMHub;
import com.zalviren.kuxing.AppCase;
import com.zalviren.kuxing.R;
import com.zalviren.kuxing.module.main.ui.MainActivity;
import com.zalviren.kuxing.utils.UserUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import cn.jpush.android.api.JPushHub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainTest extends AppCase {

    /**
     * Returns the resource id the ImageView's drawable was created from, so icons can be compared
     * by id.
     */
    private static int drawableOf(Activity main, int id) {
        return shadowOf(((ImageView) main.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private static int page(Activity main) {
        return ((ViewPager) main.findViewById(R.id.viewPager)).getCurrentItem();
    }

    @Test
    public void tabsSwitchScreensAndBackTwiceExits() throws Exception {
        Activity main = start(MainActivity.class);
        settle(300);
        // The tabs map to pages as follows: rbTabMall 2, rbTabThoughts 4, rbTabAdvisory 1,
        // rbTabLord 3. The screen starts on page 0.
        assertEquals(0, page(main));
        main.findViewById(R.id.rbTabMall).performClick();
        settle(1000);
        assertEquals(2, page(main));
        // The img_img icon is tab_server_p while page 2 shows, and tab_server_up after moving to
        // page 4.
        assertEquals(R.mipmap.tab_server_p, drawableOf(main, R.id.img_img));
        main.findViewById(R.id.rbTabThoughts).performClick();
        settle(1000);
        assertEquals(4, page(main));
        assertEquals(R.mipmap.tab_server_up, drawableOf(main, R.id.img_img));
        main.findViewById(R.id.rbTabAdvisory).performClick();
        settle(1000);
        assertEquals(1, page(main));
        main.findViewById(R.id.rbTabLord).performClick();
        settle(1000);
        assertEquals(3, page(main));
        // a finger swipe does not turn the page
        View pager = main.findViewById(R.id.viewPager);
        // A drag from x 600 to x 20 over 150 ms is dispatched by hand; the page must still be 3
        // afterwards.
        long t = SystemClock.uptimeMillis();
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 600, 300, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 300, 300, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 20, 300, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, 20, 300, 0));
        settle(1000);
        assertEquals(3, page(main));

        // The first back press only shows the toast. A second press straight after finishes the
        // activity.
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(main.isFinishing());
    }

    @Test
    public void unreadMarkShowsChatMessages() throws Exception {
        signIn("1001");
        Activity main = start(MainActivity.class);
        settle(300);
        View dot = main.findViewById(R.id.redDotIv);
        assertEquals(View.GONE, dot.getVisibility());
        // A text from member 1002's chat id is delivered to the chat client; awaitIdle lets its
        // handling finish before the dot is read.
        EMHub.deliver(EMHub.textFrom(member("1002").get("chat_id").getAsString(), "在吗"));
        EMHub.awaitIdle();
        settle(300);
        assertEquals(View.VISIBLE, dot.getVisibility());
    }

    @Test
    public void unreadMarkLeavesOutOtherMembersPushes() throws Exception {
        signIn("1002");
        // A push arrives for member 1002 while 1002 is signed in. After switching to 1001 the dot
        // must stay hidden, so another member's unread pushes are not counted.
        JPushHub.deliverMessage(context, "新订单", "{\"action\":\"order\",\"push_id\":\"p1\",\"title\":\"新订单\",\"order_id\":\"3001\"}");
        settle(300);
        UserUtils.loginOut(context);
        signIn("1001");
        Activity main = start(MainActivity.class);
        settle(300);
        assertEquals(View.GONE, main.findViewById(R.id.redDotIv).getVisibility());
    }
}
