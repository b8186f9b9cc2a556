/*
 * Tests the post detail screen against the stub server's state. The tests cover the header, the
 * picture, liker and comment lists, comment paging, posting a comment, liking and unliking,
 * deleting one's own post, and the title menu's report entry. Each test signs a member in first,
 * and what the screen allows depends on that member: 1001 is treated as the author of posts 5001
 * and 5003, while 1002 is not. The detail helper opens the screen the way a feed row does. It
 * waits until the content text is filled, then settles a further 300 ms so the other first answers
 * arrive.
 */
package com.zalviren.kuxing.module.dynamic;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.im.chatim.ui.ShowImageActivity;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.zalviren.kuxing.R;
import com.zalviren.kuxing.module.dynamic.ui.DynamicDetail;
import com.zalviren.kuxing.module.dynamic.ui.DynamicInform;
import com.zalviren.kuxing.utils.ui.UIHelper;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DynamicDetailTest extends DynamicCase {

    /** The detail screen as a feed row opens it (UIHelper.go2DynamicDetail), its first answers in. */
    private Activity detail(String id) throws InterruptedException {
        UIHelper.go2DynamicDetail(context, id);
        // The intent UIHelper started is taken from the application's shadow, and the activity is
        // created from it, so the screen receives exactly the extras a feed row passes.
        Intent intent = shadowOf((android.app.Application) context).getNextStartedActivity();
        Activity detail = start(DynamicDetail.class, intent);
        settleUntil(() -> text(detail, R.id.tv_content).length() > 0);
        settle(300);
        return detail;
    }

    /**
     * Returns 0 while the AdapterView has no adapter yet. This lets conditions polled by
     * settleUntil call it before the lists are bound.
     */
    private static int count(Activity a, int id) {
        return ((android.widget.AdapterView<?>) a.findViewById(id)).getAdapter() == null ? 0
                : ((android.widget.AdapterView<?>) a.findViewById(id)).getAdapter().getCount();
    }

    @Test
    public void detailShowsThePostItsCommentsAndLikersAndTakesAComment() throws Exception {
        signIn("1002");
        JsonArray comments = api.state.getAsJsonArray("dynamic_comments");
        // Twelve extra comments on post 5001 are added to the stub state, ids 6100 to 6111. With
        // the one seeded comment this makes 13, so the first page shows 10 and loading more adds 3
        // from page 2.
        for (int i = 0; i < 12; i++) {
            JsonObject c = new JsonObject();
            c.addProperty("id", String.valueOf(6100 + i));
            c.addProperty("post_id", "5001");
            c.addProperty("uid", "1001");
            c.addProperty("content", "回复" + i);
            c.addProperty("time", 1700020000 + i);
            comments.add(c);
        }
        Activity detail = detail("5001");
        assertEquals("今晚婚礼主持，欢迎围观", text(detail, R.id.tv_content));
        assertEquals("provider", text(detail, R.id.tv_username));
        assertEquals("北京市", text(detail, R.id.tv_address));
        // radio1 holds the comment count and radio2 the like count. "取消赞" on the like button means
        // 1002 has already liked 5001. btn_del stays hidden because 1002 is not the author.
        assertEquals("13", text(detail, R.id.radio1));
        assertEquals("1", text(detail, R.id.radio2));
        assertEquals("取消赞", text(detail, R.id.bottom_btn_2));
        assertEquals(View.GONE, detail.findViewById(R.id.btn_del).getVisibility());
        assertEquals(2, count(detail, R.id.gallery_list));
        assertEquals(1, count(detail, R.id.like_list));
        assertEquals(10, count(detail, R.id.comment_list));

        ((TwinklingRefreshLayout) detail.findViewById(R.id.refreshLayout)).startLoadMore();
        settleUntil(() -> count(detail, R.id.comment_list) == 13);
        assertEquals("2", api.last("dynamic", "comment_lists").params.get("curpage"));
        assertEquals(13, count(detail, R.id.comment_list));

        // bottom_btn_1 reveals the comment input layout, which must be visible before text can be
        // entered and submitted.
        detail.findViewById(R.id.bottom_btn_1).performClick();
        settle(100);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.comment_layout).getVisibility());
        ((EditText) detail.findViewById(R.id.edt_comment)).setText("我也去");
        detail.findViewById(R.id.btn_submit).performClick();
        settleUntil(() -> "14".equals(text(detail, R.id.radio1)));
        settle(300); // the count comes with the post's reload, the list with the comments' reload
        assertEquals("14", text(detail, R.id.radio1));
        // The stub state now holds 14 comments. The newest one, just submitted by 1002, heads the
        // list with the commenter name "buyer".
        assertEquals(14, comments.size());
        ListView list = detail.findViewById(R.id.comment_list);
        View first = list.getAdapter().getView(0, null, list);
        assertEquals("我也去", ((TextView) first.findViewById(R.id.tv_comment_content)).getText().toString());
        assertEquals("buyer", ((TextView) first.findViewById(R.id.tv_comment_name)).getText().toString());
    }

    @Test
    public void likeAndUnlikeInTheDetailFollowTheServer() throws Exception {
        signIn("1002");
        // Post 5003 starts unliked by 1002 with no likers. Each wait checks both the button label
        // and the liker views, so the asserts that follow see both updated.
        Activity detail = detail("5003");
        assertEquals("点赞", text(detail, R.id.bottom_btn_2));
        detail.findViewById(R.id.bottom_btn_2).performClick();
        settleUntil(() -> "取消赞".equals(text(detail, R.id.bottom_btn_2)) && count(detail, R.id.like_list) == 1);
        assertEquals("1", text(detail, R.id.radio2));
        assertEquals(1, count(detail, R.id.like_list));

        detail.findViewById(R.id.bottom_btn_2).performClick();
        settleUntil(() -> "点赞".equals(text(detail, R.id.bottom_btn_2))
                && detail.findViewById(R.id.like_empty).getVisibility() == View.VISIBLE);
        // After unliking, the count returns to "0" and the like_empty placeholder is shown in
        // place of the liker list.
        assertEquals("0", text(detail, R.id.radio2));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.like_empty).getVisibility());
    }

    @Test
    public void theAuthorDeletesTheirPost() throws Exception {
        signIn("1001");
        Activity detail = detail("5003");
        // Member 1001 wrote 5003, so the delete button is shown. Confirming deletes the post,
        // finishes the screen, and leaves two posts in the stub state.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.btn_del).getVisibility());
        detail.findViewById(R.id.btn_del).performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        settleUntil(detail::isFinishing);
        assertTrue(detail.isFinishing());
        assertEquals(2, api.state.getAsJsonArray("dynamic_posts").size());
    }

    @Test
    public void menuReportsOthersPostsOnlyAndPicturesOpenTheViewer() throws Exception {
        // On one's own post the menu's first entry only shows a toast refusing the report. On
        // another member's post the same entry opens DynamicInform with the post id and type
        // "dynamic".
        signIn("1001");
        Activity own = detail("5001");
        own.findViewById(R.id.imgv_title_right).performClick();
        ListView menu = shadowOf(own.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.paixu_list);
        menu.performItemClick(null, 0, 0);
        assertEquals("不能举报自己的动态", ShadowToast.getTextOfLatestToast());

        GridView pictures = own.findViewById(R.id.gallery_list);
        // Clicking the second picture cell opens ShowImageActivity at index 1, with both of the
        // post's two picture paths in "imgs".
        pictures.getAdapter().getView(1, null, pictures).findViewById(R.id.img_gallery).performClick();
        Intent viewer = next(own);
        assertEquals(ShowImageActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals(1, viewer.getIntExtra("index", -1));
        assertEquals(2, viewer.getStringArrayListExtra("imgs").size());

        settle(300);
        Activity other = detail("5002");
        other.findViewById(R.id.imgv_title_right).performClick();
        // The menu is looked up again from the latest popup, because the earlier reference belongs
        // to the first screen's popup.
        menu = shadowOf(other.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.paixu_list);
        menu.performItemClick(null, 0, 0);
        Intent inform = next(other);
        assertEquals(DynamicInform.class.getName(), inform.getComponent().getClassName());
        assertEquals("5002", inform.getStringExtra("id"));
        assertEquals("dynamic", inform.getStringExtra("type"));
    }
}
