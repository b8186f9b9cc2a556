/*
 * Shows a paged list of the members who browsed one goods item, loaded from
 * Apis.goodsBrowseMember, fifteen rows per page. The goods id is passed in through newInstance's
 * arguments and read in initView, which sets up the RecyclerView, starts the first request and
 * registers the refresh and load-more handlers. Each request posts size, curpage and goods_id. The
 * callback parses the "datas" object and uses isRefresh to either replace the rows or append them.
 * The page counter and that flag are the only state shared between the gesture handlers and the
 * response handlers.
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
import com.zalviren.kuxing.module.mine.adapter.ServerVisitListAdapter;
import com.zalviren.kuxing.module.mine.entity.ServerVisitListBean;
import com.zalviren.kuxing.net.NetworkManager;
import com.zalviren.kuxing.utils.GsonUtils;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.progresslayout.ProgressLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ServerVisitListFragment extends BaseFragment {
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    TwinklingRefreshLayout refreshLayout;

    /**
     * Sent as curpage: it is 1 after a refresh and goes up by one per load-more, for example 1,
     * then 2, then 3.
     */
    private int page = 1;
    private int size = 15;

    /**
     * True means the pending reply belongs to a load-more and should be added to the end, false
     * means it replaces the list.
     */
    private boolean isRefresh;
    private ServerVisitListAdapter mAdapter;
    /**
     * Backing list given to the adapter once; the response handlers change it only through
     * setNewData and addData.
     */
    List<ServerVisitListBean.GoodsGrowseListBean> mList = new ArrayList<>();
    private String goodsId;
    Unbinder unbinder;

    /**
     * Stores the goods id under "GOODSID" for initView to read, so it lasts as long as the
     * fragment's arguments.
     */
    public static ServerVisitListFragment newInstance(String goodsId){
        ServerVisitListFragment fragment = new ServerVisitListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("GOODSID",goodsId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = View.inflate(getActivity(), R.layout.fragment_server_detail_list, null);
        // The views must be bound before initView, because initView sets them up right away.
        unbinder = ButterKnife.bind(this, view);
        initView();
        return view;
    }

    private void initView() {
        goodsId = getArguments().getString("GOODSID");
        LinearLayoutManager rvMannager = new LinearLayoutManager(getActivity());
        rvMannager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(rvMannager);
        mAdapter = new ServerVisitListAdapter(getActivity(), mList);
        mRecyclerView.setAdapter(mAdapter);
        // This load starts before the refresh listener exists and uses page 1 with isRefresh
        // false, so its rows become the initial list.
        loadData();
        refreshLayout.setHeaderView(new ProgressLayout(getActivity()));
        refreshLayout.setTargetView(mRecyclerView);
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // Refresh goes back to the first page and asks for replacement rows.
                page = 1;
                isRefresh = false;
                loadData();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                // The flag is raised before the page moves forward, so onError can step page back
                // if this request fails.
                isRefresh = true;
                page += 1;
                loadData();
            }
        });
    }

    private void loadData() {
        HashMap<String, String> params = new HashMap<>();
        params.put("size", size + "");
        params.put("curpage", page + "");
        params.put("goods_id",goodsId);
        NetworkManager.INSTANCE.post(Apis.goodsBrowseMember, params, new NetworkManager.OnRequestCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                // the view may already be unbound when the response arrives
                if (refreshLayout == null){
                    return;
                }
                // The browse rows sit inside the reply's "datas" object, which is pulled out as a
                // string and then mapped onto ServerVisitListBean.
                String datas = GsonUtils.getStringFromJSON(s, "datas");
                ServerVisitListBean data = GsonUtils.jsonToBean(datas, ServerVisitListBean.class);
                if (data.getGoods_growse_list() != null){
                    // Example: page 1 gives 15 rows through setNewData, and a load-more for
                    // curpage=2 adds up to 15 more through addData.
                    if (isRefresh){
                        mAdapter.addData(data.getGoods_growse_list());
                        refreshLayout.finishLoadmore();
                        isRefresh = false;
                    } else {
                        mAdapter.setNewData(data.getGoods_growse_list());
                        refreshLayout.finishRefreshing();
                        // Every gesture sets the flag itself before loading, so this value only
                        // affects a reply that comes without a new gesture.
                        isRefresh = true;
                    }
                } else {
                    // A reply without a list changes neither the rows nor page, and stops both
                    // indicators because either one could be running.
                    refreshLayout.finishLoadmore();
                    refreshLayout.finishRefreshing();
                }
            }

            @Override
            public void onError(String error, Exception e) {
                if (refreshLayout == null){
                    return;
                }
                // page steps back after a failed load-more, and the indicators are
                // stopped either way.
                if (isRefresh){
                    page -= 1;
                }
                isRefresh = false;
                refreshLayout.finishLoadmore();
                refreshLayout.finishRefreshing();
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
        // After this, refreshLayout is null, and both callbacks check it before doing anything.
        unbinder.unbind();
    }
}
