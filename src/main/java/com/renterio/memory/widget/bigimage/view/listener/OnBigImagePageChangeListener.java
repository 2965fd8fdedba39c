/*
 * Passes the big-image pager's scroll, selection and scroll-state events on to outside code.
 */
package com.renterio.memory.widget.bigimage.view.listener;

/**
 * 大图翻页，参数同 ViewPager.OnPageChangeListener。
 */
public interface OnBigImagePageChangeListener {
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);
}
