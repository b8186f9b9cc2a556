/*
 * Binds a radio group, a SlidingTabLayout and an XViewPager of a ServerFragment, and makes two
 * views call its onClick when clicked; unbind nulls the fields and removes both listeners. Only
 * the two-argument constructor exists, so the fragment passes its own root view.
 */
package com.zalviren.kuxing.module.server.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.zalviren.kuxing.R;
import com.zalviren.kuxing.weiget.XViewPager;

public class ServerFragment_ViewBinding implements Unbinder {
  private ServerFragment target;

  /**
   * Only references to the two click targets, kept so unbind can remove their listeners.
   */
  private View filterTextView;
  private View lineFilterLayoutView;

  @UiThread
  public ServerFragment_ViewBinding(final ServerFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup searches only the given source, so source has to contain all three ids.
    target.rgSelect = Utils.findRequiredViewAsType(source, R.id.rg_select, "field 'rgSelect'", RadioGroup.class);
    target.serverTabs = Utils.findRequiredViewAsType(source, R.id.server_tabs, "field 'serverTabs'", SlidingTabLayout.class);
    target.serverViewPager = Utils.findRequiredViewAsType(source, R.id.server_view_pager, "field 'serverViewPager'", XViewPager.class);
    view = Utils.findRequiredView(source, R.id.filter_text, "method 'onClick'");
    filterTextView = view;
    // DebouncingOnClickListener passes one click and ignores others until the main thread handles
    // its next message.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.line_filter_layout, "method 'onClick'");
    lineFilterLayoutView = view;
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
    ServerFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first so a repeated unbind throws at the check.
    this.target = null;

    target.rgSelect = null;
    target.serverTabs = null;
    target.serverViewPager = null;

    filterTextView.setOnClickListener(null);
    filterTextView = null;
    lineFilterLayoutView.setOnClickListener(null);
    lineFilterLayoutView = null;
  }
}
