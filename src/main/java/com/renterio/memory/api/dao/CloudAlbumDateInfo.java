/*
 * Holds one date key, the ImgInfo items grouped under it and a whole-group checked flag. It
 * converts itself into an ImgDateInfo whose place text is taken from the last item that carries a
 * city. The item list can be read or replaced as a whole, or read and overwritten by index.
 */
package com.renterio.memory.api.dao;

import android.text.TextUtils;

import com.renterio.memory.api.data.ImgInfo;
import com.renterio.memory.api.data.album.ImgDateInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片视频信息根据日期分组的日期实体数据
 */
public class CloudAlbumDateInfo {
    private Long id;
    private String date;//日期
    /**
     * Starts as an empty list, so getLists and transImgDateInfo see an empty list rather than null
     * unless setLists is later given null.
     */
    private List<ImgInfo> lists = new ArrayList<>();;//实体列表
    private boolean isChecked = false;//判断当前日期下是否全部选中

    public CloudAlbumDateInfo() {
    }

    public CloudAlbumDateInfo(Long id, String date, boolean isChecked) {
        this.id = id;
        this.date = date;
        this.isChecked = isChecked;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getDate() {
        return date;
    }

    public List<ImgInfo> getLists() {
        return lists;
    }

    /**
     * Position must lie in 0..size-1; otherwise the underlying List throws
     * IndexOutOfBoundsException.
     */
    public  ImgInfo getItemList(int position) {
        return lists.get(position);
    }

    public void setItemList(int position, ImgInfo itemInfo) {
        lists.set(position, itemInfo);
    }

    public void setLists(List<ImgInfo> lists) {
        this.lists = lists;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    /**
     * isChecked/setChecked and getIsChecked/setIsChecked are two accessor pairs over the same
     * field, so writing through either pair is visible through both.
     */
    public boolean getIsChecked() {
        return this.isChecked;
    }

    public void setIsChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }

    public ImgDateInfo transImgDateInfo(){
        ImgDateInfo imgDateInfo = new ImgDateInfo();
        imgDateInfo.setDate(getDate());
        imgDateInfo.setLists(getLists());
        imgDateInfo.setChecked(getIsChecked());

        // setLists can store null, so this guard covers null as well as empty; in both cases the
        // result keeps date, list and checked state but has no place.
        if(lists == null || lists.isEmpty()){
            return imgDateInfo;
        }

        // Walks backwards so the last item with a non-empty city wins. City and district are
        // joined with no separator, so city "X" with district "Y" gives "XY", and an empty
        // district gives just "X". If no item has a city, place stays unset.
        for(int i = lists.size() - 1; i >= 0; i--){
            ImgInfo item = lists.get(i);
            if(!TextUtils.isEmpty(item.getCity())){
                if(TextUtils.isEmpty(item.getDistrict())) {
                    imgDateInfo.setPlace(item.getCity());
                }else {
                    imgDateInfo.setPlace(item.getCity() + item.getDistrict());
                }
                break;
            }
        }

        return imgDateInfo;
    }
}
