/*
 * Keeps the upload and download queue as UploadRealm records in the default Realm database. Each
 * record carries an isDown flag for direction and a state of WAITING, DOING, SUCCEED or FAIL. Most
 * methods open their own Realm instance, query or change records inside a transaction, close it,
 * and return detached copies or plain counts. A task is typically added in WAITING, taken by
 * getNextUploadRealm which marks it DOING, updated by refreshProgress, and ended by uploadSuStatus
 * or an errorStatus method. pauseTaskRealm and refreshUploadState put unfinished work back to
 * WAITING, and changes are announced through ProgressDataEvent posts.
 */
package com.renterio.memory.manager;

import android.os.Looper;

import com.calrinia.common.networklib.NetWorkManager;
import com.renterio.memory.eventBusData.ProgressDataEvent;
import com.renterio.memory.myrealm.UploadRealm;
import com.renterio.memory.tool.CreateArrayMap;
import com.renterio.memory.tool.EventBusUtil;

import de.greenrobot.event.EventBus;

import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

//负责上传下载进度
public class UploadProgressManager {
    /**
     * These codes are written to and compared against the "state" field; START is never stored by
     * this class and only appears as a signal in the events posted by reTry.
     */
    public final static int WAITING = 1;
    public final static int DOING = 2;
    public final static int SUCCEED = 3;
    public final static int FAIL = 4;
    public final static int START = 5;
    public final static int PROGRESS_REFRESH_TIME = 1000;

    /**
     * volatile is needed for the double-checked locking below, so that another thread never sees a
     * half-built instance.
     */
    private static volatile UploadProgressManager instange = null;

    private UploadProgressManager() {
    }

    /**
     * The first call only creates the singleton. Later calls made off the main thread refresh the
     * default Realm before returning, so that thread's following queries see commits made by other
     * threads.
     */
    public static UploadProgressManager getInstange() {
        if (instange == null) {
            synchronized (UploadProgressManager.class) {
                if (instange == null) {
                    instange = new UploadProgressManager();
                }
            }
        } else {
            //不是主线程
            if (Looper.myLooper() != Looper.getMainLooper()) {
                Realm realm = Realm.getDefaultInstance();
                realm.refresh();//刷新之后才能看到新数据
                realm.close();
            }
        }
        return instange;
    }

    //重试操作
    public void reTry() {
        // 0 selects records of both directions. Each unfinished record becomes WAITING, or FAIL if
        // it is an upload whose local file is gone.
        refreshUploadState(0);//把所有的未完成改成wait
        // getUploadNum counts every record, finished ones included, so this runs whenever either
        // queue holds anything at all.
        if (getUploadNum(false) != 0 || getUploadNum(true) != 0) {
            // Workers are restarted only on Wi-Fi, but the START events below are posted either
            // way so listeners can refresh.
            if (NetWorkManager.isWifi(ApplicationManager.getApplication())) {
                TaskManager.getInstance().reTry(false);
                TaskManager.getInstance().reTry(true);
            }
            // Empty tleid and key with createTime 0 make the event refer to the whole direction
            // rather than one task; START sits where refreshProgress passes a progress fraction.
            EventBusUtil.postEvent(new ProgressDataEvent("", "", START, 0, false));
            EventBusUtil.postEvent(new ProgressDataEvent("", "", START, 0, true));
        }
    }

    //添加到realm数据池
    void addProgressTaskWithTime(List<UploadRealm> list) {
        // The given unmanaged objects are copied into the database in one transaction; the
        // caller's list stays unmanaged and the managed copies are not returned.
        Realm tRealm = Realm.getDefaultInstance();
        tRealm.beginTransaction();
        tRealm.copyToRealm(list);
        tRealm.commitTransaction();
        tRealm.close();
    }

    //是否开始正在进行上传下载的操作
    public boolean isDoing(boolean isDown) {
        Realm realm = Realm.getDefaultInstance();
        boolean isDoing = realm.where(UploadRealm.class).
                equalTo("isDown", isDown).equalTo("state", DOING).count() > 0 ? true : false;
        realm.close();
        return isDoing;
    }

