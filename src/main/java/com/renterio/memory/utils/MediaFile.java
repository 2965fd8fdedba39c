/*
 * Classifies a path as image, video or unknown by looking up its lower-cased extension in a fixed
 * table. The result is wrapped in MediaFileType, whose fileType can then be tested with
 * isVideoFileType.
 */
package com.renterio.memory.utils;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * 按文件扩展名判断媒体类型。
 */
public class MediaFile {

    public static final int FILE_TYPE_UNKNOWN = 0;
    public static final int FILE_TYPE_IMAGE = 1;
    public static final int FILE_TYPE_VIDEO = 2;

    private static final Map<String, Integer> TYPES = new HashMap<>();

    static {
        for (String ext : new String[]{"jpg", "jpeg", "png", "gif", "bmp", "webp", "heic"}) TYPES.put(ext, FILE_TYPE_IMAGE);
        for (String ext : new String[]{"mp4", "m4v", "3gp", "3gpp", "3g2", "mkv", "webm", "ts", "avi", "mov", "wmv", "flv"}) TYPES.put(ext, FILE_TYPE_VIDEO);
    }

    public static class MediaFileType {
        public final int fileType;

        MediaFileType(int fileType) {
            this.fileType = fileType;
        }
    }

    /**
     * 文件类型，未知扩展名得到 FILE_TYPE_UNKNOWN。
     */
    public static MediaFileType getFileType(String path) {
        int dot = path.lastIndexOf('.');
        // Uses the text after the last dot, so "a.JPG" is an image, while no dot, a trailing dot
        // or "dir.v2/file" gives unknown. Locale.ROOT keeps lower-casing the same in every device
        // language. The path must not be null.
        Integer type = dot < 0 ? null : TYPES.get(path.substring(dot + 1).toLowerCase(Locale.ROOT));
        return new MediaFileType(type == null ? FILE_TYPE_UNKNOWN : type);
    }

    public static boolean isVideoFileType(int fileType) {
        return fileType == FILE_TYPE_VIDEO;
    }
}
