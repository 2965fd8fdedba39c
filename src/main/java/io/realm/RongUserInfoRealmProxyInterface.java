/*
 * Declares the accessor pairs Realm uses for each persisted field of RongUserInfo objects. Each
 * getter is paired with a setter of the same type, and implementers must keep these exact
 * signatures.
 */
package io.realm;

public interface RongUserInfoRealmProxyInterface {

    public String realmGet$uid();
    public void realmSet$uid(String value);
    public String realmGet$targetId();
    public void realmSet$targetId(String value);
    public String realmGet$name();
    public void realmSet$name(String value);
    public String realmGet$nickName();
    public void realmSet$nickName(String value);
    /**
     * num is a primitive int and holds 0 until set.
     */
    public int realmGet$num();
    public void realmSet$num(int value);
    public String realmGet$head();
    public void realmSet$head(String value);
    public String realmGet$fid();
    public void realmSet$fid(String value);
    public String realmGet$intimacy();
    public void realmSet$intimacy(String value);
    /**
     * isRecevice and iscompany are primitive booleans, so they cannot hold null.
     */
    public boolean realmGet$isRecevice();
    public void realmSet$isRecevice(boolean value);
    public boolean realmGet$iscompany();
    public void realmSet$iscompany(boolean value);
}
