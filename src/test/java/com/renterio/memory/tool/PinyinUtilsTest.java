/*
 * Checks that PinyinUtils.getFirstLetter upper-cases the first letter of a pinyin name and returns
 * the hot-group label for a leading digit or an empty string.
 */
package com.renterio.memory.tool;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PinyinUtilsTest {

    @Test
    public void citiesGroupUnderTheirFirstLetterAndTheRestUnderHot() {
        assertEquals("B", PinyinUtils.getFirstLetter("beijing"));
        assertEquals("热门", PinyinUtils.getFirstLetter("0"));
        assertEquals("热门", PinyinUtils.getFirstLetter(""));
    }
}
