/*
 * Resolves the app's storage folders: a cache directory that falls back to internal storage, the
 * Glide cache path, and the camera-folder download directory. The download directory comes in two
 * forms: the relative one a download request takes, and the absolute one with the folder created.
 */
package com.renterio.memory.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * 应用在存储卡上的文件夹：图片缓存、下载目录。
 */
public class FileUtils {

    private static final String APP_FOLDER = "SJCloud";

    /**
     * 外部缓存目录，存储卡不可用时用内部缓存目录。
     */
    public static File getCacheDirectory(Context context) {
        File dir = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            dir = context.getExternalCacheDir();
        }
        // getExternalCacheDir can still return null while storage is mounted, so null falls back
        // as well.
        return dir != null ? dir : context.getCacheDir();
    }

    /**
     * Glide 磁盘缓存目录。
     */
    public static String getGlideCachePath() {
        // Only builds the path; nothing is created here.
        return new File(Environment.getExternalStorageDirectory(), APP_FOLDER + "/cache/glide").getAbsolutePath();
    }

    /**
     * DownloadManager 用的存储卡根目录下的相对目录（与 getDownloadFolder 同一个文件夹）。
     */
    public static String getDownFolder() {
        return Environment.DIRECTORY_DCIM + "/" + APP_FOLDER;
    }

    /**
     * 保存图片的完整目录（相册目录下），不存在时创建。
     */
    public static String getDownloadFolder() {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), APP_FOLDER);
        dir.mkdirs();
        return dir.getAbsolutePath();
    }
}
