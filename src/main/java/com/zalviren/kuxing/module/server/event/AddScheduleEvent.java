package com.zalviren.kuxing.module.server.event;

/**
 * Posted after a schedule slot was added; the calendar reloads the schedule of this year and month.
 */
public class AddScheduleEvent {
    private int year;
    private int month;

    public AddScheduleEvent(int year, int month) {
        this.year = year;
        this.month = month;
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }
}
