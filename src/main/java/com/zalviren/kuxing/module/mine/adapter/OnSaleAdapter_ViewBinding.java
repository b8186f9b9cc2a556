/*
 * Attaches debouncing click listeners to five views found by id under a given root, all forwarding
 * the tapped view to the adapter's onClick. No view is stored in the adapter. The binding keeps
 * its own references so unbind() can remove the listeners, after which a second unbind() throws.
 */
package com.zalviren.kuxing.module.mine.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalviren.kuxing.R;

/**
 * Binds OnSaleAdapter's views by id and routes the bound clicks to onClick(); unbind() clears
 * the fields and the listeners.
 */
public class OnSaleAdapter_ViewBinding implements Unbinder {
  private OnSaleAdapter target;

  /**
   * These five references are the only ones to the clickable views, since the adapter has no
   * fields for them.
   */
  private View itemOnSaleModifyView;

  private View itemOnSaleModifyScheduleView;

  private View itemOnSaleOffSaleView;

  private View itemOffSaleModifyView;

  private View itemOffSaleDeleteView;

  @UiThread
  public OnSaleAdapter_ViewBinding(final OnSaleAdapter target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.item_on_sale_modify, "method 'onClick'");
    itemOnSaleModifyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // onClick gets the tapped view, which is how the five actions are told apart.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_on_sale_modify_schedule, "method 'onClick'");
    itemOnSaleModifyScheduleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_on_sale_off_sale, "method 'onClick'");
    itemOnSaleOffSaleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_off_sale_modify, "method 'onClick'");
    itemOffSaleModifyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_off_sale_delete, "method 'onClick'");
    itemOffSaleDeleteView = view;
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
    OnSaleAdapter target = this.target;
    // A null target means unbind() already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nothing is nulled on the adapter; clearing the listeners drops the references the views hold
    // to it through the anonymous listeners.
    itemOnSaleModifyView.setOnClickListener(null);
    itemOnSaleModifyView = null;
    itemOnSaleModifyScheduleView.setOnClickListener(null);
    itemOnSaleModifyScheduleView = null;
    itemOnSaleOffSaleView.setOnClickListener(null);
    itemOnSaleOffSaleView = null;
    itemOffSaleModifyView.setOnClickListener(null);
    itemOffSaleModifyView = null;
    itemOffSaleDeleteView.setOnClickListener(null);
    itemOffSaleDeleteView = null;
  }
}
