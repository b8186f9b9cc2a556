/*
 * Gathers share content into one key/value map through setters. On show, it hands that map, the
 * SSO choice and an optional result callback to an OnekeyShareThemeImpl. Each setter overwrites
 * its key, so the last call wins.
 */
package com.zalviren.kuxing.module.share;

import android.content.Context;

import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

import java.util.HashMap;

/**
 * 快捷分享的入口：设置要分享的内容后调用 show(Context)，弹出平台选择页，点击平台即分享
 */
public class OnekeyShare {
	private HashMap<String, Object> params;

	public OnekeyShare() {
		params = new HashMap<String, Object>();
		// Seeded so that show can unbox disableSSO into a boolean even when
		// disableSSOWhenAuthorize was never called.
		params.put("disableSSO", false);
	}

	/** title标题，印象笔记、邮箱、信息、微信、人人网和QQ空间使用 */
	public void setTitle(String title) {
		params.put("title", title);
	}

	/** titleUrl是标题的网络链接，仅在人人网和QQ空间使用 */
	public void setTitleUrl(String titleUrl) {
		params.put("titleUrl", titleUrl);
	}

	/** text是分享文本，所有平台都需要这个字段 */
	public void setText(String text) {
		params.put("text", text);
	}

	/** imageUrl是图片的网络路径 */
	public void setImageUrl(String imageUrl) {
		params.put("imageUrl", imageUrl);
	}

	/** url在微信（包括好友、朋友圈收藏）中使用 */
	public void setUrl(String url) {
		params.put("url", url);
	}

	/** comment是我对这条分享的评论 */
	public void setComment(String comment) {
		params.put("comment", comment);
	}

	/** site是分享此内容的网站名称，仅在QQ空间使用 */
	public void setSite(String site) {
		params.put("site", site);
	}

	/** siteUrl是分享此内容的网站地址，仅在QQ空间使用 */
	public void setSiteUrl(String siteUrl) {
		params.put("siteUrl", siteUrl);
	}

	/** 设置分享结果的回调，不设置时显示默认的提示 */
	public void setCallback(PlatformActionListener callback) {
		params.put("callback", callback);
	}

	/** 设置授权时不使用客户端的SSO授权 */
	public void disableSSOWhenAuthorize() {
		params.put("disableSSO", true);
	}

	/** 显示平台选择页 */
	public void show(Context context) {
		// Initialized before the theme opens the page, which lists its platforms from ShareSDK.
		ShareSDK.initSDK(context);
		OnekeyShareThemeImpl themeImpl = new OnekeyShareThemeImpl();
		// The map is passed by reference, so content set after show but before a platform is
		// tapped is still shared. The callback and the SSO flag, by contrast, are read here, at
		// show time.
		themeImpl.setShareParamsMap(params);
		themeImpl.setDisableSSO((Boolean) params.get("disableSSO"));
		themeImpl.setPlatformActionListener((PlatformActionListener) params.get("callback"));
		themeImpl.show(context);
	}
}
