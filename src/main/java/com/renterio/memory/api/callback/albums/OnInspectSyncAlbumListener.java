/*
 * Callback contract extending OnResponseListener; its method gets two CloudAlbumInfo lists in a
 * single call.
 */
package com.renterio.memory.api.callback.albums;

import com.renterio.memory.api.dao.data.CloudAlbumInfo;
import com.frame.library.api.https.OnResponseListener;

import java.util.List;

/**
 * 同步相册
 */

public interface OnInspectSyncAlbumListener extends OnResponseListener{
    /**
     * Local albums come first and server albums second.
     */
    void requestInspectSyncAlbum(List<CloudAlbumInfo> localCloudAlbums,List<CloudAlbumInfo> serverCloudAlbums);
}
