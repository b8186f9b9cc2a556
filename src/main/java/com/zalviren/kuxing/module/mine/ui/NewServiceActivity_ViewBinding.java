/*
 * Connects the widgets of a NewServiceActivity layout to the activity's fields and sends clicks
 * from ten of those widgets to the activity's single onClick method. The two-argument constructor
 * looks up every widget by id inside the given root and casts it to the field's type. For each
 * clickable widget it also keeps the widget in a private field, so that unbind can later detach
 * the listener. unbind clears every field it set and every listener it attached. A second call to
 * unbind throws IllegalStateException.
 */
package com.zalviren.kuxing.module.mine.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalviren.kuxing.R;
import com.zalviren.kuxing.weiget.HorizontalProgressBar;

public class NewServiceActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared to null by unbind. The null value is what marks the binding
   * as already released.
   */
  private NewServiceActivity target;

  /**
   * The ten View fields from here down hold only the widgets that got a click listener, so that
   * unbind can remove those listeners again; they are used by these names as they stand.
   */
  private View view2131755315;

  private View view2131755337;

  private View view2131755336;

  private View view2131755338;

  private View view2131755342;

  private View view2131755345;

  private View view2131755346;

  private View view2131755347;

  private View view2131755317;

  private View view2131755313;

  @UiThread
  public NewServiceActivity_ViewBinding(NewServiceActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set; otherwise the required lookups find nothing and fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewServiceActivity_ViewBinding(final NewServiceActivity target, View source) {
    this.target = target;

    // Reused as a temporary for each widget that needs both a field and a click listener, because
    // the same object is cast for the field, stored in a private field and given a listener.
    View view;
    // The quoted description names the field and method involved and only appears in the error
    // raised when the id is missing or the widget has the wrong type.
    view = Utils.findRequiredView(source, R.id.new_service_type, "field 'newServiceType' and method 'onClick'");
    target.newServiceType = Utils.castView(view, R.id.new_service_type, "field 'newServiceType'", TextView.class);
    view2131755315 = view;
    // ButterKnife's debouncing listener drops a click that arrives before the previous click's
    // handling has been re-enabled on the main thread, so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener in this constructor forwards to the same target.onClick, so the activity
        // has to tell the widgets apart from the view it is passed, for example by its id.
        target.onClick(p0);
      }
    });
    // findRequiredViewAsType does the lookup and the cast in one step for widgets that need no
    // listener.
    target.recycler = Utils.findRequiredViewAsType(source, R.id.new_service_recycler, "field 'recycler'", RecyclerView.class);
    target.addVideoContainer = Utils.findRequiredViewAsType(source, R.id.add_video_container, "field 'addVideoContainer'", LinearLayout.class);
    // Same pattern as the type selector: field, stored reference and forwarding listener.
    view = Utils.findRequiredView(source, R.id.un_accept_order_province, "field 'unAcceptProvince' and method 'onClick'");
    target.unAcceptProvince = Utils.castView(view, R.id.un_accept_order_province, "field 'unAcceptProvince'", TextView.class);
    view2131755337 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.activityList = Utils.findRequiredViewAsType(source, R.id.new_service_activity_list, "field 'activityList'", RecyclerView.class);
    // The seven red-status text views and the seven edit texts below are plain lookups with no
    // listeners, so unbind only nulls them.
    target.mTitleRedStatus = Utils.findRequiredViewAsType(source, R.id.service_title_red_status, "field 'mTitleRedStatus'", TextView.class);
    target.mIntroduceRedStatus = Utils.findRequiredViewAsType(source, R.id.service_introduce_red_status, "field 'mIntroduceRedStatus'", TextView.class);
    target.mContentRedStatus = Utils.findRequiredViewAsType(source, R.id.service_content_red_status, "field 'mContentRedStatus'", TextView.class);
    target.mPhotoRedStatus = Utils.findRequiredViewAsType(source, R.id.photo_red_status, "field 'mPhotoRedStatus'", TextView.class);
    target.mPriceRedStatus = Utils.findRequiredViewAsType(source, R.id.price_red_status, "field 'mPriceRedStatus'", TextView.class);
    target.mDiscountRedStatus = Utils.findRequiredViewAsType(source, R.id.discount_red_status, "field 'mDiscountRedStatus'", TextView.class);
    target.mRedPacketRedStatus = Utils.findRequiredViewAsType(source, R.id.red_packet_red_status, "field 'mRedPacketRedStatus'", TextView.class);
    target.mTitleEdt = Utils.findRequiredViewAsType(source, R.id.publish_title_edt, "field 'mTitleEdt'", EditText.class);
    target.mPersonCountEdt = Utils.findRequiredViewAsType(source, R.id.publish_person_count_edt, "field 'mPersonCountEdt'", EditText.class);
    target.mServiceIntroduceEdt = Utils.findRequiredViewAsType(source, R.id.publish_service_introduce_edt, "field 'mServiceIntroduceEdt'", EditText.class);
    target.mServiceContentEdt = Utils.findRequiredViewAsType(source, R.id.publish_service_content_edt, "field 'mServiceContentEdt'", EditText.class);
    target.mPriceEdt = Utils.findRequiredViewAsType(source, R.id.publish_price_edt, "field 'mPriceEdt'", EditText.class);
    target.mDiscountPriceEdt = Utils.findRequiredViewAsType(source, R.id.publish_discount_price_edt, "field 'mDiscountPriceEdt'", EditText.class);
    target.mRedPacketEdt = Utils.findRequiredViewAsType(source, R.id.new_service_red_packet, "field 'mRedPacketEdt'", EditText.class);
    target.titleInputCount = Utils.findRequiredViewAsType(source, R.id.title_input_count, "field 'titleInputCount'", TextView.class);
    target.introduceInputCount = Utils.findRequiredViewAsType(source, R.id.introduce_input_count, "field 'introduceInputCount'", TextView.class);
    target.contentInputCount = Utils.findRequiredViewAsType(source, R.id.content_input_count, "field 'contentInputCount'", TextView.class);
    target.cooperationDescText = Utils.findRequiredViewAsType(source, R.id.cooperation_desc_text, "field 'cooperationDescText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.new_service_select_city, "field 'newServiceSelectCity' and method 'onClick'");
    target.newServiceSelectCity = Utils.castView(view, R.id.new_service_select_city, "field 'newServiceSelectCity'", TextView.class);
    view2131755336 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.typeNext = Utils.findRequiredViewAsType(source, R.id.type_next, "field 'typeNext'", ImageView.class);
    // Custom progress widget from the app's own weiget package, cast to that exact class; a layout
    // with a different widget type at this id fails here.
    target.horizontalProgressView = Utils.findRequiredViewAsType(source, R.id.horizontal_progress_view, "field 'horizontalProgressView'", HorizontalProgressBar.class);
    target.progressLayout = Utils.findRequiredViewAsType(source, R.id.progress_layout, "field 'progressLayout'", LinearLayout.class);
    target.serviceTypeBackLayout = Utils.findRequiredViewAsType(source, R.id.service_type_back_layout, "field 'serviceTypeBackLayout'", RelativeLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.nextIcon = Utils.findRequiredViewAsType(source, R.id.next_icon, "field 'nextIcon'", ImageView.class);
    // This clickable widget is cast to RelativeLayout rather than TextView, so the layout must
    // declare it with that type or a subclass.
    view = Utils.findRequiredView(source, R.id.cooperation_desc, "field 'cooperationDesc' and method 'onClick'");
    target.cooperationDesc = Utils.castView(view, R.id.cooperation_desc, "field 'cooperationDesc'", RelativeLayout.class);
    view2131755338 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.red_packet_desc, "field 'redPacketDesc' and method 'onClick'");
    target.redPacketDesc = Utils.castView(view, R.id.red_packet_desc, "field 'redPacketDesc'", TextView.class);
    view2131755342 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.new_service_coupon, "field 'newServiceCoupon' and method 'onClick'");
    target.newServiceCoupon = Utils.castView(view, R.id.new_service_coupon, "field 'newServiceCoupon'", TextView.class);
    view2131755345 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.publish_save_input_content, "field 'publishSaveInputContent' and method 'onClick'");
    target.publishSaveInputContent = Utils.castView(view, R.id.publish_save_input_content, "field 'publishSaveInputContent'", TextView.class);
    view2131755346 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.publish_content, "field 'publishContent' and method 'onClick'");
    target.publishContent = Utils.castView(view, R.id.publish_content, "field 'publishContent'", TextView.class);
    view2131755347 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.new_sex_type, "field 'newSexType' and method 'onClick'");
    target.newSexType = Utils.castView(view, R.id.new_sex_type, "field 'newSexType'", TextView.class);
    view2131755317 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The back container gets a listener but no activity field, so unbind only detaches its
    // listener and clears the stored reference.
    view = Utils.findRequiredView(source, R.id.ll_new_service_back, "method 'onClick'");
    view2131755313 = view;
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
    // The field is copied into a local and nulled before any clearing, so a repeated call hits the
    // null check and throws instead of clearing twice.
    NewServiceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls each activity field the constructor assigned, in the same order, so the activity holds
    // no widget references after unbinding.
    target.newServiceType = null;
    target.recycler = null;
    target.addVideoContainer = null;
    target.unAcceptProvince = null;
    target.activityList = null;
    target.mTitleRedStatus = null;
    target.mIntroduceRedStatus = null;
    target.mContentRedStatus = null;
    target.mPhotoRedStatus = null;
    target.mPriceRedStatus = null;
    target.mDiscountRedStatus = null;
    target.mRedPacketRedStatus = null;
    target.mTitleEdt = null;
    target.mPersonCountEdt = null;
    target.mServiceIntroduceEdt = null;
    target.mServiceContentEdt = null;
    target.mPriceEdt = null;
    target.mDiscountPriceEdt = null;
    target.mRedPacketEdt = null;
    target.titleInputCount = null;
    target.introduceInputCount = null;
    target.contentInputCount = null;
    target.cooperationDescText = null;
    target.newServiceSelectCity = null;
    target.typeNext = null;
    target.horizontalProgressView = null;
    target.progressLayout = null;
    target.serviceTypeBackLayout = null;
    target.recyclerView = null;
    target.nextIcon = null;
    target.cooperationDesc = null;
    target.redPacketDesc = null;
    target.newServiceCoupon = null;
    target.publishSaveInputContent = null;
    target.publishContent = null;
    target.newSexType = null;

    // Removing the listeners releases the anonymous listeners, which hold the final target, so the
    // widgets stop referring to the activity; each stored view is non-null here because the
    // constructor set all ten.
    view2131755315.setOnClickListener(null);
    view2131755315 = null;
    view2131755337.setOnClickListener(null);
    view2131755337 = null;
    view2131755336.setOnClickListener(null);
    view2131755336 = null;
    view2131755338.setOnClickListener(null);
    view2131755338 = null;
    view2131755342.setOnClickListener(null);
    view2131755342 = null;
    view2131755345.setOnClickListener(null);
    view2131755345 = null;
    view2131755346.setOnClickListener(null);
    view2131755346 = null;
    view2131755347.setOnClickListener(null);
    view2131755347 = null;
    view2131755317.setOnClickListener(null);
    view2131755317 = null;
    view2131755313.setOnClickListener(null);
    view2131755313 = null;
  }
}
