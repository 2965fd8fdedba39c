/*
 * Callback passing whether to show an edit dialog, a count and the ImgInfo.
 */
package com.renterio.memory.ui.chats.album.fragments.impl;

import com.renterio.memory.api.data.ImgInfo;

public interface OnChatUpdateAlbumListener {

    void onChatUpdateAlbum(boolean isShowEditDialog, int supportNum/*点赞数*/, ImgInfo imgInfo);
}
