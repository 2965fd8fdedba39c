/*
 * Slows a ViewPager's page turns. initViewPagerScroll swaps this Scroller into the pager, and from
 * then on every scroll the pager starts runs for scrollDuration milliseconds, whatever duration
 * the pager asked for. setScrollDuration works before or after the swap, because the value is read
 * at each scroll start.
 */
package com.renterio.memory.util;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;

/** Scroller that turns a ViewPager's pages slowly (the banner's automatic paging). */
public class ViewPagerScroller extends Scroller {
    private int scrollDuration = 1200;

    public ViewPagerScroller(Context context) {
        super(context);
    }

    public ViewPagerScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    public void setScrollDuration(int scrollDuration) {
        this.scrollDuration = scrollDuration;
    }

    /**
     * The pager's own duration is dropped, so a swipe and an automatic turn last equally long.
     */
    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        super.startScroll(startX, startY, dx, dy, scrollDuration);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        super.startScroll(startX, startY, dx, dy, scrollDuration);
    }

    /** Puts this scroller in the pager (its private scroller field). */
    public void initViewPagerScroll(ViewPager viewPager) {
        // If the field lookup or write fails, the stack trace is printed and the pager keeps its
        // own scroller.
        try {
            Field field = ViewPager.class.getDeclaredField("mScroller");
            field.setAccessible(true);
            field.set(viewPager, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
