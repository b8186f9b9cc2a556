/*
 * Tests the article list opened from a home category. It covers the title, rows and their time
 * format, and the detail page a row opens. It also covers paging fifteen at a time with load more
 * and refresh, the empty state, and a guest meeting a server error. openList starts a bare
 * Activity, calls UIHelper.go2ArticleList from it and opens the resulting screen. It then waits
 * for the first article_list request and a short settle before returning.
 */
package com.zalviren.kuxing.module.main;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.zalviren.kuxing.AppCase;
import com.zalviren.kuxing.R;
import com.zalviren.kuxing.contant.Apis;
import com.zalviren.kuxing.module.login.ui.LoginActivity;
import com.zalviren.kuxing.utils.DateUtils;
import com.zalviren.kuxing.utils.ui.UIHelper;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class NewsListTest extends AppCase {

    /** Opens the list the way a home page category cell does. */
    private Activity openList(String name, String acId, String regionId) throws Exception {
        // The bare Activity gives go2ArticleList an activity to start from, so open can pick up
        // the list it launches.
        Activity from = start(android.app.Activity.class);
        UIHelper.go2ArticleList(from, name, acId, regionId);
        Activity list = open(from);
        // Waits for the request to be recorded, then settles so the reply is bound before rows are
        // read.
        settleUntil(() -> api.last("article", "article_list") != null);
        settle(500);
        return list;
    }

    private RecyclerView rows(Activity list) {
        return list.findViewById(R.id.recyclerView);
    }

    @Test
    public void categoryListShowsItsArticlesNewestFirstAndOpensOne() throws Exception {
        signIn("1002");
        Activity list = openList("行业资讯", "1", "1");
        assertEquals("行业资讯", ((TextView) list.findViewById(R.id.title_tv)).getText().toString());
        // The first load asks for page 1 with a size of 15.
        assertEquals("15", api.last("article", "article_list").params.get("size"));
        assertEquals("1", api.last("article", "article_list").params.get("curpage"));
        assertEquals(2, rows(list).getAdapter().getItemCount());
        View first = rows(list).getChildAt(0);
        assertEquals("翻译服务新规", text(first, R.id.title_tv));
        assertEquals("陪同翻译需持证上岗", text(first, R.id.content_tv));
        // The expected time goes through DateUtils with the same MM-dd HH:mm pattern, so the check
        // does not depend on the test machine's time zone.
        assertEquals(DateUtils.stampToDate("MM-dd HH:mm", 1700086400000L), text(first, R.id.time_tv));
        assertEquals("婚庆行业年度报告", text(rows(list).getChildAt(1), R.id.title_tv));
        // With rows present the empty view is hidden.
        assertEquals(View.GONE, list.findViewById(R.id.empty_rlt).getVisibility());

        first.findViewById(R.id.root).performClick();
        settle(100);
        Intent page = next(list);
        // The detail address is Apis.news_detail with member 1002's key and article 502, the id of
        // the first row.
        assertEquals(Apis.news_detail + "?key=" + member("1002").get("key").getAsString() + "&article_id=502",
                page.getStringExtra("web_url"));
        assertEquals("翻译服务新规", page.getStringExtra("title"));
        // imageUrl is the article cover, the file news_cover.png at the api file address.
        assertEquals(api.fileUrl("news_cover.png"), page.getStringExtra("imageUrl"));
        list.findViewById(R.id.backIv).performClick();
        assertTrue(list.isFinishing());
    }

    @Test
    public void moreArticlesLoadFifteenAPage() throws Exception {
        signIn("1002");
        JsonArray articles = api.state.getAsJsonArray("articles");
        // Adds 16 deep copies of the first article, ids 600 to 615, each a minute older than the
        // previous one. The copies keep every other field of the original.
        for (int i = 0; i < 16; i++) {
            JsonObject a = articles.get(0).getAsJsonObject().deepCopy();
            a.addProperty("article_id", String.valueOf(600 + i));
            a.addProperty("article_title", "旧闻" + i);
            a.addProperty("article_time", 1600000000L - i * 60);
            articles.add(a);
        }
        Activity list = openList("行业资讯", "1", "1");
        // With the two seeded articles the category now holds 18, so page 1 shows 15.
        assertEquals(15, rows(list).getAdapter().getItemCount());
        ((TwinklingRefreshLayout) list.findViewById(R.id.refreshLayout)).startLoadMore();
        settleUntil(() -> "2".equals(api.last("article", "article_list").params.get("curpage")));
        settle(500);
        // Page 2 appends the remaining 3, giving 18.
        assertEquals(18, rows(list).getAdapter().getItemCount());
        // a refresh starts again at the first page
        ((TwinklingRefreshLayout) list.findViewById(R.id.refreshLayout)).startRefresh();
        settleUntil(() -> "1".equals(api.last("article", "article_list").params.get("curpage")));
        settle(500);
        // A refresh replaces the rows with page 1 again, 15, rather than adding to them.
        assertEquals(15, rows(list).getAdapter().getItemCount());
    }

    @Test
    public void emptyCategoryShowsTheEmptyState() throws Exception {
        signIn("1002");
        Activity list = openList("平台公告", "2", "1");
        // Category 2 in region 1 has no articles, so the empty view shows and no screen is
        // started.
        assertEquals(0, rows(list).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, list.findViewById(R.id.empty_rlt).getVisibility());
        assertNull(next(list));
    }

    @Test
    public void guestIsSentToSignInAndServerErrorsAreShown() throws Exception {
        // Category 9 does not exist: the server's error text is toasted, and with no one signed in
        // the list also starts LoginActivity.
        Activity list = openList("行业资讯", "9", "1");
        assertEquals("分类不存在", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), next(list).getComponent().getClassName());
    }
}
