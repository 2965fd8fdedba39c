// Stand-in for RongCloud IMKit's user info cache: answers from the cache, else once from the app's
// UserInfoProvider (not again while that provider is itself asking this cache). Info set here is
// told to the kit's screens, which draw the user's new name and portrait after their current drawing.
package io.rong.imkit.userInfoCache;

import android.os.Handler;
import android.os.Looper;

import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imkit.model.Event;
import io.rong.imlib.model.UserInfo;

public class RongUserInfoManager {
    private static final RongUserInfoManager instance = new RongUserInfoManager();
    private final Map<String, UserInfo> cache = new ConcurrentHashMap<>();
    private final Set<String> asking = Collections.synchronizedSet(new HashSet<String>());
    private RongIM.UserInfoProvider provider;

    public static RongUserInfoManager getInstance() {
        return instance;
    }

    public void setUserInfoProvider(RongIM.UserInfoProvider provider) {
        this.provider = provider;
    }

    public UserInfo getUserInfo(String userId) {
        if (userId == null) return null;
        UserInfo userInfo = cache.get(userId);
        if (userInfo != null || provider == null || !asking.add(userId)) return userInfo;
        try {
            userInfo = provider.getUserInfo(userId);
        } finally {
            asking.remove(userId);
        }
        if (userInfo != null) setUserInfo(userInfo);
        return cache.get(userId);
    }

    public void setUserInfo(final UserInfo userInfo) {
        cache.put(userInfo.getUserId(), userInfo);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                RongContext.getInstance().getEventBus().post(new Event.ConversationUnreadEvent(null, userInfo.getUserId()));
            }
        });
    }
}
