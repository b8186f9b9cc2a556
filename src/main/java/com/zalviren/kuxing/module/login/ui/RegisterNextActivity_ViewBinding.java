/*
 * Binds the second registration step's views, an invite-code input among them, from a root view
 * into the activity's fields. Taps on the back, next and overlook buttons go to the activity's
 * onClick with the tapped view. Any id absent from the layout, or bound to another view class,
 * throws during construction. unbind() may run once: it nulls all bound fields, then removes the
 * three listeners using the view references held here.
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
import com.zalviren.kuxing.weiget.XEditText;

/**
 * Binds RegisterNextActivity's views by id, wires its clicks to onClick and releases both in unbind.
 */
public class RegisterNextActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind(); null means the bindings are already gone, and another unbind() throws.
   */
  private RegisterNextActivity target;

  /**
   * Kept because unbind() nulls the activity's matching fields first, yet the listeners still need
   * removing.
   */
  private View imgbtnGobackView;
  private View btnNextView;
  private View btnOverlookView;

  @UiThread
  public RegisterNextActivity_ViewBinding(RegisterNextActivity target) {
    // Ids are looked up in the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterNextActivity_ViewBinding(final RegisterNextActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.imgbtn_goback, "field 'imgbtnGoback' and method 'onClick'");
    target.imgbtnGoback = Utils.castView(view, R.id.imgbtn_goback, "field 'imgbtnGoback'", ImageView.class);
    imgbtnGobackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    target.imgvTitleRight = Utils.findRequiredViewAsType(source, R.id.imgv_title_right, "field 'imgvTitleRight'", ImageView.class);
    target.btnTitleRight = Utils.findRequiredViewAsType(source, R.id.btn_title_right, "field 'btnTitleRight'", Button.class);
    target.rlTopBg = Utils.findRequiredViewAsType(source, R.id.rl_top_bg, "field 'rlTopBg'", RelativeLayout.class);
    target.btnArea = Utils.findRequiredViewAsType(source, R.id.btn_area, "field 'btnArea'", TextView.class);
    // edtInvite must be an XEditText in the layout, or the cast throws.
    target.edtInvite = Utils.findRequiredViewAsType(source, R.id.edt_invite, "field 'edtInvite'", XEditText.class);
    target.ivRightTip = Utils.findRequiredViewAsType(source, R.id.iv_right_tip, "field 'ivRightTip'", ImageView.class);
    // btnNext and btnOverlook are both Buttons that share the one onClick; the view argument is
    // what distinguishes them from each other and from the back image.
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onClick'");
    target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", Button.class);
    btnNextView = view;
    // Debounced: a tap before the previous debounced click has been re-enabled is ignored.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llVerification = Utils.findRequiredViewAsType(source, R.id.ll_verification, "field 'llVerification'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_overlook, "field 'btnOverlook' and method 'onClick'");
    target.btnOverlook = Utils.castView(view, R.id.btn_overlook, "field 'btnOverlook'", Button.class);
    btnOverlookView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvRegister = Utils.findRequiredViewAsType(source, R.id.tv_register, "field 'tvRegister'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Held locally so the fields can be nulled after this.target is cleared.
    RegisterNextActivity target = this.target;
    // A second call throws, because target is cleared right after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgbtnGoback = null;
    target.txtTitle = null;
    target.imgvTitleRight = null;
    target.btnTitleRight = null;
    target.rlTopBg = null;
    target.btnArea = null;
    target.edtInvite = null;
    target.ivRightTip = null;
    target.btnNext = null;
    target.llVerification = null;
    target.btnOverlook = null;
    target.tvRegister = null;

    // Removing the listeners releases the activity captured by each anonymous listener, so the
    // views no longer reach it.
    imgbtnGobackView.setOnClickListener(null);
    imgbtnGobackView = null;
    btnNextView.setOnClickListener(null);
    btnNextView = null;
    btnOverlookView.setOnClickListener(null);
    btnOverlookView = null;
  }
}
