/*
 * Turns a date into its millisecond timestamp as decimal text, or null for a null date; the
 * no-argument form uses the current time.
 */
package com.calrinia.sdk.imageLayout.util;

import java.util.Date;

public class StringUtil {
    
    public static String dateToString(Date date) {
        if (date == null) {
            return null;
        }
        return date.getTime() + "";
    }

    public static String dateToString() {
        return dateToString(new Date());
    }
}
