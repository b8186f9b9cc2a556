/*
 * Connects the post-detail activity to its layout. Every bound view is found by id in the decor
 * view or the given source and stored in an activity field, and nine of them get a debounced click
 * listener that passes the tapped view to target.onClick. A missing id or a wrong view type stops
 * construction with an exception from Butter Knife's Utils. unbind undoes both steps: it nulls the
 * forty-five fields, then detaches the nine listeners through views saved in this binder.
 */
package com.zalviren.kuxing.module.dynamic.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.zalviren.kuxing.R;
import com.zalviren.kuxing.weiget.NoScrollGridView;
import com.zalviren.kuxing.weiget.NoScrollListView;

/**
 * Binds DynamicDetail's views by id and routes the bound clicks to onClick(); unbind() clears
 * the fields and the listeners.
 */
public class DynamicDetail_ViewBinding implements Unbinder {
  private DynamicDetail target;

  /**
   * Kept by the binder so unbind can still remove this view's listener after target.imgbtnGoback
   * has been nulled.
   */
  private View imgbtnGobackView;

  /**
   * Each *View field pairs with one click listener set in the constructor and is read again only
   * in unbind.
   */
  private View imgvTitleRightView;

  private View imgHeadView;

  private View btnDelView;

  private View radio1View;

  private View radio2View;

  private View btnSubmitView;

  private View bottomBtn1View;

  private View bottomBtn2View;

