/*
 * Lets a caller read a list of ImgInfo and an int position from its implementer.
 */
package com.renterio.memory.api.impl;

import com.renterio.memory.api.data.ImgInfo;

import java.util.List;

public interface OnTransTableMoveListener {

    List<ImgInfo> getPictureList();
    int getMovePosition();
}
