/*
 * Groups three independent SearchResult sections, each read and replaced on its own. Setting one
 * leaves the others as they were, and a section that was never set reads as null.
 */
package com.renterio.memory.data;

public class SearchHttpResult {
    //好友搜索结果
    private SearchResult friend;
    //留言搜索结果
    private SearchResult comment;
    //地址搜索结果
    private SearchResult address;

    public SearchResult getFriend() {
        return friend;
    }

    public void setFriend(SearchResult friend) {
        this.friend = friend;
    }

    public SearchResult getComment() {
        return comment;
    }

    public void setComment(SearchResult comment) {
        this.comment = comment;
    }

    public SearchResult getAddress() {
        return address;
    }

    public void setAddress(SearchResult address) {
        this.address = address;
    }
}
