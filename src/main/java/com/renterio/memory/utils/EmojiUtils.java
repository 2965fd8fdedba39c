/*
 * Removes emoji from a string by walking it one code point at a time and dropping those isEmoji
 * matches, so both halves of a surrogate pair go together; null stays null.
 */
package com.renterio.memory.utils;

/**
 * 去掉字符串里的表情符号（服务端不存表情），本地文件名与云端文件名由此对齐。
 */
public class EmojiUtils {

    public static String getString(String source) {
        if (source == null) return null;
        StringBuilder builder = new StringBuilder(source.length());
        int i = 0;
        while (i < source.length()) {
            int codePoint = source.codePointAt(i);
            if (!isEmoji(codePoint)) builder.appendCodePoint(codePoint);
            i += Character.charCount(codePoint);
        }
        return builder.toString();
    }

    private static boolean isEmoji(int codePoint) {
        // Every character above U+FFFF counts, so a face emoji between two letters leaves only the
        // letters.
        return codePoint > 0xFFFF
                || (codePoint >= 0x2600 && codePoint <= 0x27BF)
                || (codePoint >= 0xFE00 && codePoint <= 0xFE0F)
                || codePoint == 0x200D;
    }
}
