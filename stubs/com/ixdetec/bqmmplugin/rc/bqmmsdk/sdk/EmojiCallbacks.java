// Stand-in for the BQMM emoji SDK's callbacks.
package com.ixdetec.bqmmplugin.rc.bqmmsdk.sdk;

import com.ixdetec.bqmmplugin.rc.bqmmsdk.bean.Emoji;

public class EmojiCallbacks {
    public interface EmojiSelectListener {
        void onEmojiSelected(Emoji emoji);
    }
}
