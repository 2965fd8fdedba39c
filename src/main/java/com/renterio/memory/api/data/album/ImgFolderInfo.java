/*
 * Holds one folder entry: its folder string, a checked flag, an int file size and one ImgInfo
 * item, each with a plain getter and setter and no checks or derived values.
 */
package com.renterio.memory.api.data.album;

import com.renterio.memory.api.data.ImgInfo;

public class ImgFolderInfo {
    private String folder;
    private boolean checked;
    private int fileSize;
    private ImgInfo info;

    public void setInfo(ImgInfo info){
        this.info = info;
    }
    
    public ImgInfo getInfo(){
        return info;
    }
    
    public String getFolder() {
        return folder;
    }

    public void setFolder(String folder) {
        this.folder = folder;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public int getFileSize() {
        return fileSize;
    }

    public void setFileSize(int fileSize) {
        this.fileSize = fileSize;
    }
}
