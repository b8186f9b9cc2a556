/*
 * Binds the five views of ServerFlowFragmen in the ButterKnife style. The constructor finds each
 * view by id in the inflated layout and writes it into the target's field. unbind nulls those
 * fields and drops the target, which is why the fragment's network callbacks test swipeRefresh for
 * null.
 */
package com.zalviren.kuxing.module.mine.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalviren.kuxing.R;

public class ServerFlowFragmen_ViewBinding implements Unbinder {
  private ServerFlowFragmen target;

  @UiThread
  public ServerFlowFragmen_ViewBinding(ServerFlowFragmen target, View source) {
    this.target = target;

    // Each lookup fails with an exception if the id is missing from the layout or the view has
    // another type; the quoted field name is used in that message.
    target.upRecyclerView = Utils.findRequiredViewAsType(source, R.id.up_recyclerView, "field 'upRecyclerView'", RecyclerView.class);
    target.downRecyclerView = Utils.findRequiredViewAsType(source, R.id.down_recyclerView, "field 'downRecyclerView'", RecyclerView.class);
    target.empty_rlt = Utils.findRequiredViewAsType(source, R.id.empty_rlt, "field 'empty_rlt'", RelativeLayout.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", ScrollView.class);
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipeRefresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ServerFlowFragmen target = this.target;
    // The target is cleared on the first unbind, so calling it twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.upRecyclerView = null;
    target.downRecyclerView = null;
    target.empty_rlt = null;
    target.content = null;
    target.swipeRefresh = null;
  }
}
