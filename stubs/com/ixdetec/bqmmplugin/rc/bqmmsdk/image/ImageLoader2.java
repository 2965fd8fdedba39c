// Stand-in for the BQMM emoji SDK's image loader: no emoji server here, so only images already on
// disk load (the callback gets their path); anything else fails.
package com.ixdetec.bqmmplugin.rc.bqmmsdk.image;

import java.io.File;

public class ImageLoader2 {
    public interface ImageLoadCallback {
        void onSuccess(String uri);

        void onFailure();
    }

    public static void loadImage(String url, String savePath, ImageLoadCallback callback, String guid, String packageId) {
        if (url != null && new File(url).isFile()) callback.onSuccess(url);
        else callback.onFailure();
    }
}
