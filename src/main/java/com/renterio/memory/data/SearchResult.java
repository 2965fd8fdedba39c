package com.renterio.memory.data;

import java.util.ArrayList;
import java.util.List;

/** One group of search hits as the server returns it (friends, comments or addresses). */
public class SearchResult {
    private String title;
    private int addressnum;
    private int commentnum;
    private int contactnum;
    private List<SearchData> list = new ArrayList<>();

    public String getTitle() {
        return title;
    }

    public int getAddressnum() {
        return addressnum;
    }

    public int getCommentnum() {
        return commentnum;
    }

    public int getContactnum() {
        return contactnum;
    }

    public List<SearchData> getList() {
        return list;
    }
}
