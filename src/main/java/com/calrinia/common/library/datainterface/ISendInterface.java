/*
 * Sender contract: a single method that dispatches an event to a delivery channel.
 */
package com.calrinia.common.library.datainterface;

public interface ISendInterface {

    public void sendData(EventImpl impl);
}
