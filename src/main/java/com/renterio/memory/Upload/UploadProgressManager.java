/*
 * Stores the state of time line upload and download batches in Realm and passes progress and state
 * changes on to registered listeners and the event bus. Each batch is one TaskRealm keyed by time
 * line id plus a createTime string. It owns UploadRealm rows keyed by the same id, that createTime
 * as a long and a per-item key, and each item moves between WAITTING, DOING, SUCCEED and FAIL.
 * Transfer code reports through refreshProgress and uploadProgressStatus; when a success report
 * finds the batch's average progress at 1, the server is told the photo and video counts and the
 * batch is removed, with its guide time kept so guide queries can still answer finished. check()
 * matches stored batches to the network state, restarting waiting work on Wi-Fi and failing
 * unfinished items without it. The shared mRealm belongs to the thread that first builds the
 * singleton, while most other methods open and close a default instance per call.
 */
package com.renterio.memory.Upload;

import android.app.Activity;
import android.content.SharedPreferences;
import android.util.Log;

import com.renterio.framework.model.HttpUtil;
import com.renterio.memory.EventBusData.ProgressDataEvent;
import com.renterio.memory.Media.MediaManager;
import com.renterio.memory.adapter.ProgressAdapter;
import com.renterio.memory.data.Result;
import com.renterio.memory.data.UploadResult;
import com.renterio.memory.fragment.TimeLineFragment;
import com.renterio.memory.helper.TopicUploadHelper;
import com.renterio.memory.myrealm.TaskRealm;
import com.renterio.memory.myrealm.UploadRealm;
import com.renterio.memory.task.DownLoadManager;
import com.renterio.memory.task.UpLoadManager;
import com.renterio.memory.ui.MainActivity;
import com.renterio.memory.ui.MemoryApplication;
import com.renterio.memory.util.CreateArrayMap;
import com.renterio.memory.util.SystemUtil;
import com.renterio.memory.tool.ToolUtil;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmResults;
import io.rong.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 上传/下载进度管理
 * 时间轴模块
 */
public class UploadProgressManager {

    /**
     * Item states. The class itself sets only WAITTING, DOING, SUCCEED and FAIL on rows, except
     * for whatever value modifyUploadStatus is given; RemoveTask goes to listeners and events to
     * report that a batch was dropped.
     */
    public static int WAITTING = 1;
    public static int DOING = 2;
    public static int SUCCEED = 3;
    public static int FAIL = 4;
    public static int RemoveTask = 5;
    /**
     * Volatile so that the double-checked locking in getInstange never hands out a partly built
     * instance.
     */
    private static volatile UploadProgressManager instange = null;
    private MemoryApplication application;
    //更新UI 的监听
    private List<RefreshProgressListener> refreshProgressListeners;
    /**
     * Opened in the constructor. A Realm instance may only be used on the thread that opened it,
     * so every method that touches mRealm, or an object it returns, must run on that thread.
     */
    private Realm mRealm;
    /**
     * Guide times of batches removed by a completed success report; lets isInGuideSu and
     * getGuideProgress report them as finished after their rows are gone, until removeSuGuideTime
     * clears the list.
     */
    private List<String> guideSuList;

    /**
     * Private, so getInstange is the only way to get an instance.
     */
    private UploadProgressManager(MemoryApplication application) {
        this.application = application;
        this.refreshProgressListeners = new ArrayList<>();
        this.mRealm = Realm.getDefaultInstance();
        this.guideSuList = new ArrayList<>();
    }

    /**
     * Matches stored batches to the current network at start-up; the Wi-Fi branches also queue the
     * topic images returned by TopicUploadHelper.
     */
    public void check() {
        if (getTaskDataList() == 0) {//进度列表没有任务的
            //No task here
            if (SystemUtil.isWifi(application)) {
                TopicUploadHelper helper = new TopicUploadHelper();
                List<String> tleids = helper.queryImages();
                UpLoadManager.getInstance(application).addTopicUpLoad(tleids);
            }
        } else {
            if (SystemUtil.isWifi(application)) {
                //Have task here but reset task first
                List<String> tleids = null;
                // Before anything restarts, every unfinished item returns to WAITTING and every
                // task to not started, so getNextWattingTask can find them again.
                mRealm.beginTransaction();
                //设置重新置为等待
                RealmResults<UploadRealm> re = mRealm.where(UploadRealm.class).notEqualTo("state", SUCCEED).findAll();
                for (int i = 0; i < re.size(); i++) {
                    re.get(i).setState(WAITTING);
                }
                RealmResults<TaskRealm> re1 = mRealm.where(TaskRealm.class).findAll();
                for (int i = 0; i < re1.size(); i++) {
                    re1.get(i).setStart(false);
                }
                mRealm.commitTransaction();
                // Restarts at most one waiting upload batch and one waiting download batch; both
                // are detached copies from getNextWattingTask.
                TaskRealm taskRealm = getNextWattingTask(false);
                if (taskRealm != null) {
                    UpLoadManager.getInstance(application).reTryPhotoUpLoad(taskRealm);
                }
                TaskRealm taskRealm1 = getNextWattingTask(true);
                if (taskRealm1 != null) {
                    DownLoadManager.getInstance(application).reTryPhotoDown(taskRealm1);
                }
                // Topic images are queued even when stored batches were just restarted.
                TopicUploadHelper helper = new TopicUploadHelper();
                tleids = helper.queryImages();
                UpLoadManager.getInstance(application).addTopicUpLoad(tleids);
            } else {
                //reset task and task stop when no wifi
                mRealm.beginTransaction();
                // Without Wi-Fi, unfinished items become FAIL rather than WAITTING, so nothing
                // restarts until a later check or retry sets them waiting again.
                RealmResults<UploadRealm> re = mRealm.where(UploadRealm.class).notEqualTo("state", SUCCEED).findAll();
                for (int i = 0; i < re.size(); i++) {
                    re.get(i).setState(FAIL);
                }
                RealmResults<TaskRealm> re1 = mRealm.where(TaskRealm.class).findAll();
                for (int i = 0; i < re1.size(); i++) {
                    re1.get(i).setStart(false);
                }
                mRealm.commitTransaction();
            }
        }
    }

