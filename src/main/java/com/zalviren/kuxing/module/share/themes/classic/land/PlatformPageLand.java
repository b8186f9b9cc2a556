/*
 * Landscape version of the platform selection page. onCreate requests landscape orientation before
 * running the base page's setup. newAdapter returns a PlatformPageAdapterLand for the given cells,
 * so the base page lays out its grid with the landscape adapter.
 */
package com.zalviren.kuxing.module.share.themes.classic.land;

import com.zalviren.kuxing.module.share.OnekeyShareThemeImpl;
import com.zalviren.kuxing.module.share.themes.classic.PlatformPage;
import com.zalviren.kuxing.module.share.themes.classic.PlatformPageAdapter;

import java.util.ArrayList;

/**
 * 横屏的平台选择页
 */
public class PlatformPageLand extends PlatformPage {
	public PlatformPageLand(OnekeyShareThemeImpl impl) {
		super(impl);
	}
	
	@Override
	public void onCreate() {
		requestLandscapeOrientation();
		super.onCreate();
	}
	
	@Override
	protected PlatformPageAdapter newAdapter(ArrayList<Object> cells) {
		return new PlatformPageAdapterLand(this, cells);
	}
}
