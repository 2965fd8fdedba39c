/*
 * Uploads files to Qiniu storage through one shared UploadManager, with work run on a cached
 * thread pool. Timeline photos are first registered with the server, which returns a storage key
 * per photo. They are then recorded as a progress task and sent one file at a time. Each
 * completion starts the next waiting file of the same task, or else the first file of the next
 * waiting task. After storage accepts a file, a second server request records its hash and size,
 * and the returned ImageData is written to the local timeline store on the UI thread. Topic,
 * avatar and feedback uploads go to separate classes that share the same UploadManager. Pausing
 * works through MemoryUpCancellationSignal, which the progress handler trips once an entry is
 * marked stopped.
 */
package com.renterio.memory.task;

import android.app.Application;
import androidx.collection.ArrayMap;

import com.renterio.framework.data.BaseResult;
import com.renterio.framework.model.HttpUtil;
import com.renterio.memory.Media.MediaManager;
import com.renterio.memory.tool.PhotoUtil;
import com.renterio.memory.Upload.FeedBackUpload;
import com.renterio.memory.Upload.MemoryUpCancellationSignal;
import com.renterio.memory.Upload.TopicUpload;
import com.renterio.memory.Upload.UploadProgressManager;
import com.renterio.memory.Upload.UserUpload;
import com.renterio.memory.data.ImageData;
import com.renterio.memory.data.PhotoData;
import com.renterio.memory.data.Result;
import com.renterio.memory.helper.TimeLineRealmHelper;
import com.renterio.memory.myrealm.TaskRealm;
import com.renterio.memory.myrealm.UploadRealm;
import com.renterio.memory.ui.MemoryApplication;
import com.renterio.memory.util.CreateArrayMap;
import com.renterio.memory.util.FileHelper;
import com.renterio.memory.util.SystemUtil;
import com.qiniu.android.common.AutoZone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.KeyGenerator;
import com.qiniu.android.storage.Recorder;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.qiniu.android.storage.persistent.FileRecorder;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

/**
 * 上传任务管理类
 */
public class UpLoadManager implements MemoryUpCancellationSignal.FinishCancel {
    /**
     * volatile is needed for the double-checked locking in getInstance, so other threads never see
     * a half-built instance.
     */
    private static volatile UpLoadManager instance = null;


    /**
     * Only the application passed on the first call is kept; later arguments are ignored.
     */
    public static UpLoadManager getInstance(MemoryApplication application) {
        if (instance == null) {
            synchronized (UpLoadManager.class) {
                //未初始化，则初始instance变量
                if (instance == null) {
                    instance = new UpLoadManager(application);
                }
            }
        }
        return instance;
    }

    private UpLoadManager(MemoryApplication application) {
        this.application = application;
        initQiniu(application);
        pool = Executors.newCachedThreadPool();
    }


    private UploadManager uploadManager;
    private MemoryApplication application;
    private ExecutorService pool;

