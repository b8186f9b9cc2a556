/*
 * Hosts a web page inside the app and carries out the native actions that page asks for: sharing,
 * payment feedback, location upload, image download, video upload, scanning and navigation. The
 * launch extras fill the url and share fields, and initView then shows URL-dependent toolbar
 * buttons, loads the page and plants the user key as a cookie for that URL. Page requests arrive
 * as messages on JsToBrowserHandler and are dispatched by handleJsMessage. Replies go back to the
 * page through callBackFunction or a javascript: URL. Permission grants for codes 5 and 8 return
 * through mPermissionGrant, which resumes the pending location or download work.
 */
package com.zalviren.kuxing.html.ui;

import android.Manifest;
import android.annotation.TargetApi;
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
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.amap.api.location.AMapLocation;
import com.cjt2325.cameralibrary.util.LogUtil;
import com.im.chatim.util.LogCatUtil;
import com.im.chatim.util.PermissionUtils;
import com.im.chatim.util.ValidateUtils;
import com.zalviren.kuxing.R;
import com.zalviren.kuxing.app.KXApplication;
import com.zalviren.kuxing.contant.Apis;
import com.zalviren.kuxing.html.BaseWebViewActivity;
import com.zalviren.kuxing.html.WebViewClientUtil;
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
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.request.GetRequest;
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
 * 用于加载需要使用webview控件的activity
 */
public class WebViewPageActivity extends BaseWebViewActivity {

    /**
     * Page address from the "web_url" extra; initView dereferences it unguarded, so
     * getBundleExtras must have set it to non-null first.
     */
    private String url;
    /**
     * Share title from the extras; when non-null, a refreshTitle message shows it and enables the
     * share button instead of using the page's own title.
     */
    private String title;
    private String text;
    private String imageUrl;
    private WebViewClientUtil webViewClientUtil;
    private ImageView iv_more;
    private TextView tv_my_share;
    private String functionName;
    private HttpParams params;
    private AlertDialog hintDialog;
    /**
     * Becomes true only on a PAY_START message; WeChat pay events that arrive before that are
     * ignored.
     */
    private boolean isPayStart;

    @Override
    protected int getResultId() {
        return R.layout.webview_page;
    }

    @Override
    protected void initListener() {

    }

