/*
 * Realm-persisted upload task tied to a timeline id, holding its UploadRealm list, start, doing
 * and download flags, file size, guide time and a type constant. The list constructor copies the
 * uploads and takes createTime from the first one. equals treats two tasks as the same when they
 * share a timeline id and the first upload's create time, and hashCode uses only the timeline id,
 * so equal tasks always hash alike.
 */
package com.renterio.memory.myrealm;

import io.realm.RealmList;
import io.realm.RealmObject;

import java.util.List;

public class TaskRealm extends RealmObject {
    /**
     * These are stored in type; both constructors start with TIMELINETASK.
     */
    public static final int TIMELINETASK = 0;//普通actionTask
    public static final int USERTASK = 1;//上传头像任务
    public static final int SQUARETASK = 2;//广场分享任务

    private String timelineId;
    private boolean isStart;
    private boolean isDoing;
    private boolean isDownload;
    private long filesize;
    private String createTime;
    private RealmList<UploadRealm> uploads;
    private String guideTime;
    private int type;

    public RealmList<UploadRealm> getUploads() {
        return uploads;
    }

    public String getTimelineId() {
        return timelineId;
    }

    /**
     * Leaves timelineId, uploads and createTime null, and equals returns false for such a task.
     */
    public TaskRealm() {
        this.isStart = false;
        this.isDoing = false;
        this.filesize = 0;
        this.isDownload = false;
        this.guideTime = "";
        this.type = TIMELINETASK;
    }

    /**
     * uploads must be non-null and non-empty: addAll would fail on null and get(0) throws on an
     * empty list; a first create time of 12345 becomes createTime "12345".
     */
    public TaskRealm(String timelineId, List<UploadRealm> uploads) {
        this.isStart = false;
        this.isDoing = false;
        this.filesize = 0;
        this.isDownload = false;
        this.guideTime = "";
        this.type = TIMELINETASK;
        this.timelineId = timelineId;
        // Copies the elements into a new RealmList instead of keeping the caller's list.
        this.uploads = new RealmList<>();
        this.uploads.addAll(uploads);
        this.createTime = String.valueOf(uploads.get(0).getCreateTime());
    }

    @Override
    public boolean equals(Object o) {
        // Stays false whenever either side has a null timeline id or an empty upload list, even
        // when o is this same object.
        boolean isEqual = false;
        if (o instanceof TaskRealm) {
            TaskRealm task = (TaskRealm) o;
            if (task.getTimelineId() != null && getTimelineId() != null && task.getUploads() != null && task.getUploads().size() > 0 && getUploads() != null && getUploads().size() > 0) {
                String taskTimeLineId = getTimelineId();
                String otherTimeLineId = task.getTimelineId();

                // Compares the first uploads' current create times, not the stored createTime
                // fields.
                String otherTime = String.valueOf(task.getUploads().get(0).getCreateTime());
                String taskTime = String.valueOf(getUploads().get(0).getCreateTime());

                isEqual = otherTimeLineId.equals(taskTimeLineId) && otherTime.equals(taskTime);
            }
        }
        return isEqual;
    }

    @Override
    public int hashCode() {
        // Tasks with the same timeline id but different first create times share a hash yet are
        // not equal.
        return getTimelineId() != null ? getTimelineId().hashCode() : 0;
    }

    public boolean isDoing() {
        return isDoing;
    }

    public void setIsDoing(boolean doing) {
        isDoing = doing;
    }

    public boolean isDownload() {
        return isDownload;
    }

    public void setIsDownload(boolean download) {
        isDownload = download;
    }

    public long getFilesize() {
        return filesize;
    }

    public void setFilesize(long filesize) {
        this.filesize = filesize;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getGuideTime() {
        return guideTime;
    }

    public void setGuideTime(String guideTime) {
        this.guideTime = guideTime;
    }

    public boolean isStart() {
        return isStart;
    }

    public void setStart(boolean start) {
        isStart = start;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
