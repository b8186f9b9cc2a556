/*
 * Builds Intents for the app's screens, fills in the extras each target is given, and launches
 * them. Every public method ends in start(Context, Intent), which adds FLAG_ACTIVITY_NEW_TASK only
 * when the context is not an Activity. The two web screens share putWebParams, which appends the
 * parameters to the URL and also passes them as an HttpParams extra. Some screens have overloads
 * that differ only in which extras they set, such as the role, map, schedule and service-editing
 * screens.
 */
package com.zalviren.kuxing.utils.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.im.chatim.ui.ShowImageActivity;
import com.lzy.okgo.model.HttpParams;
import com.zalviren.kuxing.html.ui.WebViewPageActivity;
import com.zalviren.kuxing.module.common.ui.MapActivity;
import com.zalviren.kuxing.module.dynamic.ui.DynamicDetail;
import com.zalviren.kuxing.module.dynamic.ui.DynamicInform;
import com.zalviren.kuxing.module.dynamic.ui.MyDynamicMsg;
import com.zalviren.kuxing.module.login.ui.FindPwdActivity;
import com.zalviren.kuxing.module.login.ui.LoginActivity;
import com.zalviren.kuxing.module.login.ui.RegisterActivity;
import com.zalviren.kuxing.module.login.ui.RegisterNextActivity;
import com.zalviren.kuxing.module.login.ui.RegisterTypeActivity;
import com.zalviren.kuxing.module.main.ui.MainActivity;
import com.zalviren.kuxing.module.main.ui.NewsListActivity;
import com.zalviren.kuxing.module.mine.ui.CooperationDescActivity;
import com.zalviren.kuxing.module.mine.ui.FavoritesActivity;
import com.zalviren.kuxing.module.mine.ui.FlowAnalysisActivity;
import com.zalviren.kuxing.module.mine.ui.MyServerActivity;
import com.zalviren.kuxing.module.mine.ui.NewServiceActivity;
import com.zalviren.kuxing.module.mine.ui.ScanCodeActivity;
import com.zalviren.kuxing.module.mine.ui.ScanResultActivity;
import com.zalviren.kuxing.module.mine.ui.SelectServiceTypeActivity;
import com.zalviren.kuxing.module.mine.ui.SetPasswordActivity;
import com.zalviren.kuxing.module.mine.ui.UnAcceptOrderProvinceActivity;
import com.zalviren.kuxing.module.server.ui.BrowseScheduleActivity;
import com.zalviren.kuxing.module.server.ui.CitySelectActivity;
import com.zalviren.kuxing.module.server.ui.SearchServerActivity;
import com.zalviren.kuxing.module.setting.ui.AboutActivity;
import com.zalviren.kuxing.module.setting.ui.ChangePhone1Activity;
import com.zalviren.kuxing.module.setting.ui.ChangePhone2Activity;
import com.zalviren.kuxing.module.setting.ui.ChangePwdActivity;
import com.zalviren.kuxing.module.setting.ui.FeedBackActivity;
import com.zalviren.kuxing.module.setting.ui.PersonInfoActivity;
import com.zalviren.kuxing.module.setting.ui.SettingActivity;
import com.zalviren.kuxing.web.ui.TencentWebViewActivity;

import java.util.ArrayList;
import java.util.Map;

/**
 * Opens the app's screens with the extras each screen reads. A Context that is not an Activity
 * gets FLAG_ACTIVITY_NEW_TASK.
 */
public class UIHelper {

