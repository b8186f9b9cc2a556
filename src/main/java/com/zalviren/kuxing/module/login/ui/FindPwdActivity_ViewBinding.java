/*
 * Binds FindPwdActivity's view fields to views in a layout tree and sends taps on the
 * verification, password-visibility and register views to the activity's onClick. The constructor
 * finds each view by id, casts it to the field's type, and gives the three clickable views a
 * debouncing listener, keeping those views in fields. unbind reverses this by nulling every
 * activity field and detaching those listeners. Construction must come after the activity's
 * content view exists, and unbind can succeed only once per instance.
 */
package com.zalviren.kuxing.module.login.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalviren.kuxing.R;
import com.zalviren.kuxing.weiget.TimeCountDownTextView;
import com.zalviren.kuxing.weiget.XEditText;

public class FindPwdActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; a null value marks this binding as already
   * cleared.
   */
  private FindPwdActivity target;

  /**
   * Kept only so unbind can remove the click listeners from these three views after the activity's
   * fields are cleared.
   */
  private View btnVerificationView;
  private View btnHideView;
  private View registerView;

  @UiThread
  public FindPwdActivity_ViewBinding(FindPwdActivity target) {
    // Uses the window's decor view as the search root, so every id below must be somewhere in the
    // activity's inflated content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FindPwdActivity_ViewBinding(final FindPwdActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws an exception naming the quoted field if the id is missing or the
    // view has another type. A layout without edt_phone, for example, stops binding at that line
    // instead of leaving the field null.
    target.imgbtnGoback = Utils.findRequiredViewAsType(source, R.id.imgbtn_goback, "field 'imgbtnGoback'", ImageView.class);
    target.btnArea = Utils.findRequiredViewAsType(source, R.id.btn_area, "field 'btnArea'", TextView.class);
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    target.btnTitleRight = Utils.findRequiredViewAsType(source, R.id.btn_title_right, "field 'btnTitleRight'", Button.class);
    target.imgvTitleRight = Utils.findRequiredViewAsType(source, R.id.imgv_title_right, "field 'imgvTitleRight'", ImageView.class);
    target.tvRegister = Utils.findRequiredViewAsType(source, R.id.tv_register, "field 'tvRegister'", TextView.class);
    target.ivRightTip = Utils.findRequiredViewAsType(source, R.id.iv_right_tip, "field 'ivRightTip'", ImageView.class);
    target.rlTopBg = Utils.findRequiredViewAsType(source, R.id.rl_top_bg, "field 'rlTopBg'", RelativeLayout.class);
    target.edtPhone = Utils.findRequiredViewAsType(source, R.id.edt_phone, "field 'edtPhone'", XEditText.class);
    // Found as a plain View first so the same object can be kept for unbind and given a listener,
    // then cast for the field.
    view = Utils.findRequiredView(source, R.id.btn_verification, "field 'btnVerification' and method 'onClick'");
    target.btnVerification = Utils.castView(view, R.id.btn_verification, "field 'btnVerification'", TimeCountDownTextView.class);
    btnVerificationView = view;
    // The debouncing listener drops a second tap that arrives before the first has been handled,
    // so a quick double tap calls onClick once. The tapped view is passed on so onClick can switch
    // on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llPhone = Utils.findRequiredViewAsType(source, R.id.ll_phone, "field 'llPhone'", RelativeLayout.class);
    target.edtVerification = Utils.findRequiredViewAsType(source, R.id.edt_verification, "field 'edtVerification'", XEditText.class);
    target.llVerification = Utils.findRequiredViewAsType(source, R.id.ll_verification, "field 'llVerification'", RelativeLayout.class);
    target.edtPwd = Utils.findRequiredViewAsType(source, R.id.edt_pwd, "field 'edtPwd'", XEditText.class);
    view = Utils.findRequiredView(source, R.id.btn_hide, "field 'btnHide' and method 'onClick'");
    target.btnHide = Utils.castView(view, R.id.btn_hide, "field 'btnHide'", ImageView.class);
    btnHideView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rlPwd = Utils.findRequiredViewAsType(source, R.id.rl_pwd, "field 'rlPwd'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.register, "field 'register' and method 'onClick'");
    target.register = Utils.castView(view, R.id.register, "field 'register'", Button.class);
    registerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.btnRegister = Utils.findRequiredViewAsType(source, R.id.btn_register, "field 'btnRegister'", TextView.class);
    target.btnSeekPwd = Utils.findRequiredViewAsType(source, R.id.btn_seek_pwd, "field 'btnSeekPwd'", TextView.class);
    target.llRegister = Utils.findRequiredViewAsType(source, R.id.ll_register, "field 'llRegister'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FindPwdActivity target = this.target;
    // Because the stored target is cleared right below, any second call to unbind throws this
    // exception.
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
    target.edtPwd = null;
    target.btnHide = null;
    target.rlPwd = null;
    target.register = null;
    target.btnRegister = null;
    target.btnSeekPwd = null;
    target.llRegister = null;

    // Detaching the listeners means these views no longer reach the activity through the anonymous
    // listeners that call target.onClick.
    btnVerificationView.setOnClickListener(null);
    btnVerificationView = null;
    btnHideView.setOnClickListener(null);
    btnHideView = null;
    registerView.setOnClickListener(null);
    registerView = null;
  }
}
