// Stand-in for the app's web API: the act/op answers of the web pages' calls: pay, share, location upload, video upload, computed from ApiServer's state.
// Pay orders (seed "pay_orders", order_state "10" unpaid, "20" paid; order_type "real" or "vr") are paid from the
// balance ("balances" by member_id, checked against the mine area's "pay_passwords") or handed to WeChat / Alipay with
// the parameters their SDKs take. A withdrawal ("cash_applies") takes the amount off the balance. A share of a
// service is added to the mine area's "goods_shares". (Location upload: HomeApi; video upload: MineApi.)
package com.zalviren.kuxing.stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.zalviren.kuxing.stub.ApiServer.ApiError;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

final class WebApi {

    private static final String WX_APP_ID = "wx0000000000kuxing";
    private static final String WX_PARTNER_ID = "1900000109";
    private static final String ALIPAY_APP_ID = "2016000000000001";

    private WebApi() {
    }

    static void register(ApiServer api) {
        // balance payment of a service order / of a virtual order
        api.on("member_payment", "pay_new", (a, call) -> balancePay(a, call, "real"));
        api.on("member_payment", "vr_pay_new", (a, call) -> balancePay(a, call, "vr"));
        // the parameters of WeChat's PayReq for the order
        api.on("member_payment", "wx_app_pay3", (a, call) -> wxPay(a, call, "real"));
        api.on("member_payment", "wx_app_vr_pay3", (a, call) -> wxPay(a, call, "vr"));
        // the signed order string of Alipay's PayTask for the order
        api.on("member_payment", "alipay_native_pay", (a, call) -> alPay(a, call, "real"));
        api.on("member_payment", "alipay_native_vr_pay", (a, call) -> alPay(a, call, "vr"));
        // a withdrawal of the balance to an Alipay account
        api.on("wallet", "apply_convert_cash", (a, call) -> {
            JsonObject m = a.member(call);
            String me = str(m, "member_id");
            checkPayPassword(a, me, call.params.get("paypwd"));
            BigDecimal amount = amount(call.params.get("available_predeposit"));
            if (amount == null || amount.signum() <= 0) throw new ApiError("请输入提现金额");
            if (empty(call.params.get("member_alipay")) || empty(call.params.get("member_alipay_checkname"))) {
                throw new ApiError("请填写支付宝账号和姓名");
            }
            BigDecimal balance = balance(a, me);
            if (balance.compareTo(amount) < 0) throw new ApiError("可用余额不足");
            a.state.getAsJsonObject("balances").addProperty(me, balance.subtract(amount).toPlainString());
            JsonObject apply = new JsonObject();
            apply.addProperty("member_id", me);
            apply.addProperty("convert_type", call.params.get("convert_type"));
            apply.addProperty("amount", amount.toPlainString());
            apply.addProperty("member_alipay", call.params.get("member_alipay"));
            apply.addProperty("member_alipay_checkname", call.params.get("member_alipay_checkname"));
            apply.addProperty("state", "0");
            a.state.getAsJsonArray("cash_applies").add(apply);
            return new JsonPrimitive("1");
        });
        // a service shared from its page (also when not logged in)
        api.on("goods", "goods_share", (a, call) -> {
            String goodsId = call.params.get("goods_id");
            boolean known = false;
            for (JsonElement g : a.state.getAsJsonArray("goods")) {
                if (str(g.getAsJsonObject(), "goods_id").equals(goodsId)) known = true;
            }
            if (!known) throw new ApiError("服务不存在");
            String me = "";
            try {
                me = str(a.member(call), "member_id");
            } catch (ApiError notLoggedIn) {
                // shared by a visitor
            }
            JsonObject share = new JsonObject();
            share.addProperty("goods_id", goodsId);
            share.addProperty("member_id", me);
            share.addProperty("share_time", new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date()));
            a.state.getAsJsonArray("goods_shares").add(share);
            return new JsonPrimitive("1");
        });
    }

    private static JsonElement balancePay(ApiServer a, ApiServer.Call call, String type) {
        JsonObject order = unpaid(a, call, type);
        String me = str(order, "buyer_id");
        if (!"predeposit".equals(call.params.get("payment_code"))) throw new ApiError("支付方式错误");
        checkPayPassword(a, me, call.params.get("password"));
        BigDecimal price = new BigDecimal(str(order, "order_amount"));
        BigDecimal balance = balance(a, me);
        if (balance.compareTo(price) < 0) throw new ApiError("可用余额不足");
        a.state.getAsJsonObject("balances").addProperty(me, balance.subtract(price).toPlainString());
        order.addProperty("order_state", "20");
        order.addProperty("payment_code", "predeposit");
        return new JsonPrimitive("1");
    }

    private static JsonElement wxPay(ApiServer a, ApiServer.Call call, String type) {
        JsonObject order = unpaid(a, call, type);
        // The prepay id is made here from the order number, whereas in WeChat Pay it comes back
        // from WeChat's unified order request for the order.
        String prepayId = "wx" + str(order, "order_sn");
        order.addProperty("prepay_id", prepayId);
        JsonObject datas = new JsonObject();
        datas.addProperty("appid", WX_APP_ID);
        datas.addProperty("partnerid", WX_PARTNER_ID);
        datas.addProperty("prepayid", prepayId);
        datas.addProperty("package", "Sign=WXPay");
        datas.addProperty("noncestr", md5(prepayId).substring(0, 16));
        datas.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        // The sign is the uppercase MD5 of the key-sorted parameters alone, whereas WeChat Pay
        // appends the merchant's API key as "&key=" before hashing.
        datas.addProperty("sign", md5("appid=" + WX_APP_ID + "&noncestr=" + datas.get("noncestr").getAsString()
                + "&package=Sign=WXPay&partnerid=" + WX_PARTNER_ID + "&prepayid=" + prepayId
                + "&timestamp=" + datas.get("timestamp").getAsString()).toUpperCase(Locale.ROOT));
        return datas;
    }

    private static JsonElement alPay(ApiServer a, ApiServer.Call call, String type) {
        JsonObject order = unpaid(a, call, type);
        String content = "app_id=" + ALIPAY_APP_ID + "&biz_content={\"out_trade_no\":\"" + str(order, "order_sn")
                + "\",\"total_amount\":\"" + str(order, "order_amount") + "\",\"subject\":\"" + str(order, "goods_name")
                + "\"}&charset=utf-8&method=alipay.trade.app.pay&sign_type=RSA2";
        JsonObject datas = new JsonObject();
        // The sign here is an MD5 hex digest of the content, though sign_type names RSA2, which in
        // Alipay means an RSA SHA-256 signature made with the app's private key and then
        // Base64-encoded.
        datas.addProperty("signStr", content + "&sign=" + md5(content));
        return datas;
    }

    /** The logged-in buyer's unpaid order of the call's order_sn and kind. */
    private static JsonObject unpaid(ApiServer a, ApiServer.Call call, String type) {
        String me = str(a.member(call), "member_id");
        for (JsonElement e : a.state.getAsJsonArray("pay_orders")) {
            JsonObject o = e.getAsJsonObject();
            if (str(o, "order_sn").equals(call.params.get("order_sn")) && str(o, "order_type").equals(type)
                    && str(o, "buyer_id").equals(me)) {
                if (!"10".equals(str(o, "order_state"))) throw new ApiError("订单已支付");
                return o;
            }
        }
        throw new ApiError("订单不存在");
    }

    private static void checkPayPassword(ApiServer a, String memberId, String password) {
        JsonObject passwords = a.state.getAsJsonObject("pay_passwords");
        if (!passwords.has(memberId)) throw new ApiError("请先设置支付密码");
        if (!passwords.get(memberId).getAsString().equals(password)) throw new ApiError("支付密码错误");
    }

    private static BigDecimal balance(ApiServer a, String memberId) {
        JsonObject balances = a.state.getAsJsonObject("balances");
        return balances.has(memberId) ? new BigDecimal(balances.get(memberId).getAsString()) : BigDecimal.ZERO;
    }

    private static BigDecimal amount(String text) {
        try {
            return new BigDecimal(text.trim());
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static boolean empty(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static String md5(String s) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String str(JsonObject o, String field) {
        return o.has(field) && !o.get(field).isJsonNull() ? o.get(field).getAsString() : "";
    }
}
