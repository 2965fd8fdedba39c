/*
 * Converts a Gregorian date into its Chinese lunar year, month, day, zodiac animal and festival,
 * using an android.icu ChineseCalendar set to GMT+8. solarToLunar fixes the solar date at noon,
 * reads the lunar fields, checks festivals only for non-leap months, and builds the names from the
 * fixed tables. The object keeps no state, so getInstange only shares a single instance.
 */
package com.renterio.memory.util;

import android.icu.util.ChineseCalendar;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;

/**
 * Solar (Gregorian) date to Chinese lunar date, through the system's ChineseCalendar.
 */
public class LunarCalendar {
    private static final String[] GAN = {"甲", "乙", "丙", "丁", "戊", "己", "庚", "辛", "壬", "癸"};
    private static final String[] ZHI = {"子", "丑", "寅", "卯", "辰", "巳", "午", "未", "申", "酉", "戌", "亥"};
    private static final String[] ANIMAL = {"鼠", "牛", "虎", "兔", "龙", "蛇", "马", "羊", "猴", "鸡", "狗", "猪"};
    private static final String[] MONTH = {"正", "二", "三", "四", "五", "六", "七", "八", "九", "十", "冬", "腊"};
    private static final String[] DAY_TEN = {"初", "十", "廿", "三"};
    private static final String[] DAY_ONE = {"一", "二", "三", "四", "五", "六", "七", "八", "九", "十"};

    private static LunarCalendar instance;

    public static synchronized LunarCalendar getInstange() {
        if (instance == null) {
            instance = new LunarCalendar();
        }
        return instance;
    }

    /**
     * month is 1-based. Returns {year (干支 + "年"), month ("正月", "闰四月"...), day ("初一"...),
     * zodiac animal, festival name or "", "true" when the day is a lunar festival else "false"}.
     * The last element is one of the literals "true"/"false", which some callers compare with ==.
     */
    public String[] solarToLunar(int year, int month, int day) {
        GregorianCalendar solar = new GregorianCalendar(TimeZone.getTimeZone("GMT+8"));
        solar.clear();
        // Noon in GMT+8 keeps the instant well inside the requested day, so the lunar fields
        // describe that date.
        solar.set(year, month - 1, day, 12, 0);
        ChineseCalendar lunar = new ChineseCalendar();
        lunar.setTimeZone(android.icu.util.TimeZone.getTimeZone("GMT+8"));
        lunar.setTimeInMillis(solar.getTimeInMillis());
        // Subtracting 1 gives a value from 0 to 59, so %10 and %12 index the stem and branch
        // tables directly; for example, cycle year 1 gives 0, which is 甲子 and the rat.
        int lunarYear = lunar.get(ChineseCalendar.YEAR) - 1; // 1-based in a 60-year cycle
        int lunarMonth = lunar.get(ChineseCalendar.MONTH) + 1;
        boolean leap = lunar.get(ChineseCalendar.IS_LEAP_MONTH) == 1;
        int lunarDay = lunar.get(ChineseCalendar.DAY_OF_MONTH);

        String festival = "";
        if (!leap) {
            festival = festival(lunarMonth, lunarDay);
            if (festival.isEmpty()) {
                // New Year's Eve is found by stepping one day ahead. If tomorrow is day 1 of MONTH
                // 0, today is the last day of the year, whether that month has 29 or 30 days.
                ChineseCalendar next = (ChineseCalendar) lunar.clone();
                next.add(Calendar.DAY_OF_MONTH, 1);
                if (next.get(ChineseCalendar.MONTH) == 0 && next.get(ChineseCalendar.DAY_OF_MONTH) == 1) {
                    festival = "除夕";
                }
            }
        }
        // Days 10, 20 and 30 have fixed names. Otherwise the tens table supplies the prefix and
        // the units table the digit; for example, day 23 gives DAY_TEN[2] + DAY_ONE[2] = 廿三, and
        // day 11 gives 十一.
        String dayName = lunarDay == 10 ? "初十" : lunarDay == 20 ? "二十" : lunarDay == 30 ? "三十"
                : DAY_TEN[lunarDay / 10] + DAY_ONE[(lunarDay - 1) % 10];
        return new String[]{GAN[lunarYear % 10] + ZHI[lunarYear % 12] + "年",
                (leap ? "闰" : "") + MONTH[lunarMonth - 1] + "月", dayName, ANIMAL[lunarYear % 12],
                festival, festival.isEmpty() ? "false" : "true"};
    }

    private static String festival(int month, int day) {
        if (month == 1 && day == 1) return "春节";
        if (month == 1 && day == 15) return "元宵节";
        if (month == 5 && day == 5) return "端午节";
        if (month == 7 && day == 7) return "七夕";
        if (month == 8 && day == 15) return "中秋节";
        if (month == 9 && day == 9) return "重阳节";
        if (month == 12 && day == 8) return "腊八";
        return "";
    }
}
