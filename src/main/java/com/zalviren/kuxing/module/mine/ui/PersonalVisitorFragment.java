/*
 * Shows a paged, pull-to-refresh list of people loaded from one of two endpoints, chosen by an
 * integer type passed in the fragment arguments. onCreateView binds the views and reads the type,
 * then initView sets up the RecyclerView and adapter, starts the first load and installs refresh
 * and load-more listeners. Both listeners change the shared page counter before calling loadData.
 * The response callback replaces the adapter data on page 1 or appends on later pages, switches
 * between the empty view and the list, and finishes the refresh indicators.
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
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.im.chatim.util.ValidateUtils;
import com.zalviren.kuxing.R;
import com.zalviren.kuxing.contant.Apis;
import com.zalviren.kuxing.module.base.BaseFragment;
import com.zalviren.kuxing.module.mine.adapter.PersonVistorAdapter;
import com.zalviren.kuxing.module.mine.entity.FlowPersonBean;
import com.zalviren.kuxing.net.NetworkManager;
import com.zalviren.kuxing.utils.GsonUtils;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.progresslayout.ProgressLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PersonalVisitorFragment extends BaseFragment {
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    Unbinder unbinder;
    @BindView(R.id.refreshLayout)
    TwinklingRefreshLayout refreshLayout;
    @BindView(R.id.empty_rlt)
    RelativeLayout empty_rlt;
    /**
     * The list handed to the adapter when it is built; after that the fragment changes rows only
     * through the adapter's setNewData and addData.
     */
    List<FlowPersonBean.DatasBean.DataBean> mList = new ArrayList<>();

    private PersonVistorAdapter mAdapter;
    private int type;
    /**
     * page is 1-based and is sent as "curpage"; every request asks for 15 rows.
     */
    private int page = 1, size = 15;

    /**
     * Stores the type under "TYPE"; loadData sends type 1 to the visitor endpoint and any other
     * value to the favorites endpoint.
     */
    public static PersonalVisitorFragment newInstance(int type) {
        PersonalVisitorFragment contentFragment = new PersonalVisitorFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("TYPE", type);
        contentFragment.setArguments(bundle);
        return contentFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_person_vistor, container, false);
        unbinder = ButterKnife.bind(this, view);
        // getArguments must be non-null, so the fragment has to be created through newInstance;
        // the default of 1 applies only when the bundle lacks the key.
        type = getArguments().getInt("TYPE", 1);
        initView();
        return view;
    }

    private void initView() {
        LinearLayoutManager rvMannager = new LinearLayoutManager(getActivity());
        rvMannager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(rvMannager);
        mAdapter = new PersonVistorAdapter(getActivity(), type, mList);
        mRecyclerView.setAdapter(mAdapter);
        // The first load runs with page still 1, so its result replaces the list instead of
        // appending.
        loadData();

        refreshLayout.setHeaderView(new ProgressLayout(getActivity()));
        refreshLayout.setTargetView(mRecyclerView);
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // Resetting to 1 sends the response down the replace branch and drops the rows
                // that earlier pages appended.
                page = 1;
                loadData();

            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {

                // page is advanced before the request. A non-200 reply in onSuccess steps it back.
                page = page + 1;
                loadData();

            }
        });
    }

    private void loadData() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("size", String.valueOf(size));
        params.put("curpage", String.valueOf(page));
        String url = null;
        if (type == 1) {
            url = Apis.getPersonalVistor;
        } else {
            url = Apis.getFavoritesMember;
        }
        NetworkManager.INSTANCE.post(url, params, new NetworkManager.OnRequestCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                // ButterKnife's unbind nulls the bound views in onDestroyView, so a reply that
                // arrives after the view is gone is dropped here.
                if (refreshLayout == null) {
                    return;
                }
                FlowPersonBean data = GsonUtils.jsonToBean(s, FlowPersonBean.class);
                if (data != null && data.getCode() == 200) {
                    if (data.getDatas() != null) {
                        empty_rlt.setVisibility(View.GONE);
                        mRecyclerView.setVisibility(View.VISIBLE);
                        // A later page appends only non-empty data and leaves the list visible, so
                        // an empty last page just ends the load-more.
                        if (page > 1) {
                            if (ValidateUtils.isValidate(data.getDatas().getData())) {
                                mAdapter.addData(data.getDatas().getData());
                            }
                            refreshLayout.finishLoadmore();
                        } else {
                            // On page 1, an empty result shows the empty view instead of an empty
                            // list.
                            if (ValidateUtils.isValidate(data.getDatas().getData())) {
                                mAdapter.setNewData(data.getDatas().getData());
                            } else {
                                empty_rlt.setVisibility(View.VISIBLE);
                                mRecyclerView.setVisibility(View.GONE);
                            }
                            refreshLayout.finishRefreshing();
                        }
                    } else {
                        // Both finish calls run because the callback does not track which gesture
                        // started the load.
                        refreshLayout.finishLoadmore();
                        refreshLayout.finishRefreshing();
                    }
                } else {
                    // For example, if loading page 3 fails, page returns to 2, and the next
                    // load-more asks for page 3 again.
                    if (page > 1) {
                        page = page - 1;
                    }
                    refreshLayout.finishLoadmore();
                    refreshLayout.finishRefreshing();
                }
            }

            @Override
            public void onError(String error, Exception e) {
                // A network error shows the empty view even when rows from earlier pages are
                // loaded.
                if (refreshLayout != null) {
                    refreshLayout.finishLoadmore();
                    refreshLayout.finishRefreshing();
                    empty_rlt.setVisibility(View.VISIBLE);
                    mRecyclerView.setVisibility(View.GONE);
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
        // Releases the view bindings. This is what makes refreshLayout null for the late-reply
        // check in loadData.
        unbinder.unbind();
    }
}