    /**
     * The application argument only counts on the first call; later calls return the existing
     * instance whatever they pass.
     */
    public static UploadProgressManager getInstange(MemoryApplication application) {
        if (instange == null) {
            synchronized (UploadProgressManager.class) {
                if (instange == null) {
                    instange = new UploadProgressManager(application);
                }
            }
        }
        return instange;
    }

    //添加一个时间轴任务(带进度)
    public TaskRealm addProgressTaskWithTime(String timeLineId, List<UploadRealm> list, boolean isDown, String time) {

        // Each UploadRealm in list should already carry the same tleid and createTime as the task,
        // since later lookups find items through those two fields.
        int size = list.size();
        TaskRealm taskRealm = new TaskRealm(timeLineId, list);
        taskRealm.setIsDownload(isDown);
        long filesize = 0;
        // Sums item sizes for the task total, e.g. items of 100, 200 and 300 bytes give a filesize
        // of 600.
        for (int i = 0; i < size; i++) {
            filesize += taskRealm.getUploads().get(i).getFilesize();
        }
        taskRealm.setFilesize(filesize);
        if (time != null) {
            taskRealm.setGuideTime(time);
        }
        // Uses its own short-lived instance, so tasks can be added from any thread.
        Realm tRealm = Realm.getDefaultInstance();
        tRealm.beginTransaction();
        tRealm.copyToRealm(taskRealm);
        tRealm.commitTransaction();
        tRealm.close();
        // Returns the unmanaged object passed to copyToRealm, not the stored copy, so later edits
        // to it are not saved.
        return taskRealm;
    }

    /**
     * Adds the batch with no guide time.
     */
    public TaskRealm addProgressTask(String timeLineId, List<UploadRealm> list, boolean isDown) {

        return addProgressTaskWithTime(timeLineId, list, isDown, null);
    }

    //移除一个时间轴任务
    public void removeProgressTask(String tleid, String time, String key) {
        // Deletes one batch: items are matched with time as a long and the task with time as text,
        // so time must be a numeric string.
        mRealm.beginTransaction();
        RealmResults<UploadRealm> re = mRealm.where(UploadRealm.class).equalTo("tleid", tleid).equalTo("createTime", Long.valueOf(time)).findAll();
        re.deleteAllFromRealm();
        RealmResults<TaskRealm> re1 = mRealm.where(TaskRealm.class).equalTo("timelineId", tleid).equalTo("createTime", time).findAll();
        // Expects a matching task row; its download flag and guide time are read before deletion
        // because they decide the notifications below.
        boolean isDown = re1.get(0).isDownload();
        // The guide time is only kept for success removals, which pass a key, and only when it is
        // not empty.
        if (!"".equals(re1.get(0).getGuideTime()) && key != null) {
            guideSuList.add(re1.get(0).getGuideTime());
        }
        re1.deleteAllFromRealm();
        mRealm.commitTransaction();
        // With a null key the batch vanishes with no listener call or event.
        if (key != null) {
            try {
                if (refreshProgressListeners != null) {
                    for (RefreshProgressListener refreshProgressListener : refreshProgressListeners) {
                        //如果是下载 则只回调给时间轴
                        if (isDown) {
                            // Download batches only reach listeners whose class is exactly
                            // MainActivity or ProgressAdapter; names are compared, so subclasses
                            // are skipped.
                            if (refreshProgressListener.getClass().getName().equals(MainActivity.class.getName()) || refreshProgressListener.getClass().getName().equals(ProgressAdapter.class.getName())) {
                                refreshProgressListener.refresh(tleid, key, RemoveTask);
                            }
                            continue;
                        }

                        refreshProgressListener.refresh(tleid, key, RemoveTask);
                    }
                }
                // Any exception thrown by a listener or by posting is caught and logged, so the
                // rows stay deleted either way.
                EventBus.getDefault().post(new ProgressDataEvent(tleid, key, RemoveTask, time));
            } catch (Exception e) {
                Log.e("tag", "removeProgressTask: " + e.getMessage());
            }
        }
    }

    //移除所有的进度
    public void removeAllProgressTask() {
        mRealm.beginTransaction();
        mRealm.delete(UploadRealm.class);
        mRealm.delete(TaskRealm.class);
        mRealm.commitTransaction();
    }

