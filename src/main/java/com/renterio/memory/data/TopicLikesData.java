/*
 * Serializable topic entry with an id, a name, content text and two icon strings, icon and
 * topicon, held separately so each can be set on its own.
 */
package com.renterio.memory.data;

public class TopicLikesData implements java.io.Serializable {
    private String id;
    private String name;
    private String icon;
    private String topicon;
    private String content;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getIcon() { return icon; }
    public void setIcon(String icon) { this.icon = icon; }
    public String getTopicon() { return topicon; }
    public void setTopicon(String topicon) { this.topicon = topicon; }
    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
}
