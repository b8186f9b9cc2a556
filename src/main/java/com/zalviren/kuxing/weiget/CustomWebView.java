/*
 * Configures the platform android.webkit WebView with JavaScript, file access, DOM storage and an
 * app cache capped at 8 MB under the application's cache directory. Every constructor applies
 * these settings through init. destroy releases memory, drops both clients, stops loading, clears
 * history, leaves its parent and then calls the platform destroy, logging any exception.
 * setVisibility picks one animation for VISIBLE and another for every other state.
 */
package com.zalviren.kuxing.weiget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.zalviren.kuxing.R;

/**
 * 自定义webView
 */
@SuppressLint("SetJavaScriptEnabled")
public class CustomWebView extends WebView {
    public CustomWebView(Context context) {
        super(context);
        init(context);
    }

    public CustomWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // init runs after super in every constructor, so code-built and XML-inflated views get the
        // same settings.
        init(context);
    }

    public CustomWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }


    /**
     * 重写相关参数
     */
    private void init(Context context) {
        // Requests focus even while the device is in touch mode.
        this.requestFocusFromTouch();
        this.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        this.getSettings().setJavaScriptEnabled(true);
        this.getSettings().setDefaultTextEncodingName("UTF-8");
        this.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        this.getSettings().setAllowFileAccess(true);
        this.getSettings().setLoadsImagesAutomatically(true);

        this.getSettings().setAppCacheEnabled(true);//是否使用缓存
        this.getSettings().setDomStorageEnabled(true);//DOM Storage
        // 8 * 1024 * 1024 = 8,388,608 bytes.
        this.getSettings().setAppCacheMaxSize(8 * 1024 * 1024);//缓存大小
        // Taken from the application context, so the cache path is the same whichever context
        // built the view.
        String appCachePath = context.getApplicationContext().getCacheDir().getAbsolutePath();//缓存路径
        this.getSettings().setAppCachePath(appCachePath);

    }

    /**
     * @see WebView#destroy()
     */
    @Override
    public void destroy() {
        try {
            freeMemory();
            // With both clients cleared first, no callbacks reach them while loading stops and
            // history clears.
            super.setWebViewClient(null);
            super.setWebChromeClient(null);
            stopLoading();
            clearHistory();
            // Removal happens only when the parent is a ViewGroup; with no parent this step is
            // skipped.
            if (this.getParent() instanceof ViewGroup) {
                ((ViewGroup) this.getParent()).removeView(this);
            }
            removeAllViews();
            super.destroy();
        } catch (Exception e) {
            // Exceptions are logged and not rethrown, so destroy never fails for its caller.
            Log.e("CustomWebView", e.getMessage());
        }
    }

    /**
     * @see WebView#setVisibility(int)
     */
    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (visibility == View.VISIBLE) {
            // slide_out_top is used only for VISIBLE; INVISIBLE and GONE both get
            // slide_out_bottom.
            this.setAnimation(AnimationUtils.loadAnimation(this.getContext(), R.anim.slide_out_top));
        } else {
            this.setAnimation(AnimationUtils.loadAnimation(this.getContext(), R.anim.slide_out_bottom));
        }
    }


}
