/*
 * Maps a pinyin string to the section label for its first character. That is the uppercase ASCII
 * letter, or the fixed 热门 label for empty or null input and any other first character.
 */
package com.renterio.memory.tool;

import android.text.TextUtils;

import java.util.regex.Pattern;

public class PinyinUtils {
    private static final Pattern pattern=Pattern.compile("^[A-Za-z]+$");
    public static final String HOT="0";

    public static String getFirstLetter(String pinyin) {
        String father;
        if(TextUtils.isEmpty(pinyin))
            father="热门";
        else {
            // Only the first char is tested: "beijing" gives "B", while "0abc" and "1abc" both
            // give the 热门 label.
            father=pinyin.substring(0,1);
            if(pattern.matcher(father).matches()){
                father=father.toUpperCase();
            }else {
                if(HOT.equals(father))
                    father="热门";
                else
                    father="热门";
            }
        }
        return father;
    }
}
