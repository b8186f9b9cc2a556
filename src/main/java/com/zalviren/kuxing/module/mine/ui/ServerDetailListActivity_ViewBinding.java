/*
 * Binds ServerDetailListActivity's tab strip, pager and title, and routes taps on the back icon to
 * onViewClicked. Views are looked up under the decor view or a given root. unbind() may run once:
 * it nulls the fields and detaches the listener from the back view.
 */
package com.zalviren.kuxing.module.mine.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.zalviren.kuxing.R;

/**
 * Binds ServerDetailListActivity's views by id and routes the bound clicks to onViewClicked(); unbind() clears
 * the fields and the listeners.
 */
public class ServerDetailListActivity_ViewBinding implements Unbinder {
  private ServerDetailListActivity target;

  /**
   * The back icon has no field in the activity, so unbind() can only detach its listener through
   * this holder.
   */
  private View ivBackView;

  @UiThread
  public ServerDetailListActivity_ViewBinding(ServerDetailListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ServerDetailListActivity_ViewBinding(final ServerDetailListActivity target, View source) {
    this.target = target;

    View view;
    // Both views are only stored here; nothing in this binding connects the tab strip to the
    // pager.
    target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", SlidingTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is not passed on, because onViewClicked takes no argument and the back
        // icon is the only click bound here.
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ServerDetailListActivity target = this.target;
    // Throws on a second call, since the first call has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabs = null;
    target.viewPager = null;
    target.title_tv = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
