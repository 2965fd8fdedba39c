/*
 * Recognises video file names by their ending: isVideo lower-cases the name and tests it against
 * seven lower-case extension constants, which ImgFilenameFilter calls to accept videos alongside
 * images.
 */
package com.calrinia.medialib.data;

public class FileHelper {

    public static final String mp4 = ".mp4".toLowerCase();
    public static final String avi = ".avi".toLowerCase();
    public static final String wmv = ".wmv".toLowerCase();
    public static final String gp = ".3gp".toLowerCase();
    public static final String mkv = ".mkv".toLowerCase();
    public static final String mov = ".mov".toLowerCase();
    public static final String flv = ".flv".toLowerCase();

    public static boolean isVideo(String fileName) {

        // Lower-casing here makes "CLIP.MP4" match; a null name throws NullPointerException.
        String temp = fileName.toLowerCase();
        if (temp.endsWith(mp4) || temp.endsWith(avi) || temp.endsWith(wmv) || temp.endsWith(gp) || temp.endsWith(mkv)
                || temp.endsWith(mov) || temp.endsWith(flv)) {
            return true;
        }
        return false;
    }

}
