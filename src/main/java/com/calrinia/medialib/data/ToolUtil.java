/*
 * Static helpers for media scanning: MediaStore cursors for images and videos, either all of them
 * or those modified after a value, newest first; readers that pull take date, duration and
 * location out of a MediaMetadataRetriever; date-string parsing used by those readers; and a
 * camera-folder name test. Each returned cursor belongs to the caller, who must close it, and the
 * retriever must already have a data source set.
 */
package com.calrinia.medialib.data;

import android.content.Context;
import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.provider.MediaStore;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ToolUtil {

    // Returns -1 when the time can't be parsed, 0 for an all-zero timestamp
    public static long stringFromat(String format, String time) {
        long result = -1;
        if (time != null) {
            // An all-zero date is answered with 0 before any parsing, whatever the format.
            if (time.startsWith("0000:00:00")) {
                result = 0;
            } else {
                try {
                    // A fresh formatter per call uses the default time zone and locale; it is
                    // lenient, so out-of-range fields roll over, and parse reads only a leading
                    // match, so trailing text is ignored.
                    SimpleDateFormat sf = new SimpleDateFormat(format);
                    Date date = sf.parse(time);
                    result = date.getTime();
                } catch (Exception e) {
                }
            }
        }
        return result;
    }

    public static boolean isCamera(String filename) {
        // Whole-name match ignoring case against two Chinese names plus "camera" and "dcim";
        // "Camera Roll" does not match.
        return filename.equalsIgnoreCase("相册")
                || filename.equalsIgnoreCase("相机")
                || filename.equalsIgnoreCase("camera")
                || filename.equalsIgnoreCase("dcim");
    }

    /**
     * date_modified is stored in seconds, so modifiedAfter must be seconds; the query may return
     * null.
     */
    public static Cursor getImgUpCursor(Context context, String modifiedAfter) {
        String[] projectionPhotos = {MediaStore.Images.Media._ID,
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
                MediaStore.Images.Media.DATA};

        Cursor cursor = context.getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projectionPhotos, "date_modified>?", new String[]{modifiedAfter}, "date_modified DESC");
        return cursor;
    }


    public static Cursor getImgCursor(Context context) {
        String[] projectionPhotos = {MediaStore.Images.Media._ID,
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
                MediaStore.Images.Media.DATA};

        Cursor cursor = context.getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projectionPhotos, null, null, "date_modified DESC");
        return cursor;
    }


    public static Cursor getVideoUpCursor(Context context, String modifiedAfter) {
        String[] projectionPhotos = {MediaStore.Video.Media._ID,
                MediaStore.Video.Media.BUCKET_DISPLAY_NAME,
                MediaStore.Video.Media.DATA};
        // Uses the overload with a CancellationSignal, passed as null, so it filters and sorts as
        // the image query does.
        Cursor cursor = context.getContentResolver().query(
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projectionPhotos, "date_modified>?", new String[]{modifiedAfter}, "date_modified DESC", null);
        return cursor;
    }

    public static Cursor getVideoCursor(Context context) {
        String[] vprojectionPhotos = {MediaStore.Video.Media._ID,
                MediaStore.Video.Media.BUCKET_DISPLAY_NAME,
                MediaStore.Video.Media.DATA};
        Cursor cursor = context.getContentResolver().query(
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI, vprojectionPhotos, null, null, "date_modified DESC");
        return cursor;
    }

    // Same calendar day in UTC+8
    private static boolean isSameDate(long ms1, long ms2) {
        // Adds 8 hours and compares whole-day quotients, all in seconds, so inputs must be
        // seconds: 57599 and 57600 land on days 0 and 1.
        return ((8 * 60 * 60L + ms1) / (60 * 60 * 24L) ==
                ((8 * 60 * 60L + ms2) / (60 * 60 * 24L)));
    }


    private static final int TIME = 1000;

    public static long getVideoTakeTime(MediaMetadataRetriever mmr) {
        long noTime = -1;
        String strTime = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DATE);
        if (strTime == null) {
            return noTime;
        }
        long takeTime;
        // Dashed text is read as yyyy-MM-dd; otherwise the spaced form is tried, then compact
        // digits, except for text starting with "190", which stays -1 if the spaced form fails.
        if (strTime.contains("-"))
            takeTime = ToolUtil.stringFromat("yyyy-MM-dd", strTime);
        else {
            takeTime = ToolUtil.stringFromat("yyyy MM dd", strTime);
            if (takeTime == -1 && !strTime.startsWith("190")) {
                takeTime = ToolUtil.stringFromat("yyyyMMdd", strTime);
            }
        }
        // Seconds, not milliseconds; -1 when the date is missing or unparsable, 0 when it is all
        // zeros.
        return takeTime != -1 ? takeTime / TIME : noTime;


    }

    public static long getVideoDuration(MediaMetadataRetriever mmr) {
        // Milliseconds as reported; a missing key makes parseLong throw NumberFormatException.
        return Long.parseLong(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));

    }

    private static final int LOCATION_ARRAY_LENGTH = 3;
    private static final String PATTERN_STR = "-?\\d+\\.\\d+";
    private static final Pattern COMPILE = Pattern.compile(PATTERN_STR);

    /**
     * Expects ISO 6709 text such as "+37.5090+122.2651/": splitting on "+" gives an empty first
     * piece and two numbers, hence length 3. A minus sign is first given a "+" in front, so
     * negative numbers split the same way and keep their sign. Integers without a decimal point
     * fail. output[0] holds the first number.
     */
    public static double[] getVideoLocation(MediaMetadataRetriever mmr) {
        double[] output = new double[2];
        String location = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_LOCATION);
        if (location != null) {
            // Example "-12.5+045.25/" becomes "+-12.5+045.25/", then the pieces "", "-12.5" and
            // "045.25/"; an altitude part adds a fourth piece, giving null.
            String[] temps = location.replace("-", "+-").split("\\+");
            if (temps.length == LOCATION_ARRAY_LENGTH) {
                Matcher matcher = COMPILE.matcher(temps[1]);
                if (matcher.find()) {
                    output[0] = Double.parseDouble(matcher.group());
                    matcher = COMPILE.matcher(temps[2]);
                    if (matcher.find()) {
                        output[1] = Double.parseDouble(matcher.group());
                        return output;
                    }
                }
            }
        }
        // Null rather than zeros, so callers must check before indexing.
        return null;
    }


}
