/*
 * Registers a Rong text message under the RC:TextMsg tag, counted and persisted.
 */
package com.renterio.memory.rongMessage;

import io.rong.imlib.MessageTag;
import io.rong.message.TextMessage;

@MessageTag(value = "RC:TextMsg", flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED)
public class MemoryTextMessage extends TextMessage {
}
