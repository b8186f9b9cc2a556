// Stand-in for Alipay's com.alipay.sdk.app.PayTask (the served SDK needs org.apache.http): no Alipay app or H5
// flow here, so payV2 answers "6001" (the user left the payment) unless a test called PayTask.setPaidForTest(true),
// then "9000" (paid). Nothing in the app can set it.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    private static volatile boolean paid;
    private static volatile String lastOrderInfo;

    public PayTask(Activity activity) {
    }

    /** Test-only: whether the next payments succeed. */
    public static void setPaidForTest(boolean isPaid) {
        paid = isPaid;
    }

    /** Test-only: the signed order string of the last payV2 call. */
    public static String getLastOrderInfoForTest() {
        return lastOrderInfo;
    }

    /** Blocks like the real one (call it off the main thread); keys resultStatus, result, memo. */
    public synchronized Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        lastOrderInfo = orderInfo;
        Map<String, String> result = new HashMap<>();
        if (paid) {
            result.put("resultStatus", "9000");
            result.put("result", "{\"alipay_trade_app_pay_response\":{\"code\":\"10000\",\"msg\":\"Success\"}}");
            result.put("memo", "");
        } else {
            result.put("resultStatus", "6001");
            result.put("result", "");
            result.put("memo", "用户取消");
        }
        return result;
    }
}
