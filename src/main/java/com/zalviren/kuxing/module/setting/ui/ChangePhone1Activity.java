/*
 * Runs the first step of changing the account phone number: the user enters a phone, requests an
 * SMS code, types the code and submits it. Text watchers gate the two buttons, onClick shows a
 * progress indicator and calls getSms or checkSms, and each request's callbacks hide it again.
 * getSms starts a 60-second countdown on the code button, whose finish listener re-enables it;
 * checkSms opens the second step only when the server reports state true. initView must run before
 * any input, since it binds the views and sets the context field the watchers and callbacks use.
 */
package com.zalviren.kuxing.module.setting.ui;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalviren.kuxing.R;
import com.zalviren.kuxing.contant.Apis;
import com.zalviren.kuxing.module.base.BaseActivity;
import com.zalviren.kuxing.module.login.entity.RegisterBean;
import com.zalviren.kuxing.module.setting.entity.ChangePhone1Bean;
import com.zalviren.kuxing.net.NetworkManager;
import com.zalviren.kuxing.utils.ActivityCollector;
import com.zalviren.kuxing.utils.GsonUtils;
import com.zalviren.kuxing.utils.ui.UIHelper;
import com.zalviren.kuxing.weiget.TimeCountDownTextView;
import com.zalviren.kuxing.weiget.XEditText;

import java.util.HashMap;

/**
 * 更改手机号页面
 */

public class ChangePhone1Activity extends BaseActivity {
    @BindView(R.id.imgbtn_goback)
    ImageView imgbtnGoback;
    @BindView(R.id.tv_register)
    TextView tvRegister;
    @BindView(R.id.btn_area)
    TextView btnArea;
    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.btn_title_right)
    Button btnTitleRight;
    @BindView(R.id.imgv_title_right)
    ImageView imgvTitleRight;
    @BindView(R.id.iv_right_tip)
    ImageView ivRightTip;
    @BindView(R.id.rl_top_bg)
    RelativeLayout rlTopBg;
    @BindView(R.id.edt_phone)
    XEditText edtPhone;
    @BindView(R.id.btn_verification)
    TimeCountDownTextView btnVerification;
    @BindView(R.id.ll_phone)
    RelativeLayout llPhone;
    @BindView(R.id.edt_verification)
    XEditText edtVerification;
    @BindView(R.id.ll_verification)
    RelativeLayout llVerification;
    @BindView(R.id.register)
    Button register;

    private Context context;
    /**
     * Sent unchanged as the type parameter of the SMS request.
     */
    private String type = "4";

    @Override
    protected int getResultId() {
        return R.layout.activity_change_phone;
    }

    @Override
    protected void initListener() {

    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
        ActivityCollector.addActivity(this);
        context = this;
        txtTitle.setText(R.string.tv_modifi_phone);
        imgbtnGoback.setVisibility(View.VISIBLE);
        // When the countdown ends the button reads the resend text and is enabled again.
        btnVerification.setOnCountDownFinishListener(new TimeCountDownTextView.onCountDownFinishListener() {
            @Override
            public void onFinish() {
                // The countdown can finish after unbind has set btnVerification to null, so the
                // check avoids a NullPointerException on a released binding.
                if (null != btnVerification) {
                    btnVerification.setText(R.string.again_send);
                    btnVerification.setEnabled(true);
                }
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
                // More than 10 characters enables the code button: 11 characters turn it dark and
                // enabled, 10 turn it grey and disabled. Editing the phone during a countdown runs
                // this again and can re-enable the button early.
                if (edtPhone.getText().length() > 10) {
                    btnVerification.setBackgroundColor(ContextCompat.getColor(context, R.color.color_141414));
                    btnVerification.setEnabled(true);
                } else {
                    btnVerification.setBackgroundColor(ContextCompat.getColor(context, R.color.color_bdbdbd));
                    btnVerification.setEnabled(false);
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
                // Submit is enabled only when the code field is non-empty and the phone has more
                // than 10 characters; this runs on code edits only, so changing the phone
                // afterwards does not update the submit button.
                if (!TextUtils.isEmpty(edtVerification.getText().toString()) && edtPhone.getText().length() > 10) {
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
    @OnClick({R.id.btn_verification, R.id.register, R.id.imgbtn_goback})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_verification:
                // The indicator shown here is hidden in both callbacks of the request.
                showProgress();
                getSms();
                break;
            case R.id.register:
                showProgress();
                checkSms();
                break;
            case R.id.imgbtn_goback:
                this.finish();
                break;
        }
    }

    private void getSms() {
        HashMap<String, String> params = new HashMap<>();
        params.put("phone", edtPhone.getText().toString());
        params.put("type", type);
        NetworkManager.INSTANCE.post(Apis.getSms, params, new NetworkManager.OnRequestCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                RegisterBean data = GsonUtils.jsonToBean(s, RegisterBean.class);
                // Only a 200 code starts the 60 000 ms countdown and disables the button; any
                // other code just hides the progress with no message.
                if (data.getCode() == 200) {
                    btnVerification.setCountDownTimes(60 * 1000L);
                    btnVerification.start();
                    btnVerification.setEnabled(false);
                }
                hideProgress();
            }

            @Override
            public void onError(String error, Exception e) {
                hideProgress();
                // A non-empty server message is toasted; otherwise the generic requestError
                // handling runs.
                if (!TextUtils.isEmpty(error)) {
                    toast(error);
                } else {
                    requestError();
                }
            }
        });
    }

    private void checkSms() {
        HashMap<String, String> params = new HashMap<>();
        params.put("phone", edtPhone.getText().toString());
        params.put("captcha", edtVerification.getText().toString());
        // Posts the phone and captcha to the change-phone check; the server answer decides whether
        // the flow moves on.
        NetworkManager.INSTANCE.post(Apis.getChangePhone, params, new NetworkManager.OnRequestCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                ChangePhone1Bean data = GsonUtils.jsonToBean(s, ChangePhone1Bean.class);
                if (data.getCode() == 200) {
                    // A 200 response still needs datas.state true to open the second step; false
                    // toasts datas.msg and stays here. Other codes only hide the progress.
                    if (data.getDatas().isState()) {
                        UIHelper.go2Change2PhoneActivity(context);
                    } else {
                        toast(data.getDatas().getMsg());
                    }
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
}
