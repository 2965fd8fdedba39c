// Stand-in for the BQMM emoji SDK's usage statistics: no statistics service here, events go to the log.
package com.ixdetec.bqmmplugin.rc.bqmmsdk.sdk.event;

import android.util.Log;

import com.ixdetec.bqmmplugin.rc.sop.api.models.open.forms.BQMMEventParam;

public class EventLogger {
    public enum EventType { clickPopupEmoji, showEmojiPopup }

    public static void log(String event, BQMMEventParam param) {
        Log.d("BQMM", event + " " + param);
    }
}
