/*
 * Plain holder for one listing's details, from goods name, prices and category names through
 * seller id, seller member name and store fields. Every field is a String, and each getter simply
 * returns what its setter last stored. No constructor is declared, so all fields start null and
 * readers must handle a null getter result until the matching setter has run.
 */
package com.zalviren.kuxing.module.server.entity;

public class SellerMainBean {

    /**
     * Identifies the goods entry; it is text, so comparing two entries needs equals rather than
     * ==.
     */
    private String goods_id;
    private String goods_name;
    private String gc_names;
    /**
     * The star rating is stored as text rather than as a number, unlike the int star in
     * FilterSelectResultEvent, so it must be parsed before any numeric use.
     */
    private String evaluation_goods_star;
    private String server_location_city;
    /**
     * Both the normal and the promotion price are text, so arithmetic or comparison between them
     * needs parsing first, and either may be null.
     */
    private String goods_price;
    private String goods_promotion_price;
    private String goods_addtime;
    private String album_main;
    private String seller_member_name;
    private String store_cws;
    /**
     * The count is also text, so sorting on it as a string would put "10" before "9".
     */
    private String stat_count;
    private String seller_id;
    /**
     * A String rather than a boolean, so callers test it by comparing text.
     */
    private String is_credit_support;

    public String getStat_count() {
        return stat_count;
    }

    public void setStat_count(String stat_count) {
        this.stat_count = stat_count;
    }

    public String getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public String getGc_names() {
        return gc_names;
    }

    public void setGc_names(String gc_names) {
        this.gc_names = gc_names;
    }

    public String getEvaluation_goods_star() {
        return evaluation_goods_star;
    }

    public void setEvaluation_goods_star(String evaluation_goods_star) {
        this.evaluation_goods_star = evaluation_goods_star;
    }

    public String getServer_location_city() {
        return server_location_city;
    }

    public void setServer_location_city(String server_location_city) {
        this.server_location_city = server_location_city;
    }

    public String getGoods_price() {
        return goods_price;
    }

    public void setGoods_price(String goods_price) {
        this.goods_price = goods_price;
    }

    public String getGoods_promotion_price() {
        return goods_promotion_price;
    }

    public void setGoods_promotion_price(String goods_promotion_price) {
        this.goods_promotion_price = goods_promotion_price;
    }

    public String getGoods_addtime() {
        return goods_addtime;
    }

    public void setGoods_addtime(String goods_addtime) {
        this.goods_addtime = goods_addtime;
    }

    public String getAlbum_main() {
        return album_main;
    }

    public void setAlbum_main(String album_main) {
        this.album_main = album_main;
    }

    public String getSeller_member_name() {
        return seller_member_name;
    }

    public void setSeller_member_name(String seller_member_name) {
        this.seller_member_name = seller_member_name;
    }

    public String getIs_credit_support() {
        return is_credit_support;
    }

    public void setIs_credit_support(String is_credit_support) {
        this.is_credit_support = is_credit_support;
    }

    public String getSeller_id() {
        return seller_id;
    }

    public void setSeller_id(String seller_id) {
        this.seller_id = seller_id;
    }

    public String getStore_cws() {
        return store_cws;
    }

    public void setStore_cws(String store_cws) {
        this.store_cws = store_cws;
    }
}
