// Stand-in for Hyphenate 3.x com.hyphenate.chat.EMOptions: the init options of the in-process IM client.
package com.hyphenate.chat;

public class EMOptions {
    private boolean autoLogin = true;

    public boolean getAutoLogin() {
        return autoLogin;
    }
}
