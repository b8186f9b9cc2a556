/*
 * Stores the seller list, its refresh layout and the rank radio group in a
 * SellerIdentifyFragment's fields by looking up each id in the inflated view, and fails if one is
 * missing or of the wrong type. unbind nulls those three fields and throws if it is called twice.
 * No listeners are set here, because the fragment wires the radio group itself.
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

public class SellerIdentifyFragment_ViewBinding implements Unbinder {
  private SellerIdentifyFragment target;

  @UiThread
  public SellerIdentifyFragment_ViewBinding(SellerIdentifyFragment target, View source) {
    this.target = target;

    target.sellerIdentifyRecycler = Utils.findRequiredViewAsType(source, R.id.seller_identify_list, "field 'sellerIdentifyRecycler'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.seller_identify_refreshLayout, "field 'refreshLayout'", TwinklingRefreshLayout.class);
    target.rgRank = Utils.findRequiredViewAsType(source, R.id.rg_rank, "field 'rgRank'", RadioGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SellerIdentifyFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind hit the exception above.
    this.target = null;

    target.sellerIdentifyRecycler = null;
    target.refreshLayout = null;
    target.rgRank = null;
  }
}
