/*
 * Base screen that runs a fixed setup sequence for every subclass. onCreate locks portrait, sets
 * the layout from getResultId, hands intent extras to getBundleExtras and registers with
 * KXApplication. It then binds views and calls initView, initTitle, initListener and initData in
 * that order. Title-bar views are looked up by shared ids and routed to onClick, and BaseView is
 * met with toasts and one MaterialDialog held in pregress, which showProgress and hideProgress
 * share. Token expiry logs the user out and shows a login prompt that isShowingTokanHint keeps to
 * one at a time.
 */
package com.zalviren.kuxing.module.base;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.IdRes;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.zalviren.kuxing.R;
import com.zalviren.kuxing.app.KXApplication;
import com.zalviren.kuxing.module.login.ui.LoginActivity;
import com.zalviren.kuxing.utils.DialogUtil;
import com.zalviren.kuxing.utils.ToastUtils;
import com.zalviren.kuxing.utils.UserUtils;
import com.zalviren.kuxing.utils.ui.UIHelper;

public abstract class BaseActivity extends AppCompatActivity implements BaseView, View.OnClickListener {


    protected static final String TAG = BaseActivity.class.getSimpleName();
    /**
     * Current progress dialog; null until first shown, and kept after dismissal, which is why
     * hideProgress also checks isShowing.
     */
    MaterialDialog pregress;
    public ImageView btnGoback;//返回按钮
    private Button btnRight;//头右边按钮
    private ImageView imgvRight;//头右边按钮
    private TextView txtTitle;
    /**
     * Set in onCreate; checked by the token hint guard and passed to the login jump in its OK
     * action.
     */
    private BaseActivity mContext;
    /**
     * True while the token-expired dialog is up; cleared by that dialog's dismiss listener.
     */
    private boolean isShowingTokanHint;
    /**
     * Assigned at the end of onCreate, so it is still null inside initView, initTitle,
     * initListener and initData.
     */
    public Handler handler;
    /**
     * 被销毁的判断
     */
    private boolean isDestroyed = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Content must be set before ButterKnife.bind and the init hooks, which all look up views
        // in it.
        setContentView(getResultId());
        mContext=this;
        // Extras reach getBundleExtras before initView runs, so subclasses can read them during
        // setup.
        final Bundle extras = getIntent().getExtras();
        if (extras != null) {
            getBundleExtras(extras);
        }

