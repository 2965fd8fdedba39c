/*
 * Keeps the signed-in user as a lazily loaded, process-wide object. getUserInfo fills it from the
 * stored JSON on first use, setUser replaces both the memory and stored copies, and reset clears
 * both. All three methods synchronize on the one instance.
 */
package com.renterio.memory.api.utils;

import android.text.TextUtils;

import com.renterio.memory.api.data.login.UserInfo;
import com.renterio.memory.api.utils.store.LoadStore;

/**
 * 当前登录用户：内存里一份，同时以 JSON 存在 LoadStore（"user"），重启后从那里读回。
 */
public class UserUtils {

    private static UserUtils userUtils;
    private UserInfo userInfo;

    public static synchronized UserUtils getInstances() {
        if (userUtils == null) userUtils = new UserUtils();
        return userUtils;
    }

    /**
     * 从不返回 null：未登录时是一个空的 UserInfo。
     */
    public synchronized UserInfo getUserInfo() {
        if (userInfo == null) {
            String json = LoadStore.getInstances().getUserValue();
            if (!TextUtils.isEmpty(json)) userInfo = GsonUtils.analysisJson(json, UserInfo.class);
            // If the stored JSON is empty or parses to null, a blank UserInfo takes its place and
            // stays cached, so later calls skip the store until reset.
            if (userInfo == null) userInfo = new UserInfo();
        }
        return userInfo;
    }

    public synchronized void setUser(UserInfo info) {
        // A null argument is ignored, leaving the current user and the stored JSON unchanged.
        if (info == null) return;
        userInfo = info;
        LoadStore.getInstances().setUserValue(GsonUtils.toJson(info, UserInfo.class));
    }

    public synchronized void reset() {
        userInfo = null;
        // The empty string makes the next getUserInfo skip parsing and build a blank UserInfo.
        LoadStore.getInstances().setUserValue("");
    }

    /**
     * Goes through getUserInfo, so it loads the stored user on demand and returns that user's
     * Tencent identifier.
     */
    public String getIMId() {
        return getUserInfo().getTencent_identifier();
    }

    public String getIMSign() {
        return getUserInfo().getTencent_sig();
    }
}
