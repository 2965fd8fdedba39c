/*
 * Background thread that inserts a bitmap into the device's image store through
 * PhotoUtil.insertImage and, if a path comes back, reports it to the callback on the activity's UI
 * thread and asks the media scanner to index it. When the scan completes, the path goes to
 * PhotoManager.changeImageFolerNum so the cached folder and photo lists include the new file.
 */
package com.renterio.memory.photo;

import com.renterio.memory.tool.PhotoUtil;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;

import com.renterio.memory.base.MemoryBaseActivity;

public class SaveImageThread extends Thread{
    private MemoryBaseActivity activity;
    private Bitmap mBitmap;
    private suCallback callback;
    public SaveImageThread(MemoryBaseActivity activity,Bitmap bitmap,suCallback callback){
        this.activity = activity;
        this.mBitmap = bitmap;
        this.callback = callback;
    }
    @Override
    public void run() {
        final String reUrl = PhotoUtil.insertImage(activity.getContentResolver(), mBitmap, "", "");
        // A null result means the insert failed, so neither the callback nor the scan runs.
        if(reUrl != null)
        {
            if(callback!=null)
            {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        callback.su(reUrl);
                    }
                });
            }
            MediaScannerConnection.scanFile(activity, new String[]{reUrl}, null, new MediaScannerConnection.OnScanCompletedListener() {
                @Override
                public void onScanCompleted(String path, Uri uri) {
                    PhotoManager.getInstants(activity.getMemoryApplication()).changeImageFolerNum(reUrl);
                }
            });
        }
    }
    public interface suCallback{
        void su(String file);
    }
}
