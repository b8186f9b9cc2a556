/*
 * Robolectric tests of the mine tab and the screens it opens. They check what members 1001 and
 * 1002 see, the web_url or activity each entry starts, the flow-analysis and service-statistics
 * screens, favourites, scanning QR pictures and setting a pay password. Each test signs a member
 * in or stays signed out, starts a screen and waits for it to settle. It then asserts on views, on
 * the calls api recorded and on api.state. openMine keeps the main activity in a field because tap
 * reads the next started intent from it.
 */
package com.zalviren.kuxing.module.mine;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.zalviren.kuxing.R;
import com.zalviren.kuxing.contant.Apis;
import com.zalviren.kuxing.module.login.ui.LoginActivity;
import com.zalviren.kuxing.module.login.ui.RegisterTypeActivity;
import com.zalviren.kuxing.module.main.ui.MainActivity;
import com.zalviren.kuxing.module.mine.ui.FavoritesActivity;
import com.zalviren.kuxing.module.mine.ui.FlowAnalysisActivity;
import com.zalviren.kuxing.module.mine.ui.ScanCodeActivity;
import com.zalviren.kuxing.module.mine.ui.ScanResultActivity;
import com.zalviren.kuxing.module.mine.ui.ServerDetailListActivity;
import com.zalviren.kuxing.module.mine.ui.SetPasswordActivity;
import com.zalviren.kuxing.module.setting.ui.SettingActivity;
import com.zalviren.kuxing.utils.Settings;
import com.zalviren.kuxing.web.ui.TencentWebViewActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MineTabTest extends MineCase {

    /**
     * openMine sets this field and tap reads it. It stays null in tests that never call openMine,
     * so tap only works after openMine.
     */
    private MainActivity main;

    private View openMine(String memberId) throws Exception {
        // A null id means signed out. No member is signed in, and the wait on the id label below
        // is skipped too.
        if (memberId != null) signIn(memberId);
        main = start(MainActivity.class, new Intent(context, MainActivity.class));
        View mine = mineTab(main);
        // Drains the intents started at launch, so the next tap reads the intent of the entry it
        // clicked and not an earlier one.
        while (next(main) != null) {
            // the permission requests of the main screen
        }
        // Waits until the profile has been loaded and the id label reads ID plus the member id,
        // for example ID:1001.
        if (memberId != null) settleUntil(() -> text(mine, R.id.tv_userId).equals("ID:" + memberId));
        settle(300);
        return mine;
    }

    private Intent tap(View root, int id) throws InterruptedException {
        root.findViewById(id).performClick();
        settle(200);
        // Returns the intent the click started, or null when the click only showed a dialog, as
        // the flow-analysis test checks.
        return next(main);
    }

    @Test
    public void providerSeesProfileSellerMenuAndItsEntries() throws Exception {
        // In this data 1001 is the provider. The seller entries exist, the employer notice does
        // not, and the evaluation row is hidden.
        View mine = openMine("1001");
        assertEquals("provider", text(mine, R.id.tv_userName));
        assertNotNull(mine.findViewById(R.id.btn_public_server));
        assertNull(mine.findViewById(R.id.btn_guzhu_tonggao));
        assertEquals(View.VISIBLE, mine.findViewById(R.id.btn_decode).getVisibility());
        assertEquals(View.GONE, mine.findViewById(R.id.btn_evaluate_rlt).getVisibility());
        assertNotNull(api.last("member_user", "check_attestation"));
        assertNotNull(api.last("wallet", "check_credit_support"));
        // The profile request carries key plus the member id as its session key, here key1001.
        assertEquals("key1001", api.last("member_user", "get_member_info").params.get("key"));

        String k = "?key=key1001";
        // Each pair is an entry id and its expected web_url. Every link carries the member's key.
        // The order links add a status code, the follow and fans links add userid, and the service
        // notice adds rule=1.
        Object[][] pages = {{R.id.tv_all_order, Apis.orderList + k + "&status=0"}, {R.id.btn_pay, Apis.orderList + k + "&status=100"},
                {R.id.btn_send, Apis.orderList + k + "&status=104"}, {R.id.btn_receiving, Apis.orderList + k + "&status=106"},
                {R.id.btn_refund, Apis.orderList + k + "&status=111"}, {R.id.btn_my_vip, Apis.myVip + k},
                {R.id.btn_my_wallet, Apis.myWallet + k}, {R.id.btn_my_attention, Apis.myFollow + k + "&userid=1001"},
                {R.id.btn_my_fans, Apis.myFans + k + "&userid=1001"}, {R.id.btn_credit, Apis.hasCredit + k},
                {R.id.btn_identity, Apis.identifi + k}, {R.id.btn_service_tonggao, Apis.serveAnnouncement + k + "&rule=1"},
                {R.id.btn_service_task_integral, Apis.myPoints + k}};
        // Each entry is tapped and read on its own, because tap takes one intent at a time. An
        // entry that started nothing would make getStringExtra throw on null.
        for (Object[] page : pages) assertEquals(page[1], tap(mine, (Integer) page[0]).getStringExtra("web_url"));
        assertEquals(Apis.userPersonal + "?key=key1001&member_id=1001&user_id=1001",
                tap(mine, R.id.img_head).getStringExtra("web_url"));
        assertEquals(FavoritesActivity.class.getName(), tap(mine, R.id.btn_my_collect).getComponent().getClassName());
        assertEquals(ScanCodeActivity.class.getName(), tap(mine, R.id.btn_decode).getComponent().getClassName());
        assertEquals(SettingActivity.class.getName(), tap(mine, R.id.btn_setting).getComponent().getClassName());
    }

    @Test
    public void buyerSeesEmployerMenuAndCachedProfile() throws Exception {
        View mine = openMine("1002");
        assertNotNull(mine.findViewById(R.id.btn_guzhu_tonggao));
        assertNull(mine.findViewById(R.id.btn_public_server));
        assertEquals(View.VISIBLE, mine.findViewById(R.id.btn_evaluate_rlt).getVisibility());
        // The employer's evaluation list uses status 113 plus role=2, unlike the provider's order
        // links.
        assertEquals(Apis.orderList + "?key=key1002&status=113&role=2", tap(mine, R.id.btn_evaluate).getStringExtra("web_url"));
        assertEquals(Apis.myPoints + "?key=key1002", tap(mine, R.id.btn_my_task_integral).getStringExtra("web_url"));
        Intent notice = tap(mine, R.id.btn_guzhu_tonggao);
        assertEquals(TencentWebViewActivity.class.getName(), notice.getComponent().getClassName());
        assertEquals(Apis.noticeIssued + "?key=key1002&rule=2", notice.getStringExtra("web_url"));
        // The profile is cached in Settings as JSON under personUserInfo. Checking member_name
        // there proves the response was stored, not only shown.
        assertTrue(Settings.getString("personUserInfo", "").contains("\"member_name\":\"buyer\""));
    }

    @Test
    public void signedOutEntriesAskToLogIn() throws Exception {
        View mine = openMine(null);
        assertEquals("请登录", text(mine, R.id.tv_userName));
        // Without a member, entries that need one start LoginActivity, while settings still opens
        // SettingActivity directly.
        assertEquals(LoginActivity.class.getName(), tap(mine, R.id.btn_my_wallet).getComponent().getClassName());
        assertEquals(SettingActivity.class.getName(), tap(mine, R.id.btn_setting).getComponent().getClassName());
        // Signed out, the attestation check is never sent.
        assertNull(api.last("member_user", "check_attestation"));
    }

    @Test
    public void aMemberWithoutARoleIsSentToChooseOne() throws Exception {
        // The role is emptied in the member data before sign-in. The wallet entry then starts
        // RegisterTypeActivity with isChangeRole true instead of the wallet page.
        member("1001").addProperty("role", "");
        View mine = openMine("1001");
        Intent role = tap(mine, R.id.btn_my_wallet);
        assertEquals(RegisterTypeActivity.class.getName(), role.getComponent().getClassName());
        assertTrue(role.getBooleanExtra("isChangeRole", false));
    }

    @Test
    public void flowAnalysisIsForDiamondMembersOnly() throws Exception {
        View mine = openMine("1001");
        // Without the required VIP level no intent starts and a dialog shows instead. Confirming
        // it opens the VIP page.
        assertNull(tap(mine, R.id.btn_flow));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        inDialog(R.id.dialog_ensure);
        assertEquals(Apis.myVip + "?key=key1001", next(main).getStringExtra("web_url"));

        // vip_levels maps a member id to a level. Setting 1001 to 2 is enough for the same tap to
        // start FlowAnalysisActivity with no dialog.
        api.state.getAsJsonObject("vip_levels").addProperty("1001", 2);
        assertEquals(FlowAnalysisActivity.class.getName(), tap(mine, R.id.btn_flow).getComponent().getClassName());
    }

    @Test
    public void flowAnalysisShowsServicesVisitorsFansAndServiceStatistics() throws Exception {
        signIn("1001");
        Activity flow = start(FlowAnalysisActivity.class, new Intent(context, FlowAnalysisActivity.class));
        RecyclerView up = flow.findViewById(R.id.up_recyclerView);
        RecyclerView down = flow.findViewById(R.id.down_recyclerView);
        // Only the lower list is waited on. The upper list is asserted straight after, so it must
        // have loaded by then.
        settleUntil(() -> down.getAdapter().getItemCount() > 0);
        assertEquals(2, up.getAdapter().getItemCount());
        assertEquals("商务翻译", text(row(up, 0), R.id.server_name));
        assertEquals("活动摄影", text(row(down, 0), R.id.server_name));
        // The service list is requested with a page size of 100.
        assertEquals("100", api.last("seller_goods", "goods_list").params.get("size"));

        ViewPager pager = flow.findViewById(R.id.flow_view_pager);
        // The pager has three pages. The visitor and fans requests are both sent within the pause,
        // before the pager moves.
        assertEquals(3, pager.getAdapter().getCount());
        settle(500);
        assertNotNull(api.last("member_user", "get_personal_visitor"));
        assertNotNull(api.last("member_user", "get_favorites_member"));
        pager.setCurrentItem(1);
        settle(300);
        // Fragments are taken from the manager by index: 1 is the visitors page and 2 the fans
        // page. This depends on the order in which they were added.
        View visitorsPage = ((FragmentActivity) flow).getSupportFragmentManager().getFragments().get(1).getView();
        RecyclerView list = visitorsPage.findViewById(R.id.recyclerView);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("buyer", text(row(list, 0), R.id.user_name_tv));
        View fansPage = ((FragmentActivity) flow).getSupportFragmentManager().getFragments().get(2).getView();
        assertEquals(1, ((RecyclerView) fansPage.findViewById(R.id.recyclerView)).getAdapter().getItemCount());

        row(up, 0).performClick();
        settle(200);
        // Clicking the first service row starts ServerDetailListActivity, titled with that
        // service's name.
        Activity detail = open(flow);
        assertTrue(detail instanceof ServerDetailListActivity);
        assertEquals("商务翻译", text(detail.getWindow().getDecorView(), R.id.title_tv));
    }

    /** The list of one statistics page (访问, 收藏, 下单, 分享) of the screen. */
    private static RecyclerView stats(FragmentActivity a, int page) {
        // This takes the fragment at index page, so the four statistics pages must sit in the
        // manager in that order.
        return a.getSupportFragmentManager().getFragments().get(page).getView().findViewById(R.id.recyclerView);
    }

    @Test
    public void serviceStatisticsListEachKindPaged() throws Exception {
        signIn("1001");
        // Seventeen browse records for goods 2001 are added. Even i gives member 1002 and odd i
        // gives 1001, and browsetime rises by one each time.
        for (int i = 0; i < 17; i++) {
            JsonObject b = new JsonObject();
            b.addProperty("goods_id", "2001");
            b.addProperty("member_id", i % 2 == 0 ? "1002" : "1001");
            b.addProperty("browsetime", 1700000000 + i);
            api.state.getAsJsonArray("goods_browses").add(b);
        }
        Intent intent = new Intent(context, ServerDetailListActivity.class)
                .putExtra("goods_id", "2001").putExtra("goods_name", "婚礼主持");
        FragmentActivity detail = (FragmentActivity) start(ServerDetailListActivity.class, intent);
        settleUntil(() -> api.last("member_user", "goods_share_member") != null);
        settle(500);
        // The first page stops at 15 rows. The other three statistics pages show one row each.
        assertEquals(15, stats(detail, 0).getAdapter().getItemCount());
        for (int page = 1; page < 4; page++) assertEquals(1, stats(detail, page).getAdapter().getItemCount());
        // The share row's time is formatted as year-month-day hour:minute.
        assertEquals("2023-11-20 10:00", text(row(stats(detail, 3), 0), R.id.time_tv));
        ((TwinklingRefreshLayout) detail.getSupportFragmentManager().getFragments().get(0).getView()
                .findViewById(R.id.refreshLayout)).startLoadMore();
        settleUntil(() -> stats(detail, 0).getAdapter().getItemCount() > 15);
        // The load-more brings the browse list to 18 rows in all.
        assertEquals(18, stats(detail, 0).getAdapter().getItemCount());

        // another member's service shows nothing
        start(ServerDetailListActivity.class, new Intent(intent).putExtra("goods_id", "9999"));
        // goods_id 9999 is not among the goods. The screen answers with a toast, not an empty
        // list.
        settle(800);
        assertEquals("服务不存在", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void favouritesListAndOpenTheService() throws Exception {
        signIn("1002");
        Activity favs = start(FavoritesActivity.class, new Intent(context, FavoritesActivity.class));
        RecyclerView list = favs.findViewById(R.id.recyclerView);
        settleUntil(() -> list.getAdapter().getItemCount() > 0);
        // Member 1002 has two favourites, and the title shows that count in brackets.
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("我的收藏(2)", text(favs.getWindow().getDecorView(), R.id.txt_title));
        View first = row(list, 0);
        assertEquals("商务翻译", text(first, R.id.item_on_sale_title));
        assertEquals("服务点：上海市", text(first, R.id.item_on_sale_address));
        first.findViewById(R.id.root).performClick();
        settle(200);
        String url = next(favs).getStringExtra("web_url");
        // Only parts of the URL are checked, so the order of the query does not matter. On failure
        // the message shows the whole URL.
        assertTrue(url, url.contains("buyer_service_details.html") && url.contains("goods_id=2002") && url.contains("key=key1002"));
    }

    private File qr(String text) throws Exception {
        // ZXing encodes the text into a 300 by 300 matrix.
        BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
        int[] rgb = new int[300 * 300];
        // Pixel i sits at column i % 300 and row i / 300; for example, i = 301 is column 1, row 1.
        // Set modules become black (0) and the others white.
        for (int i = 0; i < rgb.length; i++) rgb[i] = m.get(i % 300, i / 300) ? 0 : 0xffffff;
        // The file name comes from the text's hash, so the same text always gives the same file,
        // and a second call writes over it.
        return picture("qr_" + Math.abs(text.hashCode()) + ".png", 300, 300, rgb);
    }

    private Activity scanPicture(String name) throws Exception {
        // Both permissions are granted first, so the scan screen does not stop at a permission
        // request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity scan = start(ScanCodeActivity.class, new Intent(context, ScanCodeActivity.class));
        // photo_decode opens the picture picker, which pick then answers.
        scan.findViewById(R.id.photo_decode).performClick();
        settle(200);
        pick(scan, name);
        return scan;
    }

    @Test
    public void scannedOrderCodeIsCheckedAndOpensTheOrder() throws Exception {
        signIn("1001");
        // The code holds JSON with order_id and qr_code_id. The scan screen finishes and opens
        // ScanResultActivity, which checks the pair with validate_qrc before it opens the order
        // page.
        File code = qr("{\"order_id\":\"3001\",\"qr_code_id\":\"9001\"}");
        Activity scan = scanPicture(code.getName());
        assertTrue(scan.isFinishing());
        Activity result = open(scan);
        assertTrue(result instanceof ScanResultActivity);
        settleUntil(result::isFinishing);
        assertEquals("3001", api.last("member_order", "validate_qrc").params.get("order_id"));
        assertEquals("9001", api.last("member_order", "validate_qrc").params.get("qr_code_id"));
        String url = next(result).getStringExtra("web_url");
        assertTrue(url, url.startsWith(Apis.order_detail) && url.contains("order_id=3001"));
        assertEquals("订单操作完成", ShadowToast.getTextOfLatestToast());

        // the same code a second time is refused
        Activity again = open(scanPicture(code.getName()));
        // The same code is refused the second time. No order page starts, and the result screen
        // still finishes.
        settle(800);
        assertNull(next(again));
        assertEquals("订单操作失败，请重试", ShadowToast.getTextOfLatestToast());
        assertTrue(again.isFinishing());
    }

    @Test
    public void scannedTextIsShownAndAPictureWithoutCodeOpensNothing() throws Exception {
        signIn("1001");
        Activity result = open(scanPicture(qr("hello kuxing").getName()));
        // Text that is not an order code is shown as it is, and no validation call is made.
        assertEquals("hello kuxing", text(result.getWindow().getDecorView(), R.id.tv_result));
        assertNull(api.last("member_order", "validate_qrc"));

        picture("plain.png", 0x3366cc);
        Activity scan = scanPicture("plain.png");
        // A picture with no code in it keeps the scan screen open and starts nothing.
        assertFalse(scan.isFinishing());
        assertNull(next(scan));
    }

    @Test
    public void payPasswordIsSetWhenBothEntriesMatch() throws Exception {
        signIn("1001");
        Activity set = start(SetPasswordActivity.class);

        ((android.widget.EditText) set.findViewById(R.id.password_et)).setText("654321");
        ((android.widget.EditText) set.findViewById(R.id.confirm_password_et)).setText("654320");
        // The two entries differ in the last digit, so the mismatch toast shows and add_paypwd is
        // never sent.
        set.findViewById(R.id.ok_tv).performClick();
        settle(300);
        assertEquals("两次密码输入不一致", ShadowToast.getTextOfLatestToast());
        assertNull(api.last("wallet", "add_paypwd"));

        ((android.widget.EditText) set.findViewById(R.id.confirm_password_et)).setText(" 654321 ");
        // The confirmation now has spaces around it and is still accepted, so the entries are
        // compared after trimming. The stored password is 654321.
        set.findViewById(R.id.ok_tv).performClick();
        settleUntil(set::isFinishing);
        assertEquals("设置密码成功", ShadowToast.getTextOfLatestToast());
        // pay_passwords is keyed by member id.
        assertEquals("654321", api.state.getAsJsonObject("pay_passwords").get("1001").getAsString());
    }
}
