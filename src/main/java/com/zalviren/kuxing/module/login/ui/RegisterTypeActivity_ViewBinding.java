/*
 * Binds the registration-type screen's views into the activity's fields: two radio buttons in a
 * radio group, back and close controls, a places button and an OK button, each found by id under a
 * root view. Seven views get a debouncing listener that passes the tapped view to onClick. The
 * goback image is among them but has no field in the activity. unbind() nulls the seven activity
 * fields and removes all seven listeners through references held here.
 */
package com.zalviren.kuxing.module.login.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalviren.kuxing.R;

/**
 * Binds RegisterTypeActivity's views by id, wires its clicks to onClick and releases both in unbind.
 */
public class RegisterTypeActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind(); a second unbind() sees that and throws.
   */
  private RegisterTypeActivity target;

  /**
   * imgbtnGobackView is this binding's only reference to the goback view, since the activity has
   * no field for it.
   */
  private View imgbtnGobackView;
  private View btnMyServerView;
  private View findServerView;
  private View btnOkView;
  private View setPlacesBtnView;
  private View tvCloseView;
  private View llBackView;

  @UiThread
  public RegisterTypeActivity_ViewBinding(RegisterTypeActivity target) {
    // Ids are looked up in the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterTypeActivity_ViewBinding(final RegisterTypeActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ll_back, "field 'll_back' and method 'onClick'");
    target.ll_back = Utils.castView(view, R.id.ll_back, "field 'll_back'", LinearLayout.class);
    llBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_close, "field 'tv_close' and method 'onClick'");
    target.tv_close = Utils.castView(view, R.id.tv_close, "field 'tv_close'", TextView.class);
    tvCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The radio buttons are routed through onClick like the other controls, while the group itself
    // is bound only as a field.
    view = Utils.findRequiredView(source, R.id.btn_my_server, "field 'btnMyServer' and method 'onClick'");
    target.btnMyServer = Utils.castView(view, R.id.btn_my_server, "field 'btnMyServer'", RadioButton.class);
    btnMyServerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.find_server, "field 'findServer' and method 'onClick'");
    target.findServer = Utils.castView(view, R.id.find_server, "field 'findServer'", RadioButton.class);
    findServerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radio_group, "field 'radioGroup'", RadioGroup.class);
    view = Utils.findRequiredView(source, R.id.set_places_btn, "field 'set_places_btn' and method 'onClick'");
    target.set_places_btn = Utils.castView(view, R.id.set_places_btn, "field 'set_places_btn'", Button.class);
    setPlacesBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_ok, "field 'btnOk' and method 'onClick'");
    target.btnOk = Utils.castView(view, R.id.btn_ok, "field 'btnOk'", Button.class);
    btnOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Bound for its click only: the description names just the method, and nothing is written to
    // the activity.
    view = Utils.findRequiredView(source, R.id.imgbtn_goback, "method 'onClick'");
    imgbtnGobackView = view;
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
    // A local copy is needed because this.target is cleared before the activity's fields are.
    RegisterTypeActivity target = this.target;
    // A second call throws, because target is cleared right after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The goback view is absent from this list, since the activity has no field for it.
    target.ll_back = null;
    target.tv_close = null;
    target.btnMyServer = null;
    target.findServer = null;
    target.radioGroup = null;
    target.set_places_btn = null;
    target.btnOk = null;

    // Listeners are removed through the held views; each anonymous listener captures the activity,
    // so this drops the views' path to it. The order differs from binding but does not matter, as
    // each removal is independent.
    imgbtnGobackView.setOnClickListener(null);
    imgbtnGobackView = null;
    btnMyServerView.setOnClickListener(null);
    btnMyServerView = null;
    findServerView.setOnClickListener(null);
    findServerView = null;
    btnOkView.setOnClickListener(null);
    btnOkView = null;
    setPlacesBtnView.setOnClickListener(null);
    setPlacesBtnView = null;
    tvCloseView.setOnClickListener(null);
    tvCloseView = null;
    llBackView.setOnClickListener(null);
    llBackView = null;
  }
}
