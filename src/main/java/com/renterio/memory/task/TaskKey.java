/*
 * Identifies a queued task by type, time and signature; the three type constants are distinct
 * powers of two. The resource is carried for the provider but takes no part in equality, hashing
 * or the disk cache key. equals and hashCode dereference time and signature, so both must be
 * non-null.
 */
package com.renterio.memory.task;

import com.calrinia.updownlib.Key;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;

public class TaskKey<Z> implements Key {

    public static final int TIMELINE = 1;
    public static final int USER = 2;
    public static final int DOWN = 4;

    private final String id;
    private final String time;
    private final int type;
    private final Key signature;
    private final Z resource;

    public TaskKey(String time, int type, Z resource , Key signature) {
        // id is always the empty string here, so it never tells two keys apart and adds a fixed
        // value to the hash.
        this.id ="";
        this.time=time;
        this.type = type;
        this.signature = signature;
        this.resource = resource;
    }

    public Z getResource() {
        return resource;
    }

    public String getId() {
        return id;
    }

    public String getTime() {
        return time;
    }

    @Override
    public int getType() {
        return type;
    }

    @Override
    public boolean equals(Object o) {
        boolean result;
        if (this == o) {
            result = true;
        } else if (o == null || getClass() != o.getClass()) {
            result = false;
        } else {
            TaskKey that = (TaskKey) o;
            result = id.equals(that.id)
                    && signature.equals(that.signature)
                    && time.equals(that.time)
                    && type==that.type;
        }

        return result;
    }

    @Override
    public int hashCode() {
        // Combines the same four fields equals compares, in the same order, using the usual
        // multiply-by-31 chain.
        int result = id.hashCode();
        result = 31 * result + signature.hashCode();
        result = 31 * result + time.hashCode();
        result = 31 * result + type;
        return result;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) throws UnsupportedEncodingException {
        byte[] idBytes = id.getBytes("UTF-8");
        messageDigest.update(idBytes);
        signature.updateDiskCacheKey(messageDigest);
    }

}
