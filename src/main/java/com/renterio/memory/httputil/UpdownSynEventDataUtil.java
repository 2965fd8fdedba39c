/*
 * Waits for one HTTP result picked out by a numeric flag and passes it back together with the
 * UploadRealm given at creation. The constructor registers the instance on the default EventBus,
 * and each posted HttpEventData arrives on the main thread. On the first matching flag the
 * instance calls its listener, then unregisters.
 */
package com.renterio.memory.httputil;

import android.util.Log;

import com.calrinia.common.library.data.BaseResult;
import com.calrinia.common.networklib.HttpEventData;
import com.renterio.memory.myrealm.UploadRealm;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

/**
 * 同一Url信息接收
 */
public class UpdownSynEventDataUtil {
    private static final String TAG = "UpdownSynEventDataUtil";
    private int urlFlag = -1;
    private resultDataListener resultDataListener;
    private UploadRealm uploadRealm;

    private UpdownSynEventDataUtil(resultDataListener resultDataListener) {
        this.resultDataListener = resultDataListener;
        EventBus.getDefault().register(this);
    }

    public static UpdownSynEventDataUtil createSystemUtil(UploadRealm uploadRealm, resultDataListener resultDataListener, int urlFlag) {
        UpdownSynEventDataUtil sysEventDataUtil = new UpdownSynEventDataUtil(resultDataListener);
        sysEventDataUtil.urlFlag = urlFlag;
        // Set only after the constructor has registered, and handed back unchanged with the
        // result, so the listener knows which upload record the answer belongs to.
        sysEventDataUtil.uploadRealm = uploadRealm;
        return sysEventDataUtil;
    }

    @Subscribe(priority = 100, threadMode = ThreadMode.MainThread)
    public void setDataEventBus(HttpEventData message) {
        Log.e(TAG, message.getParamsMap().toString() + "+" + message.getMsgData().getCode());
        if (urlFlag != -1) {
            // msgType must parse as an integer or parseInt throws; a non-matching flag leaves the
            // instance waiting for the next event.
            if (Integer.parseInt(message.getMsgType() + "") == (urlFlag)) {
                if (resultDataListener != null) {
                    resultDataListener.result(message.getMsgData(), uploadRealm);
                }
                EventBus.getDefault().unregister(this);
            }
        } else {
            // Flag -1 means the first event of any type ends the wait without calling the
            // listener.
            EventBus.getDefault().unregister(this);
        }
    }

    public interface resultDataListener {
        void result(BaseResult result, UploadRealm uploadRealm);
    }

}
