/*
 * Receives the result intent from the WeChat SDK and turns a pay response's error code into a
 * WechatPayEvent on the default EventBus, then closes itself. handleIntent sends the intent on to
 * onReq or onResp. onNewIntent repeats this when a result arrives at an instance that is already
 * running.
 */
package com.zalviren.kuxing.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zalviren.kuxing.pay.event.WechatPayEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * 微信支付结果回调页：微信支付完成后打开此页，把结果以 WechatPayEvent("ok"/"error"/"cancel") 发给网页页面，然后关闭
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 读取回调结果不需要appId（支付时的appId由服务器返回，见PayHelper）
        api = WXAPIFactory.createWXAPI(this, null);
        // False means the SDK could not handle this intent, so the empty screen is closed at once.
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Makes later getIntent calls return the latest result intent.
        setIntent(intent);
        if (!api.handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Only pay responses post an event; any other response type just closes the screen.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            switch (resp.errCode) {
                case BaseResp.ErrCode.ERR_OK://0 支付成功
                    EventBus.getDefault().post(new WechatPayEvent("ok"));
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL://-2 用户取消
                    EventBus.getDefault().post(new WechatPayEvent("cancel"));
                    break;
                // Any code other than success or user cancel is reported as "error".
                default://-1 及其它错误
                    EventBus.getDefault().post(new WechatPayEvent("error"));
                    break;
            }
        }
        // Runs for every response, after any event has been posted.
        finish();
    }
}
