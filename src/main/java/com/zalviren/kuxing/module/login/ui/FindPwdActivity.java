/*
 * Password-reset screen built on the activity_register layout: it hides the registration row,
 * relabels the main button, and asks for a phone, an SMS code and a new password. Three text
 * watchers share one rule for the main button: the code and password must be non-empty and the
 * phone longer than 10 characters. Only the phone watcher controls the send-code button. That
 * button posts the phone with type "3" to Apis.getSms and starts a 60-second countdown on a 200
 * reply. The main button posts phone, code and password to Apis.findPwd; a 200 reply is parsed as
 * a login result, saved through UserUtils.login, and then every activity registered with
 * ActivityCollector is finished.
 */
package com.zalviren.kuxing.module.login.ui;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalviren.kuxing.R;
import com.zalviren.kuxing.contant.Apis;
import com.zalviren.kuxing.module.base.BaseActivity;
import com.zalviren.kuxing.module.login.entity.LoginBean;
import com.zalviren.kuxing.module.login.entity.RegisterBean;
import com.zalviren.kuxing.net.NetworkManager;
import com.zalviren.kuxing.utils.ActivityCollector;
import com.zalviren.kuxing.utils.GsonUtils;
import com.zalviren.kuxing.utils.UserUtils;
import com.zalviren.kuxing.weiget.TimeCountDownTextView;
import com.zalviren.kuxing.weiget.XEditText;

import java.util.HashMap;

/**
 * 找回密码
 */

public class FindPwdActivity extends BaseActivity {

