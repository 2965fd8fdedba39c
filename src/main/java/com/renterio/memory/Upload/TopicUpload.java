/*
 * Uploads a time line's photos from rows stored in Realm, one file at a time. Given photos, run
 * registers them with request 1115, posts TopicEndEvent and stores one TopicUploadRealm row per
 * photo with the returned key and storage type; given only tleid it resumes rows already stored.
 * creatUpLoadTask picks a row, fetches a token, compresses the image into the cache directory and
 * uploads it; the completion handler runs on the single-thread executor and calls creatUpLoadTask
 * again, so uploads form a chain. run waits on the latch until no untried row is left, then shuts
 * the executor down.
 */
package com.renterio.memory.Upload;

import androidx.collection.ArrayMap;

import com.renterio.framework.data.BaseResult;
import com.renterio.framework.model.HttpUtil;
import com.renterio.memory.EventBusData.TopicEndEvent;
import com.renterio.memory.EventBusData.TopicUploadEndEvent;
import com.renterio.memory.data.PhotoData;
import com.renterio.memory.data.Result;
import com.renterio.memory.myrealm.TopicUploadRealm;
import com.renterio.memory.ui.AppContext;
import com.renterio.memory.util.CreateArrayMap;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;

import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;
import io.rong.eventbus.EventBus;

import java.io.File;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import net.bither.util.NativeUtil;

import org.json.JSONObject;

/**
 * 对瞬间进行上传
 */
public class TopicUpload extends Thread {
    private UploadManager uploadManager;
    private String tleid;
    private List<PhotoData> photoDatas;
    /**
     * Counted down only when creatUpLoadTask finds no untried rows left for tleid. run stays
     * blocked until then.
     */
    private CountDownLatch downLatch;
    /**
     * One worker thread, so completion handling and the next pick run one at a time, off the SDK's
     * callback thread.
     */
    private ExecutorService service;
    /**
     * Keys already picked during this run, so a row that failed is not picked again.
     */
    private final Set<String> tried = Collections.synchronizedSet(new HashSet<String>());

    public TopicUpload(UploadManager uploadManager, String tleid, List<PhotoData> photoDatas) {
        this.uploadManager = uploadManager;
        this.tleid = tleid;
        this.photoDatas = photoDatas;
        downLatch = new CountDownLatch(1);
        service = Executors.newFixedThreadPool(1);
    }

    public TopicUpload(UploadManager uploadManager, String tleid) {
        // With no photos, run skips registration and only uploads rows already stored for tleid.
        this(uploadManager, tleid, null);
    }

    @Override
    public void run() {
        if (photoDatas != null) {
            //需要先发送请求去获取七牛上传的key
            BaseResult<List<ArrayMap<String, String>>> result = (BaseResult<List<ArrayMap<String, String>>>) HttpUtil.getInstance().upload(1115, false, CreateArrayMap.addPhotoToServer(photoDatas, tleid));
            TopicEndEvent tc = new TopicEndEvent();
            tc.setTleid(tleid);
            EventBus.getDefault().post(tc);
            //将待上传信息插入数据库
            creatUpLoadProgressTask(photoDatas, result.getRe(), tleid);
        }
        //开启上传任务
        creatUpLoadTask();
        try {
            // shutdown lets the executor's running task finish but accepts no more.
            downLatch.await();
            service.shutdown();
        } catch (Exception e) {

        }
    }

