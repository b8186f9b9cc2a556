/*
 * Data holder for one custom share item: its logo bitmap, label and click listener.
 */
package com.zalviren.kuxing.module.share;

import android.graphics.Bitmap;
import android.view.View;

/**
 * 自定义ShareSDK的logo项目
 */
public class CustomerLogo {
	public Bitmap logo;
	public String label;
	public View.OnClickListener listener;
}
