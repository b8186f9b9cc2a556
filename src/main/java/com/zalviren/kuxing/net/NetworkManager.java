/*
 * Wraps OkGo in a singleton that sends GET or POST requests with string parameters and reports the
 * outcome through OnRequestCallBack. get and post only delegate to getRequest and postRequest.
 * Those run the request asynchronously, log the URL, parameters and body, and then read the JSON
 * "code" field. A code of 200 hands the unparsed response string to onSuccess; any other code
 * passes the "error" field text to onError. A "请登录" error also triggers an expired-login reaction:
 * a TokenFailEvent on the default EventBus for GET, or a hint through KXApplication for POST.
 */
package com.zalviren.kuxing.net;

import com.im.chatim.util.LogCatUtil;
import com.zalviren.kuxing.app.KXApplication;
import com.zalviren.kuxing.contant.Apis;
import com.zalviren.kuxing.net.event.TokenFailEvent;
import com.zalviren.kuxing.utils.GsonUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

public enum NetworkManager {
    /**
     * The single constant is the shared instance; it has no fields, so calls share no request
     * state.
     */
    INSTANCE;


    /**
     * 接口回调
     */
    public interface OnRequestCallBack<T> {
        /**
         * Receives the unparsed response string, because callers pass the interface raw; parsing
         * the JSON is left to them.
         */
        void onSuccess(T t);

        /**
         * For server-reported failures, code carries the "error" text and e is null; for failures
         * OkGo reports, code is empty and e is set.
         */
        void onError(String code, Exception e);
    }

    /**
     * 发送Get请求
     */
    public void get(String url, HashMap<String, String> params, final OnRequestCallBack callback) {
        getRequest(url,params,callback);

    }




    /**
     * post 发送
     *
     * @param url    url
     * @param params 参数
     */
    public void post(String url, HashMap<String, String> params, final OnRequestCallBack callback) {
        postRequest(url,params,callback);
    }

    /**
     * get请求方法
     */
    public void getRequest(final String url,final HashMap<String,String> params, final OnRequestCallBack callBack) {
        // params is added as given; OkGo decides how it is encoded into the GET request.
        GetRequest post = OkGo.get(url);// 请求方式和请求url
        post.params(params);//添加参数

        post.execute(new StringCallback() {
            @Override
            public void onSuccess(String response, Call call, okhttp3.Response response1) {
                // A null body is only logged, and neither callback method runs, so the caller gets
                // no notice.
                if (response == null) {
                    LogCatUtil.e("okhttp:", "isSuccess = " + true + " 数据返回失败");
                } else {
                    print(url, response, params);//打印
                    //网络请求成功
                    int errornum = GsonUtils.getIntFromJSON(response, "code");
                    // Example: {"code":200,...} goes to onSuccess. {"code":401,"error":"请登录"}
                    // posts a TokenFailEvent and then calls onError("请登录", null).
                    if (errornum == 200) {//200是成功！
                        if (callBack != null) {
                            callBack.onSuccess(response);
                        }
                    } else {
                        String error = GsonUtils.getStringFromJsonData(response, "error");
                        // The event is posted before the callback runs, so both the EventBus
                        // subscribers and the caller react to the same expired login.
                        if(error.equals("请登录")) {
                            EventBus.getDefault().post(new TokenFailEvent());
                        }
                        if (callBack != null) {
                            callBack.onError(error, null);
                        }
                    }
                }
            }

            @Override
            public void onError(Call call, okhttp3.Response response, Exception e) {
                LogCatUtil.e("okhttp:", "*---------------------------------------------------------------------------*");
                LogCatUtil.e("okhttp:", "requestUrl= " + url);
                LogCatUtil.e("okhttp:", "isSuccess = " + "请求错误" + e.getMessage());
                LogCatUtil.e("okhttp:", "requestParams： " + GsonUtils.serializedToJson(params));
                LogCatUtil.e("okhttp:", "response= " + e.getMessage());
                LogCatUtil.e("okhttp:", "*                                                                      *");
                if (callBack != null) {
                    // The empty code separates failures reported by OkGo from errors reported in
                    // the server's JSON.
                    callBack.onError("", e);
                }
            }
        });

    }
    /**
     * post请求方法
     */
    public void postRequest(final String url,final HashMap<String,String> params, final OnRequestCallBack callBack) {
        // Follows the same flow as getRequest, except for the expired-login reaction and the extra
        // log of the body object.
        PostRequest post = OkGo.post(url);// 请求方式和请求url
        post.params(params);//添加参数

        post.execute(new StringCallback() {
            @Override
            public void onSuccess(String response, Call call, okhttp3.Response response1) {
                if (response == null) {
                    LogCatUtil.e("okhttp:", "isSuccess = " + true + " 数据返回失败");
                } else {
                    LogCatUtil.e("okttp:","response:"+response1.body());
                    print(url, response, params);//打印
                    //网络请求成功
                    int errornum = GsonUtils.getIntFromJSON(response, "code");
                    if (errornum == 200) {//200是成功！
                        if (callBack != null) {
                            callBack.onSuccess(response);
                        }
                    } else {
                        String error = GsonUtils.getStringFromJsonData(response, "error");
                        // An expired login on Apis.seller_location_upload skips the hint, but
                        // onError still runs for that request.
                        if (error.equals("请登录")&&!url.equals(Apis.seller_location_upload)){
                            KXApplication.showTokenInvalidHint();
                        }
                        if (callBack != null) {
                            callBack.onError(error, null);
                        }
                    }
                }
            }

            @Override
            public void onError(Call call, okhttp3.Response response, Exception e) {
                LogCatUtil.e("okhttp:", "*---------------------------------------------------------------------------*");
                LogCatUtil.e("okhttp:", "requestUrl= " + url);
                LogCatUtil.e("okhttp:", "isSuccess = " + "请求错误" + e.getMessage());
                LogCatUtil.e("okhttp:", "requestParams： " + GsonUtils.serializedToJson(params));
                LogCatUtil.e("okhttp:", "response= " + e.getMessage());
                LogCatUtil.e("okhttp:", "*                                                                      *");
                if (callBack != null) {
                    callBack.onError("", e);
                }
            }
        });

    }



    //打印请求信息
    private void print(String url, String response, Map<String, String> params) {

        // Only non-null successful responses reach this method; the error path logs its own block.
        LogCatUtil.e("okhttp:", "requestUrl： " + url);
        LogCatUtil.e("okhttp:", "requestParams： " + GsonUtils.serializedToJson(params));
        LogCatUtil.e("okhttp:", "response= " + response);
        LogCatUtil.e("okhttp:", "*                                                             *");


    }


}
