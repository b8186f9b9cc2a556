/*
 * Mutable holder pairing a schedule date, kept as text, with an int code; the constructor sets
 * both and the setters can replace either.
 */
package com.zalviren.kuxing.module.server.entity;

public class AddScheduleBean {
    private String schedule_date;
    private int schedule_code;

    public AddScheduleBean(String schedule_date, int schedule_code) {
        this.schedule_date = schedule_date;
        this.schedule_code = schedule_code;
    }

    public String getSchedule_date() {
        return schedule_date;
    }

    public void setSchedule_date(String schedule_date) {
        this.schedule_date = schedule_date;
    }

    public int getSchedule_code() {
        return schedule_code;
    }

    public void setSchedule_code(int schedule_code) {
        this.schedule_code = schedule_code;
    }

    /**
     * Renders both fields; for example date "d" and code 3 give AddScheduleBean{schedule_date='d',
     * schedule_code=3}.
     */
    @Override
    public String toString() {
        return "AddScheduleBean{" +
                "schedule_date='" + schedule_date + '\'' +
                ", schedule_code=" + schedule_code +
                '}';
    }
}
