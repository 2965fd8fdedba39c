/*
 * Keeps backup settings in a BaseSPF store named "BackupsStore". The class is reached through one
 * lazily created shared instance. Each setter writes one key and the matching getter reads it
 * back, using its own default where one is given. The backup folders are held as one comma-joined
 * string and split into a list when read.
 */
package com.renterio.memory.api.utils.store;

import android.text.TextUtils;

import com.frame.library.api.spf.BaseSPF;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BackupsStore extends BaseSPF {
    public static BackupsStore store = null;

    public BackupsStore() {
        super("BackupsStore");
    }

    /**
     * Creates the instance on the first call and returns that same instance afterwards, so every
     * caller reads and writes the same store.
     */
    public static BackupsStore getInstance() {
        if (store == null) {
            store = new BackupsStore();
        }

        return store;
    }

    public void setBackupMobileNet(boolean isWifi) {
        writeBoolean("backupMobileNet",isWifi);
    }

    public boolean getBackupMobileNet() {
        return readBoolean("backupMobileNet",true);
    }

    /**
     * 备份路径
     * @param folder 备份路径
     */
    public void setBackupFolder(String folder) {
        writeString("backFolder",folder);
    }

    public String getBackupFolder(){
        return readString("backFolder");
    }

    /**
     * Splits the saved string on commas, so "a,b" gives [a, b], and an unset or empty value gives
     * an empty list. The result is a new ArrayList that callers may change without touching the
     * store.
     */
    public List<String> getBUPFolderList() {
        List<String> backupList = new ArrayList<>();
        String album = getBackupFolder();
        if (!TextUtils.isEmpty(album)) {
            backupList.addAll(Arrays.asList(album.split(",")));
        }
        return backupList;
    }

    /**
     * 上传任务的是否暂停
     */
    public void setUploadRunFlag(boolean flag) {
        writeBoolean("uploadRunFlag",flag);
    }
    public boolean getUploadRunFlag() {
        return  readBoolean("uploadRunFlag",true);
    }

    public void setMergeOverall(boolean flag) {
        writeBoolean("mergeOverall",flag);
    }
    public boolean isMergeOverall() {
        return  readBoolean("mergeOverall",false);
    }

    public void setUploadIsRunning(boolean flag){
        writeBoolean("uploadIsRunning",flag);
    }
    public boolean getUploadIsRunning() {
        return readBoolean("uploadIsRunning",false);
    }

}
