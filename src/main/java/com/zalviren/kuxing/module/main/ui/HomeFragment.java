/*
 * Builds the home screen. It fetches five independent sections over the network: the area list,
 * the banner, three top-10 rows, the VIP grid and the news covers. Each response is bound to its
 * view in its own callback. Callbacks check the isonDestroy flag, which is set only in onDestroy,
 * before touching views. Loads are triggered in three ways: from onCreateView when online, from
 * pull-to-refresh, and from a LoginStateChangeEvent received through EventBus. The selected
 * region_id is shared state, read by the news, top-10 and VIP requests and changed by the area
 * popup.
 */
package com.zalviren.kuxing.module.main.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.im.chatim.util.ValidateUtils;
import com.zalviren.kuxing.R;
import com.zalviren.kuxing.contant.Apis;
import com.zalviren.kuxing.module.base.BaseFragment;
import com.zalviren.kuxing.module.main.adapter.BannerView;
import com.zalviren.kuxing.module.main.adapter.CoverAdapter;
import com.zalviren.kuxing.module.main.adapter.Top10CollectAdapter;
import com.zalviren.kuxing.module.main.adapter.Top10PopularityAdapter;
import com.zalviren.kuxing.module.main.adapter.Top10RecommendAdapter;
import com.zalviren.kuxing.module.main.adapter.VipAdapter;
import com.zalviren.kuxing.module.main.entity.AreaBean;
import com.zalviren.kuxing.module.main.entity.BannerBean;
import com.zalviren.kuxing.module.main.entity.CoverBean;
import com.zalviren.kuxing.module.main.entity.Top10Bean;
import com.zalviren.kuxing.module.main.entity.VipBean;
import com.zalviren.kuxing.module.setting.event.LoginStateChangeEvent;
import com.zalviren.kuxing.net.NetUtils;
import com.zalviren.kuxing.net.NetworkManager;
import com.zalviren.kuxing.utils.DialogHelp;
import com.zalviren.kuxing.utils.GsonUtils;
import com.zalviren.kuxing.utils.UserUtils;
import com.zalviren.kuxing.utils.ui.UIHelper;
import com.zalviren.kuxing.weiget.NoScrollGridView;
import com.zalviren.kuxing.weiget.popupwindown.AreaPopupWindow;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.progresslayout.ProgressLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeFragment extends BaseFragment implements View.OnClickListener {


    @BindView(R.id.rv_popularity_view)
    RecyclerView rvPopularityView;
    @BindView(R.id.rv_collect_view)
    RecyclerView rvCollectView;
    @BindView(R.id.rv_recomend_view)
    RecyclerView rvRecomendView;
    Context context;

    /**
     * Rebuilt on every area-button click from the cached areaData, so it always shows the list
     * from the latest area request.
     */
    public AreaPopupWindow areaListView;
    /**
     * Set in onDestroy and checked first in every network callback, so late responses do nothing
     * once the fragment is destroyed.
     */
    private boolean isonDestroy;
    Unbinder unbinder;
    @BindView(R.id.top_adv_rlt)
    RelativeLayout top_adv_rlt;
    @BindView(R.id.imgbtn_goback)
    ImageView imgbtnGoback;
    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.imgv_title_right)
    ImageView imgvTitleRight;
    @BindView(R.id.btn_title_right)
    Button btnTitleRight;
    @BindView(R.id.rl_top_bg)
    RelativeLayout rlTopBg;
    @BindView(R.id.iv_right_tip)
    ImageView ivRightTip;
    @BindView(R.id.iv_vip_bg)
    ImageView ivVipBg;
    @BindView(R.id.tv_register)
    TextView tvRegister;
    @BindView(R.id.btn_area)
    TextView btnArea;
    @BindView(R.id.popularity_top_layout)
    RelativeLayout popularityTopLayout;
    @BindView(R.id.top10_popularity_layout)
    TextView top10PopularityLayout;
    @BindView(R.id.tv_collect)
    TextView tvCollect;
    @BindView(R.id.top10_collect_layout)
    RelativeLayout top10CollectLayout;
    @BindView(R.id.tv_recomend)
    TextView tvRecomend;
    @BindView(R.id.top10_recomend_layout)
    RelativeLayout top10RecomendLayout;
    @BindView(R.id.vip_layout)
    RelativeLayout vipLayout;
    @BindView(R.id.convenientBanner)
    ConvenientBanner convenientBanner;
    @BindView(R.id.swipeRefresh)
    RelativeLayout swipeRefresh;
    /**
     * Region sent as "region_id" by the news, top-10 and VIP requests; it starts at "1" and is
     * replaced by areaCallBack when the user picks an area.
     */
    String region_id = "1";
    public Top10PopularityAdapter top10PopularityAdapter;
    public Top10CollectAdapter top10CollectAdapter;
    public Top10RecommendAdapter top10RecommendAdapter;
    public VipAdapter vipAdapter;
    @BindView(R.id.vip_list)
    NoScrollGridView vipList;
    @BindView(R.id.close_image)
    ImageView close_image;
    @BindView(R.id.cover_list)
    NoScrollGridView newsList;
    public CoverAdapter coverAdapter;
    @BindView(R.id.scrollView)
    ScrollView scrollView;

    @BindView(R.id.refreshLayout)
    TwinklingRefreshLayout refreshLayout;
    @BindView(R.id.recommend_layout)
    RelativeLayout recommend_layout;

    /**
     * Last parsed area list; the area button does nothing while this or its datas is null, and
     * onDestroyView clears it.
     */
    private AreaBean areaData;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        context = getActivity();
        unbinder = ButterKnife.bind(this, view);
        // onCreateView can run again for the same fragment instance while unregistering happens
        // only in onDestroy, and EventBus throws on a second register, hence the guard.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        top_adv_rlt.setOnClickListener(this);
        close_image.setOnClickListener(this);
        recommend_layout.setOnClickListener(this);


        //////////网络加载代码////////////////////
        boolean isOnline = NetUtils.isOnline(getActivity());
        // When offline only a toast is shown: initView is skipped, so the title, the first loads
        // and the pull-to-refresh listener are not set up for this view.
        if (isOnline) {
            showProgress();
            initView();
        } else {
            toast(R.string.not_network);
        }

        return view;
    }


    private void initView() {

        txtTitle.setText("首页");


        getAreaList();
        initBanner();
        initTop10();
        initVip();
        initNewsCover();

        // The refresh header wraps the scroll view, and load-more is turned off because onLoadMore
        // is empty.
        refreshLayout.setHeaderView(new ProgressLayout(context));
        refreshLayout.setTargetView(scrollView);
        refreshLayout.setEnableLoadmore(false);
        //监听
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            // A pull repeats the same five requests as the first load. The pull animation ends
            // when the first callback calls finishRefreshing.
            @Override
            public void onRefresh(final TwinklingRefreshLayout refreshLayout) {
                showProgress();
                getAreaList();
                initBanner();
                initTop10();
                initVip();
                initNewsCover();
            }

            @Override
            public void onLoadMore(final TwinklingRefreshLayout refreshLayout) {
            }
        });


    }

    //获取新闻
    private void initNewsCover() {

        // The news list depends on the region, so area changes reload only this section through
        // areaCallBack.
        HashMap<String, String> map = new HashMap<>();
        map.put("region_id", region_id);

        NetworkManager.INSTANCE.post(Apis.getNewsModle, map
                , new NetworkManager.OnRequestCallBack<String>() {
                    @Override
                    public void onSuccess(final String response) {
                        // Success hides the progress dialog before parsing, so it is dismissed
                        // even when the code is not 200.
                        if (!isonDestroy) {
                            hideProgress();
                            final CoverBean coverBean = GsonUtils.jsonToBean(response, CoverBean.class);
                            if (coverBean != null && coverBean.getCode() == 200) {

                                // A new adapter replaces the old one on every successful load,
                                // with no merging of earlier data.
                                coverAdapter = new CoverAdapter(getActivity(), R.layout.item_main_cover, coverBean.datas);
                                newsList.setAdapter(coverAdapter);
                            }
                            // Called whatever the response code, so a failed parse or non-200
                            // answer still ends a pending pull.
                            refreshLayout.finishRefreshing();
                        }
                    }

                    @Override
                    public void onError(String response, Exception e) {
                        if (!isonDestroy) {
                            hideProgress();
                            refreshLayout.finishRefreshing();
                            // Error text is toasted only when non-empty; an empty message is
                            // dropped silently here.
                            if (!TextUtils.isEmpty(response)) {
                                toast(response.toString());
                            }
                        }

                    }
                });


    }

    private void initTop10() {
        // Three separate managers are needed because a LayoutManager can be attached to only one
        // RecyclerView at a time; all three scroll horizontally.
        final LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(context);
        linearLayoutManager1.setOrientation(LinearLayoutManager.HORIZONTAL);

        final LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(context);
        linearLayoutManager2.setOrientation(LinearLayoutManager.HORIZONTAL);

        final LinearLayoutManager linearLayoutManager3 = new LinearLayoutManager(context);
        linearLayoutManager3.setOrientation(LinearLayoutManager.HORIZONTAL);

        rvPopularityView.setLayoutManager(linearLayoutManager1);
        rvCollectView.setLayoutManager(linearLayoutManager2);
        rvRecomendView.setLayoutManager(linearLayoutManager3);

        HashMap<String, String> prams = new HashMap<>();
        prams.put("region_id", region_id);

        NetworkManager.INSTANCE.get(Apis.getTop10, prams
                , new NetworkManager.OnRequestCallBack<String>() {
                    @Override
                    public void onSuccess(final String response) {
                        if (!isonDestroy) {
                            // The response is parsed as received, so whitespace inside values is
                            // kept.
                            Top10Bean top10Data = GsonUtils.jsonToBean(response, Top10Bean.class);
                            // This success path neither hides the progress dialog nor ends the
                            // refresh unless datas is present.
                            if (top10Data != null && top10Data.getDatas() != null) {

                                List<Top10Bean.DatasBean.PageViewTop10Bean> pageViewListModel = top10Data.getDatas().getPage_view_top10();
                                List<Top10Bean.DatasBean.CollectCountTop10Bean> collectCountListModel = top10Data.getDatas().getCollect_count_top10();
                                List<Top10Bean.DatasBean.RecommendGoodsTop10Bean> recommendTop10Model = top10Data.getDatas().getRecommend_goods_top10();

                                // Any list that ValidateUtils.isValidate rejects is swapped for an
                                // empty ArrayList, so each adapter always gets a non-null list.
                                if (!ValidateUtils.isValidate(pageViewListModel))
                                    pageViewListModel = new ArrayList<>();
                                top10PopularityAdapter = new Top10PopularityAdapter(getActivity(), R.layout.item_main_top10, pageViewListModel);
                                rvPopularityView.setAdapter(top10PopularityAdapter);

                                if (!ValidateUtils.isValidate(collectCountListModel))
                                    collectCountListModel = new ArrayList<>();
                                top10CollectAdapter = new Top10CollectAdapter(getActivity(), R.layout.item_main_top10, collectCountListModel);
                                rvCollectView.setAdapter(top10CollectAdapter);

                                if (!ValidateUtils.isValidate(recommendTop10Model))
                                    recommendTop10Model = new ArrayList<>();
                                top10RecommendAdapter = new Top10RecommendAdapter(getActivity(), R.layout.item_main_top10, recommendTop10Model);
                                rvRecomendView.setAdapter(top10RecommendAdapter);
                                // Called only after all three adapters are set, inside the datas
                                // check.
                                refreshLayout.finishRefreshing();
                            }
                        }
                    }

                    @Override
                    public void onError(String response, Exception e) {
                        if (!isonDestroy) {
                            hideProgress();
                            refreshLayout.finishRefreshing();
                            // A non-empty message is toasted; an empty one falls back to
                            // requestError.
                            if (!TextUtils.isEmpty(response)) {
                                toast(response.toString());
                            } else
                                requestError();
                        }

                    }
                });


    }

    private void initVip() {
        // The click listener is set here rather than in onCreateView, so it is reattached on each
        // VIP reload.
        vipLayout.setOnClickListener(this);
        HashMap<String, String> prams = new HashMap<>();
        prams.put("region_id", region_id);
        NetworkManager.INSTANCE.post(Apis.getVipList, prams
                , new NetworkManager.OnRequestCallBack<String>() {
                    @Override
                    public void onSuccess(final String response) {
                        if (!isonDestroy) {
                            final VipBean vipBean = GsonUtils.jsonToBean(response, VipBean.class);
                            // The grid is rebuilt only when the code is 200 and datas is non-null;
                            // otherwise the previous adapter stays.
                            if (vipBean != null && vipBean.getCode() == 200 && vipBean.getDatas() != null) {

                                vipAdapter = new VipAdapter(getActivity(), R.layout.item_main_vip, vipBean.getDatas());
                                vipList.setAdapter(vipAdapter);
                            }
                            refreshLayout.finishRefreshing();
                        }
                    }

                    @Override
                    public void onError(String response, Exception e) {
                        if (!isonDestroy) {
                            hideProgress();
                            refreshLayout.finishRefreshing();
                            if (!TextUtils.isEmpty(response)) {
                                toast(response.toString());
                            }
                        }
                    }
                });
    }

    private void getAreaList() {
        // The area button is shown and made clickable before the request ends; clicks before the
        // data arrives are ignored in onClick.
        btnArea.setVisibility(View.VISIBLE);
        btnArea.setOnClickListener(this);

        NetworkManager.INSTANCE.get(Apis.getAreaList, new HashMap<String, String>(), new NetworkManager.OnRequestCallBack<String>() {
            @Override
            public void onSuccess(String response) {
                // Also checks refreshLayout, which is the only view this callback touches.
                if (!isonDestroy && refreshLayout != null) {
                    // Stored without a code check; onClick only requires the parsed object and its
                    // datas to be non-null.
                    areaData = GsonUtils.jsonToBean(response, AreaBean.class);
                    refreshLayout.finishRefreshing();
                }


            }

            @Override
            public void onError(String error, Exception e) {
                if (!isonDestroy) {
                    refreshLayout.finishRefreshing();
                    if (!TextUtils.isEmpty(error)) {
                        toast(error.toString());
                    }
                }
            }
        });

    }

    @Override
    protected void initListener() {
    }

    private void initBanner() {
        // A null banner means the views are not bound, so no request is sent.
        if (convenientBanner == null) {
            return;
        }

        NetworkManager.INSTANCE.get(Apis.getBanner, new HashMap<String, String>()
                , new NetworkManager.OnRequestCallBack<String>() {
                    @Override
                    public void onSuccess(final String response) {
                        if (!isonDestroy) {
                            final BannerBean bannerBean = GsonUtils.jsonToBean(response, BannerBean.class);
                            if (bannerBean != null && bannerBean.getCode() == 200 && bannerBean.getDatas() != null) {
                                // Each page gets a new BannerView holder. The indicator array
                                // lists the normal drawable first and the focused one second, and
                                // the dots are centred horizontally.
                                convenientBanner.setPages(new CBViewHolderCreator<BannerView>() {
                                    @Override
                                    public BannerView createHolder() {
                                        return new BannerView();
                                    }
                                }, bannerBean.getDatas())
                                        .setPageIndicator(new int[]{R.mipmap.ic_page_indicator, R.mipmap.ic_page_indicator_focused})
                                        .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
                            }
                            refreshLayout.finishRefreshing();
                        }
                    }

                    @Override
                    public void onError(String response, Exception e) {
                        if (!isonDestroy) {
                            hideProgress();
                            refreshLayout.finishRefreshing();
                            if (!TextUtils.isEmpty(response)) {
                                toast(response.toString());
                            } else
                                requestError();
                        }

                    }
                });

    }

    /**
     * Picking an area updates region_id and the button label, then reloads only the news covers;
     * top-10 and VIP pick up the new region on the next refresh or login event.
     */
    AreaPopupWindow.AreaCallBack areaCallBack = new AreaPopupWindow.AreaCallBack() {
        @Override
        public void areaCallBack(AreaBean.DatasBean info) {
            region_id = info.getRegion_id();
            btnArea.setText(info.getRegion_name());
            initNewsCover();
        }
    };


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_area:
                // The popup needs the cached area list, so the click is a no-op until getAreaList
                // has stored one.
                if (areaData == null || areaData.getDatas() == null) {
                    return;
                }
                areaListView = new AreaPopupWindow(context, areaData.getDatas());
                areaListView.showAsDropDownp1(v);
                // The callback is set right after showing, on the same popup instance created for
                // this click.
                areaListView.setAreaCallBack(areaCallBack);
                break;
            case R.id.close_image:
                // Hides the top advert for the rest of this view's life; nothing in this class
                // makes it visible again.
                top_adv_rlt.setVisibility(View.GONE);
                break;
            case R.id.vip_layout:
                checkVipInfo();
                break;
            case R.id.top_adv_rlt:
                // The user key is appended as the "key" query parameter of the new-user page URL.
                UIHelper.go2WebViewPageActivity(getActivity(), Apis.newUsing + "?key=" + UserUtils.getUserKey(getActivity()));
                break;
        }
    }

    private void checkVipInfo() {
        NetworkManager.INSTANCE.postRequest(Apis.get_vip_info, new HashMap<String, String>()
                , new NetworkManager.OnRequestCallBack<String>() {
                    @Override
                    public void onSuccess(String response) {
                        if (!isonDestroy) {
                            // vip_level is read from the "datas" object of the response.
                            int vip_level = GsonUtils.getIntFromJSON(GsonUtils.getStringFromJSON(response, "datas"), "vip_level");
                            // A level of 0 leads to the upgrade dialog. Any other value opens the
                            // share page directly.
                            if (vip_level == 0) {
                                DialogHelp.showDefaultDialog(getActivity(), "", "只有会员才可以看哦-", "去升级", "返回", new DialogHelp.DialogImpl() {
                                    @Override
                                    public void onOk() {
                                        // The upgrade page gets the same "key" query parameter as
                                        // the other web pages opened here.
                                        UIHelper.go2WebViewPageActivity(context, Apis.myVip + "?key=" + UserUtils.getUserKey(context));
                                    }

                                    @Override
                                    public void onCancel() {
                                    }
                                });
                            } else {

                                UIHelper.go2WebViewPageActivity(getActivity(), Apis.viewShare + "?key=" + UserUtils.getUserKey(getActivity()));
                            }
                        }
                    }

                    @Override
                    public void onError(String response, Exception e) {
                        if (!isonDestroy) {
                            // An error leads to the login screen only when the stored user key is
                            // null or empty; with a key present, errors are silent.
                            if (UserUtils.getUserKey(getActivity()) == null || UserUtils.getUserKey(getActivity()).length() <= 0) {
                                UIHelper.go2LoginActivity(getActivity());
                            }
                        }
                    }
                });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding clears the bound view fields, which is why initBanner and onEventMainThread
        // check views for null.
        unbinder.unbind();
        areaData = null;
    }


    @Override
    public void onResume() {
        super.onResume();
        //开始自动翻页
        if (convenientBanner != null) {
            // Auto-paging restarts each time the fragment resumes, turning a page every 5000 ms,
            // that is five seconds.
            convenientBanner.startTurning(5000);
        }

    }


    @Override
    public void onPause() {
        super.onPause();
        // Stopped on pause so the banner does not keep paging while the fragment is not visible.
        if (convenientBanner != null) {
            //停止翻页
            convenientBanner.stopTurning();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The flag is set before unregistering; network callbacks that arrive afterwards see it
        // and return.
        isonDestroy = true;
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread because every handler here updates views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LoginStateChangeEvent event) {
        // btnArea is null before binding or after onDestroyView unbinds, so no reload is attempted
        // without a view.
        if (btnArea == null) {
            return;
        }
        // A login change reloads all five sections with the current region_id, as a
        // pull-to-refresh does, but without showing the progress dialog.
        getAreaList();
        initBanner();
        initTop10();
        initVip();
        initNewsCover();
    }


}
