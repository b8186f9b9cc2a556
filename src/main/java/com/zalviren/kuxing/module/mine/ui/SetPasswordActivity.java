/*
 * Lets the user set a payment password by typing it twice and posting it to Apis.setPwd as
 * "paypwd". The back button closes the screen. The confirm button checks the two fields and then
 * sends the request while a progress indicator is shown; success closes the activity, and failure
 * keeps it open so the user can try again.
 */
package com.zalviren.kuxing.module.mine.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalviren.kuxing.R;
import com.zalviren.kuxing.contant.Apis;
import com.zalviren.kuxing.module.base.BaseActivity;
import com.zalviren.kuxing.net.NetworkManager;
import com.zalviren.kuxing.utils.ToastUtils;

import java.util.HashMap;

public class SetPasswordActivity extends BaseActivity {

    @BindView(R.id.backIv)
    ImageView backIv;
    @BindView(R.id.password_et)
    EditText passwordEt;
    @BindView(R.id.confirm_password_et)
    EditText confirmPasswordEt;
    @BindView(R.id.ok_tv)
    TextView okTv;

    @Override
    protected int getResultId() {
        return R.layout.activity_set_password;
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife.bind(this) looks the fields up in the activity's content view, so it has to
        // run after super.onCreate.
        ButterKnife.bind(this);
    }

    @OnClick({R.id.backIv, R.id.ok_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.backIv:
                finish();
                break;
            case R.id.ok_tv:
                // Both inputs are trimmed, so leading or trailing spaces never become part of the
                // password or cause a mismatch.
                final String pwd = passwordEt.getText().toString().trim();
                String confpwd = confirmPasswordEt.getText().toString().trim();
                if (TextUtils.isEmpty(pwd)){
                    ToastUtils.showToast(this,"请输入密码");
                    return;
                }
                // An empty confirmation field shows the same message as a mismatch.
                if (TextUtils.isEmpty(confpwd)){
                    ToastUtils.showToast(this,"两次密码输入不一致");
                    return;
                }
                if (!confpwd.equals(pwd)){
                    ToastUtils.showToast(this,"两次密码输入不一致");
                    return;
                }
                // The progress indicator is shown before the request, and both callbacks hide it.
                showProgress();
                HashMap<String,String> params=new HashMap<>();
                params.put("paypwd",pwd);
                NetworkManager.INSTANCE.post(Apis.setPwd, params, new NetworkManager.OnRequestCallBack<String>() {
                    @Override
                    public void onSuccess(String response) {
                        ToastUtils.showToast(SetPasswordActivity.this,"设置密码成功");
                        hideProgress();
                        // Success closes the screen; onError only shows a message, so the typed
                        // values stay for a retry.
                        finish();
                    }

                    @Override
                    public void onError(String error, Exception e) {
                        hideProgress();
                        ToastUtils.showToast(SetPasswordActivity.this,"设置密码失败，请重试");
                    }
                });
                break;
        }
    }
}
