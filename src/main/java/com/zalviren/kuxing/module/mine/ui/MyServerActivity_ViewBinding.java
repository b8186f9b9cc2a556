/*
 * Connects MyServerActivity's annotated fields and back-button handler to views found under a
 * source view, and undoes that link in unbind.
 */
package com.zalviren.kuxing.module.mine.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.zalviren.kuxing.R;
import com.zalviren.kuxing.weiget.XViewPager;

public class MyServerActivity_ViewBinding implements Unbinder {
  private MyServerActivity target;

  /**
   * Kept so unbind can detach the click listener.
   */
  private View serverFilterBack;

  @UiThread
  public MyServerActivity_ViewBinding(MyServerActivity target) {
    // Uses the window's decor view as the root for the view lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyServerActivity_ViewBinding(final MyServerActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the view is missing or has the wrong type, and the quoted text names
    // the field in that error.
    target.myServerTabs = Utils.findRequiredViewAsType(source, R.id.my_server_tabs, "field 'myServerTabs'", SlidingTabLayout.class);
    target.myServerViewPager = Utils.findRequiredViewAsType(source, R.id.my_server_view_pager, "field 'myServerViewPager'", XViewPager.class);
    view = Utils.findRequiredView(source, R.id.server_filter_back, "method 'onClick'");
    serverFilterBack = view;
    // The debouncing listener drops rapid repeat clicks before it forwards to the activity's
    // onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyServerActivity target = this.target;
    // A second unbind fails here, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.myServerTabs = null;
    target.myServerViewPager = null;

    serverFilterBack.setOnClickListener(null);
    serverFilterBack = null;
  }
}
