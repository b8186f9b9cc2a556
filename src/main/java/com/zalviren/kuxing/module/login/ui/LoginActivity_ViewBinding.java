/*
 * Looks up each login-screen view by id under a given root and stores it in the activity's
 * matching field. Seven of the views also get a debouncing click listener that passes the clicked
 * view to the activity's onClick. The layout must already be inflated, because a missing id or a
 * view of the wrong class throws during construction. unbind() nulls every bound field on the
 * activity, then detaches the seven listeners through view references this class holds itself, and
 * it may run only once per binding.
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
import com.zalviren.kuxing.weiget.XEditText;

/**
 * Binds LoginActivity's views by id, wires its clicks to onClick and releases both in unbind.
 */
public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind(); a null value is how unbind() recognises a
   * second call.
   */
  private LoginActivity target;

  /**
   * The seven clickable views are kept here as well as in the activity, because unbind() nulls the
   * activity's fields before it detaches their listeners.
   */
  private View btnLoginView;
  private View btnRegisterView;
  private View btnSeekPwdView;
  private View btnShortcutLoginView;
  private View imgbtnGobackView;

  private View btnHideView;

  private View tvRegisterView;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Ids are looked up in the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // The description string names the field and method; it appears in the exception thrown when
    // no view with this id exists under source.
    view = Utils.findRequiredView(source, R.id.imgbtn_goback, "field 'imgbtnGoback' and method 'onClick'");
    // castView checks the found view against ImageView and throws with the field name if the
    // layout declares another class.
    target.imgbtnGoback = Utils.castView(view, R.id.imgbtn_goback, "field 'imgbtnGoback'", ImageView.class);
    imgbtnGobackView = view;
    // The debouncing listener ignores a click that arrives before the previous debounced click's
    // posted re-enable has run.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener calls the same onClick with the clicked view, so that view is the only
        // thing telling the seven sources apart.
        target.onClick(p0);
      }
    });
    // Fields with no click handler use the combined find-and-cast call and keep no extra reference
    // here.
    target.btnArea = Utils.findRequiredViewAsType(source, R.id.btn_area, "field 'btnArea'", TextView.class);
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    target.btnTitleRight = Utils.findRequiredViewAsType(source, R.id.btn_title_right, "field 'btnTitleRight'", Button.class);
    target.imgvTitleRight = Utils.findRequiredViewAsType(source, R.id.imgv_title_right, "field 'imgvTitleRight'", ImageView.class);
    // tvRegister is clickable on this screen, unlike in the register screen's binding, where it is
    // only a field.
    view = Utils.findRequiredView(source, R.id.tv_register, "field 'tvRegister' and method 'onClick'");
    target.tvRegister = Utils.castView(view, R.id.tv_register, "field 'tvRegister'", TextView.class);
    tvRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivRightTip = Utils.findRequiredViewAsType(source, R.id.iv_right_tip, "field 'ivRightTip'", ImageView.class);
    target.rlTopBg = Utils.findRequiredViewAsType(source, R.id.rl_top_bg, "field 'rlTopBg'", RelativeLayout.class);
    // Both text inputs are the app's XEditText, so a plain EditText with these ids fails the cast.
    target.edtUsername = Utils.findRequiredViewAsType(source, R.id.edt_username, "field 'edtUsername'", XEditText.class);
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
    view = Utils.findRequiredView(source, R.id.btn_register, "field 'btnRegister' and method 'onClick'");
    target.btnRegister = Utils.castView(view, R.id.btn_register, "field 'btnRegister'", TextView.class);
    btnRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_seek_pwd, "field 'btnSeekPwd' and method 'onClick'");
    target.btnSeekPwd = Utils.castView(view, R.id.btn_seek_pwd, "field 'btnSeekPwd'", TextView.class);
    btnSeekPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llRegister = Utils.findRequiredViewAsType(source, R.id.ll_register, "field 'llRegister'", LinearLayout.class);
    target.llLine = Utils.findRequiredViewAsType(source, R.id.ll_line, "field 'llLine'", RelativeLayout.class);
    target.tvLine = Utils.findRequiredViewAsType(source, R.id.tv_line, "field 'tvLine'", TextView.class);
    target.imageSjlg = Utils.findRequiredViewAsType(source, R.id.image_sjlg, "field 'imageSjlg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_shortcut_login, "field 'btnShortcutLogin' and method 'onClick'");
    target.btnShortcutLogin = Utils.castView(view, R.id.btn_shortcut_login, "field 'btnShortcutLogin'", TextView.class);
    btnShortcutLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llUsername = Utils.findRequiredViewAsType(source, R.id.ll_username, "field 'llUsername'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onClick'");
    target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", Button.class);
    btnLoginView = view;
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
    // Copied to a local so the activity's fields can still be reached after this.target is
    // cleared.
    LoginActivity target = this.target;
    // A second call throws, because target is cleared right after this check.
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
    target.edtUsername = null;
    target.edtPwd = null;
    target.btnHide = null;
    target.rlPwd = null;
    target.btnRegister = null;
    target.btnSeekPwd = null;
    target.llRegister = null;
    target.llLine = null;
    target.tvLine = null;
    target.imageSjlg = null;
    target.btnShortcutLogin = null;
    target.llUsername = null;
    target.btnLogin = null;

    // Each anonymous listener captures the activity, so detaching them removes the views' path
    // back to it; the kept View fields are used because the activity's fields are already null.
    btnLoginView.setOnClickListener(null);
    btnLoginView = null;
    btnRegisterView.setOnClickListener(null);
    btnRegisterView = null;
    btnSeekPwdView.setOnClickListener(null);
    btnSeekPwdView = null;
    btnShortcutLoginView.setOnClickListener(null);
    btnShortcutLoginView = null;
    imgbtnGobackView.setOnClickListener(null);
    imgbtnGobackView = null;
    btnHideView.setOnClickListener(null);
    btnHideView = null;
    tvRegisterView.setOnClickListener(null);
    tvRegisterView = null;
  }
}
