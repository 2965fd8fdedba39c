/*
 * Provides static file and storage helpers: free-space queries through StatFs, video detection by
 * extension, byte-level copy and delete, and size totals turned into readable strings.
 * getAllUploadSize and getCacheSize both format through getFormatSize, which steps through units
 * by factors of 1024. getCacheSize first resolves the folder with getCacheDirectory and then sums
 * it with the recursive getFolderSize. No state is kept apart from the extension constants.
 */
package com.renterio.memory.tool;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;

import com.calrinia.medialib.data.ResourceData;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.math.BigDecimal;
import java.util.List;

public class FileHelper {
    /**
     * The extensions are stored in lower case so isVideo can compare them against its lower-cased
     * input.
     */
    public static final String mp4 = ".mp4".toLowerCase();
    public static final String avi = ".avi".toLowerCase();
    public static final String wmv = ".wmv".toLowerCase();
    public static final String gp = ".3gp".toLowerCase();
    public static final String mkv = ".mkv".toLowerCase();
    public static final String mov = ".mov".toLowerCase();
    public static final String flv = ".flv".toLowerCase();

    public static boolean isSDCardAvailable() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * 获得闪存卡设备可用空间
     */
    public static long availableSpace(Context context) {
        long space;
        // When external storage is mounted, the result is external plus internal free bytes;
        // otherwise it is internal free bytes only.
        if (isSDCardAvailable()) {
            //获取外置SD卡可用空间
            space = getAvailableExternalMemorySize(context);
            space += getAvailableInternalMemorySize(context);
        } else {
            space = getAvailableInternalMemorySize(context);
        }
        return space;
    }

