/*
 * Generic event wrapper carrying one payload of type T, which is null until set.
 */
package com.renterio.memory.eventBusData;

public class MemoryEvent<T> {
    private T event;

    public T getEvent() { return event; }
    public void setEvent(T event) { this.event = event; }
}
