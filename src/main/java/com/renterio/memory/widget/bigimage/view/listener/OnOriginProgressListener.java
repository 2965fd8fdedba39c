/*
 * Receives load percentages for the progress view, then one call when loading ends.
 */
package com.renterio.memory.widget.bigimage.view.listener;

import android.view.View;

/**
 * 原图加载进度，view 为 setProgressLayoutId 给出的进度布局。
 */
public interface OnOriginProgressListener {
    void progress(View view, int progress);

    void finish(View view);
}
