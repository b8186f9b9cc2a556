package com.zalviren.kuxing.calendar.data;

/**
 * A solar (Gregorian) date; month is 1-based (1 = January).
 */
public class Solar {
    public int solarYear;
    public int solarMonth;
    public int solarDay;

    public Solar(int solarYear, int solarMonth, int solarDay) {
        this.solarYear = solarYear;
        this.solarMonth = solarMonth;
        this.solarDay = solarDay;
    }
}
