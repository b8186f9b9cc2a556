/*
 * Shows a phone-and-password login screen and posts the entered credentials to the login endpoint.
 * It also offers routes to registration, password recovery, a WeChat login through ShareSDK and a
 * guest entry to the home screen. initView binds the views, then adds text watchers that keep the
 * login button enabled only while both fields hold text; onClick handles every tap by view id. A
 * successful response hands the parsed bean to UserUtils and closes the screen, and every success
 * path ends by hiding the progress indicator that onClick showed.
 */
package com.zalviren.kuxing.module.login.ui;

import android.annotation.TargetApi;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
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

import cn.sharesdk.wechat.friends.Wechat;

import com.zalviren.kuxing.R;
import com.zalviren.kuxing.contant.Apis;
import com.zalviren.kuxing.helper.ShareSdkLoginApi;
import com.zalviren.kuxing.module.base.BaseActivity;
import com.zalviren.kuxing.module.login.entity.LoginBean;
import com.zalviren.kuxing.net.NetworkManager;
import com.zalviren.kuxing.utils.ActivityCollector;
import com.zalviren.kuxing.utils.GsonUtils;
import com.zalviren.kuxing.utils.Settings;
import com.zalviren.kuxing.utils.ToastUtils;
import com.zalviren.kuxing.utils.UserUtils;
import com.zalviren.kuxing.utils.ui.UIHelper;
import com.zalviren.kuxing.weiget.XEditText;

import java.util.HashMap;

public class LoginActivity extends BaseActivity {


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
    @BindView(R.id.edt_username)
    XEditText edtUsername;
    @BindView(R.id.edt_pwd)
    XEditText edtPwd;
    @BindView(R.id.btn_hide)
    ImageView btnHide;
    @BindView(R.id.rl_pwd)
    RelativeLayout rlPwd;
    @BindView(R.id.btn_register)
    TextView btnRegister;
    @BindView(R.id.btn_seek_pwd)
    TextView btnSeekPwd;
    @BindView(R.id.ll_register)
    LinearLayout llRegister;
    @BindView(R.id.ll_line)
    RelativeLayout llLine;
    @BindView(R.id.tv_line)
    TextView tvLine;
    @BindView(R.id.image_sjlg)
    ImageView imageSjlg;
    @BindView(R.id.btn_shortcut_login)
    TextView btnShortcutLogin;
    @BindView(R.id.ll_username)
    RelativeLayout llUsername;
    @BindView(R.id.btn_login)
    Button btnLogin;
    /**
     * Holds this activity as a Context for the network callbacks, which run inside anonymous
     * classes.
     */
    private Context context;
    /**
     * True means the password is masked and the next tap on btn_hide will reveal it; each tap in
     * onClick flips it.
     */
    boolean isisDisplay = true;

    @Override
    protected void initListener() {

    }

    @Override
    protected int getResultId() {
        return R.layout.activity_login;
    }

