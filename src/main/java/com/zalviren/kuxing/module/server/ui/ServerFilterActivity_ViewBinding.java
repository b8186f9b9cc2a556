/*
 * Binds two views of a ServerFilterActivity and attaches click listeners to four more that all
 * call its onClick with the clicked view; unbind nulls the two fields and detaches the four
 * listeners. None of the clickable views is stored in the activity.
 */
package com.zalviren.kuxing.module.server.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalviren.kuxing.R;

public class ServerFilterActivity_ViewBinding implements Unbinder {
  private ServerFilterActivity target;

  /**
   * These four fields are the only references to the click targets, which unbind needs to remove
   * their listeners.
   */
  private View serverFilterBackView;
  private View filterResetView;
  private View filterEnsureView;
  private View citySelectLayoutView;

  @UiThread
  public ServerFilterActivity_ViewBinding(ServerFilterActivity target) {
    // Searches the activity's window, so its content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ServerFilterActivity_ViewBinding(final ServerFilterActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with a message naming the field if the id is absent or the view
    // has another type.
    target.cityResult = Utils.findRequiredViewAsType(source, R.id.city_result, "field 'cityResult'", TextView.class);
    target.contentLlt = Utils.findRequiredViewAsType(source, R.id.content_llt, "field 'contentLlt'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.server_filter_back, "method 'onClick'");
    serverFilterBackView = view;
    // Four listeners share onClick, so it must tell the clicked view apart from the argument it
    // gets.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.filter_reset, "method 'onClick'");
    filterResetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.filter_ensure, "method 'onClick'");
    filterEnsureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.city_select_layout, "method 'onClick'");
    citySelectLayoutView = view;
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
    ServerFilterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target here makes a second unbind throw at the check.
    this.target = null;

    target.cityResult = null;
    target.contentLlt = null;

    // Listeners are removed after the fields are nulled; the views are reached through this
    // object's own fields.
    serverFilterBackView.setOnClickListener(null);
    serverFilterBackView = null;
    filterResetView.setOnClickListener(null);
    filterResetView = null;
    filterEnsureView.setOnClickListener(null);
    filterEnsureView = null;
    citySelectLayoutView.setOnClickListener(null);
    citySelectLayoutView = null;
  }
}
