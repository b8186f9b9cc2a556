/*
 * Hosts a web page in an X5-based web view and acts as the native side of that page. At start it
 * reads the URL and share data from the intent extras, shows toolbar actions chosen by keywords in
 * the URL, writes the user key as a cookie and loads the page. Requests from the page arrive as
 * Messages on JsToBrowserHandler, and handleJsMessage dispatches them to payment, location, video
 * upload, image download, sharing and navigation code. Results go back to the page through
 * callBackFunction or javascript: URLs, and permission prompts resume their work through
 * mPermissionGrant using request codes 5 (location) and 8 (storage).
 */
package com.zalviren.kuxing.web.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.cjt2325.cameralibrary.util.LogUtil;
import com.im.chatim.util.LogCatUtil;
import com.im.chatim.util.PermissionUtils;
import com.im.chatim.util.ValidateUtils;
import com.zalviren.kuxing.R;
import com.zalviren.kuxing.app.KXApplication;
import com.zalviren.kuxing.contant.Apis;
import com.zalviren.kuxing.html.BaseTencentWebViewActivity;
import com.zalviren.kuxing.html.entity.ShareBean;
import com.zalviren.kuxing.module.share.OnekeyShare;
import com.zalviren.kuxing.net.NetworkManager;
import com.zalviren.kuxing.pay.event.WechatPayEvent;
import com.zalviren.kuxing.serverice.UpLoadLocationService;
import com.zalviren.kuxing.utils.GsonUtils;
import com.zalviren.kuxing.utils.LocationUtil;
import com.zalviren.kuxing.utils.Settings;
import com.zalviren.kuxing.utils.ToastUtils;
import com.zalviren.kuxing.utils.UserUtils;
import com.zalviren.kuxing.utils.ui.UIHelper;
import com.zalviren.kuxing.web.manager.TencentWebViewClientUtil;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.tencent.smtt.sdk.CookieSyncManager;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 腾讯X5内核加载网页
 */

@SuppressLint({"JavascriptInterface", "HandlerLeak"})
public class TencentWebViewActivity extends BaseTencentWebViewActivity {

    // Message what codes handled by handleJsMessage; all twelve values are distinct and each has
    // its own case there, so a new code needs both a constant and a case.
    public static final int IMAGE_DOWNLOAD = 0x06fe;
    public static final int REPORT = 0x08fe;
    public static final int SHARE = 0x07fe;
    public static final int BACK = 0x09fe;
    public static final int PAY_START = 0x01fe;
    public static final int PAY_SUCCESS = 0x03fe;
    public static final int PAY_FALI = 0x02fe;
    public static final int APPLY_CONVERT_CASH_SUCCESS = 0x05fe;
    public static final int UP_LOAD_LOCATION = 0x04fe;
    public static final int GO2SCANCODE = 0x11fe;
    public static final int UPLOADVIDEO = 0x12fe;
    public static final int GET_LOCATION = 0x10fe;

    private String functionName;

    private HttpParams params;

    private String mFileImageUrl;

    // Page address from the "web_url" extra; it is loaded, checked for keywords in initView, given
    // the cookie, and read again for goods_id after a share completes.
    private String url;

    // When non-null, the refreshTitle message uses this instead of the message text and also
    // reveals the share button, which shares title, text and imageUrl with url.
    private String title;

    private String imageUrl;

    private String text;

    // Set by PAY_START; until then WechatPayEvent posts are ignored, so only a payment started
    // from this page reacts.
    private boolean isPayStart;

    // Guards the "ok" branch of onEventMainThread so paySuccess runs at most once from pay events.
    boolean isWectPaySuccess;//判断是否已经支付成功

    private ImageView iv_more;

    private TextView tv_my_share;

    private AlertDialog hintDialog;

    // Marks that a GET_LOCATION request is waiting on the location permission, so the code-5 grant
    // sends coordinates to the page instead of only logging.
    private boolean pendingGetLocation;

    // Order id held while the location permission is requested; the code-5 grant clears it and
    // calls requestPermission again with it.
    private String pendingLocationOrderId;


