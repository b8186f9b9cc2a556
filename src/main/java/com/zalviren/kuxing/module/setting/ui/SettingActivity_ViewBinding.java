/*
 * Looks up fifteen view fields of the settings screen and attaches click listeners to nine views,
 * all calling the activity's one onClick: the back button, btnModifiInfo, btnModifiPhone,
 * btnModifiPwd, btnClearCache, btnAboutApp, btnLoginOut, noDisturbing and the btn_pay_pwd view.
 * unbind reverses this in two passes, first nulling the activity's fields and then detaching every
 * listener through the views this binding stored. Construction has to follow setContentView,
 * because each id is required and a missing id or a wrong widget type raises an exception naming
 * the field.
 */
package com.zalviren.kuxing.module.setting.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalviren.kuxing.R;

/**
 * Binds SettingActivity's views by id, wires its clicks to onClick and releases both in unbind.
 */
public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  /**
   * There are nine stored views, one per listener. unbind detaches each listener through these,
   * because by then the target's fields are already null and btn_pay_pwd has no field at all.
   */
  private View imgbtnGobackView;
  private View btnModifiPwdView;
  private View btnModifiInfoView;
  private View btnModifiPhoneView;
  private View btnPayPwdView;
  private View btnClearCacheView;
  private View btnAboutAppView;
  private View noDisturbingView;
  private View btnLoginOutView;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    // Ids are looked up in the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup is independent, so the order of binding has no effect on the result. A failure
   * part way through leaves the fields bound before it set on the target.
   */
  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_modifi_info, "field 'btnModifiInfo' and method 'onClick'");
    // btnModifiInfo and the five entries bound after it are cast to TextView. castView accepts any
    // subclass, so a Button under one of these ids also binds.
    target.btnModifiInfo = Utils.castView(view, R.id.btn_modifi_info, "field 'btnModifiInfo'", TextView.class);
    btnModifiInfoView = view;
    // Every listener calls the same onClick, which must branch on the clicked view's id to tell
    // these nine sources apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_modifi_phone, "field 'btnModifiPhone' and method 'onClick'");
    target.btnModifiPhone = Utils.castView(view, R.id.btn_modifi_phone, "field 'btnModifiPhone'", TextView.class);
    btnModifiPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_modifi_pwd, "field 'btnModifiPwd' and method 'onClick'");
    target.btnModifiPwd = Utils.castView(view, R.id.btn_modifi_pwd, "field 'btnModifiPwd'", TextView.class);
    btnModifiPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_clear_cache, "field 'btnClearCache' and method 'onClick'");
    target.btnClearCache = Utils.castView(view, R.id.btn_clear_cache, "field 'btnClearCache'", TextView.class);
    btnClearCacheView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_about_app, "field 'btnAboutApp' and method 'onClick'");
    target.btnAboutApp = Utils.castView(view, R.id.btn_about_app, "field 'btnAboutApp'", TextView.class);
    btnAboutAppView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login_out, "field 'btnLoginOut' and method 'onClick'");
    target.btnLoginOut = Utils.castView(view, R.id.btn_login_out, "field 'btnLoginOut'", TextView.class);
    btnLoginOutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.btnArea = Utils.findRequiredViewAsType(source, R.id.btn_area, "field 'btnArea'", TextView.class);
    view = Utils.findRequiredView(source, R.id.no_disturbing, "field 'noDisturbing' and method 'onClick'");
    // A CheckBox toggles its checked state before its click listener runs, so when onClick sees
    // this view, isChecked already holds the new value.
    target.noDisturbing = Utils.castView(view, R.id.no_disturbing, "field 'noDisturbing'", CheckBox.class);
    noDisturbingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rlTopBg = Utils.findRequiredViewAsType(source, R.id.rl_top_bg, "field 'rlTopBg'", RelativeLayout.class);
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    target.imgvTitleRight = Utils.findRequiredViewAsType(source, R.id.imgv_title_right, "field 'imgvTitleRight'", ImageView.class);
    target.btnTitleRight = Utils.findRequiredViewAsType(source, R.id.btn_title_right, "field 'btnTitleRight'", Button.class);
    view = Utils.findRequiredView(source, R.id.imgbtn_goback, "field 'imgbtnGoback' and method 'onClick'");
    target.imgbtnGoback = Utils.castView(view, R.id.imgbtn_goback, "field 'imgbtnGoback'", ImageView.class);
    imgbtnGobackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvRegister = Utils.findRequiredViewAsType(source, R.id.tv_register, "field 'tvRegister'", TextView.class);
    target.ivRightTip = Utils.findRequiredViewAsType(source, R.id.iv_right_tip, "field 'ivRightTip'", ImageView.class);
    // btn_pay_pwd gets a listener but no activity field, so the description names only the method,
    // and btnPayPwdView is the sole reference to this view.
    view = Utils.findRequiredView(source, R.id.btn_pay_pwd, "method 'onClick'");
    btnPayPwdView = view;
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
    SettingActivity target = this.target;
    // A second call throws, because target is cleared right after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this pass the activity holds no view from the layout. Activity code that runs later,
    // such as a delayed callback, must expect these fields to be null.
    target.btnModifiInfo = null;
    target.btnModifiPhone = null;
    target.btnModifiPwd = null;
    target.btnClearCache = null;
    target.btnAboutApp = null;
    target.btnLoginOut = null;
    target.btnArea = null;
    target.noDisturbing = null;
    target.rlTopBg = null;
    target.txtTitle = null;
    target.imgvTitleRight = null;
    target.btnTitleRight = null;
    target.imgbtnGoback = null;
    target.tvRegister = null;
    target.ivRightTip = null;

    // Detaching the listeners drops the activity references captured by the nine anonymous
    // classes. The stored views are then nulled, so this binding holds no view either.
    imgbtnGobackView.setOnClickListener(null);
    imgbtnGobackView = null;
    btnModifiPwdView.setOnClickListener(null);
    btnModifiPwdView = null;
    btnModifiInfoView.setOnClickListener(null);
    btnModifiInfoView = null;
    btnModifiPhoneView.setOnClickListener(null);
    btnModifiPhoneView = null;
    // btnPayPwdView is released like the others, even though no target field mirrors it.
    btnPayPwdView.setOnClickListener(null);
    btnPayPwdView = null;
    btnClearCacheView.setOnClickListener(null);
    btnClearCacheView = null;
    btnAboutAppView.setOnClickListener(null);
    btnAboutAppView = null;
    noDisturbingView.setOnClickListener(null);
    noDisturbingView = null;
    btnLoginOutView.setOnClickListener(null);
    btnLoginOutView = null;
  }
}
