/*
 * Attaches the own-posts activity's views to its fields, looking them up either in the window's
 * decor view or in a given root. Only the back button and the right title image get listeners;
 * both are debounced and both forward to the activity's onClick, which tells them apart by id. The
 * other views are bound as fields only. The two clickable views are held here as well, so unbind
 * can strip their listeners once the activity's fields are nulled.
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
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.zalviren.kuxing.R;

/**
 * Binds MyDynamicList's views by id and routes the bound clicks to onClick(); unbind() clears
 * the fields and the listeners.
 */
public class MyDynamicList_ViewBinding implements Unbinder {
  private MyDynamicList target;

  private View imgbtnGobackView;

  private View imgvTitleRightView;

  @UiThread
  public MyDynamicList_ViewBinding(MyDynamicList target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyDynamicList_ViewBinding(final MyDynamicList target, View source) {
    this.target = target;

    View view;
    // Every lookup is required: a missing id or a wrong view type throws here, naming the field in
    // the message.
    target.rlTopBg = Utils.findRequiredViewAsType(source, R.id.rl_top_bg, "field 'rlTopBg'", RelativeLayout.class);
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
    target.btnTitleRight = Utils.findRequiredViewAsType(source, R.id.btn_title_right, "field 'btnTitleRight'", Button.class);
    target.ivRightTip = Utils.findRequiredViewAsType(source, R.id.iv_right_tip, "field 'ivRightTip'", ImageView.class);
    // btnArea is bound but gets no click handling from this binding.
    target.btnArea = Utils.findRequiredViewAsType(source, R.id.btn_area, "field 'btnArea'", TextView.class);
    target.tvRegister = Utils.findRequiredViewAsType(source, R.id.tv_register, "field 'tvRegister'", TextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", TwinklingRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.dynamic_list, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.imgv_title_right, "field 'imgvTitleRight' and method 'onClick'");
    target.imgvTitleRight = Utils.castView(view, R.id.imgv_title_right, "field 'imgvTitleRight'", ImageView.class);
    imgvTitleRightView = view;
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
    MyDynamicList target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the rest means a second call hits the check above and throws.
    this.target = null;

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

    // Detached through the saved views, since the activity's own fields are already null at this
    // point.
    imgbtnGobackView.setOnClickListener(null);
    imgbtnGobackView = null;
    imgvTitleRightView.setOnClickListener(null);
    imgvTitleRightView = null;
  }
}
