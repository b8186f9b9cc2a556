/*
 * Robolectric tests of the service tab in MainActivity, its filter dialog, CitySelectActivity,
 * ServerFilterActivity and SearchServerActivity, run against the stub ApiServer held in api. Tests
 * seed extra services by copying seeded goods inside api.state, drive the screens with clicks and
 * scrolls, and wait with settleUntil until a list or request changes. They then check both the
 * rows the adapters hold and the parameters of the requests recorded in api.calls. filterCall
 * selects the latest goods_list_filter request for one store kind, so each check looks at the most
 * recent load of that tab's list.
 */
package com.zalviren.kuxing.module.server;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zalviren.kuxing.AppCase;
import com.zalviren.kuxing.R;
import com.zalviren.kuxing.module.main.ui.MainActivity;
import com.zalviren.kuxing.module.server.adapter.easyadapter.RecyclerArrayAdapter;
import com.zalviren.kuxing.module.server.entity.SearchPeopleResultBean;
import com.zalviren.kuxing.module.server.entity.SellerMainBean;
import com.zalviren.kuxing.module.server.ui.CitySelectActivity;
import com.zalviren.kuxing.module.server.ui.CommonPersonalFragment;
import com.zalviren.kuxing.module.server.ui.SearchServerActivity;
import com.zalviren.kuxing.module.server.ui.SellerIdentifyFragment;
import com.zalviren.kuxing.module.server.ui.ServerFilterActivity;
import com.zalviren.kuxing.stub.ApiServer;
import com.zalviren.kuxing.stub.Endpoints;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Service search: the provider lists of the service tab, the filter, the city picker and the search. */
public class ServiceSearchTest extends AppCase {

    @Test
    public void serviceTabListsEachStoreKindAndARowOpensTheService() throws Exception {
        // Copies seeded goods 2001 as 2004 with a new name and a 5.0 star score. The seller list
        // then shows the copy before 婚礼主持, which is goods 2001, and the personal list shows its
        // single seeded service. The first load of both kinds asks for curpage 1, size 10 and
        // evaluation_good_order 1.
        addGoods("2001", "2004", "goods_name", "婚礼跟拍", "evaluation_goods_star", "5.0");
        signIn("1001");
        MainActivity main = openServiceTab();
        RecyclerView sellers = list(main, SellerIdentifyFragment.class, R.id.seller_identify_list);
        RecyclerView personal = list(main, CommonPersonalFragment.class, R.id.common_personal_list);
        assertEquals(Arrays.asList("婚礼跟拍", "婚礼主持"), names(sellers));
        assertEquals(Arrays.asList("商务翻译"), names(personal));
        Map<String, String> sent = filterCall("1").params;
        assertEquals("1", sent.get("curpage"));
        assertEquals("10", sent.get("size"));
        assertEquals("1", sent.get("evaluation_good_order"));
        assertEquals("1", filterCall("0").params.get("evaluation_good_order"));

        // Row 1 is goods 2001. Its price is shown with ￥ and two decimals, and a tap opens the
        // service details page with its goods id and the key the test expects for member 1001.
        View row = sellers.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("婚礼主持", ((TextView) row.findViewById(R.id.item_seller_title)).getText().toString());
        assertEquals("￥1000.00", ((TextView) row.findViewById(R.id.item_seller_price)).getText().toString());
        assertEquals("北京市", ((TextView) row.findViewById(R.id.item_seller_address)).getText().toString());
        row.performClick();
        String url = started(main, "TencentWebViewActivity").getStringExtra("web_url");
        assertTrue(url, url.contains("buyer_service_details.html") && url.contains("goods_id=2001")
                && url.contains("key=key1001"));
    }

