/*
 * Shows a titled screen with a three-tab strip over a pager. initView gives the pager an adapter
 * built from the fragments and labels, styles the tabs and links the strip to the pager. Tab i
 * shows titles[i] over the i-th fragment that getFragments() returns.
 */
package com.zalviren.kuxing.module.mine.ui;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;
import com.zalviren.kuxing.R;
import com.zalviren.kuxing.module.base.BaseActivity;
import com.zalviren.kuxing.module.dynamic.adapter.MyPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 流量分析: tabs with the flow of my services, the visitors of my page and my fans.
 */
public class FlowAnalysisActivity extends BaseActivity {

    @BindView(R.id.imgbtn_goback)
    ImageView imgbtnGoback;
    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.flow_tabs)
    SlidingTabLayout flowTabs;
    @BindView(R.id.flow_view_pager)
    ViewPager flowViewPager;

    /**
     * Order must match getFragments().
     */
    private final String[] titles = {"服务", "访客", "粉丝"};

    @Override
    protected int getResultId() {
        return R.layout.activity_flow_analysis;
    }

    @Override
    protected void initView() {
        imgbtnGoback.setVisibility(View.VISIBLE);
        txtTitle.setText(R.string.flow_analysis);
        // The adapter gets the fragments and the titles together, so the services fragment is
        // first and the fans fragment is last.
        flowViewPager.setAdapter(new MyPagerAdapter(getSupportFragmentManager(), getFragments(), titles));
        flowTabs.setIndicatorColor(getResources().getColor(R.color.red));
        flowTabs.setTextUnselectColor(getResources().getColor(R.color.tab_un_select_color));
        flowTabs.setTextSelectColor(getResources().getColor(R.color.red));
        flowTabs.setTabSpaceEqual(true);
        // The strip is linked after the adapter is set because it builds its tabs from the pager's
        // adapter.
        flowTabs.setViewPager(flowViewPager);
        // With three pages, a limit of 3 keeps every fragment alive, so switching tabs does not
        // recreate them or reload their lists.
        flowViewPager.setOffscreenPageLimit(titles.length);
    }

    /**
     * Each call creates new fragment instances, so it is called once, from initView.
     */
    private List<Fragment> getFragments() {
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new ServerFlowFragmen());
        fragments.add(PersonalVisitorFragment.newInstance(1));//访客
        fragments.add(PersonalVisitorFragment.newInstance(2));//粉丝
        return fragments;
    }

    @Override
    protected void initListener() {
    }

    @Override
    public void onClick(View v) {
        // Only the back button is handled; any other id falls through and does nothing.
        switch (v.getId()) {
            case R.id.imgbtn_goback:
                finish();
                break;
        }
    }
}
