/*
 * Runs payment of an order for a host activity and reports progress to a Handler supplied by the
 * caller. pay dispatches on a numeric type. Type 0 opens a picker dialog whose confirm button
 * calls pay again with the chosen type. Type 1 asks the server whether a payment password exists,
 * then opens a password dialog that posts the payment. Types 2 and 3 send message 510, request
 * signed order data and pass it to the WeChat or Alipay SDK. Outcomes reach the handler as message
 * 1022, or as 766 with an error text in obj, and the "v_order" value of isTestOrder switches each
 * request to its alternate endpoint.
 */
package com.zalviren.kuxing.pay;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.im.chatim.util.LogCatUtil;
import com.im.chatim.util.SdkUtil;
import com.zalviren.kuxing.R;
import com.zalviren.kuxing.contant.Apis;
import com.zalviren.kuxing.net.NetworkManager;
import com.zalviren.kuxing.pay.bean.AlipayBean;
import com.zalviren.kuxing.utils.GsonUtils;
import com.zalviren.kuxing.utils.ToastUtils;
import com.zalviren.kuxing.utils.ui.UIHelper;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

public class PayHelper {

    /**
     * Receives message codes 510, 766 and 1022 from every payment path; for 766 the obj field
     * carries a displayable error string.
     */
    Handler JsToBrowserHandler;
    /**
     * Choice made in the picker dialog; -1 means nothing is selected yet, and 1, 2 and 3 match the
     * cases of pay so the confirm button can pass it straight through.
     */
    private int localPayType = -1;
    /**
     * An Activity rather than a plain Context because the Alipay path needs runOnUiThread to get
     * back from its worker thread.
     */
    final Activity context;

    public PayHelper(Activity context, Handler handler) {
        this.JsToBrowserHandler = handler;
        this.context = context;
    }

    /**
     * @param payType  0:显示支付方式1：余额，2：微信3：支付宝
     * @param order_sn 支付订单号
     */
    public void pay(int payType, String order_sn, String isTestOrder) {
        // Any payType outside 0 to 3 falls through the switch and does nothing, with no message to
        // the handler.
        switch (payType) {
            case 0:
                showSelectPayType(order_sn, isTestOrder);
                break;
            case 1:
                balancePay(order_sn, isTestOrder);
                break;
            case 2:
                weChatPay(order_sn, isTestOrder);
                break;
            case 3:
                aliPay(order_sn, isTestOrder);
                break;
        }
    }

