/*
 * Waits for one HTTP result picked out by a numeric flag. The constructor registers the instance
 * on the default EventBus, and every posted HttpEventData then reaches setDataEventBus on the main
 * thread. The matching result goes to the listener, after which the instance unregisters.
 */
package com.renterio.memory.httputil;

import com.calrinia.common.library.data.BaseResult;
import com.calrinia.common.library.util.LogUtil;
import com.calrinia.common.networklib.HttpEventData;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

/**
 * 同一Url信息接收
 */
public class SynEventDataUtil {
    private static final String TAG = "SynEventDataUtil";
    private int urlFlag = -1;
    private resultDataListener resultDataListener;
    private SynEventDataUtil(resultDataListener resultDataListener) {
        this.resultDataListener = resultDataListener;
        EventBus.getDefault().register(this);
    }

    public static SynEventDataUtil createSystemUtil(resultDataListener resultDataListener, int urlFlag) {
        SynEventDataUtil synEventDataUtil = new SynEventDataUtil(resultDataListener);
        synEventDataUtil.urlFlag = urlFlag;
        return synEventDataUtil;
    }

    @Subscribe(priority = 100, threadMode = ThreadMode.MainThread)
    public void setDataEventBus(HttpEventData message) {
        LogUtil.e(TAG, message.getParamsMap().toString() + "+" +  message.getMsgData().getCode());
        if (urlFlag != -1) {
            // msgType is turned into text and parsed, so it must read as an integer or parseInt
            // throws; events with other flags keep the instance registered for later ones.
            if (Integer.parseInt(message.getMsgType() + "") == (urlFlag)) {
                if(resultDataListener!=null){
                    resultDataListener.result(message.getMsgData());
                }
                EventBus.getDefault().unregister(this);
            }
        } else {
            // With flag -1 the first event of any type unregisters the instance and the listener
            // is never called.
            EventBus.getDefault().unregister(this);
        }
    }

    public interface resultDataListener {
        void result(BaseResult result);
    }

}
