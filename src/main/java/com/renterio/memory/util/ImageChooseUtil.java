package com.renterio.memory.util;

import android.content.Context;

import com.renterio.memory.tool.PhotoUtil;

import java.io.File;
import java.io.InputStream;

/** Older name of the photo helpers the upload code uses; the work is done by tool.PhotoUtil. */
public class ImageChooseUtil {
    private static final ImageChooseUtil instance = new ImageChooseUtil();

    public static ImageChooseUtil getInstance() {
        return instance;
    }

    public static File getCacheDirectory(Context context) {
        return PhotoUtil.getCacheDirectory(context);
    }

    /** Saves a downloaded photo into the gallery folder; false when it could not be written. */
    public boolean saveImage(Context context, InputStream inputStream) {
        return PhotoUtil.saveImage(context, inputStream, "jpg", false);
    }
}