    private void showSelectPayType(String order_sn, String isTestOrder) {
        final Dialog dialog = new Dialog(context, R.style.black_dialog_theme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        View view = View.inflate(context, R.layout.pay_select_layout, null);
        RadioGroup pay_group = (RadioGroup) view.findViewById(R.id.pay_group);
        TextView cancel_tv = (TextView) view.findViewById(R.id.cancel_tv);
        TextView ok_tv = (TextView) view.findViewById(R.id.ok_tv);

        // The field outlives each dialog, so it is reset here; otherwise a choice from an earlier
        // dialog would let OK proceed with no selection made in this one.
        localPayType = -1;
        pay_group.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
                case R.id.pay_wallt_rb:
                    localPayType = 1;
                    break;
                case R.id.pay_wechat_rb:
                    localPayType = 2;
                    break;
                case R.id.pay_alpay_rb:
                    localPayType = 3;
                    break;
            }
        });
        // Cancelling only closes the dialog; the handler gets no message, so the caller is not
        // told the payment was abandoned.
        cancel_tv.setOnClickListener(v -> {
            dialog.dismiss();
        });
        ok_tv.setOnClickListener(v -> {
            if (localPayType == -1) {
                ToastUtils.showToast(context, "请选择支付方式");
                return;
            } else {
                dialog.dismiss();
                // localPayType is 1, 2 or 3 here, so this re-entry never reaches case 0 and cannot
                // reopen the picker.
                pay(localPayType, order_sn, isTestOrder);
            }
        });
        dialog.setContentView(view);
        // Anchored to the top and sized to the full window width and height reported by SdkUtil,
        // so the dialog covers the screen. The two password dialogs below use the same layout
        // parameters.
        dialogWindow.setGravity(Gravity.TOP);
        lp.width = SdkUtil.getWindowWidth(context);
        lp.height = SdkUtil.getWindowHeight(context);
        dialogWindow.setAttributes(lp);
        dialog.show();
    }

    private void balancePay(String order_sn, String isTestOrder) {
        // Sends an empty body; the order number is not needed to check whether a payment password
        // is set.
        NetworkManager.INSTANCE.post(Apis.checkPaypwd, new HashMap<>(), new NetworkManager.OnRequestCallBack<String>() {
            @Override
            public void onSuccess(String response) {
                // The response nests a boolean "state" inside the "datas" object; true leads to
                // the password dialog.
                boolean state = GsonUtils.getBooleanFormJSON(GsonUtils.getStringFromJSON(response, "datas"), "state");
                if (state) {
                    showPayPasswordDialog(order_sn, isTestOrder);
                } else {
                    ToastUtils.showToast(context, "请先设置支付密码");
                    // The order stays unpaid and the handler is not messaged; the user must start
                    // payment again after setting a password.
                    UIHelper.go2SetPassword(context);
                }
            }

            @Override
            public void onError(String error, Exception e) {
                // Only a toast is shown here, unlike the WeChat and Alipay paths, which send 766
                // to the handler on error.
                ToastUtils.showToast(context, "支付检验失败，请重试");
            }
        });

    }

    private void weChatPay(String order_sn, String isTestOrder) {
        // Message 510 goes out before the request, so the handler receives it even if the request
        // later fails.
        Message message = new Message();
        message.what = 510;
        JsToBrowserHandler.sendMessage(message);
        HashMap<String, String> params = new HashMap<>();
        params.put("order_sn", order_sn);
        // isTestOrder must be non-null, since equals is called on it; "v_order" selects the vr
        // endpoint and any other value the regular one.
        NetworkManager.INSTANCE.post(isTestOrder.equals("v_order") ? Apis.vrWxPay : Apis.wxPay, params, new NetworkManager.OnRequestCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                String orderInfo = GsonUtils.getStringFromJSON(s, "datas");
                // The app id comes from the server response and is used both to create the API
                // object and in the request itself.
                String appId = GsonUtils.getStringFromJSON(orderInfo, "appid");
                IWXAPI msgApi = WXAPIFactory.createWXAPI(context, appId, false);
                PayReq payReq = new PayReq();
                payReq.appId = appId;
                payReq.timeStamp = GsonUtils.getStringFromJSON(orderInfo, "timestamp");
                payReq.prepayId = GsonUtils.getStringFromJSON(orderInfo, "prepayid");
                payReq.nonceStr = GsonUtils.getStringFromJSON(orderInfo, "noncestr");
                payReq.partnerId = GsonUtils.getStringFromJSON(orderInfo, "partnerid");
                payReq.sign = GsonUtils.getStringFromJSON(orderInfo, "sign");
                payReq.packageValue = GsonUtils.getStringFromJSON(orderInfo, "package");
                // sendReq only hands the request to WeChat; nothing in this class delivers the
                // payment outcome to the handler for this path.
                msgApi.sendReq(payReq);
            }

            @Override
            public void onError(String error, Exception e) {
                Message message = new Message();
                message.what = 766;
                message.obj = error;
                JsToBrowserHandler.sendMessage(message);
            }
        });
    }

    private void aliPay(String order_sn, String isTestOrder) {
        Message message = new Message();
        message.what = 510;
        JsToBrowserHandler.sendMessage(message);
        HashMap<String, String> params = new HashMap<>();
        params.put("order_sn", order_sn);
        NetworkManager.INSTANCE.post(isTestOrder.equals("v_order") ? Apis.vrAlPay : Apis.alPay, params, new NetworkManager.OnRequestCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                // The signed order string passed to the SDK is read from datas.signStr of this
                // parsed response.
                AlipayBean alipayBean = GsonUtils.jsonToBean(s, AlipayBean.class);
                // payV2 blocks until the Alipay flow finishes, so it runs on a new thread rather
                // than the callback thread; its true argument asks the SDK to show its loading
                // indicator.
                Runnable payRunnable = () -> {
                    PayTask alipay = new PayTask(context);
                    Map<String, String> stringStringMap = alipay.payV2(alipayBean.getDatas().getSignStr(), true);
                    PayResult payResult = new PayResult(stringStringMap);
                    String resultStatus = payResult.getResultStatus();
                    LogCatUtil.e("PayHelper", payResult.toString() + "-:-" + resultStatus);
                    // handlerResult is posted back to the UI thread before it messages the
                    // handler.
                    context.runOnUiThread(() -> {
                        handlerResult(resultStatus);
                    });

                };
                Thread payThread = new Thread(payRunnable);
                payThread.start();
            }

            @Override
            public void onError(String error, Exception e) {
                Message message = new Message();
                message.what = 766;
                message.obj = error;
                JsToBrowserHandler.sendMessage(message);
            }
        });
    }

    /**
     * Opens the balance-payment password dialog and returns it. Back presses and outside touches
     * are ignored, so only cancel, or the end of the request, closes it.
     */
    public Dialog showPayPasswordDialog(final String order_sn, String isTestOrder) {
        final Dialog dialog = new Dialog(context, R.style.black_dialog_theme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        View view = View.inflate(context, R.layout.pay_password_layout, null);
        EditText pay_pwd_et = (EditText) view.findViewById(R.id.pay_pwd_et);
        TextView cancel_tv = (TextView) view.findViewById(R.id.cancel_tv);
        TextView ok_tv = (TextView) view.findViewById(R.id.ok_tv);
        RelativeLayout input_rlt = (RelativeLayout) view.findViewById(R.id.input_rlt);
        RelativeLayout loading_rlt = (RelativeLayout) view.findViewById(R.id.loading_rlt);
        ok_tv.setOnClickListener(v -> {
            // A blank or whitespace-only password is rejected before any request is made, and the
            // dialog stays open.
            if (TextUtils.isEmpty(pay_pwd_et.getText().toString().trim())) {
                ToastUtils.showToast(context, "密码不能为空");
                return;
            } else {
                // Swaps the input area for a loading view; the input is not restored on error,
                // because the dialog is dismissed instead.
                input_rlt.setVisibility(View.GONE);
                loading_rlt.setVisibility(View.VISIBLE);
                LogCatUtil.e("PayHelper", "支付订单号：" + order_sn);
                HashMap<String, String> params = new HashMap<>();
                params.put("order_sn", order_sn);
                // Balance payments always use the fixed payment code "predeposit"; the password is
                // sent trimmed.
                params.put("payment_code", "predeposit");
                params.put("password", pay_pwd_et.getText().toString().trim());
                NetworkManager.INSTANCE.post(isTestOrder.equals("v_order") ? Apis.vrPayNew : Apis.payNew, params,
                        new NetworkManager.OnRequestCallBack<String>() {
                            @Override
                            public void onSuccess(String response) {
                                Message message = new Message();
                                message.what = 1022;
                                JsToBrowserHandler.sendMessage(message);
                                dialog.dismiss();
                            }

                            @Override
                            public void onError(String error, Exception e) {
                                // Failure shows the server error in a toast and closes the dialog
                                // without messaging the handler; only success sends 1022.
                                ToastUtils.showToast(context, "支付失败" + error);
                                dialog.dismiss();
                            }
                        });
            }
        });
        cancel_tv.setOnClickListener(v -> dialog.dismiss());
        dialog.setContentView(view);
        dialogWindow.setGravity(Gravity.TOP);
        lp.width = SdkUtil.getWindowWidth(context);
        lp.height = SdkUtil.getWindowHeight(context);
        dialogWindow.setAttributes(lp);
        dialog.show();

        return dialog;
    }

    /**
     * Caller-driven variant of the password dialog. After a non-blank entry it shows the loading
     * view and gives onOk the trimmed password and the dialog. Nothing here dismisses it after OK,
     * so the implementation must.
     */
    public static Dialog showPayPasswordDialog(final Context context, PayDialogImpl impl) {
        final Dialog dialog = new Dialog(context, R.style.black_dialog_theme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        View view = View.inflate(context, R.layout.pay_password_layout, null);
        EditText pay_pwd_et = view.findViewById(R.id.pay_pwd_et);
        TextView cancel_tv = view.findViewById(R.id.cancel_tv);
        TextView ok_tv = view.findViewById(R.id.ok_tv);
        RelativeLayout input_rlt = view.findViewById(R.id.input_rlt);
        RelativeLayout loading_rlt = view.findViewById(R.id.loading_rlt);
        ok_tv.setOnClickListener(v -> {
            if (TextUtils.isEmpty(pay_pwd_et.getText().toString().trim()))
                ToastUtils.showToast(context, "密码不能为空");
            else {
                input_rlt.setVisibility(View.GONE);
                loading_rlt.setVisibility(View.VISIBLE);
                impl.onOk(pay_pwd_et.getText().toString().trim(), dialog);
            }
        });
        cancel_tv.setOnClickListener(v -> dialog.dismiss());
        dialog.setContentView(view);
        dialogWindow.setGravity(Gravity.TOP);
        lp.width = SdkUtil.getWindowWidth(context);
        lp.height = SdkUtil.getWindowHeight(context);
        dialogWindow.setAttributes(lp);
        dialog.show();

        return dialog;
    }

    /**
     * Maps the Alipay resultStatus to handler messages. resultStatus must be non-null, because a
     * switch on a null String throws NullPointerException. For example, "6001" sends 766 with the
     * cancellation text, while "8000", "6004" and unknown codes send nothing.
     */
    final void handlerResult(String resultStatus) {
        // Created up front but sent only by the cases that set what.
        Message message = new Message();
        switch (resultStatus) {
            // 判断resultStatus 为"9000"则代表支付成功
            case "9000":
                message.what = 1022;
                JsToBrowserHandler.sendMessage(message);
                break;
            case "8000":
                // 判断resultStatus 为"8000"则代表支付结果确认中
                break;
            case "4000":
                message.what = 766;
                // The raw status is appended, so "4000" reaches the handler as the text
                // "支付失败：4000".
                message.obj = "支付失败：4000";
                JsToBrowserHandler.sendMessage(message);
                break;
            case "5000":
                message.what = 766;
                message.obj = "重复请求支付";
                JsToBrowserHandler.sendMessage(message);
                break;
            case "6001":
                message.what = 766;
                message.obj = "支付取消";
                JsToBrowserHandler.sendMessage(message);
                break;
            case "6002":
                message.what = 766;
                message.obj = "支付失败，网络连接失败，请检查您的网络连接";
                JsToBrowserHandler.sendMessage(message);
                break;
            case "6004":
                // 判断resultStatus 为"6004"则代表支付结果确认中
                break;
            default:
                break;
        }
    }

    /**
     * Callback for the static password dialog, invoked only with a non-empty trimmed password.
     */
    public interface PayDialogImpl {
        void onOk(String password, Dialog dialog);
    }
}
