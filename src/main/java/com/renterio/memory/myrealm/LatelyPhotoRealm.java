package com.renterio.memory.myrealm;

import io.realm.RealmObject;

import java.io.Serializable;

/**
 * One of a user's recent photos as the server lists them (id, full url and thumbnail minurl);
 * UserRealm keeps them as its photos list, and the photo pager receives them serialized.
 */
public class LatelyPhotoRealm extends RealmObject implements Serializable {
    private String id;
    private String url;
    private String minurl;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getMinurl() {
        return minurl;
    }

    public void setMinurl(String minurl) {
        this.minurl = minurl;
    }
}