        // Paired with removeActivity in onDestroy.
        KXApplication.addActivity(this);
        ButterKnife.bind(this);
        initView();//初始化
        initTitle();
        initListener();//监听
        initData();
        handler = new Handler();
    }

    /**
     * Called only when the launching intent carries extras; the base version does nothing.
     */
    public void getBundleExtras(Bundle extras) {

    }

    protected abstract int getResultId();

    protected void initView() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses any progress dialog still showing before the window goes away.
        hideProgress();
        isDestroyed = true;
        KXApplication.removeActivity(this);
    }

    /**
     * 初始化标题栏
     */
    protected void initTitle() {
        // Each lookup returns null when a layout lacks that id; only the views found get the click
        // listener, and both setTitle methods skip a null title.
        txtTitle = (TextView) findViewById(R.id.txt_title);
        btnRight = (Button) findViewById(R.id.btn_title_right);
        imgvRight = (ImageView) findViewById(R.id.imgv_title_right);
        btnGoback = (ImageView) findViewById(R.id.imgbtn_goback);
        if (btnGoback != null) {
            btnGoback.setOnClickListener(this);
        }
        if (btnRight != null) {
            btnRight.setOnClickListener(this);
        }
        if (imgvRight != null) {
            imgvRight.setOnClickListener(this);
        }
    }

    /**
     * 设置标题
     *
     * @param title
     */
    public void setTitle(String title) {
        if (txtTitle != null)
            txtTitle.setText(title);
    }

    @Override
    public void setTitle(int resId) {
        if (txtTitle != null) {
            txtTitle.setText(getString(resId));
        }
    }

    /**
     * Hides the keyboard only when the input method reports active; any exception from the call is
     * ignored.
     */
    public void hideSoftInput(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        boolean isOpen = imm.isActive();
        if (isOpen) {
            try {
                imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            } catch (Exception e) {
                // TODO: handle exception
            }
        }
    }

    /**
     * Shows the keyboard only when the input method is not already active; exceptions are ignored.
     */
    public void ShowSoftInput(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        boolean isOpen = imm.isActive();
        if (!isOpen) {
            try {
                imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
            } catch (Exception e) {
                // TODO: handle exception
            }
        }
    }

    public void initData() {
    }


    /**
     * Generic findViewById: the cast is unchecked, so T is inferred from the assignment and a
     * mismatched view type fails with ClassCastException where the result is used.
     */
    public <T extends View> T $(@IdRes int resId) {
        return (T) super.findViewById(resId);
    }

    protected abstract void initListener();

    /**
     * When isNeedLogin is true the given intent is dropped and LoginActivity opens instead.
     */
    public void startActivity(Intent intent, boolean isNeedLogin) {
        //需要登录时跳转登录页
        if (isNeedLogin) {
            Intent i = new Intent(BaseActivity.this, LoginActivity.class);
            super.startActivity(i);
        } else {
            super.startActivity(intent);
        }
    }


    @Override
    public void onClick(View v) {
        // Clicks on the title buttons wired in initTitle land here; with no cases the base does
        // nothing, so subclasses override this to react.
        switch (v.getId()) {

        }

    }

    @Override
    public void toast(String msg) {
        ToastUtils.showToast(this, msg);
    }

    @Override
    public void toast(int msgId) {
        ToastUtils.showToast(this, getString(msgId));
    }

    @Override
    public void showProgress() {
        // A dialog is built only when none is showing; otherwise the existing pregress is kept.
        if (pregress==null || !pregress.isShowing()) {
            pregress = new MaterialDialog.Builder(this).content(R.string.please_wait).progress(true, 0).show();
        }

    }
    @Override
        public void showProgress(int tip) {
        // This dismisses any showing dialog, then builds a new one on every call and stores it in
        // pregress.
        hideProgress();
        pregress = new MaterialDialog.Builder(this).content(getString(tip)).progress(true, 0).show();
    }

    @Override
    public void hideProgress() {
        if (pregress != null && pregress.isShowing()) {
            pregress.dismiss();
        }
    }

    @Override
    public void handErrorUI() {

    }

    /**
     * Default network-failure handling is just a toast; subclasses may override it.
     */
    @Override
    public void requestError() {
        toast(R.string.network_error);
    }


    /**
     * token 过期兆窗提示
     */
    public void showTokenInvalidHintDialog() {
        //已经弹出,或已经退出此页，则不再弹出
        if ((isShowingTokanHint) || isDestroyed || mContext == null)
            return;

        // Set before logging out and building the dialog, so a repeat call meanwhile returns
        // early.
        isShowingTokanHint = true;
        //退出登录
        UserUtils.loginOut(this);
        // loginOut has already run by now, so choosing cancel does not undo it.
        final Dialog dialog = DialogUtil.showKuXingStyleDialog2(this,
                "\u767b\u5f55\u51ed\u8bc1\u5931\u6548\uff0c\u8bf7\u91cd\u65b0\u767b\u5f55",
                "\u53bb\u767b\u5f55", "\u53d6\u6d88", new DialogUtil.DialogImpl() {
                    @Override
                    public void onOk(Dialog dialog) {
                        dialog.dismiss();
                        //去登录
                        UIHelper.go2LoginActivity(mContext);

                    }

                    @Override
                    public void onCancel(Dialog dialog) {
                        dialog.dismiss();
                    }
                });
        // Both buttons dismiss the dialog, which resets the flag here so a later expiry can prompt
        // again.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                isShowingTokanHint = false;
            }
        });

    }
}
