/*
 * Tests for the order_pay page's pay_order script call. The first argument picks the path: 0 opens
 * the pay-method dialog, 1 goes straight to the balance password dialog, 2 to WeChat and 3 to
 * Alipay. The third argument picks the order endpoint, and a last argument of 0 forces the
 * balance. The balance is checked through api's pay_orders and balances records; WeChat through
 * the intents its SDK starts and an answer sent back to WXPayEntryActivity; Alipay through
 * PayTask's test switches. Every success ends the same way: the page finishes, a toast appears,
 * and callBack() is evaluated in the page.
 */
package com.zalviren.kuxing.pay;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.zalviren.kuxing.R;
import com.zalviren.kuxing.contant.IPConfig;
import com.zalviren.kuxing.html.WebCase;
import com.zalviren.kuxing.module.mine.ui.SetPasswordActivity;
import com.zalviren.kuxing.utils.ui.UIHelper;
import com.zalviren.kuxing.wxapi.WXPayEntryActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Pay from a page's pay_order: the pay method dialog, balance with the pay password, WeChat and Alipay. */
public class PayTest extends WebCase {

    private static final String ORDER = "8100000000004001";  // 900.00, buyer 1002 (balance 1000.00, pay password 123456)
    private static final String VR_ORDER = "9100000000004003";  // 100.00
    /**
     * An order that is already paid; paying it again shows 订单已支付.
     */
    private static final String PAID_ORDER = "8100000000004004";

    /**
     * Signs the member in and opens the pay page with the order number in its query, returning the
     * activity that was launched.
     */
    private Activity payPage(String member, String orderSn) throws Exception {
        signIn(member);
        UIHelper.go2WebViewPageActivity(context, IPConfig.getWebIP() + "order_pay.html?order_sn=" + orderSn);
        return launched();
    }

    /**
     * Linear search of pay_orders by order number; an unknown number fails the test with that
     * number as the message.
     */
    private JsonObject order(String sn) {
        for (JsonElement e : api.state.getAsJsonArray("pay_orders")) {
            if (e.getAsJsonObject().get("order_sn").getAsString().equals(sn)) return e.getAsJsonObject();
        }
        throw new AssertionError(sn);
    }

    private String balance(String member) {
        // Balances are stored per member id as strings with two decimals, such as "1000.00".
        return api.state.getAsJsonObject("balances").get(member).getAsString();
    }

    private void enterPassword(String pwd) throws InterruptedException {
        // Waits until the showing dialog has the password field, so it works both when the
        // password dialog follows the method dialog and when it opens directly.
        settleUntil(() -> dialog() != null && dialog().isShowing() && dialog().findViewById(R.id.pay_pwd_et) != null);
        Dialog d = dialog();
        ((EditText) d.findViewById(R.id.pay_pwd_et)).setText(pwd);
        click(d, R.id.ok_tv);
    }

    private static String hint() {
        // The message text of the latest dialog; null when there is no dialog or it has no message
        // view.
        TextView message = dialog() == null ? null : dialog().findViewById(android.R.id.message);
        return message == null ? null : message.getText().toString();
    }

    private static void paid(Activity page) throws InterruptedException {
        settleUntil(page::isFinishing);
        assertTrue(page.isFinishing());
        assertEquals("已经完成支付！", toast());
        assertEquals("callBack()", shadowWeb(page).getLastEvaluatedJavascript());
    }

    @Test
    public void balancePayFromThePayMethodDialog() throws Exception {
        Activity page = payPage("1002", ORDER);
        // Argument 0 shows the method dialog, with no method checked yet.
        js(page).pay_order(0, ORDER, "r_order", 1);
        Dialog methods = dialog();
        assertNotNull(methods.findViewById(R.id.pay_group));
        click(methods, R.id.ok_tv);
        // Confirming before a method is chosen only shows a toast and keeps the dialog open.
        assertEquals("请选择支付方式", toast());
        ((RadioButton) methods.findViewById(R.id.pay_wallt_rb)).setChecked(true);
        click(methods, R.id.ok_tv);
        assertFalse(methods.isShowing());
        enterPassword("123456");
        paid(page);
        java.util.Map<String, String> sent = api.last("member_payment", "pay_new").params;
        assertEquals(ORDER, sent.get("order_sn"));
        assertEquals("predeposit", sent.get("payment_code"));
        assertEquals("123456", sent.get("password"));
        // The order goes from state 10 to 20, and the balance drops from 1000.00 by 900.00 to
        // 100.00.
        assertEquals("20", order(ORDER).get("order_state").getAsString());
        assertEquals("100.00", balance("1002"));
    }

    @Test
    public void balancePayOpensSetPasswordWhenNoneIsSet() throws Exception {
        Activity page = payPage("1001", ORDER);
        js(page).pay_order(3, ORDER, "r_order", 0);  // pay mode 0: the balance whatever the type
        // Member 1001 has no pay password; the check_paypwd request and the toast come before any
        // payment request, so pay_new is never called.
        settleUntil(() -> api.last("wallet", "check_paypwd") != null && toast() != null);
        settle(200);
        assertEquals("请先设置支付密码", toast());
        assertEquals(SetPasswordActivity.class.getName(), next(page).getComponent().getClassName());
        assertNull(api.last("member_payment", "pay_new"));
    }

    @Test
    public void balancePayRefusesWrongPasswordAndEmptyInput() throws Exception {
        Activity page = payPage("1002", ORDER);
        js(page).pay_order(1, ORDER, "r_order", 1);
        // Spaces alone count as empty and are rejected before anything is sent.
        enterPassword("   ");
        assertEquals("密码不能为空", toast());
        enterPassword("654321");
        settleUntil(() -> toast().startsWith("支付失败"));
        // The server's reason is appended right after 支付失败.
        assertEquals("支付失败支付密码错误", toast());
        assertFalse(page.isFinishing());
        // A refused payment leaves the order at state 10 and the balance at 1000.00.
        assertEquals("10", order(ORDER).get("order_state").getAsString());
        assertEquals("1000.00", balance("1002"));
    }

