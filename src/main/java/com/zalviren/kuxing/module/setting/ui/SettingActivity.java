/*
 * Settings screen that shows the cache size, routes each settings row to its screen and handles
 * clearing the cache and logging out. initView must run first, because it binds the views and sets
 * context, and onClick uses both. A user counts as logged in when UserUtils has a non-empty user
 * key. Account rows go through noLogin, which opens the login screen itself when there is no key.
 * Clearing the cache and logging out each ask for confirmation in a DialogHelp dialog first.
 * Logging out clears the local session only after the server request succeeds.
 */
package com.zalviren.kuxing.module.setting.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalviren.kuxing.R;
import com.zalviren.kuxing.contant.Apis;
import com.zalviren.kuxing.module.base.BaseActivity;
import com.zalviren.kuxing.net.NetworkManager;
import com.zalviren.kuxing.utils.DataCleanManager;
import com.zalviren.kuxing.utils.DialogHelp;
import com.zalviren.kuxing.utils.ToastUtils;
import com.zalviren.kuxing.utils.UserUtils;
import com.zalviren.kuxing.utils.ui.UIHelper;

import java.util.HashMap;

/**
 * 设置界面
 */
public class SettingActivity extends BaseActivity {
    @BindView(R.id.btn_modifi_info)
    TextView btnModifiInfo;
    @BindView(R.id.btn_modifi_phone)
    TextView btnModifiPhone;
    @BindView(R.id.btn_modifi_pwd)
    TextView btnModifiPwd;
    @BindView(R.id.btn_clear_cache)
    TextView btnClearCache;
    @BindView(R.id.btn_about_app)
    TextView btnAboutApp;
    @BindView(R.id.btn_login_out)
    TextView btnLoginOut;
    @BindView(R.id.btn_area)
    TextView btnArea;
    @BindView(R.id.no_disturbing)
    CheckBox noDisturbing;
    @BindView(R.id.rl_top_bg)
    RelativeLayout rlTopBg;
    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.imgv_title_right)
    ImageView imgvTitleRight;
    @BindView(R.id.btn_title_right)
    Button btnTitleRight;
    @BindView(R.id.imgbtn_goback)
    ImageView imgbtnGoback;
    @BindView(R.id.tv_register)
    TextView tvRegister;
    @BindView(R.id.iv_right_tip)
    ImageView ivRightTip;
    /**
     * Set to this in initView and passed to UIHelper, UserUtils and DialogHelp by the click
     * handlers.
     */
    private Context context;

    /**
     * Computed once in initView; clearing the cache later does not recompute it.
     */
    private String mTotalCacheSize;

    @Override
    protected void initListener() {

    }

    @Override
    public void initView() {
        // Binding must happen before any annotated field is touched, or those fields are still
        // null.
        ButterKnife.bind(this);
        imgbtnGoback.setVisibility(View.VISIBLE);
        txtTitle.setText(R.string.btn_setting);
        context = this;
        // A failure while measuring the cache is only logged, so the screen still opens and the
        // label keeps its layout text.
        try {
            mTotalCacheSize = DataCleanManager.getTotalCacheSize(this);
            if (mTotalCacheSize != null) {
                btnClearCache.setText(mTotalCacheSize);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Without a user key the logout row is relabelled as a login entry; the btn_login_out case
        // in onClick tests the same condition to choose what a tap does.
        if (TextUtils.isEmpty(UserUtils.getUserKey(context))
                || "".equals(UserUtils.getUserKey(context))) {
            btnLoginOut.setText(R.string.btn_login);
        }
    }

    @Override
    public void getBundleExtras(Bundle extras) {

    }

    @Override
    protected int getResultId() {
        return R.layout.activity_setting;
    }

    @Override
    @OnClick({R.id.imgbtn_goback, R.id.btn_modifi_pwd, R.id.btn_modifi_info,
            R.id.btn_modifi_phone, R.id.btn_pay_pwd, R.id.btn_clear_cache,
            R.id.btn_about_app, R.id.no_disturbing,
            R.id.btn_login_out})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgbtn_goback:
                finish();
                break;
            case R.id.btn_modifi_info:
                // noLogin returns true after it has already started the login screen, so the
                // target screen opens only for a logged-in user.
                if (!noLogin()) {
                    UIHelper.go2PresonInfo(context);
                }
                break;
            case R.id.btn_modifi_phone:
                if (!noLogin()) {
                    UIHelper.go2ChangePhoneActivity(context);
                }
                break;
            case R.id.btn_modifi_pwd:
                if (!noLogin()) {
                    UIHelper.go2Change2PwdActivity(context);
                }
                break;

            case R.id.btn_pay_pwd:
                if (!noLogin()) {
                    // The user key goes in as a query parameter, so a key "abc" gives
                    // Apis.my_wallet_set + "?key=abc".
                    UIHelper.go2WebViewPageActivity(this, Apis.my_wallet_set + "?key=" + UserUtils.getUserKey(context));
                }
                break;

            case R.id.no_disturbing:
                // isChecked already holds the state after the tap; this branch only shows a toast
                // and stores nothing.
                if (noDisturbing.isChecked()) {
                    toast(R.string.tip_disturb_close);
                } else {
                    toast(R.string.tip_disturb_usable);
                }
                break;

            case R.id.btn_clear_cache:
                DialogHelp.showDialog(
                        context,
                        getResources().getString(R.string.tip),
                        getResources().getString(R.string.hint_is_clear),
                        getResources().getString(R.string.cancel),
                        getResources().getString(R.string.clear),
                        (dialog, action) -> dialog.dismiss(),
                        (dialog, action) -> {
                            // The label is set straight to "0 KB" rather than measured again after
                            // the clear.
                            DataCleanManager.clearAllCache(context);
                            toast(R.string.clear_success);
                            btnClearCache.setText("0 KB");
                            dialog.dismiss();
                        });
                break;
            case R.id.btn_about_app:
                UIHelper.go2AboutActivity(context);
                break;

            case R.id.btn_login_out:

                // Logged in: confirm, and loginOut runs only on the positive button. Not logged
                // in: open login and close this screen.
                if (!TextUtils.isEmpty(UserUtils.getUserKey(context))
                        && !"".equals(UserUtils.getUserKey(context))) {
                    DialogHelp.showDialog(
                            context,
                            getResources().getString(R.string.tip),
                            getResources().getString(R.string.hint_login_out),
                            getResources().getString(R.string.goback),
                            getResources().getString(R.string.ok),
                            (dialog, action) -> dialog.dismiss(),
                            (dialog, action) -> loginOut());

                } else {
                    UIHelper.go2LoginActivity(context);
                    finish();
                }
                break;

        }
    }


    /**
     * Treats a null or zero-length user key as logged out and, as a side effect, launches the
     * login screen before returning true.
     */
    private boolean noLogin() {
        if (UserUtils.getUserKey(SettingActivity.this) == null
                || UserUtils.getUserKey(SettingActivity.this).length() <= 0) {
            UIHelper.go2LoginActivity(SettingActivity.this);
            return true;
        }
        return false;
    }

    private void loginOut() {
        // The progress indicator is hidden in both callbacks, so it cannot stay on screen after
        // the request ends.
        showProgress();
        HashMap<String, String> loginOutParams = new HashMap<>();
        // The only parameter this method adds is the client type.
        loginOutParams.put("client", "android");
        NetworkManager.INSTANCE.post(Apis.logout, loginOutParams, new NetworkManager.OnRequestCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                hideProgress();
                // The local session is cleared only after the server confirms, then the user is
                // sent to login and this screen closes.
                UserUtils.loginOut(context);
                UIHelper.go2LoginActivity(SettingActivity.this);
                finish();
            }

            @Override
            public void onError(String s, Exception e) {
                // On failure the local session is kept and the toast appends the server's message
                // to the fixed text.
                hideProgress();
                ToastUtils.showToast(getBaseContext(), "服务器退出登录失败：" + s);
            }
        });
    }


}
