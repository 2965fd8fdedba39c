// Stand-in for TinyPinyin's dictionary type: words whose characters read differently from their usual reading.
package com.github.promeg.pinyinhelper;

import java.util.Map;

public interface PinyinDict {
    /** Each word mapped to the pinyin of each of its characters, upper case. */
    Map<String, String[]> mapping();
}
