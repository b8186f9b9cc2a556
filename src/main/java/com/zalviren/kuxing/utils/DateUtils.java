/*
 * Turns time stamps and "yyyy-MM-dd HH:mm:ss" text into display strings: a date in a given
 * pattern, a relative label, or an age in whole years. getSubTTime and getSubTYY both normalize
 * their input through toMillis, which gives 0 for blank or unreadable text, and each treats that 0
 * as its own fallback case.
 */
package com.zalviren.kuxing.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date texts: a time stamp in a pattern, "x ago" labels and ages.
 */
public class DateUtils {

    private static final String FULL_PATTERN = "yyyy-MM-dd HH:mm:ss";

    /**
     * 时间戳（毫秒）按 pattern 格式化，如 ("MM-dd HH:mm", 1500000000000L)
     */
    public static String stampToDate(String pattern, long millis) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
        return format.format(new Date(millis));
    }

    /**
     * 距现在多久："刚刚"、"x分钟前"、"x小时前"、"x天前"，一个月以上显示日期。
     * create_time 可以是秒（或毫秒）时间戳，也可以是 "yyyy-MM-dd HH:mm:ss"。
     */
    public static String getSubTTime(String create_time) {
        long millis = toMillis(create_time);
        // Unreadable text is shown unchanged, and null is shown as an empty string.
        if (millis <= 0) {
            return create_time == null ? "" : create_time;
        }
        long diff = System.currentTimeMillis() - millis;
        // A future time is clamped to a gap of zero, so it reads as 刚刚.
        if (diff < 0) {
            diff = 0;
        }
        long minutes = diff / (60 * 1000L);
        if (minutes < 1) {
            return "刚刚";
        }
        if (minutes < 60) {
            return minutes + "分钟前";
        }
        // Example: 150 minutes gives hours 2 and "2小时前"; 1500 minutes gives 25 hours, days 1 and
        // "1天前".
        long hours = minutes / 60;
        if (hours < 24) {
            return hours + "小时前";
        }
        long days = hours / 24;
        if (days < 30) {
            return days + "天前";
        }
        return stampToDate("yyyy-MM-dd", millis);
    }

    /**
     * "yyyy-MM-dd HH:mm:ss" 的生日到今天的周岁
     */
    public static String getSubTYY(String birthday) {
        long millis = toMillis(birthday);
        if (millis <= 0) {
            return "0";
        }
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(millis);
        Calendar now = Calendar.getInstance();
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // Example: the years differ by 30, today is day 100 and the birthday is day 150, so the
        // birthday has not come yet this year and the age is 29.
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        if (age < 0) {
            age = 0;
        }
        return String.valueOf(age);
    }

    private static long toMillis(String time) {
        if (time == null || time.trim().length() == 0) {
            return 0;
        }
        String value = time.trim();
        if (value.matches("\\d+")) {
            long stamp = Long.parseLong(value);
            // Ten digits are seconds, thirteen milliseconds.
            return stamp < 100000000000L ? stamp * 1000L : stamp;
        }
        try {
            // A new formatter per call means no formatter is shared between threads; text in any
            // other form gives 0.
            return new SimpleDateFormat(FULL_PATTERN, Locale.getDefault()).parse(value).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }
}
