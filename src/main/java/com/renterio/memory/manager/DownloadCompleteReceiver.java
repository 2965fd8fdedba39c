package com.renterio.memory.manager;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.frame.library.rxnet.utils.Logger;

/**
 * Told by the system's DownloadManager when a download it ran (DownServerService's pictures) is
 * complete; the main screen registers it while it lives.
 */
public class DownloadCompleteReceiver extends BroadcastReceiver {
    private Logger logger = new Logger(getClass().getSimpleName());

    @Override
    public void onReceive(Context context, Intent intent) {
        if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(intent.getAction())) {
            long completeDownId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            logger.test_i("down over id : ", String.valueOf(completeDownId));
        }
    }
}
