/*
 * Lets the user write a post with a required text description, up to nine picked images and the
 * current city, then publish it. Tapping the publish view disables it and calls upLoadImages,
 * which sends each image in its own request. Once every image has answered with success,
 * uploadDynamic posts the description, the location and the comma-joined image paths. A successful
 * post puts a DynamicRefreshEvent on the EventBus and closes the screen, and a failure shows a
 * message and re-enables the publish view. The city is fetched in the background from initView,
 * after the location permission is granted if needed.
 */
package com.zalviren.kuxing.module.dynamic.ui;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.amap.api.location.AMapLocation;
import com.im.chatim.util.LogCatUtil;
import com.im.chatim.util.PermissionUtils;
import com.zalviren.kuxing.R;
import com.zalviren.kuxing.contant.Apis;
import com.zalviren.kuxing.eventbus.Dynamic.DynamicRefreshEvent;
import com.zalviren.kuxing.module.base.BaseActivity;
import com.zalviren.kuxing.module.common.entity.CommonBean;
import com.zalviren.kuxing.module.dynamic.entity.UploadImgBean;
import com.zalviren.kuxing.module.galley.adapter.GridImageAdapter;
import com.zalviren.kuxing.module.galley.util.FullyGridLayoutManager;
import com.zalviren.kuxing.net.NetworkManager;
import com.zalviren.kuxing.utils.GsonUtils;
import com.zalviren.kuxing.utils.LocationUtil;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.BaseRequest;
import com.orhanobut.logger.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

public class PublicDynamic extends BaseActivity {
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
    @BindView(R.id.edit_content)
    EditText editContent;
    @BindView(R.id.recycler)
    RecyclerView recyclerView;
    private Context context;
    private GridImageAdapter adapter;
    /**
     * Used only as the adapter's selection cap in initView; the gallery call itself passes no
     * limit here.
     */
    private int maxSelectNum = 9;
    /**
     * Replaced as a whole by each picker result in onActivityResult and shrunk by the delete
     * action; its size decides how many uploads must answer before the post is sent.
     */
    private List<LocalMedia> selectMedia = new ArrayList<>();
    /**
     * Image paths from finished uploads, each followed by a comma, e.g. "a.jpg,b.jpg,";
     * uploadDynamic drops the last character and sends "a.jpg,b.jpg". It is reset at the start of
     * each upload round.
     */
    private String pics = "";
    /** Uploads answered with a path; the post goes once it reaches the number of images. */
    private int uploadedCount;
    /** Bumped on each publish attempt; upload answers from an earlier attempt are ignored. */
    private int uploadRound;
    /**
     * Grid callback: type 0 is the add tile and opens the image gallery with compression, and the
     * result comes back in onActivityResult under CHOOSE_REQUEST. Type 1 deletes the image at
     * position from selectMedia and tells the adapter that slot is gone. Other types do nothing.
     */
    private GridImageAdapter.onAddPicClickListener onAddPicClickListener = new GridImageAdapter.onAddPicClickListener() {
        @Override
        public void onAddPicClick(int type, int position) {
            switch (type) {
                case 0://添加照片
                    PictureSelector.create(PublicDynamic.this)
                            .openGallery(PictureMimeType.ofImage())
                            .compress(true)
                            .forResult(PictureConfig.CHOOSE_REQUEST);
                    break;
                case 1://删除照片
                    selectMedia.remove(position);
                    adapter.notifyItemRemoved(position);
                    break;
            }
        }
    };

    @Override
    protected int getResultId() {
        return R.layout.activity_public_dynamic;
    }