    /**
     * Android requires NEW_TASK when an activity is started from a context that is not an
     * Activity, such as the application or a service; from an Activity the new screen stays in
     * that activity's task.
     */
    private static void start(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Shortcut for screens that are opened with no extras.
     */
    private static void start(Context context, Class<?> cls) {
        start(context, new Intent(context, cls));
    }

    /**
     * 首页
     */
    public static void go2HomeActivity(Context context) {
        start(context, MainActivity.class);
    }

    /**
     * 登录
     */
    public static void go2LoginActivity(Context context) {
        start(context, LoginActivity.class);
    }

    /**
     * 注册
     */
    public static void go2RegisterActivity(Context context) {
        start(context, RegisterActivity.class);
    }

    /**
     * 找回密码
     */
    public static void go2FindPwdActivity(Context context) {
        start(context, FindPwdActivity.class);
    }

    /**
     * 注册流程中选择身份
     */
    public static void go2RegisterTypeActivity(Context context, String phone, String sms, String pwd) {
        // Carries the phone, SMS code and password entered so far, with isChangeRole false; the
        // no-credential overload below sets it true instead.
        Intent intent = new Intent(context, RegisterTypeActivity.class);
        intent.putExtra("phone", phone);
        intent.putExtra("sms", sms);
        intent.putExtra("pwd", pwd);
        intent.putExtra("isChangeRole", false);
        start(context, intent);
    }

    /**
     * 已登录用户选择（修改）身份
     */
    public static void go2RegisterTypeActivity(Context context) {
        Intent intent = new Intent(context, RegisterTypeActivity.class);
        intent.putExtra("isChangeRole", true);
        start(context, intent);
    }

    /**
     * 注册最后一步（邀请码）
     */
    public static void go2RegisterNextActivity(Context context, String phone, String sms, String pwd, String role, String place_id) {
        // Uses the same phone, sms and pwd keys as go2RegisterTypeActivity and adds role and
        // place_id.
        Intent intent = new Intent(context, RegisterNextActivity.class);
        intent.putExtra("phone", phone);
        intent.putExtra("sms", sms);
        intent.putExtra("pwd", pwd);
        intent.putExtra("role", role);
        intent.putExtra("place_id", place_id);
        start(context, intent);
    }

    /**
     * 个人资料
     */
    public static void go2PresonInfo(Context context) {
        start(context, PersonInfoActivity.class);
    }

    /**
     * 更换手机号第一步
     */
    public static void go2ChangePhoneActivity(Context context) {
        start(context, ChangePhone1Activity.class);
    }

    /**
     * 更换手机号第二步
     */
    public static void go2Change2PhoneActivity(Context context) {
        start(context, ChangePhone2Activity.class);
    }

    /**
     * 修改密码
     */
    public static void go2Change2PwdActivity(Context context) {
        start(context, ChangePwdActivity.class);
    }

    /**
     * 关于
     */
    public static void go2AboutActivity(Context context) {
        start(context, AboutActivity.class);
    }

    /**
     * 意见反馈
     */
    public static void go2FeedbackActivity(Context context) {
        start(context, FeedBackActivity.class);
    }

    /**
     * 设置
     */
    public static void go2Setting(Context context) {
        start(context, SettingActivity.class);
    }

    /**
     * 网页
     */
    public static void go2WebViewPageActivity(Context context, String url) {
        // web_url is the key every web-screen method in this class uses for the address.
        Intent intent = new Intent(context, WebViewPageActivity.class);
        intent.putExtra("web_url", url);
        start(context, intent);
    }

    /**
     * 网页，params 同时拼到 url 的查询串上（网页界面只读 web_url）
     */
    public static void go2WebViewPageActivity(Context context, String url, Map<String, String> params) {
        Intent intent = new Intent(context, WebViewPageActivity.class);
        putWebParams(intent, url, params);
        start(context, intent);
    }

    public static void go2WebViewPageActivity(Context context, String url, String title) {
        Intent intent = new Intent(context, WebViewPageActivity.class);
        intent.putExtra("web_url", url);
        // Same web_url key as the other overloads, with the title as an extra string.
        intent.putExtra("title", title);
        start(context, intent);
    }

    /**
     * 可分享的网页（标题、文字、图片用于分享）
     */
    public static void go2WebViewPageActivity(Context context, String url, String title, String text, String imageUrl) {
        Intent intent = new Intent(context, WebViewPageActivity.class);
        // The title, text and imageUrl extras travel alongside the address.
        intent.putExtra("web_url", url);
        intent.putExtra("title", title);
        intent.putExtra("text", text);
        intent.putExtra("imageUrl", imageUrl);
        start(context, intent);
    }

    /**
     * X5 网页
     */
    public static void go2TencentWebViewPageActivity(Context context, String url) {
        Intent intent = new Intent(context, TencentWebViewActivity.class);
        // Same web_url key as WebViewPageActivity, which is why putWebParams serves both web
        // screens.
        intent.putExtra("web_url", url);
        start(context, intent);
    }

    public static void go2TencentWebViewPageActivity(Context context, String url, Map<String, String> params) {
        Intent intent = new Intent(context, TencentWebViewActivity.class);
        putWebParams(intent, url, params);
        start(context, intent);
    }

    /**
     * Puts web_url with the params appended as a query string, and the params as HttpParams.
     */
    private static void putWebParams(Intent intent, String url, Map<String, String> params) {
        // An HttpParams extra is always put, empty when params is null or empty or when url is
        // null.
        HttpParams httpParams = new HttpParams();
        String webUrl = url;
        // Without a url or without params, web_url stays exactly as given and no query is built.
        if (params != null && !params.isEmpty() && url != null) {
            StringBuilder sb = new StringBuilder(url);
            // hasQuery records whether a '?' is already present, so only the first added pair
            // opens the query.
            boolean hasQuery = url.contains("?");
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // A null value becomes an empty string in both the query and HttpParams.
                String value = entry.getValue() == null ? "" : entry.getValue();
                httpParams.put(entry.getKey(), value);
                if (!hasQuery) {
                    sb.append('?');
                    hasQuery = true;
                } else if (sb.charAt(sb.length() - 1) != '?' && sb.charAt(sb.length() - 1) != '&') {
                    sb.append('&');
                }
                // Key and value are percent-encoded, so a space becomes %20 and a '&' or '='
                // inside a value cannot split the pair; pairs follow the map's iteration order.
                sb.append(Uri.encode(entry.getKey())).append('=').append(Uri.encode(value));
            }
            webUrl = sb.toString();
        }
        intent.putExtra("web_url", webUrl);
        intent.putExtra("params", httpParams);
    }

