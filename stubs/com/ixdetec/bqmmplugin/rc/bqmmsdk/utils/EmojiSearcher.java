// Stand-in for the BQMM emoji SDK's keyword search: emoji of the repository whose text contains the keyword.
package com.ixdetec.bqmmplugin.rc.bqmmsdk.utils;

import com.ixdetec.bqmmplugin.rc.bqmmsdk.bean.Emoji;
import com.ixdetec.bqmmplugin.rc.bqmmsdk.sdk.EmojiRepository;

import java.util.ArrayList;
import java.util.List;

public class EmojiSearcher {
    private static final EmojiSearcher instance = new EmojiSearcher();

    public static EmojiSearcher getInstance() {
        return instance;
    }

    public List<Emoji> search(String keyword) {
        List<Emoji> found = new ArrayList<>();
        for (Emoji emoji : EmojiRepository.getInstance().getAll()) {
            if (emoji.getEmoText() != null && emoji.getEmoText().contains(keyword)) found.add(emoji);
        }
        return found;
    }
}
