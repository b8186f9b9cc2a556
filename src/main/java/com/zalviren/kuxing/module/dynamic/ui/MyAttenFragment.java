/*
 * Shows the followed items in a fragment, loading them a page at a time from the favorites
 * endpoint into a MyAttenAdapter inside a pull-to-refresh layout. Pull-down resets page to 1 and
 * replaces the list, pull-up increments page and appends, and the isRefresh flag tells the shared
 * response handler which of the two to do. EventBus events drive the rest: an area change reloads
 * with an area_id filter, a refresh event reloads, and an item event toggles a like whose response
 * patches the matching row in place. onDestroyView raises isonDestroy so that late network
 * callbacks leave the unbound views alone.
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
import com.zalviren.kuxing.R;
import com.zalviren.kuxing.contant.Apis;
import com.zalviren.kuxing.eventbus.Dynamic.DynamicAreaIDEvent;
import com.zalviren.kuxing.eventbus.Dynamic.DynamicRefreshEvent;
import com.zalviren.kuxing.eventbus.Dynamic.MyAttenEvent;
import com.zalviren.kuxing.module.base.BaseFragment;
import com.zalviren.kuxing.module.common.entity.CommonBean;
import com.zalviren.kuxing.module.dynamic.adapter.MyAttenAdapter;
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

/**
 * 我的关注
 */
public class MyAttenFragment extends BaseFragment {


    /**
     * ButterKnife injects both views in onCreateView and unbinder.unbind() clears them in
     * onDestroyView, so they are usable only between those two calls.
     */
    @BindView(R.id.dynamic_list)
    RecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    TwinklingRefreshLayout refreshLayout;

    private Context context;
    BaseQuickAdapter dynamicAdapter;

