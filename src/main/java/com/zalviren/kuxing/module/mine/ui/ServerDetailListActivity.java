/*
 * Shows four tabbed lists for one service: visits, favourites, orders and shares. The goods id and
 * name arrive as intent extras. The name becomes the title, and the id is passed to each tab's
 * fragment through its newInstance. The tabs are joined to a ViewPager that is fed by
 * MyPagerAdapter with matching fragment and title lists.
 */
package com.zalviren.kuxing.module.mine.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.zalviren.kuxing.R;
import com.zalviren.kuxing.module.base.BaseActivity;
import com.zalviren.kuxing.module.dynamic.adapter.MyPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 服务详情列表界面
 */

public class ServerDetailListActivity extends BaseActivity {
    @BindView(R.id.tabs)
    SlidingTabLayout tabs;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.title_tv)
    TextView title_tv;
    /**
     * Intent extra keys that callers must use for the service name and id.
     */
    public static final String GOODS_NAME = "goods_name";
    private String goodsName;
    public static final String GOODS_ID = "goods_id";
    private String goodsID;

    @Override
    protected int getResultId() {
        return R.layout.activity_server_detail_list;
    }

    @Override
    protected void initView() {
        goodsID = getIntent().getStringExtra(GOODS_ID);
        goodsName = getIntent().getStringExtra(GOODS_NAME);
        title_tv.setText(goodsName);
        // Tab titles in the same order as the fragments from getFragments: visits, favourites,
        // orders, shares.
        String mTitles[] = {"访问", "收藏", "下单", "分享"};
        viewPager.setAdapter(new MyPagerAdapter(getSupportFragmentManager(), getFragments(), mTitles));
        tabs.setIndicatorColor(Color.RED);
        tabs.setTextSelectColor(Color.RED);
        tabs.setTextUnselectColor(Color.GRAY);
        tabs.setTabSpaceEqual(true);
        // The tab strip takes its tab count and labels from the pager, so the adapter is set
        // first.
        tabs.setViewPager(viewPager);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // A limit of 4 covers the other three pages, so no tab fragment is destroyed and reloaded
        // when the user switches tabs.
        viewPager.setOffscreenPageLimit(4);
    }

    /**
     * Builds one fragment per tab, each given the same goods id; the list order must match
     * mTitles.
     */
    private List<Fragment> getFragments() {
        List<Fragment> fragments = new ArrayList<>();
        Fragment frg1 = ServerVisitListFragment.newInstance(goodsID);
        Fragment frg2 = ServerCollectionListFragment.newInstance(goodsID);
        Fragment frg3 = ServerPlayOrderListFragment.newInstance(goodsID);
        Fragment frg4 = ServerShareListFragment.newInstance(goodsID);
        fragments.add(frg1);
        fragments.add(frg2);
        fragments.add(frg3);
        fragments.add(frg4);
        return fragments;
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

    }

    /**
     * The back icon closes the screen.
     */
    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }

}
