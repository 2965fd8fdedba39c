package com.calrinia.updownlib;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;

/**
 * Identifies a job. Engine keeps at most one running job per key, so implementations must define
 * equals and hashCode; getType picks the executor the job runs on.
 */
public interface Key {

    int getType();

    void updateDiskCacheKey(MessageDigest messageDigest) throws UnsupportedEncodingException;
}
