/*
 * Holds the details of an available app version and implements Parcelable so the object can ride
 * in an Intent. writeToParcel and the Parcel constructor must use the same field order, because
 * CREATOR rebuilds the object on the receiving side through that constructor.
 */
package com.renterio.memory.api.data.upload;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 新版本信息（经 Intent 传给升级页）。
 */
public class VersionCheckInfo implements Parcelable {
    private String version;
    private int version_code;
    private String description;
    private String url;
    private long appsize;
    private boolean type;

    public String getVersion() { return version; }
    public void setVersion(String version) { this.version = version; }
    public int getVersion_code() { return version_code; }
    public void setVersion_code(int version_code) { this.version_code = version_code; }
    public String getDescription() { return description; }
    public void setDescription(String description) { this.description = description; }
    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
    public long getAppsize() { return appsize; }
    public void setAppsize(long appsize) { this.appsize = appsize; }
    public boolean getType() { return type; }
    public void setType(boolean type) { this.type = type; }

    public VersionCheckInfo() {
    }

    /**
     * Reads in exactly the order writeToParcel writes: version, version_code, description, url,
     * appsize, type. Reordering either side shifts every later value.
     */
    protected VersionCheckInfo(Parcel in) {
        version = in.readString();
        version_code = in.readInt();
        description = in.readString();
        url = in.readString();
        appsize = in.readLong();
        // Any nonzero byte reads as true, matching the 1 or 0 written for the boolean.
        type = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(version);
        dest.writeInt(version_code);
        dest.writeString(description);
        dest.writeString(url);
        dest.writeLong(appsize);
        // The boolean travels as one byte, 1 for true and 0 for false.
        dest.writeByte((byte) (type ? 1 : 0));
    }

    @Override
    public int describeContents() {
        // Zero means no field needs special marshalling, such as a file descriptor.
        return 0;
    }

    /**
     * Android looks up this static field by name to rebuild the object from a Parcel and to
     * allocate arrays of it.
     */
    public static final Creator<VersionCheckInfo> CREATOR = new Creator<VersionCheckInfo>() {
        @Override
        public VersionCheckInfo createFromParcel(Parcel in) {
            return new VersionCheckInfo(in);
        }

        @Override
        public VersionCheckInfo[] newArray(int size) {
            return new VersionCheckInfo[size];
        }
    };
}