    /**
     * 设置支付密码
     */
    public static void go2SetPassword(Context context) {
        start(context, SetPasswordActivity.class);
    }

    /**
     * 扫码
     */
    public static void go2ScanCode(Context context) {
        start(context, ScanCodeActivity.class);
    }

    public static void go2ScanCode(Context context, String url) {
        Intent intent = new Intent(context, ScanCodeActivity.class);
        // The url extra is set only by this overload; the one-argument form leaves it out.
        intent.putExtra("url", url);
        start(context, intent);
    }

    /**
     * 扫码结果
     */
    public static void go2ScanResult(Context context, String result, String url) {
        Intent intent = new Intent(context, ScanResultActivity.class);
        // Both the scanned result and the url go to the result screen as strings.
        intent.putExtra("result", result);
        intent.putExtra("url", url);
        start(context, intent);
    }

    /**
     * 动态详情
     */
    public static void go2DynamicDetail(Context context, String id) {
        Intent intent = new Intent(context, DynamicDetail.class);
        intent.putExtra("id", id);
        start(context, intent);
    }

    /**
     * 举报，type 为 "dynamic" 或 "service"
     */
    public static void go2DynamicInform(Context context, String id, String type) {
        Intent intent = new Intent(context, DynamicInform.class);
        // id and type travel together, so the same screen serves both kinds of report.
        intent.putExtra("id", id);
        intent.putExtra("type", type);
        start(context, intent);
    }

    /**
     * 我的动态消息
     */
    public static void go2MyDynamicMsg(Context context) {
        start(context, MyDynamicMsg.class);
    }

    /**
     * 查看大图
     */
    public static void go2Images(Context context, int index, ArrayList<String> imgs) {
        Intent intent = new Intent(context, ShowImageActivity.class);
        // index goes as an int extra and imgs as a string ArrayList extra.
        intent.putExtra("index", index);
        intent.putStringArrayListExtra("imgs", imgs);
        start(context, intent);
    }

    /**
     * 地图，shareLocation 为是否共享自己的位置
     */
    public static void go2Map(Context context, boolean shareLocation) {
        Intent intent = new Intent(context, MapActivity.class);
        intent.putExtra("share_location", shareLocation);
        // This overload always sets show_them false and puts no coordinates or avatar.
        intent.putExtra("show_them", false);
        start(context, intent);
    }

