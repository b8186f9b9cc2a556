package com.zalviren.kuxing.module.common.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.support.v4.view.ViewPager;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalviren.kuxing.R;

/**
 * Binds StartGuideActivity's pager, start button and indicator row by id and releases them in unbind.
 */
public class StartGuideActivity_ViewBinding implements Unbinder {
  private StartGuideActivity target;

  @UiThread
  public StartGuideActivity_ViewBinding(StartGuideActivity target) {
    // Ids are looked up in the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StartGuideActivity_ViewBinding(final StartGuideActivity target, View source) {
    this.target = target;

    target.btnStart = Utils.findRequiredViewAsType(source, R.id.btn_start, "field 'btnStart'", Button.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    target.llytGuide = Utils.findRequiredViewAsType(source, R.id.llyt_guide, "field 'llytGuide'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StartGuideActivity target = this.target;
    // A second call throws, because target is cleared right after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnStart = null;
    target.viewpager = null;
    target.llytGuide = null;
  }
}