    /**
     * Stores an item's progress fraction, moves its state forward and tells listeners and the
     * event bus.
     */
    public void refreshProgress(String timeLineId, String createtime, String key, double progress) {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        UploadRealm data = realm.where(UploadRealm.class).equalTo("tleid", timeLineId).equalTo("createTime", Long.valueOf(createtime)).equalTo("key", key).findFirst();
        TaskRealm tdata = realm.where(TaskRealm.class).equalTo("timelineId", timeLineId).equalTo("createTime", createtime).findFirst();
        if (data != null && tdata != null) {
            data.setProgress(progress);
            // Only an exact 1 marks success; other values move WAITTING to DOING, and a FAIL item
            // keeps FAIL although its progress is updated.
            if (progress == 1) {
                data.setState(SUCCEED);
            } else if (data.getState() == WAITTING) {
                data.setState(DOING);
            }
        }
        realm.commitTransaction();
        // Listeners are only called when both the item and its task exist, but the event below is
        // posted even when nothing matched.
        if (data != null && tdata != null && refreshProgressListeners != null) {
            for (RefreshProgressListener refreshProgressListener : refreshProgressListeners) {
                if (tdata.isDownload()) {
                    if (!refreshProgressListener.getClass().getName().equals(MainActivity.class.getName()) && !refreshProgressListener.getClass().getName().equals(ProgressAdapter.class.getName())) {
                        continue;
                    }
                }
                // ProgressAdapter gets the batch createtime in the key slot so it can find the
                // batch row; other listeners get the item key.
                if (refreshProgressListener.getClass().getName().equals(ProgressAdapter.class.getName())) {
                    refreshProgressListener.refresh(timeLineId, createtime, progress);
                    continue;
                }
                refreshProgressListener.refresh(timeLineId, key, progress);
            }
        }
        EventBus.getDefault().post(new ProgressDataEvent(timeLineId, key, progress, createtime));
        realm.close();

    }

