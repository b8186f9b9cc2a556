/*
 * Checks MainActivity's home fragment, tapping each part to see what it opens. This covers
 * banners, top-10 rows, the VIP grid and news categories. It also covers region switching,
 * pull-to-refresh, the VIP area for a member, a non-member and a guest, and the offline case.
 * openHome starts the activity, keeps the HomeFragment's view in home, and waits for the category
 * grid and popularity rows to fill; every test calls it first and the helpers read from home. Web
 * targets come from the web_url extra of the next started intent. They are compared with detail
 * addresses built from Apis.buyerServiceDetail, a key and a goods id.
 */
package com.zalviren.kuxing.module.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zalviren.kuxing.AppCase;
import com.zalviren.kuxing.R;
import com.zalviren.kuxing.contant.Apis;
import com.zalviren.kuxing.module.login.ui.LoginActivity;
import com.zalviren.kuxing.module.main.ui.HomeFragment;
import com.zalviren.kuxing.module.main.ui.MainActivity;
import com.zalviren.kuxing.module.main.ui.NewsListActivity;
import com.zalviren.kuxing.utils.UserUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class HomeTest extends AppCase {

    /**
     * Both fields are set by openHome and shared by the helpers below.
     */
    private Activity main;
    private View home;

    private void openHome() throws InterruptedException {
        main = start(MainActivity.class);
        // Looks through the attached fragments for HomeFragment and keeps its root view; if none
        // is found, home stays null and every lookup fails.
        for (Fragment f : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeFragment) home = f.getView();
        }
        // Child views in both lists mean the data has loaded and been laid out, which the taps
        // below need.
        settleUntil(() -> grid(R.id.cover_list).getChildCount() > 0 && recycler(R.id.rv_popularity_view).getChildCount() > 0);
        settle(300);
        // Consuming that request keeps later next(main) calls pointed at the intents the taps
        // start.
        next(main); // the location permission request of the main screen
    }

    private RecyclerView recycler(int id) {
        return home.findViewById(id);
    }

    private GridView grid(int id) {
        return home.findViewById(id);
    }

    /** Taps the cell and returns the web address the opened page gets. */
    private String tapWeb(View cell) throws InterruptedException {
        cell.performClick();
        settle(200);
        // If the tap started nothing, next returns null and reading the extra throws, failing the
        // test.
        return next(main).getStringExtra("web_url");
    }

    private String detail(String key, String goodsId) {
        // For key 123456 and goods 2001 this is Apis.buyerServiceDetail followed by
        // ?key=123456&goods_id=2001.
        return Apis.buyerServiceDetail + "?key=" + key + "&goods_id=" + goodsId;
    }

    @Test
    public void homePageShowsItsSectionsAndOpensWhatTheyName() throws Exception {
        openHome();
        assertEquals("首页", ((TextView) home.findViewById(R.id.txt_title)).getText().toString());
        // The banner's ViewPager sits two levels down, as the first child of the first child.
        ViewPager banner = (ViewPager) ((ViewGroup) ((ViewGroup) home.findViewById(R.id.convenientBanner)).getChildAt(0)).getChildAt(0);
        assertEquals(2, banner.getAdapter().getCount());
        // the region 全国: both services on sale, most viewed / most collected first; one recommended
        assertEquals(2, recycler(R.id.rv_popularity_view).getAdapter().getItemCount());
        assertEquals(2, recycler(R.id.rv_collect_view).getAdapter().getItemCount());
        assertEquals(1, recycler(R.id.rv_recomend_view).getAdapter().getItemCount());
        // Row 0 of the popularity list opens goods 2001 and row 1 of the collect list opens goods
        // 2002; the key is 123456 because no one is signed in.
        assertEquals(detail("123456", "2001"), tapWeb(recycler(R.id.rv_popularity_view).getChildAt(0)));
        assertEquals(detail("123456", "2002"), tapWeb(recycler(R.id.rv_collect_view).getChildAt(1)));
        // With no region chosen, the top-10 request goes out with region 1.
        assertEquals("1", api.last("home", "top10").params.get("region_id"));
        // VIP services
        assertEquals(1, grid(R.id.vip_list).getChildCount());
        View vip = grid(R.id.vip_list).getChildAt(0);
        assertEquals("婚礼主持", ((TextView) vip.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("主持", ((TextView) vip.findViewById(R.id.tv_type)).getText().toString());
        assertEquals(detail("123456", "2001"), tapWeb(vip.findViewById(R.id.item_cover)));
        // a banner with a goods id opens the service, another address opens as it is
        banner.setCurrentItem(0);
        settle(100);
        // Page 0 carries goods 2001, so it builds the same detail address as the popularity row.
        assertEquals(detail("123456", "2001"), tapWeb(banner.getChildAt(0)));
        banner.setCurrentItem(1);
        settle(100);
        // Page 1's address is the api host plus /wap/tmpl/activity.html, passed through unchanged.
        assertEquals(api.host + "/wap/tmpl/activity.html", tapWeb(banner.getChildAt(1)));
        // the news categories open their article lists
        assertEquals(2, grid(R.id.cover_list).getChildCount());
        View cover = grid(R.id.cover_list).getChildAt(1);
        assertEquals("平台公告", ((TextView) cover.findViewById(R.id.tv_cover)).getText().toString());
        // Tapping the second category opens NewsListActivity with its name, ac_id 2 and the
        // current region id 1 as extras.
        cover.findViewById(R.id.item_cover).performClick();
        settle(100);
        Intent list = next(main);
        assertEquals(NewsListActivity.class.getName(), list.getComponent().getClassName());
        assertEquals("平台公告", list.getStringExtra("ac_name"));
        assertEquals("2", list.getStringExtra("ac_id"));
        assertEquals("1", list.getStringExtra("region_id"));
    }

    @Test
    public void choosingARegionReloadsTheNewsAndRefreshReloadsTheRest() throws Exception {
        openHome();
        TextView area = home.findViewById(R.id.btn_area);
        area.performClick();
        settle(100);
        // The region picker is a PopupWindow with three entries. Item 2 is the one shown as 上海 and
        // is sent as region_id 3.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView regions = popup.getContentView().findViewById(R.id.paixu_list);
        assertEquals(3, regions.getAdapter().getCount());
        shadowOf(regions).performItemClick(2);
        // Choosing a region reloads the category covers at once, so the test waits for that
        // request with region 3.
        settleUntil(() -> "3".equals(api.last("home", "article_class_cover_list").params.get("region_id")));
        settle(300);
        assertFalse(popup.isShowing());
        assertEquals("上海", area.getText().toString());
        assertEquals(1, grid(R.id.cover_list).getChildCount());
        assertEquals("上海活动", ((TextView) grid(R.id.cover_list).getChildAt(0).findViewById(R.id.tv_cover)).getText().toString());
        // the top-10 rows keep the old region until the page is refreshed
        assertEquals(2, recycler(R.id.rv_popularity_view).getAdapter().getItemCount());
        ((com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout) home.findViewById(R.id.refreshLayout)).startRefresh();
        // A refresh requests top10 again, now with the chosen region 3.
        settleUntil(() -> "3".equals(api.last("home", "top10").params.get("region_id")));
        settle(500);
        // Region 3 has one popular service, goods 2002, and no VIP services.
        assertEquals(1, recycler(R.id.rv_popularity_view).getAdapter().getItemCount());
        assertEquals(detail("123456", "2002"), tapWeb(recycler(R.id.rv_popularity_view).getChildAt(0)));
        assertEquals(0, grid(R.id.vip_list).getChildCount());
    }

    @Test
    public void vipAreaOpensTheShareListForMembersAndAsksOthersToUpgrade() throws Exception {
        // Gives member 1001 VIP level 1 in the server state before signing in, so the VIP check
        // passes for this member.
        api.state.getAsJsonObject("vip_levels").addProperty("1001", 1);
        signIn("1001");
        openHome();
        home.findViewById(R.id.vip_layout).performClick();
        settleUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        // A member goes to Apis.viewShare with their own key.
        assertEquals(Apis.viewShare + "?key=" + member("1001").get("key").getAsString(), next(main).getStringExtra("web_url"));

        // Switches to member 1002, who is given no VIP level, without restarting the screen.
        UserUtils.loginOut(context);
        signIn("1002");
        home.findViewById(R.id.vip_layout).performClick();
        settleUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("只有会员才可以看哦-", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // Only the dialog appears; nothing is started until its positive button is pressed.
        assertNull(next(main));
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle(100);
        // The positive button opens Apis.myVip with member 1002's key.
        assertEquals(Apis.myVip + "?key=" + member("1002").get("key").getAsString(), next(main).getStringExtra("web_url"));
    }

    @Test
    public void vipAreaAsksAGuestToSignIn() throws Exception {
        openHome();
        // With no one signed in, the VIP area starts LoginActivity rather than a web page.
        home.findViewById(R.id.vip_layout).performClick();
        settleUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), next(main).getComponent().getClassName());
    }

    @Test
    public void offlineHomeTellsAndLoadsNothing() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the app see no connection.
        shadowOf(cm).setActiveNetworkInfo(null);
        openHome();
        // Offline, the home screen shows the not_network toast and sends no top10 request, so the
        // category grid stays empty.
        assertEquals(context.getString(R.string.not_network), ShadowToast.getTextOfLatestToast());
        assertNull(api.last("home", "top10"));
        assertEquals(0, grid(R.id.cover_list).getChildCount());
    }
}
