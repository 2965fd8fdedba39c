/*
 * Runs HTTP calls through one OkHttp client per instance, with URLs and response parsing supplied
 * by a ParseImpl that must be set before any request. Synchronous calls block and return the
 * parsed result directly. Asynchronous calls are enqueued on OkHttp, and their outcomes, including
 * failures turned into small JSON error bodies, are parsed on a three-thread pool and posted
 * through MessageManager as HttpEventData. A shared header builder puts the same headers,
 * including the token, on every request built from it, and addHttp drops repeats of the same
 * action and parameters within one second.
 */
package com.calrinia.common.networklib;

import androidx.collection.ArrayMap;

import com.calrinia.common.library.MessageManager;
import com.calrinia.common.library.data.BaseResult;
import com.calrinia.common.library.datainterface.ParseImpl;
import com.calrinia.common.library.util.LogUtil;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class HttpUtil {
    private final String TAG = "HttpUtil";
    private OkHttpClient mOkHttpClient;
    private static volatile HttpUtil mInstance;
    private static final MediaType MEDIA_TYPE_JSON = MediaType.parse
            ("application/json;text/html;charset=utf-8");
    /**
     * Header name under which addUid stores the token.
     */
    private static final String UID = "TOKEN";
    private ParseImpl parseImpl;
    /**
     * Mutable and shared: each request takes a snapshot via build(), so header changes affect only
     * requests built afterwards.
     */
    private Headers.Builder headers;
    /**
     * 5 * 60 * 1000 = 300000 ms (five minutes), used for the connect, read and write timeouts
     * alike.
     */
    private static int socketTimeout = 5 * 60 * 1000;
    /**
     * Window in ms within which addHttp refuses a repeat of the same action and parameters.
     */
    private static int socketTimeSy = 1000;
    /**
     * Key is the action number followed by the parameter map's toString; value is the last
     * accepted send time in ms.
     */
    private HashMap<String, Long> timeMap;
    /**
     * A GET whose encoded query string is longer than this many characters is sent as a POST
     * instead.
     */
    private int paramLength = 1000;
/**
 * Three worker threads on which pushResult parses result text and posts the event.
 */
private ExecutorService service= Executors.newFixedThreadPool(3);
    /**
     * Every instance starts with Accept and Content-type headers and its own client, so instances
     * built with new do not share headers or token with getInstance.
     */
    public HttpUtil() {
        headers = new Headers.Builder();
        headers.add("Accept", "application/json");
        headers.add("Content-type", "text/html; charset=utf-8");
        timeMap = new HashMap<>();
        initOkHttp();
    }


    public static HttpUtil getInstance() {
        if (mInstance == null) {
            synchronized (HttpUtil.class) {
                if (mInstance == null) {
                    mInstance = new HttpUtil();
                }
            }
        }
        return mInstance;
    }

    /**
     * The null check keeps a repeated call from replacing an existing client.
     */
    private void initOkHttp() {
        if (mOkHttpClient == null) {
            OkHttpClient.Builder builder = new OkHttpClient().newBuilder();
            mOkHttpClient = builder
                    .connectTimeout(socketTimeout, TimeUnit.MILLISECONDS)
                    .readTimeout(socketTimeout, TimeUnit.MILLISECONDS)
                    .writeTimeout(socketTimeout, TimeUnit.MILLISECONDS)
                    .build();

        }
    }


    /**
     * Uses set once the header exists, so repeated calls keep a single TOKEN header instead of
     * appending duplicates.
     */
    public void addUid(String uid) {
        if (headers.get(UID) == null) {
            headers.add(UID, uid);
        } else {
            headers.set(UID, uid);
        }
        LogUtil.e(getClass().getSimpleName(), "token updated");
    }

    public String getUid() {

        return headers.get(UID);

    }

    /**
     * Each builder starts from a fresh snapshot of the shared headers, including the current
     * token.
     */
    private Request.Builder getRequestBuilder() {
        Request.Builder builder = new Request.Builder().headers(headers.build());
        return builder;
    }

    public void setParseImpl(ParseImpl parseImpl) {
        this.parseImpl = parseImpl;
    }

    /**
     * add appends, so calling it twice with the same name sends both values.
     */
    public void addHeader(String header, String value) {
        headers.add(header, value);
    }

    public Headers getHeaders() {

        return headers.build();

    }

    /**
     * Asynchronous send with throttling: if the same action and parameters were accepted under
     * socketTimeSy ms ago it returns false without sending. For example, after an accepted send at
     * t=1000, a repeat at t=1500 is refused (500 < 1000) and one at t=2100 goes out. Only accepted
     * sends update the timestamp, so refused calls do not extend the window. paramsMap must be
     * non-null because its toString builds the key.
     */
    public boolean addHttp(final int urlFlag, final ArrayMap<String, String> paramsMap, boolean isPost) {
        String key = urlFlag + paramsMap.toString();
        long nowTime = System.currentTimeMillis();
        if (timeMap.containsKey(key)) {
            long time = timeMap.get(key);
            if (nowTime - time < socketTimeSy) {
                return false;
            }
        }
        requestNomal(urlFlag, paramsMap, isPost,false);

        timeMap.put(key, nowTime);
        return true;
    }


    /**
     * Get请求
     */
    private <T> Call requestGetByAsyn(final int urlFlag, final ArrayMap<String, String> paramsMap) {
        // Returns the enqueued call, or null when building the request throws, in which case a
        // code -200 error body is pushed as the result instead.
        Call call=null;
        try {
            // %s?%s joins base URL and encoded query; when there are no parameters, getRequest
            // uses the bare URL and ignores the format.
            Request request = getRequest(urlFlag, paramsMap, "%s?%s", false);
            call = getCall(request, urlFlag, paramsMap);
        } catch (Exception e) {
            LogUtil.e(TAG, e.toString());
            pushResult(urlFlag, "{\"code\":-200,\"msg\":\"请求失败\"}", paramsMap);
        }
        return call;
    }


    /**
     * Post请求
     */
    private <T> Call requestPostByAsyn(final int urlFlag, final ArrayMap<String, String> paramsMap) {
        Call call=null;
        try {
            // For POST, getRequest ignores the format string and uses the bare URL with the
            // parameters in a form body.
            Request request = getRequest(urlFlag, paramsMap, "%s?", true);
            call = getCall(request, urlFlag, paramsMap);
        } catch (Exception e) {
            pushResult(urlFlag, "{\"code\":-200,\"msg\":\"请求失败\"}", paramsMap);
        }
        return call;
    }


    /**
     * 同步的Get请求
     */
    private BaseResult<?> requestGetBySyn(final int actionUrl, final ArrayMap<String, String> paramsMap) {
        // Blocks the calling thread; with an empty or null map the URL still ends in '?' because
        // the query part is empty.
        String json;
        try {
            String tempParams = getParams(paramsMap);
            String requestUrl = String.format("%s?%s", parseImpl.getHttpUrl(actionUrl), tempParams);
            Request request = getRequestBuilder().url(requestUrl).build();
            Call call = mOkHttpClient.newCall(request);
            Response response = call.execute();
            // A non-2xx response is rewritten as a JSON body with the HTTP status as code and the
            // status message as msg, so parseObject sees the same shape as server output.
            if (response.isSuccessful()) {
                json = response.body().string();
            } else {
                final String[] errorMsg = {""};
                errorMsg[0] += response.message();
                json = "{\"code\":" + response.code() + ",\"msg\":\"" + errorMsg[0] + "\"}";
                response.body().close();
            }

        } catch (Exception e) {
            final String[] errorMsg = {""};
            // Backslashes and quotes in the exception text are escaped so the hand-built JSON
            // stays parseable, and String.valueOf turns a null message into the text null.
            errorMsg[0] = String.valueOf(e.getMessage()).replace("\\", "\\\\").replace("\"", "\\\"");
            json = "{\"code\":-200,\"msg\":\"" + errorMsg[0] + "\"}";
        }
        // Success text and error text alike go through parseObject, so the caller gets whatever
        // the parser makes of either.
        return parseImpl.parseObject(actionUrl, json);
    }


    /**
     * 同步的Post请求
     */
    private BaseResult<?> requestPostBySyn(final int actionUrl, final ArrayMap<String, String> paramsMap) {
        // Blocks the calling thread; a null paramsMap fails inside the try and comes back as a
        // code -200 result rather than an exception.
        String json;
        try {
            FormBody.Builder builder = new FormBody.Builder();
            for (String key : paramsMap.keySet()) {
                builder.add(key, paramsMap.get(key));
            }
            RequestBody formBody = builder.build();
            String requestUrl = parseImpl.getHttpUrl(actionUrl);
            Request request = getRequestBuilder().url(requestUrl).post(formBody).build();
            Call call = mOkHttpClient.newCall(request);
            Response response = call.execute();
            if (response.isSuccessful()) {
                json = response.body().string();
            }
            else {
                final String[] errorMsg = {""};
                errorMsg[0] += response.message();
                json = "{\"code\":" + response.code() + ",\"msg\":\"" + errorMsg[0] + "\"}";
                response.body().close();
            }
        } catch (Exception e) {
            final String[] errorMsg = {""};
            errorMsg[0] = String.valueOf(e.getMessage()).replace("\\", "\\\\").replace("\"", "\\\"");
            json = "{\"code\":-200,\"msg\":\"" + errorMsg[0] + "\"}";
        }
        return parseImpl.parseObject(actionUrl, json);
    }

    /**
     * Builds either a POST with a form body on the bare action URL or a GET with the encoded query
     * formatted into the URL; the checked exception comes from URL-encoding the values.
     */
    private Request getRequest(int urlFlag, ArrayMap<String, String> paramsMap, final String formatStr, boolean
            isPost) throws UnsupportedEncodingException {
        RequestBody body = null;
        String requestUrl;
        if (isPost) {
            body = getPostParams(paramsMap);
            requestUrl = parseImpl.getHttpUrl(urlFlag);

        } else {

            if (paramsMap == null || paramsMap.size() == 0) {
                requestUrl = parseImpl.getHttpUrl(urlFlag);

            } else {
                String tempParams = getParams(paramsMap);
                requestUrl = String.format(formatStr, parseImpl.getHttpUrl(urlFlag), tempParams);
            }


        }
        LogUtil.e(TAG, "getRequest: " + requestUrl);

        return isPost ? (getRequestBuilder().url(requestUrl).post(body).build()) : (getRequestBuilder().url
                (requestUrl).build());
    }

    /**
     * For example, a 1001-character query string is sent as POST, while a 1000-character one stays
     * GET.
     */
    private boolean isSuggestPost(String params) {
        return params != null && params.length() > paramLength;
    }

    /**
     * When isSyn is true the request runs on the calling thread and returns the parsed result.
     * When false it is enqueued, null is returned, and the result is posted as an event.
     */
    public BaseResult requestNomal(int urlFlag, ArrayMap<String, String> paramsMap, boolean isPost, boolean isSyn) {
        try {
            // getParams runs even for explicit POSTs; if encoding fails there, the catch below
            // logs it and the method returns null without sending or posting anything.
            if (isPost || isSuggestPost(getParams(paramsMap))) {
                if (isSyn) {
                    return requestPostBySyn(urlFlag, paramsMap);
                }
                // The returned Call is dropped, so an asynchronous request started here cannot be
                // cancelled through this method.
                requestPostByAsyn(urlFlag, paramsMap);
            } else {
                if (isSyn) {
                    return requestGetBySyn(urlFlag, paramsMap);
                }
                requestGetByAsyn(urlFlag, paramsMap);
            }
        } catch (UnsupportedEncodingException e) {
            LogUtil.e(TAG, e.toString());
        }
        return null;
    }

    /**
     * 获取post方法的参数字符串
     */
    private RequestBody getPostParams(ArrayMap<String, String> paramsMap) throws
            UnsupportedEncodingException {


        // A null or empty map gives an empty form body instead of failing.
        FormBody.Builder builder = new FormBody.Builder();
        if (paramsMap != null && paramsMap.size() > 0) {
            for (String key : paramsMap.keySet()) {
                builder.add(key, paramsMap.get(key));
            }
        }
        return builder.build();
    }


    /**
     * 获取get方法的参数字符串
     */
    private String getParams(ArrayMap<String, String> paramsMap) throws UnsupportedEncodingException {
        // Values are UTF-8 URL-encoded but keys are appended as they are; for example {q=a b, n=1}
        // gives q=a+b&n=1, in the map's iteration order.
        if (paramsMap == null) {

            return "";

        } else if (paramsMap.size() > 0) {
            StringBuilder tempParams = new StringBuilder();

            int pos = 0;

            for (String key : paramsMap.keySet()) {

                // pos puts & only between pairs, never before the first.
                if (pos > 0) {

                    tempParams.append("&");

                }

                tempParams.append(String.format("%s=%s", key, URLEncoder.encode(paramsMap.get(key),
                        "utf-8")));

                pos++;

            }

            return tempParams.toString();

        } else {

            return "";

        }
    }

    /**
     * 创建call对象
     */
    private Call getCall(Request request, final int urlFlag, final ArrayMap<String, String> paramsMap) {
        // Enqueues on OkHttp's dispatcher and returns at once. Both callbacks hand a JSON string
        // to pushResult, so listeners receive network failures as code -1 and HTTP errors as the
        // status code.
        Call call = mOkHttpClient.newCall(request);
        // A one-element array so the anonymous callback can assign the message.
        final String[] errorMsg = {""};
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                errorMsg[0] = "请检查您的网络!";
                String resultString = "{\"code\":-1,\"msg\":\"" + errorMsg[0] + "\"}";
                pushResult(urlFlag, resultString, paramsMap);
            }

            @Override
            public void onResponse(Call call, Response response)
                    throws IOException {
                if (response.isSuccessful()) {
                    // A successful body is passed on raw, so the code inside the server's JSON
                    // decides isSu.
                    String resultString = response.body().string();
                    LogUtil.e(TAG, "onResponse: " + resultString);
                    pushResult(urlFlag, resultString, paramsMap);
                } else {
                    errorMsg[0] = "服务器开小差了";
                    String resultString = "{\"code\":" + response.code() + ",\"msg\":\"" + errorMsg[0] + "\"}";
                    // Closing the unread body releases the connection.
                    response.body().close();
                    pushResult(urlFlag, resultString, paramsMap);
                }
            }
        });
        return call;
    }

    /**
     * Parsing and posting run on the pool, not on the thread that produced the text. A parse
     * failure stops the post, while failures in the log step are swallowed so they cannot block
     * it.
     */
    private void pushResult(final int urlFlag, final String json, final ArrayMap<String, String> paramsMap) {

        service.execute(new Runnable() {
            @Override
            public void run() {
                HttpEventData data = new HttpEventData(urlFlag, parseImpl.parseObject(urlFlag, json), paramsMap);
                try {

                    LogUtil.e(TAG, json+"+" + String.format("%s?%s", parseImpl.getHttpUrl(urlFlag), getParams
                        (paramsMap)));
                }catch (Exception e){

                }
                // Uses MessageManager's default type, which routes through the EventBus sender.
                MessageManager.getInstance().sendData(data);
            }
        });

    }

    /**
     * Derives a client from the shared one, adding the interceptor only for this call. The request
     * is built directly, so the shared headers and token are not sent, and the callback gets the
     * raw response, bypassing parsing and the event path.
     */
    public Call downLoadFile(String url, Interceptor interceptor, Callback callback) {
        Request request = new Request.Builder()
                .url(url)
                .build();
        Call call = null;
        if (interceptor != null) {
            call = mOkHttpClient.newBuilder().addInterceptor(interceptor).build().newCall(request);
        } else {
            call = mOkHttpClient.newBuilder().build().newCall(request);
        }
        call.enqueue(callback);
        return call;
    }


}