    // Handler bound to the thread that creates the activity and given to TencentWebViewClientUtil;
    // only R.id.refreshTitle is acted on, and in the else branch msg.obj supplies the title text.
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {

                case R.id.refreshTitle:

                    if (title != null) {
                        TencentWebViewActivity.this.setTitle(title);
                        // The share button is only revealed when a title extra was passed;
                        // repeated messages just attach a fresh listener with the same content.
                        TextView btn = (TextView) findViewById(R.id.share_btn);
                        btn.setVisibility(View.VISIBLE);
                        btn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                showShare(title, text, imageUrl, url);
                            }
                        });

                    } else {
                        TencentWebViewActivity.this.setTitle(msg.obj.toString());
                    }

                    break;

                default:
                    break;
            }
        }
    };

    private TencentWebViewClientUtil webViewClientUtil;

    @Override
    protected int getResultId() {
        return R.layout.tencent_webview_page;
    }

    // Wires the toolbar and the page bridge, then loads the page; it relies on url having been set
    // by getBundleExtras, since contains is called on it directly.
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void initView() {
        // Registers in the application's web activity list so close_iv can finish every open web
        // page at once and onDestroy can tell whether it is the last one.
        KXApplication.addWebActivity(this);
        EventBus.getDefault().register(this);
        ImageView close_iv = (ImageView) findViewById(R.id.close_iv);
        iv_more = (ImageView) findViewById(R.id.iv_more);
        tv_my_share = (TextView) findViewById(R.id.tv_my_share);
        close_iv.setVisibility(View.VISIBLE);
        close_iv.setOnClickListener(view -> {
            KXApplication.finishAllWebActivity();
        });
        // Every message the page bridge sends to JsToBrowserHandler is handled by handleJsMessage
        // on this thread, which may show dialogs and start activities.
        JsToBrowserHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                handleJsMessage(msg);
            }
        };
        // The keyword checks are independent and case-sensitive, so one URL can match several; a
        // URL containing both NoticeIssued and Invitation shows tv_my_share with the Invitation
        // listener, because that one is set last.
        if (url.contains("EmployerAnnouncement")) {
            iv_more.setVisibility(View.VISIBLE);
            iv_more.setOnClickListener(view -> more());
        }
        if (url.contains("NoticeIssued")) {
            tv_my_share.setVisibility(View.VISIBLE);
            tv_my_share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showShare2("已发布", UserUtils.getUserName(TencentWebViewActivity.this), url, UserUtils.getUserHead(TencentWebViewActivity.this));


                }
            });
        }
        if (url.contains("serveAnnouncement")) {
            iv_more.setVisibility(View.VISIBLE);
            iv_more.setOnClickListener(view -> more());
        }
        if (url.contains("Invitation")) {
            tv_my_share.setVisibility(View.VISIBLE);
            tv_my_share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showShare2("邀请好友注册", UserUtils.getUserName(TencentWebViewActivity.this), url, UserUtils.getUserHead(TencentWebViewActivity.this));


                }
            });
        }

        // The client is set and the cookie written before loadWebViewByUrl, so the first request
        // already carries the key cookie.
        initWebView();
        webViewClientUtil = new TencentWebViewClientUtil(this, url, handler);
        webView.setWebViewClient(webViewClientUtil);
        LogCatUtil.e("robin", "网页地址：" + url);
        syncCookie(this, url);
        loadWebViewByUrl(webView, url);
        // After 500 ms, a buyer service detail page opened without a logged-in user sends the user
        // to the login screen; the page itself still loads.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (url != null) {
                    if (url.contains(Apis.buyerServiceDetail) && !UserUtils.isLogin(TencentWebViewActivity.this)) {
                        UIHelper.go2LoginActivity(TencentWebViewActivity.this);
                    }
                }
            }
        }, 500);
    }

    /**
     * 清空旧cookie并把用户key写入网页cookie
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void syncCookie(Context context, String url) {
        // removeAllCookie clears cookies for every site, not only this URL, before the single
        // "key=" cookie with the user key is set for url. Only whether a cookie exists is logged,
        // never its value, and any exception is caught and logged so the page still loads, just
        // without the key cookie.
        try {
            CookieSyncManager.createInstance(context);
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            cookieManager.removeAllCookie();
            String oldCookie = cookieManager.getCookie(url);
            if (oldCookie != null) {
                LogUtil.d("Robin: webView.syncCookieOutter.oldCookie", "present");
            }
            cookieManager.setCookie(url, "key=" + UserUtils.getUserKey(this));
            String newCookie = cookieManager.getCookie(url);
            if (newCookie != null) {
                LogUtil.d("Robin: webView.syncCookie.newCookie", "present");
            }
        } catch (Exception e) {
            LogUtil.e("Robin: webView.syncCookie failed", e.toString());
        }
    }

    // Created on the first tap of iv_more and reused for the life of the activity.
    private PopupWindow mPopupWindow;

    // Shows a dropdown under iv_more with share and publish actions; the listeners are attached
    // once, when the popup is built.
    private void more() {
        if (mPopupWindow == null) {
            View popView = View.inflate(this, R.layout.more_layout, null);
            // Focusable, with outside touch enabled and a transparent background, so a tap outside
            // the popup or the back key dismisses it.
            mPopupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            mPopupWindow.setOutsideTouchable(true);
            ColorDrawable dw = new ColorDrawable(Color.parseColor("#00000000"));
            mPopupWindow.setBackgroundDrawable(dw);
            popView.findViewById(R.id.tv_share).setOnClickListener(view -> {
                // For service announcement pages "&cache=1" is appended to the shared link, which
                // assumes url already has a query string; e.g. ".../a?id=3" becomes
                // ".../a?id=3&cache=1".
                if (url.contains(Apis.serveAnnouncement)) {
                    showShare2("需求与发布", "演艺帮APP为百万艺人服务，免费入驻免费看通告，雇主艺人双方直接交易", url + "&cache=1", UserUtils.getUserHead(this));

                } else {
                    showShare2("需求与发布", "演艺帮APP为百万艺人服务，免费入驻免费看通告，雇主艺人双方直接交易", url, UserUtils.getUserHead(this));
                }

                mPopupWindow.dismiss();
            });

            popView.findViewById(R.id.tv_public).setOnClickListener(view -> {
                if (url.contains("serveAnnouncement")) {
                    // Opens the notice publishing page with the user key; rule=1 when the current
                    // URL contains "serveAnnouncement", otherwise rule=2.
                    UIHelper.go2WebViewPageActivity(this, Apis.noticeIssued + "?key=" + UserUtils.getUserKey(this) + "&rule=1");
                } else {
                    UIHelper.go2WebViewPageActivity(this, Apis.noticeIssued + "?key=" + UserUtils.getUserKey(this) + "&rule=2");
                }


                mPopupWindow.dismiss();
            });
        }
        mPopupWindow.showAsDropDown(iv_more);

    }

    /**
     * 当Activity销毁时，释放资源
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters from EventBus so no pay event reaches a destroyed activity; removal from the
        // list happens before the emptiness check below.
        EventBus.getDefault().unregister(this);
        KXApplication.removeWebActivity(this);
        //最后一个网页退出才清除cookie，仍打开的网页还要用它的key
        if (KXApplication.webActivitys.isEmpty()) {
            CookieSyncManager.createInstance(this);
            CookieManager.getInstance().removeAllCookie();
        }
        // Dismissing the dialog here keeps it from outliving its window.
        if (hintDialog != null) hintDialog.dismiss();


    }

    // Only successful results are handled; code 188 is the one passed to forResult in the
    // UPLOADVIDEO case.
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 188:
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    onSelectVideoSuccess(selectList);
                    break;


            }
        }
    }

    // selectionMode(1) limits the picker to one video, so only the first item's path is uploaded.
    private void onSelectVideoSuccess(List<LocalMedia> resultList) {
        updataVideo(resultList.get(0).getPath());
    }

    // Posts the file as multipart field "member_pic" while a progress dialog shows. On code 200
    // the returned datas.scr path is passed to the page's senUrl function; otherwise the server's
    // error text is shown.
    private void updataVideo(String loacalUrl) {
        showProgress(R.string.loding_updataVideo);
        //上传视频
        ArrayList<File> file = new ArrayList<>();
        file.add(new File(loacalUrl));
        OkGo.post(Apis.getUserUpdataVideo)
                .addFileParams("member_pic", file)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        if (s != null) {
                            if (GsonUtils.getIntFromJSON(s, "code") == 200) {
                                toast("上传成功");
                                String file_path = GsonUtils.getStringFromJSON(s, "datas", "scr");
                                // 转义后放入JS字符串字面量
                                String safePath = file_path == null ? null : file_path.replace("\\", "\\\\").replace("'", "\\'");
                                // Backslashes are doubled before quotes are escaped so the
                                // backslashes added for quotes are not doubled again; e.g. a'b\c
                                // becomes a\'b\\c inside the quoted argument.
                                webView.loadUrl("javascript:senUrl('" + safePath + "')");
                            } else {
                                String error = GsonUtils.getStringFromJsonData(s, "error");
                                toast(error);

                            }
                            hideProgress();
                        }

                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // Network failures hide the progress dialog and show the exception text as
                        // a toast.
                        hideProgress();
                        toast(e.toString());
                    }
                });
    }

    // Receives WeChat pay results on the main thread; "ok" leads to paySuccess once, "error" and
    // "cancel" show a hint dialog with different texts, and other statuses are ignored. The
    // progress dialog from PAY_START is hidden for any status.
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(WechatPayEvent event) {
        if (isPayStart) {
            hideProgress();
            switch (event.getPayStatus()) {

                case "ok":
                    //只允许回调一次

                    if (!isWectPaySuccess) {
                        isWectPaySuccess = true;
                        paySuccess();
                    }
                    break;
                case "error":
                    payFail("支付失败，请重新支付");
                    break;
                case "cancel":
                    payFail("支付取消");
                    break;
                default:
                    break;

            }
        }
    }


    private void payFail(String s) {
        showHintDialog(s);
    }

    // Dispatches the page's requests by msg.what. PAY_FALI, IMAGE_DOWNLOAD, REPORT and
    // UP_LOAD_LOCATION expect a String in msg.obj and SHARE a ShareBean; any other type there
    // throws ClassCastException.
    private void handleJsMessage(Message msg) {
        switch (msg.what) {
            case PAY_START:
                isPayStart = true;
                showProgress();
                break;
            case PAY_FALI:
                hideProgress();
                String  failMsg = (String) msg.obj;
                showHintDialog(failMsg);

                break;
            case PAY_SUCCESS:
                hideProgress();
                paySuccess();
                break;
            case GO2SCANCODE:
                UIHelper.go2ScanCode(this, url);
                break;
            case GET_LOCATION:
                // Without location permission the request is recorded in pendingGetLocation and
                // code 5 is requested; the grant in mPermissionGrant then calls startLocation.
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    pendingGetLocation = true;
                    PermissionUtils.requestPermission(this, 5, i -> startLocation());
                } else {
                    startLocation();
                }
                break;
            case UPLOADVIDEO:
                // Opens the gallery for one video of at most 15 seconds, compressed; the result
                // returns to onActivityResult with code 188.
                PictureSelector.create(this)
                        .openGallery(PictureMimeType.ofVideo())
                        .selectionMode(1)
                        .videoMaxSecond(15)
                        .recordVideoSecond(15)
                        .compress(true)
                        .forResult(188);
                break;
            case BACK:
                finish();
                break;
            case APPLY_CONVERT_CASH_SUCCESS:
                // finish does not end this method, so the wallet page still opens with the user
                // key as this page closes.
                finish();
                UIHelper.go2WebViewPageActivity(this, Apis.myWallet + "?key=" + UserUtils.getUserKey(this));
                break;
            case IMAGE_DOWNLOAD:
                // The URL is kept in a field because downloadImage may run later, from the code-8
                // permission grant.
                mFileImageUrl = (String) msg.obj;
                requestFileReadPermission();
                break;
            case SHARE:
                ShareBean shareBean = (ShareBean) msg.obj;
                showShare(shareBean.getTitle(), shareBean.getText(), shareBean.getImageUrl(), shareBean.getLinkUrl());
                break;
            case REPORT:
                String goodsId = (String) msg.obj;
                report(goodsId);
                break;
            case UP_LOAD_LOCATION:
                String orderid = (String) msg.obj;
                requestPermission(orderid);
                break;
            default:
                break;
        }
    }

    // Notifies the page's callBack function before finishing, while the web view still exists.
    private void paySuccess() {
        ToastUtils.showToast(this, "已经完成支付！");
        callBackFunction("callBack");
        finish();
    }

    // On success sends longitude, latitude and address, in that order and as strings, to the
    // page's getAddressInfo function; on failure only a toast is shown.
    private void startLocation() {
        LocationUtil.INSTANCE.startLocation(this, (isLocationSuccess, aMapLocation) -> {
            if (isLocationSuccess) {
                List<String> params = new ArrayList<>();
                params.add(aMapLocation.getLongitude() + "");
                params.add(aMapLocation.getLatitude() + "");
                params.add(aMapLocation.getAddress());
                callBackFunction(params, "getAddressInfo");
            } else {
                ToastUtils.showToast(TencentWebViewActivity.this, "获取定位失败");
            }
        });
    }


    // The shown dialog is kept so onDestroy can dismiss it; a later call replaces the reference.
    public void showHintDialog(String message) {
        AlertDialog.Builder   builder = new AlertDialog.Builder(this);
        builder.setMessage(message);
        builder.setPositiveButton("确定", null);
        hintDialog = builder.show();
    }

    private void report(String goodsId) {
        UIHelper.go2DynamicInform(this, goodsId, "service");

    }

    // Opens the share panel for the given content and, unlike showShare2, registers a callback. On
    // a completed share it reads goods_id from this activity's url, not from linkUrl, and reports
    // it to Apis.goods_share when valid; the response and errors are ignored, as are failed and
    // cancelled shares.
    private void showShare(String title, String text, String imageUrl, String linkUrl) {
        OnekeyShare oks = new OnekeyShare();
        // 关闭sso授权
        oks.disableSSOWhenAuthorize();

        // title标题，微信、QQ和QQ空间等平台使用
        oks.setTitle(title);
        // titleUrl QQ和QQ空间跳转链接
        oks.setTitleUrl(linkUrl);
        // text是分享文本，所有平台都需要这个字段
        oks.setText(text);
        // 微信（包括好友、朋友圈和收藏）图片网络路径
        oks.setImageUrl(imageUrl);
        // url在微信、微博，Facebook等平台中使用
        oks.setUrl(linkUrl);
        // site是分享此内容的网站名称，仅在QQ空间使用
        oks.setSite(text);
        // siteUrl是分享此内容的网站地址，仅在QQ空间使用
        oks.setSiteUrl(linkUrl);
        oks.setCallback(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                String goods_id = getValueByName(url, "goods_id");
                if (ValidateUtils.isValidate(goods_id)) {
                    HashMap<String, String> params = new HashMap<>();
                    params.put("goods_id", goods_id);
                    NetworkManager.INSTANCE.post(Apis.goods_share, params, new NetworkManager.OnRequestCallBack() {
                        @Override
                        public void onSuccess(Object response) {
                        }

                        @Override
                        public void onError(String error, Exception e) {
                        }
                    });
                }
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {

            }

            @Override
            public void onCancel(Platform platform, int i) {

            }
        });
        oks.show(this);
    }

    // Same share panel with no callback, so no share is reported; the url parameter shadows the
    // field.
    private void showShare2(String title, String text, String url, String imageUrl) {
        OnekeyShare oks = new OnekeyShare();
        // 关闭sso授权
        oks.disableSSOWhenAuthorize();

        // title标题，微信、QQ和QQ空间等平台使用
        oks.setTitle(title);
        // titleUrl QQ和QQ空间跳转链接
        oks.setTitleUrl(url);
        // text是分享文本，所有平台都需要这个字段
        oks.setText(text);
        // 微信（包括好友、朋友圈和收藏）图片网络路径
        oks.setImageUrl(imageUrl);
        // url在微信、微博，Facebook等平台中使用
        oks.setUrl(url);
        // site是分享此内容的网站名称，仅在QQ空间使用
        oks.setSite(text);
        // siteUrl是分享此内容的网站地址，仅在QQ空间使用
        oks.setSiteUrl(url);

        oks.show(this);
    }

    // Downloads mFileImageUrl with OkGo, tagged with this activity; a missing or invalid URL only
    // shows a toast. On success a media scanner broadcast makes the saved file show in the
    // gallery, and the progress dialog is hidden on both success and error.
    final void downloadImage() {
        if (!ValidateUtils.isValidate(mFileImageUrl)) {
            ToastUtils.showToast(TencentWebViewActivity.this, "图片地址不可用");
            return;
        }
        showProgress();
        LogCatUtil.e("robin", "图片下载地址" + mFileImageUrl);
        OkGo.get(mFileImageUrl)
                .tag(this)
                .execute(new FileCallback() {

                    @Override
                    public void onSuccess(File file, Call call, Response response) {
                        ToastUtils.showToast(TencentWebViewActivity.this, "图片保存成功");
                        //最后通知图库更新
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + file.getAbsolutePath())));
                        hideProgress();
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        ToastUtils.showToast(TencentWebViewActivity.this, "图片下载失败，请重试");
                        hideProgress();
                    }

                    @Override
                    public void downloadProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
                        super.downloadProgress(currentSize, totalSize, progress, networkSpeed);
                    }
                });
    }


    // Reads the launch extras under web_url, title, text, imageUrl, functionName and params;
    // params must be a serialized HttpParams or the cast fails.
    @Override
    public void getBundleExtras(Bundle extras) {
        url = extras.getString("web_url");
        title = extras.getString("title");
        text = extras.getString("text");
        imageUrl = extras.getString("imageUrl");
        functionName = extras.getString("functionName");
        params = (HttpParams) extras.getSerializable("params");
    }

    @Override
    protected void initListener() {

    }

    // With location permission, stores a one-entry map from the order id to itself under
    // "up_location_order_ids", replacing any earlier value, and starts UpLoadLocationService; e.g.
    // order 88 is saved as the single pair 88 to 88. Without permission the id is held and this
    // method is re-entered from the code-5 grant.
    private void requestPermission(String orderId) {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            pendingLocationOrderId = orderId;
            PermissionUtils.requestPermission(this, 5, mPermissionGrant);
        } else {
            Map<String, String> orderIds = new HashMap<>();
            orderIds.put(orderId, orderId);
            Settings.setString("up_location_order_ids", GsonUtils.serializedToJson(orderIds));
            Intent intent = new Intent(this, UpLoadLocationService.class);
            startService(intent);
        }

    }

    // Checks the write storage permission; if granted the image downloads at once, otherwise code
    // 8 is requested and its grant calls downloadImage.
    private void requestFileReadPermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            PermissionUtils.requestPermission(this, 8, mPermissionGrant);
        } else {
            downloadImage();
        }
    }

    // Shared grant callback, told apart by request code. Code 5 starts a location fix: for a
    // pending GET_LOCATION the result goes to the page, otherwise it is only logged; a held order
    // id is then retried through requestPermission now that permission is granted. Code 8 resumes
    // the image download.
    private PermissionUtils.PermissionGrant mPermissionGrant = new PermissionUtils.PermissionGrant() {
        @Override
        public void onPermissionGranted(int requestCode) {
            switch (requestCode) {
                case 5:
                    if (pendingGetLocation) {
                        pendingGetLocation = false;
                        startLocation();
                    } else {
                    LocationUtil.INSTANCE.startLocation(TencentWebViewActivity.this,
                            (isLocationSuccess, location) -> LogCatUtil.e("robin", "" + isLocationSuccess));
                    }
                    // The field is cleared before re-entering so the retry runs once per stored
                    // id.
                    if (pendingLocationOrderId != null) {
                        String orderId = pendingLocationOrderId;
                        pendingLocationOrderId = null;
                        requestPermission(orderId);
                    }
                    break;
                case 8:
                    downloadImage();
                    break;
            }
        }
    };

    // Hands every permission result to PermissionUtils with mPermissionGrant, which is how the
    // grants for codes 5 and 8 come back.
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        PermissionUtils.requestPermissionsResult(this, requestCode, permissions, grantResults, mPermissionGrant);
    }

    // Returns the value of the first query pair containing name, or "" when none does. Example:
    // for ".../detail?goods_id=12&from=app" and "goods_id", the text after "?" splits into
    // "goods_id=12" and "from=app", and the first yields "12". With no "?", indexOf returns -1 and
    // the whole URL is searched.
    public static String getValueByName(String url, String name) {

        String result = "";

        int index = url.indexOf("?");

        String temp = url.substring(index + 1);

        String[] keyValue = temp.split("&");

        for (String str : keyValue) {

            if (str.contains(name)) {

                result = str.replace(name + "=", "");

                break;

            }

        }

        return result;

    }

}
