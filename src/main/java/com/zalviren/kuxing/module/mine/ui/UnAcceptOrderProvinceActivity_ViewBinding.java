/*
 * Binds UnAcceptOrderProvinceActivity's province list and routes taps on the back and ensure views
 * to one onClick handler. The constructor resolves the ids under the decor view or a given root.
 * unbind() may run once: it nulls the list field and detaches both listeners.
 */
package com.zalviren.kuxing.module.mine.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalviren.kuxing.R;

/**
 * Binds UnAcceptOrderProvinceActivity's views by id and routes the bound clicks to onClick(); unbind() clears
 * the fields and the listeners.
 */
public class UnAcceptOrderProvinceActivity_ViewBinding implements Unbinder {
  private UnAcceptOrderProvinceActivity target;

  /**
   * The back and ensure views have no fields in the activity, so these holders are the only way
   * for unbind() to reach them.
   */
  private View provinceBackView;

  private View provinceEnsureView;

  @UiThread
  public UnAcceptOrderProvinceActivity_ViewBinding(UnAcceptOrderProvinceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UnAcceptOrderProvinceActivity_ViewBinding(final UnAcceptOrderProvinceActivity target, View source) {
    this.target = target;

    View view;
    target.provinceListView = Utils.findRequiredViewAsType(source, R.id.province_list_view, "field 'provinceListView'", ListView.class);
    // Both views pass themselves to the same onClick, so the activity tells them apart by the view
    // it receives.
    view = Utils.findRequiredView(source, R.id.province_back, "method 'onClick'");
    provinceBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.province_ensure, "method 'onClick'");
    provinceEnsureView = view;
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
    UnAcceptOrderProvinceActivity target = this.target;
    // Fails fast on a repeated call, since target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.provinceListView = null;

    provinceBackView.setOnClickListener(null);
    provinceBackView = null;
    provinceEnsureView.setOnClickListener(null);
    provinceEnsureView = null;
  }
}
