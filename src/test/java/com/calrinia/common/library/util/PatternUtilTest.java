package com.calrinia.common.library.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * The checks as RegisterViewPresenter and PhoneLoginViewPresenter make them: a code is requested
 * only for a valid mobile number, and a field counts as empty once its blanks are stripped.
 */
public class PatternUtilTest {

    @Test
    public void registerAsksForACodeOnlyForMobileNumbers() {
        assertTrue(PatternUtil.isMobileNO("13812345678"));
        assertFalse(PatternUtil.isMobileNO("12812345678"));
        assertFalse(PatternUtil.isMobileNO("1381234567"));
        assertFalse(PatternUtil.isMobileNO("138 1234 5678"));
    }

    @Test
    public void blankFieldsCountAsEmptyAndPasswordsCompareWithoutBlanks() {
        assertEquals("", PatternUtil.replaceBlank(" \t\r\n "));
        assertEquals("", PatternUtil.replaceBlank(null));
        assertEquals(PatternUtil.replaceBlank("ab c1"), PatternUtil.replaceBlank(" abc1\n"));
    }
}
