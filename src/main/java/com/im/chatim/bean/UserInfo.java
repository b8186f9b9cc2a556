package com.im.chatim.bean;

/**
 * The logged-in user as the chat module sees it: uid, avatar URL and display name, written on own
 * messages.
 */
public class UserInfo {
    private String uid;
    private String avatar;
    private String display_name;

    public UserInfo() {
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getDisplay_name() {
        return display_name;
    }

    public void setDisplay_name(String display_name) {
        this.display_name = display_name;
    }
}
