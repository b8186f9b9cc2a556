/*
 * Fills FlowAnalysisActivity's four view fields from its layout and nulls them again in unbind().
 * This class sets no click listeners, so the back button's tap is not wired here.
 */
package com.zalviren.kuxing.module.mine.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.zalviren.kuxing.R;

/**
 * Binds FlowAnalysisActivity's views by id; unbind() clears the fields.
 */
public class FlowAnalysisActivity_ViewBinding implements Unbinder {
  private FlowAnalysisActivity target;

  @UiThread
  public FlowAnalysisActivity_ViewBinding(FlowAnalysisActivity target) {
    // This searches under the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FlowAnalysisActivity_ViewBinding(FlowAnalysisActivity target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing or the view has a different type, so a layout change
    // that drops one of these views fails at bind time.
    target.imgbtnGoback = Utils.findRequiredViewAsType(source, R.id.imgbtn_goback, "field 'imgbtnGoback'", ImageView.class);
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    target.flowTabs = Utils.findRequiredViewAsType(source, R.id.flow_tabs, "field 'flowTabs'", SlidingTabLayout.class);
    target.flowViewPager = Utils.findRequiredViewAsType(source, R.id.flow_view_pager, "field 'flowViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FlowAnalysisActivity target = this.target;
    // A second unbind() finds target null and throws instead of quietly repeating the clearing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgbtnGoback = null;
    target.txtTitle = null;
    target.flowTabs = null;
    target.flowViewPager = null;
  }
}
