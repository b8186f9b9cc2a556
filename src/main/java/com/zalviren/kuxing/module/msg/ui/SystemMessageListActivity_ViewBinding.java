/*
 * Fills four view fields of a SystemMessageListActivity and sends back-button clicks to its
 * onViewClicked; unbind undoes both. The one-argument constructor searches the activity's whole
 * window, the other any root passed in.
 */
package com.zalviren.kuxing.module.msg.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalviren.kuxing.R;

/**
 * Binds SystemMessageListActivity's views and the back button's click to onViewClicked.
 */
public class SystemMessageListActivity_ViewBinding implements Unbinder {
  private SystemMessageListActivity target;

  /**
   * Kept apart from target so unbind can still remove the back button's listener after target has
   * been cleared.
   */
  private View imgbtnGobackView;

  @UiThread
  public SystemMessageListActivity_ViewBinding(SystemMessageListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SystemMessageListActivity_ViewBinding(final SystemMessageListActivity target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // One lookup serves both the field and the click handler; castView then fails unless the view
    // is an ImageView.
    view = Utils.findRequiredView(source, R.id.imgbtn_goback, "field 'imgbtnGoback' and method 'onViewClicked'");
    target.imgbtnGoback = Utils.castView(view, R.id.imgbtn_goback, "field 'imgbtnGoback'", ImageView.class);
    imgbtnGobackView = view;
    // DebouncingOnClickListener lets one click through and ignores further ones until the main
    // thread handles its next message.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    target.empty_rlt = Utils.findRequiredViewAsType(source, R.id.empty_rlt, "field 'empty_rlt'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SystemMessageListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.imgbtnGoback = null;
    target.txtTitle = null;
    target.empty_rlt = null;

    // Removing the listener drops the view's reference to the activity, which the anonymous
    // listener holds.
    imgbtnGobackView.setOnClickListener(null);
    imgbtnGobackView = null;
  }
}