    /**
     * The recorder saves chunk progress in the cache directory so an interrupted chunked upload
     * can resume. If FileRecorder throws, recorder stays null and no progress is recorded.
     */
    private void initQiniu(Application application) {
        String dirPath = PhotoUtil.getCacheDirectory(application).getAbsolutePath();//调用七牛图片自动缓存
        Recorder recorder = null;
        try {
            recorder = new FileRecorder(dirPath);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The record key is the storage key, then "_._", then the reversed absolute path; for key
        // "k1" and file "/a/b.jpg" this gives "k1_._gpj.b/a/".
        KeyGenerator keyGen = new KeyGenerator() {
            public String gen(String key, File file) {
                return key + "_._" + new StringBuffer(file.getAbsolutePath()).reverse();
            }
        };

        // Files over 512 KB go up in 256 KB chunks. If the system property memory.server is set,
        // its http or https scheme is stripped and the rest is used as a fixed upload host;
        // otherwise the zone is found automatically.
        Configuration config = new Configuration.Builder()
                .chunkSize(256 * 1024)  //分片上传时，每片的大小。 默认256K
                .putThreshhold(512 * 1024)  // 启用分片上传阀值。默认512K
                .connectTimeout(10) // 链接超时。默认10秒
                .responseTimeout(60) // 服务器响应超时。默认60秒
                .recorder(recorder)  // recorder分片上传时，已上传片记录器。默认null
                .recorder(recorder, keyGen)  // keyGen 分片上传时，生成标识符，用于片记录器区分是那个文件的上传记录
                .zone(System.getProperty("memory.server") == null ? AutoZone.autoZone : new com.qiniu.android.common.FixedZone(new String[]{System.getProperty("memory.server").replaceFirst("^https?://", "")})) // 设置区域，指定不同区域的上传域名、备用域名、备用IP。
                .build();
        // 重用uploadManager。一般地，只需要创建一个uploadManager对象
        uploadManager = new UploadManager(config);
        this.application = (MemoryApplication) application;
    }

    /**
     * Receives the timeline id and the new task's create time, or "0" when registering the photos
     * with the server failed.
     */
    public interface FinishAddPhotoToServerListener {
        void finish(String tleid, String createTime);
    }

    /**
     * An empty list does nothing and never calls the listener. Otherwise the network work runs on
     * the pool, and time, which may be null, is handed to addProgressTaskWithTime.
     */
    public void addPhotoUpLoadWithGuideData(final List<PhotoData> photoDatas, final String tleid, final FinishAddPhotoToServerListener listener, final String time) {
        if (photoDatas.size() != 0) {
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    // Request 1004 registers the photos and returns one map per photo, each
                    // holding "key" and "qiniuType", read by index in creatUpLoadProgressTask.
                    BaseResult<List<ArrayMap<String, String>>> result = HttpUtil.getInstance().upload(1004, false, CreateArrayMap.addPhotoToServer(photoDatas, tleid));
                    if (!result.isSu()) {
                        listener.finish(tleid, "0");
                    } else {
                        TaskRealm taskRealm = creatUpLoadProgressTask(photoDatas, result.getRe(), tleid, time);
                        UploadRealm uploadRealm = UploadProgressManager.getInstange(application).getFirstWatingUploadRealm(tleid,
                                taskRealm.getCreateTime());
                        // The listener hears about the task before any file has been sent.
                        listener.finish(tleid, taskRealm.getCreateTime());
                        MediaManager.getInstants().removeUploadingPhoto(photoDatas);
                        // The false flag selects uploads; if one is already running, this task
                        // waits to be picked up when a running task finishes or pauses.
                        if (!UploadProgressManager.getInstange(application).haveDoingProgress(false)) {
                            creatUpLoadTask(uploadRealm);
                        }
                    }
                }
            };
            pool.execute(runnable);
        }
    }

    public void addPhotoUpLoad(final List<PhotoData> photoDatas, final String tleid, final FinishAddPhotoToServerListener listener) {
        addPhotoUpLoadWithGuideData(photoDatas, tleid, listener, null);
    }

    //公共主题
    public void addTopicUpLoad(List<PhotoData> list, String tleid) {
        TopicUpload upload = new TopicUpload(uploadManager, tleid, list);
        upload.start();
    }

    /**
     * Starts one TopicUpload per timeline id, each independently.
     */
    public void addTopicUpLoad(List<String> tleids) {
        for (int i = 0; i < tleids.size(); i++) {
            TopicUpload upload = new TopicUpload(uploadManager, tleids.get(i));
            upload.start();
        }

    }

    //换头像
    public void addUserPhotoUpLoad(String head, String id) {
        // A null head is ignored.
        if (head != null) {
            UserUpload upload = new UserUpload(head, application, uploadManager, id);
            upload.start();
        }
    }

    //意见反馈
    public void addSuggestPhotoUpLoad(List<PhotoData> list, String fid) {
        if (fid != null) {
            FeedBackUpload upload = new FeedBackUpload(list, uploadManager, fid);
            upload.start();
        }
    }

    //重新上传
    public void reTryPhotoUpLoad(TaskRealm taskRealm) {
        UploadProgressManager.getInstange(application).reStartProgressTask(taskRealm);
        // Uses the create time of the task's first entry, so the task must hold at least one
        // upload.
        UploadRealm uploadRealm = UploadProgressManager.getInstange(application).getFirstWatingUploadRealm(taskRealm.getTimelineId(), ((UploadRealm) (taskRealm.getUploads().get(0))).getCreateTime());
        if (!UploadProgressManager.getInstange(application).haveDoingProgress(false)) {
            creatUpLoadTask(uploadRealm);
        }
        // Unlike the start above, this runs even when another upload is already in progress.
        UploadProgressManager.getInstange(application).setUploadDoing(uploadRealm);
    }

    //暂停上传方法
    public synchronized void setUpLoadPause(TaskRealm taskRealm) {
        finishPause(taskRealm);
    }

    /**
     * On the UI thread, pauses the task. If no upload is left running, it then starts the first
     * entry of the next waiting upload task, so the queue keeps moving past a paused task.
     */
    public void finishPause(final TaskRealm taskRealm) {
        application.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                UploadProgressManager.getInstange(application).puaseTaskRealm(taskRealm);
                if (!UploadProgressManager.getInstange(application).haveDoingProgress(false)) {
                    TaskRealm task = UploadProgressManager.getInstange(application).getNextWattingTask(false);
                    if (task != null) {
                        startNext(task.getUploads().first());
                    }
                }
            }
        });
    }

    /**
     * If neither the source file nor its cache copy exists, the entry is marked FAIL at once and
     * the next entry is started on the caller's thread, so a missing file cannot hold up the
     * queue.
     */
    public void creatUpLoadTask(final UploadRealm uploadRealm) {
        //先查看是否有原图，如果没有就直接上传失败防止出现线程耗死
        File file = new File(uploadRealm.getName());
        // The cache copy lives at the cache dir plus the source file name, e.g. "/x/y/p.jpg" maps
        // to "<cache>/p.jpg", so two sources with the same name share one cache path.
        final String catchPath = application.getCacheDir().getPath() + "/" + file.getName();
        final File catchFile = new File(catchPath);
        if (new File(uploadRealm.getName()).exists() || catchFile.exists()) {
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    // If the status cannot be set to DOING, the entry is skipped and the next
                    // waiting one is started.
                    boolean isSu = UploadProgressManager.getInstange(application).modifyUploadStatus(UploadProgressManager.DOING, uploadRealm.getKey());
                    if (isSu) {
                        // The same start time is stored in the progress store and on the object.
                        // myUpProgressHandler compares the two, so a handler left over from an
                        // earlier attempt stops reporting.
                        long time = System.currentTimeMillis();
                        UploadProgressManager.getInstange(application).modifyUploadStartTime(uploadRealm.getKey(), time);
                        uploadRealm.setStartTime(time);
                        // Request 1003 returns an upload token for the entry's Qiniu type, and
                        // result.getRe() is passed to put as that token.
                        BaseResult<String> result = HttpUtil.getInstance().upload(1003, false, CreateArrayMap.getUploadToken(uploadRealm.getQiniu_type()));
                        // The upload always reads the cache copy, which is refreshed here from the
                        // source whenever the source exists, and deleted on success.
                        if (new File(uploadRealm.getName()).exists()) {
                            FileHelper.copyFile(uploadRealm.getName(), catchPath);
                        }
                        final myUpCompletionHandler handler = new myUpCompletionHandler(uploadRealm);
                        final MemoryUpCancellationSignal cancelCallback = new MemoryUpCancellationSignal(uploadRealm, application.getActivity());
                        // The storage key comes from the server, and the cancel signal is shared
                        // with the progress handler so a pause can stop this put.
                        uploadManager.put(catchPath, uploadRealm.getKey()
                                , result.getRe(), handler, new UploadOptions(null,
                                        null, false,
                                        new myUpProgressHandler(uploadRealm, cancelCallback
                                        )
                                        , cancelCallback
                                )
                        );
                    } else {
                        startNext(uploadRealm);
                    }
                }
            };
            pool.execute(runnable);
        } else {
            UploadProgressManager.getInstange(application).uploadProgressStatus(uploadRealm.getTleid(), uploadRealm.getKey(), uploadRealm.getCreateTime(), UploadProgressManager.FAIL, true);
            startNext(uploadRealm);
        }
    }

    /**
     * Acts only when the device really has no network; the owning task is then paused on the UI
     * thread.
     */
    private void NetWorkError(final UploadRealm uploadRealm) {
        if (!SystemUtil.isNetworkAvailable(application.getActivity())) {
            application.getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    TaskRealm taskRealm = UploadProgressManager.getInstange(application).getTaskRealmFromUploadRealm(uploadRealm);
                    if (taskRealm != null) {
                        UploadProgressManager.getInstange(application).puaseTaskRealm(taskRealm);
                    }
                }
            });
        }
    }


    /**
     * Walks photoDatas from the end, so entries are stored in reverse order, e.g. photos 0,1,2
     * become entries 2,1,0. Each entry takes keys.get(i) for the same index, so keys must line up
     * with photos. All entries share creatTime as their create time.
     */
    private TaskRealm creatUpLoadProgressTask(List<PhotoData> photoDatas, List<ArrayMap<String, String>> keys, String tleid, String time) {
        int size = photoDatas.size();
        long creatTime = System.currentTimeMillis();
        List<UploadRealm> tempUpLoads = new ArrayList<>();
        for (int i = size - 1; i >= 0; i--) {
            PhotoData photoData = photoDatas.get(i);
            UploadRealm uploadRealm = new
                    UploadRealm(keys.get(i).get("key"), photoData.getImgName(), "" + creatTime,
                    "" + photoData.getRoate(), photoData.getFileName(), keys.get(i).get("qiniuType"), photoData.isVideo());
            uploadRealm.setFilesize(photoData.getLength());
            uploadRealm.setTleid(tleid);
            tempUpLoads.add(uploadRealm);
        }
        TaskRealm taskRealm = UploadProgressManager.getInstange(application).addProgressTaskWithTime(tleid, tempUpLoads, false, time);
        return taskRealm;
    }

    /**
     * Returns true when a waiting entry of the same task was found and started, and false when the
     * task has nothing left to send.
     */
    private boolean startNext(UploadRealm uploadRealm) {
        boolean data;

        UploadRealm tuploadRealm = UploadProgressManager.getInstange(application).getFirstWatingUploadRealm(uploadRealm.getTleid(), uploadRealm.getCreateTime());
        if (tuploadRealm != null) {
            creatUpLoadTask(tuploadRealm);
            data = true;
        } else {
            data = false;
        }

        return data;

    }

    @Override
    public void finish(TaskRealm taskRealm) {
        finishPause(taskRealm);
    }

    class myUpCompletionHandler implements UpCompletionHandler {


        UploadRealm uploadRealm;

        public myUpCompletionHandler(UploadRealm uploadRealm) {
            this.uploadRealm = uploadRealm;

        }

        /**
         * On success, the cache copy is deleted, the entry is marked SUCCEED, and the server
         * registration is queued; otherwise it is marked FAIL. In both cases the queue moves on,
         * to the next waiting file of this task, or else to the first file of the next waiting
         * task.
         */
        public void complete(String key, ResponseInfo info, JSONObject response) {
            if (info.isNetworkBroken()) {
                NetWorkError(uploadRealm);
            }
            if (info != null && info.isOK()) {
                File file = new File(uploadRealm.getName());
                String catchPath = application.getCacheDir().getPath() + "/" + file.getName();
                File catchFile = new File(catchPath);
                if (catchFile.exists()) {
                    FileHelper.deleteFile(catchPath);
                }

                UploadProgressManager.getInstange(application).uploadProgressStatus(uploadRealm.getTleid(), uploadRealm.getKey(), uploadRealm.getCreateTime(), UploadProgressManager.SUCCEED,false);
                // The server step runs on the pool and can still turn this entry to FAIL
                // afterwards.
                pool.execute(new endLoadRunnable(response, uploadRealm));
            } else {
                UploadProgressManager.getInstange(application).uploadProgressStatus(uploadRealm.getTleid(), uploadRealm.getKey(), uploadRealm.getCreateTime(), UploadProgressManager.FAIL,false);
            }

            boolean isSu = startNext(uploadRealm);
            if (!isSu) {
                TaskRealm taskRealm = UploadProgressManager.getInstange(application).getNextWattingTask(false);
                if (taskRealm != null) {
                    startNext(taskRealm.getUploads().first());
                }
            }
        }


    }

    class myUpProgressHandler implements UpProgressHandler {

        private UploadRealm data;
        private long oldTime = 1000;
        private long time;
        private MemoryUpCancellationSignal signal;
        private double oldpercent;

        public myUpProgressHandler(UploadRealm data, MemoryUpCancellationSignal signal) {
            this.data = data;
            this.signal = signal;
            // time starts at construction, so the first partial progress is reported only after
            // more than one second.
            time = System.currentTimeMillis();

        }

        @Override
        public void progress(String key, double percent) {

            // Once the entry is marked stopped, tripping the signal cancels the running put.
            if (UploadProgressManager.getInstange(application).isStop(key)) {
                signal.setCancel();
            } else {
                long startTime = UploadProgressManager.getInstange(application).getUploadStartTime(key);

                // -1 means no start time is stored. A different value means a newer attempt owns
                // the entry, so this handler stays silent.
                if (startTime != -1 && startTime == data.getStartTime()) {
                    // Completion is always reported; partial progress at most once per second,
                    // e.g. with callbacks at 0.4 s and 1.3 s after start only the 1.3 s one is
                    // reported.
                    if (percent == 1) {
                        UploadProgressManager.getInstange(application).refreshProgress(data.getTleid(), data.getCreateTime(), data.getKey(), percent);
                    } else {
                        if (System.currentTimeMillis() - time > 1000) {
                            time = System.currentTimeMillis();

                            UploadProgressManager.getInstange(application).refreshProgress(data.getTleid(), data.getCreateTime(), data.getKey(), percent);
                        }

                    }
                }
            }
        }
    }


    /**
     * Second step after a storage upload succeeds: it tells the server about the stored file and
     * updates the local timeline.
     */
    class endLoadRunnable implements Runnable {

        private JSONObject response;
        private UploadRealm uploadRealm;

        public endLoadRunnable(JSONObject response, UploadRealm uploadRealm) {
            this.uploadRealm = uploadRealm;
            this.response = response;
        }

        @Override
        public void run() {
            Result<ImageData> uploadResult = null;
            try {
                // Request 1038 sends the key, rotation, storage hash, video flag and size. If the
                // response lacks "hash" or "size", getString throws, the entry is marked FAIL, and
                // because uploadResult stays null the else branch below marks it FAIL again.
                uploadResult = (Result) HttpUtil.getInstance().upload(1038, false, CreateArrayMap.initAddEventPhotoStatus(uploadRealm.getKey(), uploadRealm.getRoate(), response.getString("hash"), uploadRealm.isVideo(), response.getString("size")));
            } catch (Exception e) {
                UploadProgressManager.getInstange(application).uploadProgressStatus(uploadRealm.getTleid(), uploadRealm.getKey(), uploadRealm.getCreateTime(), UploadProgressManager.FAIL,false);
            }
            if (uploadResult != null && uploadResult.isSu()) {
                // Progress is forced to 1 and the status to SUCCEED only after the server accepts
                // the record.
                UploadProgressManager.getInstange(application).refreshProgress(uploadRealm.getTleid(), uploadRealm.getCreateTime(), uploadRealm.getKey(), 1);
                UploadProgressManager.getInstange(application).uploadProgressStatus(uploadRealm.getTleid(), uploadRealm.getKey(), uploadRealm.getCreateTime(), UploadProgressManager.SUCCEED,false);
                final ImageData imageData = uploadResult.getRe();
                // The timeline store update and list refresh run on the UI thread, using the
                // server's ImageData.
                application.getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ImageData nowData = new TimeLineRealmHelper().updateImageDataRealm(imageData);
                        application.finishTimeLinePhoto(nowData);
                        MediaManager.getInstants().updatePhotoList(nowData.getId());
                    }
                });
            } else {
                UploadProgressManager.getInstange(application).uploadProgressStatus(uploadRealm.getTleid(), uploadRealm.getKey(), uploadRealm.getCreateTime(), UploadProgressManager.FAIL,false);
            }
        }
    }
}
