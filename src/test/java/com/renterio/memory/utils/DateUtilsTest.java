/*
 * Checks how DateUtils parses "yyyy-MM-dd", the week-day and Chinese date labels, and the lunar
 * strings, with 1-based months: (2020, 1, 25) is the lunar new year, 正月初一, and (2020, 5, 23) falls
 * in the leap fourth month.
 */
package com.renterio.memory.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class DateUtilsTest {

    @Test
    public void storyDateLabelsAndLunar() {
        // Cloud album groups by "yyyy-MM-dd"; the header shows the week day of that date.
        Calendar day = DateUtils.formatString("2020-01-25");
        assertEquals("星期六", DateUtils.getWeek(day));
        assertEquals("2020年1月25日", DateUtils.formatYMD("2020-01-25"));
        assertEquals("正月初一", DateUtils.dateToLunar(2020, 1, 25));
        assertEquals("闰四月初一", DateUtils.dateToLunar(2020, 5, 23));
        assertEquals("腊月三十", DateUtils.calendarToLunar(DateUtils.formatString(2020, 1, 24)));
        // An impossible date such as 2020-02-30 gives null instead of rolling over into March.
        assertNull(DateUtils.formatString("2020-02-30"));
    }
}
