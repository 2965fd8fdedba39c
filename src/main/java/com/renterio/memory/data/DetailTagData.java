/*
 * Gson-mapped group of tags for one user, with that user's uid, nickname and head and an ismine
 * flag; it has only getters.
 */
package com.renterio.memory.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DetailTagData
{
    @SerializedName("uid")
    private String uid;
    @SerializedName("nickname")
    private String nickname;
    @SerializedName("head")
    private String head;
    @SerializedName("tags")
    private List<TagData> tags;
    @SerializedName("ismine")
    private boolean ismine;

    public String getUid() {
        return uid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getHead() {
        return head;
    }

    public List<TagData> getTags() {
        return tags;
    }

    public boolean ismine() {
        return ismine;
    }
}
