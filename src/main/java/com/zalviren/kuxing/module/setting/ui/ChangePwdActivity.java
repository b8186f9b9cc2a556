/*
 * Password reset screen built on the registration layout: the user enters a phone number, requests
 * an SMS code, types the code and a new password, and submits. initView hides the ll_register
 * section, relabels the submit button, and installs three text watchers that share one rule for
 * enabling submit. onClick sends the SMS request or the reset request, or toggles password
 * visibility. A successful reset stores the returned login data, adds its key to OkGo's common
 * parameters for later requests, and calls ActivityCollector.finishAll.
 */
package com.zalviren.kuxing.module.setting.ui;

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
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;

import java.util.HashMap;

public class ChangePwdActivity extends BaseActivity {
    /**
     * Sent as "type" with the SMS request; ChangePhone2Activity posts "4" to the same endpoint.
     */
    private String type = "3";
    @BindView(R.id.btn_verification)
    TimeCountDownTextView btnVerification;
    @BindView(R.id.imgbtn_goback)
    ImageView imgbtnGoback;
    @BindView(R.id.btn_area)
    TextView btnArea;
    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.btn_title_right)
    Button btnTitleRight;
    @BindView(R.id.imgv_title_right)
    ImageView imgvTitleRight;
    @BindView(R.id.tv_register)
    TextView tvRegister;
    @BindView(R.id.iv_right_tip)
    ImageView ivRightTip;
    @BindView(R.id.rl_top_bg)
    RelativeLayout rlTopBg;
    @BindView(R.id.register)
    Button register;
    @BindView(R.id.ll_verification)
    RelativeLayout llVerification;
    @BindView(R.id.edt_phone)
    XEditText edtPhone;
    @BindView(R.id.edt_verification)
    XEditText edtVerification;
    @BindView(R.id.ll_phone)
    RelativeLayout llPhone;
    @BindView(R.id.edt_pwd)
    XEditText edtPwd;
    @BindView(R.id.rl_pwd)
    RelativeLayout rlPwd;
    @BindView(R.id.ll_register)
    LinearLayout llRegister;
    @BindView(R.id.btn_seek_pwd)
    TextView btnSeekPwd;
    @BindView(R.id.btn_register)
    TextView btnRegister;
    @BindView(R.id.btn_hide)
    ImageView btnHide;


    private Context context;
    /**
     * Visibility toggle flag: when it is true, the next tap on btn_hide reveals the password. It
     * starts true.
     */
    boolean isisDisplay = true;

    @Override
    protected int getResultId() {
        // Reuses the registration layout; initView adapts it for password reset.
        return R.layout.activity_register;
    }


    @Override
    protected void initListener() {

    }

    /**
     * The request branches show the progress indicator, and their network callbacks are what hide
     * it again.
     */
    @Override
    @OnClick({R.id.btn_verification, R.id.register,R.id.btn_hide})
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.btn_verification:
                showProgress();
                getSms();
                break;
            case R.id.register:
                showProgress();
                findPwd();
                break;
            case R.id.imgbtn_goback:
                finish();
                break;

            case R.id.btn_hide:
                // Trace: the first tap (flag true) switches to HideReturnsTransformationMethod, so
                // the password shows as plain text, and sets the flag to false. The next tap
                // restores PasswordTransformationMethod masking and sets the flag back to true,
                // and so on alternately.
                if (isisDisplay) {
                    isisDisplay = isisDisplay ? false : true;
                    btnHide.setImageResource(R.mipmap.ic_look_hide);
                    edtPwd.setTransformationMethod(HideReturnsTransformationMethod
                            .getInstance());

                } else {
                    btnHide.setImageResource(R.mipmap.ic_look_hide_no);
                    edtPwd.setTransformationMethod(PasswordTransformationMethod
                            .getInstance());
                    isisDisplay = isisDisplay ? false : true;
                }
                // Puts the cursor back after the last character once the transformation method has
                // been swapped.
                edtPwd.setSelection(edtPwd.getText().length());
                break;
        }
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
        ActivityCollector.addActivity(this);
        context = this;
        txtTitle.setText(R.string.change_pwd);
        imgbtnGoback.setVisibility(View.VISIBLE);
        // Hides the ll_register section of the shared layout and labels the submit button with the
        // OK string.
        llRegister.setVisibility(View.GONE);
        register.setText(R.string.ok);
        btnVerification.setOnCountDownFinishListener(new TimeCountDownTextView.onCountDownFinishListener() {
            @Override
            public void onFinish() {
                // The null check covers the binding having cleared the field before the countdown
                // ends.
                if (btnVerification != null) {
                    btnVerification.setText(R.string.again_send);
                    btnVerification.setEnabled(true);

                }
            }
        });
        edtPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Only more than ten characters enables the code button: 11 characters enable it,
                // 10 disable it and grey it out.
                if (edtPhone.getText().length() > 10) {
                    btnVerification.setBackgroundColor(ContextCompat.getColor(context,R.color.color_141414));
                    btnVerification.setEnabled(true);
                } else {
                    btnVerification.setBackgroundColor(ContextCompat.getColor(context,R.color.color_bdbdbd));
                    btnVerification.setEnabled(false);
                }

                // Submit needs all three conditions: a non-empty code, a number longer than ten
                // characters, and a non-empty password. The same check is repeated in all three
                // watchers, so editing any of the fields re-evaluates it.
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
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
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
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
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

    /**
     * Same SMS request as the phone-change screen, but with type "3". A null parse result or a
     * code other than 200 leaves the countdown unstarted, and the button stays enabled.
     */
    private void getSms() {
        HashMap<String, String> params = new HashMap<>();
        params.put("phone", edtPhone.getText().toString());
        params.put("type",type);
        NetworkManager.INSTANCE.post(Apis.getSms, params, new NetworkManager.OnRequestCallBack<String>() {
            @Override
            public void onSuccess(String response) {
                RegisterBean bean = GsonUtils.jsonToBean(response, RegisterBean.class);
                if (null != bean && bean.getCode() == 200) {
                    btnVerification.setCountDownTimes(60000);
                    btnVerification.start();
                    btnVerification.setEnabled(false);
                }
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

    /**
     * Posts the phone, the captcha and the new password to Apis.findPwd and parses the reply as a
     * LoginBean. Only a parsed bean with code 200 goes further; any other result just hides
     * progress.
     */
    private void findPwd() {
        HashMap<String, String> params = new HashMap<>();
        params.put("phone", edtPhone.getText().toString());
        params.put("captcha", edtVerification.getText().toString());
        params.put("password",edtPwd.getText().toString());
        NetworkManager.INSTANCE.post(Apis.findPwd, params, new NetworkManager.OnRequestCallBack<String>() {
            @Override
            public void onSuccess(String response) {
                LoginBean bean = GsonUtils.jsonToBean(response, LoginBean.class);
                if (null != bean && bean.getCode() == 200) {
                    toast(R.string.action_ok);
                    // Stores the returned login data. The key from that data, together with client
                    // "android", is then registered as OkGo common params, so that later OkGo
                    // requests carry them.
                    UserUtils.saveLoginInfo(context, bean.getDatas());
                    HttpParams params = new HttpParams();
                    params.put("key", bean.getDatas().getKey());
                    params.put("client", "android");
                    OkGo.getInstance().addCommonParams(params);
                    ActivityCollector.finishAll();

                }
                hideProgress();
            }

            @Override
            public void onError(String error, Exception e) {
                // A non-empty server message is toasted; otherwise requestError runs.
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
