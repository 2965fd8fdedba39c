/*
 * Groups the uploads queued for one timeline into a single task and reports on them as a whole. A
 * task's identity is its timeline id plus the first upload's create time, and equals and hashCode
 * agree on it. isError, getErrorNum and reTry read or change each UploadData's state through the
 * UploadProgressManager constants. isCommit and setCommitSu track which upload keys are marked
 * committed. The in-progress flag is transient and is not serialized.
 */
package com.renterio.memory.data;

import com.renterio.memory.Upload.UploadProgressManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TaskData implements Serializable {
    private List<UploadData> uploads; //当前任务的任务组
    private String timelineId; //对应上传依赖的timelinId
    /**
     * After Java deserialization this reads false whatever it was before, because field
     * initializers do not run then.
     */
    private transient boolean isDoing = false; //是否在上传，不保存
    private long filesize = 0;//总大小，
    private boolean isDownload = false;
    /**
     * Copies the given list into a new ArrayList, so later adds or removes on the caller's list
     * leave this task alone; the UploadData objects themselves are shared, and a null list makes
     * addAll throw NullPointerException.
     */
    public TaskData(String timelineId, List<UploadData> list) {
        this.timelineId = timelineId;
        uploads = new ArrayList<>();
        uploads.addAll(list);
    }

    public List<UploadData> getUploads() {
        return uploads;
    }

    public String getTimelineId() {
        return timelineId;
    }

    @Override
    public boolean equals(Object o) {
        // Equal only when both tasks have a timeline id and at least one upload, the ids match,
        // and the first uploads' create times match; e.g. ids "t1"/"t1" with times "100"/"100" are
        // equal, but times "100"/"101" are not.
        boolean r = false;
        if (o instanceof TaskData) {
            TaskData taskData = (TaskData) o;
            if (taskData.getTimelineId() == null || this.getTimelineId() == null)
                return r;
            if (taskData.getUploads() == null || taskData.getUploads().size() == 0)
                return r;
            if (this.getUploads() == null || this.getUploads().size() == 0)
                return r;
            String id1 = this.getTimelineId();
            String id2 = taskData.getTimelineId();
            String time1 = taskData.getUploads().get(0).getCreateTime();
            String time2 = this.getUploads().get(0).getCreateTime();
            return id2.equals(id1) && time1.equals(time2);
        }
        return r;
    }

    @Override
    public int hashCode() {
        // Gives 0 in the cases where equals answers false, and otherwise 31 * id hash + first
        // create time hash, so equal tasks share a hash.
        if (timelineId == null || uploads == null || uploads.size() == 0)
            return 0;
        String time = uploads.get(0).getCreateTime();
        return 31 * timelineId.hashCode() + (time == null ? 0 : time.hashCode());
    }

    public boolean isError() {
        // The first WAITTING or DOING upload ends the scan with false, even after earlier FAIL
        // entries. So the result is true only when nothing is waiting or in progress and at least
        // one upload failed: [FAIL, WAITTING] gives false, [FAIL, any other state] gives true, and
        // an empty list gives false.
        boolean isFail = false;
        for (int i = 0; i < uploads.size(); i++) {
            if (uploads.get(i).getState() == UploadProgressManager.WAITTING || uploads.get(i).getState() == UploadProgressManager.DOING) {
                isFail = false;
                break;
            }
            if (uploads.get(i).getState() == UploadProgressManager.FAIL) {
                isFail = true;
            }
        }
        return isFail;
    }
    public int getErrorNum(){
        int num=0;
        for (int i=0;i<uploads.size();i++){
            if (uploads.get(i).getState() == UploadProgressManager.FAIL) {
               num++;
            }
        }

        return num;
    }
    /**
     * Puts every FAIL upload back to WAITTING, which leaves getErrorNum at 0 and isError false
     * until an upload fails again.
     */
    public void reTry() {
        for (int i = 0; i < uploads.size(); i++) {
            if (uploads.get(i).getState() == UploadProgressManager.FAIL) {
                uploads.get(i).setState(UploadProgressManager.WAITTING);
            }
        }
    }

    public boolean isDoing() {
        return isDoing;
    }

    public void setIsDoing(boolean isDoing) {
        this.isDoing = isDoing;
    }

    public boolean isDownload() {
        return isDownload;
    }

    public void setIsDownload(boolean isDownload) {
        this.isDownload = isDownload;
    }

    public long getFilesize() {
        return filesize;
    }

    public void setFilesize(long filesize) {
        this.filesize = filesize;
    }

    /** Whether the upload with this key has been committed to the server. */
    public boolean isCommit(String key) {
        // Answers from the first upload whose key equals the given key; false when none matches.
        for (UploadData upload : uploads) {
            if (upload.getKey().equals(key)) return upload.isCommit();
        }
        return false;
    }

    /**
     * Marks each upload whose key is in keys; uploads not listed keep their current flag, and none
     * is reset to false.
     */
    public void setCommitSu(List<String> keys) {
        for (UploadData upload : uploads) {
            if (keys.contains(upload.getKey())) upload.setCommit(true);
        }
    }
}
