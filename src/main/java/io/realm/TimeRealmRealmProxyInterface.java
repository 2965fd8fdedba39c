/*
 * Declares the get and set pair Realm uses for each persisted field of TimeRealm objects. Besides
 * its scalar fields it holds four list-valued links to three model types: two lists of
 * ImageDataRealm, one of CommentDataRealm and one of CommonDataRemal. Those three types are
 * imported for that reason, and their own accessor interfaces define what each linked element
 * carries. Any implementing class must provide every method here with these exact names and types.
 */
package io.realm;

import com.renterio.memory.data.CommentDataRealm;
import com.renterio.memory.myrealm.CommonDataRemal;
import com.renterio.memory.myrealm.ImageDataRealm;

public interface TimeRealmRealmProxyInterface {

    public String realmGet$tleid();
    public void realmSet$tleid(String value);
    public String realmGet$uid();
    public void realmSet$uid(String value);
    /**
     * created, occur and modifytime are stored as longs, unlike CommentDataRealm, whose created is
     * a String.
     */
    public long realmGet$created();
    public void realmSet$created(long value);
    public int realmGet$imagenum();
    public void realmSet$imagenum(int value);
    /**
     * commentnum and imagenum are stored ints in their own right; these accessors do not derive
     * them from the sizes of the comment or images lists.
     */
    public int realmGet$commentnum();
    public void realmSet$commentnum(int value);
    public boolean realmGet$islead();
    public void realmSet$islead(boolean value);
    public String realmGet$location();
    public void realmSet$location(String value);
    /**
     * lat and lng are Strings here, whereas LocationRealm keeps latitude and longitude as doubles,
     * so copying between them needs conversion.
     */
    public String realmGet$lat();
    public void realmSet$lat(String value);
    public String realmGet$lng();
    public void realmSet$lng(String value);
    /**
     * images and group_images are separate lists of the same ImageDataRealm type, so one image
     * object may be linked from both.
     */
    public RealmList<ImageDataRealm> realmGet$images();
    public void realmSet$images(RealmList<ImageDataRealm> value);
    public RealmList<ImageDataRealm> realmGet$group_images();
    public void realmSet$group_images(RealmList<ImageDataRealm> value);
    public RealmList<CommentDataRealm> realmGet$comment();
    public void realmSet$comment(RealmList<CommentDataRealm> value);
    public String realmGet$eventtitle();
    public void realmSet$eventtitle(String value);
    public String realmGet$tag();
    public void realmSet$tag(String value);
    public String realmGet$content();
    public void realmSet$content(String value);
    public long realmGet$occur();
    public void realmSet$occur(long value);
    public String realmGet$timeformat();
    public void realmSet$timeformat(String value);
    /**
     * occurstr and timeformat are Strings stored beside the long occur; nothing in these accessors
     * keeps them in step with it.
     */
    public String realmGet$occurstr();
    public void realmSet$occurstr(String value);
    /**
     * owners links to CommonDataRemal objects, while ownernum is a separate int that these
     * accessors do not compute from the list size.
     */
    public RealmList<CommonDataRemal> realmGet$owners();
    public void realmSet$owners(RealmList<CommonDataRemal> value);
    public int realmGet$ownernum();
    public void realmSet$ownernum(int value);
    public String realmGet$city();
    public void realmSet$city(String value);
    public String realmGet$citys();
    public void realmSet$citys(String value);
    public boolean realmGet$isFirstEvent();
    public void realmSet$isFirstEvent(boolean value);
    public boolean realmGet$showTitle();
    public void realmSet$showTitle(boolean value);
    public long realmGet$modifytime();
    public void realmSet$modifytime(long value);
    public String realmGet$weather();
    public void realmSet$weather(String value);
    public String realmGet$wicon();
    public void realmSet$wicon(String value);
    /**
     * filesize is a long, the same type as filesize in ImageDataRealm, TaskRealm and UploadRealm.
     */
    public long realmGet$filesize();
    public void realmSet$filesize(long value);
    public boolean realmGet$defaulttitle();
    public void realmSet$defaulttitle(boolean value);
    public boolean realmGet$canEdit();
    public void realmSet$canEdit(boolean value);
    public boolean realmGet$isLaunch();
    public void realmSet$isLaunch(boolean value);
    public boolean realmGet$ishavecontact();
    public void realmSet$ishavecontact(boolean value);
    /**
     * The share, invite and party values are twelve plain String fields, four per group, with no
     * nested object grouping them.
     */
    public String realmGet$sharetitle();
    public void realmSet$sharetitle(String value);
    public String realmGet$sharecontent();
    public void realmSet$sharecontent(String value);
    public String realmGet$shareurl();
    public void realmSet$shareurl(String value);
    public String realmGet$shareimage();
    public void realmSet$shareimage(String value);
    public boolean realmGet$isCloseecommend();
    public void realmSet$isCloseecommend(boolean value);
    public boolean realmGet$isHaveinvit();
    public void realmSet$isHaveinvit(boolean value);
    public String realmGet$invitetitle();
    public void realmSet$invitetitle(String value);
    public String realmGet$invitecontent();
    public void realmSet$invitecontent(String value);
    public String realmGet$inviteurl();
    public void realmSet$inviteurl(String value);
    public String realmGet$inviteimage();
    public void realmSet$inviteimage(String value);
    public String realmGet$partytitle();
    public void realmSet$partytitle(String value);
    public String realmGet$partycontent();
    public void realmSet$partycontent(String value);
    public String realmGet$partyimage();
    public void realmSet$partyimage(String value);
    public String realmGet$partyurl();
    public void realmSet$partyurl(String value);
    /**
     * isRelease, like the other boolean flags here, is primitive and cannot hold null.
     */
    public boolean realmGet$isRelease();
    public void realmSet$isRelease(boolean value);
}
