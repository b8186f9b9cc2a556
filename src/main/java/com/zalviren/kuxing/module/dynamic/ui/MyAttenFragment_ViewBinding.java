/*
 * Finds the list's RecyclerView and its refresh layout by id in the given root view and stores
 * them on the fragment; unbind nulls both and refuses to run twice.
 */
package com.zalviren.kuxing.module.dynamic.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.zalviren.kuxing.R;

/**
 * Binds MyAttenFragment's views by id; unbind() clears the fields.
 */
public class MyAttenFragment_ViewBinding implements Unbinder {
  private MyAttenFragment target;

  @UiThread
  public MyAttenFragment_ViewBinding(MyAttenFragment target, View source) {
    this.target = target;

    // Throws if either id is absent from the layout or the view has another type.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.dynamic_list, "field 'mRecyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", TwinklingRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyAttenFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated unbind throw instead of silently passing.
    this.target = null;

    target.mRecyclerView = null;
    target.refreshLayout = null;
  }
}
