/*
 * Sends GET or form POST requests built from a numeric flag and a parameter map, asking the
 * ParseImpl for each flag's base URL and for parsing each response. A ParseImpl must be set and
 * initOkHttp called before any request, because URL building uses the ParseImpl and dispatch uses
 * the client that initOkHttp builds. addHttp drops repeats of the same tag, childTag and flag
 * within socketTimeSy milliseconds and posts any locally cached result to the handler. It then
 * runs a network-first request, and that request's Callback can retry from the HTTP cache. upload
 * builds URLs the same way but runs synchronously and returns the parsed result, while
 * downLoadFile enqueues a plain download. Every request except downloads carries the shared header
 * builder, including the UID header.
 */
package com.renterio.framework.model;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.collection.ArrayMap;
import android.util.Log;

import com.renterio.framework.data.BaseResult;

import java.io.File;
import java.io.IOException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 使用前需要初始化 例如：
 * HttpUtil.getInstance().setParseImpl(...);
 * HttpUtil.getInstance().setListener(...);
 * HttpUtil.getInstance().initOkHttp(cacheDir);
 * HttpUtil.getInstance().addUid(uid);
 */


public class HttpUtil {

    /* 无论是否有本地缓存都从网络获取 */
    public static final int ONLY_NETWORK = 1001;
    /* 只从缓存获取数据 */
    public static final int ONLY_CACHED = 1002;
    /* 有缓存就从缓存获取数据，没缓存就从网络获取数据并缓存到本地 */
    public static final int CACHED_ELSE_NETWORK = 1003;
    /* 有网络就从网络获取最新数据并缓存到本地，没网络就从缓存获取数据 */
    public static final int NETWORK_ELSE_CACHED = 1004;
    /**
     * Header name under which addUid stores the user id.
     */
    private static final String UID = "UID";
    /**
     * Shared instance, created on the first getInstance call.
     */
    private static HttpUtil instance = null;
    private OkHttpClient mOkHttpClient;
    /* 最长超时时间 */
    private static int socketTimeout = 300000;
    /* 相同请求时间限制 */
    private static int socketTimeSy = 1000;
    /* 缓存有效期（秒） */
    private static final int maxCacheAge = 360000;

    private Handler handler;
    private ParseImpl parseImpl;
    private NetworkListener listener;

    /* 公共请求头 */
    private Headers.Builder headers;
    /**
     * Maps the key "TAG-childTag-flag" to the millisecond time at which addHttp last started that
     * request.
     */
    private HashMap<String, Long> timeMap;

    /**
     * Checks for null again under the class lock so that two threads racing on first use do not
     * each build an instance.
     */
    public static HttpUtil getInstance() {
        if (instance == null) {
            synchronized (HttpUtil.class) {
                if (instance == null) {
                    instance = new HttpUtil();
                }
            }
        }
        return instance;
    }

    /**
     * Every request starts with these two headers; addHeader appends to them, so adding a name
     * twice gives that header two values.
     */
    private HttpUtil() {
        headers = new Headers.Builder();
        headers.add("Accept", "application/json");
        headers.add("Content-type", "text/html; charset=utf-8");
        timeMap = new HashMap<>();
    }

    /**
     * Builds the client only once, so a later call with another directory is ignored. The same
     * interceptor is added at both levels, so the rewritten cache header applies to the response
     * stored in the cache and to the one returned. All three timeouts are 300000 ms, which is five
     * minutes.
     */
    public void initOkHttp(String cacheDir) {
        if (mOkHttpClient == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            initCache(builder, cacheDir);
            builder.addInterceptor(cacheInterceptor);
            builder.addNetworkInterceptor(cacheInterceptor);
            builder.connectTimeout(socketTimeout, TimeUnit.MILLISECONDS);
            builder.readTimeout(socketTimeout, TimeUnit.MILLISECONDS);
            builder.writeTimeout(socketTimeout, TimeUnit.MILLISECONDS);
            mOkHttpClient = builder.build();
        }
    }

    public void setListener(NetworkListener networkimpl) {
        listener = networkimpl;
    }