    //是否停止上传
    public boolean isPause(boolean isDown) {
        Realm realm = Realm.getDefaultInstance();
        // The queue counts as paused only when nothing is DOING and at least one task is WAITING.
        // For example, 0 doing and 3 waiting gives true, while an empty queue gives false.
        boolean isNotDoing = realm.where(UploadRealm.class).
                equalTo("isDown", isDown).equalTo("state", DOING).count() == 0 ? true : false;
        boolean isWaiting = realm.where(UploadRealm.class).
                equalTo("isDown", isDown).equalTo("state", WAITING).count() > 0 ? true : false;
        realm.close();
        return (isNotDoing && isWaiting) ? true : false;
    }

    //是否全部上传结束
    public boolean isFinish(boolean isDown) {
        Realm realm = Realm.getDefaultInstance();
        // Compares the SUCCEED count with the total for the direction. A single FAIL or WAITING
        // record makes it false, and with no records both counts are 0, so it returns true.
        boolean isFinish = (realm.where(UploadRealm.class).
                equalTo("isDown", isDown).equalTo("state", SUCCEED).count()
                == realm.where(UploadRealm.class).
                equalTo("isDown", isDown).count()) ? true : false;
        realm.close();
        return isFinish;
    }

    //是否含有需要上传的图片视频
    public boolean isHaveUploadFromEvent(String tleid) {
        Realm realm = Realm.getDefaultInstance();
        boolean isHaveUpload = false;
        // Any upload for this tleid that is not SUCCEED counts, including FAIL records.
        if (realm.where(UploadRealm.class).equalTo("tleid", tleid).
                equalTo("isDown", false).notEqualTo("state", SUCCEED).count() > 0)
            isHaveUpload = true;
        realm.close();
        return isHaveUpload;
    }

    //正在上传下载的个数
    public long getUploadingNum(boolean isDown, boolean isVideo) {
        Realm realm = Realm.getDefaultInstance();
        // Counts every unfinished record of one media type, so FAIL records are included along
        // with WAITING and DOING.
        long num = realm.where(UploadRealm.class).
                equalTo("isDown", isDown).notEqualTo("state", SUCCEED).
                equalTo("isVideo", isVideo).count();
        realm.close();
        return num;
    }

    public long getUploadNum(boolean isDown) {
        Realm realm = Realm.getDefaultInstance();
        long num = realm.where(UploadRealm.class).
                equalTo("isDown", isDown).count();
        realm.close();
        return num;
    }

    public List<UploadRealm> getUploads(boolean isDown) {
        Realm realm = Realm.getDefaultInstance();
        List<UploadRealm> realmArrayList = new ArrayList<>();
        // Newest first. The results are copied out because managed objects cannot be used after
        // close.
        RealmResults<UploadRealm> realmResult = realm.where(UploadRealm.class).
                equalTo("isDown", isDown).findAll().
                sort("createTime", Sort.DESCENDING);
        if (realmResult == null) {
            realm.close();
            return realmArrayList;
        }
        realmArrayList = realm.copyFromRealm(realmResult);
        realm.close();
        return realmArrayList;
    }

    /**
     * Returns live managed results bound to the caller's Realm, which must stay open and be used
     * on the same thread while they are read.
     */
    public RealmResults<UploadRealm> getUploads(Realm realm, boolean isDown) {
        RealmResults<UploadRealm> realmResult = realm.where(UploadRealm.class).
                equalTo("isDown", isDown).findAll().
                sort("createTime", Sort.DESCENDING);
        return realmResult;
    }

    /**
     * 更新某个task的进度
     *
     * @param tlid
     * @param createTime
     * @param key
     * @param schedule
     */
    public void refreshProgress(String tlid, long createTime, String key, double schedule, boolean isDown) {
        // The task is identified by the combination of tleid, createTime and key.
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        UploadRealm data = realm.where(UploadRealm.class)
                .equalTo("tleid", tlid).
                        equalTo("createTime", createTime).equalTo("key", key).findFirst();
        if (data != null) {
            data.setProgress(schedule);
            // Only an exact value of 1 completes the task. A finished download is then deleted
            // outright, while a finished upload stays as SUCCEED; the object must not be touched
            // after deleteFromRealm.
            if (schedule == 1) {
                data.setState(SUCCEED);
                if (data.isDown())
                    data.deleteFromRealm();
            }
        }
        realm.commitTransaction();
        realm.close();
        // Posted even when no record matched, carrying the progress fraction as received.
        EventBusUtil.postEvent(new ProgressDataEvent(tlid, key, schedule, createTime, isDown));
    }