    /**
     * Passed to WebViewClientUtil in initView, so refreshTitle messages posted by the web client
     * are handled here on the main thread.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case R.id.refreshTitle:
                    // With a share title supplied, the page title in msg.obj is ignored and a
                    // share button sharing the launch extras appears; otherwise msg.obj becomes
                    // the title.
                    if(title != null){
                        setTitle(title);
                        TextView btn = (TextView) findViewById(R.id.share_btn);
                        btn.setVisibility(View.VISIBLE);
                        btn.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                showShare(title, text, imageUrl, url);
                            }
                        });
                    }else{
                        setTitle(msg.obj.toString());
                    }
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Message codes compared against msg.what in handleJsMessage; each must stay distinct or two
     * page actions would run the same branch.
     */
    public static final int BACK = 0X9FE;//返回
    public static final int SHARE = 0X7FE;//分享
    public static final int REPORT = 0X8FE;//投诉
    public static final int PAY_START = 0X1FE;//支付开始
    public static final int PAY_SUCCESS = 0X3FE;//支付成功
    public static final int PAY_FALI = 0X2FE;//支付失败
    public static final int APPLY_CONVERT_CASH_SUCCESS = 0X5FE;//提现申请成功
    public static final int IMAGE_DOWNLOAD = 0X6FE;//图片下载
    public static final int UP_LOAD_LOCATION = 0X4FE;//上传地址
    public static final int GO2SCANCODE = 0X11FE;//扫描页面
    public static final int GET_LOCATION = 0X10FE;//获取位置信息
    public static final int UPLOADVIDEO =  0X12FE;//上传视频

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    protected void initView() {
        // Registering here lets the close button and onDestroy treat all open web pages as one
        // group.
        KXApplication.addWebActivity(this);
        EventBus.getDefault().register(this);
        final ImageView close_iv = (ImageView) findViewById(R.id.close_iv);
        iv_more = (ImageView) findViewById(R.id.iv_more);
        tv_my_share = (TextView) findViewById(R.id.tv_my_share);
        close_iv.setVisibility(View.VISIBLE);
        close_iv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes every registered web page at once, not only this one.
                KXApplication.finishAllWebActivity();
            }
        });
        // Page-side requests posted to this handler are funnelled into handleJsMessage.
        JsToBrowserHandler=new Handler(){
            @Override
            public void handleMessage(Message msg) {
                handleJsMessage(msg);
            }
        };
        // The extra toolbar buttons depend on substrings of the URL; a URL matching several checks
        // gets several listeners, and the later one on the same view wins.
        if (url.contains("EmployerAnnouncement")){
            iv_more.setVisibility(View.VISIBLE);
            iv_more.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    more();
                }
            });
        }
        if (url.contains("NoticeIssued")){
            tv_my_share.setVisibility(View.VISIBLE);
            tv_my_share.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    showShare2("已发布", UserUtils.getUserName(WebViewPageActivity.this), url,UserUtils.getUserHead(WebViewPageActivity.this));
                }
            });
        }
        if (url.contains("serveAnnouncement")){
            //服务端通告

            iv_more.setVisibility(View.VISIBLE);
            iv_more.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    more();
                }
            });
        }
        if (url.contains("Invitation")){
            tv_my_share.setVisibility(View.VISIBLE);
            tv_my_share.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    showShare2("邀请好友注册", UserUtils.getUserName(WebViewPageActivity.this), url,UserUtils.getUserHead(WebViewPageActivity.this));
                }
            });
        }
        // The web view must be set up before its client is replaced and the URL loaded.
        initWebView();
        webView.setWebViewClient(webViewClientUtil = new WebViewClientUtil(this, url, handler));
        LogCatUtil.e("frank", "网页地址：" + url);
        loadWebViewByUrl(webView, url);
        // The cookie is set after loadWebViewByUrl is called.
        syncCookie(this, url);
        // After a 500 ms delay, a purchase-detail page opened by a logged-out user is redirected
        // to login.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (url != null && url.contains(Apis.buyerServiceDetail)){
                    //跳转购买详情页
                    if (!UserUtils.isLogin(WebViewPageActivity.this)){
                        //检测登录
                        UIHelper.go2LoginActivity(WebViewPageActivity.this);
                    }
                }
            }
        },500);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void syncCookie(Context context, String url) {
        try {
            CookieSyncManager.createInstance(context);
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            cookieManager.removeAllCookie();//移除
            String oldCookie = cookieManager.getCookie(url);
            if (oldCookie != null) {
                // Only the presence of a cookie is logged, not its value.
                LogUtil.d("Frank: webView.syncCookieOutter.oldCookie", "present");
            }
            cookieManager.setCookie(url, "key=" + UserUtils.getUserKey(this));
            String newCookie = cookieManager.getCookie(url);
            if (newCookie != null) {
                LogUtil.d("Frank: webView.syncCookie.newCookie", "present");
            }
        } catch (Exception e) {
            LogUtil.e("Frank: webView.syncCookie failed", e.toString());
        }
    }

    /**
     * Built on the first call to more() and reused afterwards, so its listeners capture the url in
     * force at that time.
     */
    private PopupWindow mPopupWindow;

    private void more() {
        // The popup and its two item listeners are created only once.
        if(mPopupWindow == null){
            View popView;
            popView = View.inflate(this,R.layout.more_layout,null);
            //2，处理popuWindow 显示内容
            // 3，创建一个PopupWindow
            // 参数1：contentView 指定PopupWindow的内容
            // 参数2：width 指定PopupWindow的width
            // 参数3：height 指定PopupWindow的height
            mPopupWindow = new PopupWindow(popView,ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT,true);
            // 3.2设置点击窗口外边窗口消失
            // 要想让PopupWindow生效，当前的PopupWindow必须要有一个背景颜色
            mPopupWindow.setOutsideTouchable(true);
            ColorDrawable dw = new ColorDrawable(Color.parseColor("#00000000"));
            mPopupWindow.setBackgroundDrawable(dw);
            popView.findViewById(R.id.tv_share).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    //分享
                    if (url.contains(Apis.serveAnnouncement)) {
                        showShare2("需求与发布", "演艺帮APP为百万艺人服务，免费入驻免费看通告，雇主艺人双方直接交易", url + "&cache=1", UserUtils.getUserHead(WebViewPageActivity.this));
                    }else {
                        showShare2("需求与发布", "演艺帮APP为百万艺人服务，免费入驻免费看通告，雇主艺人双方直接交易", url, UserUtils.getUserHead(WebViewPageActivity.this));
                    }
                    mPopupWindow.dismiss();
                }
            });
            popView.findViewById(R.id.tv_public).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    //我的发布
                    if (url.contains("serveAnnouncement")) {
                        UIHelper.go2WebViewPageActivity(WebViewPageActivity.this, Apis.noticeIssued+"?key="+UserUtils.getUserKey(WebViewPageActivity.this)+"&rule=1");
                    }else {
                        UIHelper.go2WebViewPageActivity(WebViewPageActivity.this, Apis.noticeIssued+"?key="+UserUtils.getUserKey(WebViewPageActivity.this)+"&rule=2");
                    }
                    mPopupWindow.dismiss();
                }
            });
        }
        mPopupWindow.showAsDropDown(iv_more);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        KXApplication.removeWebActivity(this);
        //最后一个网页退出才清除cookie，仍打开的网页还要用它的key
        if (KXApplication.webActivitys.isEmpty()) {
            CookieSyncManager.createInstance(this);
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.removeAllCookie();
        }
        if (hintDialog != null){
            hintDialog.dismiss();
        }
    }

    @Override
    public void onActivityResult( int requestCode, int resultCode,  Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picks are ignored; request code 188 pairs with forResult(188) in the
        // UPLOADVIDEO branch.
        if (resultCode == RESULT_OK){
            switch (requestCode){
                case 188:
                    // 视频选择结果回调
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    onSelectVideoSuccess(selectList);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Only the first picked item is uploaded.
     */
    private void onSelectVideoSuccess(List<LocalMedia> resultList) {
        updataVideo(resultList.get(0).getPath());
    }

    /**
     * Posts the file as "member_pic". On code 200 the path read from datas.scr is passed to the
     * page's senUrl function; any other code shows the server's error text.
     */
    private void updataVideo(String loacalUrl) {
        showProgress(R.string.loding_updataVideo);
        final ArrayList<File> file = new ArrayList<>();
        file.add(new File(loacalUrl));
        OkGo.post(Apis.getUserUpdataVideo).addFileParams("member_pic",file).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                if (s!= null){
                    if (GsonUtils.getIntFromJSON(s,"code") == 200){
                        toast("上传成功");
                        String file_path = GsonUtils.getStringFromJSON(s,"datas","scr");
                        webView.loadUrl("javascript:senUrl('" + file_path + "')");
                    }else {
                        String error = GsonUtils.getStringFromJsonData(s,"error");
                        toast(error);
                    }
                    hideProgress();
                }
            }
            @Override
            public void onError(Call call, Response response, Exception e) {
                hideProgress();
                toast(e.toString());
            }
        });
    }

    /**
     * Guards against running paySuccess twice when more than one "ok" event arrives.
     */
    boolean isWectPaySuccess;
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(WechatPayEvent event) {
        // Progress is hidden and the status acted on only after the page has started a payment;
        // "ok" finishes the page, while "error" and "cancel" only show a dialog.
        if (isPayStart){
            hideProgress();
            switch (event.getPayStatus()) {
                case "ok":
                    if (!isWectPaySuccess){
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
            }
        }
    }

    private void payFail(String s) {
        showHintDialog(s);
    }

    /**
     * Each branch is chosen by msg.what, and msg.obj is cast to the type that case expects: a
     * String order id, goods id, fail message or image URL, or a ShareBean.
     */
    private void handleJsMessage(Message msg) {
        switch (msg.what) {
            case UP_LOAD_LOCATION:
                String orderid = (String) msg.obj;
                // The order id is kept until location permission is known; see requestPermission.
                requestPermission(orderid);
                break;
            case BACK:
                finish();
                break;
            case SHARE:
                ShareBean shareBean = (ShareBean) msg.obj;
                showShare(shareBean.getTitle(), shareBean.getText(), shareBean.getImageUrl(), shareBean.getLinkUrl());
                break;
            case PAY_START:
                isPayStart = true;
                showProgress();
                break;
            case PAY_FALI:
                hideProgress();
                String failMsg = (String) msg.obj;
                showHintDialog(failMsg);
                break;
            case PAY_SUCCESS:
                hideProgress();
                paySuccess();
                break;
            // This page closes first, then the wallet page opens with the user key in its query.
            case APPLY_CONVERT_CASH_SUCCESS:
                finish();
                UIHelper.go2WebViewPageActivity(this, Apis.myWallet +"?key="+ UserUtils.getUserKey(this));
                break;
            case REPORT:
                String goodsId = (String) msg.obj;
                report(goodsId);
                break;
            case IMAGE_DOWNLOAD:
                // The URL is stored in a field because a permission prompt may come first, and
                // downloadImage reads it later from mPermissionGrant.
                mFileImageUrl = (String) msg.obj;
                requestFileReadPermission();
                break;
            case GO2SCANCODE:
                UIHelper.go2ScanCode(this,url);
                break;
            case GET_LOCATION:
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    //申请定位权限
                    mPendingOrderId = null;
                    PermissionUtils.requestPermission(this, 5, new PermissionUtils.PermissionGrant() {
                        @Override
                        public void onPermissionGranted(int requestCode) {
                            startLocation();
                        }
                    });
                }else {
                    startLocation();
                }
                break;
            case UPLOADVIDEO:
                // Opens the video gallery with picks and recordings limited to 15 seconds and
                // compression on; the result returns through onActivityResult with code 188.
                PictureSelector.create(this)
                        .openGallery(PictureMimeType.ofVideo())
                        .selectionMode(1)
                        .videoMaxSecond(15)
                        .recordVideoSecond(15)//视频秒数录制
                        .compress(true)// 是否压缩 true or false
                        .forResult(188);
                break;
        }
    }

    /**
     * Tells the page through its "callBack" function, then closes this page.
     */
    private void paySuccess() {
        ToastUtils.showToast(this,"已经完成支付！");
        callBackFunction("callBack");
        finish();
    }

    /**
     * On success the page's getAddressInfo function receives three strings in this order:
     * longitude, latitude, address. On failure only a toast is shown.
     */
    private void startLocation() {
        LocationUtil.INSTANCE.startLocation(this, new LocationUtil.LocationCallBack() {
            @Override
            public void onLocation(boolean isLocationSuccess, AMapLocation aMapLocation) {
                if (isLocationSuccess){
                    List<String> params = new ArrayList<>();
                    params.add(aMapLocation.getLongitude()+"");
                    params.add(aMapLocation.getLatitude()+"");
                    params.add(aMapLocation.getAddress());
                    callBackFunction(params,"getAddressInfo");
                }else {
                    ToastUtils.showToast(WebViewPageActivity.this,"获取定位失败");
                }
            }
        });
    }

    /**
     * Builds a new dialog on each call, with a single confirm button that just dismisses it.
     */
    public void showHintDialog(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(message);
        builder.setPositiveButton("确定", null);
        builder.show();
    }

    private void report(String goodsId) {
        UIHelper.go2DynamicInform(this,goodsId,"service");
    }

    /**
     * Shares the given content with the same link as title link, content URL and site URL, and
     * passes text as the site name.
     */
    private void showShare(String title, String text, String imageUrl, String linkUrl) {
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();
        oks.setTitle(title);
        oks.setTitleUrl(linkUrl); // 标题的超链接
        oks.setText(text);
        oks.setImageUrl(imageUrl);
        oks.setUrl(linkUrl);
        oks.setSite(text);
        oks.setSiteUrl(linkUrl);
        oks.setCallback(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                String goods_id = getValueByName(url,"goods_id");
                if (ValidateUtils.isValidate(goods_id)){
                    HashMap<String, String> params = new HashMap<String, String>();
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

    /**
     * Same share setup as showShare, but with no completion callback, so nothing is reported to
     * the server.
     */
    private void showShare2(String title, String text, String url, String imageUrl) {
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();
        oks.setTitle(title);
        oks.setTitleUrl(url); // 标题的超链接
        oks.setText(text);
        oks.setImageUrl(imageUrl);
        oks.setUrl(url);
        oks.setSite(text);
        oks.setSiteUrl(url);
        oks.show(this);
    }

    @Override
    public void getBundleExtras(Bundle extras) {
        // Extras missing from the bundle leave these fields null.
        url = extras.getString("web_url");
        title = extras.getString("title");
        text = extras.getString("text");
        imageUrl = extras.getString("imageUrl");
        functionName = extras.getString("functionName");
        params = (HttpParams) extras.getSerializable("params");
    }

    /**
     * Set only while location permission is being requested for an order upload, and cleared once
     * that request resumes.
     */
    private String mPendingOrderId;

    /**
     * With location permission, a one-entry map {orderId: orderId} is saved as JSON under
     * "up_location_order_ids", replacing any earlier value, and the upload service is started.
     * Without permission, the order id is parked and permission is requested with code 5.
     */
    private void requestPermission(String orderId) {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            mPendingOrderId = orderId;
            PermissionUtils.requestPermission(this, 5, mPermissionGrant);
        }else {
            Map<String, String> orderIds = new HashMap<String, String>();
            orderIds.put(orderId, orderId);
            Settings.setString("up_location_order_ids", GsonUtils.serializedToJson(orderIds));
            Intent intent = new Intent(this, UpLoadLocationService.class);
            startService(intent);
        }
    }

    /**
     * Resumes work once permission is granted. Code 5 retries the parked order upload, and
     * retrying clears the id first so it cannot loop, or starts location when no id is parked.
     * Code 8 downloads the image.
     */
    private PermissionUtils.PermissionGrant mPermissionGrant = new PermissionUtils.PermissionGrant() {
        @Override
        public void onPermissionGranted(int requestCode) {
            switch (requestCode) {
                case 5:
                    if (mPendingOrderId != null) {
                        String pendingOrderId = mPendingOrderId;
                        mPendingOrderId = null;
                        requestPermission(pendingOrderId);
                    } else {
                        startLocation();
                    }
                    break;
                case 8:
                    downloadImage();
                    break;
            }
        }
    };

    private String mFileImageUrl;

    /**
     * 请求访问文件读写权限
     */
    private void requestFileReadPermission() {
        // Asks for storage permission with code 8; the grant goes to mPermissionGrant, which then
        // calls downloadImage.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            PermissionUtils.requestPermission(this, 8, mPermissionGrant);
        }else {
            downloadImage();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Passing mPermissionGrant routes grants for codes 5 and 8 back into its switch.
        PermissionUtils.requestPermissionsResult(this, requestCode, permissions, grantResults, mPermissionGrant);
    }

    final void downloadImage() {
        // Guards against an empty or invalid image URL before any request is made.
        if (!ValidateUtils.isValidate(mFileImageUrl)){
            ToastUtils.showToast(this, "图片地址不可用");
        }else {
            showProgress();
            LogCatUtil.e("frank", "图片下载地址" + mFileImageUrl);
            GetRequest tag = OkGo.get(mFileImageUrl).tag(this);
            tag.execute(new FileCallback(){
                @Override
                public void onSuccess(File file, Call call, Response response) {
                    ToastUtils.showToast(WebViewPageActivity.this, "图片保存成功");
                    // The media-scan broadcast makes the saved file visible to gallery apps.
                    sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + file.getAbsolutePath())));
                    hideProgress();
                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    super.onError(call, response, e);
                    ToastUtils.showToast(WebViewPageActivity.this, "图片下载失败，请重试");
                    hideProgress();
                }

                @Override
                public void downloadProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
                    super.downloadProgress(currentSize, totalSize, progress, networkSpeed);
                }
            });
        }
    }


    /**
     * Splits everything after the first "?" (or the whole string if there is none) on "&". It
     * returns the first pair whose text contains name, with name= removed, or "" when none does.
     * Example: "p?a=1&goods_id=42" yields parts "a=1" and "goods_id=42", and the result is "42".
     */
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
