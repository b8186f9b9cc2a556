/*
 * Looks up each view of the fragment's layout by id, casts it to the declared field type and
 * stores it on the target. The three clickable views also get a debouncing listener that forwards
 * to the target's single onClick, which switches on the view id. Those views are kept in this
 * object's own fields too, so unbind can detach their listeners after the target's fields are
 * cleared. One binding serves one view, and unbind may run only once.
 */
package com.zalviren.kuxing.module.dynamic.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.zalviren.kuxing.R;

/**
 * Binds DynamicManager's views by id and routes the bound clicks to onClick(); unbind() clears
 * the fields and the listeners.
 */
public class DynamicManager_ViewBinding implements Unbinder {
  private DynamicManager target;

  /**
   * Kept here, apart from target.btnArea, so the listener can still be detached in unbind.
   */
  private View btnAreaView;

  private View btnMyDynamicView;

  private View imgvTitleRightView;

  @UiThread
  public DynamicManager_ViewBinding(final DynamicManager target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing from the layout or the view is not a TextView.
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_area, "field 'btnArea' and method 'onClick'");
    target.btnArea = Utils.castView(view, R.id.btn_area, "field 'btnArea'", TextView.class);
    btnAreaView = view;
    // The debouncing listener ignores clicks that arrive in quick succession, so onClick runs once
    // per burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_my_dynamic, "field 'btnMyDynamic' and method 'onClick'");
    target.btnMyDynamic = Utils.castView(view, R.id.btn_my_dynamic, "field 'btnMyDynamic'", TextView.class);
    btnMyDynamicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgv_title_right, "field 'imgvTitleRight' and method 'onClick'");
    target.imgvTitleRight = Utils.castView(view, R.id.imgv_title_right, "field 'imgvTitleRight'", ImageView.class);
    imgvTitleRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.dynamicTabs = Utils.findRequiredViewAsType(source, R.id.dynamic_tabs, "field 'dynamicTabs'", SlidingTabLayout.class);
    target.dynamicViewPager = Utils.findRequiredViewAsType(source, R.id.dynamic_view_pager, "field 'dynamicViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DynamicManager target = this.target;
    // target is cleared right after this check, so calling unbind again throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtTitle = null;
    target.btnArea = null;
    target.btnMyDynamic = null;
    target.imgvTitleRight = null;
    target.dynamicTabs = null;
    target.dynamicViewPager = null;

    // Listeners are removed through the saved views because the target's copies were nulled above.
    btnAreaView.setOnClickListener(null);
    btnAreaView = null;
    btnMyDynamicView.setOnClickListener(null);
    btnMyDynamicView = null;
    imgvTitleRightView.setOnClickListener(null);
    imgvTitleRightView = null;
  }
}
