/*
 * Assigns the OnSaleFragment's recycler and refresh layout from its inflated view and nulls them
 * on unbind. A second unbind throws IllegalStateException, because the target is cleared on the
 * first call.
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

public class OnSaleFragment_ViewBinding implements Unbinder {
  private OnSaleFragment target;

  @UiThread
  public OnSaleFragment_ViewBinding(OnSaleFragment target, View source) {
    this.target = target;

    target.onSaleRecycler = Utils.findRequiredViewAsType(source, R.id.on_sale_recycler, "field 'onSaleRecycler'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.on_sale_refreshLayout, "field 'refreshLayout'", TwinklingRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OnSaleFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target before the fields makes any repeated unbind fail at the null check.
    this.target = null;

    target.onSaleRecycler = null;
    target.refreshLayout = null;
  }
}
