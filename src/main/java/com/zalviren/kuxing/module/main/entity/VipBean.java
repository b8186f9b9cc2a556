/*
 * Pairs a numeric response code with a list of goods rows, each holding an id, name, class name
 * and image as strings, read only through getters.
 */
package com.zalviren.kuxing.module.main.entity;

import java.util.List;

/**
 * Recommended (VIP) goods of a region returned by Apis.getVipList.
 */
public class VipBean {

    /**
     * Kept as parsed; nothing here checks it against whether datas is present.
     */
    private int code;
    private List<DatasBean> datas;

    public int getCode() {
        return code;
    }

    public List<DatasBean> getDatas() {
        return datas;
    }

    public static class DatasBean {
        private String goods_id;
        private String goods_name;
        private String goods_class_name;
        private String goods_image;

        public String getGoods_id() {
            return goods_id;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public String getGoods_class_name() {
            return goods_class_name;
        }

        public String getGoods_image() {
            return goods_image;
        }
    }
}
