/*
 * Binds the views of MainActivity's layout into its fields, and clears them again. The
 * one-argument constructor passes the window's decor view to the two-argument one. That
 * constructor looks up each of the nine views by id and type, and Butterknife fails the bind if
 * any view is absent or of another class. unbind nulls the same nine fields and may run only once
 * per binding.
 */
package com.zalviren.kuxing.module.main.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalviren.kuxing.R;
import com.zalviren.kuxing.weiget.BanScrollViewPager;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // The decor view is the source, so lookups search the whole window. This constructor therefore
    // has to run after the activity's content view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", BanScrollViewPager.class);
    target.rbTabHome = Utils.findRequiredViewAsType(source, R.id.rbTabHome, "field 'rbTabHome'", RadioButton.class);
    target.rbTabAdvisory = Utils.findRequiredViewAsType(source, R.id.rbTabAdvisory, "field 'rbTabAdvisory'", RadioButton.class);
    target.rbTabMall = Utils.findRequiredViewAsType(source, R.id.rbTabMall, "field 'rbTabMall'", RadioButton.class);
    target.rbTabLord = Utils.findRequiredViewAsType(source, R.id.rbTabLord, "field 'rbTabLord'", RadioButton.class);
    target.rbTabThoughts = Utils.findRequiredViewAsType(source, R.id.rbTabThoughts, "field 'rbTabThoughts'", RadioButton.class);
    target.rgTabBar = Utils.findRequiredViewAsType(source, R.id.rgTabBar, "field 'rgTabBar'", RadioGroup.class);
    target.imgImg = Utils.findRequiredViewAsType(source, R.id.img_img, "field 'imgImg'", ImageView.class);
    target.redDotIv = Utils.findRequiredViewAsType(source, R.id.redDotIv, "field 'redDotIv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind call reaches this throw because target is cleared just below. Clearing it
    // before the fields are nulled also keeps a repeat call from touching the activity again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.rbTabHome = null;
    target.rbTabAdvisory = null;
    target.rbTabMall = null;
    target.rbTabLord = null;
    target.rbTabThoughts = null;
    target.rgTabBar = null;
    target.imgImg = null;
    target.redDotIv = null;
  }
}
