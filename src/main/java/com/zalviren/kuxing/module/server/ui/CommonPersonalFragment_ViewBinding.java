/*
 * Connects CommonPersonalFragment's three annotated fields to views in the inflated layout and
 * releases them again. The constructor fails if any of the IDs is missing or has the wrong type,
 * and unbind nulls the fields.
 */
package com.zalviren.kuxing.module.server.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalviren.kuxing.R;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public class CommonPersonalFragment_ViewBinding implements Unbinder {
  private CommonPersonalFragment target;

  @UiThread
  public CommonPersonalFragment_ViewBinding(CommonPersonalFragment target, View source) {
    this.target = target;

    target.recycler = Utils.findRequiredViewAsType(source, R.id.common_personal_list, "field 'recycler'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.common_personal_refreshLayout, "field 'refreshLayout'", TwinklingRefreshLayout.class);
    target.rgRank = Utils.findRequiredViewAsType(source, R.id.rg_rank, "field 'rgRank'", RadioGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommonPersonalFragment target = this.target;
    // target is cleared just below, so a second unbind throws IllegalStateException instead of
    // silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler = null;
    target.refreshLayout = null;
    target.rgRank = null;
  }
}
