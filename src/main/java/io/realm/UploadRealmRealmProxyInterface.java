/*
 * Declares the accessor pairs Realm uses for each persisted field of UploadRealm objects, which
 * TaskRealm collects in its uploads list.
 */
package io.realm;

public interface UploadRealmRealmProxyInterface {

    public String realmGet$tleid();
    public void realmSet$tleid(String value);
    /**
     * createTime is a String while startTime is a long, so comparing the two needs a conversion
     * step.
     */
    public String realmGet$createTime();
    public void realmSet$createTime(String value);
    public String realmGet$key();
    public void realmSet$key(String value);
    public String realmGet$fileName();
    public void realmSet$fileName(String value);
    public String realmGet$name();
    public void realmSet$name(String value);
    public boolean realmGet$isCommit();
    public void realmSet$isCommit(boolean value);
    public String realmGet$roate();
    public void realmSet$roate(String value);
    /**
     * state is a primitive int and holds 0 until set.
     */
    public int realmGet$state();
    public void realmSet$state(int value);
    public boolean realmGet$isNotHaveLocal();
    public void realmSet$isNotHaveLocal(boolean value);
    public long realmGet$startTime();
    public void realmSet$startTime(long value);
    public String realmGet$qiniu_type();
    public void realmSet$qiniu_type(String value);
    /**
     * progress is a double, the same type TopicUploadRealm uses for its progress.
     */
    public double realmGet$progress();
    public void realmSet$progress(double value);
    public long realmGet$filesize();
    public void realmSet$filesize(long value);
    public boolean realmGet$isVideo();
    public void realmSet$isVideo(boolean value);
}
