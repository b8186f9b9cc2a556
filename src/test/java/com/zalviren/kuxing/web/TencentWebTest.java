/*
 * Drives the X5 web page screen through UIHelper in two tests. The first checks that the parameter
 * map is appended to the loaded URL, that the signed-in user's key is set as a cookie for that
 * URL, and that the page title is copied into the header once loading ends. The second calls the
 * page's JavaScript bridge to pay, with the Alipay stub forced to succeed, and then to go back.
 */
package com.zalviren.kuxing.web;

import android.app.Activity;
import android.view.View;
import android.webkit.CookieManager;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.zalviren.kuxing.R;
import com.zalviren.kuxing.contant.IPConfig;
import com.zalviren.kuxing.html.WebCase;
import com.zalviren.kuxing.utils.ui.UIHelper;
import com.zalviren.kuxing.web.ui.TencentWebViewActivity;

import org.junit.Test;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The X5 web page screen (TencentWebViewActivity; the X5 view runs on the system WebView here). */
public class TencentWebTest extends WebCase {

    @Test
    public void loadsTheUrlWithParamsAndKeyCookieThenTakesThePageTitle() throws Exception {
        signIn("1001");
        String url = IPConfig.getWebIP() + "mak_order_first.html";
        UIHelper.go2TencentWebViewPageActivity(context, url, Collections.singletonMap("goods_id", "2001"));
        Activity page = launched();
        assertTrue(page instanceof TencentWebViewActivity);
        // The single map entry becomes the query string, so goods_id=2001 follows a '?' on the
        // plain URL.
        assertEquals(url + "?goods_id=2001", shadowWeb(page).getLastLoadedUrl());
        assertEquals("key=key1001", CookieManager.getInstance().getCookie(url + "?goods_id=2001"));
        pageLoaded(page);
        assertEquals(webView(page).getTitle(), ((TextView) page.findViewById(R.id.txt_title)).getText().toString());
        assertEquals(View.VISIBLE, page.findViewById(R.id.close_iv).getVisibility());
    }

    @Test
    public void scriptPaysAndThePageIsToldOrGoesBack() throws Exception {
        signIn("1002");
        UIHelper.go2TencentWebViewPageActivity(context, IPConfig.getWebIP() + "order_pay.html");
        Activity page = launched();
        // The paid flag is static in the PayTask stub, so the finally block resets it and later
        // tests get the default cancelled answer ("6001") again.
        PayTask.setPaidForTest(true);
        try {
            js(page).pay_order(3, "8100000000004001", "r_order", 1);
            settleUntil(page::isFinishing);
        } finally {
            PayTask.setPaidForTest(false);
        }
        assertTrue(page.isFinishing());
        assertEquals("已经完成支付！", toast());
        // After a successful payment the page runs callBack() in its web view as well as
        // finishing, so the web page learns of the payment too.
        assertEquals("callBack()", shadowWeb(page).getLastEvaluatedJavascript());
        UIHelper.go2TencentWebViewPageActivity(context, IPConfig.getWebIP() + "order_detail.html");
        Activity other = launched();
        js(other).back();
        settle(100);
        assertTrue(other.isFinishing());
    }
}
