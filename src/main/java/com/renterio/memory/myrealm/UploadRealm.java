/*
 * Holds one file upload as a Realm record: storage key, display and file names, creation and start
 * times, progress, size, a commit flag, a numeric state and a rotation angle kept as text. Every
 * constructor leaves state at 1, startTime and filesize at 0 and the local-missing flag false. The
 * string-based constructors chain to the no-argument one for those defaults and parse createTime
 * from text. Equality goes by key alone.
 */
package com.renterio.memory.myrealm;

import io.realm.RealmObject;

public class UploadRealm extends RealmObject {

    private String key;//七牛上传的key
    private String name;
    private long createTime;
    private String filename;//指定存放文件的名称
    private String qiniu_type;//七牛存储空间类型
    private boolean isVideo;//是否视频
    private boolean isDown;//是否已下载过
    private long duration;//时长
    private long time;
    private double progress;//进度
    private boolean isCommit;//是否提交成功
    private long filesize;//文件大小
    private boolean isNotHaveLocal;//本地是否没有文件
    private String tleid;//上传所属人的tleid
    private long startTime;//开始时间
    private int state;//上传状态，默认为1
    /**
     * Set by the field initializer in every constructor, so it stays "0" unless the seven-argument
     * constructor replaces it.
     */
    private String roate = "0";//旋转角度

    /**
     * Realm needs this public no-argument constructor to build stored records, and the
     * string-based constructors reuse its defaults through this().
     */
    public UploadRealm() {
        state = 1;
        isNotHaveLocal = false;
        filesize = 0;
        startTime = 0;
    }

    /**
     * Repeats the defaults of the no-argument constructor instead of calling it, so a change to
     * those defaults has to be made in both places.
     */
    public UploadRealm(String key, String name, long createTime, String filename, String qiniu_type, boolean isVideo, boolean isDown, long duration, long time) {
        state = 1;
        isNotHaveLocal = false;
        filesize = 0;
        startTime = 0;
        this.key = key;
        this.name = name;
        this.createTime = createTime;
        this.filename = filename;
        this.qiniu_type = qiniu_type;
        this.isVideo = isVideo;
        this.isDown = isDown;
        this.duration = duration;
        this.time = time;
    }


    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getProgress() {
        return progress;
    }

    public void setProgress(double progress) {
        this.progress = progress;
    }

    /**
     * Only marks the upload as committed; no method here sets the flag back to false.
     */
    public void setIsCommit() {
        this.isCommit = true;

    }

    public long getFilesize() {
        return filesize;
    }

    public void setFilesize(long filesize) {
        this.filesize = filesize;
    }

    public boolean isNotHaveLocal() {
        return isNotHaveLocal;
    }

    public void setIsNotHaveLocal(boolean isLocal) {
        this.isNotHaveLocal = isLocal;
    }

    public void setTleid(String tleid) {
        this.tleid = tleid;
    }

    public String getTleid() {
        return tleid;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public String getQiniu_type() {
        return qiniu_type;
    }

    public boolean isVideo() {
        return isVideo;
    }

    public void setVideo(boolean video) {
        isVideo = video;
    }

    public long getStartTime() {
        return startTime;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public long getDuration() {
        return duration;
    }

    public long getTime() {
        return time;
    }

    public void setQiniu_type(String qiniu_type) {
        this.qiniu_type = qiniu_type;
    }

    public boolean isDown() {
        return isDown;
    }

    @Override
    public boolean equals(Object o) {
        // Two uploads match when their keys are equal, whatever their progress or state; anything
        // that is not an UploadRealm falls back to the superclass comparison.
        if (o instanceof UploadRealm) {
            UploadRealm message = (UploadRealm) o;
            return getKey().equals(message.getKey());
        }
        return super.equals(o);
    }

    // The older upload code's forms (Upload/, task/): createTime arrives as
    // the String of the millisecond time, roate as the String of the angle.
    public UploadRealm(String key, String name, String createTime, String roate, String fileName, String qiniu_type, boolean isVideo) {
        // Goes through the three-argument constructor first, so the defaults are set and
        // createTime is parsed before the extra fields are filled in; for example, createTime
        // "1500" becomes 1500L.
        this(key, name, createTime);
        this.roate = roate;
        this.filename = fileName;
        this.qiniu_type = qiniu_type;
        this.isVideo = isVideo;
    }

    public UploadRealm(String key, String name, String createTime) {
        this();
        this.key = key;
        this.name = name;
        // Long.parseLong throws NumberFormatException for null or non-numeric text, so callers
        // must pass the millisecond count as decimal digits.
        this.createTime = Long.parseLong(createTime);
    }

    public String getRoate() {
        return roate;
    }

    /**
     * Reads the same field as getFilename, and setFileName writes the same field as setFilename,
     * so both spellings stay in step.
     */
    public String getFileName() {
        return filename;
    }

    public void setFileName(String fileName) {
        this.filename = fileName;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }
}
