/*
 * Converts dp or sp to whole pixels, rounding to nearest: 3dp at density 1.5 is 4.5, plus 0.5
 * gives 5.
 */
package com.frame.library.utils;

import android.content.Context;

public class UIUtils {
    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int sp2px(Context context, float sp) {
        return (int) (sp * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }
}
