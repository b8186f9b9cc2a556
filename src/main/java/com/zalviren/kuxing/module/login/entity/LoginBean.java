/*
 * Plain data holder for a sign-in reply: an integer status and one nested user record, read
 * through getters. The record also has setters for every field except error, so a caller can
 * change it field by field after reading it. The outer status and record have getters only.
 */
package com.zalviren.kuxing.module.login.entity;

/**
 * Answer of login, register, find-password and WeChat sign-in; datas.error carries the message when code is not 200.
 */
public class LoginBean {

    private int code;
    private DatasBean datas;

    public int getCode() {
        return code;
    }

    public DatasBean getDatas() {
        return datas;
    }

    /**
     * The signed-in user: key is the session key sent with every request.
     */
    public static class DatasBean {

        private String key;
        private String userid;
        private String username;
        private String member_avatar;
        private String chat_id;
        private String chat_password;
        private String member_push_id;
        private String role;
        /**
         * The one record field without a setter; callers can only read it.
         */
        private String error;

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public String getUserid() {
            return userid;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getMember_avatar() {
            return member_avatar;
        }

        public void setMember_avatar(String member_avatar) {
            this.member_avatar = member_avatar;
        }

        public String getChat_id() {
            return chat_id;
        }

        public void setChat_id(String chat_id) {
            this.chat_id = chat_id;
        }

        public String getChat_password() {
            return chat_password;
        }

        public void setChat_password(String chat_password) {
            this.chat_password = chat_password;
        }

        public String getMember_push_id() {
            return member_push_id;
        }

        public void setMember_push_id(String member_push_id) {
            this.member_push_id = member_push_id;
        }

        public String getRole() {
            return role;
        }

        public void setRole(String role) {
            this.role = role;
        }

        public String getError() {
            return error;
        }
    }
}
