/*
 * Keeps the latest task list and upload-photo list that arrive as local broadcasts, and writes
 * both to storage periodically and when the sender goes quiet. DataReceiver swaps in a new list
 * under the service lock and stamps dataTime. HearReceiver records each heartbeat and, on the
 * first one, starts the polling thread. The thread checks every 500 ms: after more than 10 s
 * without a heartbeat it saves, unregisters both receivers and stops the service; otherwise it
 * saves when fresh data is waiting.
 */
package com.renterio.memory.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.renterio.memory.data.TaskData;
import com.renterio.memory.data.UploadPhoto;
import com.renterio.memory.tool.PhotoUtil;
import com.renterio.memory.tool.ToolUtil;
import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MyService extends Service {
    public static final String TAG = "MyService";
    private boolean isStop = false;
    static final public long DelayTime = 5000L;
    private DataReceiver dataReceiver;
    private HearReceiver hearReceiver;
    private List<TaskData> taskDatas;
    /**
     * Time of the last heartbeat, 0 until the first one; HearReceiver uses that 0 to start the
     * polling thread exactly once.
     */
    private long HearTime;
    private long saveTime;
    /**
     * Time the last list arrived, 0 until the first one. After a periodic save it is set equal to
     * saveTime, so another save needs a new broadcast to make them differ.
     */
    private long dataTime;
    private Gson gson;
    private String path;
    private List<UploadPhoto> photoList;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        dataReceiver = new DataReceiver();
        hearReceiver = new HearReceiver();
        taskDatas = new ArrayList<>();
        HearTime = 0;
        saveTime = System.currentTimeMillis();
        dataTime = 0;
        gson = new Gson();
        photoList = new ArrayList<>();
        path = PhotoUtil.getCacheDirectory(getApplication()).getAbsolutePath() + File.separator + "uploadMyFile";
        LocalBroadcastManager.getInstance(this).registerReceiver(dataReceiver, new IntentFilter("SENDTOSERVICE"));
        LocalBroadcastManager.getInstance(this).registerReceiver(hearReceiver, new IntentFilter("hear"));
    }

    public void start() {
        new Thread() {
            @Override
            public void run() {
                while (!isStop) {
                    if (System.currentTimeMillis() - HearTime > 10000) {
                        save();
                        end();
                        isStop = true;
                        MyService.this.stopSelf();
                    } else if (dataTime != 0 && System.currentTimeMillis() - saveTime > 20000 && saveTime != dataTime) {
                        save();//保存数据
                        dataTime = System.currentTimeMillis();
                        saveTime = dataTime;
                    }
                    try {
                        Thread.sleep(500);
                    } catch (Exception e) {
                    }
                }
            }
        }.start();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return Service.START_NOT_STICKY;
    }

    /**
     * Synchronized on the service, the same lock DataReceiver holds, so a list is never serialized
     * while it is being replaced. A failing disk write of the photo list is ignored.
     */
    public synchronized void save() {
        ToolUtil.saveProgressJson(gson.toJson(taskDatas), "progress_save", this);
        try {
            ToolUtil.addCaheToDisk(gson.toJson(photoList), path);
        } catch (Exception e) {
        }
    }


    public void end() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(dataReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(hearReceiver);
    }

    class DataReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            synchronized (MyService.this) {
                // Only the "sendTask" category selects the task list; any other intent on the
                // "SENDTOSERVICE" action is read as a photo list from the same extra key.
                if (intent.hasCategory("sendTask")) {
                    List<TaskData> data = (List<TaskData>) intent.getSerializableExtra("sendDataToService");
                    taskDatas.clear();
                    taskDatas.addAll(data);
                } else {
                    List<UploadPhoto> data = (List<UploadPhoto>) intent.getSerializableExtra("sendDataToService");
                    photoList.clear();
                    photoList.addAll(data);
                }
            }
            dataTime = System.currentTimeMillis();
        }
    }

    class HearReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            // A heartbeat carrying "sendEnd" unregisters the receivers and stops the service
            // without the final save the timeout path does.
            if (intent.hasCategory("sendEnd")) {
                end();
                MyService.this.stopSelf();
                isStop = true;
            }
            // HearTime is stamped before start() runs, so the thread's first check sees a fresh
            // heartbeat instead of a gap measured from 0, which would stop the service at once.
            boolean first = HearTime == 0;
            HearTime = System.currentTimeMillis();
            if (first) {
                start();
            }
        }
    }


}
