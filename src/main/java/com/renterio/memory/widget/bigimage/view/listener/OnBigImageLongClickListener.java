/*
 * Long-press callback for a big image; its result decides whether the press is consumed.
 */
package com.renterio.memory.widget.bigimage.view.listener;

import android.view.View;

/**
 * 大图被长按，返回 true 表示已处理。
 */
public interface OnBigImageLongClickListener {
    boolean onLongClick(View view, int position);
}
