/*
 * A portrait grid adapter that only fixes the column count; cells, items and names come from
 * PlatformPageAdapter.
 */
package com.zalviren.kuxing.module.share.themes.classic.port;

import com.zalviren.kuxing.module.share.themes.classic.PlatformPage;
import com.zalviren.kuxing.module.share.themes.classic.PlatformPageAdapter;

import java.util.ArrayList;

/**
 * 竖屏的平台网格适配器，每行4个平台
 */
public class PlatformPageAdapterPort extends PlatformPageAdapter {
	/**
	 * Four columns, so nine platforms take three rows, the last holding one cell.
	 */
	private static final int LINE_SIZE = 4;

	public PlatformPageAdapterPort(PlatformPage page, ArrayList<Object> cells) {
		super(page, cells);
	}

	@Override
	public int getLineSize() {
		return LINE_SIZE;
	}
}
