/*
 * Connects a CooperationDescActivity to its layout. The constructor looks up the expandable list
 * and the back and confirm views, and sends taps on those two views to the activity's single
 * onClick. Both click views are kept in fields so that unbind() can detach their listeners.
 * unbind() may run only once, and afterwards the activity's bound field is null.
 */
package com.zalviren.kuxing.module.mine.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ExpandableListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalviren.kuxing.R;

/**
 * Binds CooperationDescActivity's views by id and routes the bound clicks to onClick(); unbind() clears
 * the fields and the listeners.
 */
public class CooperationDescActivity_ViewBinding implements Unbinder {
  private CooperationDescActivity target;

  private View cooperateDescBackView;

  private View cooperateDescEnsureView;

  @UiThread
  public CooperationDescActivity_ViewBinding(CooperationDescActivity target) {
    // The one-argument form searches the whole window, so it must run after the activity has set
    // its content view; otherwise the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CooperationDescActivity_ViewBinding(final CooperationDescActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is absent or the view has another type, and the
    // quoted string names the field in that error.
    target.expandableListView = Utils.findRequiredViewAsType(source, R.id.cooperate_desc_expandable_view, "field 'expandableListView'", ExpandableListView.class);
    view = Utils.findRequiredView(source, R.id.cooperate_desc_back, "method 'onClick'");
    cooperateDescBackView = view;
    // The listener is debounced, so a quick double tap does not reach onClick twice. Because both
    // views share onClick, it must tell them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cooperate_desc_ensure, "method 'onClick'");
    cooperateDescEnsureView = view;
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
    CooperationDescActivity target = this.target;
    // Clearing target first means that a second unbind() finds it null and throws, instead of
    // running the clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.expandableListView = null;

    // The anonymous listeners capture the activity, so removing them drops the views' references
    // to it.
    cooperateDescBackView.setOnClickListener(null);
    cooperateDescBackView = null;
    cooperateDescEnsureView.setOnClickListener(null);
    cooperateDescEnsureView = null;
  }
}
