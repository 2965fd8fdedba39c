/*
 * Base for bus events, exposing a type tag and a payload as plain objects.
 */
package com.calrinia.common.library.datainterface;

public abstract class EventImpl {

    public abstract Object getMsgType();

    public abstract Object getMsgData();
}
