/*
 * Binds SetPasswordActivity's back icon, both password inputs and the OK text. Taps on the back
 * icon and on the OK text both go to onViewClicked along with the clicked view. unbind() may run
 * once: it nulls the four fields and detaches both listeners.
 */
package com.zalviren.kuxing.module.mine.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalviren.kuxing.R;

/**
 * Binds SetPasswordActivity's views by id and routes the bound clicks to onViewClicked(); unbind() clears
 * the fields and the listeners.
 */
public class SetPasswordActivity_ViewBinding implements Unbinder {
  private SetPasswordActivity target;

  /**
   * Holders for the two clickable views; unbind() uses them to detach the listeners after the
   * activity's fields have been nulled.
   */
  private View backIvView;

  private View okTvView;

  @UiThread
  public SetPasswordActivity_ViewBinding(SetPasswordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetPasswordActivity_ViewBinding(final SetPasswordActivity target, View source) {
    this.target = target;

    View view;
    // backIv is both a field and a click target, so a single lookup supplies the cast field and
    // the view that gets the listener.
    view = Utils.findRequiredView(source, R.id.backIv, "field 'backIv' and method 'onViewClicked'");
    target.backIv = Utils.castView(view, R.id.backIv, "field 'backIv'", ImageView.class);
    backIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The same handler serves back and OK; it receives the clicked view so it can tell which
        // one was tapped.
        target.onViewClicked(p0);
      }
    });
    target.passwordEt = Utils.findRequiredViewAsType(source, R.id.password_et, "field 'passwordEt'", EditText.class);
    target.confirmPasswordEt = Utils.findRequiredViewAsType(source, R.id.confirm_password_et, "field 'confirmPasswordEt'", EditText.class);
    // Same pattern as backIv: one lookup supplies both the okTv field and the view that gets the
    // listener.
    view = Utils.findRequiredView(source, R.id.ok_tv, "field 'okTv' and method 'onViewClicked'");
    target.okTv = Utils.castView(view, R.id.ok_tv, "field 'okTv'", TextView.class);
    okTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SetPasswordActivity target = this.target;
    // Throws on a second unbind() because target was cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backIv = null;
    target.passwordEt = null;
    target.confirmPasswordEt = null;
    target.okTv = null;

    backIvView.setOnClickListener(null);
    backIvView = null;
    okTvView.setOnClickListener(null);
    okTvView = null;
  }
}
