/*
 * Realm-persisted pair of content text and a time string, with the time as primary key, so at most
 * one record exists per time value.
 */
package com.renterio.memory.myrealm;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class ReleaseRealm extends RealmObject {
    @PrimaryKey
    private String time;
    private String content;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public ReleaseRealm() {
        super();
    }

    /**
     * Content comes before time here, the reverse of the field order.
     */
    public ReleaseRealm(String content, String time) {
        this.content = content;
        this.time = time;
    }
}
