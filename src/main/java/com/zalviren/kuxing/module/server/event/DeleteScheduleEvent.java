package com.zalviren.kuxing.module.server.event;

/**
 * Posted after a schedule slot (or a booking pick) was removed; the calendar reloads the schedule
 * of this year and month.
 */
public class DeleteScheduleEvent {
    private int year;
    private int month;

    public DeleteScheduleEvent(int year, int month) {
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
