/*
 * Connects MineFragment's annotated view fields to the inflated layout and later disconnects them.
 * The constructor looks up each id in source and assigns the cast view to the matching fragment
 * field. unbind sets every one of those fields back to null and can run only once per binding.
 * MineFragment creates a binding through ButterKnife.bind in onCreateView and calls unbind in
 * onDestroyView.
 */
package com.zalviren.kuxing.module.mine.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalviren.kuxing.R;

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and unbind; unbind checks it for null to detect a second call.
   */
  private MineFragment target;

  @UiThread
  public MineFragment_ViewBinding(MineFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field if the id is missing from source
    // or the view is not of the given class. A layout that drops one of these ids therefore fails
    // at bind time, not later.
    target.blurImg = Utils.findRequiredViewAsType(source, R.id.blur_img, "field 'blurImg'", ImageView.class);
    target.btnDecode = Utils.findRequiredViewAsType(source, R.id.btn_decode, "field 'btnDecode'", ImageView.class);
    target.imgHead = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'imgHead'", ImageView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_userName, "field 'tvUserName'", TextView.class);
    target.tvUserId = Utils.findRequiredViewAsType(source, R.id.tv_userId, "field 'tvUserId'", TextView.class);
    target.blurLayout = Utils.findRequiredViewAsType(source, R.id.blur_layout, "field 'blurLayout'", RelativeLayout.class);
    target.tvMyOrder = Utils.findRequiredViewAsType(source, R.id.tv_my_order, "field 'tvMyOrder'", TextView.class);
    target.tvAllOrder = Utils.findRequiredViewAsType(source, R.id.tv_all_order, "field 'tvAllOrder'", TextView.class);
    target.btnPay = Utils.findRequiredViewAsType(source, R.id.btn_pay, "field 'btnPay'", Button.class);
    target.txtPayNumber = Utils.findRequiredViewAsType(source, R.id.txt_pay_number, "field 'txtPayNumber'", TextView.class);
    target.btnSend = Utils.findRequiredViewAsType(source, R.id.btn_send, "field 'btnSend'", Button.class);
    target.txtSendNumber = Utils.findRequiredViewAsType(source, R.id.txt_send_number, "field 'txtSendNumber'", TextView.class);
    target.btnReceiving = Utils.findRequiredViewAsType(source, R.id.btn_receiving, "field 'btnReceiving'", Button.class);
    target.txtReceivingNumber = Utils.findRequiredViewAsType(source, R.id.txt_receiving_number, "field 'txtReceivingNumber'", TextView.class);
    target.btnRefund = Utils.findRequiredViewAsType(source, R.id.btn_refund, "field 'btnRefund'", Button.class);
    target.btnEvaluate = Utils.findRequiredViewAsType(source, R.id.btn_evaluate, "field 'btnEvaluate'", Button.class);
    target.txtRefundNumber = Utils.findRequiredViewAsType(source, R.id.txt_refund_number, "field 'txtRefundNumber'", TextView.class);
    target.menu_layout = Utils.findRequiredViewAsType(source, R.id.menu_layout, "field 'menu_layout'", FrameLayout.class);
    target.btn_evaluate_rlt = Utils.findRequiredViewAsType(source, R.id.btn_evaluate_rlt, "field 'btn_evaluate_rlt'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineFragment target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the binding no longer holds the fragment.
    this.target = null;

    // After this, any MineFragment code that reads these fields sees null, which is why its
    // callbacks check isonDestroy and setUserVisibleHint checks blurImg.
    target.blurImg = null;
    target.btnDecode = null;
    target.imgHead = null;
    target.tvUserName = null;
    target.tvUserId = null;
    target.blurLayout = null;
    target.tvMyOrder = null;
    target.tvAllOrder = null;
    target.btnPay = null;
    target.txtPayNumber = null;
    target.btnSend = null;
    target.txtSendNumber = null;
    target.btnReceiving = null;
    target.txtReceivingNumber = null;
    target.btnRefund = null;
    target.btnEvaluate = null;
    target.txtRefundNumber = null;
    target.menu_layout = null;
    target.btn_evaluate_rlt = null;
  }
}
