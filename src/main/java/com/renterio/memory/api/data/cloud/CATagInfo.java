/*
 * Carries one tag record, made of three int ids and a tag name, and implements Parcelable so
 * Android can pass it between components. writeToParcel and the Parcel constructor must handle the
 * fields in the same order, because a Parcel stores values by position, not by name.
 */
package com.renterio.memory.api.data.cloud;

import android.os.Parcel;
import android.os.Parcelable;

public class CATagInfo implements Parcelable {


    private int tag_id;
    private int attid;
    private int tleid;
    private String tag_name;


    public int getTag_id() {
        return tag_id;
    }

    public void setTag_id(int tag_id) {
        this.tag_id = tag_id;
    }

    public int getAttid() {
        return attid;
    }

    public void setAttid(int attid) {
        this.attid = attid;
    }

    public int getTleid() {
        return tleid;
    }

    public void setTleid(int tleid) {
        this.tleid = tleid;
    }

    public String getTag_name() {
        return tag_name;
    }

    public void setTag_name(String tag_name) {
        this.tag_name = tag_name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.tag_id);
        dest.writeInt(this.attid);
        dest.writeInt(this.tleid);
        dest.writeString(this.tag_name);
    }

    public CATagInfo() {
    }

    /**
     * Reads three ints and then a string, in exactly the order writeToParcel wrote them; adding a
     * field means changing both methods together, or later reads get the wrong values.
     */
    protected CATagInfo(Parcel in) {
        this.tag_id = in.readInt();
        this.attid = in.readInt();
        this.tleid = in.readInt();
        this.tag_name = in.readString();
    }

    /**
     * CREATOR is the static field the Parcelable mechanism looks up to rebuild instances from a
     * Parcel and to allocate arrays of them.
     */
    public static final Creator<CATagInfo> CREATOR = new Creator<CATagInfo>() {
        @Override
        public CATagInfo createFromParcel(Parcel source) {
            return new CATagInfo(source);
        }

        @Override
        public CATagInfo[] newArray(int size) {
            return new CATagInfo[size];
        }
    };
}
