/*
 * Carries file statistics: total file count, video count, total size, the size of the user's own
 * uploads and an event difference value, all read-only once filled.
 */
package com.renterio.memory.data;

import com.google.gson.annotations.SerializedName;

public class SettingImgNum {

    /**
     * Only allfilenum is annotated; the other fields rely on Gson's default of using the field
     * name as the key.
     */
    @SerializedName("allfilenum")
    private  int allfilenum;
    private  int videonum;
    private  long allfilesize;
    private  long myfilesize;//我上传的文件大小
    private  int eventdif;//所有截图排除掉本地

    public int getAllfilenum() {
        return allfilenum;
    }

    public int getVideonum() {
        return videonum;
    }

    public long getAllfilesize() {
        return allfilesize;
    }

    public long getMyfilesize() {
        return myfilesize;
    }

    public int getEventdif() {
        return eventdif;
    }
}
