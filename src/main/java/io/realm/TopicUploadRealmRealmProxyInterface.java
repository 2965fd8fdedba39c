/*
 * Declares the accessor pairs Realm uses for each persisted field of TopicUploadRealm objects.
 */
package io.realm;

public interface TopicUploadRealmRealmProxyInterface {

    public String realmGet$tleid();
    public void realmSet$tleid(String value);
    public String realmGet$key();
    public void realmSet$key(String value);
    public String realmGet$fileName();
    public void realmSet$fileName(String value);
    public String realmGet$name();
    public void realmSet$name(String value);
    public boolean realmGet$isFail();
    public void realmSet$isFail(boolean value);
    public String realmGet$qiniu_type();
    public void realmSet$qiniu_type(String value);
    /**
     * progress is a double, while roate is a String here, unlike the int roate in ImageDataRealm.
     */
    public double realmGet$progress();
    public void realmSet$progress(double value);
    public String realmGet$roate();
    public void realmSet$roate(String value);
}
