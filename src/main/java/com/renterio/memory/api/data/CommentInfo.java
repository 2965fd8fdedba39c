/*
 * Carries one story comment (author uid, name, head, text and created time) between Android
 * components as a Parcelable. The Parcel constructor reads the fields in exactly the order
 * writeToParcel writes them. CREATOR lets Parcel rebuild single instances and arrays.
 */
package com.renterio.memory.api.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 故事评论（随故事详情经 Parcel 传递）。
 */
public class CommentInfo implements Parcelable {
    private int uid;
    private String name;
    private String head;
    private String content;
    private long created;

    public int getUid() { return uid; }
    public void setUid(int uid) { this.uid = uid; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getHead() { return head; }
    public void setHead(String head) { this.head = head; }
    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
    public long getCreated() { return created; }
    public void setCreated(long created) { this.created = created; }

    public CommentInfo() {
    }

    /**
     * Reads an int, three strings, then a long, matching writeToParcel. Any new field must go in
     * at the same position in both methods, or every later field is read shifted.
     */
    protected CommentInfo(Parcel in) {
        uid = in.readInt();
        name = in.readString();
        head = in.readString();
        content = in.readString();
        created = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(uid);
        dest.writeString(name);
        dest.writeString(head);
        dest.writeString(content);
        dest.writeLong(created);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    /**
     * Parcelable looks this field up under the name CREATOR. newArray returns an array of the
     * given size filled with nulls.
     */
    public static final Creator<CommentInfo> CREATOR = new Creator<CommentInfo>() {
        @Override
        public CommentInfo createFromParcel(Parcel in) {
            return new CommentInfo(in);
        }

        @Override
        public CommentInfo[] newArray(int size) {
            return new CommentInfo[size];
        }
    };
}
