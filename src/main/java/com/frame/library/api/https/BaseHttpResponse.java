/*
 * Builds and sends one HTTP request per execute call through a shared OkHttp client, taking the
 * URL, body values and headers from the subclass hooks. A new request or cancelRequest cancels the
 * call before it. deliver drops the answer of any cancelled call on the main thread, so only the
 * newest request reaches onSuccess or onError. The listener hears requestStart before the call is
 * sent.
 */
package com.frame.library.api.https;

import android.content.ContentValues;
import android.os.Handler;
import android.os.Looper;

import com.frame.library.rxnet.exception.ApiException;
import com.frame.library.rxnet.utils.Logger;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * One request: executePost sends the body values as a form POST to getBaseUrl()+getRequestUrl() (executeGet
 * as query parameters of a GET) with the header values, on OkHttp's background thread; the answer comes back on the main thread through
 * onSuccess (the body text) or onError.
 */
public abstract class BaseHttpResponse<T extends OnResponseListener> {
    /**
     * One client and one main-thread handler are shared by every request of every subclass.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    protected T listener;
    protected Logger logger = new Logger(this);
    private int requestType;
    private boolean loadMore;
    /**
     * The call in flight, replaced by each execute and cleared on success or cancel.
     */
    private Call call;

    protected abstract String getRequestUrl();

    protected abstract String getBaseUrl();

    protected boolean isLogger() {
        return false;
    }

    /** "NOCache" asks every proxy on the way for a fresh answer. */
    protected String getCacheMode() {
        return "NOCache";
    }

    protected void setRequestHeaderValue(ContentValues values) {
    }

    protected void setRequestBodyValue(ContentValues values) {
    }

    public void setOnResponseListener(T listener) {
        this.listener = listener;
    }

    public void setRequestType(int requestType) {
        this.requestType = requestType;
    }

    public void setLoadMore(boolean loadMore) {
        this.loadMore = loadMore;
    }

    /** A fresh answer record carrying this request's type and load-more flag. */
    protected BaseResponse getBaseResponse() {
        BaseResponse response = new BaseResponse();
        response.setRequestType(requestType);
        response.setLoadMore(loadMore);
        return response;
    }

    public void executePost() {
        execute(true);
    }

    public void executeGet() {
        execute(false);
    }

    private void execute(boolean post) {
        ContentValues body = new ContentValues();
        setRequestBodyValue(body);
        ContentValues headers = new ContentValues();
        setRequestHeaderValue(headers);
        FormBody.Builder form = new FormBody.Builder();
        HttpUrl.Builder url = HttpUrl.get(getBaseUrl().replaceAll("/+$", "") + "/" + getRequestUrl().replaceAll("^/+", "")).newBuilder();
        for (Map.Entry<String, Object> e : body.valueSet()) {
            // Entries with null values are left out of both the form and the query.
            if (e.getValue() == null) continue;
            if (post) form.add(e.getKey(), String.valueOf(e.getValue()));
            else url.addQueryParameter(e.getKey(), String.valueOf(e.getValue()));
        }
        Request.Builder builder = new Request.Builder().url(url.build());
        if (post) builder.post(form.build());
        for (Map.Entry<String, Object> e : headers.valueSet())
            if (e.getValue() != null) builder.header(e.getKey(), String.valueOf(e.getValue()));
        // Any other mode from getCacheMode adds no cache header.
        if ("NOCache".equals(getCacheMode())) builder.header("Cache-Control", "no-cache");
        if (isLogger()) logger.test_i(post ? "executePost : " : "executeGet : ", getBaseUrl() + getRequestUrl() + " " + body);
        if (listener != null) listener.requestStart(getBaseResponse());
        // The previous call is cancelled before the new one is stored, so deliver drops its late
        // answer.
        realseDispose();
        final Call current = CLIENT.newCall(builder.build());
        call = current;
        current.enqueue(new Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                // Network failures carry code -1 and the exception's message as text.
                deliver(current, null, new ApiException(-1, String.valueOf(e.getMessage())));
            }

            @Override
            public void onResponse(Call c, Response response) throws IOException {
                try {
                    // The whole body is read on the background thread, and a missing body reads as
                    // empty text. A status outside 2xx becomes an ApiException with the status
                    // code and message, and the response is closed in every case.
                    String text = response.body() == null ? "" : response.body().string();
                    if (response.isSuccessful()) deliver(current, text, null);
                    else deliver(current, null, new ApiException(response.code(), response.message()));
                } finally {
                    response.close();
                }
            }
        });
    }

    private void deliver(final Call from, final String text, final ApiException error) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                // The check runs on the main thread at delivery, so a cancel made after the answer
                // arrived but before this runs still drops it.
                if (from.isCanceled()) return;
                if (error == null) onSuccess(text);
                else onError(error);
            }
        });
    }

    public void onSuccess(String response) {
        call = null;
    }

    public void onError(ApiException e) {
    }

    /** Forgets the call in flight; its answer is no longer wanted. */
    protected void realseDispose() {
        if (call != null) call.cancel();
        call = null;
    }

    public void cancelRequest() {
        realseDispose();
        // With the listener dropped, later executes send no requestStart until a listener is set
        // again.
        listener = null;
    }
}
