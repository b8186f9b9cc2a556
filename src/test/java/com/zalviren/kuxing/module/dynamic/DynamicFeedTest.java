/*
 * Tests the posts tab of the main screen against the stub server. The tests cover paging of the
 * "all" feed, retrying a failed page, filtering by region through the area popup, and liking and
 * unliking from a row, including a guest being sent to log in. They also cover the
 * followed-members feed and sharing a row through the share sheet. The main helper starts
 * MainActivity and settles 300 ms. morePosts adds ten posts so the all feed holds 13 and spans two
 * pages of 10. Feed views are reached through page and tab from DynamicCase, and rows through row.
 */
package com.zalviren.kuxing.module.dynamic;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zalviren.kuxing.R;
import com.zalviren.kuxing.module.dynamic.ui.AllFragment;
import com.zalviren.kuxing.module.dynamic.ui.MyAttenFragment;
import com.zalviren.kuxing.module.main.ui.MainActivity;
import com.zalviren.kuxing.stub.ApiServer;
import com.zalviren.kuxing.stub.Endpoints;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import android.app.Dialog;
import android.widget.GridView;

import cn.sharesdk.framework.ShareSDKHub;

import com.zalviren.kuxing.module.login.ui.LoginActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DynamicFeedTest extends DynamicCase {

    /** The main screen, its first answers in (a guest's following feed is answered "请登录", which logs out). */
    private MainActivity main() throws InterruptedException {
        MainActivity main = start(MainActivity.class, new Intent(context, MainActivity.class));
        settle(300);
        return main;
    }

    /** Ten older posts of member 1001 in Beijing (region 2), after the three seeded ones. */
    private void morePosts() {
        JsonArray posts = api.state.getAsJsonArray("dynamic_posts");
        for (int i = 0; i < 10; i++) {
            JsonObject p = new JsonObject();
            p.addProperty("id", String.valueOf(5100 + i));
            p.addProperty("uid", "1001");
            p.addProperty("description", "旧动态" + i);
            p.add("pic", new JsonArray());
            p.addProperty("location", "北京市");
            p.addProperty("area_id", "2");
            // create_time counts down from 1600000000, so each added post is older than the three
            // seeded ones. The tests expect the seeded posts first, then these, filling page 1 up
            // to 10 and leaving 3 for page 2.
            p.addProperty("create_time", 1600000000 - i);
            posts.add(p);
        }
    }

    @Test
    public void allFeedPagesAndFiltersByTheChosenArea() throws Exception {
        signIn("1002");
        morePosts();
        MainActivity main = main();
        AllFragment all = page(main, AllFragment.class);
        RecyclerView list = all.getView().findViewById(R.id.dynamic_list);
        // The first page holds 10 of the 13 posts. Row 0 is a seeded post without pictures, so its
        // picture grid has no cells. Row 2 is post 5001, with one like and one comment.
        settleUntil(() -> list.getAdapter().getItemCount() == 10);
        assertEquals(10, list.getAdapter().getItemCount());
        assertEquals("新节目排练中", text(row(list, 0), R.id.tv_content));
        assertEquals("a post without pictures has no picture cell", 0,
                ((GridView) row(list, 0).findViewById(R.id.gallery_list)).getAdapter().getCount());
        View seeded = row(list, 2);
        assertEquals("今晚婚礼主持，欢迎围观", text(seeded, R.id.tv_content));
        assertEquals("provider", text(seeded, R.id.tv_username));
        assertEquals("1", text(seeded, R.id.btn_love));
        assertEquals("1", text(seeded, R.id.btn_comment));

        ((com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout) all.getView().findViewById(R.id.refreshLayout)).startLoadMore();
        // Load more must request curpage "2" and append the remaining 3 posts.
        settleUntil(() -> list.getAdapter().getItemCount() == 13);
        assertEquals(13, list.getAdapter().getItemCount());
        assertEquals("2", api.last("dynamic", "lists").params.get("curpage"));

        // the area button lists the regions; 上海 keeps the two Shanghai posts
        View area = tab(main).getView().findViewById(R.id.btn_area);
        area.performClick();
        settle(300);
        ListView regions = shadowOf(main.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.paixu_list);
        // Position 2 of the region list is 上海, sent as area_id "3" (Beijing is "2"). The list
        // narrows to the two Shanghai posts, and the area button shows the chosen name.
        regions.performItemClick(null, 2, 2);
        settle(300);
        settleUntil(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("3", api.last("dynamic", "lists").params.get("area_id"));
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("找一位婚礼主持", text(row(list, 1), R.id.tv_content));
        assertEquals("上海", ((TextView) area).getText().toString());
    }

    @Test
    public void aPageThatFailedIsAskedForAgain() throws Exception {
        signIn("1002");
        morePosts();
        AllFragment all = page(main(), AllFragment.class);
        RecyclerView list = all.getView().findViewById(R.id.dynamic_list);
        TwinklingRefreshLayout refresh = all.getView().findViewById(R.id.refreshLayout);
        settleUntil(() -> list.getAdapter().getItemCount() == 10);
        // The lists endpoint is replaced by one that throws ApiError, so this load more fails. The
        // finally block registers the normal endpoints again even if the failing attempt throws.
        // The next load more must again ask for curpage "2", which shows the failed page did not
        // move the page counter on.
        api.on("dynamic", "lists", (a, call) -> {
            throw new ApiServer.ApiError("系统繁忙");
        });
        try {
            refresh.startLoadMore();
            settle(300);
        } finally {
            Endpoints.register(api);
        }
        refresh.startLoadMore();
        settleUntil(() -> list.getAdapter().getItemCount() == 13);
        assertEquals("2", api.last("dynamic", "lists").params.get("curpage"));
    }

    /**
     * Returns the resource id the view's background drawable was created from, so the star can be
     * compared with R.mipmap ids.
     */
    private static int background(View row, int id) {
        return shadowOf(row.findViewById(id).getBackground()).getCreatedFromResId();
    }

    @Test
    public void likeAndUnlikeChangeTheCountAndTheStar() throws Exception {
        // No one is signed in yet, so tapping row 0's love_layout must open LoginActivity rather
        // than send a like.
        MainActivity main = main();
        RecyclerView list = page(main, AllFragment.class).getView().findViewById(R.id.dynamic_list);
        settleUntil(() -> list.getAdapter().getItemCount() == 3);
        row(list, 0).findViewById(R.id.love_layout).performClick();
        assertEquals("a guest is sent to log in", LoginActivity.class.getName(), next(main).getComponent().getClassName());

        signIn("1002");
        // Signed in as 1002, a tap on row 0 (post 5003) sends add_action with id "5003" and type
        // "2". The count becomes "1", the star turns ic_love_star, and the stub's likes grow from
        // 1 to 2. A second tap reverses all three.
        row(list, 0).findViewById(R.id.love_layout).performClick();
        settleUntil(() -> "1".equals(text(row(list, 0), R.id.btn_love)));
        assertEquals("1", text(row(list, 0), R.id.btn_love));
        assertEquals(R.mipmap.ic_love_star, background(row(list, 0), R.id.img_love));
        assertEquals("5003", api.last("dynamic", "add_action").params.get("id"));
        assertEquals("2", api.last("dynamic", "add_action").params.get("type"));
        assertEquals(2, api.state.getAsJsonArray("dynamic_likes").size());

        row(list, 0).findViewById(R.id.love_layout).performClick();
        settleUntil(() -> "0".equals(text(row(list, 0), R.id.btn_love)));
        assertEquals("0", text(row(list, 0), R.id.btn_love));
        assertEquals(R.mipmap.ic_love_star_no, background(row(list, 0), R.id.img_love));
        assertEquals(1, api.state.getAsJsonArray("dynamic_likes").size());
    }

    @Test
    public void followedFeedShowsTheFollowedMembersPostsOfTheArea() throws Exception {
        signIn("1002");
        MainActivity main = main();
        RecyclerView list = page(main, MyAttenFragment.class).getView().findViewById(R.id.dynamic_list);
        // The followed feed for 1002 shows two posts, 5003 then 5001, and liking works from it as
        // in the all feed.
        settleUntil(() -> list.getAdapter().getItemCount() == 2);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("新节目排练中", text(row(list, 0), R.id.tv_content));
        assertEquals("今晚婚礼主持，欢迎围观", text(row(list, 1), R.id.tv_content));

        row(list, 0).findViewById(R.id.love_layout).performClick();
        settleUntil(() -> "1".equals(text(row(list, 0), R.id.btn_love)));
        assertEquals("1", text(row(list, 0), R.id.btn_love));

        View area = tab(main).getView().findViewById(R.id.btn_area);
        area.performClick();
        settle(300);
        ListView regions = shadowOf(main.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.paixu_list);
        // Choosing 上海 here sends area_id "3" to the followed feed's endpoint, my_favorites_lists,
        // leaving one post.
        regions.performItemClick(null, 2, 2);
        settleUntil(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("3", api.last("dynamic", "my_favorites_lists").params.get("area_id"));
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void shareSendsThePostThroughTheChosenPlatform() throws Exception {
        signIn("1002");
        MainActivity main = main();
        RecyclerView list = page(main, AllFragment.class).getView().findViewById(R.id.dynamic_list);
        settleUntil(() -> list.getAdapter().getItemCount() == 3);
        // Clicking share_layout opens the share sheet. The count of recorded shares is read before
        // a platform is picked, so the new share is found at index before once the count grows.
        row(list, 0).findViewById(R.id.share_layout).performClick();
        int before = ShareSDKHub.getShares().size();
        Dialog sheet = ShadowDialog.getLatestDialog();
        GridView platforms = sheet.findViewById(R.id.ssdk_oks_grid);
        platforms.performItemClick(null, 0, 0);
        settleUntil(() -> ShareSDKHub.getShares().size() > before);
        HashMap<String, Object> shared = ShareSDKHub.getShares().get(before);
        // The share carries the post's text and a URL ending in the invite page path.
        assertEquals("新节目排练中", shared.get("text"));
        assertTrue(String.valueOf(shared.get("url")).endsWith("/wap/tmpl/invite.html"));
    }
}
