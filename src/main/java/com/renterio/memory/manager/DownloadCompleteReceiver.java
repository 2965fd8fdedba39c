package com.renterio.memory.manager;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.renterio.memory.services.DownServerService;

/**
 * 下载完成监听: registered by MainActivity for DownloadManager.ACTION_DOWNLOAD_COMPLETE; a finished
 * download lets DownServerService drop the picture from its list and go on with the next one.
 */
public class DownloadCompleteReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(intent.getAction())) {
            long completeDownId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            if (DownServerService.getInstance().isRunning()) {
                DownServerService.getInstance().downSuccess(completeDownId);
            }
        }
    }
}
