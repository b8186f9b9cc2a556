/*
 * Holds every value needed to refill the edit form for one saved service: text fields, prices, the
 * service city, excluded provinces, activities, chosen cooperation statements and media. Each list
 * field is read through a getter that returns the stored list itself. Each nested type is a
 * read-only pair, either an id and a name or a title and a url. Counts and prices arrive as
 * strings, so the form can show them without conversion.
 */
package com.zalviren.kuxing.module.mine.entity;

import java.util.List;

/**
 * The datas payload of seller_goods/goods_detail, used to fill the edit form of an existing
 * service. album_all holds server image paths; video_all holds the saved videos.
 */
public class ServiceEditDataBean {

    /**
     * This is a list, so one service can carry several classes, and each entry pairs a class id
     * with the name shown for it.
     */
    private List<GoodsClassListBean> goods_class_list;
    private String goods_name;
    /**
     * The count, the prices and the red packet are Strings, so arithmetic needs parsing first; for
     * example, Double.parseDouble("99.50") gives 99.5. A missing value stays null, and parsing
     * null throws.
     */
    private String goods_serve_count;
    private String goods_body;
    private String goods_flow_content;
    private String goods_price;
    private String goods_promotion_price;
    private String red_packet;
    /**
     * This is a single object, not a list, so the service has one city, and it is null when the
     * answer has none.
     */
    private GoodsServerLocationCityInfoBean goods_server_location_city_info;
    /**
     * Lists the provinces excluded from serving, each as an id and name pair.
     */
    private List<NonServeProvinceListBean> non_serve_province_list;
    private List<ActivityListBean> activity_list;
    private List<GoodsCooperationStatementsListBean> goods_cooperation_statements_list;
    private List<String> album_all;
    /**
     * Each entry has the same title and url shape as VideoLinkBean, so each saved video maps one
     * to one onto a VideoLinkBean.
     */
    private List<VideoAllBean> video_all;

    public List<GoodsClassListBean> getGoods_class_list() {
        return goods_class_list;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public String getGoods_serve_count() {
        return goods_serve_count;
    }

    public String getGoods_body() {
        return goods_body;
    }

    public String getGoods_flow_content() {
        return goods_flow_content;
    }

    public String getGoods_price() {
        return goods_price;
    }

    public String getGoods_promotion_price() {
        return goods_promotion_price;
    }

    public String getRed_packet() {
        return red_packet;
    }

    public GoodsServerLocationCityInfoBean getGoods_server_location_city_info() {
        return goods_server_location_city_info;
    }

    public List<NonServeProvinceListBean> getNon_serve_province_list() {
        return non_serve_province_list;
    }

    public List<ActivityListBean> getActivity_list() {
        return activity_list;
    }

    public List<GoodsCooperationStatementsListBean> getGoods_cooperation_statements_list() {
        return goods_cooperation_statements_list;
    }

    public List<String> getAlbum_all() {
        return album_all;
    }

    public List<VideoAllBean> getVideo_all() {
        return video_all;
    }

    public static class GoodsClassListBean {

        private String goods_class_id;
        private String goods_class_name;

        public String getGoods_class_id() {
            return goods_class_id;
        }

        public String getGoods_class_name() {
            return goods_class_name;
        }
    }

    public static class GoodsServerLocationCityInfoBean {

        private String goods_server_location_city_id;
        private String goods_server_location_city_name;

        public String getGoods_server_location_city_id() {
            return goods_server_location_city_id;
        }

        public String getGoods_server_location_city_name() {
            return goods_server_location_city_name;
        }
    }

    public static class NonServeProvinceListBean {

        private String non_serve_province_id;
        private String non_serve_province_name;

        public String getNon_serve_province_id() {
            return non_serve_province_id;
        }

        public String getNon_serve_province_name() {
            return non_serve_province_name;
        }
    }

    /**
     * joined 1 means the service already takes part in the activity.
     */
    public static class ActivityListBean {

        private String activity_id;
        private String activity_title;
        /**
         * This is an int flag rather than a boolean, so test it against 1.
         */
        private int joined;

        public String getActivity_id() {
            return activity_id;
        }

        public String getActivity_title() {
            return activity_title;
        }

        public int getJoined() {
            return joined;
        }
    }

    /**
     * One chosen cooperation statement: its group (pid), its id and its text.
     */
    public static class GoodsCooperationStatementsListBean {

        /**
         * pid and statement_id use the same names as the fields of
         * CooperationDescBean.StatementListBean.SonListBean, so a saved choice can be found in
         * that list by these two values.
         */
        private String pid;
        private String statement_id;
        private String statement;

        public String getPid() {
            return pid;
        }

        public String getStatement_id() {
            return statement_id;
        }

        public String getStatement() {
            return statement;
        }
    }

    public static class VideoAllBean {

        /**
         * Mirrors VideoLinkBean but has no constructor or setters, so it only carries what was
         * read from the answer.
         */
        private String title;
        private String url;

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }
    }
}
