/*
 * Uploads photos to Qiniu cloud storage on a pool of five threads, then reports the result to the
 * app's server. initQiniu must run first, since it builds the upload client and keeps the
 * application that every task uses. A batch (Upload) asks the server for a token and keys (request
 * 1005), compresses each photo into the cache directory and uploads it. A commit task then waits
 * on a shared pending counter before sending the timeline's photo list (request 1006). startUpload
 * keeps batches per caller-chosen id so later calls can diff the photo set, and UserUpload handles
 * the profile images (request 1031).
 */
package com.renterio.memory.util;

import android.app.Application;

import com.renterio.framework.model.HttpUtil;
import com.renterio.memory.data.PhotoData;
import com.renterio.memory.data.Result;
import com.renterio.memory.data.TokenData;
import com.renterio.memory.data.UserData;
import com.renterio.memory.ui.MemoryApplication;
import com.google.gson.Gson;
import com.qiniu.android.common.Zone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.KeyGenerator;
import com.qiniu.android.storage.Recorder;
import com.qiniu.android.storage.UpCancellationSignal;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadOptions;
import com.qiniu.android.storage.persistent.FileRecorder;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import net.bither.util.NativeUtil;

import org.json.JSONObject;

/**
 * 上传工具类
 * 线程池统一管理文件上传操作
 * 防止堵塞主线程
 */
public class UploadManager {

    /**
     * Lazily created single instance returned by getInstange.
     */
    private static UploadManager instange = null;
    /**
     * Qiniu upload client; null until initQiniu has run, so every upload path requires that call
     * first.
     */
    private com.qiniu.android.storage.UploadManager uploadManager;
    /**
     * Set by initQiniu; used for the cache directory and for the stored user data.
     */
    private MemoryApplication application;
    /**
     * Five worker threads shared by token, commit and profile upload tasks; a waiting commit task
     * sleeps in a loop while holding one of them.
     */
    private ExecutorService pool;
    /**
     * Batches keyed by the id that callers pass to startUpload and finishUploadTimeLine.
     */
    private HashMap<Long, Upload> threadHashMap;

    private UploadManager() {
        pool = Executors.newFixedThreadPool(5);
        threadHashMap = new HashMap<>();
    }

    /**
     * Creates the instance on the first call and returns that same instance afterwards.
     */
    public static UploadManager getInstange() {
        if (instange == null) {
            synchronized (UploadManager.class) {
                instange = new UploadManager();
            }
        }
        return instange;
    }

