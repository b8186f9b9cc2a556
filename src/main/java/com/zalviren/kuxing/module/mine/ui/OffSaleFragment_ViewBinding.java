/*
 * Finds the recycler and refresh layout of an OffSaleFragment view by id, assigns them to the
 * fragment's fields, and clears them again on unbind. OffSaleFragment calls unbind from
 * onDestroyView.
 */
package com.zalviren.kuxing.module.mine.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalviren.kuxing.R;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public class OffSaleFragment_ViewBinding implements Unbinder {
  private OffSaleFragment target;

  @UiThread
  public OffSaleFragment_ViewBinding(OffSaleFragment target, View source) {
    this.target = target;

    target.offSaleRecycler = Utils.findRequiredViewAsType(source, R.id.off_sale_recycler, "field 'offSaleRecycler'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.off_sale_refreshLayout, "field 'refreshLayout'", TwinklingRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OffSaleFragment target = this.target;
    // The target is nulled first, so a second unbind throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.offSaleRecycler = null;
    target.refreshLayout = null;
  }
}