    @Override
    public void initView() {
        // Must run before any bound field is used, since the views stay null until binding.
        ButterKnife.bind(this);

        ActivityCollector.addActivity(this);
        context = this;
        txtTitle.setText(R.string.btn_login);

        tvRegister.setVisibility(View.VISIBLE);
        tvRegister.setText("逛一逛");
        imgbtnGoback.setVisibility(View.VISIBLE);


        edtUsername.setOnTextChangeListener(new XEditText.OnTextChangeListener() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @TargetApi(16)
            @Override
            public void afterTextChanged(Editable editable) {
                // Both watchers apply the same test, so the button always reflects the pair.
                // Username "abc" with an empty password leaves it disabled with the grey border;
                // typing one password character enables it with the dark border.
                if (!TextUtils.isEmpty(edtUsername.getText().toString()) && !TextUtils.isEmpty(edtPwd.getText())) {
                    btnLogin.setBackgroundResource(R.drawable.border_141414);
                    btnLogin.setEnabled(true);
                } else {
                    btnLogin.setBackgroundResource(R.drawable.border_898989);
                    btnLogin.setEnabled(false);
                }
            }
        });
        edtPwd.setOnTextChangeListener(new XEditText.OnTextChangeListener() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @TargetApi(16)
            @Override
            public void afterTextChanged(Editable editable) {
                if (!TextUtils.isEmpty(edtUsername.getText().toString()) && !TextUtils.isEmpty(edtPwd.getText())) {
                    btnLogin.setBackgroundResource(R.drawable.border_141414);
                    btnLogin.setEnabled(true);
                } else {
                    btnLogin.setBackgroundResource(R.drawable.border_898989);
                    btnLogin.setEnabled(false);
                }
            }
        });

    }

    @Override
    @OnClick({R.id.btn_login, R.id.btn_register, R.id.btn_seek_pwd, R.id.btn_shortcut_login, R.id.imgbtn_goback, R.id.btn_hide, R.id.tv_register})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_hide:

                // Starting from true, the first tap shows plain text and stores false, and the
                // second tap masks again and stores true. This keeps the icon and the mask in step
                // with the flag.
                if (isisDisplay) {

                    isisDisplay = isisDisplay ? false : true;

                    btnHide.setBackgroundResource(R.mipmap.ic_pwd_show);
                    //如果选中，显示密码
                    edtPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    btnHide.setBackgroundResource(R.mipmap.ic_pwd_hide);
                    //否则隐藏密码
                    edtPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    isisDisplay = isisDisplay ? false : true;

                }
                // Changing the transformation method can move the cursor, so it is put back after
                // the last character; with a six-character password the selection becomes 6.
                edtPwd.setSelection(edtPwd.getText().length());


                break;
            case R.id.tv_register:
                UIHelper.go2HomeActivity(this);
                // Records "1" under home_page_select, then finish removes the login screen from
                // the back stack.
                Settings.setString("home_page_select", "1");
                finish();
                break;
            case R.id.btn_login:

                // The text is read as typed, with no trimming or format check; the watchers only
                // ensure both fields were non-empty when the button was enabled.
                String phone = edtUsername.getText().toString();
                String pwd = edtPwd.getText().toString();
                showProgress();
                login(phone, pwd);


                break;
            case R.id.btn_seek_pwd:
                  UIHelper.go2FindPwdActivity(this);
                break;
            case R.id.btn_register:

                UIHelper.go2RegisterActivity(this);
                break;
            case R.id.btn_shortcut_login:
                // Hands WeChat sign-in to ShareSdkLoginApi; this method gets no result back from
                // the call.
                ShareSdkLoginApi login = new ShareSdkLoginApi();
                login.setPlatform(Wechat.NAME);
                login.login(this);
                break;
            case R.id.imgbtn_goback:
                finish();
                break;
            default:
                break;

        }
    }

    private void login(String phone, String pwd) {
        HashMap<String, String> params = new HashMap<>();
        params.put("account", phone);
        params.put("password", pwd);
        params.put("password",pwd);

        NetworkManager.INSTANCE.post(Apis.login, params, new NetworkManager.OnRequestCallBack<String>() {
            @Override
            public void onSuccess(String bean) {
                LoginBean loginBean = GsonUtils.jsonToBean(bean, LoginBean.class);
                // Code 200 logs the user in and closes the screen. A parsed bean with any other
                // code shows the server's error text from its datas, and a null bean falls back to
                // the generic request-error message.
                if (loginBean != null && loginBean.getCode() == 200) {
                    toast(R.string.login_ok);
                    //登录
                    UserUtils.login(context,loginBean);
                    finish();

                }else if (loginBean != null) {
                    ToastUtils.showToast(context, loginBean.getDatas().getError());
                }else{
                    requestError();
                }

                // Reached after all three branches, including after finish on success, so the
                // indicator shown in onClick is dismissed for every parsed or unparsed body.
                hideProgress();
            }

            @Override
            public void onError(String error, Exception e) {
                hideProgress();
                // Only a null error falls back to the generic message; an empty string is still
                // passed to toast.
                if (error != null) {
                    toast(error);
                } else {
                    requestError();
                }
            }
        });
    }

}
