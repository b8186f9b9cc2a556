/*
 * Shows a paged list of seller entries from the filter-list endpoint, with pull-to-refresh,
 * load-more, sort radio buttons and filter values that arrive as EventBus events. A filter event,
 * a rank change, a refresh or a load-more first updates the shared fields (page, isRefresh,
 * filters, sort flags). onLoad then builds the request from those fields and posts it. A
 * successful response goes to initListData, which either replaces or extends personalMainList and
 * refills the adapter from it. isonDestroy is set when the view is destroyed, and callbacks check
 * it so late responses do not touch views.
 */
package com.zalviren.kuxing.module.server.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.reflect.TypeToken;
import com.im.chatim.util.LogCatUtil;
import com.zalviren.kuxing.R;
import com.zalviren.kuxing.contant.Apis;
import com.zalviren.kuxing.module.base.BaseFragment;
import com.zalviren.kuxing.module.server.adapter.SellerIdentifyAdapter;
import com.zalviren.kuxing.module.server.entity.SellerMainBean;
import com.zalviren.kuxing.module.server.event.FilterSelectResultEvent;
import com.zalviren.kuxing.net.NetUtils;
import com.zalviren.kuxing.net.NetworkManager;
import com.zalviren.kuxing.utils.GsonUtils;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.progresslayout.ProgressLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * The bus registration in onCreateView must be matched by the unregister in onDestroyView so
 * events stop reaching a fragment whose views are gone.
 */
public class CommonPersonalFragment extends BaseFragment {
    @BindView(R.id.common_personal_list)
    RecyclerView recycler;
    @BindView(R.id.common_personal_refreshLayout)
    TwinklingRefreshLayout refreshLayout;
    @BindView(R.id.rg_rank)
    RadioGroup rgRank;

    private SellerIdentifyAdapter adapter;
    private List<SellerMainBean> beanList;
    /**
     * Set false in initView and true in onDestroyView; every network callback checks it before
     * touching views.
     */
    private boolean isonDestroy;
    /**
     * True for pull-to-refresh and false for load-more; initListData treats true like page 1,
     * replacing the list instead of appending to it.
     */
    private boolean isRefresh;
    /**
     * Star filter from the last filter event; 0 leaves evaluation_good_star out of the request.
     */
    private int star;
    private boolean isReceived;
    private FilterSelectResultEvent event;
    Unbinder unbinder;
    /**
     * Holds every page loaded since the last page-1 load; the adapter is always refilled from this
     * whole list, not just the newest page.
     */
    List<SellerMainBean> personalMainList = new ArrayList<>();
    /**
     * One-based page sent as curpage: reset to 1 by refresh and filter events, raised by
     * load-more, and stepped back when a load-more fails.
     */
    private int page = 1;
    private EventBus bus;
    /**
     * cityId, serverType and priceRange stay null until the first filter event of type 1 arrives.
     */
    private String cityId;
    private String serverType;
    private String priceRange;

