/*
 * Top-level timeline search result that bundles three sections, friend, address and comment, each
 * read from the JSON key of the same name into its own class. A section absent from the reply
 * stays null, so callers need to check each getter.
 */
package com.renterio.memory.data;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 搜索时间轴结果集合类
 */
public class SearchTimeLineResultData implements Serializable {

    @SerializedName("friend")
    private SearchTimeLineFriendData friend;
    @SerializedName("address")
    private SearchTimeLineAddressData address;
    @SerializedName("comment")
    private SearchTimeLineCommentData comment;

    public SearchTimeLineFriendData getFriend() {
        return friend;
    }

    public SearchTimeLineCommentData getComment() {
        return comment;
    }

    public SearchTimeLineAddressData getAddress() {
        return address;
    }
}