    @Test
    public void sortButtonsReloadFromPageOneAndScrollingLoadsTheNextPage() throws Exception {
        // Adds eleven personal services, 3010 to 3020, named 翻译0 to 翻译10, with goods_addtime
        // rising with i from 1800000010 to 1800000020. Together with the seeded 商务翻译 they make 12
        // rows across two pages of 10.
        for (int i = 0; i < 11; i++) {
            addGoods("2002", "30" + (10 + i), "goods_name", "翻译" + i, "goods_addtime", "18000000" + (10 + i));
        }
        MainActivity main = openServiceTab();
        RecyclerView personal = list(main, CommonPersonalFragment.class, R.id.common_personal_list);
        assertEquals(10, names(personal).size());
        View fragment = fragment(main, CommonPersonalFragment.class).getView();
        // btn2 reloads from page one by add time: the request has goods_addtime 1,
        // evaluation_good_order 0 and curpage 1, and the newest service, 翻译10, comes first,
        // followed by 翻译9.
        fragment.findViewById(R.id.btn2).performClick();
        settleUntil(() -> names(personal).size() == 10 && names(personal).get(0).equals("翻译10"));
        Map<String, String> sent = filterCall("0").params;
        assertEquals("1", sent.get("goods_addtime"));
        assertEquals("0", sent.get("evaluation_good_order"));
        assertEquals("1", sent.get("curpage"));
        assertEquals("翻译9", names(personal).get(1));

        // Scrolling far past the end requests curpage 2 and appends the last two rows, leaving
        // 商务翻译 at index 11.
        personal.scrollBy(0, 100000);
        settleUntil(() -> names(personal).size() == 12);
        assertEquals("2", filterCall("0").params.get("curpage"));
        assertEquals("商务翻译", names(personal).get(11));

        // 预约时间: the service booked on the latest day first
        for (String[] booked : new String[][]{{"3015", "2027-03-01"}, {"3012", "2027-04-01"}}) {
            JsonObject booking = new JsonObject();
            booking.addProperty("goods_id", booked[0]);
            booking.addProperty("schedule_date", booked[1]);
            api.state.getAsJsonArray("schedules").add(booking);
        }
        fragment.findViewById(R.id.btn3).performClick();
        // Waiting on both order_time 1 and a list back at 10 rows makes sure the reload from page
        // one has replaced the 12 appended rows before the order is checked.
        settleUntil(() -> "1".equals(filterCall("0").params.get("order_time")) && names(personal).size() == 10);
        assertEquals("1", filterCall("0").params.get("order_time"));
        assertEquals(Arrays.asList("翻译2", "翻译5"), names(personal).subList(0, 2));
    }

