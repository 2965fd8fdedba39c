/*
 * Declares Realm accessor pairs for the three String fields of LatelyPhotoRealm objects, which
 * UserRealm holds in its photos list.
 */
package io.realm;

public interface LatelyPhotoRealmRealmProxyInterface {

    public String realmGet$url();
    public void realmSet$url(String value);
    public String realmGet$minurl();
    public void realmSet$minurl(String value);
    public String realmGet$id();
    public void realmSet$id(String value);
}
