/*
 * Carries the members who shared one service as a single list, each entry with the member's id,
 * display data and the share time.
 */
package com.zalviren.kuxing.module.mine.entity;

import java.util.List;

/**
 * The datas payload of goods_share_member: members who shared one service; share_time is shown as sent.
 */
public class ServerShareListBean {

    /**
     * This is null when the payload has no list, because the getter returns the field unchanged,
     * so check it before iterating.
     */
    private List<ShareListBean> share_list;

    public List<ShareListBean> getShare_list() {
        return share_list;
    }

    public static class ShareListBean {

        private String member_id;
        private String member_avatar;
        private String member_name;
        private String member_introduction;
        /**
         * Unlike the other member lists this is a String, so no unit conversion applies, and a
         * missing value leaves it null rather than 0.
         */
        private String share_time;

        public String getMember_id() {
            return member_id;
        }

        public String getMember_avatar() {
            return member_avatar;
        }

        public String getMember_name() {
            return member_name;
        }

        public String getMember_introduction() {
            return member_introduction;
        }

        public String getShare_time() {
            return share_time;
        }
    }
}
