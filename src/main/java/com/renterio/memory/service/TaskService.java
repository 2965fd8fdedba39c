package com.renterio.memory.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Started once by ApplicationManager.setActivity when the first screen registers, so that the
 * process keeps a running service (and its priority) while TaskManager's uploads and downloads run;
 * the system restarts it if it is killed.
 */
public class TaskService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
