/*
 * Wraps any object in a MemoryEvent and posts the wrapper on the default EventBus.
 */
package com.renterio.memory.tool;

import com.renterio.memory.eventBusData.MemoryEvent;

import de.greenrobot.event.EventBus;

public class EventBusUtil {

    public static <T> void postEvent(T event) {
        MemoryEvent<T> eve = new MemoryEvent<>();
        eve.setEvent(event);
        EventBus.getDefault().post(eve);
    }

}