    private void initCache(OkHttpClient.Builder builder, String cacheDir) {
        File httpCacheDirectory = new File(cacheDir);
        // The cache is capped at 100 * 1024 = 102400 bytes.
        Cache cache = new okhttp3.Cache(httpCacheDirectory, 100 * 1024);
        builder.cache(cache);
    }

    /**
     * 判断是否有本地缓存
     *
     * @param flag 请求标识
     * @param ps   请求参数
     * @return 缓存中是否有对应的GET请求地址
     */
    public boolean isHaveCache(int flag, ArrayMap<String, String> ps) {
        // Rebuilds the GET URL exactly as request does so it can be compared with the cached URLs.
        // For example, the map {a=1, b=x y} gives base?a=1&b=x+y, because the trailing '&' is
        // removed on the last entry. An empty map leaves the base URL unchanged.
        String url = parseImpl.getHttpUrl(flag);
        StringBuilder url_builder = new StringBuilder(url);
        try {
            for (int j = 0; j < ps.size(); j++) {
                if (j == 0) {
                    url_builder.append('?');
                }
                url_builder.append(ps.keyAt(j))
                        .append('=')
                        .append(
                                URLEncoder.encode(ps.valueAt(j),
                                        "UTF-8"))
                        .append('&');
                if (j == ps.size() - 1) {
                    url_builder.deleteCharAt(url_builder.length() - 1);
                }
            }
            // request sends URLs longer than 1000 characters as POST to the base URL, so no GET
            // cache entry could match.
            if (url_builder.toString().length() > 1000) {// 过长的请求会改成post，不按该地址缓存
                return false;
            }
            url = url_builder.toString();
            // Scans every cached URL and requires an exact string match.
            Iterator<String> iterator = mOkHttpClient.cache().urls();
            while (iterator.hasNext()) {
                String temp = iterator.next();
                if (temp.equals(url))
                    return true;
            }
            return false;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Appends the header rather than replacing it.
     */
    public void addHeader(String key, String value) {
        headers.add(key, value);
    }

    /**
     * add is used only when no UID header exists and set otherwise, so the header keeps a single
     * value across calls.
     */
    public void addUid(String uid) {
        if (headers.get(UID) == null) {
            headers.add(UID, uid);
        } else {
            headers.set(UID, uid);
        }
    }

    public String getUid() {
        return headers.get(UID);
    }

    /**
     * 请求接口
     *
     * @param flag     请求标识，用以解析Respone
     * @param ps       请求参数
     * @param isPost   请求方式 true post false get
     * @param TAG      请求Tag，用以回调数据
     * @param childTag 请求子Tag，用以区分同请求统一数据的不同回调地方
     * @return 是否发起了请求
     */
    public boolean addHttp(final int flag, ArrayMap<String, String> ps, final boolean isPost, final String TAG, final int childTag) {
        // Builds the key from TAG, childTag and flag, so TAG "home", childTag 2 and flag 7 give
        // "home-2-7". If that key was started less than 1000 ms ago, the method returns false and
        // sends nothing. The time is recorded only after the request is issued.
        if (ps == null) ps = new ArrayMap<>();
        String key = TAG + "-" + childTag + "-" + flag;
        long nowTime = System.currentTimeMillis();
        boolean SameLoad = false;
        if (timeMap.containsKey(key)) {
            long time = timeMap.get(key);
            if ((nowTime - time) < socketTimeSy) {
                SameLoad = true;
            }
        }
        if (SameLoad) return false;
        // A result from ParseImpl's own local store reaches the handler at once, and the network
        // request below is still issued.
        BaseResult result = parseImpl.isHaveLocalCache(flag, ps);
        if (result != null) {
            // Receivers identify the message by what = flag, arg1 = TAG.hashCode(), arg2 =
            // childTag and the "TAG" string in its data bundle.
            Message msg = handler != null ? handler.obtainMessage() : new Message();
            Bundle b = new Bundle();
            b.putString("TAG", TAG);
            msg.obj = result;
            msg.arg1 = TAG.hashCode();
            msg.what = flag;
            msg.setData(b);
            msg.arg2 = childTag;
            if (handler != null)
                try {
                    handler.sendMessage(msg);
                } catch (Exception e) {
                }
        }
        // addHttp always fetches from the network first and hands the Callback a retry that reads
        // from the cache.
        request(flag, ps, TAG, isPost, HttpUtil.NETWORK_ELSE_CACHED, childTag);
        timeMap.put(key, nowTime);
        return true;
    }

    public void setHandler(Handler mhandler) {
        handler = mhandler;
    }

    public void setParseImpl(ParseImpl parseimpl) {
        parseImpl = parseimpl;
    }

    /**
     * Turns Type into a network-or-cache choice plus an optional one-shot retry that the Callback
     * receives. CACHED_ELSE_NETWORK reads the cache and retries against the network.
     * NETWORK_ELSE_CACHED does the reverse, and neither retry carries a further retry. An unknown
     * Type sends nothing.
     */
    public void request(int flag, ArrayMap<String, String> ps, Object tag, boolean isPost, int Type, int childTag) {
        switch (Type) {
            case ONLY_NETWORK:
                request(flag, ps, tag, isPost, true, null, childTag);
                break;
            case ONLY_CACHED:
                request(flag, ps, tag, isPost, false, null, childTag);
                break;
            case CACHED_ELSE_NETWORK:
                request(flag, ps, tag, isPost, false, new CallBackCacheRetry(tag, isPost, ps, childTag) {
                    @Override
                    public void retry(int flag) {
                        HttpUtil.this.request(flag, getList(), getTag(), getPost(), true, null, getChildTag());
                    }

                }, childTag);
                break;
            case NETWORK_ELSE_CACHED:
                request(flag, ps, tag, isPost, true, new CallBackCacheRetry(tag, isPost, ps, childTag) {
                    @Override
                    public void retry(int flag) {
                        HttpUtil.this.request(flag, getList(), getTag(), getPost(), false, null, getChildTag());
                    }
                }, childTag);
                break;
            default:
                break;
        }
    }

    /**
     * For GET, the parameters are URL-encoded into the query string; for POST, they go into the
     * form body. If the GET URL exceeds 1000 characters, all parameters move into the form and the
     * request becomes a POST to the base URL. A swallowed exception still sends whatever was
     * built.
     */
    public void request(final int flag, ArrayMap<String, String> ps, Object tag, boolean isPost, boolean isNetWork, CacheRetry cacheRetry, int childTag) {
        FormBody.Builder url_post = new FormBody.Builder();
        String url = parseImpl.getHttpUrl(flag);
        StringBuilder url_builder = new StringBuilder(url);
        String baseUrl = url;
        try {
            for (int j = 0; j < ps.size(); j++)
                if (!isPost) {
                    if (j == 0)
                        url_builder.append('?');

                    url_builder.append(ps.keyAt(j)).append('=').append(URLEncoder.encode(ps.valueAt(j), "UTF-8")).append('&');
                    if (j == ps.size() - 1)
                        url_builder.deleteCharAt(url_builder.length() - 1);
                } else {
                    url_post.add(ps.keyAt(j), ps.valueAt(j));
                }
            url = url_builder.toString();
            if (url.length() > 1000) {// 过长自动改成post
                for (int j = 0; j < ps.size(); j++) {
                    url_post.add(ps.keyAt(j), ps.valueAt(j));
                }
                isPost = true;
                url = baseUrl;
            }
        } catch (Exception e) {
        }
        // FORCE_NETWORK bypasses the cache. FORCE_CACHE never touches the network, and OkHttp
        // answers it with a 504 when nothing is cached.
        if (isNetWork) {
            GetData(CacheControl.FORCE_NETWORK, url, flag, isPost, cacheRetry, tag, url_post.build(), childTag, ps);
        } else {
            GetData(CacheControl.FORCE_CACHE, url, flag, isPost, cacheRetry, tag, url_post.build(), childTag, ps);
        }
    }

    /**
     * The tag is cast to String, so callers must pass a String or null. The request is tagged with
     * the flag, and the Callback gets the parser, handler, parameters and this instance for the
     * retry.
     */
    protected void GetData(CacheControl cacheControl, final String url, int flag, boolean isPost, CacheRetry cacheRetry, Object tag,
                           FormBody form, int childTag, final ArrayMap<String, String> ps) {
        Request.Builder builder = new Request.Builder();
        builder.url(url);
        builder.headers(headers.build());
        // GET is given a null body because OkHttp rejects a body on GET.
        builder.method(isPost ? "POST" : "GET", isPost ? form : null);
        builder.cacheControl(cacheControl);
        builder.tag(flag);
        Request mRequest = builder.build();
        com.renterio.framework.model.Callback com;
        Call mcall = mOkHttpClient.newCall(mRequest);
        com = new com.renterio.framework.model.Callback(parseImpl, flag, handler, (String) tag, childTag, this, ps);
        com.setRetry(cacheRetry);
        mcall.enqueue(com);
    }

    /**
     * Synchronous and network only.
     */
    public BaseResult upload(int flag, boolean isPost, ArrayMap<String, String> ps) {
        return upload(flag, isPost, ps, ONLY_NETWORK);
    }

    /**
     * 普通流程请求，用于上传等操作，非异步,return最终结果
     *
     * @param flag  请求标识，用以解析Respone
     * @param ps    请求参数
     * @param isPost 请求方式 true post false get
     * @param Type ONLY_NETWORK/ONLY_CACHED/CACHED_ELSE_NETWORK/NETWORK_ELSE_CACHED
     * @return 解析后的结果，未知类型时为null
     */
    public BaseResult upload(int flag, boolean isPost, ArrayMap<String, String> ps, int Type) {
        // CACHED_ELSE_NETWORK tries the cache and goes to the network only when isSu() is false;
        // NETWORK_ELSE_CACHED does the reverse. An unknown Type returns null.
        switch (Type) {
            case ONLY_NETWORK:
                return upload(flag, isPost, ps, CacheControl.FORCE_NETWORK);
            case ONLY_CACHED:
                return upload(flag, isPost, ps, CacheControl.FORCE_CACHE);
            case CACHED_ELSE_NETWORK:
                BaseResult result = upload(flag, isPost, ps, CacheControl.FORCE_CACHE);
                if (!result.isSu())
                    result = upload(flag, isPost, ps, CacheControl.FORCE_NETWORK);
                return result;
            case NETWORK_ELSE_CACHED:
                BaseResult result1 = upload(flag, isPost, ps, CacheControl.FORCE_NETWORK);
                if (!result1.isSu())
                    result1 = upload(flag, isPost, ps, CacheControl.FORCE_CACHE);
                return result1;
        }
        return null;
    }


    /**
     * Uses execute(), so it blocks the calling thread, and Android forbids that on the main
     * thread. Null-valued parameters are skipped in the query string and in the overflow form, but
     * in normal POST mode they are passed straight to the form.
     */
    private BaseResult upload(int flag, boolean isPost, ArrayMap<String, String> ps, CacheControl cacheControl) {
        String url = parseImpl.getHttpUrl(flag);
        FormBody.Builder url_post = new FormBody.Builder();
        StringBuilder url_builder = new StringBuilder(url);
        String baseUrl = url;
        try {
            for (int j = 0; j < ps.size(); j++)
                if (!isPost) {
                    if (j == 0)
                        url_builder.append('?');
                    if (ps.valueAt(j) != null) {
                        url_builder.append(ps.keyAt(j)).append('=').append(URLEncoder.encode(ps.valueAt(j), "UTF-8")).append('&');
                        if (j == ps.size() - 1)
                            url_builder.deleteCharAt(url_builder.length() - 1);
                    }
                } else {
                    url_post.add(ps.keyAt(j), ps.valueAt(j));
                }
            url = url_builder.toString();
            if (url.length() > 1000) {// 过长自动改成post
                for (int j = 0; j < ps.size(); j++) {
                    if (ps.valueAt(j) != null) {
                        url_post.add(ps.keyAt(j), ps.valueAt(j));
                    }
                }
                isPost = true;
                url = baseUrl;
            }
        } catch (Exception e) {
        }

        BaseResult res = null;
        Call mcall;
        Response mResponse;
        Request.Builder builder = new Request.Builder();
        builder.url(url);
        builder.headers(headers.build());
        builder.method(isPost ? "POST" : "GET", isPost ? url_post.build() : null);
        builder.cacheControl(cacheControl);
        Request mRequest = builder.build();
        Message msg;
        if (handler != null)
            msg = handler.obtainMessage();
        else
            msg = new Message();
        try {
            mcall = mOkHttpClient.newCall(mRequest);
            mResponse = mcall.execute();
            // A 200 body is parsed as it is. Any other status is wrapped with the body inserted
            // raw, so a 500 with body {"e":1} becomes {"code":500,"msg":{"e":1}}.
            if (mResponse.code() == 200) {
                String data = mResponse.body().string();
                Log.e("TAGSU", data + "+" + mResponse.request().url().toString());
                res = parseImpl.ParseObject(flag, data);
                msg.obj = res;
                msg.what = flag;
            } else {
                String data = mResponse.body().string();
                String resultString = "{\"code\":" + mResponse.code() + ",\"msg\":" + data + "}";
                res = parseImpl.ParseObject(flag, resultString);
                Log.e("TAGERROR", data + "+" + mResponse.request().url().toString());
                msg.obj = res;
                msg.what = flag;
            }
        } catch (Exception e) {
            // A failure becomes {"code":-1,"msg":"..."}. Backslashes and quotes in the message are
            // escaped so it stays a JSON string, and a null message becomes "null" through
            // String.valueOf.
            String data = "{\"code\":-1,\"msg\":\"" + String.valueOf(e.getMessage()).replace("\\", "\\\\").replace("\"", "\\\"") + "\"}";
            res = parseImpl.ParseObject(flag, data);
            msg.obj = res;
            msg.what = flag;
        }
        return res;
    }

    /**
     * 文件下载接口 （如果需要显示进度则需要自己维护进度，可以通过progressResponseListener获取进度，更新ui需要切换到主线程）
     * 下载接口没有使用Handler,直接通过progressResponseListener返回进度，需要自己切换到主线程
     * @param url 下载地址
     * @param progressResponseListener 监听下载进度，如无需下载进度则可为空
     * @param callback 下载结果回调
     * @return 已发起的下载Call
     */
    public Call downLoadFile(String url, ProgressResponseListener progressResponseListener, okhttp3.Callback callback){
        // The request carries none of the shared headers. newBuilder derives a client that shares
        // the original's settings and cache, so the progress interceptor is added only to the
        // derived client. The Call is returned so the caller can cancel it.
        Request mRequest = new Request.Builder().url(url).build();
        Call call;
        if(progressResponseListener != null) {
            OkHttpClient mclient = mOkHttpClient.newBuilder().addInterceptor(new DownLoadInterceptor(progressResponseListener)).build();
            call = mclient.newCall(mRequest);
        }else{
            OkHttpClient mclient = mOkHttpClient.newBuilder().build();
            call = mclient.newCall(mRequest);
        }
        call.enqueue(callback);
        return call;
    }

    /**
     * 改写响应的缓存头，使响应按maxCacheAge缓存
     */
    Interceptor cacheInterceptor = new Interceptor() {
        @Override
        public Response intercept(Interceptor.Chain chain) throws IOException {
            Response originalResponse = chain.proceed(chain.request());
            return originalResponse.newBuilder()
                    .removeHeader("Pragma")
                    .header("Cache-Control", String.format("max-age=%d", maxCacheAge)).build();
        }
    };

    /**
     * Clears the repeat filter for a "TAG-childTag-flag" key, so the next addHttp with that key is
     * sent even within 1000 ms.
     */
    public synchronized void removeTime(String key) {
        if (timeMap.containsKey(key)) {
            timeMap.remove(key);
        }
    }
}
