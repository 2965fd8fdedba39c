/*
 * Declares the accessor pairs Realm uses to read and write each persisted field of
 * CommentDataRealm objects. Each field has one realmGet$ and one realmSet$ of the same type, and
 * any implementing class must provide every one with these exact names and types.
 */
package io.realm;

public interface CommentDataRealmRealmProxyInterface {

    public String realmGet$id();
    public void realmSet$id(String value);
    public String realmGet$head();
    public void realmSet$head(String value);
    public String realmGet$nickname();
    public void realmSet$nickname(String value);
    public String realmGet$pid();
    public void realmSet$pid(String value);
    public String realmGet$content();
    public void realmSet$content(String value);
    public String realmGet$created();
    public void realmSet$created(String value);
    /**
     * ismine and candel are primitive booleans and cannot hold null; every other field here is a
     * String.
     */
    public boolean realmGet$ismine();
    public void realmSet$ismine(boolean value);
    public String realmGet$type();
    public void realmSet$type(String value);
    public String realmGet$url();
    public void realmSet$url(String value);
    public String realmGet$big_url();
    public void realmSet$big_url(String value);
    public String realmGet$attid();
    public void realmSet$attid(String value);
    public String realmGet$p_content();
    public void realmSet$p_content(String value);
    public String realmGet$p_nickname();
    public void realmSet$p_nickname(String value);
    public boolean realmGet$candel();
    public void realmSet$candel(boolean value);
}
