/*
 * Lets the user report either a dynamic post or a goods item by picking a reason and typing
 * details. initView reads the target id and type from the intent extras, disables submit, and
 * fills the reason grid from the cached reason list or, when nothing is cached, from a GET
 * request. Picking a reason arrives as an InformSelectEvent on the main thread, which stores the
 * reason and enables submit. Submitting posts to one of two endpoints chosen by type, then closes
 * the screen on success.
 */
package com.zalviren.kuxing.module.dynamic.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zalviren.kuxing.R;
import com.zalviren.kuxing.app.KXApplication;
import com.zalviren.kuxing.contant.Apis;
import com.zalviren.kuxing.eventbus.Dynamic.InformSelectEvent;
import com.zalviren.kuxing.module.base.BaseActivity;
import com.zalviren.kuxing.module.dynamic.adapter.InformAdapter;
import com.zalviren.kuxing.module.dynamic.entity.InformBean;
import com.zalviren.kuxing.net.NetworkManager;
import com.zalviren.kuxing.utils.GsonUtils;
import com.zalviren.kuxing.weiget.NoScrollGridView;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DynamicInform extends BaseActivity {

    @BindView(R.id.imgbtn_goback)
    ImageView imgbtnGoback;
    @BindView(R.id.btn_title_right)
    Button btnTitleRight;
    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.rl_top_bg)
    RelativeLayout rlTopBg;
    @BindView(R.id.iv_right_tip)
    ImageView ivRightTip;
    @BindView(R.id.imgv_title_right)
    ImageView imgvTitleRight;
    @BindView(R.id.inform_title)
    TextView informTitle;
    @BindView(R.id.inform_content)
    TextView informContent;
    @BindView(R.id.gallery_list)
    NoScrollGridView galleryList;
    @BindView(R.id.tv_register)
    TextView tvRegister;
    @BindView(R.id.btn_area)
    TextView btnArea;
    @BindView(R.id.edt_inform_content)
    EditText edtInformContent;
    @BindView(R.id.btn_submit)
    Button btnSubmit;

    private Context context;

    BaseQuickAdapter informAdapter;

    private String id;

    private String reason_id;

    private String reason_str;

    private String type;


    /**
     * Supplies the layout resource for this screen.
     */
    @Override
    protected int getResultId() {
        return R.layout.activity_dynamic_inform;
    }

    @Override
    protected void initView() {
        // Registered before the rest of setup so a reason picked from the grid reaches getInform.
        EventBus.getDefault().register(this);
        context = this;
        Bundle bundle = getIntent().getExtras();
        // Without extras, id and type stay null; inform() reads type to pick the endpoint.
        if (bundle != null) {
            id = getIntent().getStringExtra("id");
            type = getIntent().getStringExtra("type");
        }
        // Stays disabled until a reason is chosen, so inform() normally runs with reason_id and
        // reason_str already set.
        btnSubmit.setEnabled(false);
        txtTitle.setText(R.string.inform);
        imgbtnGoback.setVisibility(View.VISIBLE);
        // A cached InformBean skips the network request entirely, and the grid shows the cached
        // reasons.
        InformBean informBean = (InformBean) KXApplication.cacheHelper.getAsSerializable("cache_inform_page");
        if (informBean != null) {
            initInform(informBean);
        } else {
            getInformData();
        }
    }

    private void getInformData() {
        final HashMap<String, String> params = new HashMap<>();
        NetworkManager.INSTANCE.get(Apis.getInformList, params, new NetworkManager.OnRequestCallBack<String>() {
            @Override
            public void onSuccess(String response) {
                InformBean informBean = GsonUtils.jsonToBean(response, InformBean.class);
                initInform(informBean);
            }

            @Override
            public void onError(String info, Exception e) {
                if (!TextUtils.isEmpty(info)) {
                    toast(info);
                } else if (e != null) {
                    toast(e.toString());
                }
            }
        });
    }

    private void initInform(InformBean informBean) {
        // Only code 200 fills the grid; a null bean or any other code leaves it empty and shows no
        // message.
        if (informBean != null && informBean.getCode() == 200) {
            galleryList.setAdapter(new InformAdapter(context, informBean.getDatas()));
        }
    }

    private void inform() {
        HashMap<String, String> params = new HashMap<>();
        String url;
        // type "dynamic" sends the dynamic id, the text and the reason id; any other type is
        // handled as a goods report and sends the reason name instead of its id.
        if (type.equals("dynamic")) {
            params.put("dynamic_id", id);
            params.put("report_info", edtInformContent.getText().toString());
            params.put("reason_id", reason_id);
            url = Apis.getInform;
        } else {
            params.put("goods_id", id);
            params.put("report_content", edtInformContent.getText().toString());
            params.put("report_subject", reason_str);
            url = Apis.goodsReport;
        }
        NetworkManager.INSTANCE.post(url, params, new NetworkManager.OnRequestCallBack<String>() {
            @Override
            public void onSuccess(String response) {
                // Success closes the screen without reading the response body.
                toast(R.string.inform_ok);
                finish();
            }

            @Override
            public void onError(String info, Exception e) {
                hideProgress();
                // The server message is shown when present; otherwise the exception text is shown.
                if (!TextUtils.isEmpty(info)) {
                    toast(info.toString());
                } else {
                    toast(e.toString());
                }
            }
        });
    }

    @Override
    protected void initListener() {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getInform(InformSelectEvent event) {
        // Both the reason id and its name are kept because the two report endpoints need different
        // fields.
        reason_id = event.getId();
        reason_str = event.getName();
        if (event != null) {
            btnSubmit.setEnabled(true);
            // Changes the background colour to mark the button as active.
            btnSubmit.setBackgroundColor(ContextCompat.getColor(context, R.color.color_141414));

        }
    }

    @OnClick({R.id.imgbtn_goback, R.id.btn_submit})
    @Override
    public void onClick(View view) {
        // Back closes the screen without reporting; submit sends the report.
        switch (view.getId()) {
            case R.id.imgbtn_goback:
                finish();
                break;
            case R.id.btn_submit:
                inform();
                break;
        }
    }

}
