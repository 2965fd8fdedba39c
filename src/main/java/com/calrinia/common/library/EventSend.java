/*
 * Posts events to the default EventBus through one lazily created shared instance, serving as the
 * EventBus-backed implementation of the send interface.
 */
package com.calrinia.common.library;

import com.calrinia.common.library.datainterface.EventImpl;
import com.calrinia.common.library.datainterface.ISendInterface;

import de.greenrobot.event.EventBus;

public class EventSend implements ISendInterface {
    private static EventSend instance = null;

    /**
     * The class lock is taken only while the instance is still null, so later calls return without
     * synchronizing.
     */
    public static EventSend getInstance() {

        if (instance == null) {
            synchronized (EventSend.class) {
                if (instance == null) {
                    instance = new EventSend();
                }
            }
        }
        return instance;
    }

    private EventSend() {

    }

    @Override
    public void sendData(EventImpl impl) {
        EventBus.getDefault().post(impl);
    }
}
