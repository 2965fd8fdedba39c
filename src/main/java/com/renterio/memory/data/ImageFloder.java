package com.renterio.memory.data;

import com.calrinia.medialib.data.Folder;

/**
 * One album of the phone's pictures (a media-store bucket), as the older photo pickers name it: the
 * media library's Folder (name, directories, running counts, place in the list) plus the cover
 * picture they show.
 */
public class ImageFloder extends Folder {
    private String firstImagePath;

    public String getFirstImagePath() {
        return firstImagePath;
    }

    public void setFirstImagePath(String firstImagePath) {
        this.firstImagePath = firstImagePath;
    }
}