    public void initQiniu(Application application) {
        // Resume records go in the same cache directory where the compressed photo copies are
        // written.
        String dirPath = ImageChooseUtil.getCacheDirectory(application).getAbsolutePath();
        Recorder recorder = null;
        try {
            // If the recorder cannot be created, it stays null and the configuration is built with
            // a null recorder.
            recorder = new FileRecorder(dirPath);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The record key is the upload key, then "_._", then the file's absolute path reversed;
        // for example, key k and /a/b.jpg give k_._gpj.b/a/.
        KeyGenerator keyGen = new KeyGenerator() {
            @Override
            public String gen(String key, File file) {
                return key + "_._" + new StringBuffer(file.getAbsolutePath()).reverse();
            }
        };

        Configuration config = new Configuration.Builder()
                .chunkSize(256 * 1024)
                .putThreshhold(512 * 1024)
                .connectTimeout(10)
                .responseTimeout(60)
                .recorder(recorder)
                .recorder(recorder, keyGen)
                .zone(System.getProperty("memory.server") == null ? com.qiniu.android.common.FixedZone.zone0 : new com.qiniu.android.common.FixedZone(new String[]{System.getProperty("memory.server").replaceFirst("^https?://", "")}))
                .build();

        uploadManager = new com.qiniu.android.storage.UploadManager(config);
        this.application = (MemoryApplication) application;
    }


    /**
     * Commits the batch stored under threadId to timeline id and drops it from the map, so a later
     * startUpload with the same id starts a new batch; an unknown id does nothing.
     */
    public synchronized void finishUploadTimeLine(long threadId, String id) {
        if (threadHashMap.containsKey(threadId)) {
            threadHashMap.get(threadId).commit(id);
            threadHashMap.remove(threadId);
        }
    }

    /**
     * Null or empty lists are ignored. For a known id, Upload.add replaces the previous selection,
     * cancelling dropped photos and uploading only new ones; otherwise a new batch is registered
     * and all photos are sent.
     */
    public void startUpload(ArrayList<PhotoData> photoDatas, long threadId) {
        if (photoDatas == null || photoDatas.size() == 0){
            return;
        }
        if (threadHashMap.containsKey(threadId)){
            threadHashMap.get(threadId).add(photoDatas);
        }else {
            Upload thread = new Upload();
            threadHashMap.put(threadId, thread);
            thread.add(photoDatas);
        }
    }

    /**
     * Uses a batch that is not stored in threadHashMap; its token task commits to timeLineId by
     * itself once the uploads are started.
     */
    public void addPhoto(ArrayList<PhotoData> photoDatas, String timeLineId){
        if (photoDatas == null || photoDatas.size() == 0 || timeLineId == null){
            return;
        }
        Upload thread = new Upload();
        thread.addPhotoWithTimeLineId(photoDatas, timeLineId);
    }


    /**
     * Does nothing when both paths are null.
     */
    public void startUserUpload(String bg, String head){
        if (bg != null || head != null){
            UserUpload  userUpload = new UserUpload();
            userUpload.startUpload(bg, head);
        }
    }

    class UserUpload{
        public void startUpload(String bg, String head){
            pool.execute(new userThread(bg, head));
        }

        /**
         * Starts the upload of the file at path name under key; the completion and progress
         * handlers take no action.
         */
        private void uploadPhoto(final String name, final String key, final String token) {
            UpCancellationSignal c = new MemoryUpCancellationSignal();
            uploadManager.put(name, key, token, new UpCompletionHandler() {
                @Override
                public void complete(String key, ResponseInfo info, JSONObject response) {
                    if (info != null && !info.isOK()) {

                    }
                }
            }, new UploadOptions(null, null, false, new UpProgressHandler() {
                @Override
                public void progress(String key, double percent) {

                }
            }, c));
        }

        class userThread implements Runnable{

            private String bg;
            private String head;
            private String oldbg;
            private String oldhead;

            public userThread(String bg, String head) {
                this.bg = bg;
                this.head = head;
                UserData data = application.getUserData();
                oldbg = data.getPhoto();
                oldhead = data.getHeadBackground();
            }

            @Override
            public void run() {
                // Paths are listed background first, so the keys returned by the token request
                // line up in that order.
                List<String> photos = new ArrayList<>();
                if (bg != null){
                    photos.add(bg);
                }
                if (head != null){
                    photos.add(head);
                }

                Result<TokenData> result = (Result) HttpUtil.getInstance().upload(1005, false, CreateArrayMap.initUploadTokenFromString(photos));
                // A null or unsuccessful token response ends the task with nothing uploaded or
                // sent.
                if (result == null || !result.isSu()) {
                    return;
                }
                String token = result.getResult().getToken();
                List<String> keys = result.getResult().getNames();
                String bgStr = null;
                String headStr = null;
                // With both paths, keys[0] goes to bg and keys[1] to head; with only head, keys[0]
                // goes to head.
                if (bg != null) {
                    bgStr = keys.get(0);
                    uploadPhoto(bg, bgStr, token);
                    if (head != null){
                        headStr = keys.get(1);
                        uploadPhoto(head, headStr, token);
                    }
                }else {
                    if (head != null){
                        headStr = keys.get(0);
                        uploadPhoto(head, headStr, token);
                    }
                }

                // Sent right after the uploads are started, without waiting for their completion
                // handlers; a path that was not given is sent as a null key.
                Result<UserData> uploadResult = (Result) HttpUtil.getInstance().upload(1031, false, CreateArrayMap.initUploadUser(bgStr, headStr)
                );

                // On success, the returned user data replaces the application's copy.
                if (application != null && uploadResult != null && uploadResult.isSu()){
                    application.setUserData(uploadResult.getResult());
                }
            }
        }
    }

    /**
     * One batch of photos. jsonMap maps each image name to its key, width, height and upload-order
     * index, and to state "remove" once its upload has failed.
     */
    class Upload {
        public ArrayList<PhotoData> photoList;   //所有照片
        private List<Map<String, String>> jsonList;   //最终需要的json队列
        private HashMap<String, Map<String, String>> jsonMap;   //key:照片名  value:照片信息
        private Map<String, MemoryUpCancellationSignal> cancelMap;    //key:照片名  value:取消上传信号
        /**
         * Photos handed to token tasks and not yet processed, plus uploads started and not yet
         * completed; commitThread waits until this reaches zero.
         */
        private final AtomicInteger pending = new AtomicInteger();

        public Upload() {
            jsonList = new ArrayList<>();
            jsonMap = new HashMap<>();
            cancelMap = new HashMap<>();
            photoList = new ArrayList<>();
        }

        public void addPhotoWithTimeLineId(List<PhotoData> photos, String timeLineid){
            photoList.addAll(photos);
            // Counted before the token task is queued, so the commit that the task queues cannot
            // see zero until the task finishes.
            pending.addAndGet(photos.size());
            pool.execute(new getTokenThread(photos, timeLineid));
        }

        /**
         * Diffs the new selection against photoList using PhotoData.equals. With photoList [A,B,C]
         * and list [B,C,D]: temp is [B,C], temp1 [A] is cancelled, temp2 [D] is uploaded, and
         * photoList becomes [B,C,D]. A new photo that already has a jsonMap entry, from being
         * processed before and then dropped, is not uploaded again.
         */
        public void add(ArrayList<PhotoData> list) {
            if (photoList.size() != 0) {
                List<PhotoData> temp = (List<PhotoData>) photoList.clone();
                List<PhotoData> temp1 = (List<PhotoData>) photoList.clone();
                List<PhotoData> temp2 = (List<PhotoData>) list.clone();
                temp.retainAll(temp2);
                temp1.removeAll(temp);
                temp2.removeAll(temp);
                delete(temp1);

                List<PhotoData> temp3 = new ArrayList<>();
                for(int i = 0 ; i < temp2.size() ; i++){
                    String name = temp2.get(i).getImgName();
                    if (jsonMap.containsKey(name)){
                        temp3.add(temp2.get(i));
                    }
                }
                temp2.removeAll(temp3);
                addPhotoList(temp2);
                // Cleared before the addAll below so photoList ends up equal to list; the commit
                // marks jsonMap entries missing from it as "remove".
                photoList.clear();
            } else {
                addPhotoList(list);
            }
            photoList.addAll(list);
        }

        /**
         * Only photos with a cancel signal are cancelled; their jsonMap entry stays, so the commit
         * sends them as "remove" when they are absent from photoList.
         */
        public void delete(List<PhotoData> names) {
            for (int i = 0; i < names.size(); i++) {
                String name = names.get(i).getImgName();
                if (cancelMap.containsKey(name)) {
                    cancelMap.get(name).setCancel();
                    deleteSingle(name);
                }
            }
        }

        public void deleteSingle(String name){
            cancelMap.remove(name);
        }

        /**
         * Runs on the pool; the task waits for pending to reach zero before sending anything.
         */
        public void commit(final String timeLineId){
            pool.execute(new commitThread(timeLineId));
        }

        /**
         * Compresses the photo at path name into the cache directory as name.hashCode() + ".jpg",
         * records its key, size and order in jsonMap, then uploads the compressed copy.
         */
        private void uploadPhoto(final String name, final String key, final String token) {
            final MemoryUpCancellationSignal signal = new MemoryUpCancellationSignal();
            // Registered before compression, so delete can cancel the photo from this point on.
            cancelMap.put(name, signal);
            Map<String, String> map = new HashMap<>();
            map.put("name", key);
            String st = ImageChooseUtil.getCacheDirectory(application).getAbsolutePath() + File.separator;
            st = st + name.hashCode() + ".jpg";
            int[] info = NativeUtil.compressBitmap(name, st);
            // A 0 by 0 result skips the photo: it gets no jsonMap entry, is not uploaded and is
            // left out of the commit.
            if (info[0] == 0 && info[1] == 0){
                return;
            }
            map.put("width", info[0] + "");
            map.put("height", info[1] + "");
            // The lock makes each index equal to the entry count at insertion, so indices run
            // 0..n-1 in the order photos were processed; commitThread uses them as positions in
            // jsonList.
            synchronized (jsonMap) {
                map.put("index", jsonMap.size() + "");
                jsonMap.put(name, map);
            }
            // Counted until its completion handler runs, so the commit waits for the result.
            pending.incrementAndGet();
            uploadManager.put(st, key, token, new UpCompletionHandler() {
                @Override
                public void complete(String key, ResponseInfo info, JSONObject response) {
                    // A failed or cancelled upload stored nothing, so the commit sends it as "remove".
                    if (info != null && !info.isOK()) {
                        map.put("state", "remove");
                    }
                    pending.decrementAndGet();
                    // Removes the cached file named by the response's "name" field; a null
                    // response or a missing field is caught and printed.
                    try {
                        String st = response.getString("name");
                        File file = new File(ImageChooseUtil.getCacheDirectory(application).getAbsolutePath() + File.separator + st);
                        if (file.exists()){
                            file.delete();
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }, new UploadOptions(null, null, false, new UpProgressHandler() {
                @Override
                public void progress(String key, double percent) {

                }
            }, signal));
        }

        private void addPhotoList(List<PhotoData> photos) {
            // Counted before queuing, so a commit queued afterwards waits for this token task.
            pending.addAndGet(photos.size());
            pool.execute(new getTokenThread(photos));
        }

        class commitThread implements Runnable {
            private String timeLineId;

            public commitThread(String timeLineId) {
                this.timeLineId = timeLineId;
            }

            /**
             * Blocks until every photo handed to a token task has been processed and every started
             * upload has completed, and sends nothing if no photo has a jsonMap entry.
             */
            @Override
            public void run() {
                // 等待所有照片处理完毕
                while (pending.get() > 0) {
                    try {
                        Thread.sleep(100L);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                if (jsonMap.size() == 0) {
                    return;
                }
                // Fills jsonList with placeholders so entries can be set at their stored index
                // whatever order the map iterates in.
                for (int i = 0 ; i < jsonMap.size() ; i++) {
                    Map<String, String> map = new HashMap<String, String>();
                    jsonList.add(map);
                }
                for (HashMap.Entry<String, Map<String, String>> entry : jsonMap.entrySet()) {
                    String key = entry.getKey();
                    Map<String, String> map = entry.getValue();
                    PhotoData data = new PhotoData();
                    data.setImgName(key);
                    // A photo still in photoList whose upload did not fail is sent as "add",
                    // otherwise as "remove". Rotation is sent only when it is non-zero.
                    int index = photoList.indexOf(data);
                    if (index == -1 || "remove".equals(map.get("state"))) {
                        map.put("state", "remove");
                    } else {
                        map.put("state", "add");
                        if (photoList.get(index).getRoate() != 0) {
                            map.put("roate", photoList.get(index).getRoate() + "");
                        }
                    }
                    // For example, A with index 0 dropped from photoList and D with index 1 still
                    // present give jsonList [A remove, D add].
                    jsonList.set(Integer.parseInt(map.get("index")), map);
                }

                // Sends the timeline id and jsonList as JSON (request 1006); the response is not
                // inspected.
                Result result = (Result) HttpUtil.getInstance().upload(1006, false, CreateArrayMap.initUploadTimeLinePhoto(timeLineId, new Gson().toJson(jsonList)));
            }
        }

        class getTokenThread implements Runnable {
            private List<PhotoData> photos;

            private String timeLineId;

            public getTokenThread(List<PhotoData> photos) {
                this.photos = photos;
            }

            public getTokenThread(List<PhotoData> photos, String timeLineId) {
                this.photos = photos;
                this.timeLineId = timeLineId;
            }

            @Override
            public void run() {
                // Keys in the response line up with photos by position, one key per photo.
                Result<TokenData> result = (Result) HttpUtil.getInstance().upload(1005, false, CreateArrayMap.initUploadToken(photos));
                if (result.isSu()) {
                    String token = result.getResult().getToken();
                    List<String> keys = result.getResult().getNames();
                    for (int i = 0; i < photos.size(); i++) {
                        uploadPhoto(photos.get(i).getImgName(), keys.get(i), token);
                    }
                    // The commit is queued only for batches from addPhoto. It still waits, because
                    // this task's photos stay counted in pending until the end of this run.
                    if (timeLineId != null){
                        commit(timeLineId);
                    }
                }
                // Runs whether or not the token request succeeded and releases the count added
                // when the task was queued; started uploads are still counted one by one.
                pending.addAndGet(-photos.size());
            }
        }
    }

    /**
     * Cancellation flag given to each upload; once setCancel is called, isCancelled returns true
     * from then on.
     */
    class MemoryUpCancellationSignal implements UpCancellationSignal {
        private boolean isCancelled = false;

        @Override
        public boolean isCancelled() {
            return isCancelled;
        }

        public void setCancel() {
            isCancelled = true;
        }
    }
}
