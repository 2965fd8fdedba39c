/*
 * Represents one contact, with profile strings, star and block markers stored as ints, and a UI
 * checked flag. getName picks the remark over the nickname when one is set. The class is
 * Parcelable, so writeToParcel and the Parcel constructor must keep the same field order.
 * createNew copies every field from another instance through its getters.
 */
package com.renterio.memory.api.data.friends;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class FriendInfo implements Parcelable {


    private int tleid;
    private int uid;
    private String nickname;
    /**
     * remark and brief start as empty strings rather than null, so a fresh object's getName falls
     * through to nickname; a Parcel round trip or setRemark can still store null, which
     * TextUtils.isEmpty also treats as empty.
     */
    private String remark = "";
    private String head;
    private int num;
    private long known;
    private int is_star;
    private int is_block;
    private String nameascii;
    private String country;
    private String province;
    private String city;
    private String tencent_identifier;
    private String brief = "";
    private int ismine;
    /**
     * checked is both parcelled and copied by createNew, so a selection survives either path.
     */
    private boolean checked;

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    /**
     * Returns remark when it is non-null and non-empty, otherwise nickname; with remark "" and
     * nickname "nick" the result is "nick", and with remark "r" it is "r".
     */
    public String getName() {
        if (!TextUtils.isEmpty(remark)) {
            return remark;
        }
        return nickname;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getHead() {
        return head;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public long getKnown() {
        return known;
    }

    public void setKnown(long known) {
        this.known = known;
    }

    public int getIs_star() {
        return is_star;
    }

    /**
     * Only the value 1 counts as starred; 0, 2 or -1 all return false.
     */
    public boolean isStar() {
        return is_star == 1;
    }

    public void setIs_star(int is_star) {
        this.is_star = is_star;
    }

    public int getIs_block() {
        return is_block;
    }

    /**
     * Same rule as isStar: only 1 means blocked.
     */
    public boolean isBlock() {
        return is_block == 1;
    }

    public void setIs_block(int is_block) {
        this.is_block = is_block;
    }

    public String getNameascii() {
        return nameascii;
    }

    public void setNameascii(String nameascii) {
        this.nameascii = nameascii;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getTencent_identifier() {
        return tencent_identifier;
    }

    public void setTencent_identifier(String tencent_identifier) {
        this.tencent_identifier = tencent_identifier;
    }

    public String getBrief() {
        return brief;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public int getIsmine() {
        return ismine;
    }

    public void setIsmine(int ismine) {
        this.ismine = ismine;
    }

    public int getTleid() {
        return tleid;
    }

    public void setTleid(int tleid) {
        this.tleid = tleid;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.tleid);
        dest.writeInt(this.uid);
        dest.writeString(this.nickname);
        dest.writeString(this.remark);
        dest.writeString(this.head);
        dest.writeInt(this.num);
        dest.writeLong(this.known);
        dest.writeInt(this.is_star);
        dest.writeInt(this.is_block);
        dest.writeString(this.nameascii);
        dest.writeString(this.country);
        dest.writeString(this.province);
        dest.writeString(this.city);
        dest.writeString(this.tencent_identifier);
        dest.writeString(this.brief);
        // checked travels as a single byte, 1 for true and 0 for false; the reader treats any
        // non-zero byte as true.
        dest.writeByte(this.checked ? (byte) 1 : (byte) 0);
        dest.writeInt(this.ismine);
    }

    public FriendInfo() {
    }

    /**
     * Reads fields in the exact order writeToParcel wrote them; adding, removing or reordering a
     * field on only one side moves every later read onto the wrong value.
     */
    protected FriendInfo(Parcel in) {
        this.tleid = in.readInt();
        this.uid = in.readInt();
        this.nickname = in.readString();
        this.remark = in.readString();
        this.head = in.readString();
        this.num = in.readInt();
        this.known = in.readLong();
        this.is_star = in.readInt();
        this.is_block = in.readInt();
        this.nameascii = in.readString();
        this.country = in.readString();
        this.province = in.readString();
        this.city = in.readString();
        this.tencent_identifier = in.readString();
        this.brief = in.readString();
        this.checked = in.readByte() != 0;
        this.ismine = in.readInt();
    }

    /**
     * CREATOR is the static field the Parcelable mechanism looks up to rebuild instances and
     * allocate arrays of them.
     */
    public static final Creator<FriendInfo> CREATOR = new Creator<FriendInfo>() {
        @Override
        public FriendInfo createFromParcel(Parcel source) {
            return new FriendInfo(source);
        }

        @Override
        public FriendInfo[] newArray(int size) {
            return new FriendInfo[size];
        }
    };

    /**
     * Overwrites every field of this object with info's values through its getters, sharing the
     * same string objects; a null info throws NullPointerException at the first getter call. Any
     * field added to the class must be added here too, or the copy keeps this object's old value
     * for it.
     */
    public void createNew(FriendInfo info){
        this.tleid = info.getTleid();
        this.uid = info.getUid();
        this.nickname = info.getNickname();
        this.remark = info.getRemark();
        this.head = info.getHead();
        this.num = info.getNum();
        this.known = info.getKnown();
        this.is_star = info.getIs_star();
        this.is_block = info.getIs_block();
        this.nameascii = info.getNameascii();
        this.country = info.getCountry();
        this.province = info.getProvince();
        this.city = info.getCity();
        this.tencent_identifier = info.getTencent_identifier();
        this.brief = info.getBrief();
        this.checked = info.isChecked();
        this.ismine = info.getIsmine();
    }

}
