/*
 * Shows the orders placed for one service as a paged list with pull-to-refresh and load-more. It
 * works like the favourites list but posts to the orders endpoint and reads "orders_list". The
 * goods id travels in the "GOODSID" argument. The refresh callbacks set page and isRefresh, and
 * loadData's callbacks use isRefresh to replace or append, then flip it.
 */
package com.zalviren.kuxing.module.mine.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.zalviren.kuxing.R;
import com.zalviren.kuxing.contant.Apis;
import com.zalviren.kuxing.module.base.BaseFragment;
import com.zalviren.kuxing.module.mine.adapter.ServerPlayOrderListAdapter;
import com.zalviren.kuxing.module.mine.entity.ServerPlayOrderListBean;
import com.zalviren.kuxing.net.NetworkManager;
import com.zalviren.kuxing.utils.GsonUtils;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.progresslayout.ProgressLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 服务详情-下单列表
 */

public class ServerPlayOrderListFragment extends BaseFragment {
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    TwinklingRefreshLayout refreshLayout;

    /**
     * Released in onDestroyView; the bound views become null afterwards, which the callbacks
     * check.
     */
    Unbinder unbinder;
    /**
     * One-based page sent as "curpage": 1 after a pull, plus one per load-more, minus one when a
     * load-more fails.
     */
    private int page = 1;
    private int size = 15;
    private String goodsId;
    /**
     * True means the next good response is appended, false means it replaces the list. It is
     * flipped after every response that carries a list.
     */
    private boolean isRefresh;
    private ServerPlayOrderListAdapter mAdapter;
    List<ServerPlayOrderListBean.OrdersListBean> mList = new ArrayList<>();


    /**
     * Puts the goods id into the arguments under the key that initView reads.
     */
    public static ServerPlayOrderListFragment newInstance(String goodsId) {
        ServerPlayOrderListFragment newFragment = new ServerPlayOrderListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("GOODSID", goodsId);
        newFragment.setArguments(bundle);
        return newFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = View.inflate(getActivity(), R.layout.fragment_server_detail_list, null);
        // Must run before initView, which uses the bound views.
        unbinder = ButterKnife.bind(this, view);
        initView();
        return view;
    }

    private void initView() {
        goodsId = getArguments().getString("GOODSID");
        LinearLayoutManager rvMannager = new LinearLayoutManager(getActivity());
        rvMannager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(rvMannager);
        mAdapter = new ServerPlayOrderListAdapter(getActivity(), mList);
        mRecyclerView.setAdapter(mAdapter);
        // Initial request with page 1 and isRefresh false, so it replaces the empty list.
        loadData();

        refreshLayout.setHeaderView(new ProgressLayout(getActivity()));
        refreshLayout.setTargetView(mRecyclerView);

        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // Pull-down starts again at page 1 and replaces the rows.
                page = 1;
                isRefresh = false;
                loadData();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                // Load-more asks for the next page, e.g. curpage 2 after the first page of 15, and
                // appends it.
                isRefresh = true;
                page++;
                loadData();
            }
        });
    }

    /**
     * Sends page size 15, the current page and the goods id, then maps the "datas" object to the
     * order list bean.
     */
    private void loadData() {
        HashMap<String, String> params = new HashMap<>();
        params.put("size", String.valueOf(size));
        params.put("curpage", String.valueOf(page));
        params.put("goods_id", goodsId);
        NetworkManager.INSTANCE.post(Apis.goodsOrdersMember, params, new NetworkManager.OnRequestCallBack<String>() {

            @Override
            public void onSuccess(String s) {
                // Drops a reply that arrives after the view was unbound.
                if (refreshLayout == null) {
                    return;
                }
                String datas = GsonUtils.getStringFromJSON(s, "datas");
                ServerPlayOrderListBean data = GsonUtils.jsonToBean(datas, ServerPlayOrderListBean.class);
                // No "orders_list" in the reply means both indicators are stopped and the shown
                // rows stay as they are.
                if (data.getOrders_list() != null) {
                    if (isRefresh) {
                        mAdapter.addData(data.getOrders_list());
                        refreshLayout.finishLoadmore();
                        isRefresh = false;
                    } else {
                        mAdapter.setNewData(data.getOrders_list());
                        refreshLayout.finishRefreshing();
                        isRefresh = true;
                    }
                } else {
                    refreshLayout.finishLoadmore();
                    refreshLayout.finishRefreshing();
                }
            }

            @Override
            public void onError(String error, Exception e) {
                // Undoes the load-more increment so the failed page is requested again, e.g. 2
                // back to 1.
                if (isRefresh) {
                    page--;
                }
                isRefresh = false;
                // Only the indicators need the view; hideProgress and the toast run even after the
                // view is gone.
                if (refreshLayout != null) {
                    refreshLayout.finishLoadmore();
                    refreshLayout.finishRefreshing();
                }
                hideProgress();
                if (!TextUtils.isEmpty(error)) {
                    toast(error);
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
