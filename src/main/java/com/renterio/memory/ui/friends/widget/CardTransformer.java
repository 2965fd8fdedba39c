/*
 * Enlarges the page nearest the centre of the pager: its scale runs linearly from 1.0 one page
 * away to 1.2 at the centre, and pages farther out are reset to scale 1.0.
 */
package com.renterio.memory.ui.friends.widget;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class CardTransformer implements ViewPager.PageTransformer {

    private static final float MIN_SCALE = 1.0f;
    private static final float MAX_SCALE = 1.2f;

    @Override
    public void transformPage(View page, float position) {

        if (Math.abs(position) <= 1.0f) {
            // Example: position 0.5 gives 1 + 0.5 × 0.2 = 1.1, and because it is positive the page
            // shifts left by 2.2 pixels; at position 0 the translation is left as it was.
            float scaleFactor = MIN_SCALE + (1 - Math.abs(position)) * (MAX_SCALE - MIN_SCALE);
            page.setScaleX(scaleFactor);
            if (position > 0) {
                page.setTranslationX(-scaleFactor * 2);
            } else if (position < 0) {
                page.setTranslationX(scaleFactor * 2);
            }
            page.setScaleY(scaleFactor);

        } else {// [-Infinity,-1) or (1,+Infinity]
            page.setScaleX(1.0f);
            page.setScaleY(1.0f);
        }
    }
}