  /**
   * For use by the activity after setContentView. The lookup root is the window's decor view, so
   * an id anywhere in the window resolves, title bar included.
   */
  @UiThread
  public DynamicDetail_ViewBinding(DynamicDetail target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * source is the root searched for every id. target is final because the anonymous listeners
   * capture it and call its onClick.
   */
  @UiThread
  public DynamicDetail_ViewBinding(final DynamicDetail target, View source) {
    this.target = target;

    // Reused for each clickable view: findRequiredView fetches it, castView checks its type, and
    // then the listener is attached to that same instance.
    View view;
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.imgbtn_goback, "field 'imgbtnGoback' and method 'onClick'");
    target.imgbtnGoback = Utils.castView(view, R.id.imgbtn_goback, "field 'imgbtnGoback'", ImageView.class);
    imgbtnGobackView = view;
    // DebouncingOnClickListener drops a second tap that comes before the main thread's next posted
    // task, so a double tap reaches onClick once. p0 is the tapped view, so onClick can tell the
    // nine sources apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views without a click handler are found and type-checked in a single call.
    target.ivRightTip = Utils.findRequiredViewAsType(source, R.id.iv_right_tip, "field 'ivRightTip'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.imgv_title_right, "field 'imgvTitleRight' and method 'onClick'");
    target.imgvTitleRight = Utils.castView(view, R.id.imgv_title_right, "field 'imgvTitleRight'", ImageView.class);
    imgvTitleRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.btnTitleRight = Utils.findRequiredViewAsType(source, R.id.btn_title_right, "field 'btnTitleRight'", Button.class);
    target.rlTopBg = Utils.findRequiredViewAsType(source, R.id.rl_top_bg, "field 'rlTopBg'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.img_head, "field 'imgHead' and method 'onClick'");
    target.imgHead = Utils.castView(view, R.id.img_head, "field 'imgHead'", ImageView.class);
    imgHeadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.imgHeadStar = Utils.findRequiredViewAsType(source, R.id.img_head_star, "field 'imgHeadStar'", ImageView.class);
    target.tvUsername = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'tvUsername'", TextView.class);
    target.imgSex = Utils.findRequiredViewAsType(source, R.id.img_sex, "field 'imgSex'", ImageView.class);
    target.tvOldSex = Utils.findRequiredViewAsType(source, R.id.tv_old_sex, "field 'tvOldSex'", TextView.class);
    target.sexLayout = Utils.findRequiredViewAsType(source, R.id.sex_layout, "field 'sexLayout'", RelativeLayout.class);
    target.tvRegister = Utils.findRequiredViewAsType(source, R.id.tv_register, "field 'tvRegister'", TextView.class);
    target.relativeLayout = Utils.findRequiredViewAsType(source, R.id.relativeLayout, "field 'relativeLayout'", RelativeLayout.class);
    target.galleryList = Utils.findRequiredViewAsType(source, R.id.gallery_list, "field 'galleryList'", NoScrollGridView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    // btnDel is checked against TextView, so any TextView subclass under this id passes; a Button
    // would also pass, since Button extends TextView.
    view = Utils.findRequiredView(source, R.id.btn_del, "field 'btnDel' and method 'onClick'");
    target.btnDel = Utils.castView(view, R.id.btn_del, "field 'btnDel'", TextView.class);
    btnDelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.btnShare = Utils.findRequiredViewAsType(source, R.id.btn_share, "field 'btnShare'", ImageView.class);
    target.line = Utils.findRequiredViewAsType(source, R.id.line, "field 'line'", View.class);
    // radio1 and radio2 forward plain taps to onClick; no checked-change listener is set here.
    view = Utils.findRequiredView(source, R.id.radio1, "field 'radio1' and method 'onClick'");
    target.radio1 = Utils.castView(view, R.id.radio1, "field 'radio1'", RadioButton.class);
    radio1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.radio2, "field 'radio2' and method 'onClick'");
    target.radio2 = Utils.castView(view, R.id.radio2, "field 'radio2'", RadioButton.class);
    radio2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radio_group, "field 'radioGroup'", RadioGroup.class);
    target.btnComment = Utils.findRequiredViewAsType(source, R.id.btn_comment, "field 'btnComment'", TextView.class);
    target.btnArea = Utils.findRequiredViewAsType(source, R.id.btn_area, "field 'btnArea'", TextView.class);
    target.btnLove = Utils.findRequiredViewAsType(source, R.id.btn_love, "field 'btnLove'", TextView.class);
    target.imgComment = Utils.findRequiredViewAsType(source, R.id.img_comment, "field 'imgComment'", ImageView.class);
    target.imgLove = Utils.findRequiredViewAsType(source, R.id.img_love, "field 'imgLove'", ImageView.class);
    target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.bottom_layout, "field 'bottomLayout'", LinearLayout.class);
    // The like list and the comment list each get their own empty-text view and wrapper layout,
    // bound as separate fields.
    target.likeList = Utils.findRequiredViewAsType(source, R.id.like_list, "field 'likeList'", NoScrollGridView.class);
    target.likeEmpty = Utils.findRequiredViewAsType(source, R.id.like_empty, "field 'likeEmpty'", TextView.class);
    target.likeLayout = Utils.findRequiredViewAsType(source, R.id.like_layout, "field 'likeLayout'", LinearLayout.class);
    target.likeListLayout = Utils.findRequiredViewAsType(source, R.id.like_list_layout, "field 'likeListLayout'", FrameLayout.class);
    target.commentList = Utils.findRequiredViewAsType(source, R.id.comment_list, "field 'commentList'", NoScrollListView.class);
    target.commentEmpty = Utils.findRequiredViewAsType(source, R.id.comment_empty, "field 'commentEmpty'", TextView.class);
    target.commentListLayout = Utils.findRequiredViewAsType(source, R.id.comment_list_layout, "field 'commentListLayout'", FrameLayout.class);
    target.scrollViewLayout = Utils.findRequiredViewAsType(source, R.id.scrollView_layout, "field 'scrollViewLayout'", ScrollView.class);
    target.includeBottomLayout = Utils.findRequiredViewAsType(source, R.id.include_bottom_layout, "field 'includeBottomLayout'", RelativeLayout.class);
    target.edtComment = Utils.findRequiredViewAsType(source, R.id.edt_comment, "field 'edtComment'", EditText.class);
    // The binder only routes the submit tap; it does not read or change edtComment's text.
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onClick'");
    target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", Button.class);
    btnSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.commentLayout = Utils.findRequiredViewAsType(source, R.id.comment_layout, "field 'commentLayout'", RelativeLayout.class);
    // The order of these lookups has no effect on the result, since each one searches from source
    // on its own.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", TwinklingRefreshLayout.class);
    // bottomBtn1 and bottomBtn2 are the last two of the nine click sources and go through the same
    // find, cast, store and listen steps.
    view = Utils.findRequiredView(source, R.id.bottom_btn_1, "field 'bottomBtn1' and method 'onClick'");
    target.bottomBtn1 = Utils.castView(view, R.id.bottom_btn_1, "field 'bottomBtn1'", Button.class);
    bottomBtn1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bottom_btn_2, "field 'bottomBtn2' and method 'onClick'");
    target.bottomBtn2 = Utils.castView(view, R.id.bottom_btn_2, "field 'bottomBtn2'", Button.class);
    bottomBtn2View = view;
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
    DynamicDetail target = this.target;
    // Fails on a repeated unbind, because target is nulled right after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields removes the activity's references to the views; the binder's own
    // references are cleared below.
    target.txtTitle = null;
    target.imgbtnGoback = null;
    target.ivRightTip = null;
    target.imgvTitleRight = null;
    target.btnTitleRight = null;
    target.rlTopBg = null;
    target.imgHead = null;
    target.imgHeadStar = null;
    target.tvUsername = null;
    target.imgSex = null;
    target.tvOldSex = null;
    target.sexLayout = null;
    target.tvRegister = null;
    target.relativeLayout = null;
    target.galleryList = null;
    target.tvTime = null;
    target.tvAddress = null;
    target.btnDel = null;
    target.tvContent = null;
    target.btnShare = null;
    target.line = null;
    target.radio1 = null;
    target.radio2 = null;
    target.radioGroup = null;
    target.btnComment = null;
    target.btnArea = null;
    target.btnLove = null;
    target.imgComment = null;
    target.imgLove = null;
    target.bottomLayout = null;
    target.likeList = null;
    target.likeEmpty = null;
    target.likeLayout = null;
    target.likeListLayout = null;
    target.commentList = null;
    target.commentEmpty = null;
    target.commentListLayout = null;
    target.scrollViewLayout = null;
    target.includeBottomLayout = null;
    target.edtComment = null;
    target.btnSubmit = null;
    target.commentLayout = null;
    target.refreshLayout = null;
    target.bottomBtn1 = null;
    target.bottomBtn2 = null;

    // Listeners are removed through the saved views, since target's fields are already null.
    // Removing them also drops each listener's captured reference to the activity.
    imgbtnGobackView.setOnClickListener(null);
    imgbtnGobackView = null;
    imgvTitleRightView.setOnClickListener(null);
    imgvTitleRightView = null;
    imgHeadView.setOnClickListener(null);
    imgHeadView = null;
    btnDelView.setOnClickListener(null);
    btnDelView = null;
    radio1View.setOnClickListener(null);
    radio1View = null;
    radio2View.setOnClickListener(null);
    radio2View = null;
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
    bottomBtn1View.setOnClickListener(null);
    bottomBtn1View = null;
    bottomBtn2View.setOnClickListener(null);
    bottomBtn2View = null;
  }
}
