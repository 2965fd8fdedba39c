/*
 * Finishes one timeline upload once the upload SDK reports completion. On success it deletes the
 * uploaded file, marks the record done and reports the file's hash and size through request 1011.
 * The reply to that request sets progress to 3 and updates the photo list. On cancellation or a
 * broken network the record goes back to WAITING; any other failure marks it as an error.
 * setMemoryJobCallback must be called before the upload starts, because complete always ends by
 * finishing that callback with the next queued record or null.
 */
package com.renterio.memory.taskHandler;

import androidx.collection.ArrayMap;
import android.util.Log;

import com.calrinia.common.library.data.BaseResult;
import com.calrinia.common.library.data.Result;
import com.renterio.memory.eventBusData.ProgressDataEvent;
import com.renterio.memory.httputil.UpdownSynEventDataUtil;
import com.renterio.memory.manager.ApplicationManager;
import com.renterio.memory.manager.UploadPhotoManager;
import com.renterio.memory.manager.UploadProgressManager;
import com.renterio.memory.myrealm.UploadRealm;
import com.renterio.memory.task.MemoryJobCallbackAbstract;
import com.renterio.memory.task.TaskJobResource;
import com.renterio.memory.tool.CreateArrayMap;
import com.renterio.memory.tool.EventBusUtil;
import com.renterio.memory.tool.FileHelper;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;

import java.io.File;

import org.json.JSONObject;

public class TimeLineUpCompletionHandler implements UpCompletionHandler {

    private UploadRealm uploadRealm;
    private UploadProgressManager manager;
    private MemoryJobCallbackAbstract memoryJobCallback;

    public TimeLineUpCompletionHandler(UploadRealm uploadRealm) {
        this.uploadRealm = uploadRealm;
        manager = UploadProgressManager.getInstange();
    }

    public void setMemoryJobCallback(MemoryJobCallbackAbstract memoryJobCallback) {
        this.memoryJobCallback = memoryJobCallback;
    }

    @Override
    public void complete(String key, ResponseInfo info, JSONObject response) {

        // The next record is fetched before the current record's status changes.
        UploadRealm uLocalRealm = manager.getNextUploadRealm(false, true);
        if (info.isOK()) {
            // info.path is the file that was uploaded, which is the cache copy JobFactory passes
            // to put, so deleting it leaves the original file alone.
            File file = new File(info.path);
            if (file.exists())
                FileHelper.deleteFile(info.path);

            manager.uploadSuStatus(uploadRealm.getTleid(), uploadRealm.getKey(), uploadRealm.getCreateTime(), true);
            uploadStatusToWeb(response, uploadRealm);

        } else {

            // Both the current record and the fetched next one go back to WAITING, and the next is
            // dropped so the job finishes with null; the event's false flag marks it as an upload.
            if (info.isCancelled() || info.isNetworkBroken()) {

                manager.modifyUploadStatus(UploadProgressManager.WAITING, uploadRealm.getKey(), false);
                if (uLocalRealm != null) {
                    manager.modifyUploadStatus(UploadProgressManager.WAITING, uLocalRealm.getKey(), false);
                }
                uLocalRealm = null;

                EventBusUtil.postEvent(new ProgressDataEvent(uploadRealm.getTleid(), uploadRealm.getKey(), UploadProgressManager.FAIL, uploadRealm.getCreateTime(), false));

            } else {
                // The third argument is true only when the status code is -6.
                manager.errorStatusWithFilePath(uploadRealm.getName(), uploadRealm.getCreateTime(), info.statusCode == -6);
            }
        }

        if (uLocalRealm == null) {
            memoryJobCallback.finish(null);
        } else {
            memoryJobCallback.finish(new TaskJobResource(uLocalRealm));
        }
    }

    private void uploadStatusToWeb(JSONObject response, final UploadRealm tUploadRealm) {
        // The listener for request 1011 is set up before getData sends that request below.
        UpdownSynEventDataUtil.createSystemUtil(tUploadRealm, new UpdownSynEventDataUtil.resultDataListener() {
            @Override
            public void result(BaseResult result, UploadRealm uploadRealm) {
                if (result.isSu()) {
                    // On success the progress value is set to 3 and the reply's attid entry is
                    // marked with "2" in the photo list.
                    manager.refreshProgress(uploadRealm.getTleid(), uploadRealm.getCreateTime(), uploadRealm.getKey(), 3, false);
                    Result<ArrayMap<String, String>> result1 = (Result) result;
                    UploadPhotoManager.getInstance().updatePhotoList(result1.getRe().get("attid"), "2");

                } else {
                    manager.errorStatusWithFilePath(uploadRealm.getName(), uploadRealm.getCreateTime(), false);
                }
            }
        }, 1011);

        try {
            // hash and size come from the SDK's JSON response; if either is missing, the exception
            // is logged and the status is never reported.
            ArrayMap<String, String> uPloadMap = CreateArrayMap.initAddEventPhotoStatus(tUploadRealm.getKey(), response.getString("hash"), tUploadRealm.isVideo(), response.getString("size"));
            ApplicationManager.getInstants().getData(1011, uPloadMap, false);
        } catch (Exception e) {
            Log.e(getClass().getName(), e.getMessage() );
        }

    }


}
