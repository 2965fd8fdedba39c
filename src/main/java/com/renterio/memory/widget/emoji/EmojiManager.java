/*
 * Holds one fixed package of 24 chat emojis and finds their text codes in a string. searchEmoji
 * walks the package in order and finds every occurrence of each code. It pairs a new
 * EmojiDrawableSpan with the start and end offsets of each occurrence, so a caller can set the
 * spans on the text. getWhatClass names that span type, so earlier spans can be found and removed
 * first.
 */
package com.renterio.memory.widget.emoji;

import android.content.Context;

import com.renterio.memory.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 表情管理：在文字中查找表情包里的表情符号，给出替换它们的EmojiDrawableSpan及位置。
 */
public class EmojiManager {

    /**
     * Created on the first getInstance call and kept in this static field afterwards.
     */
    private static EmojiManager manager;

    private IEmojiPackage emojiPackage;

    public static EmojiManager getInstance() {
        if (manager == null)
            manager = new EmojiManager();
        return manager;
    }

    private EmojiManager() {
        // 聊天表情面板（ChatEmojiWidget）发出的"[c01]".."[c24]"，对应R.raw.c001..c024
        final int[] ids = {R.raw.c001, R.raw.c002, R.raw.c003, R.raw.c004, R.raw.c005, R.raw.c006,
                R.raw.c007, R.raw.c008, R.raw.c009, R.raw.c010, R.raw.c011, R.raw.c012,
                R.raw.c013, R.raw.c014, R.raw.c015, R.raw.c016, R.raw.c017, R.raw.c018,
                R.raw.c019, R.raw.c020, R.raw.c021, R.raw.c022, R.raw.c023, R.raw.c024};
        emojiPackage = new IEmojiPackage() {
            @Override
            public int size() {
                return ids.length;
            }

            @Override
            public Emoji get(int index) {
                // Builds a new Emoji on each call: index 9 gives "[c10]" with ids[9].
                return new Emoji(String.format("[c%02d]", index + 1), ids[index]);
            }
        };
    }

    /**
     * 表情Span的类，用于移除之前添加的Span
     */
    public Class<?> getWhatClass() {
        return EmojiDrawableSpan.class;
    }

    /**
     * 查找文字中的表情符号；没有找到时返回null
     */
    public List<EmojiMeta> searchEmoji(Context context, CharSequence text, float size) {
        // Null or empty text also gives null, not an empty list.
        if (text == null || text.length() == 0)
            return null;
        String str = text.toString();
        List<EmojiMeta> metas = new ArrayList<>();
        // Results are grouped in package order, not text order. For "a[c02][c01][c02]" the list
        // holds [c01] at 6-11, then [c02] at 1-6 and at 11-16.
        for (int i = 0; i < emojiPackage.size(); i++) {
            Emoji emoji = emojiPackage.get(i);
            int start = str.indexOf(emoji.text);
            while (start >= 0) {
                metas.add(new EmojiMeta(new EmojiDrawableSpan(context, emoji, size), start, start + emoji.text.length()));
                // The next search starts at the end of the last match, so repeats of one code
                // never overlap.
                start = str.indexOf(emoji.text, start + emoji.text.length());
            }
        }
        return metas.size() > 0 ? metas : null;
    }

    /**
     * 一个表情在文字中的位置和替换它的Span
     */
    public static class EmojiMeta {
        /**
         * The span to set, held as Object. start is inclusive and end is exclusive, because end is
         * start plus the code length.
         */
        public final Object what;
        public final int start;
        public final int end;

        public EmojiMeta(Object what, int start, int end) {
            this.what = what;
            this.start = start;
            this.end = end;
        }
    }
}
