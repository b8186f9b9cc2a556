package com.zalviren.kuxing.module.main.ui;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.location.AMapLocation;
import com.google.gson.reflect.TypeToken;
import com.im.chatim.ChatManager.EasemobUtil;
import com.im.chatim.event.NewMessageEvent;
import com.im.chatim.util.LogCatUtil;
import com.im.chatim.util.PermissionUtils;
import com.im.chatim.util.ValidateUtils;
import com.zalviren.kuxing.R;
import com.zalviren.kuxing.app.KXApplication;
import com.zalviren.kuxing.contant.Apis;
import com.zalviren.kuxing.helper.RealmUtil;
import com.zalviren.kuxing.module.base.BaseActivity;
import com.zalviren.kuxing.module.dynamic.ui.DynamicManager;
import com.zalviren.kuxing.module.login.entity.PayOrderIdBean;
import com.zalviren.kuxing.module.main.event.MainMessageUpdateEvent;
import com.zalviren.kuxing.module.mine.ui.MineFragment;
import com.zalviren.kuxing.module.msg.entity.NewMessageBean;
import com.zalviren.kuxing.module.msg.event.FansMessageEvent;
import com.zalviren.kuxing.module.msg.event.OrderMessageEvent;
import com.zalviren.kuxing.module.msg.event.SystemMessageEvent;
import com.zalviren.kuxing.module.msg.ui.MsgFragment;
import com.zalviren.kuxing.module.server.ui.ServerFragment;
import com.zalviren.kuxing.module.setting.event.LoginStateChangeEvent;
import com.zalviren.kuxing.net.NetworkManager;
import com.zalviren.kuxing.serverice.UpLoadLocationService;
import com.zalviren.kuxing.utils.GsonUtils;
import com.zalviren.kuxing.utils.LocationUtil;
import com.zalviren.kuxing.utils.Settings;
import com.zalviren.kuxing.utils.UserUtils;
import com.zalviren.kuxing.weiget.BanScrollViewPager;
import com.zalviren.kuxing.weiget.ViewPagerScroller;
import com.lzy.okgo.OkGo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseActivity implements View.OnClickListener {
    private static final int TAB_HOME = 0x0001;

    private static final int TAB_ADVISORY = 0x0002;

    private static final int TAB_LIVE = 0x0003;

    private static final int TAB_LORD = 0x0004;

    private static final int TAB_THOURGHTS = 0x0005;

    @BindView(R.id.rbTabHome)
    RadioButton rbTabHome;
    @BindView(R.id.rbTabAdvisory)
    RadioButton rbTabAdvisory;
    @BindView(R.id.rbTabMall)
    RadioButton rbTabMall;
    @BindView(R.id.rbTabLord)
    RadioButton rbTabLord;
    @BindView(R.id.rbTabThoughts)
    RadioButton rbTabThoughts;
    @BindView(R.id.rgTabBar)
    RadioGroup rgTabBar;
    @BindView(R.id.viewPager)
    BanScrollViewPager viewPager;
    @BindView(R.id.redDotIv)
    ImageView redDotIv;
    private Context context;
    private long mExitTime;
    private static HomeFragment mHomeFragment;
    private static DynamicManager mDynamicFragment;
    private static ServerFragment mServerFragment;
    private static MsgFragment mMsgFragment;
    private static MineFragment mMineFragment;
    @BindView(R.id.img_img)
    ImageView imgImg;


    private List<Fragment> fragmentList = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        context = this;
        EventBus.getDefault().register(this);
        init();
        loadData();
    }

    private void init() {
        initRadio();
        ViewPagerScroller scroller = new ViewPagerScroller(this);
        scroller.setScrollDuration(800);
        scroller.initViewPagerScroll(viewPager);
        mHomeFragment = new HomeFragment();
        mDynamicFragment = new DynamicManager();
        mServerFragment = new ServerFragment();
        mMsgFragment = new MsgFragment();
        mMineFragment = new MineFragment();
        fragmentList.add(mHomeFragment);
        fragmentList.add(mDynamicFragment);
        fragmentList.add(mServerFragment);
        fragmentList.add(mMsgFragment);
        fragmentList.add(mMineFragment);
        viewPager.setOffscreenPageLimit(fragmentList.size());
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragmentList.get(position);
            }

            @Override
            public int getCount() {
                return fragmentList.size();
            }
        });
        requestPermission();
        getOrderPayed();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LoginStateChangeEvent event) {
        getOrderPayed();
    }

    private void getOrderPayed() {
        if (UserUtils.isLogin(this)) {
            HashMap<String, String> params = new HashMap<>();
            NetworkManager.INSTANCE.get(Apis.getOrderPayed, params, new NetworkManager.OnRequestCallBack<String>() {
                @Override
                public void onSuccess(String s) {
                    String data = GsonUtils.getStringFromJSON(s, "datas");
                    List<PayOrderIdBean> payOrderIdBeans = GsonUtils.jsonToBeanList(data, new TypeToken<List<PayOrderIdBean>>() {
                    }.getType());
                    if (ValidateUtils.isValidate(payOrderIdBeans)) {
                        Map<String, String> params = new HashMap<>();
                        for (PayOrderIdBean item : payOrderIdBeans) {
                            params.put(item.getOrder_id(), item.getOrder_id());
                        }
                        Settings.setString("up_location_order_ids", GsonUtils.serializedToJson(params));
                        // Start uploading location for paid orders, asking for the location permission first if needed
                        if (ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.ACCESS_FINE_LOCATION)
                                != PackageManager.PERMISSION_GRANTED) {
                            PermissionUtils.requestPermission(MainActivity.this, 5, new PermissionUtils.PermissionGrant() {
                                @Override
                                public void onPermissionGranted(int requestCode) {
                                    Intent intent = new Intent(MainActivity.this, UpLoadLocationService.class);
                                    startService(intent);
                                }
                            });
                        } else {
                            Intent intent = new Intent(MainActivity.this, UpLoadLocationService.class);
                            startService(intent);
                        }
                    }
                }

                @Override
                public void onError(String err, Exception e) {

                }
            });
        }
    }

    private PermissionUtils.PermissionGrant mPermissionGrant = new PermissionUtils.PermissionGrant() {
        @Override
        public void onPermissionGranted(int requestCode) {
            switch (requestCode) {
                case 5:
                    LocationUtil.INSTANCE.startLocation(MainActivity.this, (isLocationSuccess, aMapLocation) -> {
                        LogCatUtil.e("devlog", isLocationSuccess + "");
                    });
                    startService(new Intent(MainActivity.this, UpLoadLocationService.class));
                    break;
            }
        }
    };

    private void requestPermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            PermissionUtils.requestPermission(this, 5, mPermissionGrant);
        } else {
            LocationUtil.INSTANCE.startLocation(this, new LocationUtil.LocationCallBack() {
                @Override
                public void onLocation(boolean isLocationSuccess, AMapLocation aMapLocation) {
                    if (isLocationSuccess) {
                        HashMap<String, String> params = new HashMap<String, String>();
                        params.put("latitude", "" + aMapLocation.getLatitude());
                        params.put("longitude", "" + aMapLocation.getLongitude());
                        NetworkManager.INSTANCE.post(Apis.getUserInfoUpdata, params, new NetworkManager.OnRequestCallBack<String>() {
                            @Override
                            public void onSuccess(String s) {

                            }

                            @Override
                            public void onError(String err, Exception e) {

                            }
                        });
                    } else {
                        if (UserUtils.getUserKey(MainActivity.this) != null && UserUtils.getUserKey(MainActivity.this).length() > 0) {
                            HashMap<String, String> params = new HashMap<String, String>();
                            params.put("latitude", "" + aMapLocation.getLatitude());
                            params.put("longitude", "" + aMapLocation.getLongitude());
                            NetworkManager.INSTANCE.post(Apis.getUserInfoUpdata, params, new NetworkManager.OnRequestCallBack<String>() {
                                @Override
                                public void onSuccess(String s) {

                                }

                                @Override
                                public void onError(String err, Exception e) {

                                }
                            });
                        }
                    }
                }
            });
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        PermissionUtils.requestPermissionsResult(this, requestCode, permissions, grantResults, mPermissionGrant);
    }

    @Override
    protected int getResultId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initListener() {

    }


    private void initRadio() {
        rgTabBar = (RadioGroup) findViewById(R.id.rgTabBar);
        rgTabBar.setOnCheckedChangeListener((radioGroup, i) -> {
            if (i == R.id.rbTabMall) {
                imgImg.setImageResource(R.mipmap.tab_server_p);
            } else {
                imgImg.setImageResource(R.mipmap.tab_server_up);
            }
            switch (i) {
                case R.id.rbTabHome:
                    changeTab(TAB_HOME);
                    break;
                case R.id.rbTabAdvisory:
                    changeTab(TAB_ADVISORY);
                    break;
                case R.id.rbTabMall:
                    changeTab(TAB_LIVE);
                    break;
                case R.id.rbTabLord:
                    changeTab(TAB_LORD);
                    break;
                case R.id.rbTabThoughts:
                    changeTab(TAB_THOURGHTS);
                    break;
            }
        });
    }

    private void changeTab(int checkId) {
        switch (checkId) {
            case TAB_HOME:
                viewPager.setCurrentItem(0);
                rbTabHome.setChecked(true);
                break;
            case TAB_ADVISORY:
                viewPager.setCurrentItem(1);
                rbTabAdvisory.setChecked(true);
                break;
            case TAB_LIVE:
                viewPager.setCurrentItem(2);
                rbTabMall.setChecked(true);

                break;
            case TAB_LORD:
                viewPager.setCurrentItem(3);
                rbTabLord.setChecked(true);
                loadData();
                break;
            case TAB_THOURGHTS:
                viewPager.setCurrentItem(4);
                rbTabThoughts.setChecked(true);

                break;
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (!keydownTwoFinish()) {
                        KXApplication.finishAllActivity();
                        System.gc();
                    }
                    return true;
                }
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    public boolean keydownTwoFinish() {
        if ((System.currentTimeMillis() - mExitTime) > 2000) {
            Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
            mExitTime = System.currentTimeMillis();
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onClick(View view) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MainMessageUpdateEvent event) {
        loadData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SystemMessageEvent event) {
        loadData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(OrderMessageEvent event) {
        loadData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FansMessageEvent event) {
        loadData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(NewMessageEvent event) {
        LogCatUtil.e("NewMessage", "主页 接收环信消息");
        loadData();
    }

    private void loadData() {
        int messageUnReadCount = 0;
        long unReadCount = RealmUtil.getInstance().where(NewMessageBean.class)
                .equalTo("is_has_read", 0)
                .equalTo("currentLoginUserId", UserUtils.getUserId(this)).count();
        if (unReadCount > 0) {
            messageUnReadCount += unReadCount;
        }
        int chatMessageNoReadCount = EasemobUtil.INSTANCE.getAllUnread();
        if (messageUnReadCount + chatMessageNoReadCount > 0) {
            redDotIv.setVisibility(View.VISIBLE);
        } else {
            redDotIv.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        OkGo.getInstance().cancelAll();
    }
}
