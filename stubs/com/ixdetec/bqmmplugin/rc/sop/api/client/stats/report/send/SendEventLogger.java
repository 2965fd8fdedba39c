// Stand-in for the BQMM emoji SDK's send statistics: no statistics service here, events go to the log.
package com.ixdetec.bqmmplugin.rc.sop.api.client.stats.report.send;

import android.util.Log;

import com.ixdetec.bqmmplugin.rc.sop.api.models.open.modelinfos.Emoticon;

import java.util.List;

public class SendEventLogger {
    public static void sendEvent(String event, List<Emoticon> emoticons) {
        Log.d("BQMM", event + " " + emoticons.size());
    }
}
