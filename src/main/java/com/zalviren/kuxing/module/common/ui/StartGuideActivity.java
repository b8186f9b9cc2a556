/*
 * First-run guide: five full-screen images in a ViewPager, with a half-width start button. Leaving
 * through UIHelper.go2HomeActivity happens on a tap on the last image or a drag on the button or
 * the last image, each clearing the isGuide setting. Back asks for confirmation and then just
 * finishes.
 */
package com.zalviren.kuxing.module.common.ui;

import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.zalviren.kuxing.R;
import com.zalviren.kuxing.module.base.BaseActivity;
import com.zalviren.kuxing.module.common.adapter.StartGuideAdapter;
import com.zalviren.kuxing.utils.Settings;
import com.zalviren.kuxing.utils.ui.UIHelper;

import java.util.ArrayList;
import java.util.List;

public class StartGuideActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    /**
     * Page order follows this array; the last entry is the page that gets the leave listeners.
     */
    private static final int[] pics = {R.mipmap.guide_1, R.mipmap.guide_2, R.mipmap.guide_3,R.mipmap.guide_4,R.mipmap.guide_5};

    private List<View> views;

    StartGuideAdapter vpAdapter;
    @BindView(R.id.btn_start)
    Button btnStart;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.llyt_guide)
    LinearLayout llytGuide;

    /**
     * A drag on the start button or the last page counts as leaving, once: the moves that follow
     * while the guide finishes open nothing. Returning false lets the view handle the event as well.
     */
    private View.OnTouchListener onTouchListener = (view, event) -> {

        if (event.getAction() == MotionEvent.ACTION_MOVE && !isFinishing()){
            UIHelper.go2HomeActivity(this);
            Settings.setBoolean("isGuide",false);
            finish();
        }
        return false;
    };

    @Override
    protected int getResultId() {
        return R.layout.activity_start_guide;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        // Hides the status bar for the guide.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Half the screen width, e.g. a 1080 px wide screen gives 540 px.
        int width = getResources().getDisplayMetrics().widthPixels / 2;
        // The cast assumes the button sits in a RelativeLayout; another parent type throws
        // ClassCastException.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) btnStart.getLayoutParams();
        params.width = width;
        btnStart.setLayoutParams(params);

        btnStart.setOnTouchListener(onTouchListener);

        views = new ArrayList<View>();

        LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        for (int i = 0; i < pics.length; i++) {
            ImageView iv = new ImageView(this);
            iv.setLayoutParams(mParams);
            iv.setImageResource(pics[i]);
            iv.setScaleType(ImageView.ScaleType.FIT_XY);
            views.add(iv);

            // Only the last image, index pics.length - 1 (4 here), can end the guide.
            if (i == pics.length -1){
                iv.setOnClickListener(v -> {
                    UIHelper.go2HomeActivity(this);
                    Settings.setBoolean("isGuide",false);
                    finish();
                });
                iv.setOnTouchListener(onTouchListener);
            }

            // Each pass sets a fresh adapter over the list built so far; the pass for the last
            // image leaves all five pages in place.
            vpAdapter = new StartGuideAdapter(views);
            viewpager.setAdapter(vpAdapter);
            viewpager.setOnPageChangeListener(this);
        }

    }

    @Override
    protected void initListener() {

    }



    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back press: the guide closes only if the dialog is confirmed.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            new MaterialDialog.Builder(this).title(getResources().getString(R.string.tip)).content(getResources().getString(R.string.exit)).negativeText(getResources().getString(R.string.cancel)).onNegative((dialog, which) -> dialog.dismiss()).positiveText(getResources().getString(R.string.ok)).onPositive((dialog, which) -> {
                // Confirming finishes without calling go2HomeActivity.
                finish();
                dialog.dismiss();
            }).show();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Page changes need no handling; leaving is driven by the listeners on the last page.
     */
    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
