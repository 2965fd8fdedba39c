// Stand-in for RongCloud's push client: vendor push channels (Xiaomi, Huawei) are device services not
// present here, so registration only records which channels the app asked for.
package io.rong.push;

import android.content.Context;

import java.util.LinkedHashSet;
import java.util.Set;

public class RongPushClient {
    private static final Set<String> channels = new LinkedHashSet<>();

    public static void registerMiPush(Context context, String appId, String appKey) {
        channels.add("mi:" + appId);
    }

    public static void registerHWPush(Context context) {
        channels.add("hw");
    }
}
