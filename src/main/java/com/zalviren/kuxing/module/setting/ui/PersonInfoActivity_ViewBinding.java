/*
 * Looks up fifteen view fields of the profile screen and makes five of them clickable: back, the
 * head image and the sex, age and area text views, all routed to the activity's one onClick. Each
 * clickable view is also stored in this binding, because unbind nulls the activity's fields before
 * it detaches the listeners. Lookups are required, so a layout lacking any of these ids, or
 * holding one under another widget type, fails at construction with an exception naming the field.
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
 * Binds PersonInfoActivity's views by id, wires its clicks to onClick and releases both in unbind.
 */
public class PersonInfoActivity_ViewBinding implements Unbinder {
  private PersonInfoActivity target;

  /**
   * One stored view per clickable id. Once the target's fields are null, this is the only handle
   * unbind has for detaching that view's listener.
   */
  private View imgHeadView;
  private View tvSexView;
  private View tvAgeView;
  private View tvAreaView;
  private View imgbtnGobackView;

  @UiThread
  public PersonInfoActivity_ViewBinding(PersonInfoActivity target) {
    // Ids are looked up in the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The root to search is passed in, so the bindings can be resolved against any view tree that
   * contains all these ids, not only the activity window.
   */
  @UiThread
  public PersonInfoActivity_ViewBinding(final PersonInfoActivity target, View source) {
    this.target = target;

    View view;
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
    // onClick receives this same view object as its argument, so comparing p0's id with
    // R.id.img_head identifies a tap on the head image.
    view = Utils.findRequiredView(source, R.id.img_head, "field 'imgHead' and method 'onClick'");
    target.imgHead = Utils.castView(view, R.id.img_head, "field 'imgHead'", ImageView.class);
    imgHeadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tvSex, tvAge and tvArea are wired the same way as the head image. Their text is not touched
    // here; they are only found and made clickable.
    view = Utils.findRequiredView(source, R.id.tv_sex, "field 'tvSex' and method 'onClick'");
    target.tvSex = Utils.castView(view, R.id.tv_sex, "field 'tvSex'", TextView.class);
    tvSexView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_age, "field 'tvAge' and method 'onClick'");
    target.tvAge = Utils.castView(view, R.id.tv_age, "field 'tvAge'", TextView.class);
    tvAgeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_area, "field 'tvArea' and method 'onClick'");
    target.tvArea = Utils.castView(view, R.id.tv_area, "field 'tvArea'", TextView.class);
    tvAreaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These nine fields get no listener from this binding; they are only looked up for the
    // activity to read and write.
    target.tvRegister = Utils.findRequiredViewAsType(source, R.id.tv_register, "field 'tvRegister'", TextView.class);
    target.rlTopBg = Utils.findRequiredViewAsType(source, R.id.rl_top_bg, "field 'rlTopBg'", RelativeLayout.class);
    target.edtSignature = Utils.findRequiredViewAsType(source, R.id.edt_signature, "field 'edtSignature'", EditText.class);
    target.tvSignature = Utils.findRequiredViewAsType(source, R.id.tv_signature, "field 'tvSignature'", TextView.class);
    target.edt_nickName = Utils.findRequiredViewAsType(source, R.id.edt_nickName, "field 'edt_nickName'", EditText.class);
    target.btnTitleRight = Utils.findRequiredViewAsType(source, R.id.btn_title_right, "field 'btnTitleRight'", Button.class);
    target.imgvTitleRight = Utils.findRequiredViewAsType(source, R.id.imgv_title_right, "field 'imgvTitleRight'", ImageView.class);
    target.btnArea = Utils.findRequiredViewAsType(source, R.id.btn_area, "field 'btnArea'", TextView.class);
    target.ivRightTip = Utils.findRequiredViewAsType(source, R.id.iv_right_tip, "field 'ivRightTip'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonInfoActivity target = this.target;
    // A second call throws, because target is cleared right after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are nulled so the activity stops referencing views of a layout being torn down.
    // Any later access to them in the activity will see null.
    target.imgbtnGoback = null;
    target.txtTitle = null;
    target.imgHead = null;
    target.tvSex = null;
    target.tvAge = null;
    target.tvArea = null;
    target.tvRegister = null;
    target.rlTopBg = null;
    target.edtSignature = null;
    target.tvSignature = null;
    target.edt_nickName = null;
    target.btnTitleRight = null;
    target.imgvTitleRight = null;
    target.btnArea = null;
    target.ivRightTip = null;

    // Listeners are cleared view by view. Each anonymous listener holds target, so leaving one in
    // place would keep the activity reachable from its view.
    imgHeadView.setOnClickListener(null);
    imgHeadView = null;
    tvSexView.setOnClickListener(null);
    tvSexView = null;
    tvAgeView.setOnClickListener(null);
    tvAgeView = null;
    tvAreaView.setOnClickListener(null);
    tvAreaView = null;
    imgbtnGobackView.setOnClickListener(null);
    imgbtnGobackView = null;
  }
}
