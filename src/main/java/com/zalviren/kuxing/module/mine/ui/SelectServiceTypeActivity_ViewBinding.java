/*
 * Binds SelectServiceTypeActivity's count label and list, and routes taps on the back layout and
 * the ensure button to one onClick handler. The constructor resolves every id under the given
 * root. unbind() may run once: it nulls the two fields and detaches both listeners.
 */
package com.zalviren.kuxing.module.mine.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalviren.kuxing.R;

/**
 * Binds SelectServiceTypeActivity's views by id and routes the bound clicks to onClick(); unbind() clears
 * the fields and the listeners.
 */
public class SelectServiceTypeActivity_ViewBinding implements Unbinder {
  private SelectServiceTypeActivity target;

  /**
   * The two clickable views have no field in the activity, so these holders are the only
   * references unbind() has for detaching them.
   */
  private View serviceTypeBackLayoutView;

  private View serviceTypeEnsureView;

  @UiThread
  public SelectServiceTypeActivity_ViewBinding(SelectServiceTypeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectServiceTypeActivity_ViewBinding(final SelectServiceTypeActivity target, View source) {
    this.target = target;

    View view;
    target.selectCount = Utils.findRequiredViewAsType(source, R.id.service_type_select_count, "field 'selectCount'", TextView.class);
    target.serviceTypeContainer = Utils.findRequiredViewAsType(source, R.id.service_type_container, "field 'serviceTypeContainer'", ListView.class);
    // Both clickable views pass themselves to the same onClick, so the activity can only tell them
    // apart by the view it receives.
    view = Utils.findRequiredView(source, R.id.service_type_back_layout, "method 'onClick'");
    serviceTypeBackLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.service_type_ensure, "method 'onClick'");
    serviceTypeEnsureView = view;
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
    SelectServiceTypeActivity target = this.target;
    // A second unbind() throws here because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.selectCount = null;
    target.serviceTypeContainer = null;

    // Listeners are cleared before the holders are dropped; after nulling, the views could no
    // longer be reached.
    serviceTypeBackLayoutView.setOnClickListener(null);
    serviceTypeBackLayoutView = null;
    serviceTypeEnsureView.setOnClickListener(null);
    serviceTypeEnsureView = null;
  }
}
