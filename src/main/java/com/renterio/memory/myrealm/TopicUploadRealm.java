/*
 * A Realm-stored record of one upload entry. It holds string fields for a key, name, qiniu_type,
 * file name, tleid and roate, plus a progress value and a failure flag. Every field is read and
 * written through plain accessors.
 */
package com.renterio.memory.myrealm;

import io.realm.RealmObject;

/**
 * Extending RealmObject lets Realm persist instances as rows. Realm relies on the public
 * no-argument constructor below to create objects it manages.
 */
public class TopicUploadRealm extends RealmObject{
    private String key;

    private String name;
    private String qiniu_type;
    private String fileName;
    private String tleid;
    private String roate;
    private double progress;
    private boolean isFail;

    /**
     * Both constructors clear the failure flag through setFail, so a fresh record never starts out
     * failed.
     */
    public TopicUploadRealm() {
        setFail(false);
    }

    public TopicUploadRealm(String key, String name, String qiniu_type, String fileName, String tleid, String roate) {
        setFail(false);
        this.key = key;
        this.name = name;
        this.roate = roate;
        this.fileName = fileName;
        this.qiniu_type = qiniu_type;
        this.tleid=tleid;
        // Progress starts at zero here and changes afterwards only through setProgress.
        this.progress = 0.0;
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

    public String getTleid() {
        return tleid;
    }

    public void setTleid(String tleid) {
        this.tleid = tleid;
    }

    public String getQiniu_type() {
        return qiniu_type;
    }

    public void setQiniu_type(String qiniu_type) {
        this.qiniu_type = qiniu_type;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getRoate() {
        return roate;
    }

    public void setRoate(String roate) {
        this.roate = roate;
    }

    public double getProgress() {
        return progress;
    }

    public void setProgress(double progress) {
        this.progress = progress;
    }

    public void setFail(boolean fail) {
        isFail = fail;
    }
}
