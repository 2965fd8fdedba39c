/*
 * Groups image items under one date string and keeps a group-level checked flag alongside the
 * items' own flags. setLists and setItemList recompute the group flag from the items, while
 * setChecked pushes the group flag down onto every item. setCheckItem marks one matching item and
 * leaves the group flag as it was. getCheckList and getNativePicCount read the list as it stands
 * at the time of the call.
 */
package com.renterio.memory.api.data.album;

import com.renterio.memory.api.data.ImgInfo;
import com.renterio.memory.api.utils.ImgUtils;

import java.util.ArrayList;
import java.util.List;

public class ImgDateInfo {

    private String        date;
    /**
     * Starts empty, so addItem and the loops work before setLists is called; setLists replaces it
     * with the caller's list object itself.
     */
    private List<ImgInfo> lists = new ArrayList<>();
    private boolean isChecked = false;
    private boolean lookMore = false;
    private String place = "";
    private boolean loadVideo = false;


    public void addItem(ImgInfo in) {
        lists.add(in);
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
     * Both indexed accessors go straight to List.get and List.set, so a position outside 0 to size
     * minus one throws IndexOutOfBoundsException.
     */
    public ImgInfo getItemList(int position) {
        return lists.get(position);
    }

    public void setItemList(int position, ImgInfo info) {
        this.lists.set(position, info);
        updateCheckState();
    }

    public void setLists(List<ImgInfo> lists) {
        this.lists = lists;
        updateCheckState();
    }

    /**
     * True only for a non-empty list whose items are all checked; with three items and the second
     * unchecked, the loop stops there and the result is false, and a null or empty list also gives
     * false.
     */
    private void updateCheckState() {
        if (lists != null && lists.size() > 0){
            for (ImgInfo info : lists){
                if (!info.isChecked()){
                    this.isChecked = false;
                    return;
                }
            }
            this.isChecked = true;
        }else {
            this.isChecked = false;
        }
    }

    /**
     * Only the first item that ImgUtils.equalsImg matches is marked, so later duplicates stay as
     * they were; if nothing matches, nothing changes.
     */
    public void setCheckItem(ImgInfo tItem) {
        for (int i = 0; i < lists.size(); i++) {
            ImgInfo item = lists.get(i);
            if (ImgUtils.equalsImg(tItem, item)) {
                item.setChecked(true);
                return;
            }
        }
    }

    public List<ImgInfo> getCheckList() {
        List<ImgInfo> infos = new ArrayList<>();
        for (ImgInfo info : lists){
            if (info.isChecked()){
                infos.add(info);
            }
        }
        return infos;
    }


    public boolean isChecked() {
        return isChecked;
    }

    /**
     * Setting the group to true marks every item, so getCheckList then returns the whole list.
     */
    public void setChecked(boolean isChecked) {
        this.isChecked = isChecked;
        if (lists != null && lists.size() > 0){
            for (ImgInfo info : lists){
                info.setChecked(this.isChecked);
            }
        }
    }

    /**
     * An item counts only if it is both native and of type 0, so native videos and non-native
     * pictures are left out.
     */
    public int getNativePicCount(){
        int count = 0;
        for (ImgInfo info : lists){
            // type 0 is a picture
            if (info.isNative() && info.getType() == 0){
                count++;
            }
        }
        return  count;
    }

    public boolean isLookMore() {
        return lookMore;
    }

    public void setLookMore(boolean lookMore) {
        this.lookMore = lookMore;
    }

    public String getPlace() {
        return place;
    }

    public void setPlace(String place) {
        this.place = place;
    }

    public boolean isLoadVideo() {
        return loadVideo;
    }

    public void setLoadVideo(boolean loadVideo) {
        this.loadVideo = loadVideo;
    }
}
