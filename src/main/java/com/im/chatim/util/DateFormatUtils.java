package com.im.chatim.util;

import java.util.Calendar;

public class DateFormatUtils {

    /**
     * Local midnight of the given day in milliseconds; month is 1-based (1 = January).
     */
    public static long format(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, day, 0, 0, 0);
        return calendar.getTimeInMillis();
    }
}
