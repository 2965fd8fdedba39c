// Stand-in for TinyPinyin's Chinese city dictionary: city names whose characters are not read the usual way.
package com.github.promeg.tinypinyin.lexicons.android.cncity;

import android.content.Context;

import com.github.promeg.pinyinhelper.PinyinDict;

import java.util.HashMap;
import java.util.Map;

public class CnCityDict implements PinyinDict {
    private static CnCityDict instance;
    private final Map<String, String[]> words = new HashMap<>();

    private CnCityDict() {
        put("重庆", "CHONG QING");
        put("长沙", "CHANG SHA");
        put("长春", "CHANG CHUN");
        put("长治", "CHANG ZHI");
        put("厦门", "XIA MEN");
        put("蚌埠", "BENG BU");
        put("六安", "LU AN");
        put("乐山", "LE SHAN");
        put("朝阳", "CHAO YANG");
        put("铅山", "YAN SHAN");
        put("番禺", "PAN YU");
        put("丽水", "LI SHUI");
        put("台州", "TAI ZHOU");
        put("亳州", "BO ZHOU");
        put("莘县", "SHEN XIAN");
        put("东莞", "DONG GUAN");
    }

    private void put(String word, String readings) {
        words.put(word, readings.split(" "));
    }

    /**
     * Ignores the context and holds only the sixteen names above, whereas TinyPinyin's city
     * lexicon covers a far longer list of names.
     */
    public static synchronized CnCityDict getInstance(Context context) {
        if (instance == null) {
            instance = new CnCityDict();
        }
        return instance;
    }

    @Override
    public Map<String, String[]> mapping() {
        return words;
    }
}
