/*
 * Shows a dialog anchored to the bottom at full width, whose grid lists ShareSDK's platforms; the
 * column count comes from the adapter a subclass supplies. Tapping a cell closes the dialog and
 * passes that platform to the theme's share, while the cancel button and touches outside only
 * close it. While the dialog is up, a hosting activity can be switched to a requested orientation,
 * and any dismissal puts the previous orientation back.
 */
package com.zalviren.kuxing.module.share.themes.classic;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;

import com.zalviren.kuxing.R;
import com.zalviren.kuxing.module.share.OnekeyShareThemeImpl;

import java.util.ArrayList;
import java.util.Collections;

/**
 * 平台选择页：底部弹出的对话框，网格中列出ShareSDK的平台，点击平台即用主题中的内容分享，点击取消或外部关闭
 */
public abstract class PlatformPage {
	private final OnekeyShareThemeImpl impl;
	private Context context;
	private Dialog dialog;
	/**
	 * UNSPECIFIED means no request, and applyOrientation then leaves the activity alone. The
	 * request methods must be called before show, because show applies the orientation right away.
	 */
	private int requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
	/**
	 * Boxed so that null can mean nothing to restore. For example, an activity asking for portrait
	 * under a landscape request stores portrait here; dismissal sets portrait back and clears this
	 * field.
	 */
	private Integer oldOrientation;

	public PlatformPage(OnekeyShareThemeImpl impl) {
		this.impl = impl;
	}

	public Context getContext() {
		return context;
	}

	public void show(Context context) {
		this.context = context;
		onCreate();
	}

	public void onCreate() {
		applyOrientation();
		ArrayList<Object> cells = new ArrayList<Object>();
		Platform[] platforms = ShareSDK.getPlatformList();
		// With no platform list the grid is simply empty, and the cancel button still works.
		if (platforms != null) {
			Collections.addAll(cells, (Object[]) platforms);
		}

		dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setCanceledOnTouchOutside(true);
		View view = View.inflate(context, R.layout.ssdk_oks_platform_page, null);
		GridView grid = (GridView) view.findViewById(R.id.ssdk_oks_grid);
		final PlatformPageAdapter adapter = newAdapter(cells);
		grid.setNumColumns(adapter.getLineSize());
		grid.setAdapter(adapter);
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				onPlatformClicked((Platform) adapter.getItem(position));
			}
		});
		view.findViewById(R.id.ssdk_oks_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		dialog.setContentView(view);
		// Dismiss listeners fire however the dialog closes, so the orientation is restored on
		// cancel, outside touch, back or a platform pick.
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface d) {
				restoreOrientation();
			}
		});
		Window window = dialog.getWindow();
		window.setGravity(Gravity.BOTTOM);
		window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		dialog.show();
	}

	/** 横屏显示 */
	public void requestLandscapeOrientation() {
		requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
	}

	/** 竖屏显示 */
	public void requestPortraitOrientation() {
		requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
	}

	/** 选择页显示期间，所在页面使用请求的方向，关闭后恢复 */
	private void applyOrientation() {
		if (context instanceof Activity && requestedOrientation != ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED) {
			Activity activity = (Activity) context;
			// If the activity already asks for the requested orientation, nothing is stored and
			// dismissal changes nothing.
			if (activity.getRequestedOrientation() != requestedOrientation) {
				oldOrientation = activity.getRequestedOrientation();
				activity.setRequestedOrientation(requestedOrientation);
			}
		}
	}

	private void restoreOrientation() {
		if (oldOrientation != null) {
			((Activity) context).setRequestedOrientation(oldOrientation);
			oldOrientation = null;
		}
	}

	/** 点击平台：关闭选择页并分享 */
	public void onPlatformClicked(Platform platform) {
		finish();
		impl.share(platform);
	}

	public void finish() {
		// Calling this before show, or after the dialog has closed, does nothing.
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	protected abstract PlatformPageAdapter newAdapter(ArrayList<Object> cells);
}
