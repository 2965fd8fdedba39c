/*
 * Singleton that gives the waiting message for a request type, falling back to the app's
 * R.string.wait text.
 */
package com.renterio.memory.tool;

import androidx.collection.ArrayMap;

import com.renterio.memory.R;
import com.renterio.memory.manager.ApplicationManager;

/**
 * 用于请求网络时的提示语
 */

public class LoadingTvUtil {
    /**
     * No entries are added anywhere in this class, so every lookup falls back to R.string.wait.
     */
    private ArrayMap<Integer,String> map=new ArrayMap<>();
    private static LoadingTvUtil manager;

    public static LoadingTvUtil getInstants(){
        if(manager==null)
            synchronized (LoadingTvUtil.class){
                manager=new LoadingTvUtil();
            }
        return manager;
    }

    private LoadingTvUtil(){
    }

    public String getWaitTv(int type){
       // A type with no entry yields null here, which triggers the fallback.
       String str=map.get(type);
        if(str==null)
            str= ApplicationManager.getApplication().getResources().getString(R.string.wait);
        return str;
    }
}
