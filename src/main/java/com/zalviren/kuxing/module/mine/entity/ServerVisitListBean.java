/*
 * Carries the members who visited one service as a single list, each entry with the member's id,
 * display data and the visit time.
 */
package com.zalviren.kuxing.module.mine.entity;

import java.util.List;

/**
 * The datas payload of goods_browse_member: members who visited one service; browsetime in Unix seconds.
 */
public class ServerVisitListBean {

    /**
     * This is null when the payload has no list, because the getter returns the field unchanged,
     * so check it before iterating.
     */
    private List<GoodsGrowseListBean> goods_growse_list;

    public List<GoodsGrowseListBean> getGoods_growse_list() {
        return goods_growse_list;
    }

    public static class GoodsGrowseListBean {

        private String member_id;
        private String member_avatar;
        private String member_name;
        private String member_introduction;
        /**
         * The value is in seconds and stays 0 if it is never set; multiply by 1000 for
         * milliseconds, so 1500000000 becomes 1500000000000.
         */
        private long browsetime;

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

        public long getBrowsetime() {
            return browsetime;
        }
    }
}
