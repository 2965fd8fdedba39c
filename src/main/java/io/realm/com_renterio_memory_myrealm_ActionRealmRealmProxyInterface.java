package io.realm;

/**
 * Accessor pairs for the ActionRealm model, one stored user action keyed by its time string.
 */
public interface com_renterio_memory_myrealm_ActionRealmRealmProxyInterface {

    public String realmGet$time();
    public void realmSet$time(String value);
    public String realmGet$action();
    public void realmSet$action(String value);
    public String realmGet$name();
    public void realmSet$name(String value);
    public int realmGet$oldIndex();
    public void realmSet$oldIndex(int value);
    public int realmGet$newIndex();
    public void realmSet$newIndex(int value);
    /**
     * data holds the key of a single photo; lists holds the keys of several.
     */
    public String realmGet$data();
    public void realmSet$data(String value);
    public RealmList<String> realmGet$lists();
    public void realmSet$lists(RealmList<String> value);
    public int realmGet$index();
    public void realmSet$index(int value);
}
