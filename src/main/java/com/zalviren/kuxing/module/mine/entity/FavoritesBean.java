/*
 * Holds one favorited goods entry as FavoritesActivity decodes it from the fav_goods_list array of
 * the favorites response, every value kept as a string. The snake_case field names are the JSON
 * keys, so with Gson's default naming a renamed field would simply come back null. Instances reach
 * FavoritesListAdapter as a list for display.
 */
package com.zalviren.kuxing.module.mine.entity;

public class FavoritesBean {

    private String goods_id;
    private String album_main;
    private String goods_name;
    private String gc_name;
    /**
     * The star rating also arrives as text, not as a number.
     */
    private String evaluation_goods_star;
    private String server_location_city;
    /**
     * Price is a string, so any arithmetic or formatting needs parsing first, and a malformed or
     * missing value only shows up at that point.
     */
    private String goods_price;
    private String seller_member_name;
    private String store_cwl;
    private String store_cws;
    private String is_credit_support;
    /**
     * Favorite time as sent by the server; its format is not interpreted here, so sorting or
     * comparing by it needs parsing.
     */
    private String fav_time;

    public String getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public String getAlbum_main() {
        return album_main;
    }

    public void setAlbum_main(String album_main) {
        this.album_main = album_main;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public String getGc_name() {
        return gc_name;
    }

    public void setGc_name(String gc_name) {
        this.gc_name = gc_name;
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

    public String getSeller_member_name() {
        return seller_member_name;
    }

    public void setSeller_member_name(String seller_member_name) {
        this.seller_member_name = seller_member_name;
    }

    public String getStore_cwl() {
        return store_cwl;
    }

    public void setStore_cwl(String store_cwl) {
        this.store_cwl = store_cwl;
    }

    public String getStore_cws() {
        return store_cws;
    }

    public void setStore_cws(String store_cws) {
        this.store_cws = store_cws;
    }

    public String getIs_credit_support() {
        return is_credit_support;
    }

    public void setIs_credit_support(String is_credit_support) {
        this.is_credit_support = is_credit_support;
    }

    public String getFav_time() {
        return fav_time;
    }

    public void setFav_time(String fav_time) {
        this.fav_time = fav_time;
    }
}