    //错误状态,上传
    public void errorStatusWithFilePath(String name, long createTime, boolean isDelFile) {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        // Upload records are matched by local file path and createTime.
        UploadRealm data = realm.where(UploadRealm.class).
                equalTo("createTime", createTime).equalTo("isDown", false).
                equalTo("name", name).
                findFirst();
        if (data != null) {
            data.setState(FAIL);
            // When the file is treated as deleted, isNotHaveLocal lets removeUploads purge the
            // record later, and progress is set to 1.0.
            if (isDelFile) {
                data.setIsNotHaveLocal(true);
                data.setState(FAIL);
                data.setProgress(1.0);
                //上传失败
                int photo = 0;
                int video = 0;
                if (data.isVideo())
                    video++;
                else
                    photo++;
                long size = data.getFilesize();
                ApplicationManager.getInstants().getData(1060, CreateArrayMap.delPhoto(photo + "", size + "", video + "", 1), false);
            }
        }
        realm.commitTransaction();
        realm.close();
    }

    //错误状态,下载
    public void errorStatusWithKey(String key, long createTime, boolean isDelFile) {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        // Download records are matched by key and createTime.
        UploadRealm data = realm.where(UploadRealm.class).
                equalTo("createTime", createTime).equalTo("isDown", true).
                equalTo("key", key).
                findFirst();
        if (data != null) {
            data.setState(FAIL);
            if (isDelFile) {
                int photo = 0;
                int video = 0;
                if (data.isVideo())
                    video++;
                else
                    photo++;
                long size = data.getFilesize();
                ApplicationManager.getInstants().getData(1060, CreateArrayMap.delPhoto(photo + "", size + "", video + "", 2), false);
            }
        }
        realm.commitTransaction();
        realm.close();
    }


    //更新上传状态的
    public void uploadSuStatus(String tlid, String key, long createTime, boolean isDown) {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        // Marks the matched task SUCCEED and committed. The SUCCEED event is posted even if
        // nothing matched.
        UploadRealm data = realm.where(UploadRealm.class)
                .equalTo("tleid", tlid).
                        equalTo("createTime", createTime).equalTo("key", key).findFirst();
        if (data != null) {
            data.setState(SUCCEED);
            data.setIsCommit();
        }
        realm.commitTransaction();
        realm.close();
        EventBusUtil.postEvent(new ProgressDataEvent(tlid, key, SUCCEED, createTime, isDown));
    }

    /**
     * Picks the oldest WAITING task (ascending createTime), so work runs first-in first-out even
     * though the listing methods sort newest first. With isStart false this only peeks.
     */
    public UploadRealm getNextUploadRealm(boolean isDown, boolean isStart) {
        Realm realm = Realm.getDefaultInstance();
        RealmResults<UploadRealm> list = realm.where(UploadRealm.class).
                equalTo("isDown", isDown).equalTo("state", WAITING).findAll().
                sort("createTime", Sort.ASCENDING);
        if (list.size() == 0) {
            realm.close();
            return null;
        }
        UploadRealm realmUploadRealm = list.first();
        // The state is switched to DOING before the copy is taken, so the returned copy already
        // shows DOING and later calls do not pick the same task again.
        if (isStart) {
            realm.beginTransaction();
            realmUploadRealm.setState(DOING);
            realm.commitTransaction();
        }
        UploadRealm uploadRealm = realm.copyFromRealm(realmUploadRealm);
        realm.close();
        return uploadRealm;
    }


