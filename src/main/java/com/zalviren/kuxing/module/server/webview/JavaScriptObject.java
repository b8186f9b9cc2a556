/*
 * Holds a Context and exposes two methods to WebView JavaScript through @JavascriptInterface:
 * goToAndroid does nothing, and fun2 shows a short toast containing the passed text.
 */
package com.zalviren.kuxing.module.server.webview;

import android.content.Context;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

public class JavaScriptObject {
	Context mContxt;

	public JavaScriptObject(Context mContxt) {
		this.mContxt = mContxt;
	}

	@JavascriptInterface
	public void goToAndroid() {
	}

	/** JS调用了Android中的拥有参数的方法。 */
	@JavascriptInterface
	public void fun2(String text) {
		Toast.makeText(mContxt, "调用fun2:" + text, Toast.LENGTH_SHORT).show();

	}
}
