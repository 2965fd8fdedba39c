/*
 * Holds a request type code and its parsed result for posting on the event bus; the second
 * constructor copies both from an HttpEventData, casting the type to int.
 */
package com.renterio.memory.httputil;

import com.calrinia.common.library.data.BaseResult;
import com.calrinia.common.networklib.HttpEventData;

public class EventData {
    private int msgType;
    private BaseResult msgData;


    public EventData(int msgType, BaseResult msgData) {
        this.msgData = msgData;

        this.msgType = msgType;
    }
    public EventData(HttpEventData msg){
        msgData = msg.getMsgData();
        msgType = (int)msg.getMsgType();
    }

    public int getMsgType() {
        return msgType;
    }

    public BaseResult getMsgData() {
        return msgData;
    }
}
