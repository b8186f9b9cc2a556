/*
 * A landscape grid adapter that only fixes the column count; everything else comes from
 * PlatformPageAdapter.
 */
package com.zalviren.kuxing.module.share.themes.classic.land;

import com.zalviren.kuxing.module.share.themes.classic.PlatformPage;
import com.zalviren.kuxing.module.share.themes.classic.PlatformPageAdapter;

import java.util.ArrayList;

/**
 * 横屏的平台网格适配器，每行6个平台
 */
public class PlatformPageAdapterLand extends PlatformPageAdapter {
	/**
	 * Six columns, so nine platforms fill one row and three cells of a second.
	 */
	private static final int LINE_SIZE = 6;

	public PlatformPageAdapterLand(PlatformPage page, ArrayList<Object> cells) {
		super(page, cells);
	}

	@Override
	public int getLineSize() {
		return LINE_SIZE;
	}
}
