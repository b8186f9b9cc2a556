/*
 * Assigns a PersonalVisitorFragment's list, refresh layout and empty-state container from a given
 * root view, and clears them in unbind().
 */
package com.zalviren.kuxing.module.mine.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.zalviren.kuxing.R;

/**
 * Binds PersonalVisitorFragment's views by id; unbind() clears the fields.
 */
public class PersonalVisitorFragment_ViewBinding implements Unbinder {
  private PersonalVisitorFragment target;

  /**
   * Only the two-argument form exists because a fragment has no window of its own, so source must
   * be the fragment's inflated root and binding runs after inflation.
   */
  @UiThread
  public PersonalVisitorFragment_ViewBinding(PersonalVisitorFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", TwinklingRefreshLayout.class);
    // This throws if empty_rlt is missing or is not a RelativeLayout.
    target.empty_rlt = Utils.findRequiredViewAsType(source, R.id.empty_rlt, "field 'empty_rlt'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalVisitorFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated unbind() throw at the check above.
    this.target = null;

    target.mRecyclerView = null;
    target.refreshLayout = null;
    target.empty_rlt = null;
  }
}
