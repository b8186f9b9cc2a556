// Stand-in for Hyphenate 3.x com.hyphenate.chat.EMOptions: the init options of the in-process IM client.
package com.hyphenate.chat;

public class EMOptions {
    private boolean autoLogin = true;

    /** With auto login (the default) a user logged in before is logged in again by EMClient.init. */
    public void setAutoLogin(boolean autoLogin) {
        this.autoLogin = autoLogin;
    }

    public boolean getAutoLogin() {
        return autoLogin;
    }
}
