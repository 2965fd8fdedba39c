/*
 * Callback that passes a support flag, its count and the affected ImgInfo.
 */
package com.renterio.memory.ui.chats.album.fragments.impl;

import com.renterio.memory.api.data.ImgInfo;

public interface OnChatChangeAlbumListener {
    void onChatChangeAlbum(boolean isSupport, int supportNum/*点赞数*/, ImgInfo imgInfo);
}
