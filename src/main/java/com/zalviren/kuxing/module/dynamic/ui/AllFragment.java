/*
 * Shows a paged, pull-to-refresh list of dynamic posts and lets the list react to app-wide events.
 * The view is inflated, bound and registered on the default EventBus first; if the device is
 * online, initView wires the RecyclerView and refresh layout and fetches page 1. initDynamicList
 * posts the page, size and optional area filter, and its callback either replaces or appends
 * adapter data depending on the isRefresh flag. EventBus events change the area filter, start a
 * refresh or toggle a like, and a like toggle posts to a like endpoint and patches the matching
 * adapter row in place. The isonDestroy flag, set when the view is torn down, makes late network
 * callbacks do nothing.
 */
package com.zalviren.kuxing.module.dynamic.ui;

import android.content.Context;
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

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.im.chatim.util.LogCatUtil;
import com.zalviren.kuxing.R;
import com.zalviren.kuxing.contant.Apis;
import com.zalviren.kuxing.eventbus.Dynamic.DynamicAreaIDEvent;
import com.zalviren.kuxing.eventbus.Dynamic.DynamicIDEvent;
import com.zalviren.kuxing.eventbus.Dynamic.DynamicRefreshEvent;
import com.zalviren.kuxing.module.base.BaseFragment;
import com.zalviren.kuxing.module.common.entity.CommonBean;
import com.zalviren.kuxing.module.dynamic.adapter.AllDynamicAdapter;
import com.zalviren.kuxing.module.dynamic.entity.DynamicBean;
import com.zalviren.kuxing.net.NetUtils;
import com.zalviren.kuxing.net.NetworkManager;
import com.zalviren.kuxing.utils.GsonUtils;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.progresslayout.ProgressLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AllFragment extends BaseFragment {

    private Context context;

    Unbinder unbinder;

    /**
     * Set true in onDestroyView; every network callback checks it first, so responses that arrive
     * after the view is gone leave the views and adapter alone.
     */
    private boolean isonDestroy;

    /**
     * Page size sent as the size parameter; page is 1-based and is sent as curpage.
     */
    private int size = 10;

    private int page = 1;

    private String type = "2";//点赞类型

    private String id;//动态ID

    /**
     * Chooses how initDynamicList's callback treats the response: true appends the rows and closes
     * the load-more footer, false replaces the list and closes the refresh header. onLoadMore sets
     * it true and onRefresh sets it false before each request.
     */
    private boolean isRefresh = false;

    BaseQuickAdapter dynamicAdapter;

    List<DynamicBean.DatasBean.DataBean> dynamicList = new ArrayList<>();

    @BindView(R.id.refreshLayout)
    TwinklingRefreshLayout refreshLayout;
    @BindView(R.id.dynamic_list)
    RecyclerView mRecyclerView;

    /**
     * Optional area filter set from DynamicAreaIDEvent; while null or empty, no area_id parameter
     * is sent.
     */
    private String area_id;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dynamic_all, container, false);
        context = getActivity();
        unbinder = ButterKnife.bind(this, view);//绑定
        // Registered here and unregistered in onDestroyView, so events are received only while the
        // view exists.
        EventBus.getDefault().register(this);//注册通知
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // If offline at creation, initView never runs, so there is no adapter, no refresh listener
        // and no first fetch.
        boolean online = NetUtils.isOnline(getActivity());
        if (online) {
            initView();
        } else {
            toast(R.string.not_network);
        }
    }

    @Override
    protected void initListener() {

    }

    private void initView() {
        LinearLayoutManager rvMannager = new LinearLayoutManager(context);
        rvMannager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(rvMannager);
        dynamicAdapter = new AllDynamicAdapter(getActivity(), dynamicList);
        mRecyclerView.setAdapter(dynamicAdapter);

        //刷新控件
        refreshLayout.setHeaderView(new ProgressLayout(context));
        refreshLayout.setTargetView(mRecyclerView);
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(final TwinklingRefreshLayout refreshLayout) {
                // A pull-down restarts from page 1 and puts the callback in replace mode.
                page = 1;
                isRefresh = false;
                initDynamicList();
            }

            @Override
            public void onLoadMore(final TwinklingRefreshLayout refreshLayout) {
                // Example: with page 2 shown, this requests curpage 3 and marks the result to be
                // appended.
                isRefresh = true;
                page += 1;
                initDynamicList();
            }
        });
        // Cleared before the first fetch so callbacks are honoured again if the view is created a
        // second time on the same fragment.
        isonDestroy = false;
        initDynamicList();
    }

    private void initDynamicList() {
        final HashMap<String, String> params = new HashMap<>();
        params.put("size", String.valueOf(size));
        params.put("curpage", String.valueOf(page));
        // TextUtils.isEmpty covers both null and "", so the unfiltered list is requested until an
        // area event supplies a non-empty id.
        if (!TextUtils.isEmpty(area_id)) {
            params.put("area_id", area_id);
        }
        NetworkManager.INSTANCE.post(Apis.getDynamicList, params, new NetworkManager.OnRequestCallBack<String>() {
            @Override
            public void onSuccess(String response) {
                if (!isonDestroy) {
                    DynamicBean dynamicBean = GsonUtils.jsonToBean(response, DynamicBean.class);
                    // Only a parsed bean with code 200 is handled as data; a null bean or any
                    // other code goes to the failure branch below.
                    if (dynamicBean != null && dynamicBean.getCode() == 200) {
                        if (dynamicBean.getDatas() != null) {
                            if (isRefresh) {
                                dynamicAdapter.addData(dynamicBean.getDatas().getData());
                                refreshLayout.finishLoadmore();
                                isRefresh = false;
                            } else {
                                dynamicAdapter.setNewData(dynamicBean.getDatas().getData());
                                refreshLayout.finishRefreshing();
                                isRefresh = true;
                            }
                        } else {
                            // Code 200 without datas: both indicators are stopped because either
                            // gesture could have started the request, and page and the flag stay
                            // as they were.
                            refreshLayout.finishLoadmore();
                            refreshLayout.finishRefreshing();
                        }
                    } else {
                        // A failed load-more undoes the page increment so the next load-more asks
                        // for the same page again; e.g. page 3 fails, page goes back to 2, and the
                        // next pull requests 3 again.
                        if (isRefresh) {
                            page -= 1;
                        }
                        isRefresh = false;
                        refreshLayout.finishLoadmore();
                        refreshLayout.finishRefreshing();
                    }
                }
            }

            @Override
            public void onError(String info, Exception e) {
                if (!isonDestroy) {
                    if (isRefresh) {
                        page -= 1;
                    }
                    isRefresh = false;//如果刷新出错将加载更多设为false
                    if (refreshLayout != null) {
                        refreshLayout.finishLoadmore();
                        refreshLayout.finishRefreshing();
                    }
                    hideProgress();
                    if (!TextUtils.isEmpty(info)) {
                        toast(info);
                    }
                }
            }
        });
    }

    //点赞+1
    private void addLike() {
        showProgress();
        final String likeId = id;
        final HashMap<String, String> params = new HashMap<>();
        params.put("id", likeId);//内容Id
        params.put("type", type);
        NetworkManager.INSTANCE.post(Apis.getAddLike, params, new NetworkManager.OnRequestCallBack<String>() {
            @Override
            public void onSuccess(String response) {
                if (!isonDestroy) {
                    CommonBean commonBean = GsonUtils.jsonToBean(response, CommonBean.class);
                    if (commonBean != null && commonBean.getCode() == 200) {
                        // Shows the message text the server returns in datas.
                        toast(commonBean.getDatas());
                        //获取适配器数据
                        List<DynamicBean.DatasBean.DataBean> alldata = dynamicAdapter.getData();
                        for (DynamicBean.DatasBean.DataBean dataBean : alldata) {
                            // Rows are matched by id string; the break means only the first
                            // matching row is updated.
                            if (dataBean.getId().equals(likeId)) {
                                dataBean.setHas_like("1");
                                // like_count is kept as a string, so it is parsed, incremented and
                                // written back as text: "7" becomes "8". A value that is not a
                                // decimal integer makes parseInt throw.
                                int likeCount = Integer.parseInt(dataBean.getLike_count());
                                LogCatUtil.e("frank", "likeCount=" + likeCount);
                                dataBean.setLike_count(likeCount + 1 + "");
                                //通知更新
                                dynamicAdapter.notifyDataSetChanged();
                                break;
                            }
                        }
                    }
                    // Progress is hidden for every response, including non-200 codes, which leave
                    // the row unchanged.
                    hideProgress();
                }
            }

            @Override
            public void onError(String info, Exception e) {
                if (!isonDestroy) {
                    toast(info);
                    hideProgress();
                }
            }
        });
    }

    //点赞-1
    private void delLike() {
        showProgress();
        final String likeId = id;
        final HashMap<String, String> params = new HashMap<>();
        params.put("id", likeId);//内容Id
        params.put("type", type);
        NetworkManager.INSTANCE.post(Apis.getDelLike, params, new NetworkManager.OnRequestCallBack<String>() {
            @Override
            public void onSuccess(String response) {
                if (!isonDestroy) {
                    CommonBean commonBean = GsonUtils.jsonToBean(response, CommonBean.class);
                    if (commonBean != null && commonBean.getCode() == 200) {
                        toast(commonBean.getDatas());
                        //获取适配器数据
                        List<DynamicBean.DatasBean.DataBean> alldata = dynamicAdapter.getData();
                        for (DynamicBean.DatasBean.DataBean dataBean : alldata) {
                            if (dataBean.getId().equals(likeId)) {
                                // Mirrors addLike: marks the row unliked and lowers the count,
                                // e.g. "8" becomes "7".
                                dataBean.setHas_like("0");
                                int likeCount = Integer.parseInt(dataBean.getLike_count());
                                dataBean.setLike_count(likeCount - 1 + "");
                                //通知更新
                                dynamicAdapter.notifyDataSetChanged();
                                break;
                            }
                        }
                    }
                    hideProgress();
                }
            }

            @Override
            public void onError(String info, Exception e) {
                if (!isonDestroy) {
                    toast(info);
                    hideProgress();
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(DynamicAreaIDEvent event) {
        // startRefresh goes through the pull-down path in onRefresh, so page resets to 1 and this
        // new area_id is sent.
        area_id = event.getAreaid();
        refreshLayout.startRefresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshEvent(DynamicRefreshEvent event) {
        // Only events whose flag is true reload the list; the others are ignored.
        if (event.isRefresh()) {
            refreshLayout.startRefresh();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getItemId(DynamicIDEvent event) {
        // Kept in a field; addLike and delLike copy it when they start, so a newer event does not
        // change which item an earlier response updates.
        id = event.getId();
        // has_like "0" means the item is not liked yet, so the tap adds a like; any other value
        // removes it.
        if (event.getHas_like().equals("0")) {
            addLike();
        } else {
            delLike();
        }
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Set before unbinding so callbacks that arrive later skip the released views.
        isonDestroy = true;
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }


}