    @Override
    protected void initView() {
        context = this;
        txtTitle.setText(R.string.public_dynamic);
        imgbtnGoback.setVisibility(View.VISIBLE);
        tvRegister.setText(R.string.btn_public);
        tvRegister.setVisibility(View.VISIBLE);
        // The activity handles the click itself; onClick dispatches on the view id.
        tvRegister.setOnClickListener(this);
        // Four columns per row for the picked-image grid.
        FullyGridLayoutManager manager = new FullyGridLayoutManager(context, 4, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        adapter = new GridImageAdapter(context, onAddPicClickListener);
        adapter.setSelectMax(maxSelectNum);
        recyclerView.setAdapter(adapter);
        // Tapping a picked image opens a full-screen preview of selectMedia starting at that
        // position.
        adapter.setOnItemClickListener((position, v) ->
                PictureSelector.create(PublicDynamic.this).themeStyle(R.style.picture_default_style).
                        openExternalPreview(position, selectMedia));
        // Location starts together with the screen, so the city is usually known before the user
        // publishes; if it hasn't arrived, the post simply goes without it.
        startLocation();

    }

    private void uploadDynamic() {
        showProgress(R.string.on_public);
        HashMap<String, String> params = new HashMap<>();
        params.put("description", editContent.getText().toString());
        // locationCity is assigned only by the location callbacks; without it the location
        // field is left out of the request.
        if (locationCity != null)
            params.put("location", locationCity);
        if (!TextUtils.isEmpty(pics))
            params.put("pic", pics.substring(0, pics.length() - 1));
        Logger.d("uploadDynamic:post" + Apis.upLoadDynamic + "  " + params);
        NetworkManager.INSTANCE.post(Apis.upLoadDynamic, params, new NetworkManager.OnRequestCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                CommonBean data = GsonUtils.jsonToBean(s, CommonBean.class);
                // A null parse result or any code other than 200 counts as failure, and only then
                // is the publish view re-enabled, since on success the activity finishes.
                if (data != null && data.getCode() == 200) {
                    EventBus.getDefault().post(new DynamicRefreshEvent(true));
                    finish();
                } else {
                    // Shows the server's datas text when the body parsed, otherwise the generic
                    // request error.
                    if (data != null)
                        toast(data.getDatas());
                    else
                        requestError();
                    tvRegister.setEnabled(true);
                }
                hideProgress();
            }

            @Override
            public void onError(String error, Exception e) {
                // A failed request re-enables publishing so the user can try again with the same
                // draft.
                tvRegister.setEnabled(true);
                hideProgress();
                if (error != null)
                    toast(error);
                else
                    requestError();
            }
        });
    }

    @Override
    protected void initListener() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            case R.id.imgbtn_goback:
                cancelPublic();
                break;
            case R.id.tv_register:
                // The description is the only required input; images and location are optional.
                if (TextUtils.isEmpty(editContent.getText().toString())) {
                    toast("动态描述不能为空");
                }
                else{
                    // Stays disabled while the attempt runs, so a second tap can't start another
                    // round; each failure path turns it back on.
                    tvRegister.setEnabled(false);
                    upLoadImages();
                }
                break;
        }
    }

    private void upLoadImages() {
        // With no images the post is sent at once, without a pic field.
        if (selectMedia == null || selectMedia.size() <= 0) {
            uploadDynamic();
        } else {
            String url;
            uploadedCount = 0;
            pics = "";
            // Each round takes a new number, and the success callback compares it with uploadRound
            // so answers from an older round add nothing to pics or the count.
            final int round = ++uploadRound;
            for (int i = 0; i < selectMedia.size(); i++) {
                url = Apis.upLoadImgs;
                ArrayList<File> files = new ArrayList<>();
                // Each image goes as its compressed file under the dynamic_pic field, one request
                // per image.
                files.add(new File(selectMedia.get(i).getCompressPath()));
                OkGo.post(url)
                        .addFileParams("dynamic_pic", files)
                        .execute(new StringCallback() {
                            @Override
                            public void onBefore(BaseRequest request) {
                                // Runs before each request, so the progress view is shown once per
                                // image.
                                showProgress(R.string.loding_updataImg);
                            }

                            @Override
                            public void onSuccess(String s, Call call, Response response) {
                                if (round != uploadRound)
                                    return;
                                if (s != null) {
                                    if (GsonUtils.getIntFromJSON(s, "code") == 200) {
                                        UploadImgBean data = GsonUtils.jsonToBean(s, UploadImgBean.class);
                                        // A success answer with an empty path still counts toward
                                        // the total but adds nothing to pics.
                                        if (!TextUtils.isEmpty(data.getDatas().getFile_path())) {
                                            pics += data.getDatas().getFile_path() + ",";
                                        }
                                        // The upload that answers last, whatever its index, calls
                                        // uploadDynamic, so pics holds every image's path.
                                        if (++uploadedCount == selectMedia.size()) {
                                            // Closed here because uploadDynamic opens its own
                                            // progress view for the post.
                                            hideProgress();
                                            uploadDynamic();
                                        }
                                    } else {
                                        // A non-200 answer shows the server's error text and
                                        // re-enables publishing; this answer is not counted, so
                                        // the count stays below the image total.
                                        String error = GsonUtils.getStringFromJsonData(s, "error");
                                        toast(error);
                                        tvRegister.setEnabled(true);
                                        hideProgress();
                                    }
                                } else
                                    hideProgress();
                            }

                            @Override
                            public void onError(Call call, Response response, Exception e) {
                                // Transport failure: publishing is re-enabled and the generic
                                // error is shown.
                                tvRegister.setEnabled(true);
                                hideProgress();
                                requestError();
                            }
                        });
            }
            // Runs right after the requests are queued, before any of their answers has come back.
            hideProgress();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;
        // Back presses are consumed and routed to the confirmation dialog instead of closing the
        // screen directly; all other keys get the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            cancelPublic();
            result = true;
        } else
            result = super.onKeyDown(keyCode, event);
        return result;
    }

    private void cancelPublic() {
        // The negative button abandons the draft and closes the screen; the positive button only
        // dismisses the dialog and keeps editing.
        new MaterialDialog.Builder(this)
                .title(getResources().getString(R.string.tip))
                .content(getResources().getString(R.string.cancel_public))
                .negativeText(getResources().getString(R.string.abandon))
                .onNegative((dialog, which) -> {
                    finish();
                    dialog.dismiss();
                })
                .negativeColor(ContextCompat.getColor(context, R.color.color_898989))
                .positiveText(getResources().getString(R.string.hint_continue))
                .positiveColor(ContextCompat.getColor(context, R.color.color_ea3c24))
                .onPositive((dialog, which) -> dialog.dismiss())
                .show();
    }

    /**
     * City from the last successful location fix; it stays null until then, and uploadDynamic
     * leaves out the location field while it is null.
     */
    private String locationCity;
    private void startLocation() {
        // Without the fine location permission, location is started later by mPermissionGrant once
        // code 5 is granted, not here.
        if (ContextCompat.checkSelfPermission(PublicDynamic.this, Manifest.permission.ACCESS_FINE_LOCATION) !=
                PackageManager.PERMISSION_GRANTED)
            // request code 5: location permission
            PermissionUtils.requestPermission(PublicDynamic.this, 5,
                    mPermissionGrant);
        else {
            // Permission is already held, so location starts at once; a failed fix leaves the
            // previous city unchanged.
            LocationUtil.INSTANCE.startLocation(PublicDynamic.this, new LocationUtil.LocationCallBack() {
                @Override
                public void onLocation(boolean isLocationSuccess, AMapLocation aMapLocation) {
                    if (isLocationSuccess) {
                        locationCity = aMapLocation.getCity();
                    }
                }
            });
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Hands the system's answer to PermissionUtils along with mPermissionGrant, whose
        // onPermissionGranted reacts to code 5.
        PermissionUtils.requestPermissionsResult(PublicDynamic.this, requestCode, permissions, grantResults,
                mPermissionGrant);
    }

    /**
     * Only request code 5 is handled; any other granted code does nothing.
     */
    private PermissionUtils.PermissionGrant mPermissionGrant = new PermissionUtils.PermissionGrant() {

        @Override
        public void onPermissionGranted(int requestCode) {
            switch (requestCode) {
                case 5:

                    // After the grant the location result is logged and, on success, the city is
                    // kept in locationCity.
                    LocationUtil.INSTANCE.startLocation(PublicDynamic.this,
                            (isLocationSuccess, aMapLocation) -> {
                                LogCatUtil.e("dev", "" + isLocationSuccess);
                                if (isLocationSuccess)
                                    locationCity = aMapLocation.getCity();
                            });

                    break;

            }

        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker leaves the current selection untouched.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {

                case PictureConfig.CHOOSE_REQUEST:
                    // 图片选择结果回调
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    // The new selection replaces the previous one instead of extending it, and the
                    // same list is given to the adapter.
                    selectMedia = selectList;
                    adapter.setList(selectList);
                    adapter.notifyDataSetChanged();
                    break;
            }
        }
    }
}
