/*
 * Shows and edits the signed-in member's profile: avatar, nickname, signature, sex, age from a
 * birthday, and area. initView binds the views, fetches the current profile, builds the photo and
 * sex action sheets and the birthday picker, and builds the area picker from the cached city list
 * or from a network fetch. Picker callbacks and the avatar upload store their choices in fields
 * (member_sex, member_birthday, member_areaid, fileUrl) and set isChange. Leaving by the title
 * back button or the back key runs updateUserInfo, which posts the profile only when something
 * changed, then closes the screen.
 */
package com.zalviren.kuxing.module.setting.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;
import com.zalviren.kuxing.R;
import com.zalviren.kuxing.app.KXApplication;
import com.zalviren.kuxing.contant.Apis;
import com.zalviren.kuxing.module.base.BaseActivity;
import com.zalviren.kuxing.module.common.entity.CommonBean;
import com.zalviren.kuxing.module.dynamic.entity.CityListBean;
import com.zalviren.kuxing.module.dynamic.entity.UploadImgBean;
import com.zalviren.kuxing.module.mine.entity.UserInfoBean;
import com.zalviren.kuxing.net.NetworkManager;
import com.zalviren.kuxing.utils.DateUtils;
import com.zalviren.kuxing.utils.GsonUtils;
import com.zalviren.kuxing.utils.Imager;
import com.zalviren.kuxing.utils.UserUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.PostRequest;
import com.orhanobut.logger.Logger;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class PersonInfoActivity extends BaseActivity {
    @BindView(R.id.imgbtn_goback)
    ImageView imgbtnGoback;
    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.img_head)
    ImageView imgHead;
    @BindView(R.id.tv_sex)
    TextView tvSex;
    @BindView(R.id.tv_age)
    TextView tvAge;
    @BindView(R.id.tv_area)
    TextView tvArea;
    @BindView(R.id.tv_register)
    TextView tvRegister;
    private Context context;
    private AlertView alertView;
    private AlertView selectAlert;
    private String fileUrl;
    List<List<String>> cityList = new ArrayList<>();
    /**
     * Set by the sex, birthday and area pickers and by a successful avatar upload; edits to the
     * nickname and signature text are detected separately in updateUserInfo.
     */
    private boolean isChange = false;
    @BindView(R.id.rl_top_bg)
    RelativeLayout rlTopBg;
    @BindView(R.id.edt_signature)
    EditText edtSignature;
    @BindView(R.id.tv_signature)
    TextView tvSignature;
    @BindView(R.id.edt_nickName)
    EditText edt_nickName;
    @BindView(R.id.btn_title_right)
    Button btnTitleRight;
    @BindView(R.id.imgv_title_right)
    ImageView imgvTitleRight;
    @BindView(R.id.btn_area)
    TextView btnArea;
    @BindView(R.id.iv_right_tip)
    ImageView ivRightTip;
    /**
     * Snapshot of the server's signature and nickname from getUserInfo, compared with the edit
     * fields to tell whether typed text changed.
     */
    private String signature;
    private String nickName;
    /**
     * Starts empty so modificationInfo leaves it out until the server profile or the area picker
     * supplies an id.
     */
    private String member_areaid = "";
    private String member_sex;
    private String sex;
    /**
     * Birthday in whole seconds since the epoch; 0 means no date was picked, and modificationInfo
     * then omits it.
     */
    private long member_birthday;
    private OptionsPickerView customOptions;
    /**
     * Becomes true when a save returns an error or fails, so the next leave attempt closes the
     * screen instead of posting again.
     */
    private boolean saveFailed = false;

    /**
     * Layout resource handed to BaseActivity for this screen.
     */
    @Override
    protected int getResultId() {
        return R.layout.activity_person_info;
    }

    @Override
    protected void initListener() {

    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
        imgbtnGoback.setVisibility(View.VISIBLE);
        txtTitle.setText(R.string.person_info);
        context = this;
        // Both pickers and sheets are built right after the fetch starts, so they exist before the
        // user can tap a row; only the area picker waits for data.
        getUserInfo();

        initCustomTimePicker();
        selectPhoto();
        initSex();
        // Same cache key that initArea writes, so a city list fetched once is reused on later
        // visits.
        CityListBean data = (CityListBean) KXApplication.cacheHelper.getAsSerializable("cache_area_page");
        if (data != null) {
            hanlderArea(data);
        } else {
            initArea();
        }
    }

    private void getUserInfo() {
        HashMap<String, String> params = new HashMap<>();
        // member_id is sent only when a stored user id exists; otherwise the request goes out with
        // no params.
        if (!TextUtils.isEmpty(UserUtils.getUserId(context))) {
            params.put("member_id", UserUtils.getUserId(context));
        }
        NetworkManager.INSTANCE.post(Apis.getUserinfo,params, new NetworkManager.OnRequestCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                UserInfoBean data=GsonUtils.jsonToBean(s,UserInfoBean.class);
                // Views are filled only on code 200; hideProgress runs either way.
                if (data!=null&&data.getCode()==200){
                    Imager.loadCircle(context, data.getDatas().getMember_avatar(),imgHead);
                    edtSignature.setText(data.getDatas().getMember_introduction());
                    tvAge.setText(data.getDatas().getMember_age());
                    tvArea.setText(data.getDatas().getMember_location());
                    member_areaid=data.getDatas().getMember_areaid();
                    edt_nickName.setText(data.getDatas().getMember_name());
                    signature=data.getDatas().getMember_introduction();
                    nickName=data.getDatas().getMember_name();
                    sex=data.getDatas().getMember_sex();
                    // Server codes map to labels: "1" female, "2" male, "3" undisclosed.
                    // member_sex is not set here, so sex is posted only if the user picks it
                    // again.
                    if (sex!=null){
                        if (sex.equals("1")){
                            tvSex.setText("女");
                        }else if (sex.equals("2")){
                            tvSex.setText("男");
                        }else if (sex.equals("3")){
                            tvSex.setText("保密");
                        }
                    }
                }
                hideProgress();
            }

            @Override
            public void onError(String error, Exception e) {
                hideProgress();
                if (!TextUtils.isEmpty(error)){
                    toast(error);
                }else {
                    toast(e.toString());
                }

            }
        });
    }
    /**
     * 选择性别
     */
    private void initSex() {
        // Sheet positions map to the same codes getUserInfo reads: 0 gives "3", 1 gives "2", 2
        // gives "1".
        alertView = new AlertView.Builder().setContext(context)
                .setStyle(AlertView.Style.ActionSheet)
                .setMessage(null)
                .setCancelText("取消")
                .setDestructive("保密", "男", "女")
                .setOthers(null)
                .setOnItemClickListener((o, position)-> {
                        if (position == 0) {
                            tvSex.setText("保密");
                            member_sex = "3";
                        }else if (position == 1) {
                            tvSex.setText("男");
                            member_sex = "2";
                        } else if (position == 2) {
                            tvSex.setText("女");
                            member_sex = "1";
                        }
                        isChange = true;
                        }).build();
    }
    private void modificationInfo(){
        showProgress();
        HashMap<String,String> params=new HashMap<>();
        // Avatar, sex, birthday and area id are sent only when set, while the three text values
        // are always sent, even when empty.
        if (!TextUtils.isEmpty(fileUrl)){
            params.put("member_avatar",fileUrl);
        }
        if (!TextUtils.isEmpty(member_sex)){
            params.put("member_sex",member_sex);
        }
        if (member_birthday != 0){
            params.put("member_birthday",String.valueOf(member_birthday));
        }
        if (!TextUtils.isEmpty(member_areaid)){
            params.put("member_areaid",String.valueOf(member_areaid));
        }
        params.put("member_introduction",edtSignature.getText().toString());
        params.put("member_location",tvArea.getText().toString());
        params.put("member_name",edt_nickName.getText().toString());
        NetworkManager.INSTANCE.post(Apis.getUserInfoUpdata,params, new NetworkManager.OnRequestCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                Logger.d("modificationInfo:"+s);
                CommonBean data=GsonUtils.jsonToBean(s,CommonBean.class);
                // On code 200 the server's datas text is shown as a toast and the screen closes;
                // any other code shows the error field if present and marks saveFailed.
                if (data!=null&&data.getCode()==200){
                    toast(data.getDatas());
                    finish();
                }else {
                    String error = GsonUtils.getStringFromJsonData(s,"error");
                    if (!TextUtils.isEmpty(error)){
                        toast(error);
                    }
                    saveFailed = true;
                }
                hideProgress();
            }

            @Override
            public void onError(String error, Exception e) {
                hideProgress();
                saveFailed = true;
                if (!TextUtils.isEmpty(error)){
                    toast(error);
                }
            }
        });
    }
