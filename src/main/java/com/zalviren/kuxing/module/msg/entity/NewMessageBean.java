package com.zalviren.kuxing.module.msg.entity;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;

/**
 * Stored through Realm, which needs a no-argument constructor. The implicit one serves here, so
 * keep one if other constructors are added.
 */
@RealmClass
public class NewMessageBean extends RealmObject {
    /**
     * push_id must be unique among stored messages. A second object with the same push_id cannot
     * be added as a new row; it can only update the stored one.
     */
    @PrimaryKey
    private String push_id;


    private String currentLoginUserId;

    /**
     * The list adapter compares this with "system_skip_url" to choose an icon, so it must be
     * non-null for any message shown there.
     */
    private String action;
    private String title;
    /**
     * Seconds, not milliseconds. The list adapter multiplies by 1000 before formatting it as
     * "MM-dd HH:mm".
     */
    private long push_time;
    private String fans_avatar;
    private String fans_name;
    private String fans_member_id;
    /**
     * 1 means read. The adapter treats every other value as unread, including the default 0 of a
     * message never marked.
     */
    private int is_has_read;
    private String message;
    private String goods_name;
    private String goods_image;
    private long goods_addtime;
    private String url;
    private String order_id;
    private int noReadCount;//未读数量

    private String type;

    public String getCurrentLoginUserId() {
        return currentLoginUserId;
    }

    public void setCurrentLoginUserId(String currentLoginUserId) {
        this.currentLoginUserId = currentLoginUserId;
    }

    public int getNoReadCount() {
        return noReadCount;
    }

    public void setNoReadCount(int noReadCount) {
        this.noReadCount = noReadCount;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public String getGoods_image() {
        return goods_image;
    }

    public void setGoods_image(String goods_image) {
        this.goods_image = goods_image;
    }

    public long getGoods_addtime() {
        return goods_addtime;
    }

    public void setGoods_addtime(long goods_addtime) {
        this.goods_addtime = goods_addtime;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getIs_has_read() {
        return is_has_read;
    }

    public void setIs_has_read(int is_has_read) {
        this.is_has_read = is_has_read;
    }

    public String getPush_id() {
        return push_id;
    }

    public void setPush_id(String push_id) {
        this.push_id = push_id;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getPush_time() {
        return push_time;
    }

    public void setPush_time(long push_time) {
        this.push_time = push_time;
    }

    public String getFans_avatar() {
        return fans_avatar;
    }

    public void setFans_avatar(String fans_avatar) {
        this.fans_avatar = fans_avatar;
    }

    public String getFans_name() {
        return fans_name;
    }

    public void setFans_name(String fans_name) {
        this.fans_name = fans_name;
    }

    public String getFans_member_id() {
        return fans_member_id;
    }

    public void setFans_member_id(String fans_member_id) {
        this.fans_member_id = fans_member_id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Writes every field, including currentLoginUserId and url, with null fields printed as
     * "null".
     */
    @Override
    public String toString() {
        return "NewMessageBean{" +
                "push_id='" + push_id + '\'' +
                ", currentLoginUserId='" + currentLoginUserId + '\'' +
                ", action='" + action + '\'' +
                ", title='" + title + '\'' +
                ", push_time=" + push_time +
                ", fans_avatar='" + fans_avatar + '\'' +
                ", fans_name='" + fans_name + '\'' +
                ", fans_member_id='" + fans_member_id + '\'' +
                ", is_has_read=" + is_has_read +
                ", message='" + message + '\'' +
                ", goods_name='" + goods_name + '\'' +
                ", goods_image='" + goods_image + '\'' +
                ", goods_addtime=" + goods_addtime +
                ", url='" + url + '\'' +
                ", order_id='" + order_id + '\'' +
                ", noReadCount=" + noReadCount +
                ", type='" + type + '\'' +
                '}';
    }
}