    //初始化时，重置状态，把所有未完成的状态变为 WAITING
    void refreshUploadState(int downState) {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        RealmResults<UploadRealm> results;
        if (downState == 0) {
            results = realm.where(UploadRealm.class).
                    notEqualTo("state", SUCCEED).findAll().
                    sort("createTime", Sort.DESCENDING);
        } else if (downState == 1) {
            results = realm.where(UploadRealm.class).
                    notEqualTo("state", SUCCEED).
                    equalTo("isDown", false).findAll().
                    sort("createTime", Sort.DESCENDING);
        } else {
            results = realm.where(UploadRealm.class).
                    notEqualTo("state", SUCCEED).
                    equalTo("isDown", true).findAll().
                    sort("createTime", Sort.DESCENDING);
        }
        // The loop indexes live results filtered by notEqualTo SUCCEED. That is stable here
        // because records are only set to WAITING or FAIL, and both still match the filter.
        for (int i = 0; i < results.size(); i++) {
            UploadRealm realmUploadRealm = results.get(i);
            if (realmUploadRealm != null) {
                //上传任务的本地文件不存在时标记为失败
                if (!realmUploadRealm.isDown() &&
                        !new File(realmUploadRealm.getName()).exists()) {
                    realmUploadRealm.setIsNotHaveLocal(true);//添加一个属性，标识本地没有文件
                    realmUploadRealm.setState(FAIL);
                    continue;
                }
                realmUploadRealm.setState(WAITING);
            }
        }
        realm.commitTransaction();
        realm.close();
    }


    /**
     * Pending work means WAITING plus DOING, while FAIL records are left out.
     */
    public long getDoingTaskNum(boolean isDown) {
        Realm realm = Realm.getDefaultInstance();
        long num = realm.where(UploadRealm.class).equalTo("state", WAITING).
                equalTo("isDown", isDown).count() + realm.where(UploadRealm.class).equalTo("state", DOING).
                equalTo("isDown", isDown).count();
        realm.close();
        return num;
    }

    public long getDoingNum(boolean isDown) {
        Realm realm = Realm.getDefaultInstance();
        long num = realm.where(UploadRealm.class).equalTo("state", DOING).
                equalTo("isDown", isDown).count();
        realm.close();
        return num;
    }


    /**
     * Only the first record with this key and direction is changed, to any state value the caller
     * passes. The return value tells whether such a record existed, and no event is posted.
     */
    public boolean modifyUploadStatus(int state, String key, boolean isDown) {
        Realm realm = Realm.getDefaultInstance();
        UploadRealm uploadRealm = realm.where(UploadRealm.class).equalTo("key", key).
                equalTo("isDown", isDown).findFirst();
        boolean isModify = false;
        if (uploadRealm != null)
            isModify = true;
        if (isModify) {
            realm.beginTransaction();
            uploadRealm.setState(state);
            realm.commitTransaction();
        }
        realm.close();
        return isModify;
    }

    //任务是否存在且不在进行中
    public boolean isStop(String key, boolean isDown) {
        Realm realm = Realm.getDefaultInstance();
        // True when a matching record exists whose state is not DOING; false when none exists or
        // the only matches are DOING.
        boolean isStop = realm.where(UploadRealm.class).equalTo("key", key)
                .equalTo("isDown", isDown).notEqualTo("state", DOING).
                        findFirst() == null ? false : true;
        realm.close();
        return isStop;
    }

    public boolean isSuFileName(String name, long time) {
        Realm realm = Realm.getDefaultInstance();
        // Checks whether an upload of this file path and createTime has reached SUCCEED.
        boolean isSu = realm.where(UploadRealm.class).equalTo("name", name)
                .equalTo("createTime", time).equalTo("isDown", false)
                .equalTo("state", SUCCEED).
                        findFirst() != null ? true : false;
        realm.close();
        return isSu;
    }

    public long getUploadStartTime(String key) {
        Realm realm = Realm.getDefaultInstance();
        UploadRealm uploadRealm = realm.where(UploadRealm.class).equalTo("key", key).
                findFirst();
        // -1 is returned when no record, in either direction, has this key.
        long startTime = -1;
        if (uploadRealm != null) {
            startTime = uploadRealm.getStartTime();
        }
        realm.close();
        return startTime;
    }

    //把正在进行的任务改回等待状态
    void pauseTaskRealm(boolean isDown) {
        // Moves every DOING task of the direction back to WAITING, leaving other states alone.
        Realm realm = Realm.getDefaultInstance();
        RealmResults<UploadRealm> realmResult = realm.where(UploadRealm.class)
                .equalTo("isDown", isDown).findAll();
        UploadRealm data = null;
        realm.beginTransaction();
        for (int i = 0; i < realmResult.size(); i++) {
            data = realmResult.get(i);
            if (data == null) continue;
            if (data.getState() == DOING)
                data.setState(WAITING);
        }
        realm.commitTransaction();
        // data holds the last non-null record walked, which need not be one that was DOING. A
        // single FAIL event is posted for it, none when there are no records, and it is read
        // before the Realm closes.
        if (data != null)
            EventBusUtil.postEvent(new ProgressDataEvent(data.getTleid(), data.getKey(), FAIL, data.getCreateTime(), isDown));
        realm.close();
    }


