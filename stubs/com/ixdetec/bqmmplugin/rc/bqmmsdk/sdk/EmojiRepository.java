// Stand-in for the BQMM emoji SDK's emoji store: the emoji put into it, looked up by text or package.
package com.ixdetec.bqmmplugin.rc.bqmmsdk.sdk;

import com.ixdetec.bqmmplugin.rc.bqmmsdk.bean.Emoji;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EmojiRepository {
    private static final EmojiRepository instance = new EmojiRepository();
    private final List<Emoji> emojis = new CopyOnWriteArrayList<>();

    public static EmojiRepository getInstance() {
        return instance;
    }

    public void add(Emoji emoji) {
        emojis.add(emoji);
    }

    public List<Emoji> getAll() {
        return new ArrayList<>(emojis);
    }

    /** Emoji whose text or code equals the given text. */
    public List<Emoji> searchEmojis(String text) {
        List<Emoji> found = new ArrayList<>();
        for (Emoji emoji : emojis) if (text.equals(emoji.getEmoText()) || text.equals(emoji.getEmoCode())) found.add(emoji);
        return found;
    }

    public List<Emoji> getEmojisByPackageId(String packageId) {
        List<Emoji> found = new ArrayList<>();
        for (Emoji emoji : emojis) if (packageId.equals(emoji.getPackageId())) found.add(emoji);
        return found;
    }
}
