/*
 * Holds one global search result as three groups (friends, stories and tags). Each group and its
 * list are created with the object and have no setters, so callers fill or read the lists in place
 * through the getters.
 */
package com.renterio.memory.api.data.noticesearch;

import com.renterio.memory.api.data.cloud.CATagInfo;
import com.renterio.memory.api.data.friends.FriendInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 全局搜索结果：好友、故事、标签三组，每组一个 list。
 */
public class SearchOvnerallInfo {
    private Group<FriendInfo> friend = new Group<>();
    private Group<SOStoryInfo> comment = new Group<>();
    private Group<CATagInfo> tag = new Group<>();

    public Group<FriendInfo> getFriend() { return friend; }
    public Group<SOStoryInfo> getComment() { return comment; }
    public Group<CATagInfo> getTag() { return tag; }

    /**
     * Generic wrapper so each result kind keeps its own typed list; the list starts empty rather
     * than null.
     */
    public static class Group<T> {
        private List<T> list = new ArrayList<>();

        public List<T> getList() { return list; }
    }
}
