/*
 * Lists the user's favorited goods in a RecyclerView with pull-to-refresh and paged load-more.
 * getFavorites posts curpage and size to the favorites API, pulls datas.fav_goods_list into
 * FavoritesBean objects and either replaces or appends the adapter data depending on isRefresh,
 * then shows the running count in the title. The fields page and isRefresh are shared between the
 * refresh listener and the request callbacks and decide which page is asked for and how results
 * are merged.
 */
package com.zalviren.kuxing.module.mine.ui;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.zalviren.kuxing.R;
import com.zalviren.kuxing.contant.Apis;
import com.zalviren.kuxing.module.base.BaseActivity;
import com.zalviren.kuxing.module.mine.adapter.FavoritesListAdapter;
import com.zalviren.kuxing.module.mine.entity.FavoritesBean;
import com.zalviren.kuxing.net.NetworkManager;
import com.zalviren.kuxing.utils.GsonUtils;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.progresslayout.ProgressLayout;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 我的收藏
 */
public class FavoritesActivity extends BaseActivity {

    @BindView(R.id.imgbtn_goback)
    ImageView imgbtnGoback;
    @BindView(R.id.rl_top_bg)
    RelativeLayout rlTopBg;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.progress)
    TextView progress;
    @BindView(R.id.refreshLayout)
    TwinklingRefreshLayout refreshLayout;

    @BindView(R.id.btn_title_right)
    Button btnTitleRight;
    @BindView(R.id.imgv_title_right)
    ImageView imgvTitleRight;
    @BindView(R.id.tv_register)
    TextView tvRegister;

    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.iv_right_tip)
    ImageView ivRightTip;
    @BindView(R.id.btn_area)
    TextView btnArea;

    /**
     * True means the pending result is appended as a further page (set by onLoadMore); false means
     * it replaces the list (set by onRefresh).
     */
    private boolean isRefresh;
    private int page = 1;
    /**
     * Page size sent with every request; page starts at 1 and goes back to 1 on pull-to-refresh.
     */
    private int size = 10;
    private FavoritesListAdapter mAdapter;
    List<FavoritesBean> mList = new ArrayList<FavoritesBean>();

    @Override
    protected int getResultId() {
        return R.layout.activity_favorites;
    }

    @Override
    protected void initView() {
        imgbtnGoback.setVisibility(View.VISIBLE);
        setTitle(getString(R.string.btn_my_collect));
        txtTitle.setText(getString(R.string.btn_my_collect));
        final LinearLayoutManager rvMannager = new LinearLayoutManager(this);
        rvMannager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(rvMannager);
        mAdapter = new FavoritesListAdapter(this, android.R.attr.type, mList);
        mRecyclerView.setAdapter(mAdapter);
        // The first load runs with isRefresh at its default false, so its result goes through
        // setNewData.
        getFavorites();
        //设置刷新
        refreshLayout.setHeaderView(new ProgressLayout(this));
        refreshLayout.setTargetView(mRecyclerView);
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                page = 1;
                isRefresh = false;
                getFavorites();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                isRefresh = true;
                // page is advanced before the request and is stepped back if the request fails.
                page++;
                getFavorites();
            }
        });
    }

    private void getFavorites() {
        HashMap<String, String> params = new HashMap<>();
        // Both values are sent as strings; starting from page 1, the second load-more sends
        // curpage=3 and size=10.
        params.put("curpage", String.valueOf(page));
        params.put("size", String.valueOf(size));

        NetworkManager.INSTANCE.post(Apis.getavorites, params, new NetworkManager
                .OnRequestCallBack<String>() {
            @Override
            public void onSuccess(String response) {
                String datas = GsonUtils.getStringFromJSON(response, "datas");
                String fav_goods_list = GsonUtils.getStringFromJSON(datas, "fav_goods_list");
                Type type = new TypeToken<List<FavoritesBean>>() {

                }.getType();

                List<FavoritesBean> favoritesBeanList = GsonUtils.jsonToBeanList_2
                        (fav_goods_list, type);
                // A null parsed list leaves the adapter untouched, undoes a pending load-more page
                // and stops both refresh indicators.
                if (favoritesBeanList != null) {
                    if (isRefresh) {
                        mAdapter.addData(favoritesBeanList);
                        refreshLayout.finishLoadmore();
                        isRefresh = false;
                    } else {
                        mAdapter.setNewData(favoritesBeanList);
                        refreshLayout.finishRefreshing();
                        isRefresh = true;
                    }
                    // The count comes from the adapter's whole data, so after pages of 10 and 4
                    // items the title ends in "(14)".
                    txtTitle.setText(getString(R.string.btn_my_collect) + "(" + mAdapter.getData()
                            .size() + ")");
                } else {
                    if (isRefresh) {
                        // Undoes the page++ from onLoadMore, e.g. page 3 goes back to 2 so the
                        // next load-more asks for page 3 again.
                        page--;
                    }
                    refreshLayout.finishLoadmore();
                    refreshLayout.finishRefreshing();
                }
            }

            @Override
            public void onError(String error, Exception e) {
                if (isRefresh) {
                    page--;
                }
                isRefresh = false;
                // Both indicators are stopped because the failing request may have come from
                // either gesture.
                refreshLayout.finishLoadmore();
                refreshLayout.finishRefreshing();
                hideProgress();
            }
        });

    }

    @Override
    protected void initListener() {

    }

    @OnClick({R.id.imgbtn_goback})
    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.imgbtn_goback:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and the @OnClick handler to this activity once the base
        // onCreate has run.
        ButterKnife.bind(this);
    }
}
