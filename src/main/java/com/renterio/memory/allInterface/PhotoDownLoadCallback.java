/*
 * OkHttp callback that saves one downloaded photo or video for an UploadRealm record through
 * PhotoUtil.saveImage, then reports the result to the UploadProgressManager singleton. A
 * successful save sets progress to 1 and status to SUCCEED. A failed save, a non-success response
 * or a network failure sets status to FAIL. The DownLoadListener is called on failure and on every
 * handled response, so it must be set through setDownLoadListener before the call completes.
 */
package com.renterio.memory.allInterface;

import com.renterio.memory.tool.PhotoUtil;
import com.renterio.memory.Upload.UploadProgressManager;
import com.renterio.memory.myrealm.UploadRealm;
import com.renterio.memory.ui.MainActivity;

import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class PhotoDownLoadCallback implements Callback {
    private MainActivity activity;
    private DownLoadListener downLoadListener;
    private UploadRealm uploadRealm;

    public PhotoDownLoadCallback(MainActivity activity, UploadRealm realm) {
        this.uploadRealm = realm;
        this.activity = activity;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        // The listener is notified before the FAIL status is written, and it gets
        // call.isCanceled(), so a cancelled call and a network error both arrive here, told apart
        // only by that flag.
        downLoadListener.downLoadEnd(uploadRealm, call.isCanceled());
        UploadProgressManager.getInstange(activity.getMemoryApplication()).uploadProgressStatus(uploadRealm.getTleid(),
                uploadRealm.getKey(), uploadRealm.getCreateTime(), UploadProgressManager.FAIL, false);
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        if (response != null) {
            InputStream is = response.body().byteStream();
            String name = call.request().url().toString();
            // The query string is cut off so the extension comes from the path, for example
            // path/a.jpg?x=1 becomes path/a.jpg, which gives jpg.
            String s[] = name.split("\\?");
            if (s.length > 1)
                name = s[0];
            // Because && short-circuits, saveImage runs only for a successful response. It gets
            // the text after the last dot, or the whole URL if there is no dot, since lastIndexOf
            // returns -1 and the substring then starts at 0.
            boolean isSu = response.isSuccessful() && PhotoUtil.saveImage(activity, is, name.substring(name.lastIndexOf(".") + 1), uploadRealm.isVideo());
            if (isSu) {
                UploadProgressManager.getInstange(activity.getMemoryApplication()).refreshProgress(uploadRealm.getTleid(),
                        uploadRealm.getCreateTime(), uploadRealm.getKey(), 1);
                UploadProgressManager.getInstange(activity.getMemoryApplication()).uploadProgressStatus(uploadRealm.getTleid(),
                        uploadRealm.getKey(), uploadRealm.getCreateTime(), UploadProgressManager.SUCCEED, false);
            } else {
                // The response is closed only on this failure branch.
                response.close();
                UploadProgressManager.getInstange(activity.getMemoryApplication()).uploadProgressStatus(uploadRealm.getTleid(),
                        uploadRealm.getKey(), uploadRealm.getCreateTime(), UploadProgressManager.FAIL, false);
            }
            // Progress and status are written before the listener hears of the end.
            downLoadListener.downLoadEnd(uploadRealm, call.isCanceled());
        }
    }

    /**
     * Must be called before the request completes, because both callbacks use the listener without
     * a null check.
     */
    public void setDownLoadListener(DownLoadListener downLoadListener) {
        this.downLoadListener = downLoadListener;
    }

    /**
     * Receives the record and whether the call was cancelled when a download ends.
     */
    public interface DownLoadListener {
        void downLoadEnd(UploadRealm dc, boolean isCanCel);
    }
}
