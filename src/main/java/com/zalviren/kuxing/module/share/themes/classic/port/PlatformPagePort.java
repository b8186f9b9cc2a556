/*
 * Portrait version of the platform selection page. onCreate requests portrait orientation before
 * running the base page's setup. newAdapter returns a PlatformPageAdapterPort for the given cells,
 * so the base page lays out its grid with the portrait adapter.
 */
package com.zalviren.kuxing.module.share.themes.classic.port;

import com.zalviren.kuxing.module.share.OnekeyShareThemeImpl;
import com.zalviren.kuxing.module.share.themes.classic.PlatformPage;
import com.zalviren.kuxing.module.share.themes.classic.PlatformPageAdapter;

import java.util.ArrayList;

/**
 * 竖屏的平台选择页
 */
public class PlatformPagePort extends PlatformPage {
	public PlatformPagePort(OnekeyShareThemeImpl impl) {
		super(impl);
	}
	
	@Override
	public void onCreate() {
		requestPortraitOrientation();
		super.onCreate();
	}
	
	@Override
	protected PlatformPageAdapter newAdapter(ArrayList<Object> cells) {
		return new PlatformPageAdapterPort(this, cells);
	}
}