    @Test
    public void virtualOrderPaysThroughTheVrEndpoint() throws Exception {
        Activity page = payPage("1002", VR_ORDER);
        // The v_order type routes the payment to vr_pay_new; the balance drops from 1000.00 by
        // 100.00 to 900.00.
        js(page).pay_order(1, VR_ORDER, "v_order", 1);
        enterPassword("123456");
        paid(page);
        assertNotNull(api.last("member_payment", "vr_pay_new"));
        assertEquals("20", order(VR_ORDER).get("order_state").getAsString());
        assertEquals("900.00", balance("1002"));
    }

    /** WeChat on the device: its pay screen named in its meta-data, as the SDK looks it up. */
    private void installWeChat() {
        PackageInfo wx = new PackageInfo();
        wx.packageName = "com.tencent.mm";
        wx.applicationInfo = new ApplicationInfo();
        wx.applicationInfo.packageName = "com.tencent.mm";
        wx.applicationInfo.metaData = new Bundle();
        wx.applicationInfo.metaData.putString("com.tencent.mm.BuildInfo.OPEN_SDK_PAY_ENTRY_CLASSNAME",
                "com.tencent.mm.plugin.base.stub.WXPayEntryActivity");
        // Has to run before paying; only then does the SDK find WeChat installed and hand the
        // request to it.
        shadowOf(context.getPackageManager()).installPackage(wx);
    }

    /** The request the SDK handed to WeChat. */
    private PayReq weChatRequest() {
        Intent sent;
        // Drains the application's started-activity queue until an intent for the WeChat package
        // appears; intents started before it are consumed and lost.
        while ((sent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if ("com.tencent.mm".equals(sent.getComponent().getPackageName())) {
                PayReq req = new PayReq();
                req.fromBundle(sent.getExtras());
                return req;
            }
        }
        throw new AssertionError("nothing sent to WeChat");
    }

    /** WeChat answers the app: opens its WXPayEntryActivity with the SDK's response bundle. */
    private void weChatAnswers(PayReq req, int errCode) {
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        // The prepay id and extData are copied from the request so the answer matches the payment
        // the app is waiting for.
        resp.prepayId = req.prepayId;
        resp.extData = req.extData;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        String content = "weixin://pay?appid=" + req.appId;
        int sdkVersion = 637928448;
        Intent answer = new Intent(context, WXPayEntryActivity.class).putExtras(bundle)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", content)
                .putExtra("_mmessage_sdkVersion", sdkVersion)
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.b.a(content, sdkVersion, "com.tencent.mm"));
        // The entry activity finishes as soon as it is created, after passing the answer on to the
        // page.
        assertTrue(Robolectric.buildActivity(WXPayEntryActivity.class, answer).create().get().isFinishing());
    }

    @Test
    public void weChatPayHandsTheServedOrderToWeChatAndItsAnswerReachesThePage() throws Exception {
        installWeChat();
        Activity page = payPage("1002", ORDER);
        js(page).pay_order(0, ORDER, "r_order", 1);
        ((RadioButton) dialog().findViewById(R.id.pay_wechat_rb)).setChecked(true);
        click(dialog(), R.id.ok_tv);
        settleUntil(() -> api.last("member_payment", "wx_app_pay3") != null);
        settle(300);
        PayReq req = weChatRequest();
        // The request carries the prepay id the server stored on the order.
        assertEquals(order(ORDER).get("prepay_id").getAsString(), req.prepayId);
        assertEquals("Sign=WXPay", req.packageValue);
        assertTrue(req.checkArgs());
        weChatAnswers(req, BaseResp.ErrCode.ERR_OK);
        paid(page);
    }

    @Test
    public void weChatPayCancelledOrRefusedIsShownOnThePage() throws Exception {
        installWeChat();
        Activity page = payPage("1002", ORDER);
        js(page).pay_order(2, ORDER, "r_order", 1);
        settleUntil(() -> api.last("member_payment", "wx_app_pay3") != null);
        settle(300);
        weChatAnswers(weChatRequest(), BaseResp.ErrCode.ERR_USER_CANCEL);
        settle(100);
        // A cancel in WeChat shows 支付取消 in a dialog and leaves the page open for another try.
        assertEquals("支付取消", hint());
        assertFalse(page.isFinishing());
        js(page).pay_order(2, PAID_ORDER, "r_order", 1);
        settleUntil(() -> "订单已支付".equals(hint()));
        assertEquals("订单已支付", hint());
    }

    @Test
    public void alipayIsUnpaidUnlessAlipaySaysPaid() throws Exception {
        Activity page = payPage("1002", ORDER);
        js(page).pay_order(3, ORDER, "r_order", 1);
        // Without setPaidForTest, Alipay's result counts as unpaid, and the page shows 支付取消.
        settleUntil(() -> "支付取消".equals(hint()));
        assertEquals("支付取消", hint());
        // The order info sent to Alipay uses the order number as out_trade_no.
        assertTrue(PayTask.getLastOrderInfoForTest().contains("\"out_trade_no\":\"" + ORDER + "\""));
        assertFalse(page.isFinishing());
        PayTask.setPaidForTest(true);
        try {
            js(page).pay_order(3, ORDER, "r_order", 1);
            paid(page);
        } finally {
            // Reset in finally so a failed assertion cannot leave later tests paying successfully.
            PayTask.setPaidForTest(false);
        }
    }
}
