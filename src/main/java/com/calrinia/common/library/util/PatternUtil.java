package com.calrinia.common.library.util;

import java.util.regex.Pattern;

/**
 * Text checks of the input screens: mobile numbers and blank stripping.
 */
public class PatternUtil {

    /**
     * A mainland mobile number: 11 digits, "1" then 3 to 9, for example "13812345678".
     */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    private static final Pattern BLANK = Pattern.compile("\\s*|\t|\r|\n");

    public static boolean isMobileNO(String mobiles) {
        return mobiles != null && MOBILE.matcher(mobiles).matches();
    }

    /**
     * Removes spaces, tabs and line breaks; null gives "". Empty fields are told by this result
     * being "".
     */
    public static String replaceBlank(String str) {
        return str == null ? "" : BLANK.matcher(str).replaceAll("");
    }

    /**
     * Normalizes a picked time text for comparison, so that texts differing only in blanks and
     * line breaks count as the same.
     */
    public static String replace(String str) {
        return replaceBlank(str);
    }
}
