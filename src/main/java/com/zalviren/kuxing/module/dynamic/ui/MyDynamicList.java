/*
 * Lists the current user's posts from the dynamic-list endpoint, ten per page, in a
 * pull-to-refresh RecyclerView backed by MyDenamicListAdapter. initView loads page 1 directly,
 * then wires pull-down to reload from page 1 and pull-up to append the next page. The isRefresh
 * flag chooses between appending and replacing in the shared response handler. Like toggles arrive
 * as MyDynamicListEvent over EventBus, and after a successful like or unlike the whole list is
 * reloaded rather than patched. The back icon closes the screen and the right title icon opens the
 * messages screen.
 */
package com.zalviren.kuxing.module.dynamic.ui;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zalviren.kuxing.R;
import com.zalviren.kuxing.contant.Apis;
import com.zalviren.kuxing.eventbus.Dynamic.MyDynamicListEvent;
import com.zalviren.kuxing.module.base.BaseActivity;
import com.zalviren.kuxing.module.common.entity.CommonBean;
import com.zalviren.kuxing.module.dynamic.adapter.MyDenamicListAdapter;
import com.zalviren.kuxing.module.dynamic.entity.DynamicBean;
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的动态
 */

public class MyDynamicList extends BaseActivity {


    @BindView(R.id.rl_top_bg)
    RelativeLayout rlTopBg;
    @BindView(R.id.imgbtn_goback)
    ImageView imgbtnGoback;
    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.btn_title_right)
    Button btnTitleRight;
    @BindView(R.id.iv_right_tip)
    ImageView ivRightTip;
    @BindView(R.id.btn_area)
    TextView btnArea;
    @BindView(R.id.tv_register)
    TextView tvRegister;
    @BindView(R.id.refreshLayout)
    TwinklingRefreshLayout refreshLayout;
    @BindView(R.id.dynamic_list)
    RecyclerView mRecyclerView;
    @BindView(R.id.imgv_title_right)
    ImageView imgvTitleRight;

    private Context context;
    BaseQuickAdapter dynamicAdapter;

    private int size=10;
    private int page =1;
    private String id;
    /**
     * Sent as the type parameter with every like and unlike request.
     */
    private String type="2";
    /**
     * True means the pending reply is a load-more page to append; false means it replaces the
     * list.
     */
    private boolean isRefresh=false;

    List<DynamicBean.DatasBean.DataBean> dynamicList=new ArrayList<>();
    /**
     * Layout handed to BaseActivity; MyDynamicMsg reuses the same layout.
     */
    @Override
    protected int getResultId() {
        return R.layout.activity_my_dynamic_list;
    }

    @Override
    protected void initView() {
        context=this;
        // Paired with the unregister in onDestroy, so the like handler lives as long as the
        // activity.
        EventBus.getDefault().register(this);
        txtTitle.setText(R.string.my_dynamic);
        imgbtnGoback.setVisibility(View.VISIBLE);
        // The right icon gets the message image; onClick sends its taps to the messages screen.
        imgvTitleRight.setVisibility(View.VISIBLE);
        imgvTitleRight.setImageResource(R.mipmap.ic_msg);

        LinearLayoutManager rvMannager = new LinearLayoutManager(context);
        rvMannager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(rvMannager);
        dynamicAdapter=new MyDenamicListAdapter(context,dynamicList);
        mRecyclerView.setAdapter(dynamicAdapter);

        // The first page is requested directly, before the listener is attached, using the initial
        // page 1 and isRefresh false.
        initDynamicList();
        refreshLayout.setHeaderView(new ProgressLayout(context));
        refreshLayout.setTargetView(mRecyclerView);
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                page=1;
                isRefresh=false;
                initDynamicList();

            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                isRefresh=true;
                page++;
                initDynamicList();
            }
        });
    }
    private void initDynamicList(){

        HashMap<String, String> params = new HashMap<>();
        params.put("size", String.valueOf(size));
        params.put("curpage", String.valueOf(page));
        // uid is added only when a user id is stored; otherwise the request carries size and
        // curpage alone.
        if (!TextUtils.isEmpty(UserUtils.getUserId(context))){
            params.put("uid", UserUtils.getUserId(context));
        }
        NetworkManager.INSTANCE.post(Apis.getDynamicList, params, new NetworkManager.OnRequestCallBack<String>() {
            @Override
            public void onSuccess(String response) {
                DynamicBean data= GsonUtils.jsonToBean(response,DynamicBean.class);
                if (data!=null&&data.getCode()==200){
                    if (data.getDatas()!=null){
                        // After an append the flag drops to false, and after a replacement it goes
                        // to true; each pull sets it again before requesting.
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

            @Override
            public void onError(String error, Exception e) {
                // A failed load-more undoes its page++, so the next pull-up asks for the same page
                // again; e.g. page 3 fails, page returns to 2, and the next pull-up requests 3.
                if (isRefresh){
                    page--;
                }
                isRefresh=false;
                refreshLayout.finishLoadmore();
                refreshLayout.finishRefreshing();
                hideProgress();
                if (!TextUtils.isEmpty(error)){
                    toast(error);
                }
            }

        });
    }

    /**
     * has_like "0" calls addLike and any other value calls delLike; id is stored first because
     * both requests read the field.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getItemId(MyDynamicListEvent event){
        id=event.getId();
        if (event!=null){
            if (event.getHas_like().equals("0")){
                addLike();
            }else {
                delLike();
            }
        }
    }
    /**
     * On code 200 it shows the server message and restarts the refresh, which reloads from page 1
     * so that like state and counts come from the server.
     */
    private void addLike(){
        showProgress();
        HashMap<String, String> params = new HashMap<>();
        params.put("id", id);
        params.put("type", type);

        NetworkManager.INSTANCE.post(Apis.getAddLike, params, new NetworkManager.OnRequestCallBack<String>() {
            @Override
            public void onSuccess(String response) {
                CommonBean data = GsonUtils.jsonToBean(response, CommonBean.class);
                if (data != null && data.getCode() == 200) {
                    toast(data.getDatas());
                    refreshLayout.startRefresh();
                }
                hideProgress();
            }

            @Override
            public void onError(String error, Exception e) {
                toast(error);
                hideProgress();
            }
        });
    }
    /**
     * Unlike counterpart of addLike; success also reloads the whole list.
     */
    private void delLike(){
        showProgress();
        HashMap<String, String> params = new HashMap<>();
        params.put("id", id);
        params.put("type", type);

        NetworkManager.INSTANCE.post(Apis.getDelLike, params, new NetworkManager.OnRequestCallBack<String>() {
            @Override
            public void onSuccess(String response) {
                CommonBean data=GsonUtils.jsonToBean(response,CommonBean.class);
                if (data!=null&&data.getCode()==200){
                    toast(data.getDatas());
                    refreshLayout.startRefresh();
                }
                hideProgress();
            }

            @Override
            public void onError(String error, Exception e) {
                toast(error);
                hideProgress();
            }
        });
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    @OnClick({R.id.imgbtn_goback,R.id.imgv_title_right})
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.imgbtn_goback:
                finish();
                break;
            case R.id.imgv_title_right:
                UIHelper.go2MyDynamicMsg(context);
                break;
        }
    }
}