private void selectPhoto(){
    // Action sheet whose positions, 0 for camera and 1 for album, are passed straight to
    // selectHead.
    selectAlert = new AlertView.Builder().setContext(context)
            .setStyle(AlertView.Style.ActionSheet)
            .setMessage(null)
            .setCancelText("取消")
            .setDestructive("拍照", "相册")
            .setOthers(null)
            .setOnItemClickListener((o, position)-> {
                    selectHead(position);
            }).build();

}
    private void selectHead(int position){
        // Both branches use CHOOSE_REQUEST with compression on, so onActivityResult handles camera
        // and album results on one path.
        if (position == 0) {
            PictureSelector.create(this)
                    .openCamera(PictureMimeType.ofImage())
                    .compress(true)
                    .forResult(PictureConfig.CHOOSE_REQUEST);
        } else if (position == 1) {
            PictureSelector.create(this)
                    .openGallery(PictureMimeType.ofImage())
                    .compress(true)
                    .selectionMode(PictureConfig.SINGLE)
                    .forResult(PictureConfig.CHOOSE_REQUEST);



        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
            case PictureConfig.CHOOSE_REQUEST:
                // Only the first selected item is used; its compressed path is preferred, and the
                // original path is used when no compressed path exists.
                List<LocalMedia> mSelectList = PictureSelector.obtainMultipleResult(data);
                String localUrl;
                if (mSelectList != null) {
                    if (mSelectList.get(0).getCompressPath() != null) {
                        localUrl = mSelectList.get(0).getCompressPath();
                    } else {
                        localUrl = mSelectList.get(0).getPath();
                    }
                    updataImg(localUrl);
                }
                break;
        }
        }
    }

    @Override
    @OnClick({R.id.img_head, R.id.tv_sex, R.id.tv_age, R.id.tv_area, R.id.imgbtn_goback})
    public void onClick(View v) {
        switch (v.getId()) {
        // Each handler checks for null because a picker may not be built yet; customOptions stays
        // null until area data arrives.
        case R.id.img_head:
            if (selectAlert!=null)
                selectAlert.show();
            break;
        case R.id.tv_sex:
            if (alertView!=null)
                alertView.show();
            break;
        case R.id.tv_age:
            if (pvCustomTime!=null)
                pvCustomTime.show();
            break;
        case R.id.tv_area:
            if (customOptions != null)
                customOptions.show();
            break;
        case R.id.imgbtn_goback:
            // Title back button goes through the same save-or-close logic as the hardware back
            // key.
            updateUserInfo();
            break;
        }
    }

    private void updateUserInfo() {
        // After a failed save, leaving closes without retrying, so unsaved edits are dropped.
        if (saveFailed) {
            finish();
            return;
        }
        if (isChange) {
            modificationInfo();
        } else {
            // Typed nickname or signature differing from the fetched snapshot triggers a save even
            // when no picker was used; otherwise the screen just closes.
            if (edt_nickName.getText().toString()!=null&&edtSignature.getText().toString()!=null){
                if (!edt_nickName.getText().toString().equals(nickName)||!edtSignature.getText().toString().equals(signature)){
                    modificationInfo();
                }else {
                    finish();
                }
            }else {
                finish();
            }
        }
    }
    /**
     * 获取省市区请求解析
     */
    private void initArea() {
        // Posts with no params; on code 200 the list is cached and turned into the area picker,
        // and errors are ignored, so tv_area then does nothing.
        HashMap<String, String> params = new HashMap<>();
        NetworkManager.INSTANCE.post(Apis.getCityList,params, new NetworkManager.OnRequestCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                CityListBean data = GsonUtils.jsonToBean(s, CityListBean.class);
                if (data != null && data.getCode() == 200) {
                    KXApplication.cacheHelper.put("cache_area_page", data);
                    hanlderArea(data);
                }
            }
            @Override
            public void onError(String error, Exception e) {}
        });
    }






    /**
     * Uploads the picked image at once as multipart field member_pic; on code 200 the returned
     * file_path goes into fileUrl, which modificationInfo later sends as member_avatar, and is
     * shown in the head view.
     */
    private void updataImg(String loacalUrl) {
        showProgress(R.string.loding_updataImg);
        ArrayList<File> file = new ArrayList<>();
        file.add(new File(loacalUrl));
        PostRequest request = (PostRequest) OkGo
                .post(Apis.getUserUpdataImg)
                .addFileParams("member_pic", file);
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                if (s != null) {

                    if (GsonUtils.getIntFromJSON(s, "code") == 200) {
                        UploadImgBean data = GsonUtils.jsonToBean(s, UploadImgBean.class);
                        fileUrl=data.getDatas().getFile_path();
                        isChange=true;
                        Imager.loadCircle(context, fileUrl,imgHead);
                    } else {
                        String error = GsonUtils.getStringFromJsonData(s,"error");
                        toast(error);
                        // On a rejected upload the server's error text is toasted and tvRegister
                        // is re-enabled.
                        tvRegister.setEnabled(true);
                    }
                    hideProgress();
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                hideProgress();
                toast(e.toString());
            }
        });
    }
    /**
     * Drops the first entry of area_list, then builds cityList so index i holds the item names of
     * province i, in step with the list given to the picker. Example: after the drop, provinces A
     * with items x,y and B with item z give cityList [[x,y],[z]].
     */
    private void hanlderArea(CityListBean data) {
        if (data.getDatas() != null) {
            try {
                if (data.getDatas().getArea_list().size() > 0) {
                    data.getDatas().getArea_list().remove(0);
                }
                for (int i = 0; i < data.getDatas().getArea_list().size(); i++) {
                    List<String> cityName = new ArrayList<>();
                    for (int c = 0; c < data.getDatas().getArea_list().get(i).getItems().size(); c++) {
                        cityName.add(data.getDatas().getArea_list().get(i).getItems().get(c).getArea_name());
                    }
                    cityList.add(cityName);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The trimmed area list is the same one the picker indexes, so picker positions line up
        // with cityList.
        initCustomOptionPicker(data.getDatas().getArea_list());
    }
    /**
     * Birthday picker built in initCustomTimePicker and shown from the tv_age click.
     */
    private TimePickerView pvCustomTime;

    /**
     * 选择年龄
     */
    private void initCustomTimePicker() {

        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        // Day 0 rolls back to the last day of the previous month under Calendar's lenient
        // handling, so the range starts at 31 Dec 1969 and ends today, the default selection.
        startDate.set(1970, 0, 0);


        pvCustomTime = new TimePickerView.Builder(this, (date, v)-> {
                // Age text comes from DateUtils.getSubTYY on the formatted date; the birthday is
                // stored in seconds, e.g. 1000000000000 ms becomes 1000000000.
                tvAge.setText(DateUtils.getSubTYY(getTime(date)));
            member_birthday=date.getTime()/1000;
            isChange = true;
            })
                .setType(TimePickerView.Type.YEAR_MONTH_DAY)
                .setLabel("", "", "", "", "", "")
                .setDividerColor(Color.GRAY)
                .setContentSize(18)
                .setDate(selectedDate)
                .setRangDate(startDate, selectedDate)
                .build();
    }

    /**
     * Formats a picked date as yyyy-MM-dd HH:mm:ss, the string getSubTYY receives.
     */
    private String getTime(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return format.format(date);
    }

    /**
     * 自定义选择城市
     */
    private void initCustomOptionPicker(List<CityListBean.DatasBean.AreaListBean> data) {

        // options1 indexes the province and option2 the city within it; the third level is unused.
        // Both the shown name and member_areaid come from that same city item.
        customOptions = new OptionsPickerView.Builder(context, (options1, option2, options3, v)-> {
            String tx = data.get(options1).getItems().get(option2).getArea_name();
            tvArea.setText(tx);
            member_areaid = data.get(options1).getItems().get(option2).getArea_id();
            })
                .setLayoutRes(R.layout.view_pickerview_options, v-> {
                    // With the custom layout, only this OK button returns the selection, which
                    // fires the callback above and then marks isChange.
                    final TextView btnOk = (TextView) v.findViewById(R.id.btn_ok);
                    btnOk.setOnClickListener(v1-> {
                                customOptions.returnData(btnOk);
                                isChange = true;
                            });
                })
                .setContentTextSize(18)
                .setDividerColor(context.getResources().getColor(R.color.colord6d6d6))
                .build();
        // First level is the province objects, second the parallel name lists from hanlderArea.
        customOptions.setPicker(data, cityList);
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back key is consumed and routed through updateUserInfo, so the screen closes only via
        // finish there.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            updateUserInfo();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the change flag, city names, picker reference and uploaded avatar URL when the
        // activity is destroyed.
        isChange=false;
        if (cityList!=null){
            cityList.clear();
        }
        if (customOptions!=null){
            customOptions=null;
        }
        fileUrl="";
    }
}
