/*
 * Binds the activity's view fields to their layout views and clears them again. Each constructor
 * looks up every field's view by id in the given root, fails if one is missing or has the wrong
 * type, and stores it directly in the activity. unbind sets the same fields back to null.
 */
package com.zalviren.kuxing.module.dynamic.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalviren.kuxing.R;

public class PublicDynamic_ViewBinding implements Unbinder {
  private PublicDynamic target;

  @UiThread
  public PublicDynamic_ViewBinding(PublicDynamic target) {
    // Without an explicit root, views are searched in the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PublicDynamic_ViewBinding(PublicDynamic target, View source) {
    this.target = target;

    // The quoted text names the field in the error raised when its view is absent or has another
    // type.
    target.imgbtnGoback = Utils.findRequiredViewAsType(source, R.id.imgbtn_goback, "field 'imgbtnGoback'", ImageView.class);
    target.btnArea = Utils.findRequiredViewAsType(source, R.id.btn_area, "field 'btnArea'", TextView.class);
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    target.btnTitleRight = Utils.findRequiredViewAsType(source, R.id.btn_title_right, "field 'btnTitleRight'", Button.class);
    target.imgvTitleRight = Utils.findRequiredViewAsType(source, R.id.imgv_title_right, "field 'imgvTitleRight'", ImageView.class);
    target.tvRegister = Utils.findRequiredViewAsType(source, R.id.tv_register, "field 'tvRegister'", TextView.class);
    target.ivRightTip = Utils.findRequiredViewAsType(source, R.id.iv_right_tip, "field 'ivRightTip'", ImageView.class);
    target.rlTopBg = Utils.findRequiredViewAsType(source, R.id.rl_top_bg, "field 'rlTopBg'", RelativeLayout.class);
    target.editContent = Utils.findRequiredViewAsType(source, R.id.edit_content, "field 'editContent'", EditText.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PublicDynamic target = this.target;
    // A second unbind throws, because the first call clears target before nulling the fields.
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
    target.editContent = null;
    target.recyclerView = null;
  }
}
