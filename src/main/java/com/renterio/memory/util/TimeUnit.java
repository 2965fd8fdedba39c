/*
 * Date and time helpers that compare timestamps by calendar day, month or year, format an elapsed
 * interval as a relative label, convert epoch seconds to a formatted string, map a date to a
 * weekday name and parse a formatted string to milliseconds. The year and month checks both go
 * through TimeStamp2Date, which treats its input as seconds.
 */
package com.renterio.memory.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class TimeUnit {

    public static final long MILLIS_IN_DAY = 1000L * 60 * 60 * 24;
    public static final int SECONDS_IN_DAY = 60 * 60 * 24;

    /**
     * 判断两个时间是否是同一天
     */
    public static boolean isSameDayOfMillis(final long ms1, final long ms2) {
        // The interval check rejects pairs more than a day apart before the time zone lookup runs;
        // toDay then confirms the calendar day. Example in a zero-offset zone: 0 and 86_399_999
        // give interval -86_399_999, and both map to day 0, so the result is true.
        final long interval = ms1 - ms2;
        return interval < MILLIS_IN_DAY
                && interval > -1L * MILLIS_IN_DAY
                && toDay(ms1) == toDay(ms2);
    }

    private static long toDay(long millis) {
        // Shifts by the default zone's offset at that instant before dividing, so days split at
        // local midnight.
        return (millis + TimeZone.getDefault().getOffset(millis)) / MILLIS_IN_DAY;
    }

    public static boolean isSameDate(final long ms1, final long ms2) {
        // Adds 28_800 (a third of SECONDS_IN_DAY) before dividing, so day buckets start that far
        // before each multiple of 86_400. Example: 57_599 falls in bucket 0 and 57_600 in bucket
        // 1.
        return (ms1 + SECONDS_IN_DAY / 3) / SECONDS_IN_DAY == (ms2 + SECONDS_IN_DAY / 3)
                / SECONDS_IN_DAY;
    }

    public static String getTimeByTimeMillis(long timeMillis) {
        // The argument is compared with the current time in seconds, so it must be epoch seconds.
        // Example: 7_200 seconds ago gives 0 days and 2 hours, so the result is "2小时前". A future
        // time makes every unit negative and gives "0秒前".
        long currentMillis = System.currentTimeMillis() / 1000;
        long intervalSec = currentMillis - timeMillis;
        long days = intervalSec / (24 * 3600);
        long hours = intervalSec / 3600;
        long minutes = intervalSec / 60;
        long seconds = intervalSec;
        return days > 0 ? days + "天前"
                : hours > 0 ? hours + "小时前"
                : minutes > 0 ? minutes + "分钟前"
                : seconds < 0 ? "0秒前"
                : seconds + "秒前";
    }

    /**
     * 判断是否为同一年
     */
    public static boolean isSameYear(final long ms1, final long ms2) {
        String s1 = TimeStamp2Date(String.valueOf(ms1), "yyyy");
        String s2 = TimeStamp2Date(String.valueOf(ms2), "yyyy");
        return s1.equals(s2);
    }

    /**
     * 判断是否为同一个月
     */
    public static boolean isSameMonth(final long ms1, final long ms2) {
        String s1 = TimeStamp2Date(String.valueOf(ms1), "yyyy-MM");
        String s2 = TimeStamp2Date(String.valueOf(ms2), "yyyy-MM");
        return s1.equals(s2);
    }


    /**
     * 时间戳转换成字符窜
     */
    public static String TimeStamp2Date(String timestampString, String formats) {
        // Multiplies by 1000, so the string must hold epoch seconds; a non-numeric string throws
        // NumberFormatException.
        Long timestamp = Long.parseLong(timestampString) * 1000;
        String date = new SimpleDateFormat(formats).format(new java.util.Date(timestamp));
        return date;
    }

    /**
     * 根据日期取得星期几
     */
    public static String CaculateWeekDay(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, year);
        // Calendar.MONTH is zero-based, so callers must pass 0 for January. Any field not set here
        // keeps the current time's value, and the default lenient Calendar rolls an out-of-range
        // day into the next month.
        calendar.set(Calendar.MONTH, month);
        calendar.set(Calendar.DAY_OF_MONTH, day);

        int week = calendar.get(Calendar.DAY_OF_WEEK);
        String weekstr = "";
        switch (week) {
            case Calendar.SUNDAY:
                weekstr = "星期天";
                break;
            case Calendar.MONDAY:
                weekstr = "星期一";
                break;
            case Calendar.TUESDAY:
                weekstr = "星期二";
                break;
            case Calendar.WEDNESDAY:
                weekstr = "星期三";
                break;
            case Calendar.THURSDAY:
                weekstr = "星期四";
                break;
            case Calendar.FRIDAY:
                weekstr = "星期五";
                break;
            case Calendar.SATURDAY:
                weekstr = "星期六";
                break;
        }
        return weekstr;
    }

    /**
     * 按格式解析时间字符串为毫秒，失败返回-1
     */
    public static long stringFromat(String format, String time) {
        // Stays -1 when time is null or when parsing throws.
        long result = -1;
        if (time != null) {
            try {
                Date date = new SimpleDateFormat(format).parse(time);
                result = date.getTime();
            } catch (Exception e) {
            }
        }
        return result;
    }
}
