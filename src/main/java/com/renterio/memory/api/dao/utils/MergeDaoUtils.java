/*
 * Reconciles local media with the cloud album once three readiness flags are set: each setter
 * stores its flag and calls checkMergeCloudData, which starts a background merge only when the
 * native picture, native video and cloud album flags are all true. The merge task compares each
 * local item's name with the distinct cloud names from CADaoUtils and records the result through
 * NativeDaoUtils. When it finishes on the main thread, it sets the merge flags, sends an event and
 * starts a second task that rebuilds the folder summary table through NCFolderDaoUtils. Both tasks
 * run on ThreadPoolManager's executor.
 */
package com.renterio.memory.api.dao.utils;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.renterio.memory.api.dao.data.NCFolderInfo;
import com.renterio.memory.api.dao.data.NativeInfo;
import com.renterio.memory.api.data.ImgInfo;
import com.renterio.memory.api.utils.store.BackupsStore;
import com.renterio.memory.manager.ThreadPoolManager;
import com.renterio.memory.utils.EmojiUtils;
import com.frame.library.rxnet.utils.Logger;
import com.frame.library.utils.EventUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 合并本地和云端数据
 */
public class MergeDaoUtils {

    private static MergeDaoUtils daoUtils = null;
    private Logger logger = new Logger(this);

    /**
     * Readiness flags set by the setters below; a merge runs only when all three are true.
     */
    private boolean mergeNativePic = false;
    private boolean mergeNativeVideo = false;
    private boolean mergeCloudAlbum = false;
    /**
     * Becomes true once a merge task completes; nothing here sets it back to false.
     */
    private boolean isMergeFlag = false;

    public static MergeDaoUtils getInstance() {
        if (daoUtils == null) {
            daoUtils = new MergeDaoUtils();
        }
        return daoUtils;
    }

    /**
     * Synchronized, so the flag check and the task start happen under the instance lock; while all
     * three flags stay true, each further setter call starts another merge.
     */
    public synchronized void checkMergeCloudData() {
        if (!mergeNativePic || !mergeNativeVideo || !mergeCloudAlbum) return;

        // The empty List array fills AsyncTask's varargs parameter, and neither task reads its
        // params.
        new AsyncMergeTask().executeOnExecutor(ThreadPoolManager.getInstance().getExecutor(), new List[0]);
    }

    public void formatNCFolderData() {
        new AsyncFormatNCFolderTask().executeOnExecutor(ThreadPoolManager.getInstance().getExecutor(), new List[0]);
    }

    /**
     * 按文件名标记本地数据是否已在云端，结束后标记合并完成
     */
    private class AsyncMergeTask extends AsyncTask<List<String>, Boolean, List<ImgInfo>> {

        @Override
        protected List<ImgInfo> doInBackground(List<String>... params) {

            List<ImgInfo> mergeList = new ArrayList<>();

            try {
                //获取本地图片视频数据
                List<ImgInfo> nativeTransImgList = NativeDaoUtils.getInstance().getNativeTransImgList();
                //云相册数据
                Set<String> cloudNames = CADaoUtils.getInstance().queryCANameList();
                // The EmojiUtils.getString form of each local name is checked against the cloud
                // names; every local item gets its flag written, true or false, so earlier values
                // are overwritten.
                for (ImgInfo nativeItem : nativeTransImgList) {
                    if (cloudNames.contains(EmojiUtils.getString(nativeItem.getName()))) {
                        NativeDaoUtils.getInstance().updateCloudFlag(nativeItem, true);
                    } else {
                        NativeDaoUtils.getInstance().updateCloudFlag(nativeItem, false);
                    }
                }
                // Set here and again in onPostExecute; onPostExecute runs even when this block
                // caught an exception, so the flags end up true either way.
                isMergeFlag = true;
                BackupsStore.getInstance().setMergeOverall(true);
            } catch (Exception e) {
                logger.w(e);
            }

            // Always empty, and the result is not used.
            return mergeList;
        }

        @Override
        protected void onPostExecute(List<ImgInfo> mergeList) {
            super.onPostExecute(mergeList);
            isMergeFlag = true;
            BackupsStore.getInstance().setMergeOverall(true);
            // Runs on the main thread after doInBackground; the event goes out before the folder
            // rebuild is queued, so listeners may receive it before the folder data changes.
            EventUtils.getInstances().sendEvent(100017);
            //数据合并以后整理当前文件夹数据
            formatNCFolderData();
        }
    }

    private class AsyncFormatNCFolderTask extends AsyncTask<List<String>, Boolean, List<ImgInfo>> {

        @Override
        protected List<ImgInfo> doInBackground(List<String>... params) {
            try {
                // Groups the items from getNativeNCCloudList by directory name and counts them,
                // skipping items with an empty directory name.
                List<NativeInfo> nativeNCCloudList = NativeDaoUtils.getInstance().getNativeNCCloudList();
                Map<String, NCFolderInfo> map = new HashMap<>();
                for (NativeInfo info : nativeNCCloudList) {
                    if (!TextUtils.isEmpty(info.getDirname())) {
                        if (map.containsKey(info.getDirname())) {
                            logger.i("containsKey -- > " + info.getDirname());
                            // For an existing entry the count rises by one, and the remove and put
                            // store the same object again under the same key.
                            NCFolderInfo ncFolderInfo = map.get(info.getDirname());
                            ncFolderInfo.setFileSize(ncFolderInfo.getFileSize() + 1);
                            map.remove(info.getDirname());
                            map.put(info.getDirname(), ncFolderInfo);
                        } else {
                            logger.i("no containsKey -- > " + info.getDirname());
                            NCFolderInfo ncFolderInfo = new NCFolderInfo();
                            ncFolderInfo.setFolder(info.getDirname());
                            // The first item seen in a directory supplies the folder path; for
                            // example, three items in A and one in B give A with size 3 and B with
                            // size 1.
                            ncFolderInfo.setPath(info.getImagePath());
                            ncFolderInfo.setFileSize(1);
                            map.put(info.getDirname(), ncFolderInfo);
                        }
                    }
                }

                logger.i("map size  -- > " + map.size());

                List<NCFolderInfo> ncFolderInfos = new ArrayList<>();
                for (Map.Entry<String, NCFolderInfo> item : map.entrySet()) {
                    ncFolderInfos.add(item.getValue());
                }

                // Replaces the whole folder table, but when no folders were found saveNCFolderData
                // returns early and the previous rows stay.
                NCFolderDaoUtils.getInstance().saveNCFolderData(ncFolderInfos);

            } catch (Exception e) {
                logger.w(e);
            }
            // Returns null, and onPostExecute does nothing with it.
            return null;
        }

        @Override
        protected void onPostExecute(List<ImgInfo> mergeList) {
            super.onPostExecute(mergeList);
        }
    }

    public boolean isMergeNativePic() {
        return mergeNativePic;
    }

    public void setMergeNativePic(boolean mergeNativePic) {
        this.mergeNativePic = mergeNativePic;
        checkMergeCloudData();
    }

    public boolean isMergeNativeVideo() {
        return mergeNativeVideo;
    }

    public void setMergeNativeVideo(boolean mergeNativeVideo) {
        this.mergeNativeVideo = mergeNativeVideo;
        checkMergeCloudData();
    }

    public boolean isMergeCloudAlbum() {
        return mergeCloudAlbum;
    }

    public void setMergeCloudAlbum(boolean mergeCloudAlbum) {
        this.mergeCloudAlbum = mergeCloudAlbum;
        checkMergeCloudData();
    }

    public boolean isMergeFlag() {
        return isMergeFlag;
    }
}
