/*
 * Screen-feedback contract shared by activities and fragments: toasts, progress dialogs and error
 * handling.
 */
package com.zalviren.kuxing.module.base;

public interface BaseView {

    /**
     * Toast 消息提示
     * @param msg
     */
    void toast(String msg);

    void toast(int msgId);

    void showProgress();

    void showProgress(int tip);

    void hideProgress();

    void handErrorUI();

    void requestError();
}