    /**
     * 地图，showThem 时显示对方的位置和头像
     */
    public static void go2Map(Context context, boolean shareLocation, boolean showThem, String longitude, String latitude, String avatar) {
        Intent intent = new Intent(context, MapActivity.class);
        intent.putExtra("share_location", shareLocation);
        intent.putExtra("show_them", showThem);
        // Coordinates are put as strings, not numbers, together with the avatar.
        intent.putExtra("longitude", longitude);
        intent.putExtra("latitude", latitude);
        intent.putExtra("avatar", avatar);
        start(context, intent);
    }

    /**
     * 服务档期
     */
    public static void go2BrowseSchedule(Context context, int modify_type, String goods_id) {
        Intent intent = new Intent(context, BrowseScheduleActivity.class);
        // The shorter overload puts only modify_type and goods_id.
        intent.putExtra("modify_type", modify_type);
        intent.putExtra("goods_id", goods_id);
        start(context, intent);
    }

    public static void go2BrowseSchedule(Context context, int modify_type, String goods_id, String member_id, String user_id) {
        Intent intent = new Intent(context, BrowseScheduleActivity.class);
        intent.putExtra("modify_type", modify_type);
        // Adds member_id and user_id to the extras of the shorter overload.
        intent.putExtra("goods_id", goods_id);
        intent.putExtra("member_id", member_id);
        intent.putExtra("user_id", user_id);
        start(context, intent);
    }

    /**
     * 城市选择，position 随结果事件带回
     */
    public static void go2ServerCitySelect(Activity activity, int position) {
        Intent intent = new Intent(activity, CitySelectActivity.class);
        // Takes an Activity, so start never adds NEW_TASK on this path.
        intent.putExtra("position", position);
        start(activity, intent);
    }

    /**
     * 搜索
     */
    public static void go2SearchServer(Context context) {
        start(context, SearchServerActivity.class);
    }

    /**
     * 文章列表
     */
    public static void go2ArticleList(Context context, String ac_name, String ac_id, String region_id) {
        Intent intent = new Intent(context, NewsListActivity.class);
        // All three extras are strings and are put even when null.
        intent.putExtra("ac_name", ac_name);
        intent.putExtra("ac_id", ac_id);
        intent.putExtra("region_id", region_id);
        start(context, intent);
    }

    /**
     * 我的收藏
     */
    public static void go2FavoritesActivity(Context context) {
        start(context, FavoritesActivity.class);
    }

    /**
     * 流量分析
     */
    public static void go2FlowAnalysis(Context context) {
        start(context, FlowAnalysisActivity.class);
    }

    /**
     * 我的服务，type 0 出售中 1 已下架
     */
    public static void go2MyServer(Context context, int type) {
        Intent intent = new Intent(context, MyServerActivity.class);
        // type is put as an int, so the screen is opened on the list named in the comment above.
        intent.putExtra("type", type);
        start(context, intent);
    }

    /**
     * 发布服务：选择服务类型，type 0 新增 1 修改
     */
    public static void go2PublishService(Context context, int type) {
        Intent intent = new Intent(context, SelectServiceTypeActivity.class);
        // The same int type extra decides between adding and changing a service.
        intent.putExtra("type", type);
        start(context, intent);
    }

    /**
     * 新建服务（已选服务类型）
     */
    public static void go2NewService(Context context, String names, String ids) {
        Intent intent = new Intent(context, NewServiceActivity.class);
        // This overload sets only service_type and service_type_ids and never goods_id, while the
        // edit overload below sets only goods_id.
        intent.putExtra("service_type", names);
        intent.putExtra("service_type_ids", ids);
        start(context, intent);
    }

    /**
     * 编辑服务
     */
    public static void go2NewService(Context context, String goods_id) {
        Intent intent = new Intent(context, NewServiceActivity.class);
        // Only goods_id is put; no service type extras go with it.
        intent.putExtra("goods_id", goods_id);
        start(context, intent);
    }

    /**
     * 不接单省份
     */
    public static void go2UnAcceptOrder(Context context) {
        start(context, UnAcceptOrderProvinceActivity.class);
    }

    /**
     * 合作说明
     */
    public static void go2CooperationDesc(Context context) {
        start(context, CooperationDescActivity.class);
    }
}
