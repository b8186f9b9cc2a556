/*
 * Shows the About screen: getResultId supplies the activity_about layout, initView binds its
 * views, shows the back button and sets the title, and onClick routes taps on the list entries to
 * web pages or the feedback screen. onClick depends on initView having run first, because it
 * passes the context field that initView sets.
 */
package com.zalviren.kuxing.module.setting.ui;

import android.content.Context;
import android.os.Bundle;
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
import com.zalviren.kuxing.utils.UserUtils;
import com.zalviren.kuxing.utils.ui.UIHelper;

public class AboutActivity extends BaseActivity {
    /**
     * Only imgbtnGoback and txtTitle are used through their fields; the clickable entries are
     * reached by ID in onClick.
     */
    @BindView(R.id.imgbtn_goback)
    ImageView imgbtnGoback;
    @BindView(R.id.tv_register)
    TextView tvRegister;
    @BindView(R.id.btn_area)
    TextView btnArea;
    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.btn_title_right)
    Button btnTitleRight;
    @BindView(R.id.imgv_title_right)
    ImageView imgvTitleRight;
    @BindView(R.id.iv_right_tip)
    ImageView ivRightTip;
    @BindView(R.id.rl_top_bg)
    RelativeLayout rlTopBg;
    @BindView(R.id.btn_agreement)
    TextView btnAgreement;
    @BindView(R.id.btn_feedback)
    TextView btnFeedback;
    @BindView(R.id.btn_rule)
    TextView btnRule;
    @BindView(R.id.btn_guide)
    TextView btnGuide;
    @BindView(R.id.btn_chargeback)
    TextView btnChargeback;
    private Context context;
    private String mTotalCacheSize;

    @Override
    protected int getResultId() {
        return R.layout.activity_about;
    }

    @Override
    public void getBundleExtras(Bundle extras) {

    }

    @Override
    protected void initListener() {
    }

    @Override
    public void initView() {
        // Binding must come first, because the two lines after it use bound fields that are null
        // until then.
        ButterKnife.bind(this);
        imgbtnGoback.setVisibility(View.VISIBLE);
        txtTitle.setText(R.string.about_app);
        context = this;
    }


    @Override
    @OnClick({R.id.btn_agreement, R.id.btn_rule, R.id.btn_chargeback, R.id.btn_guide, R.id.btn_feedback, R.id.imgbtn_goback})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_agreement:
                UIHelper.go2WebViewPageActivity(context, Apis.service_agreement);
                break;
            case R.id.btn_rule:
                // A role of "2" opens the buyer rules page; any other value, including null, opens
                // the seller rules page, because "2".equals(null) is false.
                if ("2".equals(UserUtils.getUserRole(this))) {
                    UIHelper.go2WebViewPageActivity(context, Apis.rulesForBuyer);
                } else {
                    UIHelper.go2WebViewPageActivity(context, Apis.rulesForSeller);
                }
                break;
            case R.id.btn_chargeback:
                UIHelper.go2WebViewPageActivity(context, Apis.rulesOfRefuse);
                break;
            case R.id.btn_guide:
                UIHelper.go2WebViewPageActivity(context, Apis.newMemberuide);
                break;
            case R.id.btn_feedback:
                UIHelper.go2FeedbackActivity(context);
                break;
            case R.id.imgbtn_goback:
                this.finish();
                break;
        }
    }
}
