/*
 * Second step of changing the account's phone number: the user types a new number, asks for an SMS
 * code, then submits the number and the code together. initView binds the views with ButterKnife,
 * registers the activity with ActivityCollector, and adds text watchers. One watcher enables the
 * code button once the number has more than ten characters; the other enables submit once a code
 * is also present. onClick shows a progress indicator and calls getSms or checkSms, and each of
 * these posts through NetworkManager and hides the indicator in its callbacks. A successful change
 * calls ActivityCollector.finishAll.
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
import com.zalviren.kuxing.weiget.TimeCountDownTextView;
import com.zalviren.kuxing.weiget.XEditText;

import java.util.HashMap;

public class ChangePhone2Activity extends BaseActivity {
    /**
     * Sent as the "type" field of the SMS request; ChangePwdActivity posts "3" to the same
     * Apis.getSms endpoint.
     */
    private String type = "4";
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
    /**
     * The activity itself, kept so the anonymous text watchers can resolve colors through
     * ContextCompat.
     */
    private Context context;
    @BindView(R.id.ll_phone)
    RelativeLayout llPhone;
    @Override
    protected int getResultId() {
        // Layout resource handed back to BaseActivity for this screen.
        return R.layout.activity_change_phone;
    }


    @Override
    protected void initListener() {

    }

    /**
     * Both request branches show the progress indicator before posting, and only the matching
     * network callback hides it, so every request path has to end in hideProgress.
     */
    @Override
    @OnClick({R.id.imgbtn_goback, R.id.btn_verification, R.id.register})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_verification:
                showProgress();
                getSms();
                break;
            case R.id.register:
                showProgress();
                checkSms();
                break;
            case R.id.imgbtn_goback:
                finish();
                break;
        }
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
        ActivityCollector.addActivity(this);
        context = this;
        txtTitle.setText(R.string.tv_modifi_phone);
        imgbtnGoback.setVisibility(View.VISIBLE);
        edtPhone.setHint(R.string.iput_new_phone);
        // When the countdown ends, the button gets the resend label and becomes clickable again.
        // The null check covers the field having been cleared by the view binding's unbind before
        // the timer fires.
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
                // Only length is checked, not content: an 11-character entry turns the code button
                // dark and enabled, while a 10-character one turns it grey and disabled.
                if (edtPhone.getText().length() > 10) {
                    btnVerification.setBackgroundColor(ContextCompat.getColor(context,R.color.color_141414));
                    btnVerification.setEnabled(true);
                } else {
                    btnVerification.setBackgroundColor(ContextCompat.getColor(context,R.color.color_bdbdbd));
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
                // Submit is enabled only with a non-empty code and a number longer than ten
                // characters. This state is recomputed only when the code field changes; edits to
                // the number field do not recompute it.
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

    /**
     * Posts the typed number and the type value to Apis.getSms. On code 200 the button starts a
     * countdown of 60000 and stays disabled until the finish listener set in initView re-enables
     * it. Any other code only hides the progress indicator.
     */
    private void getSms() {
        HashMap<String, String> params = new HashMap<>();
        params.put("phone", edtPhone.getText().toString());
        params.put("type", type);
        NetworkManager.INSTANCE.post(Apis.getSms, params, new NetworkManager.OnRequestCallBack<String>() {
            @Override
            public void onSuccess(String response) {
                RegisterBean bean = GsonUtils.jsonToBean(response, RegisterBean.class);
                if (bean.getCode() == 200) {
                    btnVerification.setCountDownTimes(60000);
                    btnVerification.start();
                    btnVerification.setEnabled(false);
                }
                hideProgress();
            }

            @Override
            public void onError(String error, Exception e) {
                hideProgress();
                // A non-empty server message is shown as a toast; otherwise BaseActivity's generic
                // requestError handling runs.
                if (!TextUtils.isEmpty(error)) {
                    toast(error);
                } else {
                    requestError();
                }
            }
        });
    }

    /**
     * Submits the new number as phone_new, together with the captcha, to Apis.getChangePhone2. A
     * 200 response carries a state flag and a message in datas, and the message is toasted in
     * either case. Only a true state goes on to call ActivityCollector.finishAll, the counterpart
     * of the addActivity call in initView. Codes other than 200 do nothing beyond hiding progress.
     */
    private void checkSms() {
        HashMap<String, String> params = new HashMap<>();
        params.put("phone_new", edtPhone.getText().toString());
        params.put("captcha", edtVerification.getText().toString());
        NetworkManager.INSTANCE.post(Apis.getChangePhone2, params, new NetworkManager.OnRequestCallBack<String>() {
            @Override
            public void onSuccess(String response) {
                ChangePhone1Bean bean = GsonUtils.jsonToBean(response, ChangePhone1Bean.class);
                if (bean.getCode() == 200) {
                    if(bean.getDatas().isState()){
                        toast(bean.getDatas().getMsg());
                        ActivityCollector.finishAll();
                    }
                    else{
                        toast(bean.getDatas().getMsg());
                     }
                }
                hideProgress();
            }

            @Override
            public void onError(String error, Exception e) {
                hideProgress();
                // Same error handling as getSms: the server text if there is any, otherwise
                // requestError.
                if (!TextUtils.isEmpty(error)) {
                    toast(error);
                } else {
                    requestError();
                }
            }
        });
    }


}
