/*
 * Shows a platform picker suited to the screen's orientation. When a platform is chosen, it turns
 * the stored content map into ShareSDK share parameters and starts the share on that platform.
 * Results go to the callback, which is this object unless another listener was set. Its three
 * handlers post a completed, failed or cancelled toast to the main thread, using the context that
 * show stored.
 */
package com.zalviren.kuxing.module.share;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.zalviren.kuxing.R;
import com.zalviren.kuxing.module.share.themes.classic.PlatformPage;
import com.zalviren.kuxing.module.share.themes.classic.land.PlatformPageLand;
import com.zalviren.kuxing.module.share.themes.classic.port.PlatformPagePort;

import java.util.HashMap;

/**
 * 快捷分享的主题：按屏幕方向显示平台选择页，把分享内容交给选中的平台，并回报分享结果
 */
public class OnekeyShareThemeImpl implements PlatformActionListener {
	protected HashMap<String, Object> shareParamsMap;
	protected boolean disableSSO;
	protected PlatformActionListener callback;
	/**
	 * Set by show and read by toast, so results can only be toasted for a theme that has been
	 * shown.
	 */
	protected Context context;

	public OnekeyShareThemeImpl() {
		// 未设置回调时显示分享结果的提示
		callback = this;
	}

	public final void setShareParamsMap(HashMap<String, Object> shareParamsMap) {
		this.shareParamsMap = shareParamsMap;
	}

	public final void setDisableSSO(boolean disableSSO) {
		this.disableSSO = disableSSO;
	}

	public final void setPlatformActionListener(PlatformActionListener callback) {
		// A null listener falls back to this object, which keeps callback non-null for share.
		this.callback = callback == null ? this : callback;
	}

	public void show(Context context) {
		this.context = context;
		PlatformPage page;
		// Only landscape selects the landscape page; portrait and an undefined orientation both
		// get the portrait page.
		if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			page = new PlatformPageLand(this);
		} else {
			page = new PlatformPagePort(this);
		}
		page.show(context);
	}

	/** 用设置的内容分享到指定平台，结果回调给 callback */
	public void share(Platform platform) {
		Platform.ShareParams sp = new Platform.ShareParams();
		// Keys that were never set read as null, so the matching ShareParams fields stay null. A
		// value under one of these keys that is not a String would fail the cast.
		sp.setTitle((String) shareParamsMap.get("title"));
		sp.setTitleUrl((String) shareParamsMap.get("titleUrl"));
		sp.setText((String) shareParamsMap.get("text"));
		sp.setImageUrl((String) shareParamsMap.get("imageUrl"));
		sp.setUrl((String) shareParamsMap.get("url"));
		sp.setComment((String) shareParamsMap.get("comment"));
		sp.setSite((String) shareParamsMap.get("site"));
		sp.setSiteUrl((String) shareParamsMap.get("siteUrl"));
		platform.SSOSetting(disableSSO);
		platform.setPlatformActionListener(callback);
		platform.share(sp);
	}

	@Override
	public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
		toast(R.string.ssdk_oks_share_completed);
	}

	@Override
	public void onError(Platform platform, int action, Throwable t) {
		toast(R.string.ssdk_oks_share_failed);
	}

	@Override
	public void onCancel(Platform platform, int action) {
		toast(R.string.ssdk_oks_share_canceled);
	}

	/** 回调可能不在主线程，提示在主线程显示 */
	private void toast(final int resId) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
			}
		});
	}
}
