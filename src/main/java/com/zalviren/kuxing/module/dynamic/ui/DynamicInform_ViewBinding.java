/*
 * Connects the report activity to its layout. The title bar views, informTitle, informContent, the
 * image grid, the text views and the input box are found by id and stored in the activity's
 * fields. Only the back button and the submit button get debounced listeners, and both pass the
 * tapped view to target.onClick, so its id tells which one was tapped. unbind nulls the thirteen
 * fields and then detaches both listeners through the views held here.
 */
package com.zalviren.kuxing.module.dynamic.ui;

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
import com.zalviren.kuxing.weiget.NoScrollGridView;

/**
 * Binds DynamicInform's views by id and routes the bound clicks to onClick(); unbind() clears
 * the fields and the listeners.
 */
public class DynamicInform_ViewBinding implements Unbinder {
  private DynamicInform target;

  private View imgbtnGobackView;

  private View btnSubmitView;

  /**
   * Entry point for the activity. It must run after setContentView, or the first required lookup
   * throws.
   */
  @UiThread
  public DynamicInform_ViewBinding(DynamicInform target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DynamicInform_ViewBinding(final DynamicInform target, View source) {
    this.target = target;

    View view;
    // Only two views here take clicks. imgvTitleRight is bound but gets no listener in this
    // binding, unlike in the detail binding.
    view = Utils.findRequiredView(source, R.id.imgbtn_goback, "field 'imgbtnGoback' and method 'onClick'");
    target.imgbtnGoback = Utils.castView(view, R.id.imgbtn_goback, "field 'imgbtnGoback'", ImageView.class);
    imgbtnGobackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.btnTitleRight = Utils.findRequiredViewAsType(source, R.id.btn_title_right, "field 'btnTitleRight'", Button.class);
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    target.rlTopBg = Utils.findRequiredViewAsType(source, R.id.rl_top_bg, "field 'rlTopBg'", RelativeLayout.class);
    target.ivRightTip = Utils.findRequiredViewAsType(source, R.id.iv_right_tip, "field 'ivRightTip'", ImageView.class);
    target.imgvTitleRight = Utils.findRequiredViewAsType(source, R.id.imgv_title_right, "field 'imgvTitleRight'", ImageView.class);
    target.informTitle = Utils.findRequiredViewAsType(source, R.id.inform_title, "field 'informTitle'", TextView.class);
    target.informContent = Utils.findRequiredViewAsType(source, R.id.inform_content, "field 'informContent'", TextView.class);
    target.galleryList = Utils.findRequiredViewAsType(source, R.id.gallery_list, "field 'galleryList'", NoScrollGridView.class);
    target.tvRegister = Utils.findRequiredViewAsType(source, R.id.tv_register, "field 'tvRegister'", TextView.class);
    target.btnArea = Utils.findRequiredViewAsType(source, R.id.btn_area, "field 'btnArea'", TextView.class);
    // Bound as an EditText, so a layout with another view type under this id makes the lookup
    // throw during construction.
    target.edtInformContent = Utils.findRequiredViewAsType(source, R.id.edt_inform_content, "field 'edtInformContent'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onClick'");
    target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", Button.class);
    btnSubmitView = view;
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
    DynamicInform target = this.target;
    // A repeated unbind throws here because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgbtnGoback = null;
    target.btnTitleRight = null;
    target.txtTitle = null;
    target.rlTopBg = null;
    target.ivRightTip = null;
    target.imgvTitleRight = null;
    target.informTitle = null;
    target.informContent = null;
    target.galleryList = null;
    target.tvRegister = null;
    target.btnArea = null;
    target.edtInformContent = null;
    target.btnSubmit = null;

    // The saved views let both listeners be removed even though target's fields were nulled above,
    // and removing them drops each listener's captured reference to the activity.
    imgbtnGobackView.setOnClickListener(null);
    imgbtnGobackView = null;
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
  }
}
