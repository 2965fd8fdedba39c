package com.frame.library.utils;

import com.frame.library.api.data.EventOberserInfo;

import de.greenrobot.event.EventBus;

/**
 * App-wide events on EventBus: a registered screen receives every EventOberserInfo sent, through its
 * base class's subscriber, which hands the code and info to onEventOberver.
 */
public class EventUtils {
    private static EventUtils instances;

    public static synchronized EventUtils getInstances() {
        if (instances == null) instances = new EventUtils();
        return instances;
    }

    public void registerEvent(Object subscriber) {
        if (!EventBus.getDefault().isRegistered(subscriber)) EventBus.getDefault().register(subscriber);
    }

    public void unregisterEvent(Object subscriber) {
        if (EventBus.getDefault().isRegistered(subscriber)) EventBus.getDefault().unregister(subscriber);
    }

    public void sendEvent(int code) {
        sendEvent(code, new EventOberserInfo());
    }

    public void sendEvent(int code, EventOberserInfo info) {
        if (info == null) info = new EventOberserInfo();
        info.setCode(code);
        EventBus.getDefault().post(info);
    }
}
