/*
 * Binds MapActivity's fields to its layout views. The constructor looks up five views by id and
 * stores them in the target's fields, and unbind clears those fields again.
 */
package com.zalviren.kuxing.module.common.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalviren.kuxing.R;

/**
 * Binds MapActivity's views by id and releases them in unbind. Each instance serves one target
 * and can be unbound only once.
 */
public class MapActivity_ViewBinding implements Unbinder {
  private MapActivity target;

  @UiThread
  public MapActivity_ViewBinding(MapActivity target) {
    // Without an explicit root, lookups search the activity window's decor view, that is, the
    // whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MapActivity_ViewBinding(MapActivity target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field when the id is missing or the view has a
    // different type.
    target.tvMyLocation = Utils.findRequiredViewAsType(source, R.id.tv_my_location, "field 'tvMyLocation'", TextView.class);
    target.tvShareState = Utils.findRequiredViewAsType(source, R.id.tv_share_state, "field 'tvShareState'", TextView.class);
    target.llThem = Utils.findRequiredViewAsType(source, R.id.ll_them, "field 'llThem'", LinearLayout.class);
    target.ivThemAvatar = Utils.findRequiredViewAsType(source, R.id.iv_them_avatar, "field 'ivThemAvatar'", ImageView.class);
    target.tvThemLocation = Utils.findRequiredViewAsType(source, R.id.tv_them_location, "field 'tvThemLocation'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MapActivity target = this.target;
    // target is nulled on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references lets the views be collected even if the activity object lives on.
    target.tvMyLocation = null;
    target.tvShareState = null;
    target.llThem = null;
    target.ivThemAvatar = null;
    target.tvThemLocation = null;
  }
}
