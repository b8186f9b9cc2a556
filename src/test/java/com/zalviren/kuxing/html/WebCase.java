package com.zalviren.kuxing.html;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.zalviren.kuxing.AppCase;
import com.zalviren.kuxing.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the web page tests: opens the screen the app started, reaches the page's WebView (the system one, or the
 * one inside the X5 view), the JsToBrowser object the screen attached under BaseWebViewActivity.JS_NAME (what the
 * page's script calls), and gives the device a position fix.
 */
public abstract class WebCase extends AppCase {

    /** Builds the activity the app started last from a non-activity context (UIHelper with the application). */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T launched() throws ClassNotFoundException {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (next == null) throw new AssertionError("nothing started");
        Class<T> type = (Class<T>) Class.forName(next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    /** The page's system WebView (inside the X5 view when the screen uses one). */
    protected static WebView webView(Activity page) {
        View view = page.findViewById(R.id.web_view);
        while (!(view instanceof WebView)) {
            view = ((ViewGroup) view).getChildAt(0);
        }
        return (WebView) view;
    }

    protected static ShadowWebView shadowWeb(Activity page) {
        return shadowOf(webView(page));
    }

    /** The object the page's script calls as window.JsToBrowser. */
    protected static JsToBrowser js(Activity page) {
        return (JsToBrowser) shadowWeb(page).getJavascriptInterface(BaseWebViewActivity.JS_NAME);
    }

    /** The page finished loading, as the WebView reports it to the screen's client. */
    protected static void pageLoaded(Activity page) throws InterruptedException {
        WebView web = webView(page);
        shadowOf(web).getWebViewClient().onPageFinished(web, web.getUrl());
        settle(100);
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    protected static void click(View view) throws InterruptedException {
        view.performClick();
        settle(100);
    }

    protected static void click(Dialog dialog, int id) throws InterruptedException {
        click(dialog.findViewById(id));
    }
}
