/*
 * Wraps either one ResourceData or a list of them laid out together, plus an index that the caller
 * sets. The time getters read the single item when there is one, and otherwise the list's first
 * item.
 */
package com.renterio.memory.data;

import com.calrinia.medialib.data.ResourceData;

import java.util.ArrayList;
import java.util.List;

/**
 * 照片布局
 */
public class ImageLayoutData {

    private ResourceData data;
    private int index;
    // 算法布局好的图片
    private List<ResourceData> tList;

    public ImageLayoutData(ResourceData data) {
        super();
        this.data = data;
        tList = new ArrayList<>();
    }

    /**
     * This leaves data null, so both time getters fall back to this list, which must not be null.
     */
    public ImageLayoutData(List<ResourceData> tList) {
        super();
        this.tList = tList;
    }

    public ResourceData getData() {
        return data;
    }

    public List<ResourceData> getList() {
        return tList;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public long getTime(){
        if(data!=null)
        return data.getTime();
        else if(tList.size()>0){
            return tList.get(0).getTime();
        }
        return 0;
    }
    // 按东八区取当天零点的时间
    public long getDayTime(){
        // Shifts a timestamp in seconds by 8 hours and floors it to a whole 86400-second day. For
        // example, 1439258291 becomes 1439287091, which floors to 1439251200. The shift is not
        // taken off again, so the result is the UTC+8 date at 00:00 UTC.
        if(data!=null)
            return ((data.getTime()+28800) / 86400) * 86400;
        else if(tList.size()>0){
            return ((tList.get(0).getTime()+28800) / 86400) * 86400;
        }
        return 0;
    }
}
