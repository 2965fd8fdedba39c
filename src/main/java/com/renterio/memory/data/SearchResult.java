package com.renterio.memory.data;

import java.io.Serializable;
import java.util.List;

/**
 * One group of search hits (friends, comments or addresses): its title, the hits and the total
 * count of its kind.
 */
public class SearchResult implements Serializable {
    private String title;
    private List<SearchData> list;
    private int contactnum;
    private int commentnum;
    private int addressnum;

    public String getTitle() {
        return title;
    }

    public List<SearchData> getList() {
        return list;
    }

    public int getContactnum() {
        return contactnum;
    }

    public int getCommentnum() {
        return commentnum;
    }

    public int getAddressnum() {
        return addressnum;
    }
}
