/*
 * Holds one article record as plain mutable fields with getters and setters, all of them Strings
 * except the time. NewListAdapter reads the cover, title, content and time to draw a news row, and
 * adds the id to the detail page link.
 */
package com.zalviren.kuxing.module.main;

public class ArticleListBean {

    private String ac_id;
    private String article_cover;
    private String article_show;
    private String article_position;
    private String article_sort;
    private String article_title;
    private String article_content;
    /**
     * NewListAdapter multiplies this by 1000 before formatting it, so it is read as seconds; for
     * example 1600000000 becomes 1600000000000 milliseconds.
     */
    private long article_time;
    private String region_id;
    /**
     * Added to the news detail URL as the article_id query parameter when a news row is tapped.
     */
    private String article_id;

    public String getArticle_id() {
        return article_id;
    }

    public void setArticle_id(String article_id) {
        this.article_id = article_id;
    }

    public String getAc_id() {
        return ac_id;
    }

    public void setAc_id(String ac_id) {
        this.ac_id = ac_id;
    }

    public String getArticle_cover() {
        return article_cover;
    }

    public void setArticle_cover(String article_cover) {
        this.article_cover = article_cover;
    }

    public String getArticle_show() {
        return article_show;
    }

    public void setArticle_show(String article_show) {
        this.article_show = article_show;
    }

    public String getArticle_position() {
        return article_position;
    }

    public void setArticle_position(String article_position) {
        this.article_position = article_position;
    }

    public String getArticle_sort() {
        return article_sort;
    }

    public void setArticle_sort(String article_sort) {
        this.article_sort = article_sort;
    }

    public String getArticle_title() {
        return article_title;
    }

    public void setArticle_title(String article_title) {
        this.article_title = article_title;
    }

    public String getArticle_content() {
        return article_content;
    }

    public void setArticle_content(String article_content) {
        this.article_content = article_content;
    }

    public long getArticle_time() {
        return article_time;
    }

    public void setArticle_time(long article_time) {
        this.article_time = article_time;
    }

    public String getRegion_id() {
        return region_id;
    }

    public void setRegion_id(String region_id) {
        this.region_id = region_id;
    }

}
