/*
 * Decides which directory entries File.list or listFiles keep: names ending, in any case, in one
 * of eight image extensions or a FileHelper video extension.
 */
package com.calrinia.medialib.data;

import java.io.File;
import java.io.FilenameFilter;

public class ImgFilenameFilter implements FilenameFilter {

    @Override
    public boolean accept(File dir, String filename) {
        String s = filename.toLowerCase();

        // Hidden names are refused first, so even ".jpg" fails.
        if(s.startsWith(".")) return false;

        if (s.endsWith(".jpg")
                || s.endsWith(".jpeg")
                || s.endsWith(".gif")
                || s.endsWith(".bmp")
                || s.endsWith(".rle")
                || s.endsWith(".dib")
                || s.endsWith(".png")
                || s.endsWith(".pns")
                || FileHelper.isVideo(s))
            return true;
        return false;
    }

}
