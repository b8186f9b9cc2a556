/*
 * Opens web pages through UIHelper, builds the screen that was started, and drives it through its
 * views or through the JsToBrowser object a page's script would call. Each test then checks what
 * the screen did: the next activity or service it started and its extras, the latest toast or
 * dialog, cookies, stored settings, the script last loaded or evaluated in the page, or the files
 * and state the api helper recorded. Most tests sign a user in first, since the key cookie, query
 * keys and ids in extras come from that user.
 */
package com.zalviren.kuxing.html;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.im.chatim.ui.ShowImageActivity;
import com.luck.picture.lib.PictureSelectorActivity;
import com.zalviren.kuxing.R;
import com.zalviren.kuxing.contant.Apis;
import com.zalviren.kuxing.contant.IPConfig;
import com.zalviren.kuxing.html.ui.WebViewPageActivity;
import com.zalviren.kuxing.module.dynamic.ui.DynamicInform;
import com.zalviren.kuxing.module.login.ui.LoginActivity;
import com.zalviren.kuxing.module.mine.ui.ScanCodeActivity;
import com.zalviren.kuxing.module.msg.ui.AppChatActivity;
import com.zalviren.kuxing.module.server.ui.BrowseScheduleActivity;
import com.zalviren.kuxing.serverice.UpLoadLocationService;
import com.zalviren.kuxing.utils.Settings;
import com.zalviren.kuxing.utils.ui.UIHelper;
import com.zalviren.kuxing.web.ui.TencentWebViewActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The web page screen (system WebView): loading, title, menus, closing, and each JsToBrowser call a page makes. */
public class WebPageTest extends WebCase {

    /**
     * A plain page under the web host; the screen shows no more button for it.
     */
    private static final String PAGE = IPConfig.getWebIP() + "page.html";

    /**
     * Starts the web screen from the application context, then builds and returns the activity
     * that start produced.
     */
    private WebViewPageActivity page(String url) throws Exception {
        UIHelper.go2WebViewPageActivity(context, url);
        return launched();
    }

    private static String className(Intent intent) {
        return intent.getComponent().getClassName();
    }