    //添加需要更新的状态(这边不仅要移除监听，还需要移除真正的任务)
    public void uploadProgressStatus(final String tleid, final String key, final String createTime, int state, boolean isdel) {
        // Records an item's final result. A SUCCEED that leaves the whole batch complete is turned
        // into RemoveTask, and the batch is then deleted on the UI thread.
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        UploadRealm data = realm.where(UploadRealm.class).equalTo("tleid", tleid).equalTo("createTime", Long.valueOf(createTime)).equalTo("key", key).findFirst();
        TaskRealm tdata = realm.where(TaskRealm.class).equalTo("timelineId", tleid).equalTo("createTime", createTime).findFirst();
        if (data != null && tdata != null) {
            // Marks the item committed. SUCCEED does not set progress, so the completion check
            // depends on refreshProgress having already stored 1 for every item.
            if (state == SUCCEED) {
                data.setState(SUCCEED);
                data.setIsCommit();

                // Runs inside the open transaction; on the same thread the default instance in
                // getTaskProgressAndStatus is the same cached Realm, so it sees this item's new
                // state. A FAIL item or no network gives -1, and the batch is not finished.
                if (getTaskProgressAndStatus(tdata) == 1) {
                    int vnum = 0;
                    int pnum = 0;
                    // Counts items by type for the server, e.g. two videos and three photos give
                    // vnum 2 and pnum 3.
                    for (int i = 0; i < tdata.getUploads().size(); i++) {
                        if (tdata.getUploads().get(i).isVideo()) {
                            vnum++;
                        } else {
                            pnum++;
                        }
                    }
                    if (!tdata.isDownload()) {
                        finishPhotoUpload(tdata.getTimelineId(), pnum, vnum);
                    } else {
                        finishPhotoDownLoad(tdata.getTimelineId(), pnum, vnum);
                    }
                    // From here the report becomes a removal, handled after the commit.
                    state = RemoveTask;
                }
            } else if (state == FAIL) {
                data.setState(FAIL);
                // isdel means the local file is gone: the item is counted as done (SUCCEED,
                // progress 1) so it no longer blocks its batch.
                if (isdel) {
                    data.setIsNotHaveLocal(true);
                    data.setState(SUCCEED);
                    data.setProgress(1);
                }
            }
        }
        realm.commitTransaction();
        realm.close();

        // Removal runs on the UI thread through the application's current activity and passes the
        // key, so the guide time is kept and listeners are told.
        final int finalState = state;
        if (finalState == RemoveTask) {
            application.getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    removeProgressTask(tleid, createTime, key);
                }
            });
        } else {
            // Other states only reach MainActivity and ProgressAdapter listeners, with the state
            // constant in the progress slot.
            if (refreshProgressListeners != null) {
                for (RefreshProgressListener refreshProgressListener : refreshProgressListeners) {
                    if (refreshProgressListener.getClass().getName().equals(MainActivity.class.getName()) || refreshProgressListener.getClass().getName().equals(ProgressAdapter.class.getName())) {
                        refreshProgressListener.refresh(tleid, key, finalState);
                    }
                }
            }
            EventBus.getDefault().post(new ProgressDataEvent(tleid, key, state, createTime));
        }

    }

    //添加更新进度监听
    public void addRefreshProgressListener(RefreshProgressListener refreshProgressListener) {
        // Listeners sit in a plain ArrayList that the dispatch loops iterate directly, so add and
        // remove them outside a refresh callback.
        this.refreshProgressListeners.add(refreshProgressListener);
    }

    public void removeRefreshProgressListener(RefreshProgressListener refreshProgressListener) {
        this.refreshProgressListeners.remove(refreshProgressListener);
    }

    /**
     * taskRealm must be managed by mRealm for these edits to be stored; only FAIL items go back to
     * WAITTING.
     */
    public void reStartProgressTask(TaskRealm taskRealm) {
        int size = taskRealm.getUploads().size();
        mRealm.beginTransaction();
        for (int i = 0; i < size; i++) {
            UploadRealm data = taskRealm.getUploads().get(i);
            if (data.getState() == FAIL) {
                data.setState(WAITTING);
            }
        }
        mRealm.commitTransaction();
    }

    //是否有正在进行的任务
    public boolean haveDoingProgress(boolean isDownload) {
        // True when any task of that direction is flagged as started.
        Realm real = Realm.getDefaultInstance();
        TaskRealm taskRealm = real.where(TaskRealm.class).equalTo("isStart", true).equalTo("isDownload", isDownload).findFirst();
        real.close();
        if (taskRealm != null) {
            return true;
        }
        return false;
    }

    /**
     * True when no item of the batch is DOING, which includes a batch with no matching row.
     */
    public boolean isWaitting(TaskRealm data) {
        Realm real = Realm.getDefaultInstance();
        TaskRealm taskRealm = real.where(TaskRealm.class).equalTo("timelineId", data.getTimelineId()).equalTo("createTime", data.getCreateTime()).equalTo("uploads.state", DOING).findFirst();
        real.close();
        if (taskRealm == null) {
            return true;
        }
        return false;
    }

    //state 0 全部 1 上传 其他 下载
    public double getDoingProgress(int state) {

        // state 0 looks at any started task, 1 at uploads and any other value at downloads; -1
        // means no task is started.
        TaskRealm taskRealm = null;
        if (state == 0) {
            taskRealm = mRealm.where(TaskRealm.class).equalTo("isStart", true).findFirst();
        } else {
            taskRealm = mRealm.where(TaskRealm.class).equalTo("isStart", true).equalTo("isDownload", state == 1 ? false : true).findFirst();
        }
        if (taskRealm == null) {
            return -1;
        }
        return getTaskProgressAndStatus(taskRealm);
    }

    //获取单个任务出错的总数
    public int getErrorImageNum(TaskRealm taskRealm) {
        // Counts the batch's FAIL items; the task createTime text is parsed to match the items'
        // long field.
        RealmResults<UploadRealm> re = mRealm.where(UploadRealm.class).equalTo("tleid", taskRealm.getTimelineId()).equalTo("createTime", Long.valueOf(taskRealm.getCreateTime())).equalTo("state", FAIL).findAll();
        return re.size();
    }

    /**
     * Returns 0 for a null or empty task, -1 for an error or no network, otherwise the average
     * item progress.
     */
    public double getTaskProgressAndStatus(TaskRealm data) {
        if (data == null) {
            return 0;
        }
        if (data.getUploads().size() == 0) {
            return 0;
        }
        Realm realm = Realm.getDefaultInstance();
        // A FAIL item only counts as an error once nothing is WAITTING or DOING, e.g. FAIL plus
        // WAITTING still reports progress while FAIL plus SUCCEED gives -1.
        boolean isError = realm.where(UploadRealm.class).equalTo("tleid", data.getTimelineId()).equalTo("createTime", Long.valueOf(data.getCreateTime())).equalTo("state", FAIL).findFirst() != null;
        if (isError) {
            boolean isHaveWatting = realm.where(UploadRealm.class).equalTo("tleid", data.getTimelineId()).equalTo("createTime", Long.valueOf(data.getCreateTime())).equalTo("state", WAITTING).findFirst() != null;
            isHaveWatting = realm.where(UploadRealm.class).equalTo("tleid", data.getTimelineId()).equalTo("createTime", Long.valueOf(data.getCreateTime())).equalTo("state", DOING).findFirst() != null || isHaveWatting;
            isError = !isHaveWatting;
        }
        realm.close();
        if (!SystemUtil.isNetworkAvailable(application.getActivity()) || isError) {
            return -1;
        }

        return getTaskProgress(data);
    }

    /**
     * Average of the batch's item progress, e.g. 1, 0.5 and 0 give 1.5 / 3 = 0.5; with no rows the
     * double division gives NaN.
     */
    public double getTaskProgress(TaskRealm data) {
        Realm realm = Realm.getDefaultInstance();
        RealmResults<UploadRealm> re = realm.where(UploadRealm.class).equalTo("tleid", data.getTimelineId()).equalTo("createTime", Long.valueOf(data.getCreateTime())).findAll();
        double progress = (double) re.sum("progress");
        int size = re.size();
        realm.close();
        return progress / size;
    }

    //暂停任务
    public void puaseTaskRealm(TaskRealm taskRealm) {
        // taskRealm must be managed by mRealm. Every unfinished item becomes FAIL and the task is
        // no longer started.
        mRealm.beginTransaction();

        taskRealm.setIsDoing(false);
        int size = taskRealm.getUploads().size();
        for (int i = 0; i < size; i++) {
            if (taskRealm.getUploads().get(i).getState() != SUCCEED) {
                taskRealm.getUploads().get(i).setState(FAIL);
            }
        }
        taskRealm.setStart(false);
        mRealm.commitTransaction();
        // Expects at least one item; the last item's FAIL report is what makes the time line
        // listeners redraw the batch as paused.
        UploadRealm data = taskRealm.getUploads().get(size - 1);
        //回调给时间轴
        getInstange(application).uploadProgressStatus(data.getTleid(), data.getKey(), data.getCreateTime(), FAIL, false);
    }

    //拿到列表总数
    public int getTaskDataList() {

        // Counts every stored batch, both directions together.
        Realm realm = Realm.getDefaultInstance();
        RealmResults<TaskRealm> re = realm.where(TaskRealm.class).findAll();
        int size = re.size();
        realm.close();
        return size;
    }

    //返回任务中符合条件的下一个等待任务
    public TaskRealm getNextWattingTask(boolean isDownload) {
        Realm realm = Realm.getDefaultInstance();
        // First task of that direction that still has a WAITTING item.
        TaskRealm taskRealm = realm.where(TaskRealm.class).equalTo("uploads.state", WAITTING).equalTo("isDownload", isDownload).findFirst();
        if (taskRealm != null) {
            // Copied out so the result can still be read after the instance closes and on other
            // threads.
            taskRealm = realm.copyFromRealm(taskRealm);
        }

        realm.close();
        return taskRealm;
    }

    public List<TaskRealm> getManagerTaskDataList() {

        // Returns detached copies, so changes to them are not stored.
        Realm realm = Realm.getDefaultInstance();
        RealmResults<TaskRealm> re = realm.where(TaskRealm.class).findAll();
        List<TaskRealm> taskRealms = new ArrayList<>();
        for (int i = 0; i < re.size(); i++) {
            taskRealms.add(realm.copyFromRealm(re.get(i)));
        }
        realm.close();
        return taskRealms;
    }

    //暂停通知
    public void pauseNotice(final String tleid, final String time, final boolean isDown) {
        // Runs on a new thread: counts the batch's uncommitted items by type and sends the photo
        // and video counts through HttpUtil.
        new Thread() {
            @Override
            public void run() {
                Realm realm = Realm.getDefaultInstance();
                RealmResults<UploadRealm> re = realm.where(UploadRealm.class).equalTo("tleid", tleid).equalTo("createTime", Long.valueOf(time)).equalTo("isCommit", false).findAll();
                int num = re.size();
                int vnum = 0;
                int pnum = 0;
                for (int i = 0; i < num; i++) {
                    if (re.get(i).isVideo()) {
                        vnum++;
                    } else {
                        pnum++;
                    }
                }
                realm.close();
                HttpUtil.getInstance().upload(1072, false, CreateArrayMap.puasePhoto(tleid, "" + pnum, "" + vnum, isDown));
            }
        }.start();

    }

    //删除任务
    public void delTimeLine(final String tleid) {
        //数据
        mRealm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                // Runs inside mRealm's transaction. Only upload batches add their unfinished keys
                // and names; downloads are just deleted.
                RealmResults<TaskRealm> re = realm.where(TaskRealm.class).equalTo("timelineId", tleid).findAll();
                RealmResults<UploadRealm> re1 = mRealm.where(UploadRealm.class).equalTo("tleid", tleid).findAll();
                final List<String> keys = new ArrayList<>();
                List<String> names = new ArrayList<>();
                for (int j = 0; j < re.size(); j++) {
                    RealmList<UploadRealm> tList = re.get(j).getUploads();
                    boolean isDown = re.get(j).isDownload();
                    if (!isDown) {
                        for (int i = 0, listSize = tList.size(); i < listSize; i++) {
                            UploadRealm updata = tList.get(i);
                            if (updata.getState() != SUCCEED) {
                                keys.add(updata.getKey());
                                names.add(updata.getName());
                            }

                        }
                    }
                }
                // Deletes every batch and item of the time line, both directions, whatever their
                // state.
                re.deleteAllFromRealm();
                re1.deleteAllFromRealm();

                //ui
                if (refreshProgressListeners != null) {
                    // Listener calls run inside the open transaction, with an empty key, and only
                    // for MainActivity and ProgressAdapter.
                    for (RefreshProgressListener refreshProgressListener : refreshProgressListeners) {
                        if (refreshProgressListener.getClass().getName().equals(MainActivity.class.getName()) || refreshProgressListener.getClass().getName().equals(ProgressAdapter.class.getName())) {
                            refreshProgressListener.refresh(tleid, "", RemoveTask);
                        }
                    }
                }
                EventBus.getDefault().post(new ProgressDataEvent(tleid, "", RemoveTask, ""));
                // Unfinished names go to MediaManager and the keys are sent from a background
                // thread, so the network call never blocks the transaction.
                MediaManager.getInstants().addUploadingPhoto(names);
                new Thread() {
                    @Override
                    public void run() {
                        HttpUtil.getInstance().upload(1048, false, CreateArrayMap.ignorephoto(keys));
                    }
                }.start();
                // Also drops the time line's photo list from MediaManager.
                MediaManager.getInstants().delTimeLinePhotoList(tleid);
            }
        });
    }

    /**
     * Forgets every recorded completed guide time.
     */
    public void removeSuGuideTime() {
        guideSuList.clear();
    }

    //删除上传任务
    public void delUpLoadNotice(TaskRealm data) {
        // For an upload batch, reports its unfinished items like delTimeLine but leaves the stored
        // rows alone; download batches are ignored.
        if (!data.isDownload()) {
            List<UploadRealm> list = data.getUploads();
            final List<String> keys = new ArrayList<>();
            List<String> names = new ArrayList<>();
            for (int i = 0, listSize = list.size(); i < listSize; i++) {
                UploadRealm updata = list.get(i);
                if (updata.getState() != SUCCEED) {
                    keys.add(list.get(i).getKey());
                    names.add(list.get(i).getName());
                }

            }
            MediaManager.getInstants().addUploadingPhoto(names);
            new Thread() {
                @Override
                public void run() {
                    HttpUtil.getInstance().upload(1048, false, CreateArrayMap.ignorephoto(keys));
                }
            }.start();

        }
    }


    /**
     * Tells the server the download counts from a background thread; the result is not read.
     */
    private void finishPhotoDownLoad(final String tleid, final int psize, final int vsize) {
        new Thread() {
            @Override
            public void run() {
                Result result = (Result) HttpUtil.getInstance().upload(1071, false, CreateArrayMap.finishPhotoUpload(tleid, "" + psize, "" + vsize, true));
            }
        }.start();
    }

    private void finishPhotoUpload(final String tleid, final int psize, final int vsize) {
        new Thread() {
            @Override
            public void run() {
                // Runs on a background thread; on success the stored counter below is raised by
                // one, e.g. 2 becomes 3.
                Result<UploadResult> baseResult = (Result<UploadResult>) HttpUtil.getInstance().upload(1071, false, CreateArrayMap.finishPhotoUpload(tleid, "" + psize, "" + vsize, false));
                //完成后刷新成热门
                if (baseResult.isSu()) {
                    SharedPreferences sharedPreferences = application.getSharedPreferences("login_state_save", Activity.MODE_PRIVATE);
                    int num = sharedPreferences.getInt("timeLineSettingHot", 0);
                    num++;
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putInt("timeLineSettingHot", num);
                    editor.commit();
                    // Fragment lookup and the HaveDelTask flag run on the UI thread, and only when
                    // the time line fragment is present.
                    application.getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            TimeLineFragment timeLineFragment = (TimeLineFragment) application.getActivity().getFragmentByTag(TimeLineFragment.class.getName());
                            if (timeLineFragment != null) {
                                timeLineFragment.showHot();
                                ToolUtil.setSharedPreference(application.getApplicationContext(), "HaveDelTask", true);
                            }
                        }
                    });
                }
            }
        }.start();
    }


    /**
     * Returns an object managed by mRealm, usable only on its thread.
     */
    public UploadRealm getUploadData(String key) {
        return mRealm.where(UploadRealm.class).equalTo("key", key).findFirst();
    }

    /**
     * True when any item with that name is unfinished, in any batch or direction.
     */
    public boolean isUploading(String name) {
        Realm realm = Realm.getDefaultInstance();
        boolean uploading = realm.where(UploadRealm.class).equalTo("name", name).notEqualTo("state", SUCCEED).findFirst() != null;
        realm.close();
        return uploading;
    }

    /**
     * Returns a detached copy of the batch's first WAITTING item, or null.
     */
    public UploadRealm getFirstWatingUploadRealm(String tleid, String time) {
        Realm realm = Realm.getDefaultInstance();
        UploadRealm up = realm.where(UploadRealm.class).equalTo("tleid", tleid).equalTo("createTime", Long.valueOf(time)).equalTo("state", WAITTING).findFirst();
        if (up == null) {
            realm.close();
            return null;
        }
        UploadRealm copy = realm.copyFromRealm(up);
        realm.close();
        return copy;
    }

    /**
     * Finds the time line's task holding any item with this createTime; the result is managed by
     * mRealm.
     */
    public TaskRealm getTaskRealmFromUploadRealm(UploadRealm uploadRealm) {

        return mRealm.where(TaskRealm.class).equalTo("timelineId", uploadRealm.getTleid()).equalTo("uploads.createTime", uploadRealm.getCreateTime()).findFirst();
    }

    /**
     * Same average as getTaskProgress, but found by time line id and createTime text.
     */
    public double getTaskRealmFromUploadProgressByCreateTime(String tleid, String createTime) {
        Realm realm = Realm.getDefaultInstance();
        RealmResults<UploadRealm> re = realm.where(UploadRealm.class).equalTo("tleid", tleid).equalTo("createTime", Long.valueOf(createTime)).findAll();
        double progress = (double) re.sum("progress");
        int size = re.size();
        realm.close();
        return progress / size;
    }

    /**
     * Clears the isDoing flag of the item's owning task, if one exists.
     */
    public void setUploadDoing(UploadRealm uploadRealm) {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        TaskRealm taskRealm = realm.where(TaskRealm.class).equalTo("timelineId", uploadRealm.getTleid()).equalTo("uploads.createTime", uploadRealm.getCreateTime()).findFirst();
        if (taskRealm != null) {
            taskRealm.setIsDoing(false);
        }
        realm.commitTransaction();
        realm.close();
    }

    //根据key 值修改状态，并把所属任务标记为已开始
    public boolean modifyUploadStatus(int status, String key) {
        // Returns false when no item has this key; otherwise sets the state and marks the owning
        // task as started.
        Realm realm = Realm.getDefaultInstance();
        UploadRealm uploadRealm = realm.where(UploadRealm.class).equalTo("key", key).findFirst();
        if (uploadRealm == null) {
            realm.close();
            return false;
        }
        realm.beginTransaction();
        uploadRealm.setState(status);
        // Expects the owning task to exist.
        TaskRealm taskRealm = realm.where(TaskRealm.class).equalTo("timelineId", uploadRealm.getTleid()).equalTo("uploads.createTime", uploadRealm.getCreateTime()).findFirst();
        taskRealm.setStart(true);
        realm.commitTransaction();
        realm.close();
        return true;
    }

    /**
     * Expects an item with this key to exist.
     */
    public void modifyUploadStartTime(String key, long time) {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        UploadRealm up = realm.where(UploadRealm.class).equalTo("key", key).findFirst();
        up.setStartTime(time);
        realm.commitTransaction();
        realm.close();
    }

    /**
     * An item counts as stopped while its state is FAIL; a missing key gives false.
     */
    public boolean isStop(String key) {
        Realm realm = Realm.getDefaultInstance();
        boolean stopped = realm.where(UploadRealm.class).equalTo("key", key).equalTo("state", FAIL).findFirst() != null;
        realm.close();
        return stopped;
    }

    /**
     * -1 when no item has this key.
     */
    public long getUploadStartTime(String key) {
        Realm realm = Realm.getDefaultInstance();
        UploadRealm up = realm.where(UploadRealm.class).equalTo("key", key).findFirst();
        long startTime = up == null ? -1 : up.getStartTime();
        realm.close();
        return startTime;
    }

    /**
     * Sets isDoing and clears isStart on the task holding an item with this createTime.
     */
    public void setTaskRealmStop(String tleid, String time) {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        TaskRealm taskRealm = realm.where(TaskRealm.class).equalTo("timelineId", tleid).equalTo("uploads.createTime", Long.valueOf(time)).findFirst();
        if (taskRealm != null) {
            taskRealm.setIsDoing(true);
            taskRealm.setStart(false);
        }

        realm.commitTransaction();
        realm.close();
    }


    /******************************************独自的引导相关**********************************************/
    public int getGuideProgressSize() {
        // Counts tasks with a non-empty guide time; runs on mRealm's thread.
        int size = mRealm.where(TaskRealm.class).notEqualTo("guideTime", "").findAll().size();
        return size;
    }

    public boolean isInGuideSu(long time) {
        // The time is matched as its decimal text; true while its batch is pending or after it
        // finished successfully.
        TaskRealm taskRealm = mRealm.where(TaskRealm.class).equalTo("guideTime", time + "").findFirst();
        return taskRealm != null || guideSuList.contains(time + "");
    }


    public double getGuideProgress(String time) {

        TaskRealm taskRealm = mRealm.where(TaskRealm.class).equalTo("guideTime", time).findFirst();

        if (taskRealm == null) {
            //检查数组里面还有没有
            if (guideSuList.contains(time)) {
                // No task but a recorded guide time means the batch completed and was removed.
                return FINISHPROGRESS;
            }
            // Neither a task nor a recorded guide time.
            return ERRORPROGRESS;
        }
        String createTime = taskRealm.getCreateTime();
        String tleid = taskRealm.getTimelineId();

        // Otherwise the average item progress of that batch.
        RealmResults<UploadRealm> re = mRealm.where(UploadRealm.class).equalTo("tleid", tleid).equalTo("createTime", Long.valueOf(createTime)).findAll();
        double progress = (double) re.sum("progress");
        int size = re.size();

        return progress / size;
    }

    /**
     * Returns a managed object from a default instance that stays open for it, or null for a null
     * id.
     */
    public TaskRealm getGuideTaskRealm(String tleid) {
        if (tleid == null) {
            return null;
        }
        Realm realm = Realm.getDefaultInstance();
        return realm.where(TaskRealm.class).equalTo("timelineId", tleid).notEqualTo("guideTime", "").findFirst();
    }

    /**
     * Sets the guide time only if the batch exists.
     */
    public void updateGuideTaskRealm(String tleid, String createTime, String guideTime) {
        Realm realm = Realm.getDefaultInstance();
        TaskRealm taskRealm = realm.where(TaskRealm.class).equalTo("timelineId", tleid).equalTo("createTime", createTime).findFirst();
        if (taskRealm != null) {
            realm.beginTransaction();
            taskRealm.setGuideTime(guideTime);
            realm.commitTransaction();
        }
        realm.close();
    }

    /******************************************独自的引导相关**********************************************/


    public static final int ERRORPROGRESS = -1;
    /**
     * Both returned by getGuideProgress; ERRORPROGRESS has the same value as the -1 that
     * getTaskProgressAndStatus and getDoingProgress return.
     */
    public static final int FINISHPROGRESS = -2;

    /**
     * Gets a fraction from refreshProgress or a state constant from status reports, both in the
     * progress slot; key is empty for a time line deletion.
     */
    public interface RefreshProgressListener {
        void refresh(String tleid, String key, double progress);
    }

    // -- the forms the upload/download code calls with an UploadRealm's own (long) createTime;
    // tasks keep it as text.
    public void refreshProgress(String timeLineId, long createtime, String key, double progress) {
        // Converts the item's long createTime to the text form tasks are keyed by.
        refreshProgress(timeLineId, String.valueOf(createtime), key, progress);
    }

    public void uploadProgressStatus(String tleid, String key, long createTime, int state, boolean isdel) {
        uploadProgressStatus(tleid, key, String.valueOf(createTime), state, isdel);
    }

    public void pauseNotice(String tleid, long time, boolean isDown) {
        pauseNotice(tleid, String.valueOf(time), isDown);
    }

    public UploadRealm getFirstWatingUploadRealm(String tleid, long time) {
        return getFirstWatingUploadRealm(tleid, String.valueOf(time));
    }

    // The older upload code's forms (Upload/TimeLineUpload): no application
    // argument, and an item named by its time line and key alone; the stored row's createTime (a long)
    // is looked up and passed on as text to the forms above. Downloads are kept under the time line
    // id plus "down_key", the id TimeLineUpload reports their progress under.
    public static UploadProgressManager getInstange() {
        // Gets the application from MemoryApplication.getContext, which must return a
        // MemoryApplication.
        return getInstange((MemoryApplication) MemoryApplication.getContext());
    }

    /**
     * Finds the createTime of the first item with this time line id and key, as text, or null when
     * none exists.
     */
    private String getCreateTime(String tleid, String key) {
        Realm realm = Realm.getDefaultInstance();
        UploadRealm up = realm.where(UploadRealm.class).equalTo("tleid", tleid).equalTo("key", key).findFirst();
        String createTime = up == null ? null : String.valueOf(up.getCreateTime());
        realm.close();
        return createTime;
    }

    /**
     * Drops the report when no stored item matches.
     */
    public void uploadProgress(String tleid, String key, double percent) {
        String createTime = getCreateTime(tleid, key);
        if (createTime != null) {
            refreshProgress(tleid, createTime, key, percent);
        }
    }

    /**
     * Same lookup as uploadProgress, then reports FAIL without the isdel path.
     */
    public void uploadProgressStatusError(String tleid, String key) {
        String createTime = getCreateTime(tleid, key);
        if (createTime != null) {
            uploadProgressStatus(tleid, key, createTime, FAIL, false);
        }
    }

    /**
     * Same lookup, then reports SUCCEED, which may finish and remove the batch.
     */
    public void uploadPhotoStatus(String tleid, String key) {
        String createTime = getCreateTime(tleid, key);
        if (createTime != null) {
            uploadProgressStatus(tleid, key, createTime, SUCCEED, false);
        }
    }

    /**
     * Builds one batch from plain upload data and stores it through addProgressTask.
     */
    public void addProgress(String tleid, List<com.renterio.memory.data.UploadData> list, boolean isDown) {
        if (isDown) {
            // Download ids get the suffix, so the task and its items are stored under the suffixed
            // id and upload and download batches of one time line stay apart.
            tleid = tleid + "down_key";
        }
        // One createTime for the whole batch, so the task and its uploads are found together.
        String createTime = String.valueOf(System.currentTimeMillis());
        // Every item gets the suffixed id, so later lookups by time line id find them.
        List<UploadRealm> uploads = new ArrayList<>();
        for (com.renterio.memory.data.UploadData data : list) {
            UploadRealm up = new UploadRealm(data.getKey(), data.getName(), createTime, data.getRoate(), data.getName(), null, false);
            up.setTleid(tleid);
            uploads.add(up);
        }
        addProgressTask(tleid, uploads, isDown);
    }

    /**
     * Marks committed every item of the time line whose key is in keys; the other items are left
     * as they are.
     */
    public void updateProgressCommit(String tleid, List<String> keys) {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        RealmResults<UploadRealm> re = realm.where(UploadRealm.class).equalTo("tleid", tleid).findAll();
        for (int i = 0; i < re.size(); i++) {
            if (keys.contains(re.get(i).getKey())) {
                re.get(i).setIsCommit();
            }
        }
        realm.commitTransaction();
        realm.close();
    }

    /** The time line's unfinished items wait again and its task counts as started. */
    public void reTry(String tleid) {
        // Unfinished items become WAITTING and every task of the time line is marked started, both
        // directions alike.
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        RealmResults<UploadRealm> re = realm.where(UploadRealm.class).equalTo("tleid", tleid).notEqualTo("state", SUCCEED).findAll();
        for (int i = 0; i < re.size(); i++) {
            re.get(i).setState(WAITTING);
        }
        RealmResults<TaskRealm> tasks = realm.where(TaskRealm.class).equalTo("timelineId", tleid).findAll();
        for (int i = 0; i < tasks.size(); i++) {
            tasks.get(i).setStart(true);
        }
        realm.commitTransaction();
        realm.close();
    }
}
