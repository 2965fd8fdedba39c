/*
 * Saves a bitmap to the device's image store on a background thread, then hands the resulting URL
 * to the optional callback on the UI thread and asks the media scanner to index it; once scanning
 * finishes, MediaManager updates its folder count for that URL.
 */
package com.renterio.memory.Media;

import com.renterio.memory.tool.PhotoUtil;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;

import com.renterio.memory.base.MemoryBaseActivity;

public class SaveImageThread extends Thread {
    private MemoryBaseActivity activity;
    private Bitmap mBitmap;
    private suCallback callback;

    public SaveImageThread(MemoryBaseActivity activity, Bitmap mBitmap,suCallback callback) {
        this.activity = activity;
        this.mBitmap = mBitmap;
        this.callback = callback;
    }

    @Override
    public void run() {
        String url = PhotoUtil.insertImage(activity.getContentResolver(), mBitmap, "", "");
        // A null result means the insert failed, so there is no callback and no scan.
        if(url != null) {
            final String reUrl = url;
            if(callback != null) {
                // The callback runs on the UI thread and does not wait for the scan below.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        callback.su(reUrl);
                    }
                });
            }
            MediaScannerConnection.scanFile(activity, new String[]{url}, null,
                    new MediaScannerConnection.OnScanCompletedListener() {
                        @Override
                        public void onScanCompleted(String path, Uri uri) {
                            MediaManager.getInstants().changeImageFolerNum(reUrl);
                        }
                    });
        }
    }

    public interface suCallback{
        void su(String path);
    }
}
