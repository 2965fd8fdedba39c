// Stand-in for PLDroid's player options: named integers; the MediaPlayer-based stand-in reads none of them.
package com.pili.pldroid.player;

import java.util.HashMap;

public class AVOptions {
    final HashMap<String, Integer> values = new HashMap<>();

    public void setInteger(String key, int value) {
        values.put(key, value);
    }
}
