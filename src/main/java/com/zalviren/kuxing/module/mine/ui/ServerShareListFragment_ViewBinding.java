/*
 * Assigns ServerShareListFragment's RecyclerView and TwinklingRefreshLayout from the root view it
 * is given. unbind() clears both fields and throws if it runs a second time.
 */
package com.zalviren.kuxing.module.mine.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.zalviren.kuxing.R;

/**
 * Binds ServerShareListFragment's views by id; unbind() clears the fields.
 */
public class ServerShareListFragment_ViewBinding implements Unbinder {
  private ServerShareListFragment target;

  /**
   * A missing id or a wrong view type makes the lookup throw, so both views must exist in the
   * layout that was inflated.
   */
  @UiThread
  public ServerShareListFragment_ViewBinding(ServerShareListFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", TwinklingRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ServerShareListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // A repeated call ends at the check above, before any field is written.
    this.target = null;

    target.mRecyclerView = null;
    target.refreshLayout = null;
  }
}
