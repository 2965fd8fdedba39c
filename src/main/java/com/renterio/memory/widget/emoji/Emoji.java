/*
 * Immutable pair of an emoji's text code and the resource id drawn for it.
 */
package com.renterio.memory.widget.emoji;

/**
 * 表情：文字中的表情符号（如"[c01]"）和它的图片资源。
 */
public class Emoji {

    public final String text;

    public final int id;

    public Emoji(String text, int id) {
        this.text = text;
        this.id = id;
    }
}
