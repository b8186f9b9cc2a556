/*
 * Lets the user choose role "1" or role "2", and for role "2" a place from a server-loaded list,
 * either as the first sign-up step or, when isChangeRole is set, to change an existing account's
 * role. initView loads the places with type 0, which builds the selection dialog without showing
 * it; tapping the place button later shows it, or reloads with type 1 so it appears once built.
 * btn_ok checks that a role and, for role "2", a place were chosen, then either posts a role
 * update and broadcasts ChangeRoleEvent or forwards phone, sms, pwd, role and place to
 * RegisterNextActivity. register() holds the same registration request that RegisterNextActivity
 * sends.
 */
package com.zalviren.kuxing.module.login.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.im.chatim.util.ValidateUtils;
import com.zalviren.kuxing.R;
import com.zalviren.kuxing.contant.Apis;
import com.zalviren.kuxing.module.base.BaseActivity;
import com.zalviren.kuxing.module.login.entity.LoginBean;
import com.zalviren.kuxing.module.login.entity.PlaceBean;
import com.zalviren.kuxing.net.NetworkManager;
import com.zalviren.kuxing.utils.ActivityCollector;
import com.zalviren.kuxing.utils.GsonUtils;
import com.zalviren.kuxing.utils.ToastUtils;
import com.zalviren.kuxing.utils.UserUtils;
import com.zalviren.kuxing.utils.ui.UIHelper;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 注册类型
 */
public class RegisterTypeActivity extends BaseActivity {

    @BindView(R.id.ll_back)
    LinearLayout ll_back;
    @BindView(R.id.tv_close)
    TextView tv_close;
    @BindView(R.id.btn_my_server)
    RadioButton btnMyServer;
    @BindView(R.id.find_server)
    RadioButton findServer;
    @BindView(R.id.radio_group)
    RadioGroup radioGroup;
    @BindView(R.id.set_places_btn)
    Button set_places_btn;
    @BindView(R.id.btn_ok)
    Button btnOk;


    //保存网络请求的所有城市的数据集合
    private List<PlaceBean> placeBeanList;
    private Context context;
    private String phone;   //电话号
    private String sms;     //验证码
    private String pwd;     //密码
    private String role;    //角色
    /**
     * Stays null until an item in the place dialog is chosen; btn_ok uses the null to block role
     * "2".
     */
    private String currentPlaceId;  //选择的地点id
    private String invite;  //邀请码
    /**
     * Built only in the load callback when the list passes ValidateUtils, so whenever
     * placeBeanList is valid this builder exists and set_places_btn can show it.
     */
    private AlertDialog.Builder mBuilder;
    /**
     * Index-aligned with placeBeanList, so the tapped position maps straight to the matching
     * PlaceBean.
     */
    private String[] placeNames;
    private boolean isChangeRole;   //是不是更改角色
    @Override
    protected int getResultId() {
        return R.layout.activity_register_type;
    }

    @Override
    public void getBundleExtras(Bundle extras) {
        phone = extras.getString("phone");
        sms = extras.getString("sms");
        pwd = extras.getString("pwd");
        // getBoolean yields false when the flag is absent, which selects the registration path in
        // onClick.
        isChangeRole = extras.getBoolean("isChangeRole");
    }

    @Override
    protected void initListener() {

    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
        ActivityCollector.addActivity(this);
        context = this;
        // Type 0 prepares the dialog in the background so the first tap on the place button can
        // open it at once.
        loadPlacesData(0);

    }

    /**
     * type 1 shows the dialog as soon as it is built; any other value only builds it.
     */
    private void loadPlacesData(final int type) {
        NetworkManager.INSTANCE.postRequest(Apis.get_places, new HashMap<>(), new NetworkManager.OnRequestCallBack<String>() {
            @Override
            public void onSuccess(String response) {

                // Replaced on every load, even when the result fails validation, so a bad reload
                // makes set_places_btn trigger another load.
                placeBeanList = GsonUtils.jsonToBeanList(response, new TypeToken<List<PlaceBean>>() {
                }.getType());

                if (ValidateUtils.isValidate(placeBeanList)) {
                    // Carries type through, so a reload started by a tap ends with the dialog on
                    // screen.
                    initPlaceSelectDialog(type);
                } else {
                    ToastUtils.showToast(RegisterTypeActivity.this, "数据加载为空 请重试");
                }

            }

            @Override
            public void onError(String error, Exception e) {
                ToastUtils.showToast(RegisterTypeActivity.this, "数据加载异常" + error);
            }
        });

    }

