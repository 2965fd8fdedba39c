/*
 * Serializable summary for a plan banner: image, content, location, tleid and the owners as a
 * CommonData list, with ownernum kept as a separate count.
 */
package com.renterio.memory.data;

import java.io.Serializable;
import java.util.List;

/**
 * to do 展示的是计划方用的
 */
public class CommonBanner implements Serializable{
    private String image;
    private String content;
    private String location;
    /**
     * ownernum has a getter but no setter, and nothing in the class assigns it, so it is not kept
     * in step with owners.size().
     */
    private int ownernum;
    public String getLocation() {
        return location;
    }

    private List<CommonData> owners;
    private String tleid;

    public String getTleid() {
        return tleid;
    }

    public void setTleid(String tleid) {
        this.tleid = tleid;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<CommonData> getOwners() {
        return owners;
    }

    public void setOwners(List<CommonData> owners) {
        this.owners = owners;
    }

    public int getOwnernum() {
        return ownernum;
    }
}
