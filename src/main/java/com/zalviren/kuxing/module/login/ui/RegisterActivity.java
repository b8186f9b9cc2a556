/*
 * Runs the first step of phone registration: the user asks for an SMS code, then enters it with a
 * password, and the server checks the code before the flow moves on. Text watchers tie the
 * verification button to the phone length and the register button to all three fields. onClick
 * sends the SMS request or the code check, toggles password masking, opens the service agreement
 * page or closes the screen. A successful check passes the phone, code and password to the
 * register-type screen and finishes this one.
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
import com.zalviren.kuxing.module.login.entity.RegisterBean;
import com.zalviren.kuxing.module.login.entity.SmsBean;
import com.zalviren.kuxing.net.NetworkManager;
import com.zalviren.kuxing.utils.ActivityCollector;
import com.zalviren.kuxing.utils.GsonUtils;
import com.zalviren.kuxing.utils.ui.UIHelper;
import com.zalviren.kuxing.weiget.TimeCountDownTextView;
import com.zalviren.kuxing.weiget.XEditText;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RegisterActivity extends BaseActivity {


    private Context context;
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
    @BindView(R.id.edt_phone)
    XEditText edtPhone;
    @BindView(R.id.edt_verification)
    XEditText edtVerification;
    @BindView(R.id.btn_verification)
    TimeCountDownTextView btnVerification;
    @BindView(R.id.edt_pwd)
    XEditText edtPwd;
    @BindView(R.id.btn_hide)
    ImageView btnHide;
    @BindView(R.id.rl_pwd)
    RelativeLayout rlPwd;
    @BindView(R.id.register)
    Button register;
    @BindView(R.id.btn_register)
    TextView btnRegister;
    @BindView(R.id.btn_seek_pwd)
    TextView btnSeekPwd;
    @BindView(R.id.ll_register)
    LinearLayout llRegister;
    @BindView(R.id.ll_phone)
    RelativeLayout llPhone;
    @BindView(R.id.ll_verification)
    RelativeLayout llVerification;
    /**
     * True means the password is masked and the next btn_hide tap will show it.
     */
    boolean isisDisplay = true;
    /**
     * Sent as the type parameter with both the SMS request and the code check, so the two requests
     * carry the same value.
     */
    private String type = "1";
    @Override
    protected void initListener() {

    }

    @Override
    protected int getResultId() {
        return R.layout.activity_register;
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);

        ActivityCollector.addActivity(this);
        context = this;
        txtTitle.setText(R.string.btn_register);
        imgbtnGoback.setVisibility(View.VISIBLE);
        // When the 60-second countdown started by getSms ends, the button shows the resend text
        // and becomes tappable again. The null check guards against btnVerification being null at
        // that moment.
        btnVerification.setOnCountDownFinishListener(new TimeCountDownTextView.onCountDownFinishListener() {

            @Override
            public void onFinish() {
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
                // More than 10 characters enables sending: "1381234567" (10 characters) keeps it
                // disabled, and one more digit enables it. Both branches set the same white
                // background, so only the enabled state changes.
                if (edtPhone.getText().length() > 10) {
                    btnVerification.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
                    btnVerification.setEnabled(true);
                } else {
                    btnVerification.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
                    btnVerification.setEnabled(false);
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
                // Register is enabled only with a non-empty code, more than 10 phone characters
                // and a non-empty password. Phone edits update only the verification button, so
                // this state is recomputed only when the code or password changes.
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

    @Override
    @OnClick({R.id.btn_verification, R.id.register, R.id.btn_hide, R.id.btn_seek_pwd, R.id.imgbtn_goback})
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.btn_verification:

                // Progress is shown before the request and hidden in either callback of getSms.
                showProgress();
                getSms();
                break;
            case R.id.register:
                showProgress();
                // Registration first sends the typed code for checking; the flow moves to the next
                // screen only after a 200 response.
                checkSms();
                break;
            case R.id.btn_hide:

                if (isisDisplay) {

                    // On the first tap the flag becomes false and plain text is shown; on the
                    // second tap the mask returns and the flag goes back to true.
                    isisDisplay = isisDisplay ? false : true;

                    btnHide.setImageResource(R.mipmap.ic_look_hide);
                    //如果选中，显示密码
                    edtPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());

                } else {
                    btnHide.setImageResource(R.mipmap.ic_look_hide_no);
                    //否则隐藏密码
                    edtPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    isisDisplay = isisDisplay ? false : true;

                }
                // Puts the cursor after the last character, since switching the transformation
                // method can move it.
                edtPwd.setSelection(edtPwd.getText().length());


                break;
            case R.id.btn_seek_pwd:
                // In this screen btn_seek_pwd opens the service agreement address in the web view
                // screen.
                UIHelper.go2WebViewPageActivity(context,Apis.service_agreement);
                break;
            case R.id.imgbtn_goback:
                finish();
                break;
            default:
                break;

        }

    }

    private void getSms() {
        HashMap<String, String> params = new HashMap<>();
        params.put("phone", edtPhone.getText().toString());
        params.put("type", type);

        NetworkManager.INSTANCE.post(Apis.getSms, params, new NetworkManager.OnRequestCallBack<String>() {

            @Override
            public void onSuccess(String bean) {
                RegisterBean data = GsonUtils.jsonToBean(bean, RegisterBean.class);
                // On code 200 a 60,000 ms countdown starts and the button stays disabled until
                // onFinish re-enables it. Any other code leaves the button unchanged and only
                // hides progress.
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
                // Both null and empty error strings fall back to the generic message.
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
        params.put("type", type);
        // The check sends the current phone field and the same type as the SMS request, plus the
        // typed code. If the phone was edited after sending, the new number is the one sent here.
        params.put("captcha",edtVerification.getText().toString());

        NetworkManager.INSTANCE.post(Apis.checkSms, params, new NetworkManager.OnRequestCallBack<String>() {

            @Override
            public void onSuccess(String bean) {
                SmsBean data = GsonUtils.jsonToBean(bean, SmsBean.class);
                // Only code 200 continues. The phone, code and password are read again from the
                // fields, passed to the register-type screen, and this screen finishes.
                if (data.getCode() == 200) {

                    UIHelper.go2RegisterTypeActivity(context,edtPhone.getText().toString(),edtVerification.getText().toString(), edtPwd.getText().toString());
                    finish();
                }
                // Progress is hidden on every successful response, including after finish has been
                // called.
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
     *
     * 验证手机号码的方法
     */
    private boolean isPhoneNumber(String number) {
        // 11位数字，第一位为[1-9]，之后10位为[0-9]
        Pattern p = Pattern.compile("^[1-9]\\d{10}$");
        // matches() requires the whole string to fit, so "13812345678" passes, while
        // "138123456789" (12 digits) and "03812345678" (leading zero) fail.
        Matcher m = p.matcher(number);
        return m.matches();
    }

}
