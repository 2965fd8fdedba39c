/*
 * Declares Realm's get and set pairs for the two String fields of ReleaseRealm objects.
 */
package io.realm;

public interface ReleaseRealmRealmProxyInterface {

    public String realmGet$content();
    public void realmSet$content(String value);
    public String realmGet$time();
    public void realmSet$time(String value);
}
