/*
 * Handles browser UI events for a WebView. It forwards page-load progress to a SlowlyProgressBar,
 * shows alert() text as a short toast, and turns confirm() into a cancel/OK dialog whose buttons
 * settle the JavaScript result. Prompts and titles fall back to default handling, and app-cache
 * quota requests are granted with headroom.
 */
package com.zalviren.kuxing.html;

import android.app.Activity;
import android.net.Uri;
import android.os.Handler;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.widget.Toast;

import com.zalviren.kuxing.R;
import com.zalviren.kuxing.utils.DialogHelp;
import com.zalviren.kuxing.weiget.SlowlyProgressBar;

public class WebChromeClientUtil extends WebChromeClient {
    private Activity context;
    private ValueCallback<Uri> mUploadMessage;
    private Handler handler;
    private int FILECHOOSER_RESULTCODE = 0;
    private int REQUEST_SELECT_FILE;
    SlowlyProgressBar slowlyProgressBar;

    public WebChromeClientUtil(Activity context, SlowlyProgressBar mSlowlyProgressBar) {
        this.context = context;
        this.slowlyProgressBar = mSlowlyProgressBar;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        // Progress arrives as 0 to 100 and is passed through unchanged.
        slowlyProgressBar.setProgress(newProgress);
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
        // Confirming first lets the page's alert() return at once instead of waiting for the
        // toast.
        result.confirm();
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        return true;
    }

    @Override
    public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {

        try {
            // A finishing activity cannot host a dialog, so the result is cancelled and confirm()
            // returns false.
            if (context.isFinishing()) {
                result.cancel();
            } else {
                String maintitle = context.getResources().getString(R.string.tip);
                // Cancel settles confirm() as false and OK as true; returning true tells the
                // WebView this client settles the result.
                DialogHelp.showDialog(context, maintitle, message, context.getResources().getString(R.string.cancel),
                        context.getResources().getString(R.string.ok), (dialog, which) -> {
                            result.cancel();
                            dialog.dismiss();
                        },
                        (dialog, which) -> {
                            result.confirm();
                            dialog.dismiss();
                        });
            }
        } catch (Exception e) {
            // Cancelling on any exception keeps the page from waiting forever on confirm().
            result.cancel();
            e.printStackTrace();
        }
        return true;
    }


    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, final JsPromptResult result) {
        return super.onJsPrompt(view, url, message, defaultValue, result);
    }


    @Override
    public void onReachedMaxAppCacheSize(long spaceNeeded, long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater) {
        // Grants twice the needed space, so 1 MB needed yields a 2 MB quota.
        quotaUpdater.updateQuota(spaceNeeded * 2);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
    }
}
