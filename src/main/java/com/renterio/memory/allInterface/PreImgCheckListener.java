/*
 * Single callback that receives a PhotoData list when items are unchecked.
 */
package com.renterio.memory.allInterface;

import com.renterio.memory.data.PhotoData;

import java.util.List;

public interface PreImgCheckListener {
    void unChecked(List<PhotoData> photoDatas);
}
