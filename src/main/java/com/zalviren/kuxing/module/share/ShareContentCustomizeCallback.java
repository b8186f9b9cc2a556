package com.zalviren.kuxing.module.share;

import cn.sharesdk.framework.Platform;

/**
 * 分享单个平台内容的自定义回调
 */
public interface ShareContentCustomizeCallback {
	
	/**
	 * 在分享执行之前，如果需要根据特定平台定制分享内容，在这个方法中可以完成，Implement this method to make an customized share of multiple platform
	 *
	 * @param platform 平台对象
	 * @param paramsToShare  参数对象
	 */
	public void onShare(Platform platform, Platform.ShareParams paramsToShare);
	
}
