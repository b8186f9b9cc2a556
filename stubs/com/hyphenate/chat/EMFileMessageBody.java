// Stand-in for Hyphenate 3.x com.hyphenate.chat.EMFileMessageBody: a file's local path and its remote url (set by
// the hub when the file is "uploaded" on send; set by the sender's side for a peer's message).
package com.hyphenate.chat;

import java.io.File;

public abstract class EMFileMessageBody extends EMMessageBody {
    private String localUrl;
    private String remoteUrl;

    protected EMFileMessageBody(File file) {
        if (file != null) {
            localUrl = file.getAbsolutePath();
        }
    }

    public String getLocalUrl() {
        return localUrl;
    }

    public String getRemoteUrl() {
        return remoteUrl;
    }

    public void setRemoteUrl(String remoteUrl) {
        this.remoteUrl = remoteUrl;
    }
}
