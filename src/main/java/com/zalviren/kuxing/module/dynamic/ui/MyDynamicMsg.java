/*
 * Shows the user's dynamic messages from the message endpoint, ten per page, in the same layout as
 * MyDynamicList, backed by MyDynamicMsgAdapter. initView loads page 1 directly, then pull-down
 * reloads from page 1 and pull-up appends the next page, with isRefresh choosing between appending
 * and replacing. A failed load-more, whether the server rejects it by code or the network fails,
 * steps page back so the same page is asked for again.
 */
package com.zalviren.kuxing.module.dynamic.ui;

import android.content.Context;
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

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zalviren.kuxing.R;
import com.zalviren.kuxing.contant.Apis;
import com.zalviren.kuxing.module.base.BaseActivity;
import com.zalviren.kuxing.module.dynamic.adapter.MyDynamicMsgAdapter;
import com.zalviren.kuxing.module.dynamic.entity.MyDynamicMsgBean;
import com.zalviren.kuxing.net.NetworkManager;
import com.zalviren.kuxing.utils.GsonUtils;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.progresslayout.ProgressLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 我的动态消息
 */

public class MyDynamicMsg extends BaseActivity {

    private Context context;
    BaseQuickAdapter dynamicAdapter;

    /**
     * Ten items per request; page is 1-based and sent as curpage.
     */
    private int size=10;
    private int page =1;

    /**
     * True means the pending reply is a load-more page to append; false means it replaces the
     * list.
     */
    private boolean isRefresh=false;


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
    private String id;
    List<MyDynamicMsgBean.DatasBean.DataBean> dynamicList=new ArrayList<>();

    @Override
    protected int getResultId() {
        // Same layout as MyDynamicList, so the same title bar and list views are bound.
        return R.layout.activity_my_dynamic_list;
    }

    @Override
    protected void initView() {

        context=this;
        txtTitle.setText(R.string.my_dynamic_msg);
        imgbtnGoback.setVisibility(View.VISIBLE);

        LinearLayoutManager rvMannager = new LinearLayoutManager(context);
        rvMannager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(rvMannager);
        dynamicAdapter=new MyDynamicMsgAdapter(context,dynamicList);
        mRecyclerView.setAdapter(dynamicAdapter);
        // The first page is requested directly, before the listener is attached, using the initial
        // page 1 and isRefresh false.
        getDynamicList();
        refreshLayout.setHeaderView(new ProgressLayout(context));
        refreshLayout.setTargetView(mRecyclerView);
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                page=1;
                isRefresh=false;
                getDynamicList();

            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                isRefresh=true;
                page++;
                getDynamicList();
            }
        });
    }

    @Override
    protected void initListener() {

    }
    /**
     * Only the back icon is handled; taps from any other view do nothing.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.imgbtn_goback:
                finish();
                break;

        }

    }
    private void getDynamicList(){
        HashMap<String, String> params = new HashMap<>();
        params.put("size", String.valueOf(size));
        params.put("curpage", String.valueOf(page));
        NetworkManager.INSTANCE.post(Apis.getMyDynamicMsg, params, new NetworkManager.OnRequestCallBack<String>() {
            @Override
            public void onSuccess(String response) {
                MyDynamicMsgBean data= GsonUtils.jsonToBean(response,MyDynamicMsgBean.class);
                if (data!=null&&data.getCode()==200){
                    // On code 200 it appends or replaces per isRefresh, then flips the flag; the
                    // next pull sets it explicitly anyway.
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
                    // A rejected load-more steps page back, e.g. from 4 to 3, so the next pull-up
                    // asks for page 4 again.
                    if (isRefresh) page--;
                    refreshLayout.finishLoadmore();
                    refreshLayout.finishRefreshing();
                }
            }

            @Override
            public void onError(String error, Exception e) {
                refreshLayout.finishLoadmore();
                refreshLayout.finishRefreshing();
                // Same step-back on a network failure; the flag is then reset to false before the
                // error is shown.
                if (isRefresh) page--;
                isRefresh=false;
                toast(error);
                hideProgress();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields to this activity after the base onCreate has run.
        ButterKnife.bind(this);
    }
}
