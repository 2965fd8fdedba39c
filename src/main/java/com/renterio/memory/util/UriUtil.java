package com.renterio.memory.util;

import android.net.Uri;

public class UriUtil {
    /** A Uri for a path under a scheme, e.g. ("/sdcard/a.jpg", "file") gives file:///sdcard/a.jpg. */
    public static Uri generatorUri(String path, String scheme) {
        return new Uri.Builder().scheme(scheme).path(path).build();
    }
}
