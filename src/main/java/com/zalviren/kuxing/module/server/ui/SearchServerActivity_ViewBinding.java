/*
 * Connects a SearchServerActivity to its views through ButterKnife's Unbinder. The constructor
 * looks up the tab strip, the tab container and the pager by id and stores them in the activity's
 * fields. It also routes clicks on the back view to the activity's onClick. unbind reverses these
 * steps so the activity no longer holds the views, and it may run only once, since a second call
 * finds no target and throws.
 */
package com.zalviren.kuxing.module.server.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.zalviren.kuxing.R;
import com.zalviren.kuxing.weiget.XViewPager;

public class SearchServerActivity_ViewBinding implements Unbinder {
  private SearchServerActivity target;

  private View serverSearchBackView;

  /**
   * Uses the window's decor view as the lookup root, so each id is searched across the whole
   * activity layout.
   */
  @UiThread
  public SearchServerActivity_ViewBinding(SearchServerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchServerActivity_ViewBinding(final SearchServerActivity target, View source) {
    this.target = target;

    View view;
    target.tabs = Utils.findRequiredViewAsType(source, R.id.server_search_tabs, "field 'tabs'", SlidingTabLayout.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.search_server_tab_layout, "field 'tabLayout'", RelativeLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.server_search_view_pager, "field 'viewPager'", XViewPager.class);
    view = Utils.findRequiredView(source, R.id.server_search_back, "method 'onClick'");
    // Kept so that unbind can remove the listener later.
    serverSearchBackView = view;
    // The debouncing listener drops clicks that arrive in quick succession, so a rapid double tap
    // reaches onClick once.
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
    SearchServerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated unbind fail at the check above instead of nulling the
    // fields a second time.
    this.target = null;

    target.tabs = null;
    target.tabLayout = null;
    target.viewPager = null;

    serverSearchBackView.setOnClickListener(null);
    serverSearchBackView = null;
  }
}
