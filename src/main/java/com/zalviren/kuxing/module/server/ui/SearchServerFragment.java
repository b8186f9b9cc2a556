/*
 * Shows seller search results for a typed query in a paged list with pull-to-refresh and
 * load-more. Tapping the search text stores the trimmed query, resets to page 1, enables
 * pull-to-refresh and calls onLoad. The refresh and load-more callbacks also set isRefresh and
 * page before calling onLoad. onLoad posts the query, the page and a page size of 10, and its
 * callback merges each page into searchResultList, refills the adapter from it and stops the
 * indicators. The empty view appears only for an empty result right after a search tap.
 */
package com.zalviren.kuxing.module.server.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.gson.reflect.TypeToken;
import com.zalviren.kuxing.R;
import com.zalviren.kuxing.contant.Apis;
import com.zalviren.kuxing.module.base.BaseFragment;
import com.zalviren.kuxing.module.server.adapter.SearchServerAdapter;
import com.zalviren.kuxing.module.server.entity.SellerMainBean;
import com.zalviren.kuxing.net.NetUtils;
import com.zalviren.kuxing.net.NetworkManager;
import com.zalviren.kuxing.utils.GsonUtils;
import com.zalviren.kuxing.utils.InputMethodUtils;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.progresslayout.ProgressLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SearchServerFragment extends BaseFragment {
    @BindView(R.id.search_server_edit)
    EditText searchServerEdit;
    @BindView(R.id.search_server_recycler)
    RecyclerView searchRecycler;
    @BindView(R.id.search_server_refreshLayout)
    TwinklingRefreshLayout refreshLayout;
    @BindView(R.id.empty_layout)
    LinearLayout emptyLayout;
    private SearchServerAdapter adapter;
    Unbinder unbinder;
    /**
     * Holds every page loaded since the last refresh or first page. The adapter is refilled from
     * this list after each successful response.
     */
    List<SellerMainBean> searchResultList = new ArrayList<>();
    private String searchString;
    /**
     * Set by a search tap and cleared after the next successful response, so an empty load-more
     * page does not show the empty view.
     */
    private boolean isSearchClick;
    /**
     * True for a pull-to-refresh load and false for load-more. onLoad's callbacks use it together
     * with page to decide between replacing and appending.
     */
    private boolean isRefresh;
    /**
     * Server page number, starting at 1. Load-more raises it before the request, and a failed
     * load-more lowers it again.
     */
    private int page = 1;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search_server, container, false);
        unbinder = ButterKnife.bind(this, view);
        initView();
        initData();
        boolean online = NetUtils.isOnline(getActivity());
        if (online) {
            initView();
        } else {
            toast(R.string.not_network);
        }
        return view;
    }

    private void initView() {
        // Pull-to-refresh stays off until the first search tap, so a pull cannot load before
        // searchString is set.
        refreshLayout.setEnableRefresh(false);
        searchRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new SearchServerAdapter(getContext());
        searchRecycler.setAdapter(adapter);
        refreshLayout.setHeaderView(new ProgressLayout(getContext()));
        refreshLayout.setFloatRefresh(true);
        refreshLayout.setOverScrollRefreshShow(false);
        refreshLayout.setHeaderHeight(140);
        refreshLayout.setMaxHeadHeight(240);
        refreshLayout.setOverScrollHeight(100);
        // Reaching the end of the list triggers onLoadMore without a drag.
        refreshLayout.setAutoLoadMore(true);
        refreshLayout.setTargetView(searchRecycler);
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter(){

            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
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
    }

    /**
     * Reads searchString and page at call time, so callers must set them first, and the size is
     * fixed at 10 per page. Example: a search tap followed by three load-mores sends curpage 4.
     */
    private void onLoad() {
        HashMap<String, String> params = new HashMap<>();
        params.put("qstr", searchString);
        params.put("curpage", "" + page);
        params.put("size", "10");
        NetworkManager.INSTANCE.post(Apis.searchService, params, new NetworkManager.OnRequestCallBack<String>() {
            @Override
            public void onSuccess(String response) {
                // The result list sits under datas and then goods_list in the response JSON.
                String stringJson = GsonUtils.getStringFromJSON(response,"datas", "goods_list");
                List<SellerMainBean> beanList = GsonUtils.jsonToBeanList_2(stringJson, new TypeToken<List<SellerMainBean>>() {}.getType());
                // The view fields are nulled once the view is unbound, so a response that arrives
                // after onDestroyView is dropped here.
                if (refreshLayout == null) {
                    return;
                }
                adapter.clear();
                // This check runs before the null list is replaced below, so both a missing and an
                // empty goods_list count as no results.
                if (isSearchClick && (beanList==null || beanList.size() == 0)) {
                    emptyLayout.setVisibility(View.VISIBLE);
                } else {
                    emptyLayout.setVisibility(View.GONE);
                }
                if (beanList == null) {
                    beanList = new ArrayList<>();
                }
                // page == 1 also covers a search tap, where isRefresh may still be false. In both
                // branches the adapter, cleared above, is refilled with the whole accumulated
                // list, not only the new page.
                if (isRefresh || page == 1) {
                    searchResultList.clear();
                    searchResultList.addAll(beanList);
                    adapter.addAll(searchResultList);
                } else {
                    searchResultList.addAll(beanList);
                    adapter.addAll(searchResultList);
                }
                // Both indicators are stopped because the same callback serves refresh and
                // load-more.
                refreshLayout.finishRefreshing();
                refreshLayout.finishLoadmore();
                isSearchClick = false;
            }

            @Override
            public void onError(String error, Exception e) {
                // On error the indicators stop and a failed load-more page is asked for again next
                // time; the shown list is left as it was.
                if (!isRefresh && page > 1) {
                    page--;
                }
                refreshLayout.finishRefreshing();
                refreshLayout.finishLoadmore();
            }
        });
    }

    private void initData() {

    }

    @Override
    @OnClick({R.id.search_server_edit, R.id.search_server_search_text})
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.search_server_search_text:
                isSearchClick = true;
                page = 1;
                searchString = searchServerEdit.getText().toString().trim();
                // From here on, pull-to-refresh reloads page 1 of this query.
                refreshLayout.setEnableRefresh(true);
                onLoad();
                break;
            case R.id.search_server_edit:
                // The cursor is shown only while the soft keyboard is reported active.
                if (InputMethodUtils.isActive(getContext())) {
                    searchServerEdit.setCursorVisible(true);
                } else {
                    searchServerEdit.setCursorVisible(false);
                }
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound view fields, which the null check on refreshLayout in onLoad's callback
        // relies on.
        unbinder.unbind();
    }
}
