package com.zalviren.kuxing.utils;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.im.chatim.util.LogCatUtil;

public enum LocationUtil {
    INSTANCE;

    /**
     * Each call creates a new client in high-accuracy mode with a 500 ms interval. A fix with
     * error code 0 calls back with (true, location); a failed fix calls back with (false, null).
     * The client is stopped and destroyed after the first callback.
     */
    public void startLocation(Context context, LocationCallBack callBack) {
        AMapLocationClient mlocationClient = new AMapLocationClient(context);
        AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
        mlocationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                if (aMapLocation != null) {
                    if (aMapLocation.getErrorCode() == 0) {
                        LogCatUtil.e("kxtrace", "定位成功：" + aMapLocation.getAddress() + "\n 维度=" + aMapLocation.getLatitude() + " 经度=" + aMapLocation.getLongitude());
                        callBack.onLocation(true, aMapLocation);
                    } else {
                        callBack.onLocation(false, null);
                    }
                } else {
                    callBack.onLocation(false, null);
                }
                mlocationClient.stopLocation();
                mlocationClient.onDestroy();
            }
        });
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        mLocationOption.setInterval(500);
        // The options must be set before startLocation to apply to this run.
        mlocationClient.setLocationOption(mLocationOption);
        mlocationClient.startLocation();
    }

    public interface LocationCallBack {
        void onLocation(boolean isSuccess, AMapLocation aMapLocation);
    }
}
