/*
 * Declares the get and set pair Realm uses for each persisted field of CommonDataRemal objects,
 * which TimeRealm links to through its owners list. An implementing class must match each name and
 * type exactly, or it will not satisfy the interface.
 */
package io.realm;

public interface CommonDataRemalRealmProxyInterface {

    public String realmGet$target_id();
    public void realmSet$target_id(String value);
    public String realmGet$uid();
    public void realmSet$uid(String value);
    public String realmGet$nickname();
    public void realmSet$nickname(String value);
    public String realmGet$head();
    public void realmSet$head(String value);
    public boolean realmGet$ismine();
    public void realmSet$ismine(boolean value);
    public String realmGet$relation();
    public void realmSet$relation(String value);
    /**
     * num is a primitive int, so it has no null state and holds 0 until set.
     */
    public int realmGet$num();
    public void realmSet$num(int value);
    public boolean realmGet$is_recevice();
    public void realmSet$is_recevice(boolean value);
    /**
     * modifytime is the only long here, matching the long modifytime kept by TimeRealm.
     */
    public long realmGet$modifytime();
    public void realmSet$modifytime(long value);
    public String realmGet$remark();
    public void realmSet$remark(String value);
    public boolean realmGet$isnear();
    public void realmSet$isnear(boolean value);
    public boolean realmGet$joined();
    public void realmSet$joined(boolean value);
    public boolean realmGet$visited();
    public void realmSet$visited(boolean value);
    public String realmGet$min_joined();
    public void realmSet$min_joined(String value);
    public String realmGet$known();
    public void realmSet$known(String value);
    public boolean realmGet$iscompany();
    public void realmSet$iscompany(boolean value);
}
