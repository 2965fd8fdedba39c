/*
 * Abstract CacheRetry that carries what a resend needs: the tag, whether the request was a post,
 * its parameter map and a child tag. All four are fixed at construction and exposed by getters,
 * and subclasses supply retry.
 */
package com.renterio.framework.model;

import androidx.collection.ArrayMap;

/**
 * 结合缓存的重试回调
 */

public abstract class CallBackCacheRetry implements CacheRetry {

    private Object tag;
    private boolean isPost;
    private ArrayMap<String,String> map;
    private int childTag=0;

    public  CallBackCacheRetry(Object mTag,boolean mIsPost,ArrayMap<String,String> map,int childTag){
        this.tag=mTag;
        this.isPost=mIsPost;
        this.map=map;
        this.childTag=childTag;
    }

    public Object getTag() {
        return tag;
    }

    public boolean getPost() {
        return isPost;
    }

    public int getChildTag(){
        return childTag;
    }

    public ArrayMap<String, String> getList() {
        return map;
    }
}
