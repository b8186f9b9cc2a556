/*
 * Base for pages shown in the system WebView, following the same flow as the X5 page. initWebView
 * wires the progress bar and exposes a JsToBrowser bridge, callBackFunction runs script in the
 * page, back walks page history before finishing, and onDestroy releases the view. jsCall and
 * toJsString build script text for calls with string arguments and are package-visible, so the X5
 * page builds its calls the same way.
 */
package com.zalviren.kuxing.html;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.view.View;
import android.webkit.WebView;

import com.zalviren.kuxing.R;
import com.zalviren.kuxing.module.base.BaseActivity;
import com.zalviren.kuxing.weiget.SlowlyProgressBar;

import java.util.List;

/**
 * 使用系统WebView加载网页的基类：布局中需有 R.id.web_view (CustomWebView) 和 R.id.progress_bar (SlowlyProgressBar)。
 * 子类在调用 initWebView() 之前给 JsToBrowserHandler 赋值，网页脚本通过 JS_NAME 调用 JsToBrowser 的方法。
 */
@SuppressLint({"JavascriptInterface", "AddJavascriptInterface"})
public abstract class BaseWebViewActivity extends BaseActivity {

    /**
     * 网页脚本中调用原生方法所用的对象名，例如 window.JsToBrowser.back()
     */
    public static final String JS_NAME = "JsToBrowser";

    protected WebView webView;

    protected SlowlyProgressBar slowlyProgressBar;

    /**
     * 接收JsToBrowser发出的消息，由子类创建
     */
    protected Handler JsToBrowserHandler;

    /**
     * 初始化WebView：进度条、WebChromeClient和JS接口
     */
    protected void initWebView() {
        // 标题栏的返回按钮：网页可后退时后退，否则关闭页面
        findViewById(R.id.imgbtn_goback).setVisibility(View.VISIBLE);
        webView = (WebView) findViewById(R.id.web_view);
        slowlyProgressBar = (SlowlyProgressBar) findViewById(R.id.progress_bar);
        // Progress handling is left to WebChromeClientUtil, which receives this activity and the
        // bar.
        webView.setWebChromeClient(new WebChromeClientUtil(this, slowlyProgressBar));
        // Subclasses must assign JsToBrowserHandler before this line, because its value is
        // captured here.
        webView.addJavascriptInterface(new JsToBrowser(this, handler, JsToBrowserHandler), JS_NAME);
    }

    protected void loadWebViewByUrl(WebView webView, String url) {
        webView.loadUrl(url);
    }

    /**
     * 调用网页中无参数的js方法，例如 callBack()
     */
    protected void callBackFunction(String jsFunction) {
        webView.evaluateJavascript(jsFunction + "()", null);
    }

    /**
     * 调用网页中带字符串参数的js方法，例如 getAddressInfo('lng','lat','address')
     */
    protected void callBackFunction(List<String> args, String jsFunction) {
        webView.evaluateJavascript(jsCall(jsFunction, args), null);
    }

    /**
     * 拼出带字符串参数的js调用，例如 getAddressInfo('lng','lat','address')
     */
    static String jsCall(String jsFunction, List<String> args) {
        // jsCall("f", ["a", "b"]) gives f('a','b'), and an empty list gives f().
        StringBuilder script = new StringBuilder(jsFunction).append("(");
        for (int i = 0; i < args.size(); i++) {
            // Puts a comma only between arguments, never before the first one.
            if (i > 0) {
                script.append(",");
            }
            script.append(toJsString(args.get(i)));
        }
        return script.append(")").toString();
    }

    /**
     * 转成js字符串字面量，null转成 null
     */
    static String toJsString(String value) {
        // A null argument becomes the bare literal null, not the quoted string 'null'.
        if (value == null) {
            return "null";
        }
        // Backslashes are doubled first, so the ones added by the later replacements are not
        // doubled again. For example, it's becomes 'it\'s', and line breaks become \n and \r
        // escapes so the literal stays on one line.
        return "'" + value.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r") + "'";
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgbtn_goback:
                if (webView != null && webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        if (webView != null) {
            // Destroyed before the activity's own teardown; the field is cleared so onClick falls
            // back to finish.
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }
}
