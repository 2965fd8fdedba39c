/*
 * Runs one timeline job, which either uploads a batch of photos to Qiniu storage and reports each
 * result to the server, or downloads a batch of images. An upload first asks the server for a
 * token and object keys. It then registers and commits the photo list, and hands each photo to a
 * worker on a private ten-thread pool. That worker compresses or measures the photo, puts it, and
 * waits for completion before a status report runs on the shared pool. Downloads start one OkHttp
 * call per image, and every outcome goes to UploadProgressManager, while per-job cancel maps let
 * setPause and setDownPause stop the work.
 */
package com.renterio.memory.Upload;

import androidx.collection.ArrayMap;

import com.renterio.framework.data.BaseResult;
import com.renterio.framework.model.HttpUtil;
import com.renterio.framework.model.ProgressResponseListener;
import com.renterio.memory.data.ImageData;
import com.renterio.memory.data.PhotoData;
import com.renterio.memory.data.Result;
import com.renterio.memory.data.TaskData;
import com.renterio.memory.data.TokenData;
import com.renterio.memory.data.UploadData;
import com.renterio.memory.ui.MemoryApplication;
import com.renterio.memory.util.CreateArrayMap;
import com.renterio.memory.util.ImageChooseUtil;
import com.google.gson.Gson;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCancellationSignal;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadOptions;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import net.bither.util.NativeUtil;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * UploadManager creates one instance per upload, download or retry request, so jsonList, both
 * cancel maps and isStartCommit belong to a single job.
 */
public class TimeLineUpload {

    /**
     * Shared pool from UploadManager; it runs the token and commit requests, the status reports
     * and the download starts.
     */
    private ExecutorService pool;
    private MemoryApplication application;
    private com.qiniu.android.storage.UploadManager uploadManager;
    private ExecutorService prePool;
    /**
     * Entries of the form {name: object key, height: 0, width: 0}, filled by uploadPhoto and sent
     * as JSON in the 1006 commit request.
     */
    private List<Map<String, String>> jsonList = new ArrayList<Map<String, String>>();
    /**
     * Upload cancel signals keyed by the local image path, the same key preUploadRunnable uses to
     * look them up for the put.
     */
    private Map<String, MemoryUpCancellationSignal> cancelMap = Collections.synchronizedMap(new HashMap<String, MemoryUpCancellationSignal>());
    /**
     * Download calls keyed by the progress key that the listener and callback report under.
     */
    private Map<String, Call> callCancelMap = Collections.synchronizedMap(new HashMap<String, Call>());
    /**
     * Gates changeProgress, which drops progress until this is set after the job's entries are
     * registered with UploadProgressManager.
     */
    private boolean isStartCommit = false;


