/*
 * Declares the get and set pair Realm uses for each persisted field of UserRealm objects. It mixes
 * String, int and boolean fields with one list of LatelyPhotoRealm objects, which is why that type
 * is imported. Each getter has a setter of the same type, and any implementing class must provide
 * both with these exact signatures.
 */
package io.realm;

import com.renterio.memory.myrealm.LatelyPhotoRealm;

public interface UserRealmRealmProxyInterface {

    public String realmGet$uid();
    public void realmSet$uid(String value);
    public String realmGet$sid();
    public void realmSet$sid(String value);
    public String realmGet$token();
    public void realmSet$token(String value);
    /**
     * lastchannel is one of four int fields, with event_num, contact_num and videoDuration; none
     * of them can be null.
     */
    public int realmGet$lastchannel();
    public void realmSet$lastchannel(int value);
    public String realmGet$rongtoken();
    public void realmSet$rongtoken(String value);
    public String realmGet$head();
    public void realmSet$head(String value);
    public String realmGet$space();
    public void realmSet$space(String value);
    public String realmGet$country();
    public void realmSet$country(String value);
    public String realmGet$province();
    public void realmSet$province(String value);
    public String realmGet$city();
    public void realmSet$city(String value);
    public int realmGet$event_num();
    public void realmSet$event_num(int value);
    public int realmGet$contact_num();
    public void realmSet$contact_num(int value);
    public String realmGet$name();
    public void realmSet$name(String value);
    public String realmGet$sex();
    public void realmSet$sex(String value);
    /**
     * show_contact is a primitive boolean, like iscompany, the have_ flags, isActivity and
     * isHavePc.
     */
    public boolean realmGet$show_contact();
    public void realmSet$show_contact(boolean value);
    public String realmGet$target_id();
    public void realmSet$target_id(String value);
    public boolean realmGet$iscompany();
    public void realmSet$iscompany(boolean value);
    public String realmGet$wechat();
    public void realmSet$wechat(String value);
    public String realmGet$qq();
    public void realmSet$qq(String value);
    /**
     * photos links to separate LatelyPhotoRealm objects rather than embedding copies of them.
     */
    public RealmList<LatelyPhotoRealm> realmGet$photos();
    public void realmSet$photos(RealmList<LatelyPhotoRealm> value);
    public boolean realmGet$have_concentrated();
    public void realmSet$have_concentrated(boolean value);
    public boolean realmGet$have_offer();
    public void realmSet$have_offer(boolean value);
    public boolean realmGet$have_feture();
    public void realmSet$have_feture(boolean value);
    public String realmGet$wxname();
    public void realmSet$wxname(String value);
    public boolean realmGet$isActivity();
    public void realmSet$isActivity(boolean value);
    public String realmGet$safe_psw();
    public void realmSet$safe_psw(String value);
    /**
     * birthday is stored as a String, so any date arithmetic needs conversion outside these
     * accessors.
     */
    public String realmGet$birthday();
    public void realmSet$birthday(String value);
    public String realmGet$phone();
    public void realmSet$phone(String value);
    public boolean realmGet$isHavePc();
    public void realmSet$isHavePc(boolean value);
    /**
     * videoDuration is an int, unlike the double duration kept in ImageDataRealm, so fractions are
     * lost if one is copied into the other.
     */
    public int realmGet$videoDuration();
    public void realmSet$videoDuration(int value);
}
