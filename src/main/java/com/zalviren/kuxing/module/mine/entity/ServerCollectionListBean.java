/*
 * Carries the members who favourited one service as a single list, each entry with the member's
 * id, display data and the time of the favourite.
 */
package com.zalviren.kuxing.module.mine.entity;

import java.util.List;

/**
 * The datas payload of goods_favorites_member: members who favourited one service; fav_time in Unix seconds.
 */
public class ServerCollectionListBean {

    /**
     * This is null when the payload has no list, because the getter returns the field as it is, so
     * check it before iterating.
     */
    private List<GoodsFavoritesListBean> goods_favorites_list;

    public List<GoodsFavoritesListBean> getGoods_favorites_list() {
        return goods_favorites_list;
    }

    public static class GoodsFavoritesListBean {

        private String member_id;
        private String member_avatar;
        private String member_name;
        private String member_introduction;
        /**
         * The value is in seconds, not milliseconds, so 1500000000 must become 1500000000000
         * before it is used as a Java millisecond time.
         */
        private long fav_time;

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

        public long getFav_time() {
            return fav_time;
        }
    }
}
