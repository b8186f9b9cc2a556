/*
 * Loads the user's services from one endpoint in two chained requests. State "1" fills the upper
 * list, and only after that finishes does state "0" fill the lower list. The second request is
 * told whether the upper list got any items, and together with its own result that decides whether
 * the content or the empty view is shown. A swipe-to-refresh reruns the whole chain.
 */
package com.zalviren.kuxing.module.mine.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.reflect.TypeToken;
import com.im.chatim.util.LogCatUtil;
import com.im.chatim.util.ValidateUtils;
import com.zalviren.kuxing.R;
import com.zalviren.kuxing.contant.Apis;
import com.zalviren.kuxing.module.base.BaseFragment;
import com.zalviren.kuxing.module.mine.adapter.FlowServerListAdapter;
import com.zalviren.kuxing.module.mine.entity.MyServerListBean;
import com.zalviren.kuxing.net.NetworkManager;
import com.zalviren.kuxing.utils.GsonUtils;

import java.util.HashMap;
import java.util.List;

/**
 * 服务流程界面
 */

public class ServerFlowFragmen extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.up_recyclerView)
    RecyclerView upRecyclerView;
    @BindView(R.id.down_recyclerView)
    RecyclerView downRecyclerView;
    Unbinder unbinder;
    @BindView(R.id.empty_rlt)
    RelativeLayout empty_rlt;
    @BindView(R.id.content)
    ScrollView content;
    @BindView(R.id.swipeRefresh)
    SwipeRefreshLayout swipeRefresh;

    /**
     * Two instances of the same adapter type, one per list; each is cleared before it is refilled
     * so a refresh replaces rather than appends.
     */
    private FlowServerListAdapter upAdapter, downAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_server_flow, container, false);
        unbinder = ButterKnife.bind(this, view);
        initView();
        initData();
        return view;
    }

    /**
     * Asks for state "1", page 1 with size 100, so at most 100 items are shown; no further pages
     * are requested.
     */
    private void initData() {
        HashMap<String, String> params = new HashMap<>();
        params.put("state", "1");
        params.put("curpage", "1");
        params.put("size", "100");
        NetworkManager.INSTANCE.post(Apis.getMyServerList, params, new NetworkManager.OnRequestCallBack<String>() {
            @Override
            public void onSuccess(String response) {
                // swipeRefresh is null after unbind, so a reply that arrives after onDestroyView
                // does nothing, including not starting the second request.
                if (swipeRefresh != null) {
                    swipeRefresh.setRefreshing(false);
                    // The list sits under datas.goods_list in the reply.
                    String jsonString = GsonUtils.getStringFromJSON(response, "datas", "goods_list");
                    List<MyServerListBean> beanList = GsonUtils.jsonToBeanList_2(jsonString, new TypeToken<List<MyServerListBean>>() {
                    }.getType());
                    LogCatUtil.e("devuser", "上架列表：" + beanList.size());
                    upAdapter.clear();
                    // Passes on whether the upper list has items, for the lower request to use
                    // when picking between content and empty view.
                    if (ValidateUtils.isValidate(beanList)) {
                        upAdapter.addAll(beanList);
                        loadDownData(true);
                    } else {
                        loadDownData(false);
                    }

                }

            }

            @Override
            public void onError(String error, Exception e) {
                // A failed upper request still loads the lower list, treating the upper list as
                // empty.
                if (swipeRefresh != null) {
                    swipeRefresh.setRefreshing(false);
                    loadDownData(false);
                }
            }
        });
    }

    /**
     * istrue means the upper list has items; the lower request alone only decides visibility when
     * it returns no items or fails.
     */
    private void loadDownData(final boolean istrue) {
        HashMap<String, String> params1 = new HashMap<>();
        params1.put("state", "0");
        params1.put("curpage", "1");
        params1.put("size", "100");
        NetworkManager.INSTANCE.post(Apis.getMyServerList, params1, new NetworkManager.OnRequestCallBack<String>() {
            @Override
            public void onSuccess(String response) {
                if (swipeRefresh != null) {
                    swipeRefresh.setRefreshing(false);
                    String jsonString = GsonUtils.getStringFromJSON(response, "datas", "goods_list");
                    List<MyServerListBean> beanList = GsonUtils.jsonToBeanList_2(jsonString, new TypeToken<List<MyServerListBean>>() {
                    }.getType());
                    downAdapter.clear();
                    // Content shows if either list has items. For example, 3 upper and 0 lower
                    // shows content, while 0 and 0 shows empty_rlt.
                    if (ValidateUtils.isValidate(beanList)) {
                        downAdapter.addAll(beanList);
                        empty_rlt.setVisibility(View.GONE);
                        content.setVisibility(View.VISIBLE);
                    } else {
                        if (istrue) {
                            empty_rlt.setVisibility(View.GONE);
                            content.setVisibility(View.VISIBLE);
                        } else {
                            empty_rlt.setVisibility(View.VISIBLE);
                            content.setVisibility(View.GONE);
                        }
                    }
                }

            }

            @Override
            public void onError(String error, Exception e) {
                // A failed lower request is handled like an empty one, so the empty view appears
                // only if the upper list was empty too.
                if (swipeRefresh != null) {
                    swipeRefresh.setRefreshing(false);
                    if (istrue) {
                        empty_rlt.setVisibility(View.GONE);
                        content.setVisibility(View.VISIBLE);
                    } else {
                        empty_rlt.setVisibility(View.VISIBLE);
                        content.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    private void initView() {
        upRecyclerView.setFocusable(false);
        downRecyclerView.setFocusable(false);
        swipeRefresh.setOnRefreshListener(this);
        // Spinner colour for the pull-to-refresh indicator.
        swipeRefresh.setColorSchemeColors(Color.parseColor("#000000"));
        upRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        downRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        upAdapter = new FlowServerListAdapter(getActivity());
        upRecyclerView.setAdapter(upAdapter);
        downAdapter = new FlowServerListAdapter(getActivity());
        downRecyclerView.setAdapter(downAdapter);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Swipe gesture callback; the spinner is stopped in the request callbacks, not here.
     */
    @Override
    public void onRefresh() {
        initData();
    }
}
