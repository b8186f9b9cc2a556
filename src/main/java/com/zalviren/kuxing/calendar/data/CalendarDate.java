package com.zalviren.kuxing.calendar.data;

import java.util.HashMap;

/**
 * One cell of a month grid: its date, whether it belongs to the month shown (the leading and
 * trailing days of the neighbour months do not), and what a click found for it: the slot texts
 * and schedule ids keyed 1 (morning), 2 (afternoon), 3 (night), and whether it is a rest day.
 */
public class CalendarDate {
    private Solar solar;
    private boolean isInThisMonth;
    private boolean isRestDay;
    private HashMap<Integer, String> itemDataMap;
    private HashMap<Integer, String> itemScheduleIdMap;

    public CalendarDate(Solar solar, boolean isInThisMonth) {
        this.solar = solar;
        this.isInThisMonth = isInThisMonth;
    }

    public Solar getSolar() {
        return solar;
    }

    public boolean isInThisMonth() {
        return isInThisMonth;
    }

    public boolean isRestDay() {
        return isRestDay;
    }

    public void setRestDay(boolean restDay) {
        isRestDay = restDay;
    }

    public HashMap<Integer, String> getItemDataMap() {
        return itemDataMap;
    }

    public void setItemDataMap(HashMap<Integer, String> itemDataMap) {
        this.itemDataMap = itemDataMap;
    }

    public HashMap<Integer, String> getItemScheduleIdMap() {
        return itemScheduleIdMap;
    }

    public void setItemScheduleIdMap(HashMap<Integer, String> itemScheduleIdMap) {
        this.itemScheduleIdMap = itemScheduleIdMap;
    }
}