    public TimeLineUpload(ExecutorService pool, MemoryApplication application, com.qiniu.android.storage.UploadManager uploadManager) {
        this.pool = pool;
        this.application = application;
        this.uploadManager = uploadManager;
        // Each upload worker blocks until its transfer completes, so this pool of 10 caps how many
        // files of this job transfer at once. Its threads end after a second with nothing queued,
        // so a finished job keeps none.
        ThreadPoolExecutor executor = new ThreadPoolExecutor(10, 10, 1, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
        executor.allowCoreThreadTimeOut(true);
        prePool = executor;
    }

    /**
     * Locking the synchronized map while iterating its values view keeps puts from other threads
     * out during the loop. When the SDK completes a cancelled put, myUpCompletionHandler reports
     * nothing but still releases the waiting worker.
     */
    public void setPause() {
        synchronized (cancelMap) {
            Collection<MemoryUpCancellationSignal> values = cancelMap.values();
            for (MemoryUpCancellationSignal signal : values) {
                signal.setCancel();
            }
        }
    }

    /**
     * OkHttp reports a cancelled call through onFailure, so every paused download ends as an error
     * in PhotoDownLoadCallback.
     */
    public void setDownPause() {
        synchronized (callCancelMap) {
            Collection<Call> values = callCancelMap.values();
            for (Call signal : values) {
                signal.cancel();
            }
        }
    }

    /**
     * Returns at once; the token request and everything after it run on the shared pool.
     */
    public void addPhotoWithTimeLineId(List<PhotoData> photos, String timeLineid, FinishUploadPhoto finishUploadPhoto) {
        pool.execute(new uploadRunnable(photos, timeLineid, finishUploadPhoto));
    }

    public void addPhotoDownLoad(List<ImageData> photos, String timeLineid) {
        pool.execute(new downLoadRunnable(timeLineid, photos));
    }

    /**
     * This constructor leaves the finish callback null, which makes uploadRunnable.run take the
     * retry branch.
     */
    public void reTryPhoto(TaskData data, String timeLineid) {
        pool.execute(new uploadRunnable(data, timeLineid));
    }

    public void reTryPhotoDown(TaskData data) {
        pool.execute(new downLoadRunnable(data));
    }

    /**
     * Uploads nothing itself: it registers a cancel signal under the local name, replacing any
     * earlier one with the same name, and optionally queues a commit entry. Width and height go
     * out as 0 here; the real sizes are sent later by endLoadRunnable.
     */
    private void uploadPhoto(String name, String key, String tleid, boolean isAddToJson) {
        MemoryUpCancellationSignal signal = new MemoryUpCancellationSignal();
        signal.init(tleid, key);
        cancelMap.put(name, signal);
        if (isAddToJson) {
            Map<String, String> map = new HashMap<>();
            map.put("name", key);
            map.put("height", 0 + "");
            map.put("width", 0 + "");
            jsonList.add(map);
        }
    }

    /**
     * Forwards by key and timeline id; progress arriving before isStartCommit is set is discarded.
     */
    public void changeProgress(String key, String name, String timeLineId, double percent) {
        if (isStartCommit) {
            UploadProgressManager.getInstange().uploadProgress(timeLineId, key, percent);
        }
    }

    /**
     * Throttles SDK progress callbacks before they reach UploadProgressManager.
     */
    class myUpProgressHandler implements UpProgressHandler {

        private String name;
        private long time;
        private String timeLineId;

        public myUpProgressHandler(String timeLineId, String name) {
            this.name = name;
            this.timeLineId = timeLineId;
            time = System.currentTimeMillis();
        }

        @Override
        public void progress(String key, double percent) {
            // A percent of exactly 1.0 is always forwarded so completion is never dropped. Other
            // values pass at most once per 500 ms since construction or the last report: for
            // example, a report at 600 ms followed by one at 900 ms drops the second.
            if (percent == 1.0) {
                changeProgress(key, name, timeLineId, percent);
            } else if (System.currentTimeMillis() - time > 500) {
                time = System.currentTimeMillis();
                changeProgress(key, name, timeLineId, percent);
            }
        }
    }

    /**
     * Carries the sizes, rotation and exif that the status report needs once the put finishes.
     */
    class myUpCompletionHandler implements UpCompletionHandler {
        private String roate;
        private String width;
        private String height;
        private String timeLineId;
        private String exif;
        /**
         * Written on the SDK callback thread and polled by the preUploadRunnable worker, so it
         * must be volatile to be seen.
         */
        private volatile boolean isEnd = false;
        private boolean isOriginal;

        public myUpCompletionHandler(String timeLineId, String roate, String width, String height, String exif, boolean isOriginal) {
            this.roate = roate;
            this.width = width;
            this.height = height;
            this.timeLineId = timeLineId;
            this.exif = exif;
            this.isOriginal = isOriginal;
        }

        @Override
        public void complete(String key, ResponseInfo info, JSONObject response) {
            isEnd = true;
            // Cancelled puts send no report; isEnd is already set, so the blocked worker still
            // returns.
            if (!info.isCancelled()) {
                String status = "true";
                if (info == null || !info.isOK()) {
                    status = "false";
                }
                // Status is "true" only for an OK response; either way the report goes to the
                // shared pool.
                pool.execute(new endLoadRunnable(status, key, roate, width, height, timeLineId, exif, isOriginal));
                try {
                    // Deletes the cache-directory file named by the response's name field; any
                    // exception, such as a missing response or field, is only printed.
                    String st = response.getString("name");
                    File file = new File(ImageChooseUtil.getCacheDirectory(application).getAbsolutePath() + File.separator + st);
                    if (file.exists()) {
                        file.delete();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        public boolean isEnd() {
            return isEnd;
        }

    }

    /**
     * Sends one photo's final status to the server and updates UploadProgressManager from the
     * server's answer.
     */
    class endLoadRunnable implements Runnable {

        private String key;
        private String roate;
        private String width;
        private String height;
        private String timeLineId;
        private String status;
        private String exif;
        private boolean isOriginal;

        public endLoadRunnable(String status, String key, String roate, String width, String height, String timeLineId, String exif, boolean isOriginal) {
            this.status = status;
            this.key = key;
            this.roate = roate;
            this.width = width;
            this.height = height;
            this.timeLineId = timeLineId;
            this.exif = exif;
            this.isOriginal = isOriginal;
        }

        @Override
        public void run() {
            ArrayMap<String, String> map = new ArrayMap<>();
            // Exif text and the original flag are packed into a JSON object string that becomes
            // the last parameter of the request.
            map.put("exif", exif);
            map.put("isoriginal", isOriginal ? "1" : "0");
            Result<ImageData> uploadResult = (Result) HttpUtil.getInstance().upload(1064, false, CreateArrayMap.initAddEventPhotoStatus(key, roate, status, width, height, new Gson().toJson(map)));
            // A photo counts as done only when the server accepts the report and the status is
            // "true". A rejected report, or an accepted "false" one, both mark it as an error.
            if (uploadResult.isSu()) {
                application.finishTimeLinePhoto(uploadResult.getRe());
                if (status.equals("false")) {
                    UploadProgressManager.getInstange().uploadProgressStatusError(timeLineId, key);
                } else {
                    UploadProgressManager.getInstange().uploadProgress(timeLineId, key, 1.00);
                    UploadProgressManager.getInstange().uploadPhotoStatus(timeLineId, key);
                }
            } else {
                UploadProgressManager.getInstange().uploadProgressStatusError(timeLineId, key);
            }
        }

    }

    /**
     * Worker that prepares one photo and either puts it or, when it is already transferred, only
     * resends its report.
     */
    class preUploadRunnable implements Runnable {

        private String key;
        private String imageName;
        private String token;
        private int roate;
        private String timeLineId;
        private boolean isUpload;
        private boolean isOriginal;
        private boolean isOrientation;
        private String exif;

        public preUploadRunnable(String timeLineId, String key, String imageName, String token, int roate, boolean isOriginal, boolean isOrientation, String exif) {
            this.timeLineId = timeLineId;
            this.key = key;
            this.imageName = imageName;
            this.token = token;
            this.roate = roate;
            this.isOriginal = isOriginal;
            this.isOrientation = isOrientation;
            this.isUpload = false;
            this.exif = exif;
        }

        /**
         * True means the bytes are already stored, so run skips the put and only sends a "true"
         * status report.
         */
        public void setIsUpload(boolean isUpload) {
            this.isUpload = isUpload;
        }

        @Override
        public void run() {
            String st = ImageChooseUtil.getCacheDirectory(application).getAbsolutePath() + File.separator;
            int[] info;
            // Non-original photos are compressed into the cache directory as the path's hashCode
            // plus ".jpg", for example "-12345.jpg". Index 0 and index 1 of the returned array are
            // read as width and height.
            if (!isOriginal) {
                try {
                    st = st + imageName.hashCode() + ".jpg";
                    info = NativeUtil.compressBitmap(imageName, st);
                } catch (Exception e1) {
                    info = new int[2];
                    info[0] = 0;
                    info[1] = 0;
                    st = imageName;
                }
            } else {
                try {
                    info = NativeUtil.getBitmapInfo(imageName);
                } catch (Exception e1) {
                    info = new int[2];
                    info[0] = 0;
                    info[1] = 0;
                }
                st = imageName;
            }
            // A 0-by-0 result, which is also what either catch block leaves, counts as failure: a
            // "false" report with empty sizes is sent and nothing is put.
            if (info[0] == 0 && info[1] == 0) {
                String status = "false";
                pool.execute(new endLoadRunnable(status, key, roate + "", "", "", timeLineId, exif, isOriginal));
            } else {
                String width;
                String height;
                // A rotated photo has its sides swapped: info {4000, 3000} with roate 90 gives
                // width 3000 and height 4000.
                if (roate == 90 || roate == 270 || isOrientation) {
                    height = info[0] + "";
                    width = info[1] + "";
                } else {
                    width = info[0] + "";
                    height = info[1] + "";
                }
                if (isUpload) {
                    String status = "true";
                    pool.execute(new endLoadRunnable(status, key, roate + "", width, height, timeLineId, exif, isOriginal));
                } else {
                    String name = st;
                    myUpCompletionHandler handler = new myUpCompletionHandler(timeLineId, roate + "", width, height, exif, isOriginal);
                    // Puts the compressed or original file under the server key. The cancel signal
                    // is looked up by imageName, the path uploadPhoto registered it under, not by
                    // the compressed file name.
                    uploadManager.put(name, key, token, handler, new UploadOptions(null, null, false, new myUpProgressHandler(timeLineId, name), (UpCancellationSignal) cancelMap.get(imageName)));
                    // block this worker until the upload has completed
                    while (!handler.isEnd()) {
                        try {
                            // Interruptions are swallowed; the loop ends only when the completion
                            // handler sets isEnd.
                            Thread.sleep(500);
                        } catch (Exception e) {
                        }
                    }
                }
            }

        }


    }

    /**
     * Token request plus either the first upload of a photo list or the retry of a stored task.
     */
    class uploadRunnable implements Runnable {

        private List<PhotoData> photos;
        private String timeLineId;
        private TaskData data;
        private FinishUploadPhoto finishUploadPhoto;


        public uploadRunnable(List<PhotoData> photos, String timeLineId, FinishUploadPhoto finishUploadPhoto) {
            this.photos = photos;
            this.timeLineId = timeLineId;
            this.finishUploadPhoto = finishUploadPhoto;
        }

        public uploadRunnable(TaskData data, String timeLineId) {
            this.data = data;
            this.timeLineId = timeLineId;
        }

        @Override
        public void run() {
            // The TaskData constructor never sets a finish callback, so a null callback selects
            // the retry branch.
            if (finishUploadPhoto == null) {
                // Retries request a token with an empty photo list, because they reuse their
                // stored keys. A failed request only clears the task's doing flag.
                Result<TokenData> result = (Result) HttpUtil.getInstance().upload(1005, true, CreateArrayMap.initUploadToken(new ArrayList<PhotoData>()));
                if (result.isSu()) {
                    reTry(result, data);
                } else {
                    data.setIsDoing(false);
                }
            } else {
                Result<TokenData> result = (Result) HttpUtil.getInstance().upload(1005, true, CreateArrayMap.initUploadToken(photos));
                uploadPhotoRun(result);
            }
        }

        /**
         * Keys are paired with photos by index, so the server must return at least as many names
         * as there are photos.
         */
        public void uploadPhotoRun(Result<TokenData> result) {
            if (result.isSu()) {
                String token = result.getResult().getToken();
                List<UploadData> uploadDatas = new ArrayList<>();
                List<String> keys = result.getResult().getNames();
                int size = photos.size();
                for (int i = 0; i < size; i++) {
                    PhotoData photoData = photos.get(i);
                    String key = keys.get(i);
                    String name = photoData.getImgName();
                    uploadPhoto(name, key, timeLineId, true);
                    int roate = photoData.getRoate();
                    boolean isOriginal = photoData.isOriginal();
                    UploadData uploadData = new UploadData(key, name, roate + "", isOriginal, photoData.isOrientation(), photoData.getInfo());
                    uploadDatas.add(uploadData);
                }
                UploadProgressManager.getInstange().addProgress(timeLineId, uploadDatas, false);
                // Set after addProgress, so forwarded progress always targets registered entries.
                isStartCommit = true;
                // If this commit fails, the photos are still uploaded; only updateProgressCommit
                // is skipped.
                BaseResult baseResult = HttpUtil.getInstance().upload(1006, true, CreateArrayMap.initUploadTimeLinePhoto(timeLineId, new Gson().toJson(jsonList)), 1001);
                if (baseResult.isSu()) {
                    UploadProgressManager.getInstange().updateProgressCommit(timeLineId, keys);
                }
                // The callback fires after the commit attempt and before any transfer starts,
                // whether or not the commit succeeded.
                if (finishUploadPhoto != null) {
                    finishUploadPhoto.finish(timeLineId);
                }
                for (int i = 0; i < size; i++) {
                    PhotoData photoData = photos.get(i);
                    String key = keys.get(i);
                    int roate = photoData.getRoate();
                    String name = photoData.getImgName();
                    boolean isOriginal = photoData.isOriginal();
                    // All photos are queued at once; prePool runs at most ten of them
                    // concurrently.
                    prePool.execute(new preUploadRunnable(timeLineId, key, name, token, roate, isOriginal, photoData.isOrientation(), photoData.getInfo()));
                }
            } else {
                if (finishUploadPhoto != null) {
                    // A failed token request registers nothing and tells the caller through a null
                    // timeline id.
                    finishUploadPhoto.finish(null);
                }
            }
        }

        public void reTry(Result<TokenData> result, TaskData data) {
            String token = result.getResult().getToken();
            List<UploadData> list = data.getUploads();
            int size = list.size();
            boolean isPre = false;
            List<String> keys = new ArrayList<>();
            for (int i = 0; i < size; i++) {
                UploadData uploadData = list.get(i);
                String name = uploadData.getName();
                String key = uploadData.getKey();
                // Every item gets a fresh cancel signal, but only uncommitted keys go into
                // jsonList for the commit.
                uploadPhoto(name, key, timeLineId, !data.isCommit(key));
                if (!data.isCommit(key)) {
                    keys.add(key);
                    isPre = true;
                }
            }
            // The commit runs only when at least one key is still uncommitted; on success those
            // keys are marked committed.
            if (isPre) {
                BaseResult baseResult = HttpUtil.getInstance().upload(1006, true, CreateArrayMap.initUploadTimeLinePhoto(timeLineId, new Gson().toJson(jsonList)), 1001);
                if (baseResult.isSu()) {
                    data.setCommitSu(keys);
                }
            }
            isStartCommit = true;
            // Walks the list from the end, so the last item is queued first.
            for (int i = 0; i < size; i++) {
                UploadData uploadData = list.get(size - i - 1);
                // Items at 1.0 and committed are skipped. An item at 1.0 but not committed only
                // resends its report, while one at 0.4 is put again.
                if (uploadData.getProgress() != 1.0 || !uploadData.isCommit()) {
                    String roate = uploadData.getRoate();
                    String name = uploadData.getName();
                    String key = uploadData.getKey();
                    boolean isOriginal = uploadData.isOriginal();
                    // Rotation is stored as text and must parse as an integer.
                    preUploadRunnable preRunnable = new preUploadRunnable(timeLineId, key, name, token, Integer.parseInt(roate), isOriginal, uploadData.isOrientation(), uploadData.getExif());
                    if (uploadData.getProgress() == 1.0) {
                        preRunnable.setIsUpload(true);
                    } else {
                        preRunnable.setIsUpload(false);
                    }
                    prePool.execute(preRunnable);
                }
            }
            UploadProgressManager.getInstange().reTry(timeLineId);
        }
    }

    /**
     * Starts the download calls for a new image list or for the unfinished items of a stored task.
     */
    class downLoadRunnable implements Runnable {

        private String tleid;
        private List<ImageData> imageDatas;
        private TaskData taskData;

        public downLoadRunnable(String tleid, List<ImageData> imageDatas) {
            this.tleid = tleid;
            this.imageDatas = imageDatas;
        }

        public downLoadRunnable(TaskData taskData) {
            this.tleid = taskData.getTimelineId();
            this.taskData = taskData;
        }

        @Override
        public void run() {
            if (taskData == null) {
                // A null or empty list starts nothing and registers no progress.
                if (imageDatas == null || imageDatas.size() == 0) {
                    return;
                }
                List<UploadData> uploadDatas = new ArrayList<>();
                for (int i = 0; i < imageDatas.size(); i++) {
                    String url = imageDatas.get(i).getUrl();
                    // A query string is dropped: "a/b.jpg?x=1" becomes "a/b.jpg".
                    String[] urls = url.split("\\?");
                    if (urls.length > 1) {
                        url = urls[0];
                    }
                    String name = url;
                    // The progress key is the stripped url plus the current millisecond count, so
                    // two downloads of the same url get separate entries.
                    url = url + System.currentTimeMillis();
                    UploadData uploadData = new UploadData(url, name);
                    uploadDatas.add(uploadData);
                    Call call = HttpUtil.getInstance().downLoadFile(name, new DownPhotoProgressResponseListener(tleid, url),
                            new PhotoDownLoadCallback(tleid, url));
                    callCancelMap.put(url, call);
                }
                // Registered after the calls have started, so very early progress may reach
                // UploadProgressManager before the entries exist.
                UploadProgressManager.getInstange().addProgress(tleid, uploadDatas, true);
            } else {
                List<UploadData> uploadDatas = taskData.getUploads();
                int size = uploadDatas.size();
                for (int i = 0; i < size; i++) {
                    UploadData data = uploadDatas.get(i);
                    // Finished and committed items are skipped, and the rest reuse their stored
                    // key so progress continues in the same entry.
                    if (data.getProgress() == 1.0 && data.isCommit()) {
                        continue;
                    }
                    String url = data.getName();
                    String key = data.getKey();
                    String[] urls = url.split("\\?");
                    if (urls.length > 1) {
                        url = urls[0];
                    }
                    Call call = HttpUtil.getInstance().downLoadFile(url, new DownPhotoProgressResponseListener(tleid, key),
                            new PhotoDownLoadCallback(tleid, key));
                    callCancelMap.put(key, call);
                }
                // The suffix matches the id the listener and callback report under.
                UploadProgressManager.getInstange().reTry(tleid + "down_key");
            }
        }
    }

    /**
     * Turns OkHttp byte counts into throttled percentages for one download.
     */
    class DownPhotoProgressResponseListener implements ProgressResponseListener {

        private long time = System.currentTimeMillis();
        private String tleid;
        private String url;

        public DownPhotoProgressResponseListener(String tleid, String url) {
            // Downloads are tracked under a separate id: timeline "42" reports as "42down_key",
            // apart from its upload entries.
            this.tleid = tleid + "down_key";
            this.url = url;
        }

        @Override
        public void onResponseProgress(long bytesRead, long contentLength, boolean done) {
            // An unknown length of -1 produces no updates. Otherwise 250 of 1000 bytes gives 0.25,
            // sent at most once per 500 ms, while done always sends 1.0.
            if (contentLength != -1) {
                double percent = ((double) bytesRead) / ((double) contentLength);
                if (done) {
                    UploadProgressManager.getInstange().uploadProgress(tleid, url, 1.0);
                } else {
                    if (System.currentTimeMillis() - time > 500) {
                        time = System.currentTimeMillis();
                        UploadProgressManager.getInstange().uploadProgress(tleid, url, percent);
                    }
                }
            }
        }
    }

    /**
     * Marks the download's progress entry as finished or failed.
     */
    class PhotoDownLoadCallback implements Callback {

        private String tleid;
        private String url;

        public PhotoDownLoadCallback(String tleid, String url) {
            this.url = url;
            this.tleid = tleid + "down_key";
        }

        @Override
        public void onFailure(Call call, IOException e) {
            // Network errors and calls cancelled by setDownPause both end here as errors.
            UploadProgressManager.getInstange().uploadProgressStatusError(tleid, url);
        }

        @Override
        public void onResponse(Call call, Response response) throws IOException {
            // A successful answer's stream is saved as an image. Only a successful save marks the
            // item done.
            if (response != null) {
                InputStream is = response.body().byteStream();
                boolean isSu = response.isSuccessful() && ImageChooseUtil.getInstance().saveImage(application.getActivity(), is);
                if (isSu) {
                    UploadProgressManager.getInstange().uploadProgress(tleid, url, 1.0);
                    UploadProgressManager.getInstange().uploadPhotoStatus(tleid, url);
                } else {
                    UploadProgressManager.getInstange().uploadProgressStatusError(tleid, url);
                }
            }
        }
    }

    /**
     * Called once per first upload, with the timeline id after the commit attempt or null when the
     * token request failed; retries never call it.
     */
    public interface FinishUploadPhoto {
        public void finish(String timeLineId);
    }
}
