/*
 * Send callback that carries eight string fields, from key through time, in that order.
 */
package com.renterio.memory.allInterface;

public interface ShorthandClick {
    void sendClick(String key, String tel, String userid, String msgId, String dialogid, String topic, String text, String time);
}
