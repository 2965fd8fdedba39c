// Stand-in for the Baidu map SDK's initialiser: nothing to load, the map and search stand-ins work at once.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
    public static void initialize(Context context) {
    }
}
