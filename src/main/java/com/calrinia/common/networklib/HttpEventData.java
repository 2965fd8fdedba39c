/*
 * Event carrying an HTTP outcome: the action number as message type, the parsed result as data,
 * and optionally the request parameters so a receiver can tell which call produced it.
 */
package com.calrinia.common.networklib;

import androidx.collection.ArrayMap;

import com.calrinia.common.library.data.BaseResult;
import com.calrinia.common.library.datainterface.EventImpl;

public class HttpEventData extends EventImpl {
    private int msgType;
    private BaseResult msgData;
    private ArrayMap<String, String> paramsMap;

    public HttpEventData(int msgType, BaseResult data) {
        this.msgData =data;
        this.msgType=msgType;
    }
    /**
     * With the two-argument constructor, paramsMap stays null.
     */
    public HttpEventData(int msgType, BaseResult data,ArrayMap<String, String> paramsMap) {
        this.msgData =data;
        this.msgType=msgType;
        this.paramsMap=paramsMap;
    }

    public ArrayMap<String, String> getParamsMap() {
        return paramsMap;
    }

    @Override
    public Object getMsgType() {
        return msgType;
    }

    @Override
    public BaseResult getMsgData() {
        return msgData;
    }
}
