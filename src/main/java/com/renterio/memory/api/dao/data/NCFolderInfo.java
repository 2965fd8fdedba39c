/*
 * Plain mutable holder for one summarized local folder: an optional Long id, the folder name, a
 * cover path, a count and a selection flag. It is filled either all at once by the five-argument
 * constructor or field by field through the setters.
 */
package com.renterio.memory.api.dao.data;

/**
 * 本地相册文件夹汇总（ncfolder 表）：文件夹名、封面图路径、图片张数、备份时是否选中。
 */
public class NCFolderInfo {
    /**
     * Boxed, so it stays null until something assigns it.
     */
    private Long id;
    private String folder;
    private String path;
    private int fileSize;
    /**
     * False when the no-argument constructor is used.
     */
    private boolean checked;

    public NCFolderInfo(Long id, String folder, String path, int fileSize, boolean checked) {
        this.id = id;
        this.folder = folder;
        this.path = path;
        this.fileSize = fileSize;
        this.checked = checked;
    }

    public NCFolderInfo() {
    }

    public Long getId() { return id; }
    public void setId(Long id) { this.id = id; }
    public String getFolder() { return folder; }
    public void setFolder(String folder) { this.folder = folder; }
    public String getPath() { return path; }
    public void setPath(String path) { this.path = path; }
    public int getFileSize() { return fileSize; }
    public void setFileSize(int fileSize) { this.fileSize = fileSize; }
    public boolean isChecked() { return checked; }
    public void setChecked(boolean checked) { this.checked = checked; }
}
