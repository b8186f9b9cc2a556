/*
 * Links ChangePhone1Activity's bound fields to views found by ID under a source view and sends
 * clicks on the back, send-code and submit views to the activity's onClick. The constructor must
 * run on the UI thread after the layout is set, because every lookup is required. unbind undoes
 * the work: it nulls the activity fields and detaches the three click listeners, and a second call
 * throws IllegalStateException.
 */
package com.zalviren.kuxing.module.setting.ui;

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
import com.zalviren.kuxing.weiget.TimeCountDownTextView;
import com.zalviren.kuxing.weiget.XEditText;

public class ChangePhone1Activity_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind; a null value marks the bindings as already released.
   */
  private ChangePhone1Activity target;

  /**
   * The three clickable views are kept so unbind can remove their listeners.
   */
  private View view2131755380;

  private View view2131755221;

  private View view2131755224;

  @UiThread
  public ChangePhone1Activity_ViewBinding(ChangePhone1Activity target) {
    // Uses the window's decor view as the root, so views anywhere in the activity layout can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangePhone1Activity_ViewBinding(final ChangePhone1Activity target, View source) {
    this.target = target;

    View view;
    // The description string names the field and method in the error raised when the view is
    // missing.
    view = Utils.findRequiredView(source, R.id.imgbtn_goback, "field 'imgbtnGoback' and method 'onClick'");
    target.imgbtnGoback = Utils.castView(view, R.id.imgbtn_goback, "field 'imgbtnGoback'", ImageView.class);
    view2131755380 = view;
    // DebouncingOnClickListener suppresses rapid repeated clicks before forwarding the view to
    // onClick, whose switch picks the action by ID.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views without click handlers are looked up and cast in one call.
    target.btnArea = Utils.findRequiredViewAsType(source, R.id.btn_area, "field 'btnArea'", TextView.class);
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    target.btnTitleRight = Utils.findRequiredViewAsType(source, R.id.btn_title_right, "field 'btnTitleRight'", Button.class);
    target.imgvTitleRight = Utils.findRequiredViewAsType(source, R.id.imgv_title_right, "field 'imgvTitleRight'", ImageView.class);
    target.tvRegister = Utils.findRequiredViewAsType(source, R.id.tv_register, "field 'tvRegister'", TextView.class);
    target.ivRightTip = Utils.findRequiredViewAsType(source, R.id.iv_right_tip, "field 'ivRightTip'", ImageView.class);
    target.rlTopBg = Utils.findRequiredViewAsType(source, R.id.rl_top_bg, "field 'rlTopBg'", RelativeLayout.class);
    target.edtPhone = Utils.findRequiredViewAsType(source, R.id.edt_phone, "field 'edtPhone'", XEditText.class);
    view = Utils.findRequiredView(source, R.id.btn_verification, "field 'btnVerification' and method 'onClick'");
    target.btnVerification = Utils.castView(view, R.id.btn_verification, "field 'btnVerification'", TimeCountDownTextView.class);
    view2131755221 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llPhone = Utils.findRequiredViewAsType(source, R.id.ll_phone, "field 'llPhone'", RelativeLayout.class);
    target.edtVerification = Utils.findRequiredViewAsType(source, R.id.edt_verification, "field 'edtVerification'", XEditText.class);
    target.llVerification = Utils.findRequiredViewAsType(source, R.id.ll_verification, "field 'llVerification'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.register, "field 'register' and method 'onClick'");
    target.register = Utils.castView(view, R.id.register, "field 'register'", Button.class);
    view2131755224 = view;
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
    ChangePhone1Activity target = this.target;
    // Reading target into a local and nulling the field first makes a second unbind throw instead
    // of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgbtnGoback = null;
    target.btnArea = null;
    target.txtTitle = null;
    target.btnTitleRight = null;
    target.imgvTitleRight = null;
    target.tvRegister = null;
    target.ivRightTip = null;
    target.rlTopBg = null;
    target.edtPhone = null;
    target.btnVerification = null;
    target.llPhone = null;
    target.edtVerification = null;
    target.llVerification = null;
    target.register = null;

    // Removing the listeners drops the views' references to the activity held through the
    // anonymous listener classes.
    view2131755380.setOnClickListener(null);
    view2131755380 = null;
    view2131755221.setOnClickListener(null);
    view2131755221 = null;
    view2131755224.setOnClickListener(null);
    view2131755224 = null;
  }
}
