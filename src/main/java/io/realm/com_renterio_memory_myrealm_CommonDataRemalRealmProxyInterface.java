package io.realm;

/**
 * Accessor pairs for the CommonDataRemal model as it stands in myrealm (keyed by uid); the older
 * CommonDataRemalRealmProxyInterface lists more fields than this model keeps.
 */
public interface com_renterio_memory_myrealm_CommonDataRemalRealmProxyInterface {

    public String realmGet$uid();
    public void realmSet$uid(String value);
    public String realmGet$nickname();
    public void realmSet$nickname(String value);
    public String realmGet$remark();
    public void realmSet$remark(String value);
    public String realmGet$head();
    public void realmSet$head(String value);
    public int realmGet$num();
    public void realmSet$num(int value);
    public boolean realmGet$ismine();
    public void realmSet$ismine(boolean value);
    public String realmGet$target_id();
    public void realmSet$target_id(String value);
}
