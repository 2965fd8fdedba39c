/*
 * Turns a pinyin string into an index heading: an ASCII first letter is uppercased, and anything
 * else, including null or empty input, becomes the fixed heading "热门".
 */
package com.renterio.memory.util;

import android.text.TextUtils;

import java.util.regex.Pattern;

public class PinyinUtils {


    public static String getFirstLetter(String pinyin) {
        String first;
        if (TextUtils.isEmpty(pinyin)) {
            first = "热门";
        } else {
            first = pinyin.substring(0, 1);
            // Only the first character is tested, so "beijing" gives "B", while "3d" or "0" gives
            // "热门".
            Pattern pattern = Pattern.compile("^[A-Za-z]+$");
            if (pattern.matcher(first).matches()) {
                //英文
                first = first.toUpperCase();
            } else {
                //非英文
                if ("0".equals(first)) {
                    first = "热门";
                } else {
                    first = "热门";
                }
            }
        }

        return first;
    }



}
