/*
 * Fills the message-list activity's view fields by id, from the window's decor view or a given
 * root, and clears them again in unbind. It installs no click listeners, so taps such as the back
 * button must be handled by the activity itself, and unbind has only fields to null.
 */
package com.zalviren.kuxing.module.dynamic.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.zalviren.kuxing.R;

/**
 * Binds MyDynamicMsg's views by id; unbind() clears the fields.
 */
public class MyDynamicMsg_ViewBinding implements Unbinder {
  private MyDynamicMsg target;

  @UiThread
  public MyDynamicMsg_ViewBinding(MyDynamicMsg target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyDynamicMsg_ViewBinding(MyDynamicMsg target, View source) {
    this.target = target;

    // Each required lookup throws if the id is missing or the view is not of the field's type.
    target.rlTopBg = Utils.findRequiredViewAsType(source, R.id.rl_top_bg, "field 'rlTopBg'", RelativeLayout.class);
    // The back button is bound as a plain field with no listener.
    target.imgbtnGoback = Utils.findRequiredViewAsType(source, R.id.imgbtn_goback, "field 'imgbtnGoback'", ImageView.class);
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    target.btnTitleRight = Utils.findRequiredViewAsType(source, R.id.btn_title_right, "field 'btnTitleRight'", Button.class);
    target.ivRightTip = Utils.findRequiredViewAsType(source, R.id.iv_right_tip, "field 'ivRightTip'", ImageView.class);
    target.btnArea = Utils.findRequiredViewAsType(source, R.id.btn_area, "field 'btnArea'", TextView.class);
    target.tvRegister = Utils.findRequiredViewAsType(source, R.id.tv_register, "field 'tvRegister'", TextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", TwinklingRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.dynamic_list, "field 'mRecyclerView'", RecyclerView.class);
    target.imgvTitleRight = Utils.findRequiredViewAsType(source, R.id.imgv_title_right, "field 'imgvTitleRight'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyDynamicMsg target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // A repeated unbind throws because target is null by then.
    this.target = null;

    // Nulls every field set in the constructor, in the same order.
    target.rlTopBg = null;
    target.imgbtnGoback = null;
    target.txtTitle = null;
    target.btnTitleRight = null;
    target.ivRightTip = null;
    target.btnArea = null;
    target.tvRegister = null;
    target.refreshLayout = null;
    target.mRecyclerView = null;
    target.imgvTitleRight = null;
  }
}
