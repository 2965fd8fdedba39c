package com.frame.library.rxnet.callback;

import com.frame.library.rxnet.exception.ApiException;

import io.reactivex.disposables.Disposable;
import okhttp3.ResponseBody;

/**
 * Hears a download's progress (surplus is the percent done) and its end; all on the main thread.
 */
public abstract class DownloadCallBack {
    public void onSubscribe(Disposable d) {
    }

    public void onSuccess(ResponseBody responseBody) {
    }

    public abstract void update(long bytesRead, long contentLength, int surplus);

    public abstract void onComplete(String file);

    public abstract void onError(ApiException e);
}
