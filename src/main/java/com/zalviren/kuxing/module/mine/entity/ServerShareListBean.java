package com.zalviren.kuxing.module.mine.entity;

import java.util.List;

/**
 * The datas payload of goods_share_member: members who shared one service; share_time is shown as sent.
 */
public class ServerShareListBean {

    private List<ShareListBean> share_list;

    public List<ShareListBean> getShare_list() {
        return share_list;
    }

    public void setShare_list(List<ShareListBean> share_list) {
        this.share_list = share_list;
    }

    public static class ShareListBean {

        private String member_id;
        private String member_avatar;
        private String member_name;
        private String member_introduction;
        private String share_time;

        public String getMember_id() {
            return member_id;
        }

        public void setMember_id(String member_id) {
            this.member_id = member_id;
        }

        public String getMember_avatar() {
            return member_avatar;
        }

        public void setMember_avatar(String member_avatar) {
            this.member_avatar = member_avatar;
        }

        public String getMember_name() {
            return member_name;
        }

        public void setMember_name(String member_name) {
            this.member_name = member_name;
        }

        public String getMember_introduction() {
            return member_introduction;
        }

        public void setMember_introduction(String member_introduction) {
            this.member_introduction = member_introduction;
        }

        public String getShare_time() {
            return share_time;
        }

        public void setShare_time(String share_time) {
            this.share_time = share_time;
        }
    }
}
