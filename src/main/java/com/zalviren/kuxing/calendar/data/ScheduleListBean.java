/*
 * Plain holder for one schedule entry: every field, including the ids and codes, is kept as a
 * String with a getter and a setter, and toString lists all six fields for logging.
 */
package com.zalviren.kuxing.calendar.data;

public class ScheduleListBean {

    /**
     * schedule_id : 29
     * goods_id : 100002
     * schedule_date : 2017-11-29
     * schedule_code : 6
     * is_rest : 2
     * schedule_city : 重庆市
     */

    private String schedule_id;
    /**
     * Kept as a String, so any numeric comparison needs parsing by the caller.
     */
    private String goods_id;
    private String schedule_date;
    private String schedule_code;
    private String is_rest;
    private String schedule_city;

    public String getSchedule_id() {
        return schedule_id;
    }

    public void setSchedule_id(String schedule_id) {
        this.schedule_id = schedule_id;
    }

    public String getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public String getSchedule_date() {
        return schedule_date;
    }

    public void setSchedule_date(String schedule_date) {
        this.schedule_date = schedule_date;
    }

    public String getSchedule_code() {
        return schedule_code;
    }

    public void setSchedule_code(String schedule_code) {
        this.schedule_code = schedule_code;
    }

    public String getIs_rest() {
        return is_rest;
    }

    public void setIs_rest(String is_rest) {
        this.is_rest = is_rest;
    }

    public String getSchedule_city() {
        return schedule_city;
    }

    public void setSchedule_city(String schedule_city) {
        this.schedule_city = schedule_city;
    }

    /**
     * Each value is wrapped in single quotes, and a null field prints as 'null'.
     */
    @Override
    public String toString() {
        return "ScheduleListBean{" +
                "schedule_id='" + schedule_id + '\'' +
                ", goods_id='" + goods_id + '\'' +
                ", schedule_date='" + schedule_date + '\'' +
                ", schedule_code='" + schedule_code + '\'' +
                ", is_rest='" + is_rest + '\'' +
                ", schedule_city='" + schedule_city + '\'' +
                '}';
    }
}
