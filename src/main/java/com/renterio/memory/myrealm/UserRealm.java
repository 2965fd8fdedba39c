/*
 * Stores the user's own profile as a Realm record keyed by uid. It holds identity and tokens,
 * contact details, location, counters, a list of recent photos and several feature flags. Two
 * fields are marked @Ignore, so Realm does not persist them: a local head image path and a map of
 * pending upload keys, and both live only in this object. Some getters substitute values: an unset
 * photo link reads as empty text, and a zero video duration reads as 300.
 */
package com.renterio.memory.myrealm;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;

import java.io.Serializable;

/**
 *  自己的用户信息
 */
public class UserRealm extends RealmObject implements Serializable {
    /**
     * Sex codes kept as text in the sex field.
     */
    public static final String UNKOW = "0";
    public static final String MAN = "1";
    public static final String WOMAN = "2";

    /**
     * Realm primary key, so there is one stored record per uid; getTlid also returns this value
     * rather than tleid.
     */
    @PrimaryKey
    private String uid;
    private String tleid;
    private String name;//名字
    private String sex;//性别，取值见MAN/WOMAN/UNKOW
    private String country;//国家
    private String city;//城市名字
    private String birthday;//生日
    private String head;//头像链接
    private String token;
    private String phone;//电话号码
    private String sid;
    private int contactNum;//联系人数量
    private String wxname;//微信昵称

    private String safe_psw;//安全验证
    private String qq;//qq号码
    private String wechat;//微信号码
    private String target_id;//融云id
    private String rongtoken;//融云token
    private String province;//省份
    private int videoDuration;//视频时长，为0时按300处理
    private int lastchannel;//最后的频道
    private RealmList<LatelyPhotoRealm> photos;//最近的照片
    /**
     * Skipped by Realm, so the path is lost once the user is read back from the database.
     */
    @Ignore
    public String localHead;//本地图片路径

    /**
     * The name starts as an empty string, so getName gives non-null text on a new object, and a
     * videoDuration of 0 makes getVideoDuration report 300 until a real value is set.
     */
    public UserRealm() {
        name = "";
        videoDuration = 0;
    }
    public String getUid() {
        return uid;
    }
    public int getLastchannel() {
        return lastchannel;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getBirthday() {
        return birthday;
    }

    /**
     * Backed by the head field. A null link comes back as "", so callers can use the result
     * without a null check.
     */
    public String getPhoto() {
        return head == null ? "" : head;
    }

    public void setPhoto(String photo) {
        this.head = photo;
    }


    public String getPhone() {
        return phone;
    }

    public String getWxname() {
        return wxname;
    }

    public void setWxname(String wxname) {
        this.wxname = wxname;
    }

    /**
     * Returns uid, not the tleid field; getTleid reads that one.
     */
    public String getTlid() {
        return uid;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getToken() {
        return token;
    }

    public String getCountry() {
        return country;
    }

    public String getSid() {
        return sid;
    }

    public String getQq() {
        return qq;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public String getWechat() {
        return wechat;
    }

    public void setWechat(String wechat) {
        this.wechat = wechat;
    }
    public int getContactNum() {
        return contactNum;
    }

    public void setContactNum(int contactNum) {
        this.contactNum = contactNum;
    }
    public String getSafe_psw() {
        return safe_psw;
    }

    public void setSafe_psw(String safe_psw) {
        this.safe_psw = safe_psw;
    }

    public String getTarget_id() {
        return target_id;
    }

    public void setTarget_id(String target_id) {
        this.target_id = target_id;
    }

    public String getRongtoken() {
        return rongtoken;
    }

    public void setRongtoken(String rongtoken) {
        this.rongtoken = rongtoken;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    /**
     * Zero means unset and reads as 300; the stored field is left as it is. Nonzero values pass
     * through unchanged.
     */
    public int getVideoDuration() {
        if(videoDuration==0)
            return 300;
        return videoDuration;
    }

    public String getLocalHead() {
        return localHead;
    }

    public void setLocalHead(String localHead) {
        this.localHead = localHead;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getTleid() {
        return tleid;
    }

    public void setTleid(String tleid) {
        this.tleid = tleid;
    }

    public RealmList<LatelyPhotoRealm> getPhotos() {
        return photos;
    }

    public void setPhotos(RealmList<LatelyPhotoRealm> photos) {
        this.photos = photos;
    }

    // Fields of the stored schema (io.realm.UserRealmRealmProxyInterface) that
    // the screens read and write.
    private boolean have_concentrated;//是否有关注
    private boolean have_offer;//是否有约拍
    private boolean have_feture;//是否有精选
    private boolean isActivity;//是否开通了活动
    private boolean isHavePc;//是否有电脑端
    /** Photo keys of a head/background upload in progress, each mapped to its photo index. */
    @Ignore
    private java.util.Map<String, String> localKeys = new java.util.HashMap<>();

    public void setHave_concentrated(boolean have_concentrated) {
        this.have_concentrated = have_concentrated;
    }

    public void setHave_offer(boolean have_offer) {
        this.have_offer = have_offer;
    }

    public void setHave_feture(boolean have_feture) {
        this.have_feture = have_feture;
    }

    public boolean isActivity() {
        return isActivity;
    }

    public boolean isHavePc() {
        return isHavePc;
    }

    public java.util.Map<String, String> getLocalKeys() {
        return localKeys;
    }
}
