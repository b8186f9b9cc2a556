/*
 * Thirteen view fields of an AboutActivity are filled, and six of them are also clickable: the
 * back button and five TextViews for agreement, feedback, rule, guide and chargeback. Each
 * clickable view is also kept in this object, so unbind can still detach its listener after the
 * activity fields are nulled. All six listeners call the same onClick with the clicked view.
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

/**
 * Binds AboutActivity's views by id, wires its clicks to onClick and releases both in unbind.
 */
public class AboutActivity_ViewBinding implements Unbinder {
  private AboutActivity target;

  /**
   * Listener owners are kept here because unbind clears the activity's fields before it detaches
   * the listeners.
   */
  private View btnAgreementView;
  private View btnRuleView;
  private View btnChargebackView;
  private View btnGuideView;
  private View btnFeedbackView;
  private View imgbtnGobackView;

  @UiThread
  public AboutActivity_ViewBinding(AboutActivity target) {
    // Ids are looked up in the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AboutActivity_ViewBinding(final AboutActivity target, View source) {
    this.target = target;

    View view;
    // The back button is bound first; castView fails unless its view is an ImageView.
    view = Utils.findRequiredView(source, R.id.imgbtn_goback, "field 'imgbtnGoback' and method 'onClick'");
    target.imgbtnGoback = Utils.castView(view, R.id.imgbtn_goback, "field 'imgbtnGoback'", ImageView.class);
    imgbtnGobackView = view;
    // DebouncingOnClickListener passes one click and ignores others until the main thread handles
    // its next message.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on, so onClick sees which of the six was pressed.
        target.onClick(p0);
      }
    });
    // These seven views are only stored, with no click handling; a missing id among them also
    // fails the whole bind.
    target.tvRegister = Utils.findRequiredViewAsType(source, R.id.tv_register, "field 'tvRegister'", TextView.class);
    target.btnArea = Utils.findRequiredViewAsType(source, R.id.btn_area, "field 'btnArea'", TextView.class);
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    // btnTitleRight is required to be a Button, unlike the TextView entries below.
    target.btnTitleRight = Utils.findRequiredViewAsType(source, R.id.btn_title_right, "field 'btnTitleRight'", Button.class);
    target.imgvTitleRight = Utils.findRequiredViewAsType(source, R.id.imgv_title_right, "field 'imgvTitleRight'", ImageView.class);
    target.ivRightTip = Utils.findRequiredViewAsType(source, R.id.iv_right_tip, "field 'ivRightTip'", ImageView.class);
    target.rlTopBg = Utils.findRequiredViewAsType(source, R.id.rl_top_bg, "field 'rlTopBg'", RelativeLayout.class);
    // Each of the five entries below follows the same pattern: one lookup for the field and the
    // listener, a TextView check, and the view kept for unbind.
    view = Utils.findRequiredView(source, R.id.btn_agreement, "field 'btnAgreement' and method 'onClick'");
    target.btnAgreement = Utils.castView(view, R.id.btn_agreement, "field 'btnAgreement'", TextView.class);
    btnAgreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_feedback, "field 'btnFeedback' and method 'onClick'");
    target.btnFeedback = Utils.castView(view, R.id.btn_feedback, "field 'btnFeedback'", TextView.class);
    btnFeedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_rule, "field 'btnRule' and method 'onClick'");
    target.btnRule = Utils.castView(view, R.id.btn_rule, "field 'btnRule'", TextView.class);
    btnRuleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_guide, "field 'btnGuide' and method 'onClick'");
    target.btnGuide = Utils.castView(view, R.id.btn_guide, "field 'btnGuide'", TextView.class);
    btnGuideView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_chargeback, "field 'btnChargeback' and method 'onClick'");
    target.btnChargeback = Utils.castView(view, R.id.btn_chargeback, "field 'btnChargeback'", TextView.class);
    btnChargebackView = view;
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
    AboutActivity target = this.target;
    // A second call throws, because target is cleared right after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All thirteen fields are nulled so the activity holds no views after unbind.
    target.imgbtnGoback = null;
    target.tvRegister = null;
    target.btnArea = null;
    target.txtTitle = null;
    target.btnTitleRight = null;
    target.imgvTitleRight = null;
    target.ivRightTip = null;
    target.rlTopBg = null;
    target.btnAgreement = null;
    target.btnFeedback = null;
    target.btnRule = null;
    target.btnGuide = null;
    target.btnChargeback = null;

    // Listeners come off through the views kept here, because the activity's fields are already
    // null at this point.
    btnAgreementView.setOnClickListener(null);
    btnAgreementView = null;
    btnRuleView.setOnClickListener(null);
    btnRuleView = null;
    btnChargebackView.setOnClickListener(null);
    btnChargebackView = null;
    btnGuideView.setOnClickListener(null);
    btnGuideView = null;
    btnFeedbackView.setOnClickListener(null);
    btnFeedbackView = null;
    // The back button is detached last although it was bound first; the order does not matter
    // since each view has its own listener.
    imgbtnGobackView.setOnClickListener(null);
    imgbtnGobackView = null;
  }
}
