/*
 * Feeds the page's grid from the same cell list the page built, one cell per platform, and leaves
 * the column count to subclasses.
 */
package com.zalviren.kuxing.module.share.themes.classic;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;

import com.zalviren.kuxing.R;

import java.util.ArrayList;

/**
 * 平台选择页的网格适配器：每格显示平台图标和名称，每行格数由横竖屏的子类决定
 */
public abstract class PlatformPageAdapter extends BaseAdapter {
	protected final PlatformPage page;
	protected final ArrayList<Object> cells;

	public PlatformPageAdapter(PlatformPage page, ArrayList<Object> cells) {
		this.page = page;
		this.cells = cells;
	}

	/** 每行显示的平台数 */
	public abstract int getLineSize();

	@Override
	public int getCount() {
		return cells.size();
	}

	@Override
	public Object getItem(int position) {
		return cells.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Recycled cells are reused, and only the name text is set on each pass, so everything
		// else in a cell comes from its layout.
		if (convertView == null) {
			convertView = View.inflate(page.getContext(), R.layout.ssdk_oks_platform_cell, null);
		}
		TextView name = (TextView) convertView.findViewById(R.id.ssdk_oks_platform_name);
		name.setText(getName((Platform) getItem(position)));
		return convertView;
	}

	/** 平台的显示名：字符串资源 ssdk_平台名小写，没有时用平台名 */
	protected String getName(Platform platform) {
		String name = platform.getName();
		// Example: a platform whose getName is Email looks up the string ssdk_email in the app's
		// package. getIdentifier returns 0 when no such string exists, and the raw name Email is
		// then shown.
		int resId = page.getContext().getResources().getIdentifier("ssdk_" + name.toLowerCase(), "string", page.getContext().getPackageName());
		return resId > 0 ? page.getContext().getString(resId) : name;
	}
}
