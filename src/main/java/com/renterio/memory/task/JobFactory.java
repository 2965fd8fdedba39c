/*
 * Builds engine jobs for three kinds of task: a timeline upload, a user file upload and a
 * download. Each factory method wraps its resource in a TaskJobResource and supplies a
 * JobProvider. The provider's startJob either finishes synchronously through jobCallback.finish
 * and returns null, or registers a MemoryJobCallbackAbstract with jobListener.startManager, starts
 * asynchronous work and returns that callback. Timeline and download jobs take their record from
 * the UploadProgressManager singleton queue. Their handlers later finish the returned callback
 * with the next queued record, wrapped in a TaskJobResource, or with null.
 */
package com.renterio.memory.task;

import androidx.collection.ArrayMap;

import com.calrinia.common.library.data.BaseResult;
import com.calrinia.common.library.data.Result;
import com.calrinia.common.networklib.HttpUtil;
import com.calrinia.updownlib.Job;
import com.calrinia.updownlib.JobCallback;
import com.calrinia.updownlib.JobListener;
import com.calrinia.updownlib.JobResource;
import com.renterio.memory.manager.ApplicationManager;
import com.renterio.memory.manager.TaskManager;
import com.renterio.memory.manager.UploadProgressManager;
import com.renterio.memory.myrealm.UploadRealm;
import com.renterio.memory.taskHandler.DownHandler;
import com.renterio.memory.taskHandler.TimeLineUpCompletionHandler;
import com.renterio.memory.taskHandler.TimeLineUpProgressHandler;
import com.renterio.memory.taskHandler.UserHeadUpCompletionHandler;
import com.renterio.memory.tool.CreateArrayMap;
import com.renterio.memory.tool.FileHelper;
import com.renterio.memory.tool.ToolUtil;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;

import java.io.File;

import okhttp3.Call;

class JobFactory {

