/*
 * Reads a QR code either through the live camera or from an image picked in the gallery, then
 * forwards the decoded text to the scan-result screen. initView checks camera and storage
 * permissions, and only when both are granted does init attach a CaptureFragment with the camera
 * layout and analyzeCallback. The photo button opens the image picker, and onActivityResult
 * decodes the chosen file with CodeUtils.analyzeBitmap. Both decode paths end in analyzeResult,
 * which either opens the result page with the "url" extra and closes this screen, or shows a toast
 * for empty text.
 */
package com.zalviren.kuxing.module.mine.ui;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.im.chatim.util.LogCatUtil;
import com.im.chatim.util.PermissionUtils;
import com.zalviren.kuxing.R;
import com.zalviren.kuxing.module.base.BaseActivity;
import com.zalviren.kuxing.utils.ToastUtils;
import com.zalviren.kuxing.utils.ui.UIHelper;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.uuzuche.lib_zxing.activity.CaptureFragment;
import com.uuzuche.lib_zxing.activity.CodeUtils;

import java.util.List;

public class ScanCodeActivity extends BaseActivity {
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
    @BindView(R.id.fl_my_container)
    FrameLayout flMyContainer;
    @BindView(R.id.photo_decode)
    ImageView photoDecode;

    /**
     * Taken from the "url" intent extra in init and passed unchanged to the result page.
     */
    private String url;
    private CaptureFragment captureFragment;

    /**
     * Set in initView and used by analyzeResult for toasts and navigation.
     */
    private Context context;

    @Override
    protected int getResultId() {
        return R.layout.activity_scan_code;
    }

    @Override
    protected void initView() {
        context = this;

        // The camera fragment is attached only once both permissions are granted, either right
        // away or later through mPermissionGrant.
        requestPermission();
    }

    @Override
    protected void initListener() {

    }

    /**
     * Runs each time a permission check finds both permissions granted. Using replace means a
     * repeated call swaps the CaptureFragment instead of stacking a second one.
     */
    private void init(){
        url = getIntent().getStringExtra("url");
        imgbtnGoback.setVisibility(View.VISIBLE);
        txtTitle.setText(R.string.scanner);
        captureFragment = new CaptureFragment();
        // The custom camera layout must be placed in the fragment arguments before the fragment is
        // attached.
        CodeUtils.setFragmentArgs(captureFragment, R.layout.freagment_scan_code_camera);
        captureFragment.setAnalyzeCallback(analyzeCallback);

        // commitAllowingStateLoss lets the transaction go through even when it is triggered after
        // the activity state has been saved, for example from a permission callback.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_my_container, captureFragment).commitAllowingStateLoss();
    }

    @Override
    @OnClick({R.id.imgbtn_goback, R.id.photo_decode})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgbtn_goback:
                finish();
                break;
            case R.id.photo_decode:
                //调用相册
                selectHead();
                break;
        }
    }

    /**
     * Opens the picker for images only, with no camera tile, and with compression on so that a
     * compressed path is usually set. The result comes back under CHOOSE_REQUEST.
     */
    private void selectHead() {
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .isCamera(false)
                .compress(true)
                .forResult(PictureConfig.CHOOSE_REQUEST);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled pick returns a result other than RESULT_OK and is ignored.
        if (resultCode == RESULT_OK) {

            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    List<LocalMedia> resultList = PictureSelector.obtainMultipleResult(data);
                    // Only the first picked item is used.
                    if (resultList!=null) {
                        String localUrl;
                        // The compressed file is used when one exists; otherwise the original path
                        // is used.
                        if (resultList.get(0).getCompressPath() != null) {
                            localUrl = resultList.get(0).getCompressPath();
                        } else {
                            localUrl = resultList.get(0).getPath();
                        }

                        photoAnalyze(localUrl);
                    }
                    break;

            }
        }

    }

    private void photoAnalyze(String localUrl){
        try {
            // Decodes the image file. A failed decode does nothing, so the user stays on the
            // scanner; thrown exceptions are only printed.
            CodeUtils.analyzeBitmap(localUrl, new CodeUtils.AnalyzeCallback(){

                @Override
                public void onAnalyzeSuccess(Bitmap mBitmap, String result) {
                    analyzeResult(result);

                }

                @Override
                public void onAnalyzeFailed() {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 二维码解析回调函数
     */
    CodeUtils.AnalyzeCallback analyzeCallback = new CodeUtils.AnalyzeCallback() {
        @Override
        public void onAnalyzeSuccess(Bitmap mBitmap, String result) {
            analyzeResult(result);
        }

        @Override
        public void onAnalyzeFailed() {
        }
    };

    /**
     * Shared end point of the camera and photo decodes. Empty text leaves the screen open so the
     * user can scan again.
     */
    private void analyzeResult(String result){
        LogCatUtil.e("scan", "扫码返回的内容: " + result);
        if (TextUtils.isEmpty(result)) {
            ToastUtils.showToast(context, "无效二维码");
        } else {
            UIHelper.go2ScanResult(context, result, url);
            finish();
        }
    }

    // request code 4: camera, 8: storage
    private void requestPermission() {
        // When both permissions are already granted, the scanner starts at once.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {

            init();
        } else {
            // Each missing permission is requested on its own, with request code 4 for camera and
            // 8 for storage.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                PermissionUtils.requestPermission(this, 4, mPermissionGrant);
            }
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                PermissionUtils.requestPermission(this, 8, mPermissionGrant);
            }
        }
    }

    /**
     * Both request codes simply re-run requestPermission. For example, when the camera is granted
     * but storage is still missing, storage is requested again, and init runs only after the last
     * grant.
     */
    private PermissionUtils.PermissionGrant mPermissionGrant = new PermissionUtils.PermissionGrant() {

        @Override
        public void onPermissionGranted(int requestCode) {
            switch (requestCode) {
                case 4:
                    requestPermission();
                    break;
                case 8:
                    requestPermission();
                    break;

            }
        }
    };


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // PermissionUtils sorts the system result and calls mPermissionGrant for granted requests.
        PermissionUtils.requestPermissionsResult(this, requestCode, permissions, grantResults, mPermissionGrant);
    }


}
