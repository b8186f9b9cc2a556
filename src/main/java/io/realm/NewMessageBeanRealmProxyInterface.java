/*
 * Declares a getter and setter pair for each stored field of a new-message record, through which
 * Realm reads and writes the object's values.
 */
package io.realm;

public interface NewMessageBeanRealmProxyInterface {
    public String realmGet$action();
    public void realmSet$action(String value);
    public String realmGet$fans_avatar();
    public void realmSet$fans_avatar(String value);
    public String realmGet$fans_member_id();
    public void realmSet$fans_member_id(String value);
    public String realmGet$fans_name();
    public void realmSet$fans_name(String value);
    /**
     * goods_addtime and push_time are numeric longs, unlike the string-typed IDs.
     */
    public long realmGet$goods_addtime();
    public void realmSet$goods_addtime(long value);
    public String realmGet$goods_image();
    public void realmSet$goods_image(String value);
    public String realmGet$goods_name();
    public void realmSet$goods_name(String value);
    /**
     * The read flag is stored as an int rather than a boolean.
     */
    public int realmGet$is_has_read();
    public void realmSet$is_has_read(int value);
    public String realmGet$message();
    public void realmSet$message(String value);
    public String realmGet$order_id();
    public void realmSet$order_id(String value);
    public String realmGet$push_id();
    public void realmSet$push_id(String value);
    public long realmGet$push_time();
    public void realmSet$push_time(long value);
    public String realmGet$title();
    public void realmSet$title(String value);
    public String realmGet$type();
    public void realmSet$type(String value);
    public String realmGet$url();
    public void realmSet$url(String value);
    /**
     * Unlike the message payload fields above, these two hold the current login user's ID and an
     * int unread count.
     */
    public String realmGet$currentLoginUserId();
    public void realmSet$currentLoginUserId(String value);
    public int realmGet$noReadCount();
    public void realmSet$noReadCount(int value);
}
