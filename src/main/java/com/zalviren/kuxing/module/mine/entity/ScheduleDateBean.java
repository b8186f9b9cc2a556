/*
 * Pairs a schedule date with a schedule code, both as strings, and implements Serializable so it
 * can be passed as a serializable extra.
 */
package com.zalviren.kuxing.module.mine.entity;

import java.io.Serializable;

public class ScheduleDateBean implements Serializable {
    private String schedule_date;
    private String schedule_code;

    /**
     * The empty constructor leaves both fields null until the setters run.
     */
    public ScheduleDateBean(){}
    public ScheduleDateBean(String schedule_date,String schedule_code){
        this.schedule_date = schedule_date;
        this.schedule_code = schedule_code;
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

    /**
     * Output looks like ScheduleDateBean{schedule_date='...', schedule_code='...'}, with a null
     * field printed as 'null'.
     */
    @Override
    public String toString() {
        return "ScheduleDateBean{" +
                "schedule_date='" + schedule_date + '\'' +
                ", schedule_code='" + schedule_code + '\'' +
                '}';
    }
}
