package com.calrinia.common.library.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * What the screens cannot reach (RegisterViewPresenterTest covers their refusals): the older
 * registration and password screens have no data presenter for the code request, so a valid number
 * is accepted only here; RegisterViewPresenter compares passwords without their blanks.
 */
public class PatternUtilTest {

    @Test
    public void acceptsOnlyElevenDigitMobileNumbersAndComparesWithoutBlanks() {
        assertTrue(PatternUtil.isMobileNO("13812345678"));
        assertFalse(PatternUtil.isMobileNO("1381234567"));
        assertFalse(PatternUtil.isMobileNO("138 1234 5678"));
        assertEquals(PatternUtil.replaceBlank("ab c1"), PatternUtil.replaceBlank(" abc1\n"));
    }
}
