/*
 * Holds one entry of a goods listing with id, main image, name, category names, star grade, city
 * and price, all as strings. Compared with FavoritesBean it has gc_names and grade_star in place
 * of gc_name and evaluation_goods_star, and no seller, store or favorite-time fields.
 */
package com.zalviren.kuxing.module.mine.entity;

public class MyServerListBean {

    private String goods_id;
    private String album_main;
    private String goods_name;
    private String gc_names;
    private String grade_star;
    private String server_location_city;
    private String goods_price;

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

    public String getGc_names() {
        return gc_names;
    }

    public void setGc_names(String gc_names) {
        this.gc_names = gc_names;
    }

    public String getGrade_star() {
        return grade_star;
    }

    public void setGrade_star(String grade_star) {
        this.grade_star = grade_star;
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

    /**
     * Prints every field as name='value' in declaration order, e.g. MyServerListBean{goods_id='7',
     * album_main='a.jpg', ...}; a null field prints as 'null' inside the quotes.
     */
    @Override
    public String toString() {
        return "MyServerListBean{" + "goods_id='" + goods_id + '\'' + ", album_main='" + album_main + '\'' + ", goods_name='" + goods_name + '\'' + ", gc_names='" + gc_names + '\'' + ", grade_star='" + grade_star + '\'' + ", server_location_city='" + server_location_city + '\'' + ", goods_price='" + goods_price + '\'' + '}';
    }
}
