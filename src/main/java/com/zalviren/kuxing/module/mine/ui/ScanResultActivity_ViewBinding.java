/*
 * Fills ScanResultActivity's view fields from its layout and sends taps on the back image to the
 * activity's onClick. The constructor looks up each id under one root view, casts the view to the
 * field's type and stores it in the activity. unbind() undoes this once: it nulls every field and
 * detaches the only listener.
 */
package com.zalviren.kuxing.module.mine.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalviren.kuxing.R;

/**
 * Binds ScanResultActivity's views by id and routes the bound clicks to onClick(); unbind() clears
 * the fields and the listeners.
 */
public class ScanResultActivity_ViewBinding implements Unbinder {
  private ScanResultActivity target;

  /**
   * Keeps the clicked view so unbind() can still reach it after the activity's own imgbtnGoback
   * field has been nulled.
   */
  private View imgbtnGobackView;

  @UiThread
  public ScanResultActivity_ViewBinding(ScanResultActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set
    // when this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ScanResultActivity_ViewBinding(final ScanResultActivity target, View source) {
    this.target = target;

    View view;
    // The description string is only used in the error ButterKnife raises when the id is absent
    // from the layout.
    view = Utils.findRequiredView(source, R.id.imgbtn_goback, "field 'imgbtnGoback' and method 'onClick'");
    target.imgbtnGoback = Utils.castView(view, R.id.imgbtn_goback, "field 'imgbtnGoback'", ImageView.class);
    imgbtnGobackView = view;
    // The debouncing listener ignores a second click that arrives while the first is still being
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    target.btnArea = Utils.findRequiredViewAsType(source, R.id.btn_area, "field 'btnArea'", TextView.class);
    target.tvRegister = Utils.findRequiredViewAsType(source, R.id.tv_register, "field 'tvRegister'", TextView.class);
    target.ivRightTip = Utils.findRequiredViewAsType(source, R.id.iv_right_tip, "field 'ivRightTip'", ImageView.class);
    target.btnTitleRight = Utils.findRequiredViewAsType(source, R.id.btn_title_right, "field 'btnTitleRight'", Button.class);
    target.imgvTitleRight = Utils.findRequiredViewAsType(source, R.id.imgv_title_right, "field 'imgvTitleRight'", ImageView.class);
    target.rlTopBg = Utils.findRequiredViewAsType(source, R.id.rl_top_bg, "field 'rlTopBg'", RelativeLayout.class);
    target.tvResult = Utils.findRequiredViewAsType(source, R.id.tv_result, "field 'tvResult'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ScanResultActivity target = this.target;
    // Clearing target first makes a second unbind() fail here instead of touching the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgbtnGoback = null;
    target.txtTitle = null;
    target.btnArea = null;
    target.tvRegister = null;
    target.ivRightTip = null;
    target.btnTitleRight = null;
    target.imgvTitleRight = null;
    target.rlTopBg = null;
    target.tvResult = null;

    // Detaching the listener drops the anonymous class's captured reference to the activity.
    imgbtnGobackView.setOnClickListener(null);
    imgbtnGobackView = null;
  }
}
