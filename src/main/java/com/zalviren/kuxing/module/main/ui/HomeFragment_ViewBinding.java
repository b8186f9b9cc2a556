/*
 * Connects fields of a HomeFragment to views in an inflated layout, and later detaches them. The
 * constructor finds each view by resource id under the given source view, casts it to the declared
 * type and stores it directly in the fragment's fields, so those fields must be reachable from
 * this package. unbind undoes this by nulling the same fields and dropping the fragment. It may
 * run only once per binding, after the constructor.
 */
package com.zalviren.kuxing.module.main.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.zalviren.kuxing.R;
import com.zalviren.kuxing.weiget.NoScrollGridView;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

/**
 * Implements Unbinder so the owner can keep this object and call unbind when its views are torn
 * down.
 */
public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Holds the bound fragment: non-null from construction until unbind, and null afterwards to mark
   * the binding as cleared.
   */
  private HomeFragment target;

  /**
   * Must run on the UI thread, and source must be a view that contains every id looked up below.
   */
  @UiThread
  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    this.target = target;

    // Each lookup throws an IllegalStateException if no view with that id exists under source or
    // if the view is not of the given class. The quoted field name is used only in that error
    // message.
    target.imgbtnGoback = Utils.findRequiredViewAsType(source, R.id.imgbtn_goback, "field 'imgbtnGoback'", ImageView.class);
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    target.btnTitleRight = Utils.findRequiredViewAsType(source, R.id.btn_title_right, "field 'btnTitleRight'", Button.class);
    target.imgvTitleRight = Utils.findRequiredViewAsType(source, R.id.imgv_title_right, "field 'imgvTitleRight'", ImageView.class);
    target.tvRegister = Utils.findRequiredViewAsType(source, R.id.tv_register, "field 'tvRegister'", TextView.class);
    target.ivRightTip = Utils.findRequiredViewAsType(source, R.id.iv_right_tip, "field 'ivRightTip'", ImageView.class);
    target.rlTopBg = Utils.findRequiredViewAsType(source, R.id.rl_top_bg, "field 'rlTopBg'", RelativeLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    // The swipeRefresh field gets the view with id swipeRefresh cast to RelativeLayout, so the
    // layout must put that id on a RelativeLayout or a subclass of it.
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipeRefresh, "field 'swipeRefresh'", RelativeLayout.class);
    target.convenientBanner = Utils.findRequiredViewAsType(source, R.id.convenientBanner, "field 'convenientBanner'", ConvenientBanner.class);
    target.btnArea = Utils.findRequiredViewAsType(source, R.id.btn_area, "field 'btnArea'", TextView.class);
    target.vipLayout = Utils.findRequiredViewAsType(source, R.id.vip_layout, "field 'vipLayout'", RelativeLayout.class);
    // The field name and the id differ here: newsList is filled from the view with id cover_list.
    target.newsList = Utils.findRequiredViewAsType(source, R.id.cover_list, "field 'newsList'", NoScrollGridView.class);
    target.popularityTopLayout = Utils.findRequiredViewAsType(source, R.id.popularity_top_layout, "field 'popularityTopLayout'", RelativeLayout.class);
    target.top10PopularityLayout = Utils.findRequiredViewAsType(source, R.id.top10_popularity_layout, "field 'top10PopularityLayout'", TextView.class);
    target.tvRecomend = Utils.findRequiredViewAsType(source, R.id.tv_recomend, "field 'tvRecomend'", TextView.class);
    target.top10RecomendLayout = Utils.findRequiredViewAsType(source, R.id.top10_recomend_layout, "field 'top10RecomendLayout'", RelativeLayout.class);
    target.tvCollect = Utils.findRequiredViewAsType(source, R.id.tv_collect, "field 'tvCollect'", TextView.class);
    target.top10CollectLayout = Utils.findRequiredViewAsType(source, R.id.top10_collect_layout, "field 'top10CollectLayout'", RelativeLayout.class);
    target.rvPopularityView = Utils.findRequiredViewAsType(source, R.id.rv_popularity_view, "field 'rvPopularityView'", RecyclerView.class);
    target.rvRecomendView = Utils.findRequiredViewAsType(source, R.id.rv_recomend_view, "field 'rvRecomendView'", RecyclerView.class);
    target.rvCollectView = Utils.findRequiredViewAsType(source, R.id.rv_collect_view, "field 'rvCollectView'", RecyclerView.class);
    target.recommend_layout = Utils.findRequiredViewAsType(source, R.id.recommend_layout, "field 'recommend_layout'", RelativeLayout.class);
    target.top_adv_rlt = Utils.findRequiredViewAsType(source, R.id.top_adv_rlt, "field 'top_adv_rlt'", RelativeLayout.class);
    target.close_image = Utils.findRequiredViewAsType(source, R.id.close_image, "field 'close_image'", ImageView.class);
    target.vipList = Utils.findRequiredViewAsType(source, R.id.vip_list, "field 'vipList'", NoScrollGridView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", TwinklingRefreshLayout.class);
    target.ivVipBg = Utils.findRequiredViewAsType(source, R.id.iv_vip_bg, "field 'ivVipBg'", ImageView.class);
  }

  /**
   * CallSuper requires any subclass that overrides this method to call it, so the bindings made
   * here are cleared as well.
   */
  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    // A second call, or any call after the target was cleared, fails here rather than silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the binding counts as released while the local copy is still
    // used below.
    this.target = null;

    // Nulls exactly the fields set in the constructor, so the views can be collected while the
    // fragment lives on. Any field added to the constructor needs a matching line here.
    target.imgbtnGoback = null;
    target.txtTitle = null;
    target.btnTitleRight = null;
    target.imgvTitleRight = null;
    target.tvRegister = null;
    target.ivRightTip = null;
    target.rlTopBg = null;
    target.scrollView = null;
    target.swipeRefresh = null;
    target.convenientBanner = null;
    target.btnArea = null;
    target.vipLayout = null;
    target.newsList = null;
    target.popularityTopLayout = null;
    target.top10PopularityLayout = null;
    target.tvRecomend = null;
    target.top10RecomendLayout = null;
    target.tvCollect = null;
    target.top10CollectLayout = null;
    target.rvPopularityView = null;
    target.rvRecomendView = null;
    target.rvCollectView = null;
    target.recommend_layout = null;
    target.top_adv_rlt = null;
    target.close_image = null;
    target.vipList = null;
    target.refreshLayout = null;
    target.ivVipBg = null;
  }
}