    @Test
    public void filterDialogChoicesAndCityReachTheShownListAndResetClearsThem() throws Exception {
        // Two seller copies of 2001 are added: one located in city 201, and one whose class list
        // holds only class 12. Neither passes a filter on city 101 and class 11, so only the
        // seeded 婚礼主持 remains after the filter.
        addGoods("2001", "2004", "goods_name", "沪上主持", "goods_server_location_city_id", "201");
        addGoods("2001", "2005", "goods_name", "京城化妆", "goods_class_list", "12");
        signIn("1001");
        MainActivity main = openServiceTab();
        RecyclerView sellers = list(main, SellerIdentifyFragment.class, R.id.seller_identify_list);
        assertEquals(3, names(sellers).size());

        main.findViewById(R.id.filter_text).performClick();
        settleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog filter = ShadowDialog.getLatestDialog();
        assertEquals("筛选 - 商家", ((TextView) filter.findViewById(R.id.title_tv)).getText().toString());
        // The seller dialog has three sections: the service type section with 4 chips, then the
        // sections that give the price range <2K and the star value 4. Picking row 1 of type 1's
        // sub-category dialog, which lists 3 rows, yields class id 11.
        ViewGroup sections = filter.findViewById(R.id.content_llt);
        assertEquals(3, sections.getChildCount());
        AbsListView types = sections.getChildAt(0).findViewById(R.id.grid_view);
        assertEquals(4, types.getAdapter().getCount());
        assertEquals(3, pickSubCategory(types, 1, 1));
        tap(sections.getChildAt(1).findViewById(R.id.grid_view), 1);
        tap(sections.getChildAt(2).findViewById(R.id.grid_view), 4);

        // Confirming with nothing picked keeps the city page open. Left row 3 shows its two
        // cities, then left row 1 shows 北京市, and confirming closes the page and writes province
        // and city, separated by three spaces, into city_result.
        filter.findViewById(R.id.city_select_layout).performClick();
        Activity cities = open(main, CitySelectActivity.class);
        settleUntil(() -> ((AbsListView) cities.findViewById(R.id.left_list_view)).getCount() == 4);
        AbsListView left = cities.findViewById(R.id.left_list_view);
        AbsListView right = cities.findViewById(R.id.right_list_view);
        cities.findViewById(R.id.select_ensure).performClick();
        settle(100);
        assertFalse("nothing picked yet", cities.isFinishing());
        left.performItemClick(null, 3, 3);
        assertEquals(Arrays.asList("石家庄市", "保定市"), texts(right));
        left.performItemClick(null, 1, 1);
        assertEquals(Arrays.asList("北京市"), texts(right));
        cities.findViewById(R.id.select_ensure).performClick();
        assertTrue(cities.isFinishing());
        assertEquals("北京   北京市", ((TextView) filter.findViewById(R.id.city_result)).getText().toString());

        // Confirming the dialog sends goods_server_city_id 101, goods_class_id 11,
        // goods_price_rang <2K and evaluation_good_star 4, and hides the dialog.
        filter.findViewById(R.id.filter_ensure).performClick();
        settleUntil(() -> names(sellers).size() == 1);
        Map<String, String> sent = filterCall("1").params;
        assertEquals("101", sent.get("goods_server_city_id"));
        assertEquals("11", sent.get("goods_class_id"));
        assertEquals("<2K", sent.get("goods_price_rang"));
        assertEquals("4", sent.get("evaluation_good_star"));
        assertEquals(Arrays.asList("婚礼主持"), names(sellers));
        assertFalse(filter.isShowing());

        // Opening the filter again shows the same Dialog object. Reset sets the city back to 全国,
        // and the next request sends city 0 with no class, price or star parameter; class_list was
        // requested only once across both openings.
        main.findViewById(R.id.filter_text).performClick();
        settle(200);
        assertTrue("the dialog is built once and shown again", filter.isShowing());
        filter.findViewById(R.id.filter_reset).performClick();
        assertEquals("全国", ((TextView) filter.findViewById(R.id.city_result)).getText().toString());
        filter.findViewById(R.id.filter_ensure).performClick();
        settleUntil(() -> names(sellers).size() == 3);
        sent = filterCall("1").params;
        assertEquals(3, names(sellers).size());
        assertEquals("0", sent.get("goods_server_city_id"));
        assertNull(sent.get("goods_class_id"));
        assertFalse(sent.containsKey("goods_price_rang") || sent.containsKey("evaluation_good_star"));
        assertEquals(1, calls("seller_goods", "class_list").size());
    }

    @Test
    public void personalFilterSendsThePickedSubCategoryAndResetClearsIt() throws Exception {
        // The personal tab's dialog is titled 个人. Picking row 2 of type 1's sub-categories sends
        // goods_class_id 12, and after reset the next request, noticed by a rise in the call
        // count, carries no class.
        signIn("1002");
        MainActivity main = openServiceTab();
        ((ViewPager) main.findViewById(R.id.server_view_pager)).setCurrentItem(1);
        main.findViewById(R.id.filter_text).performClick();
        settleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog filter = ShadowDialog.getLatestDialog();
        assertEquals("筛选 - 个人", ((TextView) filter.findViewById(R.id.title_tv)).getText().toString());
        ViewGroup sections = filter.findViewById(R.id.content_llt);
        pickSubCategory(sections.getChildAt(0).findViewById(R.id.grid_view), 1, 2);
        filter.findViewById(R.id.filter_ensure).performClick();
        settleUntil(() -> "12".equals(filterCall("0").params.get("goods_class_id")));
        assertEquals("12", filterCall("0").params.get("goods_class_id"));

        main.findViewById(R.id.filter_text).performClick();
        settle(200);
        int loads = calls("goods", "goods_list_filter").size();
        filter.findViewById(R.id.filter_reset).performClick();
        filter.findViewById(R.id.filter_ensure).performClick();
        settleUntil(() -> calls("goods", "goods_list_filter").size() > loads);
        assertNull(filterCall("0").params.get("goods_class_id"));
    }

