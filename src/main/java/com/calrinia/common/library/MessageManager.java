package com.calrinia.common.library;

import com.calrinia.common.library.datainterface.EventImpl;
import com.calrinia.common.library.datainterface.ISendInterface;

/**
 * Routes events to a sender picked by type. Only EventBusType is mapped here, to the EventBus
 * sender.
 */
public class MessageManager {
    private static MessageManager manager = null;
    private EventSend eSend;
    private ISendInterface iSendInterface;
    //供外部设置
    public static int EventBusType = 10001;

    private MessageManager() {

    }

    public static MessageManager getInstance() {
        if (manager == null) {
            synchronized (MessageManager.class) {
                if (manager == null) {
                    manager = new MessageManager();
                }
            }
        }
        return manager;
    }

    private EventSend initEventBus() {
        eSend = EventSend.getInstance();
        return eSend;
    }

    public void sendData(EventImpl impl, int type) {
        // For any other type, the sender left from the last EventBusType send is reused, or the
        // EventBus sender if none has been set yet.
        if (type == EventBusType || iSendInterface == null) {
            if (eSend == null) {
                initEventBus();
            }
            iSendInterface = eSend;
        }
        iSendInterface.sendData(impl);
    }

    /**
     * Reads EventBusType at call time, so changing the public field changes the route for later
     * calls.
     */
    public void sendData(EventImpl impl) {
        sendData(impl, EventBusType);
    }
}
