/*
 * Exposes native actions to JavaScript in a WebView page. The page calls these
 * @JavascriptInterface methods, which run on the WebView's bridge thread rather than the UI
 * thread. Some act directly: they open screens through UIHelper or AppChatActivity, show toasts,
 * or start payment through PayHelper. Others only post a Message with a numeric what code, and
 * sometimes a payload in obj, to the third constructor argument, and the screen that owns that
 * Handler does the work. The cash-withdrawal call asks for a pay password first, then posts to the
 * server and reports success through the same Handler.
 */
package com.zalviren.kuxing.html;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.im.chatim.util.LogCatUtil;
import com.zalviren.kuxing.contant.Apis;
import com.zalviren.kuxing.html.entity.ShareBean;
import com.zalviren.kuxing.module.msg.ui.AppChatActivity;
import com.zalviren.kuxing.net.NetworkManager;
import com.zalviren.kuxing.pay.PayHelper;
import com.zalviren.kuxing.utils.ToastUtils;
import com.zalviren.kuxing.utils.UserUtils;
import com.zalviren.kuxing.utils.ui.UIHelper;

import java.util.ArrayList;
import java.util.HashMap;

public class JsToBrowser {

    /**
     * Activity used for user lookups, toasts, dialogs and starting screens.
     */
    private Activity context;

    private Handler handler;

    /**
     * Receives every posted what code; the codes used here must match the ones its owner's
     * handleMessage checks.
     */
    private final Handler JsToBrowserHandler;

    public JsToBrowser(Activity context, Handler handler, Handler handler2) {
        this.context = context;
        this.handler = handler;
        JsToBrowserHandler = handler2;
    }

    @JavascriptInterface
    public String invoke(String input) {
        // Returns an empty string whatever the input is.
        return "";
    }

    @JavascriptInterface
    public void go2Schedule(String goods_id, String member_id) {

        // Both branches make the same call, so the schedule screen opens in mode 3 whenever
        // goods_id is non-empty, and nothing happens when it is empty.
        String userId = UserUtils.getUserId(context);

        if (userId.equals(member_id)) {
            if (!TextUtils.isEmpty(goods_id)) {
                UIHelper.go2BrowseSchedule(context, 3, goods_id, member_id, userId);
            }
        } else {
            if (!TextUtils.isEmpty(goods_id)) {
                UIHelper.go2BrowseSchedule(context, 3, goods_id, member_id, userId);
            }
        }
    }

    @JavascriptInterface
    public void go2WaitForEnsure() {
    }

    @JavascriptInterface
    public void getLocation() {
        // Has no payload; the handler's thread does the location work.
        Message msg = new Message();
        msg.what = 4350;
        JsToBrowserHandler.sendMessage(msg);
    }

    @JavascriptInterface
    public void go2Chat(String chat_id, String member_id, String member_name, String member_avatar) {
        LogCatUtil.e("frank", "js交互对方聊天 信息：" + chat_id + ":" + member_id + ":" + member_name + ":" + member_avatar);
        // A missing JavaScript value reaches Java as the text "undefined" or "null", so those
        // strings are rejected along with an empty id.
        if (TextUtils.isEmpty(chat_id)
                || chat_id.equals("undefined")
                || chat_id.equals("null")
                ) {
            ToastUtils.showToast(context, "对方聊天账号无效");
        } else {
            String userChatId = UserUtils.getUserChatId(context);
            // Compares against the signed-in user's chat id so a user cannot open a chat with
            // themselves.
            if (chat_id.equals(userChatId)) {
                ToastUtils.showToast(context, "不能跟自己聊天");
            } else {
                AppChatActivity.startActivity(context, member_id, chat_id, member_avatar, member_name);
            }
        }
    }

    @JavascriptInterface
    public void go2ChatFromService(String chat_id, String member_id, String member_name, String member_avatar, String goodsId, String goodsName, String goodsPic) {
        LogCatUtil.e("frank", "js交互对方聊天 服务 信息：" + chat_id + ":" + member_id + ":" + member_name + ":" + member_avatar);
        // Uses the same validity and self-chat checks as go2Chat, but also forwards the goods id,
        // name and picture to the chat screen.
        if (TextUtils.isEmpty(chat_id)
                || chat_id.equals("undefined")
                || chat_id.equals("null")
                ) {
            ToastUtils.showToast(context, "对方聊天账号无效");
        } else {
            String userChatId = UserUtils.getUserChatId(context);
            if (chat_id.equals(userChatId)) {
                ToastUtils.showToast(context, "不能跟自己聊天");
            } else {
                AppChatActivity.startActivity(context, member_id, chat_id, member_avatar, member_name, goodsId, goodsName, goodsPic);
            }
        }
    }

