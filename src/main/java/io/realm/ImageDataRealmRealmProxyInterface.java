/*
 * Declares the accessor pairs Realm uses for each persisted field of ImageDataRealm objects.
 * TimeRealm links to these objects through two lists, images and group_images, so the same object
 * can be reached from either list. Every getter has a setter of the same type, and an implementing
 * class must provide both with these exact signatures.
 */
package io.realm;

public interface ImageDataRealmRealmProxyInterface {

    public String realmGet$key();
    public void realmSet$key(String value);
    public String realmGet$status();
    public void realmSet$status(String value);
    public String realmGet$tleid();
    public void realmSet$tleid(String value);
    public String realmGet$uid();
    public void realmSet$uid(String value);
    public String realmGet$url();
    public void realmSet$url(String value);
    public String realmGet$minurl();
    public void realmSet$minurl(String value);
    public String realmGet$video();
    public void realmSet$video(String value);
    public String realmGet$addtime();
    public void realmSet$addtime(String value);
    public String realmGet$uname();
    public void realmSet$uname(String value);
    public String realmGet$head();
    public void realmSet$head(String value);
    /**
     * width, height, roate, pre_width, pre_height, video_rotate and attachType are ints, so none
     * of them can be null or exceed 2147483647.
     */
    public int realmGet$width();
    public void realmSet$width(int value);
    public int realmGet$height();
    public void realmSet$height(int value);
    public int realmGet$roate();
    public void realmSet$roate(int value);
    /**
     * filesize, recommend and pre_size are the long fields, wide enough for byte counts above the
     * int range.
     */
    public long realmGet$filesize();
    public void realmSet$filesize(long value);
    public boolean realmGet$islaunch();
    public void realmSet$islaunch(boolean value);
    public long realmGet$recommend();
    public void realmSet$recommend(long value);
    /**
     * commentnum is a String here, but an int in TimeRealm, so moving a count between the two
     * needs a parse or format step.
     */
    public String realmGet$commentnum();
    public void realmSet$commentnum(String value);
    public int realmGet$pre_width();
    public void realmSet$pre_width(int value);
    public int realmGet$pre_height();
    public void realmSet$pre_height(int value);
    public long realmGet$pre_size();
    public void realmSet$pre_size(long value);
    public int realmGet$video_rotate();
    public void realmSet$video_rotate(int value);
    /**
     * duration is the only double in this interface, so it is the only field that keeps fractions.
     */
    public double realmGet$duration();
    public void realmSet$duration(double value);
    public int realmGet$attachType();
    public void realmSet$attachType(int value);
    public String realmGet$downkey();
    public void realmSet$downkey(String value);
    public String realmGet$video_pre();
    public void realmSet$video_pre(String value);
    public String realmGet$attid();
    public void realmSet$attid(String value);
    public String realmGet$video_pre_down();
    public void realmSet$video_pre_down(String value);
}
