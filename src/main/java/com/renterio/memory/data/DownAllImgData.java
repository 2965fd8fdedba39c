/*
 * Serializable record holding key, downkey and filesize as a long. Each has a plain getter and
 * setter that store the value unchecked.
 */
package com.renterio.memory.data;

import java.io.Serializable;

public class DownAllImgData implements Serializable {
    private String key;
    private String downkey;
    private long filesize;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getDownkey() {
        return downkey;
    }

    public void setDownkey(String downkey) {
        this.downkey = downkey;
    }

    public long getFilesize() {
        return filesize;
    }

    public void setFilesize(long filesize) {
        this.filesize = filesize;
    }
}
