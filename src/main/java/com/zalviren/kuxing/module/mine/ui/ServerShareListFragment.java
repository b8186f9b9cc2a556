/*
 * Shows a paged list of the members who shared one goods item, fetched from Apis.goodsShareMember.
 * newInstance puts the goods id in the arguments. onCreateView binds the views and runs initView,
 * which reads the id back, attaches the adapter to mList, starts the first load and wires
 * pull-to-refresh and load-more. loadData posts size, curpage and goods_id and parses the "datas"
 * part of the reply. The page and isRefresh fields are shared by the gesture listener and the
 * network callback, and decide which page is asked for and whether rows replace or extend the
 * list.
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
import com.zalviren.kuxing.module.mine.adapter.ServerShareListAdapter;
import com.zalviren.kuxing.module.mine.entity.ServerShareListBean;
import com.zalviren.kuxing.net.NetworkManager;
import com.zalviren.kuxing.utils.GsonUtils;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.progresslayout.ProgressLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ServerShareListFragment extends BaseFragment {
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    TwinklingRefreshLayout refreshLayout;

    /**
     * One-based page number sent as curpage: refresh resets it to 1 and load-more adds one, so a
     * load-more from page 1 asks for curpage=2 with 15 rows.
     */
    private int page = 1;
    private int size = 15;

    /**
     * When true, the next successful reply is appended and ends load-more; when false it replaces
     * the list and ends the refresh.
     */
    private boolean isRefresh;
    private ServerShareListAdapter mAdapter;
    /**
     * Handed to the adapter at construction; after that it changes only through the adapter's
     * setNewData and addData.
     */
    List<ServerShareListBean.ShareListBean> mList = new ArrayList<>();
    private String goodsId;
    Unbinder unbinder;

    /**
     * The goods id travels in the arguments bundle under "GOODSID", which initView reads back, so
     * the fragment is meant to be created through this method.
     */
    public static ServerShareListFragment newInstance(String goodsId){
        ServerShareListFragment fragment = new ServerShareListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("GOODSID",goodsId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = View.inflate(getActivity(), R.layout.fragment_server_detail_list, null);
        // Binding has to come before initView, which uses mRecyclerView and refreshLayout straight
        // away.
        unbinder = ButterKnife.bind(this, view);
        initView();
        return view;
    }

    private void initView() {
        goodsId = getArguments().getString("GOODSID");
        LinearLayoutManager rvMannager = new LinearLayoutManager(getActivity());
        rvMannager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(rvMannager);
        mAdapter = new ServerShareListAdapter(getActivity(), mList);
        mRecyclerView.setAdapter(mAdapter);
        // The first load runs with page 1 and isRefresh false, so it replaces the empty list and
        // stops the refresh indicator.
        loadData();
        refreshLayout.setHeaderView(new ProgressLayout(getActivity()));
        refreshLayout.setTargetView(mRecyclerView);
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // Pull-down starts over from page 1 and clears the flag so the reply replaces
                // every row.
                page = 1;
                isRefresh = false;
                loadData();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                // The flag is set before page moves, so a failure can tell that this request was a
                // load-more and undo the step.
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
        NetworkManager.INSTANCE.post(Apis.goodsShareMember, params, new NetworkManager.OnRequestCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                // unbinder.unbind() in onDestroyView sets refreshLayout to null, so a reply that
                // arrives after the view is gone changes nothing.
                if (refreshLayout != null){
                    String datas = GsonUtils.getStringFromJSON(s, "datas");
                    ServerShareListBean data = GsonUtils.jsonToBean(datas, ServerShareListBean.class);
                    if (data.getShare_list() != null){
                        // Example: after page 1 is shown, a load-more sets isRefresh, and its 15
                        // rows from curpage=2 are appended below the first 15.
                        if (isRefresh){
                            mAdapter.addData(data.getShare_list());
                            refreshLayout.finishLoadmore();
                            isRefresh = false;
                        } else {
                            mAdapter.setNewData(data.getShare_list());
                            refreshLayout.finishRefreshing();
                            // Each gesture sets the flag again before loadData, so this value only
                            // matters for a reply that no gesture started.
                            isRefresh = true;
                        }
                    } else {
                        // A reply without a list leaves the rows and page unchanged and stops both
                        // indicators, since either gesture could have started it.
                        refreshLayout.finishLoadmore();
                        refreshLayout.finishRefreshing();
                    }

                }
               }

            @Override
            public void onError(String error, Exception e) {
                if (refreshLayout != null){
                    // Both finish calls run because the callback cannot tell which gesture started
                    // the request. A failed load-more moves page back so the same page is asked again.
                    if (isRefresh) {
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
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound views, which the network callbacks check before they touch the layout.
        unbinder.unbind();
    }
}
