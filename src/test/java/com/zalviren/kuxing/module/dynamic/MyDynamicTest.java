/*
 * Drives the signed-in member's own dynamic-post screens: the post list reached from a main-screen
 * tab, liking a post there, and the messages screen opened from the list's title bar. Each test
 * signs in as member 1001 and starts or opens an activity. It then waits on the adapter count
 * before reading rows through row and text, and checks the requests recorded by api.
 */
package com.zalviren.kuxing.module.dynamic;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zalviren.kuxing.R;
import com.zalviren.kuxing.module.dynamic.ui.MyDynamicList;
import com.zalviren.kuxing.module.dynamic.ui.MyDynamicMsg;
import com.zalviren.kuxing.module.main.ui.MainActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class MyDynamicTest extends DynamicCase {

    /**
     * Expects exactly two posts for member 1001 in the order shown. A like on the first row must
     * raise its count to 1 and send add_action for post 5003.
     */
    @Test
    public void myPostsListOnlyMineAndTakeLikes() throws Exception {
        signIn("1001");
        MainActivity main = start(MainActivity.class, new Intent(context, MainActivity.class));
        // The button is found in the tab fragment's view; its click starts the list screen, which
        // open then returns as the next started activity.
        tab(main).getView().findViewById(R.id.btn_my_dynamic).performClick();
        Activity mine = open(main);
        assertTrue(mine instanceof MyDynamicList);
        RecyclerView list = mine.findViewById(R.id.dynamic_list);
        // Rows only appear after the list reply is handled, so the test waits for both posts
        // before reading any text.
        settleUntil(() -> list.getAdapter().getItemCount() == 2);
        // The uid param of the recorded lists request is how the screen asks for this member's
        // posts rather than everyone's.
        assertEquals("1001", api.last("dynamic", "lists").params.get("uid"));
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("新节目排练中", text(row(list, 0), R.id.tv_content));
        assertEquals("今晚婚礼主持，欢迎围观", text(row(list, 1), R.id.tv_content));

        row(list, 0).findViewById(R.id.img_love).performClick();
        // The like count text changes only after the add_action reply, so the test waits for it to
        // read 1 before checking the request.
        settleUntil(() -> "1".equals(text(row(list, 0), R.id.btn_love)));
        assertEquals("1", text(row(list, 0), R.id.btn_love));
        assertEquals("5003", api.last("dynamic", "add_action").params.get("id"));
    }

    @Test
    public void myPostMessagesShowCommentsAndLikesOfOthers() throws Exception {
        signIn("1001");
        // The list screen is started directly here, and settle(300) gives it time to finish
        // starting before the title-bar icon is clicked.
        Activity mine = start(MyDynamicList.class, new Intent(context, MyDynamicList.class));
        settle(300);
        mine.findViewById(R.id.imgv_title_right).performClick();
        Activity msgs = open(mine);
        assertTrue(msgs instanceof MyDynamicMsg);
        RecyclerView list = msgs.findViewById(R.id.dynamic_list);
        settleUntil(() -> list.getAdapter().getItemCount() == 2);
        assertEquals(2, list.getAdapter().getItemCount());
        // Row 0 is a comment by another member: name, comment text and a visible avatar.
        View comment = row(list, 0);
        assertEquals("buyer", text(comment, R.id.tv_name));
        assertEquals("什么时候开始？", text(comment, R.id.tv_content));
        assertEquals(View.VISIBLE, comment.findViewById(R.id.img_photo).getVisibility());
        // Row 1 is a like: the heart icon shows and the content text is GONE, so it takes no space
        // in the row.
        View like = row(list, 1);
        assertEquals(View.VISIBLE, like.findViewById(R.id.ic_love).getVisibility());
        assertEquals(View.GONE, like.findViewById(R.id.tv_content).getVisibility());
    }
}