    @Test
    public void cityListIsFetchedOnceThenServedFromTheCache() throws Exception {
        // The first page fetches area_list, and left row 0 holds only 全国. The stub's area_list is
        // then emptied, so a second page that still shows four provinces while one area_list call
        // is recorded shows that the list was cached.
        Intent pick = new Intent(context, CitySelectActivity.class).putExtra("position", 1);
        Activity first = start(CitySelectActivity.class, pick);
        settleUntil(() -> ((AbsListView) first.findViewById(R.id.left_list_view)).getCount() == 4);
        AbsListView left = first.findViewById(R.id.left_list_view);
        left.performItemClick(null, 0, 0);
        assertEquals(Arrays.asList("全国"), texts(first.findViewById(R.id.right_list_view)));
        api.state.add("area_list", new JsonArray());
        Activity second = start(CitySelectActivity.class, pick);
        assertEquals(4, ((AbsListView) second.findViewById(R.id.left_list_view)).getCount());
        assertEquals(1, calls("common", "area_list").size());
    }

    @Test
    public void filterNeedsASignInAndServiceTypes() throws Exception {
        // With no member signed in, both filter_text and line_filter_layout start LoginActivity.
        // After signIn, an empty service_types list makes the filter show the toast 筛选项不可用.
        MainActivity main = openServiceTab();
        main.findViewById(R.id.filter_text).performClick();
        settle(100);
        started(main, "LoginActivity");
        main.findViewById(R.id.line_filter_layout).performClick();
        started(main, "LoginActivity");

        signIn("1001");
        api.state.add("service_types", new JsonArray());
        main.findViewById(R.id.filter_text).performClick();
        settleUntil(() -> "筛选项不可用".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("筛选项不可用", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void searchFindsServicesAndPeopleAndShowsTheEmptyLayout() throws Exception {
        // Eleven personal copies named 陪同翻译0 to 陪同翻译10, plus the seeded service, make two pages of
        // results for 翻译. The query is sent trimmed, the second page is requested with curpage 2,
        // and the empty layout stays hidden.
        for (int i = 0; i < 11; i++) addGoods("2002", "30" + (10 + i), "goods_name", "陪同翻译" + i);
        signIn("1002");
        MainActivity main = openServiceTab();
        main.findViewById(R.id.line_filter_layout).performClick();
        Activity search = open(main, SearchServerActivity.class);
        RecyclerView services = search.findViewById(R.id.search_server_recycler);
        ((EditText) search.findViewById(R.id.search_server_edit)).setText(" 翻译 ");
        search.findViewById(R.id.search_server_search_text).performClick();
        settleUntil(() -> names(services).size() == 10);
        assertEquals("翻译", api.last("goods", "goods_list_search").params.get("qstr"));
        services.scrollBy(0, 100000);
        settleUntil(() -> names(services).size() == 12);
        assertEquals("2", api.last("goods", "goods_list_search").params.get("curpage"));
        assertEquals(View.GONE, search.findViewById(R.id.empty_layout).getVisibility());
        services.scrollToPosition(0);
        settle(100);
        // Row 0 is goods 2002, and a tap opens its details in WebViewPageActivity.
        services.findViewHolderForAdapterPosition(0).itemView.performClick();
        String url = started(search, "WebViewPageActivity").getStringExtra("web_url");
        assertTrue(url, url.contains("buyer_service_details.html") && url.contains("goods_id=2002"));

        // A copy with store_cws 0 shows R.mipmap.cha as the first badge image of its row. A query
        // that matches nothing then shows the empty layout.
        addGoods("2002", "3099", "goods_name", "婚礼摄影", "store_cws", "0");
        ((EditText) search.findViewById(R.id.search_server_edit)).setText("摄影");
        search.findViewById(R.id.search_server_search_text).performClick();
        settleUntil(() -> names(services).equals(Arrays.asList("婚礼摄影")));
        ViewGroup badges = row(services, 0).findViewById(R.id.search_result_container);
        assertEquals("a store scored 0 has the poor badge", R.mipmap.cha,
                shadowOf(((ImageView) badges.getChildAt(0)).getDrawable()).getCreatedFromResId());

        ((EditText) search.findViewById(R.id.search_server_edit)).setText("没有的服务");
        search.findViewById(R.id.search_server_search_text).performClick();
        settleUntil(() -> names(services).isEmpty());
        assertEquals(View.VISIBLE, search.findViewById(R.id.empty_layout).getVisibility());

        ((ViewPager) search.findViewById(R.id.server_search_view_pager)).setCurrentItem(1);
        RecyclerView people = search.findViewById(R.id.search_people_recycler);
        ((EditText) search.findViewById(R.id.search_people_edit)).setText("er");
        search.findViewById(R.id.search_people_search_text).performClick();
        settleUntil(() -> names(people).size() == 2);
        assertEquals(Arrays.asList("provider", "buyer"), names(people));
        people.findViewHolderForAdapterPosition(0).itemView.performClick();
        url = started(search, "WebViewPageActivity").getStringExtra("web_url");
        assertTrue(url, url.contains("user_personal.html") && url.contains("member_id=1001")
                && url.contains("user_id=1002"));
        ((EditText) search.findViewById(R.id.search_people_edit)).setText("nobody");
        search.findViewById(R.id.search_people_search_text).performClick();
        settleUntil(() -> names(people).isEmpty());
        assertEquals(View.VISIBLE, search.findViewById(R.id.search_people_empty_layout).getVisibility());
    }

    @Test
    public void filterPageSendsItsChoiceOnceToTheListOfItsTab() throws Exception {
        MainActivity main = openServiceTab();
        RecyclerView personal = list(main, CommonPersonalFragment.class, R.id.common_personal_list);
        // A page started with type 1 builds its three sections once class_list returns. Confirming
        // finishes the page and reloads the personal list with class 11 and <2K, a combination no
        // row matches.
        ServerFilterActivity page = start(ServerFilterActivity.class,
                new Intent(context, ServerFilterActivity.class).putExtra("type", 1));
        settleUntil(() -> ((ViewGroup) page.findViewById(R.id.content_llt)).getChildCount() == 3);
        ViewGroup sections = page.findViewById(R.id.content_llt);
        pickSubCategory(sections.getChildAt(0).findViewById(R.id.grid_view), 1, 1);
        tap(sections.getChildAt(1).findViewById(R.id.grid_view), 1);
        page.findViewById(R.id.filter_ensure).performClick();
        assertTrue(page.isFinishing());
        settleUntil(() -> "<2K".equals(filterCall("0").params.get("goods_price_rang")));
        settleUntil(() -> names(personal).isEmpty());
        assertTrue(names(personal).isEmpty());
        assertEquals("11", filterCall("0").params.get("goods_class_id"));
        // A second tap on confirm of the finishing page must add no goods_list_filter request.
        int loads = calls("goods", "goods_list_filter").size();
        page.findViewById(R.id.filter_ensure).performClick();
        settle(300);
        assertEquals("a second tap sends nothing", loads, calls("goods", "goods_list_filter").size());

        // A fresh page whose choice is reset before confirming sends a request without
        // goods_class_id.
        ServerFilterActivity again = start(ServerFilterActivity.class,
                new Intent(context, ServerFilterActivity.class).putExtra("type", 1));
        settleUntil(() -> ((ViewGroup) again.findViewById(R.id.content_llt)).getChildCount() == 3);
        pickSubCategory(((ViewGroup) again.findViewById(R.id.content_llt)).getChildAt(0).findViewById(R.id.grid_view), 1, 1);
        click(again, R.id.filter_reset);
        again.findViewById(R.id.filter_ensure).performClick();
        settleUntil(() -> calls("goods", "goods_list_filter").size() > loads);
        assertNull(filterCall("0").params.get("goods_class_id"));

        // Makes class_list fail with 系统繁忙; the page must show that text as a toast and build no
        // sections. Endpoints.register(api) sits in finally, so it runs whether or not the
        // assertions pass.
        api.on("seller_goods", "class_list", (a, call) -> {
            throw new ApiServer.ApiError("系统繁忙");
        });
        try {
            ServerFilterActivity failed = start(ServerFilterActivity.class,
                    new Intent(context, ServerFilterActivity.class).putExtra("type", 1));
            settleUntil(() -> "系统繁忙".equals(ShadowToast.getTextOfLatestToast()));
            assertEquals("系统繁忙", ShadowToast.getTextOfLatestToast());
            assertEquals(0, ((ViewGroup) failed.findViewById(R.id.content_llt)).getChildCount());
        } finally {
            Endpoints.register(api);
        }
    }

    // --- helpers ---

    private MainActivity openServiceTab() throws InterruptedException {
        // Starts MainActivity, switches to the mall tab, and waits for at least two
        // goods_list_filter calls, one for each store kind, then settles further so both lists
        // have shown their rows.
        MainActivity main = start(MainActivity.class);
        main.findViewById(R.id.rbTabMall).performClick();
        settleUntil(() -> calls("goods", "goods_list_filter").size() >= 2);
        settle(300);
        return main;
    }

    /** The intent of the screen of this class the activity started (others it started are skipped). */
    private static Intent started(Activity from, String simpleName) {
        // Takes started intents in order; any that target another class are consumed on the way.
        // Matching on a dot plus the simple name avoids a hit on a class whose simple name merely
        // ends with the same letters.
        for (Intent i = next(from); i != null; i = next(from)) {
            if (i.getComponent() != null && i.getComponent().getClassName().endsWith("." + simpleName)) return i;
        }
        throw new AssertionError(simpleName + " not started");
    }

    /**
     * Finds the intent started for type and starts that activity with it, failing the test if no
     * such intent was started.
     */
    private static <T extends Activity> T open(Activity from, Class<T> type) {
        return start(type, started(from, type.getSimpleName()));
    }

    /** A copy of a seeded service under a new id with some fields changed ("goods_class_list" takes a class id). */
    private void addGoods(String fromId, String newId, String... fieldValues) {
        // Finds fromId in the stub's goods array and deep copies it, so the seeded item is left
        // unchanged, then appends the copy. fieldValues are name/value pairs, and goods_class_list
        // replaces the whole class list with one entry: 12 gives [{goods_class_id: 12}]. An
        // unknown fromId fails the test.
        JsonArray goods = api.state.getAsJsonArray("goods");
        for (JsonElement e : goods) {
            if (!e.getAsJsonObject().get("goods_id").getAsString().equals(fromId)) continue;
            JsonObject copy = e.getAsJsonObject().deepCopy();
            copy.addProperty("goods_id", newId);
            for (int i = 0; i < fieldValues.length; i += 2) {
                if (fieldValues[i].equals("goods_class_list")) {
                    JsonObject c = new JsonObject();
                    c.addProperty("goods_class_id", fieldValues[i + 1]);
                    JsonArray list = new JsonArray();
                    list.add(c);
                    copy.add("goods_class_list", list);
                } else {
                    copy.addProperty(fieldValues[i], fieldValues[i + 1]);
                }
            }
            goods.add(copy);
            return;
        }
        throw new AssertionError("no goods " + fromId);
    }

    private List<ApiServer.Call> calls(String act, String op) {
        List<ApiServer.Call> out = new ArrayList<>();
        // Reads api.calls under its own monitor, since requests can be recorded while the test
        // reads it; returning a copy lets callers iterate without holding the lock.
        synchronized (api.calls) {
            for (ApiServer.Call c : api.calls) if (c.act.equals(act) && c.op.equals(op)) out.add(c);
        }
        return out;
    }

    /** The last filter-list call of the store kind (1 seller-identified, 0 personal). */
    private ApiServer.Call filterCall(String storeAuthType) {
        // Scans from the end so that the most recent call for the store kind wins: after btn2
        // reloads the personal list, filterCall("0") returns that reload rather than the first
        // load.
        List<ApiServer.Call> all = calls("goods", "goods_list_filter");
        for (int i = all.size() - 1; i >= 0; i--) {
            if (storeAuthType.equals(all.get(i).params.get("store_auth_type"))) return all.get(i);
        }
        throw new AssertionError("no filter call for " + storeAuthType);
    }

    private static Fragment fragment(FragmentActivity activity, Class<?> type) {
        return find(activity.getSupportFragmentManager(), type);
    }

    /**
     * Depth-first search through each fragment and its child fragments; returns the first instance
     * of type, or null if none is found.
     */
    private static Fragment find(FragmentManager fm, Class<?> type) {
        for (Fragment f : fm.getFragments()) {
            if (type.isInstance(f)) return f;
            Fragment inner = find(f.getChildFragmentManager(), type);
            if (inner != null) return inner;
        }
        return null;
    }

    private static RecyclerView list(FragmentActivity activity, Class<?> type, int id) {
        return fragment(activity, type).getView().findViewById(id);
    }

    /** Names of the rows the list's adapter holds (services or people). */
    private static List<String> names(RecyclerView list) {
        // Reads the adapter's data rather than the laid-out rows, so rows off screen count too.
        // Every item that is not a SellerMainBean is cast to SearchPeopleResultBean.
        List<String> out = new ArrayList<>();
        for (Object o : ((RecyclerArrayAdapter<?>) list.getAdapter()).getAllData()) {
            out.add(o instanceof SellerMainBean ? ((SellerMainBean) o).getGoods_name()
                    : ((SearchPeopleResultBean) o).getMember_name());
        }
        return out;
    }

    private static List<String> texts(AbsListView list) {
        List<String> out = new ArrayList<>();
        // Builds each row view from the adapter instead of reading the children, so rows that are
        // not laid out are included.
        for (int i = 0; i < list.getCount(); i++) {
            View v = list.getAdapter().getView(i, null, list);
            out.add(((TextView) v.findViewById(R.id.left_text)).getText().toString());
        }
        return out;
    }

    /** Taps the type chip and picks the sub-category at this row of its dialog (0 is 全部); gives the dialog's row count. */
    private static int pickSubCategory(AbsListView types, int type, int child) throws InterruptedException {
        // The tap opens the sub-category dialog, which is taken as the latest dialog. The chosen
        // row is clicked and the positive button confirms it before the row count is read.
        tap(types, type);
        AlertDialog children = (AlertDialog) ShadowDialog.getLatestDialog();
        settle(100);
        children.getListView().performItemClick(children.getListView().getChildAt(child), child, child);
        children.getButton(Dialog.BUTTON_POSITIVE).performClick();
        return children.getListView().getCount();
    }

    /** A tap on the grid cell at this position (the chip text, or the cell itself for the stars). */
    private static void tap(AbsListView grid, int position) throws InterruptedException {
        settle(100);
        // getChildAt takes an index among visible children, so the adapter position is shifted by
        // the first visible one. If the cell holds an item_filter_text chip with a click listener,
        // the chip receives the click; otherwise the cell does.
        View cell = grid.getChildAt(position - grid.getFirstVisiblePosition());
        View chip = cell.findViewById(R.id.item_filter_text);
        (chip != null && chip.hasOnClickListeners() ? chip : cell).performClick();
        settle(100);
    }
}
