/*
 * Fragment counterpart of BaseActivity's BaseView support: toasts, one MaterialDialog in pregress
 * shared by the progress methods, and a keyboard hider. Unlike the activity base, its only setup
 * hook is initListener, called from onCreate.
 */
package com.zalviren.kuxing.module.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.afollestad.materialdialogs.MaterialDialog;
import com.zalviren.kuxing.R;
import com.zalviren.kuxing.utils.ToastUtils;

public abstract class BaseFragment extends Fragment implements BaseView, View.OnClickListener {


    MaterialDialog pregress;

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // onCreate runs before onCreateView, so overrides cannot reach the fragment's views here.
        initListener();//监听
    }

    protected void initListener() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {


        }
    }

    @Override
    public void toast(String msg) {
        // Needs the fragment attached, since the context comes from getActivity().
        ToastUtils.showToast(getActivity(), msg);
    }

    @Override
    public void toast(int msgId) {
        ToastUtils.showToast(getActivity(), getString(msgId));
    }

    @Override
    public void showProgress() {
        // This dismisses any dialog still showing, then builds a new one and stores it in pregress.
        hideProgress();
        pregress = new MaterialDialog.Builder(getActivity()).content(R.string.please_wait).progress(true, 0).show();
    }

    @Override
    public void showProgress(int tip) {
        // Same replace-then-show step as showProgress, with a dark background color added.
        hideProgress();
        pregress = new MaterialDialog.Builder(getActivity()).content(getString(tip)).backgroundColor(getResources().getColor(R.color.color_4b4b4b)).progress(true, 0).show();
    }

    @Override
    public void hideProgress() {
        // Does nothing when no dialog was ever built or it is no longer showing.
        if (pregress != null && pregress.isShowing()) {
            pregress.dismiss();
        }
    }

    @Override
    public void handErrorUI() {

    }

    @Override
    public void requestError() {
        toast(R.string.network_error);
    }



    /**
     * Hides the keyboard only when the input method is active; exceptions from the call are
     * ignored.
     */
    public void hideSoftInput(View view) {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        boolean isOpen = imm.isActive();
        if (isOpen) {
            try {
                imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            } catch (Exception e) {
                // TODO: handle exception
            }
        }
    }
}