    /**
     * Sent as size and curpage; page is 1-based, goes back to 1 on pull-down and up by one on each
     * pull-up.
     */
    private int size=10;
    private int page =1;
    /**
     * Target item for addLike/delLike, written by getItemId just before either call and read again
     * when the response arrives to find the row.
     */
    private String id;
    private String type="2";
    Unbinder unbinder;
    /**
     * Despite the name, true means the pending reply is a load-more page to append and false means
     * a first page that replaces the list; the refresh listener sets it before every request.
     */
    private boolean isRefresh=false;
    /**
     * Optional area filter from DynamicAreaIDEvent; when null or empty, no area_id parameter is
     * sent.
     */
    private String area_id;
    List<DynamicBean.DatasBean.DataBean> dynamicList=new ArrayList<>();
    private boolean isonDestroy;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dynamic_all, container, false);
        context=getActivity();
        unbinder= ButterKnife.bind(this, view);
        // Registered here and unregistered in onDestroyView, so the @Subscribe handlers run only
        // while this view exists.
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // With no connection, initView is skipped, so no adapter or refresh listener is set up and
        // no request is sent for this view.
        boolean online=NetUtils.isOnline(getActivity());
        if (online){
            initView();
        }else {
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
        dynamicAdapter=new MyAttenAdapter(getActivity(),dynamicList);
        mRecyclerView.setAdapter(dynamicAdapter);

        refreshLayout.setHeaderView(new ProgressLayout(context));
        refreshLayout.setTargetView(mRecyclerView);
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // Pull-down: restart at page 1 and mark the reply as a replacement.
                page=1;
                isRefresh=false;
                initDynamicList();

            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                // Pull-up: ask for the next page, e.g. page 2 after the first load, and mark the
                // reply for appending.
                isRefresh=true;
                page++;
                initDynamicList();
            }
        });
        // Cleared so that callbacks for this view are accepted; startRefresh then runs the
        // onRefresh above, which is how the first page gets loaded.
        isonDestroy=false;
        refreshLayout.startRefresh();
    }

    /**
     * Requests one page of favorites using the current size, curpage and area_id (when one is set). isRefresh decides whether
     * the result appends or replaces.
     */
    private void initDynamicList(){

        HashMap<String, String> params = new HashMap<>();
        params.put("size", String.valueOf(size));
        params.put("curpage", String.valueOf(page));
        if (!TextUtils.isEmpty(area_id)) {
            params.put("area_id", area_id);
        }

        NetworkManager.INSTANCE.post(Apis.getFavoritesList, params, new NetworkManager.OnRequestCallBack<String>() {
            @Override
            public void onSuccess(String response) {
                // Skips all handling once onDestroyView has run, because refreshLayout and the
                // list views are unbound by then.
                if (!isonDestroy){
                    DynamicBean data= GsonUtils.jsonToBean(response,DynamicBean.class);
                    // Only a parsed reply with code 200 and non-null datas touches the list; every
                    // other outcome just closes both indicators.
                    if (data!=null&&data.getCode()==200){
                        if (data.getDatas()!=null){
                            // After an append the flag drops to false, and after a replacement it
                            // goes to true; the next pull sets it explicitly anyway.
                            if (isRefresh){
                                dynamicAdapter.addData(data.getDatas().getData());
                                refreshLayout.finishLoadmore();
                                isRefresh=false;
                            }else {
                                dynamicAdapter.setNewData(data.getDatas().getData());
                                refreshLayout.finishRefreshing();
                                isRefresh=true;
                            }
                        }else {
                            refreshLayout.finishLoadmore();
                            refreshLayout.finishRefreshing();
                        }
                    }else {
                        refreshLayout.finishLoadmore();
                        refreshLayout.finishRefreshing();
                    }
                }

            }

            @Override
            public void onError(String error, Exception e) {
                // Resets the flag, closes both indicators and the progress dialog, and toasts the
                // message only when it is non-empty.
                if (!isonDestroy){
                    isRefresh=false;
                    refreshLayout.finishLoadmore();
                    refreshLayout.finishRefreshing();
                    hideProgress();
                    if (!TextUtils.isEmpty(error)){
                        toast(error);
                    }
                }

            }

        });
    }

    /**
     * Likes the item in id with type; on code 200 it shows the server's datas text and updates
     * only the first row whose id matches, setting has_like to "1" and raising like_count, e.g.
     * "5" becomes "6". hideProgress runs for any parsed reply.
     */
    private void addLike(){
        showProgress();
        HashMap<String, String> params = new HashMap<>();
        params.put("id", id);
        params.put("type", type);

        NetworkManager.INSTANCE.post(Apis.getAddLike, params, new NetworkManager.OnRequestCallBack<String>() {
            @Override
            public void onSuccess(String response) {
                if (!isonDestroy) {
                    CommonBean data = GsonUtils.jsonToBean(response, CommonBean.class);
                    if (data != null && data.getCode() == 200) {
                        toast(data.getDatas());
                        List<DynamicBean.DatasBean.DataBean>alldata=dynamicAdapter.getData();
                        for (DynamicBean.DatasBean.DataBean item:alldata) {
                            if (item.getId().equals(id)){
                                item.setHas_like("1");
                                // like_count is stored as a string, so it must hold a decimal int;
                                // otherwise parseInt throws NumberFormatException.
                                int like=Integer.parseInt(item.getLike_count());
                                item.setLike_count((like+1)+"");
                                dynamicAdapter.notifyDataSetChanged();
                                break;
                            }
                        }
                    }
                    hideProgress();
                }
            }

            @Override
            public void onError(String error, Exception e) {
                if (!isonDestroy) {
                    toast(error);
                    hideProgress();
                }
            }
        });
    }
    /**
     * Unlike counterpart of addLike on the delete endpoint: sets has_like to "0" and lowers
     * like_count, e.g. "6" becomes "5".
     */
    private void delLike(){
        showProgress();
        HashMap<String, String> params = new HashMap<>();
        params.put("id", id);
        params.put("type", type);

        NetworkManager.INSTANCE.post(Apis.getDelLike, params, new NetworkManager.OnRequestCallBack<String>() {
            @Override
            public void onSuccess(String response) {
                if (isonDestroy) return;
                CommonBean data=GsonUtils.jsonToBean(response,CommonBean.class);
                if (data!=null&&data.getCode()==200){
                    toast(data.getDatas());
                    List<DynamicBean.DatasBean.DataBean>alldata=dynamicAdapter.getData();
                    for (DynamicBean.DatasBean.DataBean item:alldata) {
                        if (item.getId().equals(id)){
                            item.setHas_like("0");
                            int like=Integer.parseInt(item.getLike_count());
                            item.setLike_count((like-1)+"");
                            dynamicAdapter.notifyDataSetChanged();
                            break;
                        }
                    }
                }
                hideProgress();
            }

            @Override
            public void onError(String error, Exception e) {
                if (isonDestroy) return;
                toast(error);
                hideProgress();
            }
        });
    }
    /**
     * Runs on the main thread because it touches refreshLayout; storing the area first means the
     * restarted refresh reloads page 1 with the new area_id.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(DynamicAreaIDEvent event) {
        area_id=event.getAreaid();
        refreshLayout.startRefresh();
    }
    @Override
    public void onClick(View view) {
    }
     /**
      * Reloads only when the event's flag is true.
      */
     @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshEvent(DynamicRefreshEvent event){
        if (event.isRefresh()){
            refreshLayout.startRefresh();
        }

    }

    /**
     * has_like "0" means not yet liked, so it calls addLike; any other value calls delLike. The id
     * is stored first because both requests read it from the field.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getItemId(MyAttenEvent event){
        id=event.getId();
        if (event!=null){
            if (event.getHas_like().equals("0")){
                addLike();
            }else {
                delLike();
            }
        }
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Raised before unbinding, so any response that arrives afterwards returns early instead
        // of touching cleared views.
        isonDestroy=true;
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }
}
