/*
 * Relays each finished page's title to the hosting screen through its Handler as a refreshTitle
 * message.
 */
package com.zalviren.kuxing.web.manager;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.zalviren.kuxing.R;

/**
 * 腾讯X5 WebView的WebViewClient：页面加载完成后把网页标题发给页面的handler
 */
public class TencentWebViewClientUtil extends WebViewClient {
    private Handler handler;

    public TencentWebViewClientUtil(Activity context, String url, Handler handler) {
        this.handler = handler;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // 刷新标题，obj为网页标题（没有标题时为空串）
        String title = view.getTitle();
        Message message = new Message();
        message.what = R.id.refreshTitle;
        message.obj = title == null ? "" : title;
        // handler must be non-null here; the message runs on the handler's own thread and obj is
        // never null.
        handler.sendMessage(message);
    }
}
