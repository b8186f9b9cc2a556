/*
 * Splash screen: fetches an ad image while a 3-second timer runs, then opens either the first-run
 * guide or the screen reached through UIHelper.go2HomeActivity, and finishes. Tapping the loaded
 * ad calls go2HomeActivity plus a web page and sets isGoAdv, which tells the timer not to call
 * go2HomeActivity again.
 */
package com.zalviren.kuxing.module.common.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.im.chatim.util.ValidateUtils;
import com.zalviren.kuxing.R;
import com.zalviren.kuxing.contant.Apis;
import com.zalviren.kuxing.contant.IPConfig;
import com.zalviren.kuxing.module.base.BaseActivity;
import com.zalviren.kuxing.net.NetworkManager;
import com.zalviren.kuxing.utils.GsonUtils;
import com.zalviren.kuxing.utils.Imager;
import com.zalviren.kuxing.utils.Settings;
import com.zalviren.kuxing.utils.ui.UIHelper;

import java.util.HashMap;

public class StartActivity extends BaseActivity {

    @BindView(R.id.img_start)
    ImageView imgStart;
    private Context context;
    /**
     * Read in initView with default true, so a launch with no stored value goes to the guide.
     */
    private Boolean isGuide = false;
    private boolean isGoAdv;
    /**
     * This handler exists from construction; BaseActivity.handler is set only after initView
     * returns, when finishStart has already posted.
     */
    private final Handler handler = new Handler();


    @Override
    protected int getResultId() {
        return R.layout.activity_start;
    }

    @Override
    protected void initListener() {

    }

    @Override
    public void initView() {
        context = this;
        ButterKnife.bind(this);
        isGuide=Settings.getBoolean("isGuide",true);
        finishStart();
        loadAdv();
    }

    private void loadAdv() {
        // Posts with no parameters; on error nothing happens and the timer proceeds unchanged.
        NetworkManager.INSTANCE.post(Apis.lunch_adv, new HashMap<>(), new NetworkManager.OnRequestCallBack<String>() {
            @Override
            public void onSuccess(String response) {
                final String adv_pic = GsonUtils.getStringFromJsonData(response, "adv_pic");
                // The link target is a fixed page on BASE_HOST; only the image comes from the
                // response.
                final String adv_pic_url = IPConfig.BASE_HOST + "/wap/tmpl/newer_guard.html?key=YOUR_KEY";

                Imager.load(StartActivity.this, adv_pic, R.drawable.splash, imgStart);

                if (ValidateUtils.isValidate(adv_pic_url)) {

                    imgStart.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                         UIHelper.go2HomeActivity(context);
                            UIHelper.go2WebViewPageActivity(StartActivity.this, adv_pic_url);
                            isGoAdv = true;
                          }
                    });
                }

            }

            @Override
            public void onError(String error, Exception e) {

            }
        });
    }

    private void finishStart() {
        // Example: ad tapped at 1 s with isGuide false, the timer at 3 s skips go2HomeActivity and
        // only finishes.
        handler.postDelayed(() -> {

            if (isGuide) {
                Intent i = new Intent();
                i.setClass(this, StartGuideActivity.class);
               startActivity(i);
                // Cleared right after the guide starts, so later launches skip it.
                Settings.setBoolean("isGuide",false);
            }   else {

                if (!isGoAdv){
                    UIHelper.go2HomeActivity(context);
                }

            }

            finish();
        }, 3000);



    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);


    }

    @Override
    protected void onDestroy() {
        // Dropping the pending task keeps it from opening another screen after this one is left
        // early.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
