/*
 * Declares Realm's get and set pairs for UploadPhotoRealm: a String hash and a long created value.
 */
package io.realm;

public interface UploadPhotoRealmRealmProxyInterface {

    public String realmGet$hash();
    public void realmSet$hash(String value);
    public long realmGet$created();
    public void realmSet$created(long value);
}