    @JavascriptInterface
    public void go2QRScan() {
        Message msg = new Message();
        msg.what = 4606;
        JsToBrowserHandler.sendMessage(msg);
    }

    @JavascriptInterface
    public void go2Map(String latitude, String longitude, String member_avatar) {
        LogCatUtil.e("frank", "js交互查看定位 信息：" + "latitude=" + latitude + ": " + "longitude=" + longitude + ": " + "=member_avatar" + member_avatar);
        // UIHelper takes longitude before latitude, the reverse of the JavaScript argument order.
        UIHelper.go2Map(context, false, true, longitude, latitude, member_avatar);

    }


    @JavascriptInterface
    public void doUploadUserLocation(String orderId) {
        Message message = new Message();
        // The order id travels as the message's obj for the handler to read.
        message.obj = orderId;
        message.what = 1278;
        JsToBrowserHandler.sendMessage(message);
    }

    @JavascriptInterface
    public void pay_order(int payType, String order_sn, String isTestOrder, int payModle) {
        LogCatUtil.e("frank", "isTestOrder:" + isTestOrder);
        // PayHelper gets the same handler, so its callbacks share the page's message channel.
        PayHelper payHelper = new PayHelper(context, JsToBrowserHandler);
        // When payModle is 0, the requested payType is ignored and channel 1 is used; for example,
        // payType 2 with payModle 0 pays through 1.
        if (payModle == 0) {
            payHelper.pay(1, order_sn, isTestOrder);
        } else {
            payHelper.pay(payType, order_sn, isTestOrder);
        }
    }

    @JavascriptInterface
    public void imageDownload(String url) {
        Message message = new Message();
        message.what = 1790;
        message.obj = url;
        JsToBrowserHandler.sendMessage(message);


    }

    @JavascriptInterface
    public void showImgs(String urls, String currentUrl) {
        // Stays 0 when currentUrl matches no entry; with duplicates the last match wins, so
        // "a,b,a" with "a" gives 2.
        int show = 0;
        // String.split drops trailing empty parts, so "a,b," yields two entries.
        String[] split = urls.split(",");
        ArrayList<String> list = new ArrayList<>();
        for (int i = 0; i < split.length; i++) {
            list.add(split[i]);
            if (currentUrl.equals(split[i])) {
                show = i;
            }
        }
        UIHelper.go2Images(context, show, list);
    }

    @JavascriptInterface
    public void share(String title, String subTitle, String url_m, String url_w) {
        Message message = new Message();
        message.what = 2046;
        // Wraps the four share strings in one object so they fit in a single obj.
        message.obj = new ShareBean(title, subTitle, url_m, url_w);
        JsToBrowserHandler.sendMessage(message);
    }

    @JavascriptInterface
    public void report(String goodsId) {
        Message message = new Message();
        message.what = 2302;
        message.obj = goodsId;
        JsToBrowserHandler.sendMessage(message);
    }

    @JavascriptInterface
    public void back() {
        Message message = new Message();
        message.what = 2558;
        JsToBrowserHandler.sendMessage(message);
    }

    /**
     * 申请提现请求接口
     */
    @JavascriptInterface
    public void apply_convert_cash(final String convert_type, final String money, String member_alipay, String member_alipay_checkname) {


        // The request is sent only after the user confirms a pay password; onOk receives the
        // entered password and the dialog to close.
        PayHelper.showPayPasswordDialog(context, new PayHelper.PayDialogImpl() {
            @Override
            public void onOk(String pwd, Dialog dialog) {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("convert_type", convert_type);
                params.put("paypwd", pwd);
                // The requested amount is sent under the key available_predeposit.
                params.put("available_predeposit", money);
                params.put("member_alipay", member_alipay);
                params.put("member_alipay_checkname", member_alipay_checkname);
                NetworkManager.INSTANCE.post(Apis.apply_convert_cash, params, new NetworkManager.OnRequestCallBack<String>() {
                    @Override
                    public void onSuccess(String data) {
                        ToastUtils.showToast(context, "提现中，48小时内处理完毕，超时请拨打客服电话");

                        Message message = new Message();
                        // Tells the page owner the withdrawal succeeded; the dialog is dismissed
                        // on both success and error.
                        message.what = 1534;
                        JsToBrowserHandler.sendMessage(message);
                        dialog.dismiss();
                    }

                    @Override
                    public void onError(String error, Exception e) {


                        ToastUtils.showToast(context, "提现失败" + error);
                        dialog.dismiss();
                    }
                });
            }
        });

    }

    @JavascriptInterface
    public void uploadVideo() {
        // Same as posting a Message that carries only this what code.
        JsToBrowserHandler.sendEmptyMessage(4862);
    }

}
