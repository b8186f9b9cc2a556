/*
 * Shows a feedback form whose submit button becomes usable only while the text box has content,
 * and posts that text to the feedback endpoint. initView binds the annotated views, sets the title
 * and attaches the text watcher. onClick, wired by the annotation, either starts the request or
 * closes the screen. The request shows a progress indicator, closes the screen with the server's
 * message on a 200 code, and otherwise just hides the indicator.
 */
package com.zalviren.kuxing.module.setting.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalviren.kuxing.R;
import com.zalviren.kuxing.contant.Apis;
import com.zalviren.kuxing.module.base.BaseActivity;
import com.zalviren.kuxing.module.common.entity.CommonBean;
import com.zalviren.kuxing.net.NetworkManager;
import com.zalviren.kuxing.utils.GsonUtils;

import java.util.HashMap;

//意见反馈页面
public class FeedBackActivity extends BaseActivity {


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
    @BindView(R.id.edt_feedback)
    EditText edtFeedback;
    @BindView(R.id.sbmint)
    Button sbmint;

    /**
     * Set in initView and read by the watcher to resolve colours; it is the activity itself.
     */
    private Context context;

    @Override
    protected int getResultId() {
        return R.layout.activity_feedback;
    }

    @Override
    public void getBundleExtras(Bundle bundle) {

    }

    @Override
    public void initView() {
        // Must run before any annotated field is touched, because the fields stay null until
        // binding fills them.
        ButterKnife.bind(this);
        imgbtnGoback.setVisibility(View.VISIBLE);
        txtTitle.setText(R.string.feedback);
        context = this;
        edtFeedback.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            // Runs after every edit, so the button keeps its layout-defined state until the first
            // one. isEmpty checks only the length, so text holding a single space still enables
            // submitting.
            @Override
            public void afterTextChanged(Editable editable) {
                if (!TextUtils.isEmpty(edtFeedback.getText().toString())) {
                    //可以点击
                    sbmint.setBackgroundColor(ContextCompat.getColor(context, R.color.color_141414));
                    sbmint.setEnabled(true);
                } else {
                    sbmint.setBackgroundColor(ContextCompat.getColor(context, R.color.color_898989));
                    //不可点击
                    sbmint.setEnabled(false);
                }
            }
        });
    }

    @Override
    protected void initListener() {

    }

    /**
     * Ids other than these two reach the switch with no matching case and do nothing.
     */
    @OnClick({R.id.sbmint, R.id.imgbtn_goback})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sbmint:
                feedBack();
                break;
            case R.id.imgbtn_goback:
                finish();
                break;
        }
    }

    private void feedBack() {
        showProgress();
        HashMap<String, String> params = new HashMap<>();
        // The raw text is sent unchanged under the key content; nothing is trimmed here.
        params.put("content", edtFeedback.getText().toString());
        NetworkManager.INSTANCE.post(Apis.getFeedBack, params, new NetworkManager.OnRequestCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                CommonBean commonBean = GsonUtils.jsonToBean(result, CommonBean.class);
                // A null parse result or any code other than 200 leaves the screen open and shows
                // no message; only the progress indicator is hidden below.
                if (commonBean != null && commonBean.getCode() == 200) {
                    finish();
                    toast(commonBean.getDatas());
                }
                hideProgress();
            }

            @Override
            public void onError(String message, Exception e) {
                hideProgress();
                // Falls back to the base activity's generic error handling when the failure
                // carries no message.
                if (message != null)
                    toast(message);
                else
                    requestError();
            }
        });
    }
}