    @BindView(R.id.imgbtn_goback)
    ImageView imgbtnGoback;
    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.btn_title_right)
    Button btnTitleRight;
    @BindView(R.id.imgv_title_right)
    ImageView imgvTitleRight;
    @BindView(R.id.rl_top_bg)
    RelativeLayout rlTopBg;
    @BindView(R.id.btn_area)
    TextView btnArea;
    @BindView(R.id.edt_phone)
    XEditText edtPhone;
    @BindView(R.id.ll_phone)
    RelativeLayout llPhone;
    @BindView(R.id.edt_verification)
    XEditText edtVerification;
    @BindView(R.id.btn_verification)
    TimeCountDownTextView btnVerification;
    @BindView(R.id.ll_verification)
    RelativeLayout llVerification;
    @BindView(R.id.edt_pwd)
    XEditText edtPwd;
    @BindView(R.id.btn_hide)
    ImageView btnHide;
    @BindView(R.id.rl_pwd)
    RelativeLayout rlPwd;
    @BindView(R.id.register)
    Button register;
    @BindView(R.id.iv_right_tip)
    ImageView ivRightTip;
    @BindView(R.id.ll_register)
    LinearLayout llRegister;
    @BindView(R.id.btn_register)
    TextView btnRegister;
    @BindView(R.id.btn_seek_pwd)
    TextView btnSeekPwd;
    @BindView(R.id.tv_register)
    TextView tvRegister;
    /**
     * Set to this activity in initView and used for color lookups and login storage from the
     * listeners and callbacks.
     */
    private Context context;
    /**
     * Sent as the "type" parameter with every code request from this screen.
     */
    private String type = "3";


    /**
     * True means the next btn_hide click reveals the password, and false means it masks it again.
     * Each click flips the flag.
     */
    boolean isisDisplay = true;//隐密码显示


    @Override
    protected int getResultId() {
        // Shared layout; the registration-only row inside it is hidden in initView.
        return R.layout.activity_register;
    }

    @Override
    protected void initListener() {
    }

    @Override
    public void initView() {
        // Must run first, because every later step uses bound views.
        ButterKnife.bind(this);
        // Registration lets the ActivityCollector.finishAll call in findPwd close this screen as
        // well.
        ActivityCollector.addActivity(this);
        context = this;

        txtTitle.setText(R.string.title_pwd);
        imgbtnGoback.setVisibility(View.VISIBLE);
        // Hides the registration row and relabels the main button, so the shared layout acts as a
        // reset form.
        llRegister.setVisibility(View.GONE);
        register.setText(R.string.ok_login);
        // When the 60-second countdown ends, the button is relabelled and re-enabled. The null
        // check skips this if the view is gone.
        btnVerification.setOnCountDownFinishListener(() -> {
            if (btnVerification != null) {
                btnVerification.setText(R.string.again_send);
                btnVerification.setEnabled(true);
            }
        });

        edtPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // More than 10 characters enables code sending; for example, 11 characters enables
                // it and 10 does not. Both branches set the same white background, so only the
                // enabled state changes.
                if (edtPhone.getText().length() > 10) {
                    btnVerification.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
                    btnVerification.setEnabled(true);
                } else {
                    btnVerification.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
                    btnVerification.setEnabled(false);
                }
                // Needs all three conditions: a non-empty code, a phone longer than 10 characters
                // and a non-empty password. The same test sits in every watcher, so whichever
                // field changes last decides the button's state.
                if (!TextUtils.isEmpty(edtVerification.getText().toString()) && edtPhone.getText().length() > 10 && !TextUtils.isEmpty(edtPwd.getText().toString())) {
                    register.setBackgroundResource(R.drawable.border_141414);
                    register.setEnabled(true);
                } else {
                    register.setBackgroundResource(R.drawable.border_bdbdbd);
                    register.setEnabled(false);
                }
            }
        });

        edtVerification.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Same three-field rule as the phone watcher, re-evaluated when the code changes.
                if (!TextUtils.isEmpty(edtVerification.getText().toString()) && edtPhone.getText().length() > 10 && !TextUtils.isEmpty(edtPwd.getText().toString())) {
                    register.setBackgroundResource(R.drawable.border_141414);
                    register.setEnabled(true);
                } else {
                    register.setBackgroundResource(R.drawable.border_bdbdbd);
                    register.setEnabled(false);
                }
            }
        });

        edtPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Same three-field rule, re-evaluated when the password changes.
                if (!TextUtils.isEmpty(edtVerification.getText().toString()) && edtPhone.getText().length() > 10 && !TextUtils.isEmpty(edtPwd.getText().toString())) {
                    register.setBackgroundResource(R.drawable.border_141414);
                    register.setEnabled(true);
                } else {
                    register.setBackgroundResource(R.drawable.border_bdbdbd);
                    register.setEnabled(false);
                }
            }
        });
    }


    @Override
    @OnClick({R.id.btn_verification, R.id.register, R.id.btn_hide})
    public void onClick(View view) {
        // Clicks reach here through the @OnClick ids listed above.
        switch (view.getId()) {
            case R.id.btn_verification:
                //验证码
                showProgress();
                // Progress is hidden by both callbacks of the code request.
                getSms();
                break;
            case R.id.register:
                //完成
                showProgress();
                // Progress is hidden by both callbacks of the reset request.
                findPwd();
                break;
            case R.id.btn_hide:
                //显示隐藏密码
                if (isisDisplay) {
                    isisDisplay = !isisDisplay;
                    btnHide.setImageResource(R.mipmap.ic_look_hide);
                    edtPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    // Mask branch: restores password dots and the matching icon.
                    btnHide.setImageResource(R.mipmap.ic_look_hide_no);
                    edtPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    isisDisplay = !isisDisplay;
                }
                // Puts the cursor after the last character once the display mode has changed.
                edtPwd.setSelection(edtPwd.getText().length());
                break;
            case R.id.imgbtn_goback:
                finish();
                break;
        }
    }


    /**
     * 验证码
     */
    private void getSms() {
        HashMap<String, String> params = new HashMap<>();
        params.put("phone", edtPhone.getText().toString());
        params.put("type", type);
        NetworkManager.INSTANCE.post(Apis.getSms, params, new NetworkManager.OnRequestCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                RegisterBean registerBean = GsonUtils.jsonToBean(result, RegisterBean.class);
                // Only a 200 code starts the 60000 ms countdown and disables the button. Other
                // codes just hide progress.
                if (registerBean.getCode() == 200) {
                    btnVerification.setCountDownTimes(60000);
                    btnVerification.start();
                    btnVerification.setEnabled(false);
                }
                hideProgress();

            }

            @Override
            public void onError(String error, Exception e) {
                hideProgress();
                // Shows the server's error text when there is any, and otherwise falls back to the
                // generic requestError.
                if (!TextUtils.isEmpty(error)) {
                    toast(error);
                } else {
                    requestError();
                }
            }
        });
    }


    /**
     * 重置密码并登录
     */
    private void findPwd() {
        HashMap<String, String> params = new HashMap<>();
        // The phone, code and new password are sent exactly as typed.
        params.put("phone", edtPhone.getText().toString());
        params.put("captcha", edtVerification.getText().toString());
        params.put("password", edtPwd.getText().toString());
        NetworkManager.INSTANCE.post(Apis.findPwd, params, new NetworkManager.OnRequestCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                LoginBean loginBean = GsonUtils.jsonToBean(result, LoginBean.class);

                // The null check covers a reply that parses to nothing. Only a 200 code saves the
                // session, and other replies close the progress silently.
                if (loginBean != null && loginBean.getCode() == 200) {
                    toast(R.string.action_ok);
                    UserUtils.login(context, loginBean);
                    // Closes every activity registered with ActivityCollector, including this one,
                    // which registered itself in initView.
                    ActivityCollector.finishAll();
                }
                // Progress is hidden for every successful reply, whether or not the reset worked.
                hideProgress();

            }

            @Override
            public void onError(String error, Exception e) {
                hideProgress();
                if (!TextUtils.isEmpty(error)) {
                    toast(error);
                } else {
                    requestError();
                }
            }
        });


    }


}
