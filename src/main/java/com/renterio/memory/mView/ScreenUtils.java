package com.renterio.memory.mView;

import android.content.Context;

/**
 * Screen measures for the guide overlays (NewbieGuideManager).
 */
public class ScreenUtils {

    /** Width of the screen in pixels. */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
