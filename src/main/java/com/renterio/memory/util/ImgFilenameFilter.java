/*
 * Accepts a directory entry only when its lowercased name does not start with a dot and ends with
 * one of the listed image extensions or a video extension known to FileHelper.isVideo. For
 * example, "IMG.JPG" passes, while ".thumb.jpg" and "notes.txt" do not.
 */
package com.renterio.memory.util;

import java.io.File;
import java.io.FilenameFilter;

/**
 * 筛选文件夹中的图片和视频，排除隐藏文件
 */
public class ImgFilenameFilter implements FilenameFilter {
    @Override
    public boolean accept(File dir, String filename) {
        boolean flag = false;
        String temp = filename.toLowerCase();
        if (!temp.startsWith(".")) {
            if (temp.endsWith(".jpg")
                    || temp.endsWith(".jpeg")
                    || temp.endsWith(".gif")
                    || temp.endsWith(".bmp")
                    || temp.endsWith(".rle")
                    || temp.endsWith(".dib")
                    || temp.endsWith(".png")
                    || temp.endsWith(".pns")
                    ) {
                flag = true;
            } else if (FileHelper.isVideo(temp)) {
                flag = true;
            }
        }

        return flag;
    }
}
