/*
 * Keeps one process-wide list of the images picked in the album, so a later screen sees the same
 * selection; setCheckLists replaces the whole list.
 */
package com.renterio.memory.utils;

import com.renterio.memory.api.data.ImgInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 相册选图时跨页面保存已选中的图片。
 */
public class AlbumLoaderUtils {

    private static AlbumLoaderUtils loaderUtils;
    private final List<ImgInfo> checkLists = new ArrayList<>();

    public static synchronized AlbumLoaderUtils getInstances() {
        if (loaderUtils == null) loaderUtils = new AlbumLoaderUtils();
        return loaderUtils;
    }

    public void setCheckLists(List<ImgInfo> lists) {
        checkLists.clear();
        // A null list just empties the selection.
        if (lists != null) checkLists.addAll(lists);
    }
}