    /**
     * 获取手机内部可用空间大小
     */
    public static long getAvailableInternalMemorySize(Context context) {
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize;
        long availableBlocks;
        // API 18 and later use the long getters. Older versions use the int getters, whose values
        // are widened to long before the multiply.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            availableBlocks = stat.getAvailableBlocksLong();
            blockSize = stat.getBlockSizeLong();
        } else {
            blockSize = stat.getBlockSize();
            availableBlocks = stat.getAvailableBlocks();
        }
        return availableBlocks * blockSize;
    }

    /**
     * 获取手机外部可用空间大小
     */
    public static long getAvailableExternalMemorySize(Context context) {
        File path = Environment.getExternalStorageDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize;
        long availableBlocks;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            availableBlocks = stat.getAvailableBlocksLong();
            blockSize = stat.getBlockSizeLong();
        } else {
            blockSize = stat.getBlockSize();
            availableBlocks = stat.getAvailableBlocks();
        }
        return availableBlocks * blockSize;
    }

    //获得闪存卡设备可用空间
    public static long surplusSize() {
        String sdcard = Environment.getExternalStorageState();
        long availableBlock = 0;
        // Only a mounted volume is measured; the removed state and every other state return 0. The
        // block size and available count are long variables, so their product is computed in long.
        if (sdcard.equals(Environment.MEDIA_MOUNTED)) {
            File path = Environment.getExternalStorageDirectory();
            StatFs sf = new StatFs(path.getPath());
            long blockSize = sf.getBlockSize();
            @SuppressWarnings("unused")
            long blockCount = sf.getBlockCount();
            long availCount = sf.getAvailableBlocks();
            availableBlock = availCount * blockSize;
        } else if (sdcard.equals(Environment.MEDIA_REMOVED)) {
            availableBlock = 0;
        }
        return availableBlock;
    }

    public static boolean isVideo(String str) {
        boolean isv = false;
        // Lower-casing the name lets "CLIP.MP4" match. A name with none of the seven extensions
        // returns false, and a null name throws.
        String temp = str.toLowerCase();
        if (temp.endsWith(mp4)) return true;
        if (temp.endsWith(avi)) return true;
        if (temp.endsWith(wmv)) return true;
        if (temp.endsWith(gp)) return true;
        if (temp.endsWith(mkv)) return true;
        if (temp.endsWith(mov)) return true;
        if (temp.endsWith(flv)) return true;
        return isv;
    }

    public static void copyFile(String oldPath, String newPath) {
        try {
            int bytesum = 0;
            int byteread = 0;
            File oldfile = new File(oldPath);
            // A missing source file does nothing. Any exception during the copy is printed and not
            // rethrown.
            if (oldfile.exists()) { // 文件存在时
                InputStream inStream = new FileInputStream(oldPath); // 读入原文件
                try {
                    FileOutputStream fs = new FileOutputStream(newPath);
                    boolean copied = false;
                    try {
                        byte[] buffer = new byte[1024];
                        while ((byteread = inStream.read(buffer)) != -1) {
                            bytesum += byteread; // 字节数 文件大小
                            fs.write(buffer, 0, byteread);
                        }
                        copied = true;
                    } finally {
                        // The output stream is closed before the input stream. If reading or
                        // writing threw, the partial target file is deleted so no truncated copy
                        // remains.
                        fs.close();
                        if (!copied) {
                            new File(newPath).delete();
                        }
                    }
                } finally {
                    inStream.close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void deleteFile(String pathStr) {
        File file = new File(pathStr);
        if (file.exists()) {
            file.delete();
        }
    }

    //计算上传集合的大小
    public static double getAllUploadLength(List<ResourceData> reList) {
        // Sums getLength of every item as a double; an empty list gives 0.
        int size = reList.size();
        double allLength = 0;
        for (int i = 0; i < size; i++) {
            allLength += reList.get(i).getLength();

        }
        return allLength;
    }

    //获取上传集合的大小
    public static String getAllUploadSize(List<ResourceData> reList) {
        return FileHelper.getFormatSize(getAllUploadLength(reList), 1);
    }

    /**
     * 获取缓存文件的大小
     */
    public static String getCacheSize(Application context) throws Exception {
        String path = getCacheDirectory(context).getAbsolutePath();
        // The folder total is formatted with two decimals, for example "3.50M".
        return getFormatSize(getFolderSize(new File(path)), 2);
    }

    // 取得文件夹大小
    public static long getFolderSize(File file) throws Exception {
        long size = 0;
        try {
            // listFiles returns null for a path that is not a readable directory; the loop then
            // throws, and the catch returns the bytes counted so far. Subdirectories are added
            // through recursion.
            File[] fileList = file.listFiles();
            for (int i = 0; i < fileList.length; i++) {
                if (fileList[i].isDirectory()) {
                    size = size + getFolderSize(fileList[i]);

                } else {
                    size = size + fileList[i].length();

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }

    public static String getFormatSize(double size, int index, int gIndex) {
        // 0.0009765625 is 1/1024, so each step moves up one binary unit: 1536 with index 1 gives
        // kiloByte 1.5 and "1.5K". A zero size gives "", and anything under 1 KB prints as bytes
        // with a B suffix.
        double kiloByte = size * 0.0009765625;
        String result = "";
        if (kiloByte == 0) {
            result = "";
            return result;
        }
        if (kiloByte < 1) {
            // Going through Double.toString gives the BigDecimal the short decimal form of the
            // double before it is rounded half-up to index places.
            BigDecimal b = new BigDecimal(Double.toString(size));
            result = b.setScale(index, BigDecimal.ROUND_HALF_UP).toPlainString() + "B";
            return result;
        }

        double megaByte = kiloByte * 0.0009765625;
        if (megaByte < 1) {
            BigDecimal b = new BigDecimal(Double.toString(kiloByte));
            result = b.setScale(index, BigDecimal.ROUND_HALF_UP).toPlainString() + "K";
            return result;
        }
        double gigaByte = megaByte * 0.0009765625;
        if (gigaByte < 1) {
            BigDecimal b = new BigDecimal(Double.toString(megaByte));
            result = b.setScale(index, BigDecimal.ROUND_HALF_UP).toPlainString() + "M";
            return result;
        }
        double teraBytes = gigaByte * 0.0009765625;
        if (teraBytes < 1) {
            BigDecimal b = new BigDecimal(Double.toString(gigaByte));
            // gIndex, when positive, sets the scale for gigabytes only; every other unit uses
            // index.
            return b.setScale(gIndex > 0 ? gIndex : index, BigDecimal.ROUND_HALF_UP).toPlainString() + "G";
        }
        // Values of 1024 G and above are shown in T. Here the BigDecimal is built from the double
        // itself rather than from its string form.
        BigDecimal b = new BigDecimal(teraBytes);
        result = b.setScale(index, BigDecimal.ROUND_HALF_UP).toPlainString() + "T";
        return result;
    }


    public static String getFormatSizeNotUnit(double size, int index, int gIndex) {
        // Uses the same thresholds and rounding as getFormatSize but returns the number without a
        // unit letter, so callers need the unit from elsewhere.
        double kiloByte = size * 0.0009765625;
        String result = "";
        if (kiloByte == 0) {
            result = "";
            return result;
        }
        if (kiloByte < 1) {
            BigDecimal b = new BigDecimal(Double.toString(size));
            return b.setScale(index, BigDecimal.ROUND_HALF_UP).toPlainString();

        }

        double megaByte = kiloByte * 0.0009765625;
        if (megaByte < 1) {
            BigDecimal b = new BigDecimal(Double.toString(kiloByte));
            return b.setScale(index, BigDecimal.ROUND_HALF_UP).toPlainString();
        }
        double gigaByte = megaByte * 0.0009765625;
        if (gigaByte < 1) {
            BigDecimal b = new BigDecimal(Double.toString(megaByte));
            return b.setScale(index, BigDecimal.ROUND_HALF_UP).toPlainString();
        }
        double teraBytes = gigaByte * 0.0009765625;
        if (teraBytes < 1) {
            BigDecimal b = new BigDecimal(Double.toString(gigaByte));
            return b.setScale(gIndex > 0 ? gIndex : index, BigDecimal.ROUND_HALF_UP).toPlainString();
        }
        BigDecimal b = new BigDecimal(teraBytes);
        return b.setScale(index, BigDecimal.ROUND_HALF_UP).toPlainString();

    }

    public static String getFormatSize(double size, int index) {
        // gIndex 0 makes gigabytes use index like the other units.
        return getFormatSize(size, index, 0);
    }
    public static String getFormatSizeNoUnit(double size, int index) {
        return getFormatSizeNotUnit(size, index, 0);
    }
    /**
     * 获取缓存目录
     */
    public static File getCacheDirectory(Application context) {
        File appCacheDir = null;
        // The external cache directory is tried only when storage is mounted. A null result falls
        // back to the internal cache directory, and the chosen directory is created if it is
        // missing.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            appCacheDir = context.getExternalCacheDir();
        }
        if (appCacheDir == null) {
            appCacheDir = context.getCacheDir();
        }
        if (!appCacheDir.exists()) {
            appCacheDir.mkdirs();
        }
        return appCacheDir;
    }
}
