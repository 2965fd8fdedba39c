/*
 * Defines an indexed set of Emoji: a count and lookup by position.
 */
package com.renterio.memory.widget.emoji;

/**
 * 表情包接口.
 */
public interface IEmojiPackage {
    int size();

    Emoji get(int index);
}