    // 获得正在进行的上传或下载的task任务
    UploadRealm getDoingUploadRealm(boolean isDown) {
        Realm realm = Realm.getDefaultInstance();
        // Only the first DOING record is returned, even if several are DOING.
        UploadRealm uploadRealm = realm.where(UploadRealm.class)
                .equalTo("isDown", isDown).equalTo("state", DOING).findFirst();
        if (uploadRealm == null) {
            realm.close();
            return null;
        }
        //为了安全从本地库把数据复制到内存
        uploadRealm = realm.copyFromRealm(uploadRealm);
        realm.close();
        return uploadRealm;
    }


    //该文件是否还有未完成的任务
    boolean isUploading(String name) {
        Realm realm = Realm.getDefaultInstance();
        // Matches the file path in either direction; any state other than SUCCEED counts as still
        // in progress.
        boolean isFind = realm.where(UploadRealm.class).equalTo("name", name).
                notEqualTo("state", SUCCEED).
                findFirst() == null ? false : true;
        realm.close();
        return isFind;
    }

    //更新任务的key、tleid和七牛类型
    public void changeUploadRealm(String name, long createTime, String key, String tleid, String qiniuType) {
        Realm realm = Realm.getDefaultInstance();
        // The record found by file path and createTime gets the server key, tleid and qiniu type
        // set in one transaction.
        UploadRealm uploadRealm = realm.where(UploadRealm.class).equalTo("name", name)
                .equalTo("createTime", createTime)
                .findFirst();
        if (uploadRealm != null) {
            realm.beginTransaction();
            uploadRealm.setKey(key);
            uploadRealm.setTleid(tleid);
            uploadRealm.setQiniu_type(qiniuType);
            realm.commitTransaction();
            // The copy is made before close, because the managed object becomes unusable
            // afterwards. It is posted on the default EventBus as a bare UploadRealm rather than a
            // ProgressDataEvent.
            UploadRealm uploadRealm1 = realm.copyFromRealm(uploadRealm);//需要再返回出去
            realm.close();
            EventBus.getDefault().post(uploadRealm1);
        } else {
            realm.close();
        }
    }

    // 获取正在上传或者下载的文件剩余大小
    public float getUploadRealmSizes(boolean isDown) {
        UploadRealm uploadRealm = getDoingUploadRealm(isDown);
        // Remaining bytes equal (1 - progress) times file size. For example, progress 0.25 on a
        // 4000-byte file gives 3000, and the result is 0 when nothing is DOING.
        return uploadRealm == null ? 0 : (float) (1 - uploadRealm.getProgress()) * uploadRealm.getFilesize();
    }

    //清空本地库中标有本地文件不存在的
    public void removeUploads() {
        Realm realm = Realm.getDefaultInstance();
        // Deletes only FAIL records with isNotHaveLocal set, as marked by refreshUploadState and
        // errorStatusWithFilePath.
        RealmResults<UploadRealm> realmResult = realm.
                where(UploadRealm.class).equalTo("state", FAIL).
                equalTo("isNotHaveLocal", true).findAll();
        realm.beginTransaction();
        realmResult.deleteAllFromRealm();
        realm.commitTransaction();
        realm.close();
    }

    public void removeAllProgressTask() {
        Realm mRealm = Realm.getDefaultInstance();
        mRealm.beginTransaction();
        // Clears every record in both directions, whatever its state.
        mRealm.delete(UploadRealm.class);
        mRealm.commitTransaction();
        mRealm.close();
    }

