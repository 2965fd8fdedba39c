/*
 * Turns a display's density into a scroll speed in milliseconds per pixel.
 */
package io.github.evdator.fastjumper.utils;

import android.util.DisplayMetrics;

public class ScrollerHelper {
    private final static float MILLISECONDS_PER_INCH = 500f;

    static public float calculateSpeedPerPixel(final DisplayMetrics metrics) {
        // At 320 dpi this gives 500 / 320 = 1.5625 ms per pixel.
        return MILLISECONDS_PER_INCH / metrics.densityDpi;
    }
}
