/*
 * Shows the members who favourited one service as a paged list with pull-to-refresh and load-more.
 * The goods id comes from the fragment arguments set in newInstance. initView sets up the adapter
 * and makes the first request, then registers the refresh callbacks. Each callback changes page
 * and isRefresh before calling loadData. loadData's callbacks then use isRefresh to choose between
 * replacing and appending, and flip it afterwards.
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
import com.zalviren.kuxing.module.mine.adapter.ServerCollectionListAdapter;
import com.zalviren.kuxing.module.mine.entity.ServerCollectionListBean;
import com.zalviren.kuxing.net.NetworkManager;
import com.zalviren.kuxing.utils.GsonUtils;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.progresslayout.ProgressLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 服务详情-服务收藏列表
 */

public class ServerCollectionListFragment extends BaseFragment {
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    TwinklingRefreshLayout refreshLayout;

    /**
     * Set in onCreateView and released in onDestroyView, which clears the bound views that the
     * network callbacks test for null.
     */
    Unbinder unbinder;
    /**
     * One-based page number sent as "curpage". A pull resets it to 1, load-more adds 1, and a
     * failed load-more takes the 1 back off.
     */
    private int page = 1;
    private int size = 15;
    private String goodsId;
    /**
     * When true, the next successful response is appended as a further page. When false, it
     * replaces the list. Each successful response that carries a list flips it.
     */
    private boolean isRefresh;
    private ServerCollectionListAdapter mAdapter;
    /**
     * Backing list handed to the adapter when it is built; later data goes through the adapter's
     * addData and setNewData.
     */
    List<ServerCollectionListBean.GoodsFavoritesListBean> mList = new ArrayList<>();

    /**
     * Stores the goods id under "GOODSID", the same key initView reads back, so the id survives
     * the fragment being recreated from its arguments.
     */
    public static ServerCollectionListFragment newInstance(String id) {
        ServerCollectionListFragment newFragment = new ServerCollectionListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("GOODSID", id);
        newFragment.setArguments(bundle);
        return newFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = View.inflate(getActivity(), R.layout.fragment_server_detail_list, null);
        // Binding has to happen before initView, because initView uses the bound RecyclerView and
        // refresh layout.
        unbinder = ButterKnife.bind(this, view);
        initView();
        return view;
    }

    private void initView() {
        // getArguments() is null unless the fragment was built with arguments, as newInstance
        // does.
        goodsId = getArguments().getString("GOODSID");
        LinearLayoutManager rvMannager = new LinearLayoutManager(getActivity());
        rvMannager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(rvMannager);
        mAdapter = new ServerCollectionListAdapter(getActivity(), mList);
        mRecyclerView.setAdapter(mAdapter);
        // The first request goes out with page 1 and isRefresh false, so its result replaces the
        // empty list.
        loadData();

        refreshLayout.setHeaderView(new ProgressLayout(getActivity()));
        refreshLayout.setTargetView(mRecyclerView);

        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // Pull-down: go back to page 1 and mark the response to replace the current rows.
                page = 1;
                isRefresh = false;
                loadData();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                // Load-more: mark the response to be appended and ask for the next page, e.g.
                // curpage 2 after the first page.
                isRefresh = true;
                page++;
                loadData();
            }
        });
    }

    /**
     * Posts size 15, the current page and the goods id, then parses the "datas" object of the
     * reply into the collection bean.
     */
    private void loadData() {
        HashMap<String, String> params = new HashMap<>();
        params.put("size", String.valueOf(size));
        params.put("curpage", String.valueOf(page));
        params.put("goods_id", goodsId);
        NetworkManager.INSTANCE.post(Apis.goodsFavoritesMember, params, new NetworkManager.OnRequestCallBack<String>() {

            @Override
            public void onSuccess(String s) {
                // The refresh layout is null once the view has been unbound, so a reply that
                // arrives after onDestroyView is dropped.
                if (refreshLayout == null) {
                    return;
                }
                String datas = GsonUtils.getStringFromJSON(s, "datas");
                ServerCollectionListBean data = GsonUtils.jsonToBean(datas, ServerCollectionListBean.class);
                // With no list in the reply, both indicators are stopped and the adapter keeps its
                // current rows.
                if (data.getGoods_favorites_list() != null) {
                    if (isRefresh) {
                        mAdapter.addData(data.getGoods_favorites_list());
                        refreshLayout.finishLoadmore();
                        isRefresh = false;
                    } else {
                        mAdapter.setNewData(data.getGoods_favorites_list());
                        refreshLayout.finishRefreshing();
                        // After a replacement the flag is set to true, the same value a load-more
                        // sets before its request.
                        isRefresh = true;
                    }
                } else {
                    refreshLayout.finishLoadmore();
                    refreshLayout.finishRefreshing();
                }
            }

            @Override
            public void onError(String error, Exception e) {
                // Rolls back the increment from onLoadMore, e.g. page 3 becomes 2, so the next
                // attempt asks for the same page again.
                if (isRefresh) {
                    page--;
                }
                isRefresh = false;
                if (refreshLayout == null) {
                    return;
                }
                refreshLayout.finishLoadmore();
                refreshLayout.finishRefreshing();
                // hideProgress and toast come from BaseFragment; the toast is skipped when the
                // error text is empty.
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
