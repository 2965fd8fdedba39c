/*
 * Event whose int type says which of six kinds it is: each setter stores its payload, if any, and
 * switches type, and the matching is-method compares against it. Payloads are not cleared when the
 * type changes, so check the kind before reading one.
 */
package com.renterio.memory.eventBusData;

import com.calrinia.medialib.data.ResourceData;

import java.util.List;

public class ResourceResultEvent {

    /**
     * Codes are only compared by equality, so any six distinct values would behave the same.
     */
    private static final int ADD_RESOURCE = 1;
    private static final int FINISH_FOLADER = 0;
    private static final int DEL_RESOURCE = 2;
    private static final int SHOW_NUM = 3;
    private static final int BOTTOM_BACK = 4;
    private static final int TOP_BACK = 5;

    public boolean isFinishFoladLoad() {
        return type == FINISH_FOLADER;
    }

    public boolean isADD() {
        return type == ADD_RESOURCE;
    }


    /**
     * Starts as FINISH_FOLADER, so an event with no setter called answers isFinishFoladLoad() true
     * with a null folder.
     */
    private int type = FINISH_FOLADER;
    private String folder;

    public String getFolder() {
        return folder;
    }

    public void setFolder(String folder) {
        type = FINISH_FOLADER;
        this.folder = folder;
    }

    public List<ResourceData> getDataList() {
        return dataList;
    }

    public void setDataList(List<ResourceData> dataList) {
        type = ADD_RESOURCE;
        this.dataList = dataList;
    }

    private List<ResourceData> dataList;

    public boolean isDel() {
        return type == DEL_RESOURCE;
    }

    public void setDel() {
        type = DEL_RESOURCE;
    }

    public boolean isShow() {
        return type == SHOW_NUM;
    }

    public int getShowNum() {
        return showNum;
    }

    /**
     * The last setter wins: setDataList(list) then setShowNum(3) gives isShow() true and isADD()
     * false, yet getDataList() still returns list.
     */
    public void setShowNum(int showNum) {
        type = SHOW_NUM;
        this.showNum = showNum;
    }

    private int showNum = 0;

    public void setBottomBack() {
        type = BOTTOM_BACK;
    }

    public boolean isBottomBack() {
        return type == BOTTOM_BACK;
    }

    public void setTopBack() {
        type = TOP_BACK;
    }

    public boolean isTopBack() {
        return type == TOP_BACK;
    }
}
