/*
 * Second sign-up step: collects the invitation code, then posts the registration built from the
 * phone, captcha, password, role and place id received in the launch bundle. initView reads role,
 * so the bundle must hold it. Role "2" labels the main button "跳过" and enables it at once; any
 * other role labels it "下一步" and enables it only while the invite field has text. register() picks
 * its branch from the button label and not from role. On a 200 code it logs the user in, opens a
 * web page keyed by the user key and closes every screen in ActivityCollector.
 */
package com.zalviren.kuxing.module.login.ui;

import android.content.Context;
import android.os.Bundle;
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
import com.zalviren.kuxing.net.NetworkManager;
import com.zalviren.kuxing.utils.ActivityCollector;
import com.zalviren.kuxing.utils.GsonUtils;
import com.zalviren.kuxing.utils.UserUtils;
import com.zalviren.kuxing.utils.ui.UIHelper;
import com.zalviren.kuxing.weiget.XEditText;

import java.util.HashMap;

public class RegisterNextActivity extends BaseActivity {
    @BindView(R.id.imgbtn_goback)
    ImageView imgbtnGoback;
    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.imgv_title_right)
    ImageView imgvTitleRight;
    @BindView(R.id.btn_title_right)
    Button btnTitleRight;

    @BindView(R.id.rl_top_bg)
    RelativeLayout rlTopBg;

    @BindView(R.id.btn_area)
    TextView btnArea;
    @BindView(R.id.edt_invite)
    XEditText edtInvite;
    @BindView(R.id.iv_right_tip)
    ImageView ivRightTip;
    @BindView(R.id.btn_next)
    Button btnNext;

    @BindView(R.id.ll_verification)
    RelativeLayout llVerification;
    @BindView(R.id.btn_overlook)
    Button btnOverlook;
    @BindView(R.id.tv_register)
    TextView tvRegister;
    private Context context;
    private String phone;   //电话号
    private String sms;     //验证码
    private String pwd;     //密码
    private String role;    //角色；如果等于2需要选择城市，等于1不需要选择城市

    /**
     * Never null here: the two-argument getString falls back to "" when the extra is missing or
     * explicitly null, so the request always carries a place_id string.
     */
    private String place_id;
    /**
     * Filled from the input field on each call to register(), not when the screen opens.
     */
    private String invite;  //邀请码

    @Override
    protected int getResultId() {
        return R.layout.activity_register_next;
    }

    @Override
    public void getBundleExtras(Bundle extras) {
        phone = extras.getString("phone");
        sms = extras.getString("sms");
        pwd = extras.getString("pwd");
        role = extras.getString("role");
        place_id = extras.getString("place_id", "");

    }

    @Override
    protected void initListener() {
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
        // Registering here lets ActivityCollector.finishAll() close this screen once registration
        // succeeds.
        ActivityCollector.addActivity(this);
        // Kept for UserUtils.login inside the network callback, where this refers to the callback
        // object.
        context = this;
        txtTitle.setText("邀请码");
        imgbtnGoback.setVisibility(View.VISIBLE);
        // Role "2" may skip the code, so the button starts enabled and no watcher is attached;
        // only the other roles gate the button on the field's content.
        if(role.equals("2")){
            btnNext.setText("跳过");
            btnNext.setEnabled(true);
            btnNext.setBackgroundResource(R.drawable.border_141414);
        }else {
            btnNext.setText("下一步");
            edtInvite.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Reads the field again rather than s; any non-empty text, even a single
                    // space, enables the button, and clearing it disables it again.
                    if (!TextUtils.isEmpty(edtInvite.getText().toString())) {
                        btnNext.setBackgroundResource(R.drawable.border_141414);
                        btnNext.setEnabled(true);
                    } else {
                        btnNext.setBackgroundResource(R.drawable.border_bdbdbd);
                        btnNext.setEnabled(false);
                    }
                }
            });
        }
    }

    /**
     * Both btn_next and btn_overlook lead to the same register() call; the label set in initView
     * decides which branch runs.
     */
    @OnClick({R.id.imgbtn_goback, R.id.btn_next, R.id.btn_overlook})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgbtn_goback:
                finish();
                break;
            case R.id.btn_next:
                register();
                break;
            case R.id.btn_overlook:
                register();
                break;
        }
    }

    private void register() {
        invite = edtInvite.getText().toString();
        // initView sets this label only when role is "2", so this branch is the optional-code path
        // and every other role falls to the else branch.
        if (btnNext.getText().toString().equals("跳过")) {
            HashMap<String, String> params = new HashMap<>();
            params.put("phone", phone);
            params.put("captcha", sms);
            params.put("password", pwd);
            params.put("place_id", place_id);
            // An empty code is left out of the map entirely rather than sent as an empty value.
            if (!TextUtils.isEmpty(invite)) {
                params.put("invite_code", invite);
            }
            params.put("role", role);
            NetworkManager.INSTANCE.post(Apis.register, params, new NetworkManager.OnRequestCallBack<String>() {
                @Override
                public void onSuccess(String response) {

                    LoginBean data = GsonUtils.jsonToBean(response, LoginBean.class);
                    // Only code 200 counts as success; any other code, or a response GsonUtils
                    // cannot turn into a LoginBean, ends silently with just hideProgress.
                    if (data != null && data.getCode() == 200) {
                        toast(R.string.register_ok);
                        UserUtils.login(context, data);
                        // The user key is read after UserUtils.login, so the page URL is
                        // Apis.newUsing + "?key=" + that key.
                        UIHelper.go2WebViewPageActivity(RegisterNextActivity.this, Apis.newUsing + "?key=" + UserUtils.getUserKey(RegisterNextActivity.this));
                        // Closes every registered screen, including this one and
                        // RegisterTypeActivity, after the web page has been started.
                        ActivityCollector.finishAll();
                    }
                    hideProgress();
                }

                @Override
                public void onError(String error, Exception e) {
                    hideProgress();
                    // Prefers the server's message; an empty or null one falls back to the generic
                    // requestError().
                    if (!TextUtils.isEmpty(error))
                        toast(error);
                    else requestError();
                }
            });
        } else {
            // A toast stops the request before it is sent when no code was typed; this also covers
            // btn_overlook, which the text watcher does not disable.
            if (TextUtils.isEmpty(invite)) {
                toast("服务商角色必须填写邀请码");
                return;
            }
            HashMap<String, String> params = new HashMap<>();
            params.put("phone", phone);
            params.put("captcha", sms);
            params.put("password", pwd);
            params.put("place_id", place_id);
            params.put("role", role);

            // Always added on this path because the check above guarantees a non-empty code.
            params.put("invite_code", invite);

            NetworkManager.INSTANCE.post(Apis.register, params, new NetworkManager.OnRequestCallBack<String>() {
                @Override
                public void onSuccess(String response) {
                    LoginBean data = GsonUtils.jsonToBean(response, LoginBean.class);
                    if (data != null && data.getCode() == 200) {
                        toast(R.string.register_ok);
                        UserUtils.login(context, data);
                        UIHelper.go2WebViewPageActivity(RegisterNextActivity.this, Apis.newUsing + "?key=" + UserUtils.getUserKey(RegisterNextActivity.this));
                        ActivityCollector.finishAll();
                    }
                    hideProgress();
                }

                @Override
                public void onError(String error, Exception e) {
                    hideProgress();
                    if (!TextUtils.isEmpty(error))
                        toast(error);
                    else requestError();
                }
            });
        }
    }
}
