/*
 * Reads camera make, aperture, exposure, ISO and location from a photo's EXIF into PicExifInfo. It
 * also writes Bitmaps as full-quality JPEG files and asks the media scanner to index paths so the
 * gallery shows new files. Each method works on its own.
 */
package com.renterio.memory.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;

import androidx.exifinterface.media.ExifInterface;

import com.renterio.memory.api.data.PicExifInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

/**
 * 图片文件：读 EXIF、保存 Bitmap、通知媒体库刷新。
 */
public class PictureUtils {

    /**
     * 读取本地图片的 EXIF；文件不存在或读不出时返回 null。
     */
    public static PicExifInfo readPicExif(String path) {
        if (path == null || !new File(path).isFile()) return null;
        try {
            ExifInterface exif = new ExifInterface(path);
            PicExifInfo info = new PicExifInfo();
            // Tags missing from the file come back as null and are stored that way.
            info.setMake(exif.getAttribute(ExifInterface.TAG_MAKE));
            info.setAperture(exif.getAttribute(ExifInterface.TAG_F_NUMBER));
            info.setExposureTime(exif.getAttribute(ExifInterface.TAG_EXPOSURE_TIME));
            info.setIsoSpeedRatings(exif.getAttribute(ExifInterface.TAG_ISO_SPEED_RATINGS));
            double[] latLng = exif.getLatLong();
            // Location is set only when the file holds usable GPS data; otherwise those fields
            // keep their defaults.
            if (latLng != null) {
                info.setLatDou(latLng[0]);
                info.setLngDou(latLng[1]);
            }
            return info;
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * 以 JPEG 保存到 folder/fileName，成功返回 true。
     */
    public static boolean saveBitmap(Bitmap bitmap, String folder, String fileName) {
        File dir = new File(folder);
        // The mkdirs result is not checked; a folder that cannot be made shows up as the
        // IOException below, which gives false.
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, fileName))) {
            // An existing file of that name is overwritten. compress's own result is returned, so
            // an encoder failure also gives false.
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            return false;
        }
    }

    public static void updateMedia(Context context, String path) {
        // The application context keeps the scan connection from holding an activity; null MIME
        // types let the scanner go by extension.
        MediaScannerConnection.scanFile(context.getApplicationContext(), new String[]{path}, null, null);
    }

    public static void updateMedia(Context context, List<String> paths) {
        MediaScannerConnection.scanFile(context.getApplicationContext(), paths.toArray(new String[0]), null, null);
    }
}
