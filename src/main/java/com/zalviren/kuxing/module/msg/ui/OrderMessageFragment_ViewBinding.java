/*
 * Puts two views found under the given root into the fragment's fields and nulls them again in
 * unbind, so the fragment must not use those fields after unbind.
 */
package com.zalviren.kuxing.module.msg.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalviren.kuxing.R;

/**
 * Binds OrderMessageFragment's list and empty view. A missing or mistyped id throws at bind time.
 */
public class OrderMessageFragment_ViewBinding implements Unbinder {
  private OrderMessageFragment target;

  @UiThread
  public OrderMessageFragment_ViewBinding(OrderMessageFragment target, View source) {
    this.target = target;

    // Searches only inside source, so source has to be the fragment's inflated root that holds
    // both ids.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.empty_rlt = Utils.findRequiredViewAsType(source, R.id.empty_rlt, "field 'empty_rlt'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderMessageFragment target = this.target;
    // A second unbind throws here because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.empty_rlt = null;
  }
}
