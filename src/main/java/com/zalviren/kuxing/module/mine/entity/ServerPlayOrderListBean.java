/*
 * Carries the members who ordered one service as a single list, each entry with the member's id,
 * display data and the order time.
 */
package com.zalviren.kuxing.module.mine.entity;

import java.util.List;

/**
 * The datas payload of goods_orders_member: members who ordered one service; add_time in Unix seconds.
 */
public class ServerPlayOrderListBean {

    /**
     * This is null when the payload has no list, because the getter hands back the field
     * unchanged, so check it before iterating.
     */
    private List<OrdersListBean> orders_list;

    public List<OrdersListBean> getOrders_list() {
        return orders_list;
    }

    public static class OrdersListBean {

        private String member_id;
        private String member_avatar;
        private String member_name;
        private String member_introduction;
        /**
         * The value is in seconds and stays 0 if it is never set; multiply by 1000 for
         * milliseconds, so 1500000000 gives 1500000000000.
         */
        private long add_time;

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

        public long getAdd_time() {
            return add_time;
        }
    }
}
