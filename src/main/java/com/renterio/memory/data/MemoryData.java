/*
 * Serializable summary of one story keyed by tleid: a title, content, an image string, a location
 * string, a count num, and an owner count beside a list of CommonDataRemal owners.
 */
package com.renterio.memory.data;

import com.renterio.memory.myrealm.CommonDataRemal;
import java.util.List;

public class MemoryData implements java.io.Serializable {
    private String tleid;
    private String title;
    private String content;
    private String image;
    private String location;
    private int num;
    /**
     * Set on its own rather than derived from owners, so the count and the list length can differ;
     * owners stays null until setOwners is called.
     */
    private int ownernum;
    private List<CommonDataRemal> owners;

    public String getTleid() { return tleid; }
    public void setTleid(String tleid) { this.tleid = tleid; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
    public String getImage() { return image; }
    public void setImage(String image) { this.image = image; }
    public String getLocation() { return location; }
    public void setLocation(String location) { this.location = location; }
    public int getNum() { return num; }
    public void setNum(int num) { this.num = num; }
    public int getOwnernum() { return ownernum; }
    public void setOwnernum(int ownernum) { this.ownernum = ownernum; }
    public List<CommonDataRemal> getOwners() { return owners; }
    public void setOwners(List<CommonDataRemal> owners) { this.owners = owners; }
}
