/*
 * Same paged list as OffSaleFragment, but for entries requested with state "1" and drawn by
 * OnSaleAdapter in mode 0. The initial load only happens when the network check in onCreateView
 * passes. Pull-down refresh restarts at page 1, and load-more asks for the next page. Both go
 * through onLoad, which posts the request; initListData either replaces or extends onSaleList.
 * Here a successful response is ignored once the view is gone, and a failed request stops the
 * indicators without showing a message.
 */
package com.zalviren.kuxing.module.mine.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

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

public class OnSaleFragment extends BaseFragment {
    @BindView(R.id.on_sale_recycler)
    RecyclerView onSaleRecycler;
    @BindView(R.id.on_sale_refreshLayout)
    TwinklingRefreshLayout refreshLayout;

    Unbinder unbinder;
    private OnSaleAdapter adapter;
    /**
     * True for a pull-down refresh and false for load-more; the first load relies on page == 1
     * instead.
     */
    private boolean isRefresh;
    /**
     * Accumulates every page since the last reset; the adapter is rebuilt from the whole list.
     */
    private List<MyServerListBean> onSaleList = new ArrayList<>();
    private int page = 1;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_on_sale, container, false);
        unbinder = ButterKnife.bind(this, view);
        boolean online = NetUtils.isOnline(getActivity());
        // Offline, only a toast appears, and the list stays empty with no refresh listener until
        // the view is recreated.
        if (online) {
            initView();
        } else {
            toast(R.string.not_network);
        }
        return view;
    }

    private void initView() {
        onSaleRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        // Mode 0 distinguishes this list from OffSaleFragment, which uses 1 with the same adapter
        // class.
        adapter = new OnSaleAdapter(getContext(), 0);
        onSaleRecycler.setAdapter(adapter);
        refreshLayout.setHeaderView(new ProgressLayout(getContext()));
        refreshLayout.setFloatRefresh(true);
        refreshLayout.setOverScrollRefreshShow(false);
        refreshLayout.setHeaderHeight(140);
        refreshLayout.setMaxHeadHeight(240);
        refreshLayout.setOverScrollHeight(100);
        // Reaching the end of the list triggers onLoadMore automatically.
        refreshLayout.setAutoLoadMore(true);
        refreshLayout.setTargetView(onSaleRecycler);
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
                // Incremented before the request and rolled back in onError if it fails. For
                // example, page 2 becomes 3, and a failure resets it to 2.
                page++;
                onLoad();
            }
        });
        // The first request uses page 1 with isRefresh false.
        onLoad();
    }

    private void onLoad() {
        HashMap<String, String> params = new HashMap<>();
        // State "1" selects this list's entries; ten per page.
        params.put("state", "1");
        params.put("curpage", "" + page);
        params.put("size", "10");
        NetworkManager.INSTANCE.post(Apis.getMyServerList, params, new NetworkManager.OnRequestCallBack<String>() {
            @Override
            public void onSuccess(String response) {
                // Skips the response when the view was already unbound, since refreshLayout is
                // then null.
                if (refreshLayout != null)
                initListData(response);
            }

            @Override
            public void onError(String error, Exception e) {
                // Only a failed load-more past page 1 is undone; refresh failures keep page at 1.
                if (!isRefresh && page > 1) {
                    page--;
                }
                if (refreshLayout != null) {
                    refreshLayout.finishRefreshing();
                    refreshLayout.finishLoadmore();
                }
            }
        });
    }

    /**
     * Clears the adapter, stops both indicators, then parses "datas" → "goods_list" into beans.
     */
    private void initListData(String response) {
        adapter.clear();
        if (refreshLayout != null) {
            refreshLayout.finishRefreshing();
            refreshLayout.finishLoadmore();
            String jsonString = GsonUtils.getStringFromJSON(response, "datas", "goods_list");
            List<MyServerListBean> beanList = GsonUtils.jsonToBeanList_2(jsonString, new TypeToken<List<MyServerListBean>>() {
            }.getType());
            // Page 1 or a refresh swaps in a new adapter holding just this page. Otherwise the
            // page is appended to onSaleList and the full list is re-added to the cleared adapter.
            // For example, 10 items plus 10 more gives the adapter 20.
            if (isRefresh || page == 1) {
                onSaleList.clear();
                onSaleList.addAll(beanList);
                adapter = new OnSaleAdapter(getContext(), 0);
                adapter.addAll(onSaleList);
                onSaleRecycler.setAdapter(adapter);
            } else {
                onSaleList.addAll(beanList);
                adapter.addAll(onSaleList);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound views; the callbacks detect this through refreshLayout being null.
        unbinder.unbind();
    }
}