    static Job createTimeLineJob(final String tleid, final String time) {
        // The record is taken from the manager queue when the job is built, not when it starts;
        // createDownJob passes true as the first argument instead of false.
        UploadRealm uploadRealm = UploadProgressManager.getInstange().getNextUploadRealm(false, false);
        JobResource jobResource = new TaskJobResource<>(uploadRealm);
        return new Job(jobResource, new Job.JobProvider() {
            @Override
            public JobCallback startJob(JobResource jobResource, JobCallback jobCallback, JobListener jobListener) {
                MemoryJobCallbackAbstract memoryJobCallback = null;

                UploadProgressManager manager = UploadProgressManager.getInstange();
                UploadRealm temp = (UploadRealm) jobResource.get();
                // When isSuFileName matches this record's name and create time, nothing is
                // uploaded and the job finishes at once with the record from
                // getNextUploadRealm(false, true).
                if (manager.isSuFileName(temp.getName(), temp.getCreateTime())) {
                    UploadRealm nextUploadRealm = manager.getNextUploadRealm(false, true);
                    jobCallback.finish(new TaskJobResource(nextUploadRealm));
                } else {

                    File f = new File(((UploadRealm) jobResource.get()).getName());
                    // Uploads read a copy in the app cache dir named after a hash of the source
                    // path plus the source file name, e.g. "<cacheDir>/<hash>_a.jpg".
                    String catchPath = ApplicationManager.getApplication().getCacheDir().getPath() + "/"
                            + Integer.toHexString(f.getAbsolutePath().hashCode()) + "_" + f.getName();
                    File catchFile = new File(catchPath);

                    // Becomes true only when the token request succeeds, the source or cached file
                    // exists and modifyUploadStatus to DOING returns true; it alone decides
                    // whether an upload starts below.
                    boolean isSu = false;

                    BaseResult baseResult;

                    UploadRealm uploadRealm = (UploadRealm) jobResource.get();
                    String token = "";
                    //请求七牛token
                    if (ToolUtil.isEmpty(uploadRealm.getKey())) {
                        // A record without a key is first registered through request 1010; a
                        // record that already has a key only asks for a fresh token through
                        // request 1012, using its stored qiniu type.
                        ArrayMap<String, String> addPhototo = CreateArrayMap.addPhotoToServer(uploadRealm);
                        baseResult = HttpUtil.getInstance().requestNomal(1010, addPhototo, false, true);
                    } else {
                        ArrayMap<String, String> uploadMap = CreateArrayMap.getUploadToken(uploadRealm.getQiniu_type());
                        baseResult = HttpUtil.getInstance().requestNomal(1012, uploadMap, false, true);
                    }

                    if (baseResult != null && baseResult.isSu()) {
                        // A map reply carries key, tleid, qiniuType and token entries; any other
                        // reply body is taken as the token string itself.
                        if (baseResult.getRe() instanceof ArrayMap) {
                            Result<ArrayMap<String, String>> result = (Result) baseResult;
                            // The returned values are written through the manager and also onto
                            // this in-memory record, so the completion and progress handlers built
                            // below see the new key and tleid.
                            manager.changeUploadRealm(uploadRealm.getName(),
                                    uploadRealm.getCreateTime(),
                                    result.getRe().get("key"),
                                    result.getRe().get("tleid"),
                                    result.getRe().get("qiniuType"));

                            token = result.getRe().get("token");
                            uploadRealm.setKey(result.getRe().get("key"));
                            uploadRealm.setTleid(result.getRe().get("tleid"));
                            uploadRealm.setQiniu_type(result.getRe().get("qiniuType"));
                        } else {
                            token = (String) baseResult.getRe();
                        }
                        // The upload may go ahead if either the original file or its cached copy
                        // exists; with neither, the record is marked as an error with the flag
                        // true, while a failed token request passes false.
                        if (new File(uploadRealm.getName()).exists() || catchFile.exists()) {
                            isSu = UploadProgressManager.getInstange().modifyUploadStatus(UploadProgressManager.DOING, uploadRealm.getKey(), false);
                        } else {
                            manager.errorStatusWithFilePath(uploadRealm.getName(), uploadRealm.getCreateTime(), true);
                        }
                    } else {
                        manager.errorStatusWithFilePath(uploadRealm.getName(), uploadRealm.getCreateTime(), false);
                    }

                    /***
                     * 进度处理
                     */
                    if (isSu) {
                        // The cached copy is made before put because the uploader always reads
                        // catchPath, never the original path.
                        if (!catchFile.exists()) //本地文件不存在
                            FileHelper.copyFile(uploadRealm.getName(), catchPath);
                        UpCompletionHandler completionHandler = new TimeLineUpCompletionHandler(uploadRealm);
                        memoryJobCallback = new MemoryJobCallbackAbstract();
                        ((TimeLineUpCompletionHandler) completionHandler).setMemoryJobCallback(memoryJobCallback);

                        // The callback is registered with the listener before put starts the
                        // upload, so it is in place before any progress or completion callback can
                        // fire.
                        jobListener.startManager(memoryJobCallback);

                        UploadManager uploadMannager = TaskManager.getInstance().getUploadManager();
                        TimeLineUpProgressHandler progressHandler = new TimeLineUpProgressHandler(memoryJobCallback, uploadRealm);

                        // The UploadOptions carry no params or mime type and skip the CRC check;
                        // progressHandler receives progress and memoryJobCallback serves as the
                        // cancellation signal the SDK checks.
                        uploadMannager.put(catchPath, uploadRealm.getKey(), token, completionHandler, new UploadOptions(null, null, false, progressHandler, memoryJobCallback));
                    } else {
                        // Any failure above leaves isSu false, so the job finishes synchronously
                        // with the next record and startJob returns null.
                        UploadRealm nextUploadRealm = manager.getNextUploadRealm(false, false);
                        jobCallback.finish(new TaskJobResource(nextUploadRealm));
                    }
                }

                return memoryJobCallback;
            }

            @Override
            public void onException(JobResource jobResource, JobCallback jobCallback) {
                UploadProgressManager manager = UploadProgressManager.getInstange();
                UploadRealm uploadRealm = (UploadRealm) jobResource.get();

                // An exception during startJob marks the current record as an error with the flag
                // true and moves on to the next queued record.
                manager.errorStatusWithFilePath(uploadRealm.getName(), uploadRealm.getCreateTime(), true);

                UploadRealm nextUploadRealm = manager.getNextUploadRealm(false, false);
                jobCallback.finish(new TaskJobResource(nextUploadRealm));
            }
        });
    }

