/*
 * Lets the user bind a new phone number to an account whose login result arrives as JSON in the
 * "userInfo" intent extra. initView parses that extra into loginBean and attaches two text
 * watchers that enable the send-code and finish buttons once the phone has more than 10
 * characters; the finish button also needs a non-empty code. The code button posts the phone to
 * Apis.getSms and starts a 60-second countdown on a 200 reply. The finish button posts the new
 * phone, the code and loginBean's key to Apis.getChangePhone2. On a successful bind the session is
 * saved through UserUtils.login, a follow-up screen may open depending on role, and the activity
 * finishes.
 */
package com.zalviren.kuxing.module.login.ui;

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
import com.zalviren.kuxing.module.login.entity.LoginBean;
import com.zalviren.kuxing.module.login.entity.RegisterBean;
import com.zalviren.kuxing.module.setting.entity.ChangePhone1Bean;
import com.zalviren.kuxing.net.NetworkManager;
import com.zalviren.kuxing.utils.ActivityCollector;
import com.zalviren.kuxing.utils.GsonUtils;
import com.zalviren.kuxing.utils.UserUtils;
import com.zalviren.kuxing.utils.ui.UIHelper;
import com.zalviren.kuxing.weiget.TimeCountDownTextView;
import com.zalviren.kuxing.weiget.XEditText;

import java.util.HashMap;

public class BindPhoneActivity extends BaseActivity {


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
    @BindView(R.id.register)
    Button register;
    @BindView(R.id.iv_right_tip)
    ImageView ivRightTip;
    @BindView(R.id.tv_register)
    TextView tvRegister;
    /**
     * Set to this activity in initView and used by the listeners and callbacks for color lookups,
     * login storage and navigation.
     */
    private Context context;
    /**
     * Sent as the "type" parameter with every code request from this screen.
     */
    private String type="4";
    /**
     * Parsed from the "userInfo" extra in initView. checkSms reads its key, and after a successful
     * bind it is the object passed to UserUtils.login, so it must be set before finish is tapped.
     */
    private LoginBean loginBean;


    @Override
    protected int getResultId() {
        // The @BindView ids above are looked up in this layout when ButterKnife.bind runs.
        return R.layout.activity_bind_phone;
    }

    @Override
    protected void initListener() {
    }

    @Override
    public void initView() {
        // Must run before anything below, because every later step touches a bound view.
        ButterKnife.bind(this);
        // Registers the screen so a later ActivityCollector.finishAll call also closes it.
        ActivityCollector.addActivity(this);
        String resultObj = getIntent().getStringExtra("userInfo");
        // The parsed result is kept for checkSms and for saving the session after the bind.
        loginBean = GsonUtils.jsonToBean(resultObj,LoginBean.class);
        context = this;
        txtTitle.setText(R.string.tv_modifi_phone);
        imgbtnGoback.setVisibility(View.VISIBLE);
        edtPhone.setHint(R.string.iput_new_phone);
        // When the countdown ends, the button is relabelled and re-enabled. The null check skips
        // this if the bound view is no longer there.
        btnVerification.setOnCountDownFinishListener(() -> {
            if (btnVerification!=null){
                btnVerification.setText(R.string.again_send);
                btnVerification.setEnabled(true);            }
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
                // The check is on length only. A 10-character entry keeps the code button
                // disabled, while an 11-character entry enables it and darkens its background.
                if (edtPhone.getText().length() > 10) {
                    btnVerification.setBackgroundColor(ContextCompat.getColor(context, R.color.color_141414));
                    btnVerification.setEnabled(true);
                } else {
                    btnVerification.setBackgroundColor(ContextCompat.getColor(context, R.color.color_bdbdbd));
                    btnVerification.setEnabled(false);
                }
                // Uses the same rule as the code watcher, so editing the phone after the code also
                // updates the finish button. Its background is then derived from the resulting
                // enabled state.
                register.setEnabled(!TextUtils.isEmpty(edtVerification.getText().toString()) && edtPhone.getText().length() > 10);
                register.setBackgroundResource(register.isEnabled() ? R.drawable.border_141414 : R.drawable.border_bdbdbd);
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

                // Finishing needs a non-empty code and a phone longer than 10 characters. This
                // check also runs when the phone field changes.
                if (!TextUtils.isEmpty(edtVerification.getText().toString())&&edtPhone.getText().length() > 10) {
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
    public void onClick(View view) {
        // Clicks reach here through the @OnClick ids listed above.
        switch (view.getId()) {
            case R.id.btn_verification:
                //验证码
                showProgress();
                // The progress indicator shown here is hidden by both callbacks of the request.
                getSms();
                break;
            case R.id.register:
                //完成
                showProgress();
                // Progress is hidden by checkSms's callbacks.
                checkSms();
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
                // Only a 200 code starts the countdown. Any other code just hides progress, with
                // no message.
                if (registerBean.getCode() == 200) {
                    // 60000 ms is a 60-second countdown. The button stays disabled until the
                    // finish listener in initView re-enables it.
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
     * 绑定新手机号
     */
    private void checkSms() {
        HashMap<String, String> params = new HashMap<>();
        // The server receives the typed phone as the new number, the typed code, and the key taken
        // from the login result passed in through the intent.
        params.put("phone_new", edtPhone.getText().toString());
        params.put("captcha", edtVerification.getText().toString());
        params.put("key", loginBean.getDatas().getKey());
        params.put("client", "android");
        NetworkManager.INSTANCE.post(Apis.getChangePhone2, params, new NetworkManager.OnRequestCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                ChangePhone1Bean changePhone1Bean = GsonUtils.jsonToBean(result, ChangePhone1Bean.class);

                if (changePhone1Bean.getCode() == 200) {
                    // A 200 reply with state true means the bind succeeded. With state false, the
                    // server's message is shown and the screen stays open for another try.
                    if (changePhone1Bean.getDatas().isState()) {
                        toast(changePhone1Bean.getDatas().getMsg());
                        // Stores the login result that came in through the intent, not data from
                        // this reply.
                        UserUtils.login(context, loginBean);
                        // A null role, or any role other than "1" or "2", opens the register-type
                        // screen before this one closes. For example, role "3" opens it, while
                        // role "1" just finishes.
                        if (loginBean.getDatas().getRole() == null || (!loginBean.getDatas().getRole().equals("1") && !loginBean.getDatas().getRole().equals("2"))) {
                            UIHelper.go2RegisterTypeActivity(context);
                        }
                        finish();
                    } else {
                        toast(changePhone1Bean.getDatas().getMsg());
                    }
                }
                // Progress is hidden for every successful reply, including non-200 codes, which
                // show no message.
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
