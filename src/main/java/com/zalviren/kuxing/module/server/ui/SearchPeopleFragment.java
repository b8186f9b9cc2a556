/*
 * Lets the user search members by text, page through the results and open a member's page in a web
 * view by tapping. The search button stores the trimmed query, resets to page 1 and calls onLoad.
 * Pull-to-refresh, enabled only after the first search, and load-more reuse that stored query.
 * Each response clears the adapter and refills it from searchResultList, which holds every page
 * since the last page-1 load, and shows the empty view only for a search with no results.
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
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.gson.reflect.TypeToken;
import com.zalviren.kuxing.R;
import com.zalviren.kuxing.contant.Apis;
import com.zalviren.kuxing.contant.IPConfig;
import com.zalviren.kuxing.module.base.BaseFragment;
import com.zalviren.kuxing.module.server.adapter.SearchPeopleAdapter;
import com.zalviren.kuxing.module.server.entity.SearchPeopleResultBean;
import com.zalviren.kuxing.net.NetworkManager;
import com.zalviren.kuxing.utils.GsonUtils;
import com.zalviren.kuxing.utils.InputMethodUtils;
import com.zalviren.kuxing.utils.UserUtils;
import com.zalviren.kuxing.utils.ui.UIHelper;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.progresslayout.ProgressLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SearchPeopleFragment extends BaseFragment {
    @BindView(R.id.search_people_search_text)
    TextView searchText;
    @BindView(R.id.search_people_edit)
    EditText searchPeopleEdit;
    @BindView(R.id.search_people_recycler)
    RecyclerView recycler;
    @BindView(R.id.search_people_refreshLayout)
    TwinklingRefreshLayout refreshLayout;
    @BindView(R.id.search_people_empty_layout)
    LinearLayout emptyLayout;
    private SearchPeopleAdapter adapter;
    Unbinder unbinder;
    List<SearchPeopleResultBean> searchResultList = new ArrayList<>();
    private int page = 1;
    /**
     * True for pull-to-refresh; like page 1, it makes onSuccess replace the accumulated list
     * instead of appending.
     */
    private boolean isRefresh;
    /**
     * Query captured when search is clicked; later pages and refreshes send this stored value, not
     * the current edit text.
     */
    private String searchString;
    /**
     * Set by the search button and cleared after its response, so the empty view appears only when
     * that search itself returned nothing.
     */
    private boolean isSearchClick;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search_people, container, false);
        unbinder = ButterKnife.bind(this, view);
        initView();
        initData();
        return view;
    }

    private void initView() {
        // Refresh stays off until a search has been made, since no query exists to reload before
        // then.
        refreshLayout.setEnableRefresh(false);
        recycler.setLayoutManager(new LinearLayoutManager(getContext()));
        recycler.setAdapter(adapter = new SearchPeopleAdapter(getContext()));
        refreshLayout.setHeaderView(new ProgressLayout(getContext()));
        refreshLayout.setFloatRefresh(true);
        refreshLayout.setOverScrollRefreshShow(false);
        refreshLayout.setHeaderHeight(140);
        refreshLayout.setMaxHeadHeight(240);
        refreshLayout.setOverScrollHeight(100);
        refreshLayout.setAutoLoadMore(true);
        refreshLayout.setTargetView(recycler);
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
                page++;
                onLoad();
            }

        });
        // Passes the tapped member_id, plus the current user's id and key, as parameters to the
        // member web page; position indexes the adapter's full data.
        adapter.setOnItemClickListener(position -> {
            String member_id = adapter.getAllData().get(position).getMember_id();
            HashMap<String, String> params = new HashMap<>();
            params.put("member_id", member_id);
            params.put("user_id", UserUtils.getUserId(getContext()));
            params.put("key", UserUtils.getUserKey(getContext()));
            UIHelper.go2WebViewPageActivity(getContext(), IPConfig.BASE_HOST + "/wap/tmpl/user_personal.html", params);
        });
    }

    private void onLoad() {
        HashMap<String, String> params = new HashMap<>();
        params.put("qstr", searchString);
        params.put("curpage", page + "");
        params.put("size", "10");
        NetworkManager.INSTANCE.post(Apis.searchPeople, params, new NetworkManager.OnRequestCallBack<String>() {
            @Override
            public void onSuccess(String response) {
                // Unbinding nulls the bound view fields, so a response after onDestroyView returns
                // here without touching views.
                if (refreshLayout == null) {
                    return;
                }
                refreshLayout.finishRefreshing();
                refreshLayout.finishLoadmore();
                String jsonString = GsonUtils.getStringFromJSON(response, "datas", "member_list");
                List<SearchPeopleResultBean> beanList = GsonUtils.jsonToBeanList_2(jsonString, new TypeToken<List<SearchPeopleResultBean>>() {
                }.getType());
                // The adapter is emptied and refilled from searchResultList; for example, page 1
                // with 10 members and then a load-more with 4 gives 14 in the list, and all 14 are
                // added back.
                adapter.clear();
                // A refresh or load-more that returns nothing hides the empty view, because
                // isSearchClick is false by then.
                if (isSearchClick && (beanList == null || beanList.size() == 0)) {
                    emptyLayout.setVisibility(View.VISIBLE);
                } else {
                    emptyLayout.setVisibility(View.GONE);
                }

                if (isRefresh || page == 1) {
                    searchResultList.clear();
                    searchResultList.addAll(beanList);
                    adapter.addAll(searchResultList);
                } else {
                    searchResultList.addAll(beanList);
                    adapter.addAll(searchResultList);
                }
                refreshLayout.finishRefreshing();
                refreshLayout.finishLoadmore();
                isSearchClick = false;
            }

            @Override
            public void onError(String error, Exception e) {
                if (refreshLayout == null) {
                    return;
                }
                // Only the spinners are stopped; the list and the empty view keep their previous
                // state.
                refreshLayout.finishRefreshing();
                refreshLayout.finishLoadmore();
            }
        });
    }

    private void initData() {

    }

    @Override
    @OnClick({R.id.search_people_search_text, R.id.search_people_edit})
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.search_people_search_text:
                // A new search starts from page 1, so onSuccess replaces earlier results.
                page = 1;
                isSearchClick = true;
                searchString = searchPeopleEdit.getText().toString().trim();
                refreshLayout.setEnableRefresh(true);
                onLoad();
                break;
            case R.id.search_people_edit:
                // The cursor is shown only while the input method reports itself active.
                boolean isIscursor = InputMethodUtils.isActive(getContext());
                if (isIscursor) {
                    searchPeopleEdit.setCursorVisible(true);
                } else {
                    searchPeopleEdit.setCursorVisible(false);
                }
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound views, which the onLoad callbacks check for.
        unbinder.unbind();
    }
}
