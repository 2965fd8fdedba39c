/*
 * Callback for a tap on a big image, given its page position.
 */
package com.renterio.memory.widget.bigimage.view.listener;

import android.view.View;

/**
 * 大图被点击。
 */
public interface OnBigImageClickListener {
    void onClick(View view, int position);
}
