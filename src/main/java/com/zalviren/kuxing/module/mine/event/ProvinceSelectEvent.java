package com.zalviren.kuxing.module.mine.event;

/**
 * Provinces that do not take orders, picked in UnAcceptOrderProvinceActivity: the names joined
 * with "/" and their area ids joined with ",".
 */
public class ProvinceSelectEvent {

    private String province;
    private String city_id;

    public ProvinceSelectEvent(String province, String city_id) {
        this.province = province;
        this.city_id = city_id;
    }

    public String getProvince() {
        return province;
    }

    public String getCity_id() {
        return city_id;
    }
}
