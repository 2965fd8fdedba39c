/*
 * Serializable tag with an id, a name, a url and an int use count, each a plain get/set pair;
 * MineCommonData keeps a list of these.
 */
package com.renterio.memory.data;

public class TagData implements java.io.Serializable {
    private String tagId;
    private String tagname;
    private String url;
    private int uses;

    public String getTagId() { return tagId; }
    public void setTagId(String tagId) { this.tagId = tagId; }
    public String getTagname() { return tagname; }
    public void setTagname(String tagname) { this.tagname = tagname; }
    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
    public int getUses() { return uses; }
    public void setUses(int uses) { this.uses = uses; }
}
