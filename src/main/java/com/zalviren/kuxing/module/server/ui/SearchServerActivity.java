/*
 * Screen with two swipeable tabs, one for searching services and one for searching people.
 * initListener puts the two fragments into an XViewPager through MyPagerAdapter, styles the tab
 * strip and links it to the pager. The back button finishes the activity.
 */
package com.zalviren.kuxing.module.server.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.zalviren.kuxing.R;
import com.zalviren.kuxing.module.base.BaseActivity;
import com.zalviren.kuxing.module.dynamic.adapter.MyPagerAdapter;
import com.zalviren.kuxing.weiget.XViewPager;

import java.util.ArrayList;
import java.util.List;

public class SearchServerActivity extends BaseActivity {

    @BindView(R.id.server_search_tabs)
    SlidingTabLayout tabs;
    @BindView(R.id.server_search_view_pager)
    XViewPager viewPager;
    /**
     * Tab titles, in the same order as the fragments built in getFragments, so each label matches
     * its page.
     */
    private final String[] titles = {"搜服务", "搜人"};
    private List<Fragment> fragments;
    @BindView(R.id.search_server_tab_layout)
    RelativeLayout tabLayout;

    @Override
    protected int getResultId() {
        return R.layout.activity_server_search;
    }

    @Override
    protected void initListener() {
        viewPager.setAdapter(new MyPagerAdapter(getSupportFragmentManager(), getFragments(), titles));
        // Red indicator, light gray text for unselected tabs and white for the selected one;
        // setViewPager needs the pager's adapter, so it is called after setAdapter.
        tabs.setIndicatorColor(getResources().getColor(R.color.red));

        tabs.setTextUnselectColor(getResources().getColor(R.color.lightgray));
        tabs.setTextSelectColor(getResources().getColor(R.color.white));
        tabs.setViewPager(viewPager);
    }

    /**
     * Creates new fragment instances on each call and replaces the fragments field; index 0 is the
     * service search and index 1 the people search.
     */
    private List<Fragment> getFragments() {
        fragments = new ArrayList<>();
        Fragment listFragment = new SearchServerFragment();
        Fragment gridViewFragment = new SearchPeopleFragment();
        fragments.add(listFragment);
        fragments.add(gridViewFragment);
        return fragments;
    }

    @Override
    @OnClick({R.id.server_search_back})
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.server_search_back:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the annotated views and the back-button click handler to this activity.
        ButterKnife.bind(this);
    }
}
