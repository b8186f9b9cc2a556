/*
 * Acts on the text decoded by the scanner. If the text contains both "order_id" and "qr_code_id",
 * it reads those fields as JSON and posts them to validate_qrc behind a progress dialog the user
 * cannot dismiss. Success opens the order detail web page; failure shows a toast, and both
 * outcomes close the screen. Any other text is simply displayed. initData reads result, so
 * getBundleExtras must have stored it first, or contains throws on null.
 */
package com.zalviren.kuxing.module.mine.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zalviren.kuxing.R;
import com.zalviren.kuxing.contant.Apis;
import com.zalviren.kuxing.module.base.BaseActivity;
import com.zalviren.kuxing.net.NetworkManager;
import com.zalviren.kuxing.utils.GsonUtils;
import com.zalviren.kuxing.utils.ToastUtils;
import com.zalviren.kuxing.utils.UserUtils;
import com.zalviren.kuxing.utils.ui.UIHelper;

import java.util.HashMap;

public class ScanResultActivity extends BaseActivity {
    @BindView(R.id.imgbtn_goback)
    ImageView imgbtnGoback;
    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.btn_area)
    TextView btnArea;
    @BindView(R.id.tv_register)
    TextView tvRegister;
    @BindView(R.id.iv_right_tip)
    ImageView ivRightTip;
    @BindView(R.id.btn_title_right)
    Button btnTitleRight;
    @BindView(R.id.imgv_title_right)
    ImageView imgvTitleRight;
    @BindView(R.id.rl_top_bg)
    RelativeLayout rlTopBg;
    @BindView(R.id.tv_result)
    TextView tvResult;


    private String result;
    private Context context;
    private ProgressDialog dialog;

    @Override
    protected int getResultId() {
        return R.layout.activity_scan_result;
    }

    @Override
    protected void initView() {
        context = this;
        imgbtnGoback.setVisibility(View.VISIBLE);
        txtTitle.setText(R.string.scan_result);
    }

    @Override
    public void initData() {
        getIntent().getStringExtra("url");
        // Plain substring tests. Any text that mentions both keys anywhere takes the JSON route.
        boolean reuslt1 = result.contains("order_id");
        boolean reuslt2 = result.contains("qr_code_id");
        if (reuslt1 && reuslt2) {
            showProgressDialog("正在处理二维码...");
            // Kept final so the success callback can reuse the order id.
            final String order_id = GsonUtils.getStringFromJSON(result, "order_id");
            String qr_code_id = GsonUtils.getStringFromJSON(result, "qr_code_id");
            final HashMap<String, String> params = new HashMap<>();

            params.put("order_id", order_id);
            params.put("qr_code_id", qr_code_id);
            NetworkManager.INSTANCE.post(Apis.validate_qrc, params, new NetworkManager.OnRequestCallBack<String>() {
                @Override
                public void onSuccess(String response) {
                    hiddProgess();
                    ToastUtils.showToast(context, "订单操作完成");
                    // The same params map is reused, so the web page receives order_id, qr_code_id
                    // and the user key.
                    params.put("key", UserUtils.getUserKey(ScanResultActivity.this));
                    params.put("order_id", order_id);
                    UIHelper.go2WebViewPageActivity(ScanResultActivity.this, Apis.order_detail, params);
                    finish();
                }

                @Override
                public void onError(String error, Exception e) {
                    // On failure the dialog is closed and the screen finishes, so retrying means
                    // scanning again.
                    hiddProgess();
                    ToastUtils.showToast(context, "订单操作失败，请重试");
                    finish();
                }
            });
        } else {
            tvResult.setText(result);
        }
    }

    @Override
    public void getBundleExtras(Bundle extras) {
        result = extras.getString("result");
    }

    @Override
    protected void initListener() {

    }

    @Override
    @OnClick({R.id.imgbtn_goback})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgbtn_goback:
                finish();
                break;

        }
    }

    /**
     * The dialog is built once, lazily, and cannot be cancelled. Later calls only change its
     * message, and show runs only when it is hidden.
     */
    public void showProgressDialog(String msg) {
        if (dialog == null) {
            dialog = new ProgressDialog(this);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);//点击外部不让其消失
        }
        dialog.setMessage(msg);
        if (!dialog.isShowing())//没显示的时候才让其显示
            dialog.show();
    }

    public void hiddProgess() {
        // The null check covers a call made before any dialog was created.
        if (dialog != null)
            dialog.dismiss();
    }
}
