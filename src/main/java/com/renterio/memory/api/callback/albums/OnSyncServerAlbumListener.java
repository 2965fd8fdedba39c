/*
 * Callback contract extending OnResponseListener that hands the implementer one list of
 * CloudAlbumInfo entries.
 */
package com.renterio.memory.api.callback.albums;

import com.renterio.memory.api.dao.data.CloudAlbumInfo;
import com.frame.library.api.https.OnResponseListener;

import java.util.List;

/**
 * 同步服务器的相册
 */

public interface OnSyncServerAlbumListener extends OnResponseListener{
    /**
     * The list is named as the server's albums.
     */
    void requestSyncServerAlbum(List<CloudAlbumInfo> serverCloudAlbums);
}
