/*
 * Binds the phone-binding activity's views to its fields by id, either from the window's decor
 * view or from a given root. Three of them, the back button, the code button and the submit
 * button, get debounced listeners that all call the activity's single onClick, which must tell
 * them apart by view id. Those three views are also kept in this object's own fields, so unbind
 * can null the activity's fields first and still detach the listeners afterward. A binding is used
 * once: after unbind it refuses a second call.
 */
package com.zalviren.kuxing.module.login.ui;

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

/**
 * Binds BindPhoneActivity's views by id, wires its clicks to onClick and releases both in unbind.
 */
public class BindPhoneActivity_ViewBinding implements Unbinder {
  private BindPhoneActivity target;

  /**
   * Held separately from the activity's fields so unbind can reach these views after those fields
   * are nulled.
   */
  private View btnVerificationView;
  private View registerView;
  private View imgbtnGobackView;

  @UiThread
  public BindPhoneActivity_ViewBinding(BindPhoneActivity target) {
    // Ids are looked up in the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each required lookup throws if an id is missing from source or the view has another type,
   * naming the field and method in the message.
   */
  @UiThread
  public BindPhoneActivity_ViewBinding(final BindPhoneActivity target, View source) {
    this.target = target;

    // Reused for each clickable view: found once, cast into the field, saved here and given a
    // listener.
    View view;
    view = Utils.findRequiredView(source, R.id.imgbtn_goback, "field 'imgbtnGoback' and method 'onClick'");
    target.imgbtnGoback = Utils.castView(view, R.id.imgbtn_goback, "field 'imgbtnGoback'", ImageView.class);
    imgbtnGobackView = view;
    // Debounced: taps that arrive in quick succession are ignored, so onClick runs once per burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    target.btnTitleRight = Utils.findRequiredViewAsType(source, R.id.btn_title_right, "field 'btnTitleRight'", Button.class);
    target.imgvTitleRight = Utils.findRequiredViewAsType(source, R.id.imgv_title_right, "field 'imgvTitleRight'", ImageView.class);
    target.rlTopBg = Utils.findRequiredViewAsType(source, R.id.rl_top_bg, "field 'rlTopBg'", RelativeLayout.class);
    target.btnArea = Utils.findRequiredViewAsType(source, R.id.btn_area, "field 'btnArea'", TextView.class);
    target.edtPhone = Utils.findRequiredViewAsType(source, R.id.edt_phone, "field 'edtPhone'", XEditText.class);
    target.llPhone = Utils.findRequiredViewAsType(source, R.id.ll_phone, "field 'llPhone'", RelativeLayout.class);
    target.edtVerification = Utils.findRequiredViewAsType(source, R.id.edt_verification, "field 'edtVerification'", XEditText.class);
    view = Utils.findRequiredView(source, R.id.btn_verification, "field 'btnVerification' and method 'onClick'");
    // Cast to the app's countdown text view, so the layout's element at this id must be of that
    // type.
    target.btnVerification = Utils.castView(view, R.id.btn_verification, "field 'btnVerification'", TimeCountDownTextView.class);
    btnVerificationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llVerification = Utils.findRequiredViewAsType(source, R.id.ll_verification, "field 'llVerification'", RelativeLayout.class);
    // The submit button is wired like the other two; every tap reaches the same onClick.
    view = Utils.findRequiredView(source, R.id.register, "field 'register' and method 'onClick'");
    target.register = Utils.castView(view, R.id.register, "field 'register'", Button.class);
    registerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivRightTip = Utils.findRequiredViewAsType(source, R.id.iv_right_tip, "field 'ivRightTip'", ImageView.class);
    target.tvRegister = Utils.findRequiredViewAsType(source, R.id.tv_register, "field 'tvRegister'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BindPhoneActivity target = this.target;
    // A second call throws, because target is cleared right after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled in the order they were bound; the listeners are removed only afterward,
    // through the saved views.
    target.imgbtnGoback = null;
    target.txtTitle = null;
    target.btnTitleRight = null;
    target.imgvTitleRight = null;
    target.rlTopBg = null;
    target.btnArea = null;
    target.edtPhone = null;
    target.llPhone = null;
    target.edtVerification = null;
    target.btnVerification = null;
    target.llVerification = null;
    target.register = null;
    target.ivRightTip = null;
    target.tvRegister = null;

    // Removing the listeners drops their hold on the activity, whose onClick they call.
    btnVerificationView.setOnClickListener(null);
    btnVerificationView = null;
    registerView.setOnClickListener(null);
    registerView = null;
    imgbtnGobackView.setOnClickListener(null);
    imgbtnGobackView = null;
  }
}
