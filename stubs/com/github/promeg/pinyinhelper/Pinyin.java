// Stand-in for TinyPinyin's Pinyin: hands each Chinese character on to pinyin4j (first reading, upper case, no
// tone), after the words of the dictionaries given to init; other characters stay as they are.
package com.github.promeg.pinyinhelper;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Pinyin {
    private static final HanyuPinyinOutputFormat FORMAT = new HanyuPinyinOutputFormat();
    private static volatile Config config = new Config();

    static {
        FORMAT.setCaseType(HanyuPinyinCaseType.UPPERCASE);
        FORMAT.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        FORMAT.setVCharType(HanyuPinyinVCharType.WITH_V);
    }

    public static Config newConfig() {
        return new Config();
    }

    public static void init(Config newConfig) {
        config = newConfig == null ? new Config() : newConfig;
    }

    public static String toPinyin(char c) {
        try {
            String[] readings = PinyinHelper.toHanyuPinyinStringArray(c, FORMAT);
            if (readings != null && readings.length > 0) {
                // Takes pinyin4j's first reading, which for a character with several readings need
                // not be the one TinyPinyin would give.
                return readings[0];
            }
        } catch (Exception e) {
            // not a character pinyin4j knows
        }
        return String.valueOf(c);
    }

    /** The pinyin of each character of str, joined by separator; dictionary words (longest first) take precedence. */
    public static String toPinyin(String str, String separator) {
        StringBuilder out = new StringBuilder();
        int i = 0;
        while (i < str.length()) {
            String[] word = null;
            int wordLength = 0;
            for (PinyinDict dict : config.dicts) {
                for (Map.Entry<String, String[]> entry : dict.mapping().entrySet()) {
                    String key = entry.getKey();
                    if (key.length() > wordLength && str.startsWith(key, i)) {
                        word = entry.getValue();
                        wordLength = key.length();
                    }
                }
            }
            if (word != null) {
                for (String reading : word) {
                    out.append(out.length() > 0 ? separator : "").append(reading);
                }
                i += wordLength;
            } else {
                out.append(out.length() > 0 ? separator : "").append(toPinyin(str.charAt(i)));
                i++;
            }
        }
        return out.toString();
    }

    public static class Config {
        final List<PinyinDict> dicts = new ArrayList<>();

        public Config with(PinyinDict dict) {
            if (dict != null) {
                dicts.add(dict);
            }
            return this;
        }
    }
}
