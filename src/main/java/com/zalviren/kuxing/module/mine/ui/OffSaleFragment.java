/*
 * Shows a paged, pull-to-refresh list of the user's service entries requested with state "0",
 * drawn by OnSaleAdapter in mode 1. onCreateView binds the views and, only when a network check
 * passes, sets up the list and the refresh layout and loads page 1. Refresh resets the page and
 * load-more increments it, and both call onLoad, which posts to the server-list API. A successful
 * response goes to initListData to rebuild or extend the list, and a failed load-more rolls the
 * page counter back. The listener and the network callbacks share page and isRefresh.
 */
package com.zalviren.kuxing.module.mine.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.reflect.TypeToken;
import com.zalviren.kuxing.R;
import com.zalviren.kuxing.contant.Apis;
import com.zalviren.kuxing.module.base.BaseFragment;
import com.zalviren.kuxing.module.mine.adapter.OnSaleAdapter;
import com.zalviren.kuxing.module.mine.entity.MyServerListBean;
import com.zalviren.kuxing.net.NetUtils;
import com.zalviren.kuxing.net.NetworkManager;
import com.zalviren.kuxing.utils.GsonUtils;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.progresslayout.ProgressLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class OffSaleFragment extends BaseFragment {
    @BindView(R.id.off_sale_recycler)
    RecyclerView offSaleRecycler;
    @BindView(R.id.off_sale_refreshLayout)
    TwinklingRefreshLayout refreshLayout;

    /**
     * Kept so onDestroyView can release the view binding.
     */
    Unbinder unbinder;
    private OnSaleAdapter adapter;
    /**
     * True after a pull-down refresh and false after a load-more; the first load leaves it false,
     * and the page == 1 check in initListData covers that case.
     */
    private boolean isRefresh;
    /**
     * Holds every page fetched since the last reset; the adapter is refilled from this list, not
     * from a single page.
     */
    private List<MyServerListBean> offSaleList = new ArrayList<>();
    /**
     * One-based page number, sent as "curpage".
     */
    private int page = 1;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_off_sale, container, false);
        unbinder = ButterKnife.bind(this, view);
        // With no network only a toast is shown, so no listener is attached and no request is made
        // until the view is created again.
        boolean online = NetUtils.isOnline(getActivity());
        if (online) {
            initView();
        }else {
            toast(R.string.not_network);
        }
        return view;
    }

    private void initView() {
        offSaleRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        // The same adapter class is built with 1 here and with 0 in OnSaleFragment.
        adapter = new OnSaleAdapter(getContext(), 1);
        offSaleRecycler.setAdapter(adapter);
        refreshLayout.setHeaderView(new ProgressLayout(getContext()));
        refreshLayout.setFloatRefresh(true);
        refreshLayout.setOverScrollRefreshShow(false);
        refreshLayout.setHeaderHeight(140);
        refreshLayout.setMaxHeadHeight(240);
        refreshLayout.setOverScrollHeight(100);
        // Auto load-more calls onLoadMore when the list is scrolled to its end, without a pull-up
        // gesture.
        refreshLayout.setAutoLoadMore(true);
        refreshLayout.setTargetView(offSaleRecycler);
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                isRefresh = true;
                page = 1;
                onLoad();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                isRefresh = false;
                // The page is bumped before the request; if it fails, onError lowers it again. For
                // example, at page 3 load-more asks for 4, and a failure resets page to 3 so the
                // next attempt requests 4 again.
                page++;
                onLoad();
            }
        });
        // The initial load runs with isRefresh false and page 1.
        onLoad();
    }

    private void onLoad() {
        HashMap<String,String> params = new HashMap<>();
        // Requests entries with state "0", ten per page; all values are sent as strings.
        params.put("state","0");
        params.put("curpage",""+page);
        params.put("size","10");
        NetworkManager.INSTANCE.post(Apis.getMyServerList, params, new NetworkManager.OnRequestCallBack<String>() {
            @Override
            public void onSuccess(String response) {
                initListData(response);
            }

            @Override
            public void onError(String error, Exception e) {
                // Rolls back only a failed load-more beyond page 1; a failed refresh leaves page
                // at 1.
                if (!isRefresh && page > 1) {
                    page--;
                }
                // refreshLayout is null once the view has been unbound, so a late error response
                // leaves the released views alone.
                if (refreshLayout != null) {
                    refreshLayout.finishRefreshing();
                    refreshLayout.finishLoadmore();
                    Toast.makeText(getContext(), error, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Empties the adapter, stops both refresh indicators and reads the list from the "datas" →
     * "goods_list" path of the response before merging it.
     */
    private void initListData(String response) {
        adapter.clear();
        if (refreshLayout != null) {
            refreshLayout.finishRefreshing();
            refreshLayout.finishLoadmore();
            String jsonString = GsonUtils.getStringFromJSON(response, "datas", "goods_list");
            List<MyServerListBean> beanList = GsonUtils.jsonToBeanList_2(jsonString, new TypeToken<List<MyServerListBean>>() {
            }.getType());
            // A refresh or page 1 replaces the list and installs a fresh adapter. Otherwise the
            // new page is appended and the whole list is added back to the adapter emptied above.
            // For example, 10 items plus a 10-item page 2 gives the adapter all 20.
            if (isRefresh || page == 1) {
                offSaleList.clear();
                offSaleList.addAll(beanList);
                adapter = new OnSaleAdapter(getContext(), 1);
                adapter.addAll(offSaleList);
                offSaleRecycler.setAdapter(adapter);
            } else {
                offSaleList.addAll(beanList);
                adapter.addAll(offSaleList);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the bound views, which is the condition the refreshLayout null checks in
        // the callbacks test for.
        unbinder.unbind();
    }
}
