/*
 * Turns an OkHttp request's outcome into a parsed result posted to a Handler. Success bodies, HTTP
 * errors and exceptions all go through CallbackRun, unless a CacheRetry is set, in which case
 * failures go to retry instead. CallbackRun parses with ParseImpl, packs the identifiers into a
 * Message and calls HttpUtil.removeTime for this request's key.
 */
package com.renterio.framework.model;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.collection.ArrayMap;
import android.util.Log;

import com.renterio.framework.data.BaseResult;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

public class Callback implements okhttp3.Callback {
    private ParseImpl impl;
    private int _urlFlag;

    private boolean isHaveCache = false;
    private Handler myhandler;
    private String tag;
    private int childTag;
    private HttpUtil httpUtil;
    private ArrayMap<String, String> map;
    private CacheRetry retry;

    public Callback(ParseImpl mImpl, int urlFlag, Handler hander, String tag, int childTag, HttpUtil httpUtil, ArrayMap<String, String> mmap) {
        this._urlFlag = urlFlag;
        this.myhandler = hander;
        this.impl = mImpl;
        this.tag = tag;
        this.childTag = childTag;
        this.httpUtil = httpUtil;
        this.map = mmap;

        // Decided once at construction: when ParseImpl reports a local cache for this flag and
        // map, CallbackRun still parses but sends no message.
        this.isHaveCache = impl.isHaveLocalCache(_urlFlag, map) != null;
    }

    @Override
    public void onFailure(Call call, IOException e) {

        if (retry != null) {
            retry.retry(_urlFlag);
        } else {
            // Without a retry hook, a network failure becomes a synthetic JSON reply with code -1,
            // so receivers see it through the same parse path.
            String result = "{\"code\":-1,\"msg\":\"网络不给力\"}";
            Log.e("TAG", call.request().url().toString());
            CallbackRun(result);
        }
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        try {
            if (response.code() == 200) {
                String result = response.body().string();
                Log.e("TAGSU", response.request().url().toString());

                CallbackRun(result);
            } else {
                response.close();
                if (retry != null) {
                    retry.retry(_urlFlag);
                } else {
                    // E.g. a 500 reply becomes a body with code 500, so the HTTP status reaches
                    // the parser.
                    String result = "{\"code\":" + response.code() + ",\"msg\":\"网络不给力\"}";
                    Log.e("TAGERROR", response.request().url().toString());
                    CallbackRun(result);
                }
            }
        } catch (Exception e) {
            if (retry != null) {
                retry.retry(_urlFlag);
            } else {
                CallbackRun("{\"code\":-1,\"msg\":\"网络不给力\"}");
            }
        }
        httpUtil = null;
    }

    public void CallbackRun(String result) {
        Message msg = myhandler.obtainMessage();
        Bundle bundle = new Bundle();
        bundle.putString("TAG", tag);
        BaseResult baseResult = impl.ParseObject(_urlFlag, result);
        msg.obj = baseResult;
        // Receivers match a reply by urlFlag in what, tag hash in arg1 and childTag in arg2, with
        // the tag itself under TAG in the data.
        msg.arg1 = tag.hashCode();
        msg.what = _urlFlag;
        msg.setData(bundle);
        msg.arg2 = childTag;

        if (isHaveCache) {

        } else {
            if (myhandler != null) {
                try {
                    myhandler.sendMessage(msg);
                } catch (Exception e) {
                }
            }

        }
        // The key has the form tag-childTag-urlFlag; e.g. tag home, childTag 0 and flag 3 give
        // home-0-3.
        String key = tag + "-" + childTag + "-" + _urlFlag;
        httpUtil.removeTime(key);
        httpUtil = null;
    }

    public void setRetry(CacheRetry retry) {
        this.retry = retry;
    }
}
