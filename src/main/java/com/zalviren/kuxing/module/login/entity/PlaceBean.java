package com.zalviren.kuxing.module.login.entity;

/**
 * A job place a customer can pick when registering.
 */
public class PlaceBean {

    private String place_id;
    private String place_name;

    public String getPlace_id() {
        return place_id;
    }

    public String getPlace_name() {
        return place_name;
    }
}
