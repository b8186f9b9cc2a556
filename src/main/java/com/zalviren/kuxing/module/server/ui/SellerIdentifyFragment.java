/*
 * Shows a paged, filterable list of sellers. Filters arrive as FilterSelectResultEvent on the
 * default EventBus, which is registered when the view is first created, and are kept in fields.
 * The rank radio group picks a sort order through four flag strings. onLoad builds each request
 * from those fields plus the page, and initListData replaces the list on a refresh or page 1 and
 * otherwise appends a further page. isonDestroy stops callbacks from touching the fragment after
 * onDestroy, and null checks on the views cover responses that arrive after onDestroyView.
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

public class SellerIdentifyFragment extends BaseFragment {
    @BindView(R.id.seller_identify_list)
    RecyclerView sellerIdentifyRecycler;
    @BindView(R.id.seller_identify_refreshLayout)
    TwinklingRefreshLayout refreshLayout;
    @BindView(R.id.rg_rank)
    RadioGroup rgRank;
    private SellerIdentifyAdapter adapter;
    private boolean isRefresh;
    private FilterSelectResultEvent event;
    private EventBus bus;
    private String cityId;
    private String serverType;
    private String priceRange;
    /**
     * 0 means no star filter, and onLoad then leaves evaluation_good_star out of the request.
     */
    private int star;
    private Unbinder bind;
    /**
     * initView resets this to false, so a recreated view accepts responses again.
     */
    private boolean isonDestroy;
    List<SellerMainBean> sellerMainList = new ArrayList<>();
    private int page = 1;
    /**
     * Default sort: only evaluation_good_order is set, which matches what the first radio button
     * selects.
     */
    private String evaluation_good_order = "1";
    private String goods_addtime = "0";
    private String goods_salenum = "0";
    private String order_time = "0";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_seller_identify, container, false);
        // bus is kept across view recreation, so registration happens once per fragment instance,
        // and onDestroy unregisters it.
        if (bus == null) {
            bus = EventBus.getDefault();
            bus.register(this);
        }
        bind = ButterKnife.bind(this, view);
        // When offline, initView is skipped, so the list gets no adapter and no refresh listener,
        // and no first load runs.
        boolean online = NetUtils.isOnline(getActivity());
        if (online) {
            initView();
        } else {
            toast(R.string.not_network);
        }
        return view;
    }

    @Subscribe
    public void onEventMainThread(FilterSelectResultEvent event) {
        // only filter events of type 0 are meant for this list
        if (event.getType() == 0) {
            this.event = event;
            cityId = event.getCityId();
            serverType = event.getServerType();
            priceRange = event.getPriceRange();
            star = event.getStar();
            // A new filter always starts from page 1, so its response replaces the list.
            page = 1;
            onLoad();
        }
    }

    private void requestNetwork(FilterSelectResultEvent event) {
        LogCatUtil.e("gaohua", "收到消息---cityId：" + cityId + ",serverType:" + serverType + ",priceRange:" + priceRange + ",star:" + star);
        HashMap<String, String> params = new HashMap<>();
        onLoad();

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

    private void initView() {
        sellerIdentifyRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new SellerIdentifyAdapter(getContext());
        sellerIdentifyRecycler.setAdapter(adapter);
        refreshLayout.setHeaderView(new ProgressLayout(getContext()));
        refreshLayout.setFloatRefresh(true);
        refreshLayout.setOverScrollRefreshShow(false);
        refreshLayout.setHeaderHeight(140);
        refreshLayout.setMaxHeadHeight(240);
        refreshLayout.setOverScrollHeight(100);
        refreshLayout.setAutoLoadMore(true);
        refreshLayout.setTargetView(sellerIdentifyRecycler);
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {

            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                //界面的刷新，列表的添加等
                isRefresh = true;
                page = 1;
                onLoad();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                isRefresh = false;
                page++;
                onLoad();
            }
        });
        // Cleared before the first load so that its response is accepted.
        isonDestroy = false;
        // The first load runs before any filter event, while cityId, serverType and priceRange are
        // still null and star is 0.
        onLoad();

        rgRank.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // btn3 sets both goods_addtime and order_time. Any other checked id leaves the
                // flags unchanged but still triggers a refresh.
                switch (checkedId) {
                    case R.id.btn1:
                        evaluation_good_order = "1";
                        goods_addtime = "0";
                        goods_salenum = "0";
                        order_time = "0";
                        break;
                    case R.id.btn2:
                        evaluation_good_order = "0";
                        goods_addtime = "1";
                        goods_salenum = "0";
                        order_time = "0";
                        break;
                    case R.id.btn3:
                        evaluation_good_order = "0";
                        goods_addtime = "1";
                        goods_salenum = "0";
                        order_time = "1";
                        break;
                    case R.id.btn4:
                        evaluation_good_order = "0";
                        goods_addtime = "0";
                        goods_salenum = "1";
                        order_time = "0";
                        break;
                }
                // startRefresh runs the onRefresh listener above, which resets page to 1 and
                // reloads with the new sort.
                refreshLayout.startRefresh();
            }
        });
    }

    /**
     * Sends the current filter, page and sort flags. Filters at their no-limit value are left out:
     * serverType "0", the priceRange literal below, and star 0. Example: serverType "0" and star 4
     * on page 2 send evaluation_good_star "4" and curpage "2" with no goods_class_id.
     */
    private void onLoad() {
        LogCatUtil.e("frank", "SellerIdentifyFragment onLoad");
        HashMap<String, String> params = new HashMap<>();
        params.put("goods_server_city_id", cityId);
        if (!"0".equals(serverType)) {
            params.put("goods_class_id", serverType);
        }
        if (!"不限".equals(priceRange)) {
            params.put("goods_price_rang", priceRange);
        }
        if (star != 0) {
            params.put("evaluation_good_star", "" + star);
        }
        params.put("curpage", "" + page);
        params.put("size", "10");
        params.put("store_auth_type", "1");
        params.put("evaluation_good_order", evaluation_good_order);
        params.put("goods_addtime", goods_addtime);
        params.put("goods_salenum", goods_salenum);
        params.put("order_time", order_time);

        NetworkManager.INSTANCE.post(Apis.getFilterList, params, new NetworkManager.OnRequestCallBack<String>() {
            @Override
            public void onSuccess(String response) {
                if (!isonDestroy) {
                    initListData(response);
                }
            }
            @Override
            public void onError(String error, Exception e) {
                if (!isonDestroy) {
                    // A failed load-more gives back its page number so the next load-more asks for
                    // the same page, and isRefresh is then cleared.
                    if (!isRefresh && page > 1) {
                        page--;
                    }
                    isRefresh = false;
                    // The view may already be unbound while the fragment is still alive, so the
                    // refresh layout is checked first.
                    if (refreshLayout != null) {
                        refreshLayout.finishLoadmore();
                        refreshLayout.finishRefreshing();
                    }
                    // The server's message is shown only when it is non-empty.
                    if (!TextUtils.isEmpty(error)) {
                        toast(error);
                    }
                }
            }
        });
    }

    /**
     * Stops both indicators and rebuilds the list from the response.
     */
    private void initListData(String response) {
        //无论什么情况，这里都应该刷新页面
        if (refreshLayout == null || sellerIdentifyRecycler == null) {
            return;
        }
        adapter.clear();
        refreshLayout.finishRefreshing();
        refreshLayout.finishLoadmore();
        // Results sit under datas and then goods_list. A missing list becomes an empty one, so the
        // branches below never see null.
        String jsonString = GsonUtils.getStringFromJSON(response,"datas", "goods_list");
        List<SellerMainBean> beanList = GsonUtils.jsonToBeanList_2(jsonString, new TypeToken<List<SellerMainBean>>() {
        }.getType());
        if (beanList == null) {
            beanList = new ArrayList<>();
        }
        // refresh or first page replaces the list, otherwise the new page is appended
        LogCatUtil.e("frank", "page=" + page);
        if (isRefresh || page == 1) {
            sellerMainList.clear();
            sellerMainList.addAll(beanList);
            // A fresh adapter is set on the recycler in place of the one made in initView.
            adapter = new SellerIdentifyAdapter(getContext());
            adapter.addAll(sellerMainList);
            sellerIdentifyRecycler.setAdapter(adapter);
        } else {
            sellerMainList.addAll(beanList);
            // The adapter was cleared above, so it is refilled with every page loaded so far.
            // Example: pages of 10 and 4 items leave 14 items shown.
            adapter.addAll(sellerMainList);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // After this, pending request callbacks return without touching the views or showing a
        // toast.
        isonDestroy = true;
        if (bus != null) {
            bus.unregister(this);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound views, while bus stays registered until onDestroy.
        bind.unbind();
    }
}
