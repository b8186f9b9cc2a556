/*
 * Shows the user's service listings in two tabs, each backed by its own fragment in a custom pager
 * linked to a sliding tab strip. initView builds the pager, styles the tabs and picks the starting
 * tab from the intent, and the back view closes the screen.
 */
package com.zalviren.kuxing.module.mine.ui;

import android.support.v4.app.Fragment;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.zalviren.kuxing.R;
import com.zalviren.kuxing.module.base.BaseActivity;
import com.zalviren.kuxing.module.dynamic.adapter.MyPagerAdapter;
import com.zalviren.kuxing.utils.ViewUtil;
import com.zalviren.kuxing.weiget.XViewPager;

import java.util.ArrayList;
import java.util.List;

public class MyServerActivity extends BaseActivity {

    @BindView(R.id.my_server_tabs)
    SlidingTabLayout myServerTabs;
    @BindView(R.id.my_server_view_pager)
    XViewPager myServerViewPager;

    /**
     * Titles pair with the fragments from getFragments by index, so both lists must keep the same
     * order and count.
     */
    private final String[] titles = {"已上架", "已下架"};
    private List<Fragment> fragments;

    @Override
    protected int getResultId() {
        return R.layout.activity_my_server;
    }

    @Override
    protected void initView() {
        myServerViewPager.setAdapter(new MyPagerAdapter(getSupportFragmentManager(), getFragments(), titles));
        myServerTabs.setIndicatorColor(getResources().getColor(R.color.red));
        myServerTabs.setTextUnselectColor(getResources().getColor(R.color.tab_un_select_color));
        myServerTabs.setTextSelectColor(getResources().getColor(R.color.red));
        myServerTabs.setTabPadding(ViewUtil.dp2px(this, 10));
        myServerTabs.setViewPager(myServerViewPager);
        // Intent extra "type" 1 starts on the second tab and 0 or an absent extra on the first;
        // any other value leaves the pager at its initial page.
        if (getIntent().getIntExtra("type", 0) == 0) {
            myServerViewPager.setCurrentItem(0);
        } else if (getIntent().getIntExtra("type", 0) == 1) {
            myServerViewPager.setCurrentItem(1);
        }
    }

    /**
     * Creates new fragment instances on every call and also stores the list in fragments.
     */
    private List<Fragment> getFragments() {
        fragments = new ArrayList<>();
        Fragment onSellFragment = new OnSaleFragment();
        Fragment offSellFragment = new OffSaleFragment();
        fragments.add(onSellFragment);
        fragments.add(offSellFragment);
        return fragments;
    }

    @Override
    protected void initListener() {
    }

    /**
     * Reached through the click binding on the back view; the base handler runs first, then the
     * back view finishes the activity.
     */
    @Override
    @OnClick(R.id.server_filter_back)
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.server_filter_back:
                finish();
                break;
        }
    }
}
