package com.frame.library.widget.imgv.progress;

/**
 * Hears one image download: percent done, then success or failure (main thread).
 */
public interface OnGlideProgressListener {
    void onGlideProgress(int percent);

    void onGlideSuccess();

    void onGlideFailture();
}