    /**
     * 取出下一个待上传的任务进行上传，没有任务时结束
     */
    public void creatUpLoadTask() {
        // Opened per call because calls come from run's thread and later the executor, and a Realm
        // instance is confined to the thread that opened it; closed at the end.
        Realm tRealm = Realm.getDefaultInstance();
        TopicUploadRealm topicUploadRealm = null;
        // Rows for tleid come in descending progress order, and the highest not yet tried is taken.
        RealmResults<TopicUploadRealm> results = tRealm.where(TopicUploadRealm.class)
                .equalTo("tleid", tleid)
                .findAllSorted("progress", Sort.DESCENDING);

        // Example: rows a (progress 5) and b (3) with tried={a} give b; once both are tried the
        // latch is released.
        for (TopicUploadRealm r : results) {
            if (!tried.contains(r.getKey())) {
                topicUploadRealm = r;
                break;
            }
        }

        if (topicUploadRealm != null) {
            tried.add(topicUploadRealm.getKey());
            // A fresh token is requested for every file, using the row's qiniu_type. If isSu is
            // false, the row is marked failed and the next row is picked.
            BaseResult<String> result = (BaseResult<String>) HttpUtil.getInstance().upload(1003, false
                    , CreateArrayMap.getUploadToken(topicUploadRealm.getQiniu_type()));
            if (result.isSu()) {
                // The compressed copy goes to a per-file path under the cache directory; any old
                // file there is removed first.
                final String catchPath = AppContext.getInstance().getMemoryApplication().getCacheDir().getPath() + "/topic" + topicUploadRealm.getFileName();
                File catchFile = new File(catchPath);
                if (catchFile.exists()) {
                    catchFile.delete();
                }
                NativeUtil.compressBitmap(topicUploadRealm.getName(), catchPath);
                // Copied out because the handler runs later on the executor thread, where this
                // thread's Realm row may not be read; the key arrives as the callback argument
                // instead.
                final String roate = topicUploadRealm.getRoate();
                uploadManager.put(catchPath, topicUploadRealm.getKey()
                        , result.getRe(), new UpCompletionHandler() {
                    @Override
                    public void complete(final String key, final ResponseInfo info, final JSONObject response) {
                        // Hands the work to the executor, so the next creatUpLoadTask opens Realm
                        // on that thread.
                        service.execute(new Runnable() {
                            @Override
                            public void run() {
                                // Only a successful storage upload is registered with request
                                // 1116; otherwise the row is left as is and the chain moves on.
                                if (info.isOK()) {
                                    Result uploadResult = null;
                                    try {
                                        uploadResult = (Result) HttpUtil.getInstance().upload(1116, false
                                                , CreateArrayMap.initAddTopicEventPhotoStatus(key, roate));
                                    } catch (Exception e) {
                                        // A thrown request leaves uploadResult null, so the else
                                        // branch below marks the row failed again, with the same
                                        // result.
                                        uploadProgressStatus(tleid, key, UploadProgressManager.FAIL, false);
                                    }
                                    if (uploadResult != null && uploadResult.isSu()) {
                                        //上传完成发送全局广播
                                        uploadProgressStatus(tleid, key, UploadProgressManager.SUCCEED, false);

                                        // Posted sticky with the key and, when the response
                                        // carries them, width and height; a missing w leaves both
                                        // unset, a missing h only the height.
                                        TopicUploadEndEvent event = new TopicUploadEndEvent();
                                        event.setTleid(tleid);
                                        event.setKey(key);
                                        try {
                                            event.setWidth(response.getInt("w"));
                                            event.setHeight(response.getInt("h"));
                                        } catch (Exception e) {

                                        }
                                        EventBus.getDefault().postSticky(event);
                                    } else {
                                        uploadProgressStatus(tleid, key, UploadProgressManager.FAIL, false);
                                    }
                                    File file = new File(catchPath);
                                    if (file.exists()) {
                                        file.delete();
                                    }
                                }
                                // Runs after every completion, successful or not, continuing the
                                // chain.
                                creatUpLoadTask();
                            }
                        });
                    }
                }, new UploadOptions(null, null, false, new UpProgressHandler() {
                    @Override
                    public void progress(String key, double percent) {

                    }
                }, null));
            } else {
                // Token failure: the row is marked failed and the next pick happens at once,
                // recursively on this thread before this Realm is closed.
                uploadProgressStatus(tleid, topicUploadRealm.getKey(), UploadProgressManager.FAIL, false);
                creatUpLoadTask();
            }
        } else {
            // Only exit of the chain; releases run.
            downLatch.countDown();
        }
        tRealm.close();
    }

    /**
     * 对进度添加至数据库管理
     *
     * @param photoDatas
     * @param keys
     */
    private void creatUpLoadProgressTask(List<PhotoData> photoDatas, List<ArrayMap<String, String>> keys, String tleid) {
        // Rows are written in reverse list order inside one transaction; keys must be
        // index-aligned with photoDatas, each entry supplying key and qiniuType. An empty list
        // commits an empty transaction.
        int size = photoDatas.size();
        Realm tRealm = Realm.getDefaultInstance();
        tRealm.beginTransaction();
        for (int i = size - 1; i >= 0; i--) {
            PhotoData photoData = photoDatas.get(i);
            TopicUploadRealm uploadRealm = new TopicUploadRealm(keys.get(i).get("key"), photoData.getImgName(), keys.get(i).get("qiniuType"), photoData.getFileName(), tleid, photoData.getRoate() + "");
            tRealm.copyToRealm(uploadRealm);
        }
        tRealm.commitTransaction();
        tRealm.close();
    }


    /**
     * 上传状态处理
     *
     * @param id     瞬间ID
     * @param key    上传文件key
     * @param state  上传文件状态
     * @param isdel  如果上传失败是否进行删除
     */
    public void uploadProgressStatus(String id, String key, int state, boolean isdel) {
        // SUCCEED deletes the row; FAIL deletes it when isdel is true and otherwise sets fail; any
        // other state, or no row matching tleid and key, changes nothing, though the transaction
        // still commits.
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        TopicUploadRealm data = realm.where(TopicUploadRealm.class).equalTo("tleid", id).equalTo("key", key).findFirst();
        if (data != null) {
            if (state == UploadProgressManager.SUCCEED) {
                data.deleteFromRealm();
            } else if (state == UploadProgressManager.FAIL) {
                if (isdel) {
                    data.deleteFromRealm();
                } else {
                    data.setFail(true);
                }
            }
        }
        realm.commitTransaction();
        realm.close();
    }
}