    /**
     * 设置系统弹窗
     */
    private void initPlaceSelectDialog(int type) {
        //设置alertdialog
        mBuilder = new AlertDialog.Builder(RegisterTypeActivity.this);
        mBuilder.setTitle(R.string.select_place);
        mBuilder.setCancelable(true);
        mBuilder.setPositiveButton(R.string.cancel, null);
        // For example, three places give a three-entry array, and tapping index 1 sets the label
        // and currentPlaceId from placeBeanList.get(1).
        placeNames = new String[placeBeanList.size()];
        for (int i = 0; i < placeBeanList.size(); i++) {
            placeNames[i] = placeBeanList.get(i).getPlace_name();
        }
        mBuilder.setItems(placeNames, (dialog, which) -> {
            set_places_btn.setText("选择职位： " + placeNames[which]);
            currentPlaceId = placeBeanList.get(which).getPlace_id();
            // Only changes the button's look; btn_ok still checks role and currentPlaceId itself.
            btnOk.setBackgroundResource(R.drawable.border_141414);
        });
        // Type 0 leaves the dialog unshown; set_places_btn shows it later.
        if (type == 1) {
            mBuilder.show();
        }
    }

    @OnClick({R.id.imgbtn_goback,R.id.btn_my_server,R.id.find_server,R.id.btn_ok,R.id.set_places_btn,R.id.tv_close,R.id.ll_back})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
            case R.id.imgbtn_goback:
            case R.id.tv_close:
                finish();
                break;
            case R.id.btn_my_server:
                // Role "1" needs no place, so the picker is hidden and btnOk looks active straight
                // away; any earlier currentPlaceId is kept but not forwarded.
                role = "1";
                btnOk.setBackgroundResource(R.drawable.border_141414);
                set_places_btn.setVisibility(View.GONE);
                break;
            case R.id.find_server:
                role = "2";
                // Role "2" only reveals the picker; btnOk's background changes once a place is
                // chosen.
                set_places_btn.setVisibility(View.VISIBLE);
                break;
            case R.id.set_places_btn:
                // Without a valid list the builder may not exist, so the data is fetched again
                // with type 1 instead of calling show().
                if (!ValidateUtils.isValidate(placeBeanList)) {
                    loadPlacesData(1);
                    return;
                }
                mBuilder.show();
                break;
            case R.id.btn_ok:
                // role is null until one of the two radio buttons is clicked.
                if (TextUtils.isEmpty(role)) {
                    toast(R.string.select_type);
                    return;
                }
                //选择服务商角色之后，区域选择功能出现 默认没有地点
                if (role.equals("2") && currentPlaceId == null) {
                    toast(R.string.select_place);
                    return;
                }
                // Shown before branching, so both the role update and the hand-off to
                // RegisterNextActivity start with progress visible.
                showProgress();
                
                if (isChangeRole) {
                    changeRole();
                }else {
                    if (role.equals("2")) {
                        // Only role "2" forwards the chosen place; role "1" passes "", which
                        // RegisterNextActivity stores as its place_id.
                        UIHelper.go2RegisterNextActivity(context, phone, sms, pwd, role, currentPlaceId);
                    } else {
                        UIHelper.go2RegisterNextActivity(context, phone, sms, pwd, role, "");
                    }
                }

                break;
        }
    }

    private void changeRole() {

        HashMap<String, String> params = new HashMap<>();
        params.put("role", role);
        // Role "1" sends an empty place_id, so a place picked before switching roles is not sent.
        params.put("place_id", role.equals("2") ? currentPlaceId : "");
        NetworkManager.INSTANCE.post(Apis.getUserInfoUpdata, params, new NetworkManager.OnRequestCallBack<String>() {
            @Override
            public void onSuccess(String response) {

                // Other screens learn of the new role through ChangeRoleEvent before this one
                // closes. An error leaves the screen open and shows a message.
                EventBus.getDefault().post(new ChangeRoleEvent());
                finish();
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

    /**
     * Sends currentPlaceId as it stands and adds invite_code only when invite is non-empty; on
     * code 200 it logs in, opens the newUsing page keyed by the user key and finishes the
     * collected activities.
     */
    private void register() {
        HashMap<String, String> params = new HashMap<>();
        params.put("phone", phone);
        params.put("captcha", sms);
        params.put("password", pwd);
        params.put("place_id", currentPlaceId);
        if (!TextUtils.isEmpty(invite)) {
            params.put("invite_code", invite);
        }
        params.put("role", role);
        NetworkManager.INSTANCE.post(Apis.register, params, new NetworkManager.OnRequestCallBack<String>() {
            @Override
            public void onSuccess(String response) {
                LoginBean data = GsonUtils.jsonToBean(response, LoginBean.class);
                // Any code other than 200, or an unparsable response, just hides progress without
                // a message.
                if (data != null && data.getCode() == 200) {
                    toast(R.string.register_ok);
                    UserUtils.login(context, data);
                    UIHelper.go2WebViewPageActivity(RegisterTypeActivity.this, Apis.newUsing + "?key=" + UserUtils.getUserKey(RegisterTypeActivity.this));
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
