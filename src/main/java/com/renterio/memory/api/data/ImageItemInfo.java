/*
 * Immutable snapshot of one media-library image. The constructor fixes all five values, and only
 * getters are exposed.
 */
package com.renterio.memory.api.data;

/**
 * 媒体库里的一张图片：路径、文件名、拍摄时间、所在文件夹、大小。
 */
public class ImageItemInfo {
    private String path;
    private String name;
    private long dateTaken;
    private String folderName;
    /**
     * A long, unlike NCFolderInfo.fileSize, so values above Integer.MAX_VALUE fit.
     */
    private long size;

    public ImageItemInfo(String path, String name, long dateTaken, String folderName, long size) {
        this.path = path;
        this.name = name;
        this.dateTaken = dateTaken;
        this.folderName = folderName;
        this.size = size;
    }

    public String getPath() { return path; }
    public String getName() { return name; }
    public long getDateTaken() { return dateTaken; }
    public String getFolderName() { return folderName; }
    public long getSize() { return size; }
}
