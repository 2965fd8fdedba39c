/*
 * Callback for a photo list: it receives PhotoData lists on click, exposes the current chosen
 * list, and sets or reads an all-chosen flag for each string key.
 */
package com.renterio.memory.allInterface;

import com.renterio.memory.data.PhotoData;

import java.util.List;

public interface DelChoosePhotoClickListener {
    void click(List<PhotoData> list);

    List<PhotoData> getChooseList();
    void setAllChoose(String key , boolean isChoose);
    boolean isAllChoose(String key) ;
}
