/*
 * Checks LunarCalendar.solarToLunar, which maps a Gregorian year, month (1-based) and day to six
 * strings: ganzhi year, lunar month, lunar day, zodiac animal, festival name (empty when there is
 * none) and a "true"/"false" flag. For example, 2024-02-10 gives 正月初一, 春节 and "true".
 */
package com.renterio.memory.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LunarCalendarTest {

    @Test
    public void springFestivalIsFlagged() {
        String[] lunar = LunarCalendar.getInstange().solarToLunar(2024, 2, 10);
        assertArrayEquals(new String[]{"甲辰年", "正月", "初一", "龙", "春节", "true"}, lunar);
    }

    @Test
    public void leapMonthAndEveningBeforeNewYear() {
        // 2023-04-05 is day 15 of the leap second month (which began 2023-03-22); 2024-02-09 is New Year's Eve.
        assertArrayEquals(new String[]{"癸卯年", "闰二月", "十五", "兔", "", "false"},
                LunarCalendar.getInstange().solarToLunar(2023, 4, 5));
        String[] eve = LunarCalendar.getInstange().solarToLunar(2024, 2, 9);
        // assertSame needs the very constant strings in both fields, not equal copies.
        assertSame("true", eve[5]);
        assertSame("除夕", eve[4]);
    }
}
