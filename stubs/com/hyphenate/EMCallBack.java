// Stand-in for Hyphenate 3.x com.hyphenate.EMCallBack (login, send status), called on the IM hub's thread.
package com.hyphenate;

public interface EMCallBack {
    void onSuccess();

    void onError(int code, String error);

    void onProgress(int progress, String status);
}