    /**
     * The map's "name" entry is a local file path, used both to build the token request 1024 and
     * as the file handed to the uploader.
     */
    static Job createUserJob(final ArrayMap<String, String> tmaps) {
        JobResource jobResource = new TaskJobResource<>(tmaps);
        return new Job(jobResource, new Job.JobProvider() {
            @Override
            public JobCallback startJob(JobResource jobResource, JobCallback jobCallback, JobListener jobListener) {
                TaskJobResource<ArrayMap<String, String>> tjr = (TaskJobResource<ArrayMap<String, String>>) jobResource;
                MemoryJobCallbackAbstract memoryJobCallback = null;
                ArrayMap<String, String> maps = tjr.get();
                ArrayMap<String, String> map = CreateArrayMap.initUploadTokenFromString(maps.get("name"));
                BaseResult<ArrayMap<String, String>> baseResult = HttpUtil.getInstance().requestNomal(1024, map, false, true);
                if (baseResult.isSu()) {
                    ArrayMap<String, String> resultRe = baseResult.getRe();
                    memoryJobCallback = new MemoryJobCallbackAbstract();
                    jobListener.startManager(memoryJobCallback);
                    // The upload key and token come from the reply map; passing null options means
                    // no progress handler and no cancellation signal for this upload.
                    TaskManager.getInstance().getUploadManager().put(maps.get("name"), resultRe.get("key"), resultRe.get("token"), new UserHeadUpCompletionHandler(maps.get("name"), memoryJobCallback), null);
                } else {
                    // A failed token request ends the job with a null result and startJob returns
                    // null.
                    jobCallback.finish(null);
                }
                return memoryJobCallback;
            }

            @Override
            public void onException(JobResource jobResource, JobCallback jobCallback) {
                jobCallback.finish(null);
            }
        });
    }

    public static Job createDownJob(final String tleid, final String time) {
        UploadRealm tUploadRealm = UploadProgressManager.getInstange().getNextUploadRealm(true, false);
        JobResource jobResource = new TaskJobResource<>(tUploadRealm);
        return new Job(jobResource, new Job.JobProvider() {
            @Override
            public JobCallback startJob(JobResource jobResource, JobCallback jobCallback, JobListener jobListener) {
                UploadRealm uploadRealm = (UploadRealm) jobResource.get();
                // The record is marked DOING with the flag true before the request starts.
                UploadProgressManager.getInstange().modifyUploadStatus(UploadProgressManager.DOING, uploadRealm.getKey(), true);
                DownHandler downHandler = new DownHandler(uploadRealm);

                MemoryJobCallbackAbstract memoryJobCallback = new MemoryJobCallbackAbstract();
                jobListener.startManager(memoryJobCallback);
                downHandler.setMemoryJobCallback(memoryJobCallback);

                // The same DownHandler is passed in both argument slots, since it implements both
                // OkHttp Callback and Interceptor.
                Call call = HttpUtil.getInstance().downLoadFile(uploadRealm.getFilename(), downHandler, downHandler);
                // Keeping the call lets cancel() on the callback cancel the running HTTP request.
                memoryJobCallback.setCall(call);
                return memoryJobCallback;
            }

            @Override
            public void onException(JobResource jobResource, JobCallback jobCallback) {
                // Unlike the upload jobs, an exception here finishes with the same resource rather
                // than the next record.
                jobCallback.finish(jobResource);
            }
        });
    }
}
