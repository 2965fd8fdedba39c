/*
 * Downloads a URL to a file on a new background thread with the shared OkHttp client, posting
 * every callback to the main thread. execute calls onSubscribe at once with a Disposable that
 * cancels the call. Completion and error are dropped once it is disposed, while progress updates
 * are not checked.
 */
package com.frame.library.rxnet;

import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import com.frame.library.rxnet.callback.DownloadCallBack;
import com.frame.library.rxnet.exception.ApiException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;
import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * File downloads: RxNet.download(url).saveName(name).execute(callback) saves the body under the
 * Download folder of external storage on a background thread.
 */
public class RxNet {
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private final String url;
    private String saveName;

    private RxNet(String url) {
        this.url = url;
    }

    public static RxNet download(String url) {
        return new RxNet(url);
    }

    public RxNet saveName(String saveName) {
        this.saveName = saveName;
        return this;
    }

    public Disposable execute(final DownloadCallBack callBack) {
        final Call call = CLIENT.newCall(new Request.Builder().url(url).build());
        Disposable disposable = Disposables.fromAction(call::cancel);
        callBack.onSubscribe(disposable);
        new Thread(() -> {
            File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
            // Without saveName the file takes the last path segment of the URL.
            File file = new File(dir, saveName != null ? saveName : fileNameOf(url));
            try (Response response = call.execute()) {
                // A non-2xx status becomes an ApiException carrying the status code, reported
                // through the catch below.
                if (!response.isSuccessful()) throw new ApiException(response.code(), response.message());
                ResponseBody body = response.body();
                // Posted before the bytes are read, so it runs while this thread may still be
                // streaming the body.
                MAIN.post(() -> callBack.onSuccess(body));
                dir.mkdirs();
                long total = body.contentLength(), read = 0;
                byte[] buffer = new byte[8192];
                try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                    for (int n; (n = in.read(buffer)) != -1; ) {
                        out.write(buffer, 0, n);
                        read += n;
                        final long done = read;
                        // contentLength is -1 when unknown, and percent then stays 0; for 4096 of
                        // 16384 bytes it is 25.
                        final int percent = total > 0 ? (int) (done * 100 / total) : 0;
                        MAIN.post(() -> callBack.update(done, total, percent));
                    }
                }
                MAIN.post(() -> {
                    if (!disposable.isDisposed()) callBack.onComplete(file.getAbsolutePath());
                });
            } catch (Exception e) {
                // Cancelling makes the call fail here too, but the disposed check then suppresses
                // onError.
                final ApiException error = e instanceof ApiException ? (ApiException) e : new ApiException(e);
                MAIN.post(() -> {
                    if (!disposable.isDisposed()) callBack.onError(error);
                });
            }
        }).start();
        return disposable;
    }

    private static String fileNameOf(String url) {
        // Strips any query or fragment, then trailing slashes: "a/b/c.zip?x=1#y" gives "c.zip",
        // and "a/b/" gives "b".
        String path = url.replaceAll("[?#].*$", "").replaceAll("/+$", "");
        return path.substring(path.lastIndexOf('/') + 1);
    }
}
