/*
 * Callback that receives a PhotoData list on click, plus a cancleAll hook.
 */
package com.renterio.memory.allInterface;

import com.renterio.memory.data.PhotoData;

import java.util.List;

public interface ChoosePhotoClickListener {
    void click(List<PhotoData> list);

    void cancleAll();
}
