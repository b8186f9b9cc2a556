/*
 * Location screen that reads its options from launch extras and can also show the other party's
 * coordinates and round avatar. It then gets the device's own position once location permission is
 * held. If ACCESS_FINE_LOCATION is missing, it asks through PermissionUtils and starts locating
 * from the grant callback; otherwise it starts at once. The result, or a failure text, replaces
 * the locating placeholder unless the activity is already finishing.
 */
package com.zalviren.kuxing.module.common.ui;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.amap.api.location.AMapLocation;
import com.im.chatim.util.PermissionUtils;
import com.zalviren.kuxing.R;
import com.zalviren.kuxing.module.base.BaseActivity;
import com.zalviren.kuxing.utils.Imager;
import com.zalviren.kuxing.utils.LocationUtil;

/**
 * 位置页面：显示自己的定位（高德定位），show_them 时同时显示对方的位置和头像（来自启动参数）
 */
public class MapActivity extends BaseActivity {

    @BindView(R.id.tv_my_location)
    TextView tvMyLocation;
    @BindView(R.id.tv_share_state)
    TextView tvShareState;
    @BindView(R.id.ll_them)
    LinearLayout llThem;
    @BindView(R.id.iv_them_avatar)
    ImageView ivThemAvatar;
    @BindView(R.id.tv_them_location)
    TextView tvThemLocation;

    private boolean shareLocation;
    private boolean showThem;
    private String longitude;
    private String latitude;
    private String avatar;

    @Override
    protected int getResultId() {
        // Layout resource handed to the base activity.
        return R.layout.activity_map;
    }

    @Override
    public void getBundleExtras(Bundle extras) {
        // Absent keys give false for the flags and null for the strings.
        shareLocation = extras.getBoolean("share_location");
        showThem = extras.getBoolean("show_them");
        longitude = extras.getString("longitude");
        latitude = extras.getString("latitude");
        avatar = extras.getString("avatar");
    }

    @Override
    protected void initView() {
        findViewById(R.id.imgbtn_goback).setVisibility(View.VISIBLE);
        tvShareState.setVisibility(shareLocation ? View.VISIBLE : View.GONE);
        if (showThem) {
            llThem.setVisibility(View.VISIBLE);
            // The other party's longitude and latitude are shown as given, as format arguments of
            // map_them_location.
            tvThemLocation.setText(getString(R.string.map_them_location, longitude, latitude));
            Imager.loadCircle(this, avatar, ivThemAvatar);
        } else {
            llThem.setVisibility(View.GONE);
        }
        // Placeholder shown until the location callback replaces it.
        tvMyLocation.setText(R.string.map_locating);
        // Locating waits for the fine-location permission; request code 5 ties the request to the
        // mPermissionGrant callback.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            PermissionUtils.requestPermission(this, 5, mPermissionGrant);
        } else {
            startLocation();
        }
    }

    @Override
    protected void initTitle() {
        super.initTitle();
        setTitle(R.string.map_title);
    }

    @Override
    protected void initListener() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgbtn_goback:
                finish();
                break;
        }
    }

    /**
     * The field initializer runs when the activity is constructed, so the callback exists before
     * initView uses it.
     */
    private PermissionUtils.PermissionGrant mPermissionGrant = new PermissionUtils.PermissionGrant() {
        @Override
        public void onPermissionGranted(int requestCode) {
            startLocation();
        }
    };

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Grant results are passed on with the same callback, so a grant here can lead to
        // startLocation.
        PermissionUtils.requestPermissionsResult(this, requestCode, permissions, grantResults, mPermissionGrant);
    }

    private void startLocation() {
        LocationUtil.INSTANCE.startLocation(this, new LocationUtil.LocationCallBack() {
            @Override
            public void onLocation(boolean isSuccess, AMapLocation aMapLocation) {
                // The result can arrive after the screen was left; the views are not touched then.
                if (isFinishing()) {
                    return;
                }
                if (isSuccess) {
                    // Longitude and latitude are doubles turned into text by concatenation, then
                    // formatted together with the address.
                    tvMyLocation.setText(getString(R.string.map_my_location, aMapLocation.getLongitude() + "", aMapLocation.getLatitude() + "", aMapLocation.getAddress()));
                } else {
                    tvMyLocation.setText(R.string.map_location_fail);
                }
            }
        });
    }
}
