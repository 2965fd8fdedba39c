/*
 * Declares the accessor pairs Realm uses for TaskRealm fields, including a list of UploadRealm
 * objects, which is why UploadRealm is imported.
 */
package io.realm;

import com.renterio.memory.myrealm.UploadRealm;

public interface TaskRealmRealmProxyInterface {

    public long realmGet$filesize();
    public void realmSet$filesize(long value);
    public String realmGet$timelineId();
    public void realmSet$timelineId(String value);
    public boolean realmGet$isStart();
    public void realmSet$isStart(boolean value);
    /**
     * type is an int and isStart, isDoing and isDownload are primitive booleans, so none of them
     * has a null state.
     */
    public int realmGet$type();
    public void realmSet$type(int value);
    public String realmGet$createTime();
    public void realmSet$createTime(String value);
    public String realmGet$guideTime();
    public void realmSet$guideTime(String value);
    public boolean realmGet$isDoing();
    public void realmSet$isDoing(boolean value);
    public boolean realmGet$isDownload();
    public void realmSet$isDownload(boolean value);
    /**
     * The uploads list links to separate UploadRealm objects rather than embedding copies; their
     * fields are declared in UploadRealmRealmProxyInterface.
     */
    public RealmList<UploadRealm> realmGet$uploads();
    public void realmSet$uploads(RealmList<UploadRealm> value);
}