    /**
     * Entries in list are keys for downloads and file paths for uploads. Matching WAITING records
     * are deleted, and the method returns the entries that match records in any other state, which
     * are kept.
     */
    public List<String> delUploads(List<String> list) {
        Realm realm = Realm.getDefaultInstance();
        RealmResults<UploadRealm> realmResult = realm.
                where(UploadRealm.class).equalTo("state", WAITING).findAll();
        realm.beginTransaction();
        List<UploadRealm> tList = new ArrayList<>();
        List<String> reList = new ArrayList<>();
        for (int i = 0; i < realmResult.size(); i++) {
            UploadRealm uploadRealm = realmResult.get(i);
            if (uploadRealm != null) {
                if (uploadRealm.isDown()) {
                    if (list.contains(uploadRealm.getKey())) {
                        tList.add(uploadRealm);
                    }
                } else {
                    if (list.contains(uploadRealm.getName())) {
                        tList.add(uploadRealm);
                    }
                }
            }
        }
        // Matches are collected first and deleted afterwards, because deleting while walking the
        // live results would shift later indexes.
        for (int i = 0; i < tList.size(); i++)
            tList.get(i).deleteFromRealm();
        realm.commitTransaction();
        // Runs after the commit, so only records left in non-WAITING states are checked. An entry
        // can appear more than once if several records share it.
        realmResult = realm.where(UploadRealm.class).notEqualTo("state", WAITING)
                .findAll();
        for (int i = 0; i < realmResult.size(); i++) {

            UploadRealm uploadRealm = realmResult.get(i);

            if (uploadRealm != null) {
                if (uploadRealm.isDown()) {
                    if (list.contains(uploadRealm.getKey())) {
                        reList.add(uploadRealm.getKey());
                    }
                } else {
                    if (list.contains(uploadRealm.getName())) {
                        reList.add(uploadRealm.getName());
                    }
                }
            }
        }
        realm.close();
        return reList;
    }

    /**
     * Matches by name only, in both directions. SUCCEED records are deleted, and names still
     * attached to unfinished records are returned.
     */
    public List<String> delProgress(List<String> list) {
        List<String> res = new ArrayList<>();
        Realm realm = Realm.getDefaultInstance();
        RealmResults<UploadRealm> realmResult = realm.where(UploadRealm.class).equalTo("state", SUCCEED)
                .findAll();
        realm.beginTransaction();
        List<UploadRealm> delList = new ArrayList<>();
        for (int i = 0; i < realmResult.size(); i++) {
            UploadRealm uploadRealm = realmResult.get(i);
            if (uploadRealm != null && list.contains(uploadRealm.getName())) {
                delList.add(uploadRealm);
            }
        }
        for (int i = 0; i < delList.size(); i++)
            delList.get(i).deleteFromRealm();
        realm.commitTransaction();
        realmResult = realm.where(UploadRealm.class).notEqualTo("state", SUCCEED)
                .findAll();
        for (int i = 0; i < realmResult.size(); i++) {

            UploadRealm uploadRealm = realmResult.get(i);

            if (uploadRealm != null && list.contains(uploadRealm.getName())) {
                res.add(uploadRealm.getName());
            }
        }
        realm.close();
        return res;
    }

    public void delTimeLine(String tleid) {
        Realm realm = Realm.getDefaultInstance();
        // Removes every upload record of this tleid in any state, including DOING, while downloads
        // with the same tleid are kept.
        RealmResults<UploadRealm> realmResult = realm.
                where(UploadRealm.class).equalTo("isDown", false)
                .equalTo("tleid", tleid).findAll();
        realm.beginTransaction();
        realmResult.deleteAllFromRealm();
        realm.commitTransaction();
        realm.close();
    }

    // 获取所有待上传或者待下载的数据
    public List<UploadRealm> getWaitIngUploads(boolean isDown) {
        Realm realm = Realm.getDefaultInstance();
        // Newest first, returned as detached copies that stay valid after close.
        RealmResults<UploadRealm> realmResult = realm.where(UploadRealm.class)
                .equalTo("isDown", isDown).equalTo("state", WAITING).findAll().sort("createTime", Sort.DESCENDING);
        List<UploadRealm> uploadRealms = realm.copyFromRealm(realmResult);
        realm.close();
        return uploadRealms;
    }

    // 获取所有待上传
    public List<UploadRealm> getNotWaitIngUploads() {
        Realm realm = Realm.getDefaultInstance();
        // Returns the WAITING uploads, newest first, giving the same result as
        // getWaitIngUploads(false).
        RealmResults<UploadRealm> realmResult = realm.where(UploadRealm.class)
                .equalTo("isDown", false).equalTo("state", WAITING).findAll().sort("createTime", Sort.DESCENDING);
        List<UploadRealm> uploadRealms = realm.copyFromRealm(realmResult);
        realm.close();
        return uploadRealms;
    }
}
