package com.calrinia.updownlib;

import java.security.MessageDigest;

/**
 * The signature of keys that need none: one shared instance, equal only to itself, adding nothing
 * to a digest.
 */
public final class EmptySignature implements Key {
    private static final EmptySignature EMPTY_KEY = new EmptySignature();

    public static EmptySignature obtain() {
        return EMPTY_KEY;
    }

    private EmptySignature() {
    }

    @Override
    public int getType() {
        return Engine.DEFUALT_JOB_TYPE;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
    }

    @Override
    public String toString() {
        return "EmptySignature";
    }
}
