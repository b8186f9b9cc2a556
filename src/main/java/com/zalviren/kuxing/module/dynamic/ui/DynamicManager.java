/*
 * Builds the posts tab screen once per view: onCreateView inflates and binds the layout, then
 * initView fills the title bar, attaches a two-page pager to the sliding tabs and starts one
 * area-list request. The parsed area list is cached in areaData and used only when the area button
 * is tapped, to build a drop-down. A pick from that drop-down relabels the button and is broadcast
 * over the default EventBus rather than passed to the pages directly. The isonDestroy flag, set in
 * onDestroyView, keeps the request callbacks from acting once the bound views are gone.
 */
package com.zalviren.kuxing.module.dynamic.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.flyco.tablayout.SlidingTabLayout;
import com.zalviren.kuxing.R;
import com.zalviren.kuxing.contant.Apis;
import com.zalviren.kuxing.eventbus.Dynamic.DynamicAreaIDEvent;
import com.zalviren.kuxing.module.base.BaseFragment;
import com.zalviren.kuxing.module.dynamic.adapter.MyPagerAdapter;
import com.zalviren.kuxing.module.main.entity.AreaBean;
import com.zalviren.kuxing.net.NetworkManager;
import com.zalviren.kuxing.utils.GsonUtils;
import com.zalviren.kuxing.utils.UserUtils;
import com.zalviren.kuxing.utils.ui.UIHelper;
import com.zalviren.kuxing.weiget.popupwindown.AreaPopupWindow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 动态: the posts tab of the main screen. It pages the all-posts and followed-posts lists, lets the
 * user pick an area for the lists (posted as DynamicAreaIDEvent), and leads to publishing a post
 * and to the user's own posts; both of those need a login.
 */
public class DynamicManager extends BaseFragment {

    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.btn_area)
    TextView btnArea;
    @BindView(R.id.btn_my_dynamic)
    TextView btnMyDynamic;
    @BindView(R.id.imgv_title_right)
    ImageView imgvTitleRight;
    @BindView(R.id.dynamic_tabs)
    SlidingTabLayout dynamicTabs;
    @BindView(R.id.dynamic_view_pager)
    ViewPager dynamicViewPager;
    Unbinder unbinder;

    /**
     * Taken from getActivity() when the view is created; used for intents, the popup and the login
     * check.
     */
    private Context context;

    /**
     * Order must match getFragments(): index 0 is all posts, index 1 the followed ones.
     */
    private final String[] titles = {"全部", "关注"};

    /**
     * Loaded area list; while it is null the area button does nothing.
     */
    private AreaBean areaData;

    /**
     * Set in onDestroyView so a late area response touches no unbound view.
     */
    private boolean isonDestroy;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false; the fragment manager adds the returned view to the
        // container.
        View view = inflater.inflate(R.layout.fragment_dynamic_manager, container, false);
        context = getActivity();
        // Binding must come before initView, which reads the bound fields.
        unbinder = ButterKnife.bind(this, view);
        // Reset here because the same fragment can create a new view after an earlier
        // onDestroyView set the flag.
        isonDestroy = false;
        initView();
        return view;
    }

    private void initView() {
        txtTitle.setText(R.string.dynamic);
        btnArea.setVisibility(View.VISIBLE);
        imgvTitleRight.setVisibility(View.VISIBLE);
        imgvTitleRight.setImageResource(R.mipmap.ic_public_dynamic);

        // The child fragment manager ties the page fragments' lifecycle to this fragment rather
        // than to the activity.
        dynamicViewPager.setAdapter(new MyPagerAdapter(getChildFragmentManager(), getFragments(), titles));
        dynamicTabs.setIndicatorColor(getResources().getColor(R.color.red));
        dynamicTabs.setTextUnselectColor(getResources().getColor(R.color.tab_un_select_color));
        dynamicTabs.setTextSelectColor(getResources().getColor(R.color.red));
        dynamicTabs.setTabSpaceEqual(true);
        // The pager must already have its adapter here; the tab strip takes its tab count and
        // labels from it.
        dynamicTabs.setViewPager(dynamicViewPager);

        // Fired once per view; if it fails, areaData stays null and the area button stays inert
        // until the view is recreated.
        getAreaList();
    }

    private List<Fragment> getFragments() {
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new AllFragment());
        fragments.add(new MyAttenFragment());
        return fragments;
    }

    private void getAreaList() {
        NetworkManager.INSTANCE.get(Apis.getAreaList, new HashMap<String, String>(), new NetworkManager.OnRequestCallBack<String>() {
            @Override
            public void onSuccess(String response) {
                if (!isonDestroy) {
                    // If this yields null or a bean without datas, onClick treats the list as not
                    // loaded.
                    areaData = GsonUtils.jsonToBean(response, AreaBean.class);
                }
            }

            @Override
            public void onError(String error, Exception e) {
                // An empty error text shows no toast.
                if (!isonDestroy && !TextUtils.isEmpty(error)) {
                    toast(error);
                }
            }
        });
    }

    /**
     * The chosen area is shown on the button and sent to both lists, which reload from page 1.
     */
    AreaPopupWindow.AreaCallBack areaCallBack = new AreaPopupWindow.AreaCallBack() {
        @Override
        public void areaCallBack(AreaBean.DatasBean info) {
            // The region id goes out as an event so both pages can react without this fragment
            // holding references to them.
            btnArea.setText(info.getRegion_name());
            EventBus.getDefault().post(new DynamicAreaIDEvent(info.getRegion_id()));
        }
    };

    @Override
    @OnClick({R.id.btn_area, R.id.btn_my_dynamic, R.id.imgv_title_right})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_area:
                // Ignores taps until a parsed list with datas exists, for example while the
                // request is still in flight.
                if (areaData == null || areaData.getDatas() == null) {
                    return;
                }
                // A new popup is built on each tap; the callback is attached right after showing,
                // before the user can pick.
                AreaPopupWindow areaListView = new AreaPopupWindow(context, areaData.getDatas());
                areaListView.showAsDropDownp1(v);
                areaListView.setAreaCallBack(areaCallBack);
                break;
            case R.id.btn_my_dynamic://我的动态
                // Both post actions share the same gate: a logged-in user gets the screen, anyone
                // else the login screen.
                if (isLogin()) {
                    startActivity(new Intent(context, MyDynamicList.class));
                } else {
                    UIHelper.go2LoginActivity(context);
                }
                break;
            case R.id.imgv_title_right://发布动态
                if (isLogin()) {
                    startActivity(new Intent(context, PublicDynamic.class));
                } else {
                    UIHelper.go2LoginActivity(context);
                }
                break;
        }
    }

    private boolean isLogin() {
        // Logged in means a stored user key that is non-null and non-empty.
        return UserUtils.getUserKey(context) != null && UserUtils.getUserKey(context).length() > 0;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Set before unbinding so a response delivered after this sees the flag and leaves the
        // nulled views alone.
        isonDestroy = true;
        unbinder.unbind();
        // Dropped so the next view loads the list again instead of reusing this one.
        areaData = null;
    }
}
