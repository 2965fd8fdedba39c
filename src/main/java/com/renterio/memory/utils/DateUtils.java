/*
 * Converts between second or millisecond timestamps, "yyyy-MM-dd" strings and Calendar objects in
 * the default time zone, and renders them as Chinese dates, weekdays, relative ages and lunar
 * dates. Date strings are parsed strictly, so impossible dates become null instead of rolling
 * over; formatYMD and formatString(int, int, int) build on that. Second-based inputs are
 * multiplied by 1000 as longs before they reach Calendar.
 */
package com.renterio.memory.utils;

import com.renterio.memory.util.LunarCalendar;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具：时间戳（秒/毫秒）、"yyyy-MM-dd" 字符串与 Calendar 之间的转换，星期与农历的显示。
 * 月份参数 month 都按 1 到 12 计。
 */
public class DateUtils {

    private static final String[] WEEKS = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};

    /**
     * "yyyy-MM-dd" 转为当天零点的 Calendar，无法解析时返回 null。
     */
    public static Calendar formatString(String date) {
        if (date == null) return null;
        try {
            // A new format on each call, since SimpleDateFormat is not thread-safe; the dashes
            // between fields let unpadded input such as "2019-3-5" parse.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
            // Strict parsing makes "2019-02-30" throw instead of becoming 2 March, so the method
            // returns null.
            format.setLenient(false);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(format.parse(date));
            return calendar;
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * 年月日（月份 1-12）转为当天零点的 Calendar，不存在的日期返回 null。
     */
    public static Calendar formatString(int year, int month, int day) {
        return formatString(year + "-" + month + "-" + day);
    }

    /**
     * 毫秒时间戳转 Calendar。
     */
    public static Calendar toCalendar(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        return calendar;
    }

    /**
     * 显示为 "2019年3月5日"。
     */
    public static String formatCalendar(Calendar calendar) {
        return calendar.get(Calendar.YEAR) + "年" + (calendar.get(Calendar.MONTH) + 1) + "月" + calendar.get(Calendar.DAY_OF_MONTH) + "日";
    }

    /**
     * "yyyy-MM-dd" 显示为 "2019年3月5日"，无法解析时原样返回。
     */
    public static String formatYMD(String date) {
        Calendar calendar = formatString(date);
        return calendar == null ? date : formatCalendar(calendar);
    }

    /**
     * 毫秒时间戳按给定格式输出。
     */
    public static String formatLong(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
    }

    /**
     * 秒时间戳的时分，如 "08:05"。
     */
    public static String getHourMinute(long seconds) {
        return formatLong(seconds * 1000L, "HH:mm");
    }

    public static String getWeek(Calendar calendar) {
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, which matches WEEKS from index 0.
        return WEEKS[calendar.get(Calendar.DAY_OF_WEEK) - 1];
    }

    /**
     * 秒时间戳是星期几。
     */
    public static String getWeek(long seconds) {
        return getWeek(toCalendar(seconds * 1000L));
    }

    public static String getWeek(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        // clear() zeroes the time fields so only the date counts, and the month is shifted because
        // Calendar months start at 0. The calendar is lenient, so day 32 rolls into the next
        // month.
        calendar.clear();
        calendar.set(year, month - 1, day);
        return getWeek(calendar);
    }

    /**
     * 秒时间戳距今多久：今天、昨天、N天前、N个月前、N年前。
     */
    public static String getStandDate(int seconds) {
        Calendar then = toCalendar(seconds * 1000L);
        Calendar today = Calendar.getInstance();
        // Counts whole calendar days between the two midnights: 23:50 yesterday and 00:10 today
        // give 1.
        long days = (startOfDay(today) - startOfDay(then)) / (24L * 60 * 60 * 1000);
        // Future timestamps also give 0 days or fewer and read as today.
        if (days <= 0) return "今天";
        if (days == 1) return "昨天";
        if (days < 30) return days + "天前";
        // Difference in calendar months: 31 Jan to 2 Mar is 30 days and gives 2.
        int months = (today.get(Calendar.YEAR) - then.get(Calendar.YEAR)) * 12 + today.get(Calendar.MONTH) - then.get(Calendar.MONTH);
        // 1 to 31 of the same month is 30 days with a month difference of 0, so it is shown as 1
        // month.
        if (months < 12) return Math.max(months, 1) + "个月前";
        // Years round down: 23 months gives 1.
        return (months / 12) + "年前";
    }

    private static long startOfDay(Calendar calendar) {
        Calendar day = (Calendar) calendar.clone();
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        // Daylight saving can make a day 23 or 25 hours long; the offset keeps the division exact.
        return day.getTimeInMillis() + day.get(Calendar.DST_OFFSET);
    }

    /**
     * 公历年月日（月份 1-12）的农历月日，如 "正月初一"、"闰四月十五"。
     */
    public static String dateToLunar(int year, int month, int day) {
        String[] lunar = LunarCalendar.getInstange().solarToLunar(year, month, day);
        // Joins elements 1 and 2 of the converted array.
        return lunar[1] + lunar[2];
    }

    public static String calendarToLunar(Calendar calendar) {
        return dateToLunar(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
    }
}
