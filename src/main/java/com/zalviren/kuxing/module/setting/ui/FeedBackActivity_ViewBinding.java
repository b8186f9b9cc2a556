/*
 * Looks up ten view fields of the feedback screen and makes two of them clickable, the back button
 * and sbmint, both routed to the activity's one onClick. unbind later nulls those fields and
 * detaches both listeners. Every lookup is required, so a layout that lacks one of these ids, or
 * holds one under another widget type, fails at construction with an exception naming the field.
 */
package com.zalviren.kuxing.module.setting.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalviren.kuxing.R;

/**
 * Binds FeedBackActivity's views by id, wires its clicks to onClick and releases both in unbind.
 */
public class FeedBackActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; once it is null the binding is spent.
   */
  private FeedBackActivity target;

  /**
   * Kept apart from target.sbmint because unbind nulls the activity's fields first and still needs
   * the view to detach its listener.
   */
  private View sbmintView;
  private View imgbtnGobackView;

  @UiThread
  public FeedBackActivity_ViewBinding(FeedBackActivity target) {
    // Ids are looked up in the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FeedBackActivity_ViewBinding(final FeedBackActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.imgbtn_goback, "field 'imgbtnGoback' and method 'onClick'");
    target.imgbtnGoback = Utils.castView(view, R.id.imgbtn_goback, "field 'imgbtnGoback'", ImageView.class);
    imgbtnGobackView = view;
    // The debouncing listener drops a second click that arrives before its shared enabled flag is
    // reset, so a quick double tap reaches onClick only once. The anonymous class captures target,
    // so the view keeps the activity reachable until unbind removes the listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.btnArea = Utils.findRequiredViewAsType(source, R.id.btn_area, "field 'btnArea'", TextView.class);
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    target.btnTitleRight = Utils.findRequiredViewAsType(source, R.id.btn_title_right, "field 'btnTitleRight'", Button.class);
    target.imgvTitleRight = Utils.findRequiredViewAsType(source, R.id.imgv_title_right, "field 'imgvTitleRight'", ImageView.class);
    target.tvRegister = Utils.findRequiredViewAsType(source, R.id.tv_register, "field 'tvRegister'", TextView.class);
    target.ivRightTip = Utils.findRequiredViewAsType(source, R.id.iv_right_tip, "field 'ivRightTip'", ImageView.class);
    target.rlTopBg = Utils.findRequiredViewAsType(source, R.id.rl_top_bg, "field 'rlTopBg'", RelativeLayout.class);
    target.edtFeedback = Utils.findRequiredViewAsType(source, R.id.edt_feedback, "field 'edtFeedback'", EditText.class);
    view = Utils.findRequiredView(source, R.id.sbmint, "field 'sbmint' and method 'onClick'");
    target.sbmint = Utils.castView(view, R.id.sbmint, "field 'sbmint'", Button.class);
    sbmintView = view;
    // This uses the same onClick as the back button, so onClick must tell the two apart by the
    // clicked view's id.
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
    FeedBackActivity target = this.target;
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
    target.edtFeedback = null;
    target.sbmint = null;

    // Removing the listener drops the reference to the activity that the anonymous class holds.
    sbmintView.setOnClickListener(null);
    sbmintView = null;
    imgbtnGobackView.setOnClickListener(null);
    imgbtnGobackView = null;
  }
}