    @Test
    public void loadsTheUrlWithParamsAndKeyCookieThenTakesThePageTitle() throws Exception {
        signIn("1002");
        // A LinkedHashMap keeps the insertion order, so the loaded URL's query reads goods_id=2001
        // then order_id=4001.
        Map<String, String> params = new LinkedHashMap<>();
        params.put("goods_id", "2001");
        params.put("order_id", "4001");
        UIHelper.go2WebViewPageActivity(context, Apis.buyerServiceDetail, params);
        Activity page = launched();
        String url = Apis.buyerServiceDetail + "?goods_id=2001&order_id=4001";
        assertEquals(url, shadowWeb(page).getLastLoadedUrl());
        // Signing in as 1002 sets the key cookie to key1002 for the loaded URL.
        assertEquals("key=key1002", CookieManager.getInstance().getCookie(url));
        pageLoaded(page);
        // Once loading finishes, the title bar takes the WebView's title; the close button shows
        // and share stays hidden.
        assertEquals(webView(page).getTitle(), ((TextView) page.findViewById(R.id.txt_title)).getText().toString());
        assertEquals(View.VISIBLE, page.findViewById(R.id.close_iv).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.share_btn).getVisibility());
        // Waits as long as the logged-out case below does before LoginActivity is started, so no
        // redirect here means none happened.
        settle(600);
        assertNull("a logged-in buyer stays on the detail page", next(page));
    }

    @Test
    public void aClosingPageLeavesTheKeyCookieOfAPageStillOpen() throws Exception {
        signIn("1002");
        UIHelper.go2WebViewPageActivity(context, PAGE);
        // Controllers are kept so that each screen can be destroyed while another web screen is
        // still open.
        ActivityController<WebViewPageActivity> first = Robolectric.buildActivity(WebViewPageActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        String wallet = IPConfig.getWebIP() + "wallet.html";
        UIHelper.go2TencentWebViewPageActivity(context, wallet);
        ActivityController<TencentWebViewActivity> second = Robolectric.buildActivity(TencentWebViewActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        // Destroying the first page while the X5 screen is open must leave the key cookie for the
        // wallet page.
        first.pause().stop().destroy();
        assertEquals("key=key1002", CookieManager.getInstance().getCookie(wallet));
        // A fresh page is opened before the second is destroyed, so the cookie is again checked
        // while a web page is still open.
        page(PAGE);
        second.pause().stop().destroy();
        assertEquals("key=key1002", CookieManager.getInstance().getCookie(PAGE));
    }

    @Test
    public void buyerDetailPageAsksALoggedOutUserToLogIn() throws Exception {
        Activity page = page(Apis.buyerServiceDetail + "?goods_id=2001");
        settle(600);
        assertEquals(LoginActivity.class.getName(), className(next(page)));
    }

    @Test
    public void moreMenuOpensMyNoticesAndShares() throws Exception {
        signIn("1002");
        Activity page = page(Apis.EmployerAnnouncement);
        View more = page.findViewById(R.id.iv_more);
        assertEquals(View.VISIBLE, more.getVisibility());
        click(more);
        // The popup is fetched once and reused after the second click on the more button.
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        click(menu.getContentView().findViewById(R.id.tv_public));
        Intent notices = next(page);
        // My notices opens a web screen whose URL carries the user's key and rule=2.
        assertEquals(Apis.noticeIssued + "?key=key1002&rule=2", notices.getStringExtra("web_url"));
        click(more);
        click(menu.getContentView().findViewById(R.id.tv_share));
        assertFalse(menu.isShowing());
        // Share dismisses the menu and brings up the sharing dialog's platform grid.
        assertNotNull("the platform page is up", dialog().findViewById(R.id.ssdk_oks_grid));
        assertEquals(View.GONE, page(PAGE).findViewById(R.id.iv_more).getVisibility());
    }

    @Test
    public void closeFinishesAllWebPagesAndBackOnlyThisOne() throws Exception {
        Activity first = page(PAGE);
        Activity second = page(PAGE + "?step=2");
        Activity third = page(PAGE + "?step=3");
        // A script back finishes only the page that called it; the close button then finishes the
        // earlier pages as well.
        js(third).back();
        settle(100);
        assertTrue(third.isFinishing());
        assertFalse(second.isFinishing());
        click(second.findViewById(R.id.close_iv));
        assertTrue(second.isFinishing());
        assertTrue(first.isFinishing());
    }

    @Test
    public void scriptOpensScanReportPicturesAndSchedule() throws Exception {
        signIn("1002");
        Activity page = page(PAGE);
        JsToBrowser js = js(page);
        js.go2QRScan();
        settle(100);
        Intent scan = next(page);
        assertEquals(ScanCodeActivity.class.getName(), className(scan));
        // The scan screen is handed the calling page's URL.
        assertEquals(PAGE, scan.getStringExtra("url"));
        js.report("2001");
        settle(100);
        Intent report = next(page);
        assertEquals(DynamicInform.class.getName(), className(report));
        assertEquals("2001", report.getStringExtra("id"));
        assertEquals("service", report.getStringExtra("type"));
        js.showImgs("http://p.example/1.png,http://p.example/2.png,http://p.example/3.png", "http://p.example/2.png");
        Intent pictures = next(page);
        assertEquals(ShowImageActivity.class.getName(), className(pictures));
        // The current picture is the second of the three comma-separated addresses, so its
        // zero-based index is 1.
        assertEquals(1, pictures.getIntExtra("index", -1));
        assertEquals(Arrays.asList("http://p.example/1.png", "http://p.example/2.png", "http://p.example/3.png"),
                pictures.getStringArrayListExtra("imgs"));
        js.go2Schedule("2001", "1001");
        Intent schedule = next(page);
        assertEquals(BrowseScheduleActivity.class.getName(), className(schedule));
        assertEquals(3, schedule.getIntExtra("modify_type", 0));
        assertEquals("2001", schedule.getStringExtra("goods_id"));
        assertEquals("1001", schedule.getStringExtra("member_id"));
        // user_id comes from the signed-in user, not from anything the script passed.
        assertEquals("1002", schedule.getStringExtra("user_id"));
    }

    @Test
    public void scriptOpensAChatWithThePeerButNotWithOneselfOrNobody() throws Exception {
        signIn("1002");
        Activity page = page(PAGE);
        js(page).go2Chat("chat1001", "1001", "provider", "http://p.example/a.png");
        Intent chat = next(page);
        assertEquals(AppChatActivity.class.getName(), className(chat));
        assertEquals("1001", chat.getStringExtra("uid"));
        assertEquals("chat1001", chat.getStringExtra("session_id"));
        assertEquals("provider", chat.getStringExtra("nick_name"));
        js(page).go2ChatFromService("chat1001", "1001", "provider", "", "2001", "婚礼主持", "http://p.example/g.png");
        chat = next(page);
        assertEquals("chat1001", chat.getStringExtra("session_id"));
        assertEquals("2001", chat.getStringExtra("goodsId"));
        // 1002 is the signed-in user, so the chat is refused with a toast.
        js(page).go2Chat("chat1002", "1002", "buyer", "");
        assertEquals("不能跟自己聊天", toast());
        // A session id of undefined is refused with its own toast.
        js(page).go2ChatFromService("undefined", "1001", "provider", "", "2001", "婚礼主持", "");
        assertEquals("对方聊天账号无效", toast());
        // Neither refused call started a screen.
        assertNull(next(page));
    }

    @Test
    public void getLocationAnswersThePageWithThePosition() throws Exception {
        Activity page = page(PAGE);
        fix(39.9, 116.4);
        js(page).getLocation();
        // Holds the fix until the screen has evaluated a script back into the page.
        settleWithFix(39.9, 116.4, () -> shadowWeb(page).getLastEvaluatedJavascript() != null);
        String script = shadowWeb(page).getLastEvaluatedJavascript();
        // The reply gives longitude first, then latitude, then any address text.
        assertTrue(script, script.matches("getAddressInfo\\('116\\.4\\d*','39\\.9\\d*','.*'\\)"));
    }

    @Test
    public void uploadUserLocationKeepsTheOrderAndStartsTheService() throws Exception {
        signIn("1001");
        Activity page = page(PAGE);
        fix(31.2, 121.5);
        js(page).doUploadUserLocation("3001");
        settle(100);
        // The order id is stored as a JSON map entry keyed and valued by itself, and the upload
        // service is started.
        assertEquals("{\"3001\":\"3001\"}", Settings.getString("up_location_order_ids", ""));
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(UpLoadLocationService.class.getName(), className(service));
    }

    @Test
    public void uploadUserLocationGoesOnOnceTheLocationIsGranted() throws Exception {
        signIn("1001");
        Activity page = page(PAGE);
        js(page).doUploadUserLocation("3001");
        settle(100);
        // With no position fix given, nothing is stored yet.
        assertEquals("", Settings.getString("up_location_order_ids", ""));
        fix(31.2, 121.5);
        // Delivering a granted fine-location result to the screen resumes the pending upload: the
        // order is stored and the service started.
        page.onRequestPermissionsResult(5, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                new int[]{PackageManager.PERMISSION_GRANTED});
        settle(100);
        assertEquals("{\"3001\":\"3001\"}", Settings.getString("up_location_order_ids", ""));
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(UpLoadLocationService.class.getName(), className(service));
    }

    @Test
    public void imageDownloadSavesThePictureForTheGallery() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity page = page(PAGE);
        // An empty address gets a toast.
        js(page).imageDownload("");
        settle(100);
        assertEquals("图片地址不可用", toast());
        js(page).imageDownload(api.fileUrl("lunch_adv.png"));
        settleUntil(() -> "图片保存成功".equals(toast()));
        assertEquals("图片保存成功", toast());
        Intent scan = null;
        // Keeps the last media-scan broadcast; its data URI names the saved file, whose bytes must
        // equal what the api helper served.
        for (Intent sent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            if (Intent.ACTION_MEDIA_SCANNER_SCAN_FILE.equals(sent.getAction())) scan = sent;
        }
        File saved = new File(scan.getData().getPath());
        assertArrayEquals(api.files.get("lunch_adv.png"), Files.readAllBytes(saved.toPath()));
    }

    /**
     * Depth-first, pre-order search for the first view of the given type. When text is given, the
     * match must be a TextView whose text starts with it; null text accepts any view of the type.
     * Returns null when nothing matches.
     */
    private static View find(View root, Class<?> type, String text) {
        if (type.isInstance(root) && (text == null || ((TextView) root).getText().toString().startsWith(text))) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), type, text);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void uploadVideoHandsTheUploadedUrlBackToThePage() throws Exception {
        signIn("1001");
        // One clip in the public movies folder gives the picker an item to list.
        File movies = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES);
        movies.mkdirs();
        byte[] clip = "clip-bytes-0123456789".getBytes("UTF-8");
        try (FileOutputStream out = new FileOutputStream(new File(movies, "clip.mp4"))) {
            out.write(clip);
        }
        Activity page = page(PAGE);
        js(page).uploadVideo();
        settle(100);
        Intent pick = next(page);
        Activity picker = Robolectric.buildActivity(PictureSelectorActivity.class, pick).setup().get();
        ListView list = (ListView) find(picker.getWindow().getDecorView(), ListView.class, null);
        // Selects the first listed item, then confirms with the view whose text starts with 确定.
        list.performItemClick(list.getChildAt(0), 0, 0);
        click(find(picker.getWindow().getDecorView(), TextView.class, "确定"));
        // Returns the picker's result to the page as the answer to its pick request.
        shadowOf(page).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        settleUntil(() -> shadowWeb(page).getLastLoadedUrl().startsWith("javascript:"));
        String script = shadowWeb(page).getLastLoadedUrl();
        assertTrue(script, script.startsWith("javascript:senUrl('" + api.fileUrl("")));
        // The stored name lies between the file URL prefix and the closing two characters, a quote
        // and a parenthesis; for example "javascript:senUrl('<prefix>x.mp4')" yields x.mp4.
        String name = script.substring(("javascript:senUrl('" + api.fileUrl("")).length(), script.length() - 2);
        assertArrayEquals(clip, api.files.get(name));
        assertEquals("上传成功", toast());
    }

    @Test
    public void applyConvertCashWithdrawsToAlipayAndOpensTheWallet() throws Exception {
        signIn("1002");
        Activity page = page(IPConfig.getWebIP() + "withdraw.html");
        // The withdrawal asks for the payment password in a dialog before anything is sent.
        js(page).apply_convert_cash("1", "200", "buyer@alipay.example", "张三");
        Dialog d = dialog();
        ((EditText) d.findViewById(R.id.pay_pwd_et)).setText("000000");
        click(d, R.id.ok_tv);
        settleUntil(() -> toast() != null);
        // The first password is refused, and the toast reports the withdrawal failed.
        assertEquals("提现失败支付密码错误", toast());
        js(page).apply_convert_cash("1", "200", "buyer@alipay.example", "张三");
        ((EditText) dialog().findViewById(R.id.pay_pwd_et)).setText("123456");
        click(dialog(), R.id.ok_tv);
        settleUntil(page::isFinishing);
        assertEquals("提现中，48小时内处理完毕，超时请拨打客服电话", toast());
        assertEquals(Apis.myWallet + "?key=key1002", next(page).getStringExtra("web_url"));
        // The api helper's state holds 800.00 as 1002's balance and records the apply with the
        // given Alipay account.
        assertEquals("800.00", api.state.getAsJsonObject("balances").get("1002").getAsString());
        assertEquals("buyer@alipay.example", api.state.getAsJsonArray("cash_applies").get(0).getAsJsonObject()
                .get("member_alipay").getAsString());
    }
}
