/*
 * Holds the two views of VideoAdapter.ViewHolder: the constructor finds them by id in the row view
 * and stores them on the holder, and unbind sets both to null. Utils.findRequiredViewAsType throws
 * if a view is missing or has the wrong type. A second unbind throws IllegalStateException because
 * target is cleared the first time.
 */
package com.zalviren.kuxing.module.mine.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalviren.kuxing.R;

public class VideoAdapter$ViewHolder_ViewBinding implements Unbinder {
  private VideoAdapter.ViewHolder target;

  @UiThread
  public VideoAdapter$ViewHolder_ViewBinding(VideoAdapter.ViewHolder target, View source) {
    this.target = target;

    target.itemAddVideoText = Utils.findRequiredViewAsType(source, R.id.item_add_video_text, "field 'itemAddVideoText'", TextView.class);
    target.itemAddIcon = Utils.findRequiredViewAsType(source, R.id.item_add_icon, "field 'itemAddIcon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemAddVideoText = null;
    target.itemAddIcon = null;
  }
}
