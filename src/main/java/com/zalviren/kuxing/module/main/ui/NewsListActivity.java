/*
 * Shows a paged article list for the category and region named in the intent, with pull-to-refresh
 * and load-more. initView reads the extras and sets the title, then initRecyclerView builds the
 * adapter over mList, starts the first load and wires the refresh layout. Each refresh or
 * load-more adjusts page and calls loadData. loadData's callback replaces the adapter data on page
 * 1, appends on later pages, and rolls page back on error. Half a second after setup, the login
 * screen opens if the user is not logged in.
 */
package com.zalviren.kuxing.module.main.ui;

import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.im.chatim.util.ValidateUtils;
import com.zalviren.kuxing.R;
import com.zalviren.kuxing.contant.Apis;
import com.zalviren.kuxing.module.base.BaseActivity;
import com.zalviren.kuxing.module.main.ArticleListBean;
import com.zalviren.kuxing.module.main.adapter.NewListAdapter;
import com.zalviren.kuxing.net.NetworkManager;
import com.zalviren.kuxing.utils.GsonUtils;
import com.zalviren.kuxing.utils.UserUtils;
import com.zalviren.kuxing.utils.ui.UIHelper;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.progresslayout.ProgressLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewsListActivity extends BaseActivity {
   @BindView(R.id.title_tv)
 TextView titleTv;
    @BindView(R.id.backIv)
    ImageView backIv;
    @BindView(R.id.top_rlt)
    RelativeLayout topRlt;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.empty_rlt)
    RelativeLayout empty_rlt;
    @BindView(R.id.refreshLayout)
    TwinklingRefreshLayout refreshLayout;
    private NewListAdapter mAdapter;
    List<ArticleListBean> mList = new ArrayList<>();
    /**
     * Sent as curpage. A value of 1 means a fresh load that replaces the list, and larger values
     * append. Load-more increments page before the request and onError undoes that, so a failed
     * load-more of page 3 leads the next attempt to ask for page 3 again.
     */
    private int page = 1;
    private int size = 15;
    /**
     * Never assigned in this class, so the adapter always receives the int default 0.
     */
    private int type;
    private String ac_id;
    private String region_id;

    @Override
    protected int getResultId() {
        return R.layout.activity_news_list;
    }

    @Override
    protected void initView() {
        // When these extras are absent, ac_id and region_id are null and go into the request map
        // as null values.
        ac_id = getIntent().getStringExtra("ac_id");
        region_id = getIntent().getStringExtra("region_id");
        String ac_name = getIntent().getStringExtra("ac_name");

        // Concatenating with an empty string turns a missing name into the text null rather than
        // passing null to setText.
        titleTv.setText("" + ac_name);
        initRecyclerView();
    }

    @Override
    protected void initListener() {
    }

    //初始化recycleView
    private void initRecyclerView() {
        LinearLayoutManager rvMannager = new LinearLayoutManager(this);
        rvMannager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(rvMannager);
        mAdapter = new NewListAdapter(this, type, mList);
        mRecyclerView.setAdapter(mAdapter);
        // showProgress is paired with the hideProgress calls in both callbacks of loadData.
        showProgress();
        loadData();
        refreshLayout.setHeaderView(new ProgressLayout(this));
        refreshLayout.setTargetView(mRecyclerView);
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(final TwinklingRefreshLayout refreshLayout) {
                page = 1;
                loadData();
            }

            @Override
            public void onLoadMore(final TwinklingRefreshLayout refreshLayout) {
                page = page + 1;
                loadData();
            }
        });

        // new Handler here uses the main looper, so this check runs 500 ms later on the UI thread
        // while the list request issued above is already under way.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!UserUtils.isLogin(NewsListActivity.this)) {
                    UIHelper.go2LoginActivity(NewsListActivity.this);
                }
            }
        }, 500);
    }

    private void loadData() {
        final HashMap<String, String> params = new HashMap<>();
        // The map is rebuilt on every call, so each request carries the page value at the moment
        // it is sent.
        params.put("size", String.valueOf(size));
        params.put("curpage", String.valueOf(page));
        params.put("ac_id", ac_id);
        params.put("region_id", region_id);
        NetworkManager.INSTANCE.post(Apis.article_list, params, new NetworkManager.OnRequestCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                hideProgress();
                // The article array sits at datas.article_list in the response. It is taken out as
                // a string, then parsed into a list of beans.
                String article_list = GsonUtils.getStringFromJSON(GsonUtils.getStringFromJSON(result, "datas"), "article_list");
                List<ArticleListBean> dataList = GsonUtils.jsonToBeanList_2(article_list, new TypeToken<List<ArticleListBean>>() {
                }.getType());
                // On page 1, a non-empty result replaces the adapter data and hides the empty
                // view. An empty result shows the empty view only when the adapter already holds
                // nothing, so a refresh that returns nothing keeps the old articles on screen.
                if (page == 1) {
                    if (ValidateUtils.isValidate(dataList)) {
                        mAdapter.setNewData(dataList);
                        refreshLayout.finishRefreshing();
                        empty_rlt.setVisibility(View.GONE);
                    } else {
                        if (!ValidateUtils.isValidate(mAdapter.getData())) {
                            empty_rlt.setVisibility(View.VISIBLE);
                        }
                    }
                    refreshLayout.finishRefreshing();
                } else {
                    if (ValidateUtils.isValidate(dataList)) {
                        mAdapter.addData(dataList);
                    }
                    // An empty load-more result leaves page advanced, so the next load-more asks
                    // for the page after it.
                    refreshLayout.finishLoadmore();
                }
            }

            @Override
            public void onError(String error, Exception exception) {
                // Both finish calls run because the failed request could have come from either
                // gesture.
                refreshLayout.finishLoadmore();
                refreshLayout.finishRefreshing();
                if (page > 1) page = page - 1;
                hideProgress();
                if (!TextUtils.isEmpty(error))
                    toast(error);
            }
        });
    }

    @OnClick({R.id.backIv})
    public void onViewClicked() {
        finish();
    }
}
