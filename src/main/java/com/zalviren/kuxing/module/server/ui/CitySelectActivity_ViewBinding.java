/*
 * Binds two ListViews and a confirm TextView of a CitySelectActivity and routes the confirm view's
 * clicks to its onClick; unbind nulls the three fields and removes that listener.
 */
package com.zalviren.kuxing.module.server.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalviren.kuxing.R;

public class CitySelectActivity_ViewBinding implements Unbinder {
  private CitySelectActivity target;

  private View selectEnsureView;

  @UiThread
  public CitySelectActivity_ViewBinding(CitySelectActivity target) {
    // Looks the ids up in the activity's window, which has them only once its content view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CitySelectActivity_ViewBinding(final CitySelectActivity target, View source) {
    this.target = target;

    View view;
    target.leftListView = Utils.findRequiredViewAsType(source, R.id.left_list_view, "field 'leftListView'", ListView.class);
    target.rightListView = Utils.findRequiredViewAsType(source, R.id.right_list_view, "field 'rightListView'", ListView.class);
    // One lookup serves field and listener; castView fails unless the view is a TextView.
    view = Utils.findRequiredView(source, R.id.select_ensure, "field 'selectEnsure' and method 'onClick'");
    target.selectEnsure = Utils.castView(view, R.id.select_ensure, "field 'selectEnsure'", TextView.class);
    selectEnsureView = view;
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
    CitySelectActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated unbind throw at the check.
    this.target = null;

    target.leftListView = null;
    target.rightListView = null;
    target.selectEnsure = null;

    // Detaching the listener ends the view's hold on the activity through the anonymous listener.
    selectEnsureView.setOnClickListener(null);
    selectEnsureView = null;
  }
}
