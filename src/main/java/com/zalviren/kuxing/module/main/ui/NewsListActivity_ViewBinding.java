/*
 * Binds the article list screen's title, back image, top bar, RecyclerView, empty-state layout and
 * TwinklingRefreshLayout from a root view into the activity's fields. Only the back image is
 * clickable, and its debounced tap calls the activity's no-argument onViewClicked. unbind() nulls
 * the six fields and removes that listener; a second call throws.
 */
package com.zalviren.kuxing.module.main.ui;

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

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.zalviren.kuxing.R;

public class NewsListActivity_ViewBinding implements Unbinder {
  private NewsListActivity target;

  private View backIvView;

  @UiThread
  public NewsListActivity_ViewBinding(NewsListActivity target) {
    // Uses the window's decor view as root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewsListActivity_ViewBinding(final NewsListActivity target, View source) {
    this.target = target;

    View view;
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    // The activity's handler takes no view argument, which works because only this view is routed
    // to it.
    view = Utils.findRequiredView(source, R.id.backIv, "field 'backIv' and method 'onViewClicked'");
    target.backIv = Utils.castView(view, R.id.backIv, "field 'backIv'", ImageView.class);
    backIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.topRlt = Utils.findRequiredViewAsType(source, R.id.top_rlt, "field 'topRlt'", RelativeLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.empty_rlt = Utils.findRequiredViewAsType(source, R.id.empty_rlt, "field 'empty_rlt'", RelativeLayout.class);
    // A missing id or a class mismatch, such as a refresh layout of another type, throws with the
    // field name in the message.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", TwinklingRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.backIv = null;
    target.topRlt = null;
    target.mRecyclerView = null;
    target.empty_rlt = null;
    target.refreshLayout = null;

    backIvView.setOnClickListener(null);
    backIvView = null;
  }
}