    // Sort flags sent with the request; the checked rank button sets exactly one to "1"
    private String evaluation_good_order = "1";
    private String goods_addtime = "0";
    private String goods_salenum = "0";
    private String order_time = "0";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_common_personal, container, false);
        // The null check prevents a second registration; onDestroyView unregisters and nulls bus,
        // so each new view registers exactly once.
        if (bus == null) {
            bus = EventBus.getDefault();
            bus.register(this);
        }
        unbinder = ButterKnife.bind(this, view);
        // When offline, initView is skipped, so no layout manager, refresh listener, rank listener
        // or first load is set up for this view.
        if (NetUtils.isOnline(getActivity())) {
            initView();
        } else {
            toast(R.string.not_network);
        }
        return view;
    }

    /**
     * Only type 1 events are acted on. Such an event replaces all filter values and reloads from
     * page 1, so initListData sees page == 1 and replaces the earlier results.
     */
    @Subscribe
    public void onEventMainThread(FilterSelectResultEvent event) {
        if (event.getType() == 1) {
            this.event = event;
            isReceived = true;
            cityId = event.getCityId();
            serverType = event.getServerType();
            priceRange = event.getPriceRange();
            star = event.getStar();
            page = 1;
            onLoad();
        }
    }

    private void requestNetwork(FilterSelectResultEvent event) {
        HashMap<String, String> params = new HashMap<>();
        NetworkManager.INSTANCE.post(Apis.getFilterList, params, new NetworkManager.OnRequestCallBack<String>() {
            @Override
            public void onSuccess(String response) {
                if (!isonDestroy) {
                    initListData(response);
                }
            }

            @Override
            public void onError(String error, Exception e) {
            }
        });
    }

    /**
     * Parses datas.goods_list into beans and rebuilds the list. Example: page 1 returns 10 items
     * and a load-more returns 10 more, so personalMainList grows to 20; the adapter, cleared
     * first, is refilled with all 20.
     */
    private void initListData(String response) {
        if (adapter != null) {
            adapter.clear();
        }
        // Both spinners are stopped whichever one started the request.
        refreshLayout.finishRefreshing();
        refreshLayout.finishLoadmore();
        String jsonString = GsonUtils.getStringFromJSON(response, "datas", "goods_list");
        beanList = GsonUtils.jsonToBeanList_2(jsonString, new TypeToken<List<SellerMainBean>>() {
        }.getType());
        // On refresh or page 1 a fresh adapter is installed with only the new page; otherwise the
        // new page is appended to the accumulated list.
        if (isRefresh || page == 1) {
            personalMainList.clear();
            personalMainList.addAll(beanList);
            adapter = new SellerIdentifyAdapter(getContext());
            adapter.addAll(personalMainList);
            recycler.setAdapter(adapter);
        } else {
            personalMainList.addAll(beanList);
            adapter.addAll(personalMainList);
        }
    }

    private void initView() {
        recycler.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter is stored in the field so the first response can clear it.
        recycler.setAdapter(adapter = new SellerIdentifyAdapter(getContext()));

        refreshLayout.setHeaderView(new ProgressLayout(getContext()));
        refreshLayout.setFloatRefresh(true);
        refreshLayout.setOverScrollRefreshShow(false);
        refreshLayout.setHeaderHeight(140);
        refreshLayout.setMaxHeadHeight(240);
        refreshLayout.setOverScrollHeight(100);
        // With auto load-more on, reaching the end of the list fires onLoadMore without a pull.
        refreshLayout.setAutoLoadMore(true);
        refreshLayout.setTargetView(recycler);
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                LogCatUtil.e("kxdebug", "刷新...");
                isRefresh = true;
                page = 1;
                onLoad();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                LogCatUtil.e("kxdebug", "加载更多...");
                // Load-more advances page before the request; onError steps it back if the request
                // fails.
                isRefresh = false;
                page++;
                onLoad();
            }

        });

        LogCatUtil.e("kxdebug", "开始加载...");
        // Cleared here so responses for this view are handled. The first load runs before the rank
        // listener exists, using the default sort where evaluation_good_order is 1.
        isonDestroy = false;
        onLoad();
        rgRank.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.btn1:
                        evaluation_good_order = "1";
                        goods_addtime = "0";
                        goods_salenum = "0";
                        order_time = "0";
                        break;
                    case R.id.btn2:
                        goods_addtime = "1";
                        evaluation_good_order = "0";
                        goods_salenum = "0";
                        order_time = "0";
                        break;
                    case R.id.btn3:
                        order_time = "1";
                        evaluation_good_order = "0";
                        goods_addtime = "0";
                        goods_salenum = "0";
                        break;
                    case R.id.btn4:
                        goods_salenum = "1";
                        evaluation_good_order = "0";
                        goods_addtime = "0";
                        order_time = "0";
                        break;
                }
                // startRefresh goes through onRefresh, which resets page to 1 and calls onLoad
                // with the sort flags just set.
                refreshLayout.startRefresh();
            }
        });
    }




    /**
     * Sends the current filter, paging and sort fields; success feeds initListData, and failure
     * restores the paging state and stops both spinners.
     */
    private void onLoad() {
            LogCatUtil.e("kxtrace","CommonPersonalFragment onLoad");
            HashMap<String, String> params = new HashMap<>();
            params.put("goods_server_city_id", cityId);
            // serverType "0" and star 0 mean no filter, so those keys are left out; the price key
            // is likewise omitted when priceRange equals the literal compared below.
            if (!"0".equals(serverType)) {
                params.put("goods_class_id", serverType);
            }
            if (!"不限".equals(priceRange)) {
                params.put("goods_price_rang", priceRange);
            }
            if (star !=0) {
                params.put("evaluation_good_star", star+"");
            }
            params.put("curpage", page + "");
            // Each page asks for 10 items, and store_auth_type is fixed to 0 for this list.
            params.put("size", "10");
            params.put("store_auth_type", "0");
            params.put("evaluation_good_order",evaluation_good_order);
            params.put("goods_addtime",goods_addtime);
            params.put("goods_salenum",goods_salenum);
            params.put("order_time",order_time);
            NetworkManager.INSTANCE.post(Apis.getFilterList, params, new NetworkManager.OnRequestCallBack<String>() {
                @Override
                public void onSuccess(String response) {
                    LogCatUtil.e("kxdebug", "普通个人：" + ",isonDestroy:" + isonDestroy);
                    if (!isonDestroy) {
                        initListData(response);
                    }
                }

                @Override
                public void onError(String error, Exception e) {
                    if (!isonDestroy) {
                        // Undoes the load-more increment so the next load-more asks for the same
                        // page again; for example, a failed request for page 3 leaves page at 2. A
                        // failed refresh keeps page at 1.
                        if (!isRefresh && page > 1) {
                            page--;
                        }
                        isRefresh = false;
                        refreshLayout.finishLoadmore();
                        refreshLayout.finishRefreshing();
                        // Only a non-empty error message is shown.
                        if (!TextUtils.isEmpty(error)) {
                            toast(error);
                        }
                    }
                }
            });

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Set before unbinding so pending callbacks stop touching views that are about to be
        // released.
        isonDestroy = true;
        if (bus != null) {
            bus.unregister(this);
            bus = null;
        }
        // After this the bound view fields are null.
        unbinder.unbind();
    }
}
