/*
 * Declares the accessor pairs Realm uses for each persisted field of OwnerHeadDataRealm objects.
 * Any implementing class must provide every getter and setter with these exact names and types.
 */
package io.realm;

public interface OwnerHeadDataRealmRealmProxyInterface {

    public String realmGet$uid();
    public void realmSet$uid(String value);
    public String realmGet$nickname();
    public void realmSet$nickname(String value);
    public String realmGet$head();
    public void realmSet$head(String value);
    public String realmGet$relation();
    public void realmSet$relation(String value);
    /**
     * num is a primitive int and the only field here that is not a String, so it alone has no null
     * state.
     */
    public int realmGet$num();
    public void realmSet$num(int value);
    public String realmGet$remark();
    public void realmSet$remark(String value);
    public String realmGet$relationStr();
    public void realmSet$relationStr(String value);
    public String realmGet$relationStrNext();
    public void realmSet$relationStrNext(String value);
    public String realmGet$tleids();
    public void realmSet$tleids(String value);
    public String realmGet$times();
    public void realmSet$times(String value);
    public String realmGet$known();
    public void realmSet$known(String value);
    public String realmGet$lasttime();
    public void realmSet$lasttime(String value);
}
