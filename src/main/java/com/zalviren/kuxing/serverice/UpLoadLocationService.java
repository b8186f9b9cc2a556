/*
 * Runs a polling loop that reads a JSON map of order ids from Settings, gets one location fix and
 * posts the coordinates once for each order id, then repeats 6 seconds later. Each start resets
 * the loop by dropping queued messages and sending an immediate tick. Each tick re-reads the map,
 * so other code can add or remove ids between ticks. The service stops itself when a read yields a
 * null or empty map, or when an upload fails with the login-required message.
 */
package com.zalviren.kuxing.serverice;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.annotation.Nullable;

import com.google.gson.reflect.TypeToken;
import com.im.chatim.util.LogCatUtil;
import com.zalviren.kuxing.contant.Apis;
import com.zalviren.kuxing.net.NetworkManager;
import com.zalviren.kuxing.utils.GsonUtils;
import com.zalviren.kuxing.utils.LocationUtil;
import com.zalviren.kuxing.utils.Settings;

import java.util.HashMap;
import java.util.Map;

public class UpLoadLocationService extends Service {
    /**
     * Replaced on every tick by the freshly parsed map; the location callback reads whichever map
     * is held when the fix arrives.
     */
    private Map<String, String> orderIdMaps = new HashMap<>();

    @Override
    public void onCreate() {
        super.onCreate();
        LogCatUtil.e("kxtrace", "上传定位服务开始启动");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Clearing first keeps repeated starts from running two interleaved polling chains.
        handler.removeCallbacksAndMessages(null);//移除所有之前发送的消息
        handler.sendEmptyMessage(0);//开始轮询
        return super.onStartCommand(intent, flags, startId);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // Only the keys of the stored map are sent, as order ids; its values are not read
            // here.
            String orderIds = Settings.getString("up_location_order_ids", "");
            orderIdMaps = GsonUtils.deSerializedFromJson(orderIds, new TypeToken<Map<String, String>>(){}.getType());
            if(orderIdMaps !=null && orderIdMaps.size() > 0) {
                upLoadLocation();//上传定位
                // The loop stays alive only through this re-post after a non-empty read, and the
                // 6000 ms delay does not wait for the uploads to finish.
                handler.sendEmptyMessageDelayed(0, 6000);//开始轮询
            }else {
                stopSelf();
            }
        }
    };

    //上传定位
    public void upLoadLocation() {
        LocationUtil.INSTANCE.startLocation(this, (isLocationSuccess, aMapLocation) -> {
            if(isLocationSuccess) {
                // One request goes out per order id, all with the same fix; the doubles become
                // strings by concatenation.
                for (Map.Entry<String, String> entry : orderIdMaps.entrySet()) {
                    LogCatUtil.e("kxtrace", "开始上传定位");
                    HashMap<String, String> params1 = new HashMap<>();
                    params1.put("order_id", entry.getKey());
                    params1.put("latitude", aMapLocation.getLatitude() + "");
                    params1.put("longitude", aMapLocation.getLongitude() + "");
                    NetworkManager.INSTANCE.post(Apis.seller_location_upload, params1, new NetworkManager.OnRequestCallBack<String>() {

                        @Override
                        public void onSuccess(String s) {

                        }
                        @Override
                        public void onError(String error, Exception e) {
                            //没有登录
                            if(error != null && error.equals("请登录")) {
                                // Dropping queued ticks before stopping means no further poll runs
                                // once the server answers that login is required.
                                handler.removeCallbacksAndMessages(null);
                                stopSelf();
                            }
                        }
                    });
                }
            }
        });
    }

}
