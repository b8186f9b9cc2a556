/*
 * Connects a BrowseScheduleActivity to its layout: seven views go into activity fields and nine
 * views get a click listener that calls the activity's onClick with the clicked view. Three views
 * are both fields and click targets, and six are click targets only. unbind nulls the fields and
 * then detaches all nine listeners through the views this object kept.
 */
package com.zalviren.kuxing.module.server.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalviren.kuxing.R;

public class BrowseScheduleActivity_ViewBinding implements Unbinder {
  private BrowseScheduleActivity target;

  /**
   * One reference per click target; for the six targets without an activity field this is the only
   * way unbind can reach them.
   */
  private View preEnsureView;
  private View calendarBtnView;
  private View adsLayoutView;
  private View scheduleSearchBackView;
  private View previousMonthView;
  private View nextMonthView;
  private View modifyRestDayView;
  private View modifyScheduleDayView;
  private View closeImageView;

  @UiThread
  public BrowseScheduleActivity_ViewBinding(BrowseScheduleActivity target) {
    // Searches the window's whole view tree, which holds these ids only once the content view is
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BrowseScheduleActivity_ViewBinding(final BrowseScheduleActivity target, View source) {
    this.target = target;

    View view;
    target.adsText = Utils.findRequiredViewAsType(source, R.id.ads_text, "field 'adsText'", TextView.class);
    // The same view fills the field and gets the listener; findRequiredView fails on a missing id,
    // castView on a view that is not a TextView.
    view = Utils.findRequiredView(source, R.id.pre_ensure, "field 'preEnsure' and method 'onClick'");
    target.preEnsure = Utils.castView(view, R.id.pre_ensure, "field 'preEnsure'", TextView.class);
    preEnsureView = view;
    // Every click target calls the same onClick with its view, so onClick has to tell the nine
    // apart itself.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.scheduleTitle = Utils.findRequiredViewAsType(source, R.id.schedule_title, "field 'scheduleTitle'", TextView.class);
    // Field and id names differ here: bottomLayout is bound to appointment_bottom_layout.
    target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.appointment_bottom_layout, "field 'bottomLayout'", RelativeLayout.class);
    target.scheduleBottomLayout = Utils.findRequiredViewAsType(source, R.id.schedule_bottom_layout, "field 'scheduleBottomLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.calendar_btn, "field 'calendarBtn' and method 'onClick'");
    target.calendarBtn = Utils.castView(view, R.id.calendar_btn, "field 'calendarBtn'", ImageView.class);
    calendarBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ads_layout, "field 'adsLayout' and method 'onClick'");
    target.adsLayout = Utils.castView(view, R.id.ads_layout, "field 'adsLayout'", RelativeLayout.class);
    adsLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Click-only binding: the view is not put into the activity, only kept here for unbind.
    view = Utils.findRequiredView(source, R.id.schedule_search_back, "method 'onClick'");
    scheduleSearchBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // previous_month and next_month use the same onClick as the rest, so both month steps go
    // through one method.
    view = Utils.findRequiredView(source, R.id.previous_month, "method 'onClick'");
    previousMonthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.next_month, "method 'onClick'");
    nextMonthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.modify_rest_day, "method 'onClick'");
    modifyRestDayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.modify_schedule_day, "method 'onClick'");
    modifyScheduleDayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.close_image, "method 'onClick'");
    closeImageView = view;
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
    BrowseScheduleActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields so a second unbind throws at the check above.
    this.target = null;

    target.adsText = null;
    target.preEnsure = null;
    target.scheduleTitle = null;
    target.bottomLayout = null;
    target.scheduleBottomLayout = null;
    target.calendarBtn = null;
    target.adsLayout = null;

    // Listeners are removed through the views kept here, since three of them were just nulled in
    // the activity and six were never there.
    preEnsureView.setOnClickListener(null);
    preEnsureView = null;
    calendarBtnView.setOnClickListener(null);
    calendarBtnView = null;
    adsLayoutView.setOnClickListener(null);
    adsLayoutView = null;
    scheduleSearchBackView.setOnClickListener(null);
    scheduleSearchBackView = null;
    previousMonthView.setOnClickListener(null);
    previousMonthView = null;
    nextMonthView.setOnClickListener(null);
    nextMonthView = null;
    modifyRestDayView.setOnClickListener(null);
    modifyRestDayView = null;
    modifyScheduleDayView.setOnClickListener(null);
    modifyScheduleDayView = null;
    closeImageView.setOnClickListener(null);
    closeImageView = null;
  }
}
