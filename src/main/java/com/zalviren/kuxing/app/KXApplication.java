/*
 * Sets up the app process once in onCreate: crash reporting, the local database, the OkGo HTTP
 * client with shared timeouts, cookies and common parameters, a disk cache, screen metrics, blur,
 * the push alias, QR scanning, chat and the X5 web core. Static fields expose the context, screen
 * size and cache to other code. Three static registries track open screens: pages and web pages in
 * the order they were added, and keyed screens in a map. The finish methods close each group, but
 * entries leave a registry only through the matching remove calls.
 */
package com.zalviren.kuxing.app;

import android.app.Activity;
import android.content.Context;
import android.support.multidex.MultiDexApplication;
import android.util.DisplayMetrics;
import android.util.Log;

import com.im.chatim.ChatHelper;
import com.im.chatim.bean.UserInfo;
import com.im.chatim.util.LogCatUtil;
import com.zalviren.kuxing.helper.JPushHelper;
import com.zalviren.kuxing.helper.RealmUtil;
import com.zalviren.kuxing.module.base.BaseActivity;
import com.zalviren.kuxing.utils.UserUtils;
import com.zalviren.kuxing.utils.cache.DiskLruCacheHelper;
import com.zalviren.kuxing.weiget.blurkit.BlurKit;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cookie.store.PersistentCookieStore;
import com.lzy.okgo.model.HttpParams;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.smtt.sdk.QbSdk;
import com.uuzuche.lib_zxing.activity.ZXingLibrary;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class KXApplication extends MultiDexApplication {

	private static Context mAppContext;
	/**
	 * Assigned in onCreate, and getAppContext dereferences it, so calling getAppContext earlier
	 * throws NullPointerException.
	 */
	private static KXApplication instance;
	public static float density;
	/**
	 * The screen fields stay 0 until initScreeInfo runs.
	 */
	public static int screenWidth = 0;
	public static int screenHeight = 0;

	/**
	 * Stays null if the DiskLruCacheHelper constructor throws, because cacheHelper() only logs the
	 * failure.
	 */
	public static DiskLruCacheHelper cacheHelper;
	public static OkGo okgo;
	public static String cachePath = "";

    public static final ArrayList<Activity> webActivitys = new ArrayList<>();
    /**
     * Kept in the order of addActivity calls, and showTokenInvalidHint treats the last entry as
     * the current page.
     */
    public static final ArrayList<BaseActivity> pageActivitys = new ArrayList<>();
    /**
     * Putting an existing key replaces the earlier activity, which finishMapActivity then no
     * longer reaches.
     */
    public static final Map<String,Activity> mapActivitys=new HashMap<>();

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		mAppContext = getApplicationContext();

        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", true);

        RealmUtil.init(getAppContext());

        // Must run before initNet, which configures OkGo.getInstance().
        OkGo.init(this);
        initNet();
		cacheHelper();
		initScreeInfo();
		BlurKit.init(this);
        initJPush();

		//init zxing
		ZXingLibrary.initDisplayOpinion(this);
        //如需使用会话功能,要在自己的进程里面初始化IM
        initChatIM();
        initTencentWebView();
	}


    private void initTencentWebView() {
        QbSdk.PreInitCallback cb = new QbSdk.PreInitCallback() {
            // Only logs whether the X5 core loaded.
            @Override
        public void onViewInitFinished(boolean arg0) {
                // x5內核初始化完成的回调，为true表示x5内核加载成功，否则表示x5内核加载失败，会自动切换到系统内核。
                LogCatUtil.e( "腾讯X5内核"," onViewInitFinished is " + arg0);
            }
            @Override
            public void onCoreInitFinished() {
            }
        };
        //x5内核初始化接口
        QbSdk.initX5Environment(getApplicationContext(),  cb);
    }

	/**
	 * Does nothing when no page is registered; otherwise it asks the most recently added page to
	 * show the dialog.
	 */
	public static void  showTokenInvalidHint(){
        if(pageActivitys.isEmpty()){
            return;
        }
        BaseActivity activity=pageActivitys.get(pageActivitys.size()-1);
        activity.showTokenInvalidHintDialog();
    }


    public static Context getAppContext() {
        return instance.getApplicationContext();
    }
    /**
     * With no stored user id, the chat helper is initialized with an empty UserInfo.
     */
    private void initChatIM(){
        UserInfo userInfo=new UserInfo();
        if(UserUtils.getUserId(getApplicationContext())!=null) {
            userInfo.setUid(UserUtils.getUserId(getApplicationContext()));
            userInfo.setAvatar(UserUtils.getUserHead(getApplicationContext()));
            userInfo.setDisplay_name(UserUtils.getUserName(getApplicationContext()));
        }
        ChatHelper.init(getApplicationContext(),userInfo);
    }


    public static void addWebActivity(Activity context){
        webActivitys.add(context);
    }

    public static void removeWebActivity(Activity context){
        webActivitys.remove(context);
    }

    public static void addActivity(BaseActivity context){
        pageActivitys.add(context);
    }

    public static void removeActivity(Activity context){
        pageActivitys.remove(context);
    }

    public static void finishAllActivity(){
        // Finishes the newest pages first and skips null or already-finishing ones; entries stay
        // in the list, since only removeActivity takes them out.
        for(int i=pageActivitys.size()-1;i>=0;i--){
            Activity activity=pageActivitys.get(i);
            if(null!=activity&&!activity.isFinishing()){
                activity.finish();
            }
        }
    }

    public static void finishAllWebActivity(){
        for(int i=webActivitys.size()-1;i>=0;i--){
            Activity activity=webActivitys.get(i);
            if(null!=activity&&!activity.isFinishing()){
                activity.finish();
            }
        }
    }
    public static void addActivity(String key,Activity context){
        mapActivitys.put(key,context);
    }

    public static void removeActivity(String key){
        mapActivitys.remove(key);
    }

    public static void finishMapActivity(){
        // The map must not change while this loop runs, or HashMap iteration throws
        // ConcurrentModificationException.
        for(Map.Entry<String,Activity> entry:mapActivitys.entrySet()){
            Activity activity=entry.getValue();
            if(null!=activity&&!activity.isFinishing()){
                activity.finish();
            }
        }
    }


    /**
     * Milliseconds, applied to the connect, read and write timeouts in initNet.
     */
    private static int TIME_OUT = 10000; //10秒

    private void initJPush() {
        JPushHelper.init();
        // The push alias is only set for a logged-in user.
        if(UserUtils.isLogin(mAppContext)) {
            JPushHelper.setAlias(UserUtils.getUserMemberPushId(mAppContext));
        }
    }

    private  void cacheHelper() {
		try {
			cacheHelper = new DiskLruCacheHelper(getApplicationContext());
		} catch (Exception e) {
			Log.e("cache help", e.toString());
		}
	}
	public void initNet() {
        HttpParams params = new HttpParams();
        // Falls back to the fixed key 123456 when the stored key is null or empty; for example, a
        // null stored key makes every OkGo request carry key=123456 and client=android as common
        // parameters.
        params.put("key", (UserUtils.getUserKey(this) == null || UserUtils.getUserKey(this).length() <= 0) ? "123456" : UserUtils.getUserKey(this));
        params.put("client", "android");
        try {
            OkGo.getInstance()
                    .setConnectTimeout(TIME_OUT)
                    .setReadTimeOut(TIME_OUT)
                    .setWriteTimeOut(TIME_OUT)
                    // 持久化保存Cookie
                    .setCookieStore(new PersistentCookieStore())
                    .addCommonParams(params);     //设置全局公共参数
        } catch (Exception e) {
            // A failure is only printed, and onCreate continues with whatever settings were
            // applied before it.
            e.printStackTrace();
        }

    }

	public void initScreeInfo() {
		DisplayMetrics mDisplayMetrics = getResources().getDisplayMetrics();
		screenWidth = mDisplayMetrics.widthPixels;
		screenHeight = mDisplayMetrics.heightPixels;
		// Example: widthPixels 1080 with density 3.0 gives a width of 360 dp.
		density = mDisplayMetrics.density;
	}
}
