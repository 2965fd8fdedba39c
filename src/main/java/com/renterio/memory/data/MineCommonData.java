/*
 * Serializable record with four string ids (id, pid, attid and tleid), text fields content,
 * created and describe, display strings head, image and url, three names (nickname, o_nickname,
 * p_nickname), counts imagenum and ownernum, an isowner flag and a TagData list. Every field is a
 * plain get/set pair with no checks, and the flag's getter is isowner() rather than isIsowner().
 */
package com.renterio.memory.data;

import java.util.List;

public class MineCommonData implements java.io.Serializable {
    private String id;
    private String pid;
    private String attid;
    private String tleid;
    private String content;
    private String created;
    private String describe;
    private String head;
    private String image;
    /**
     * Kept apart from the image string; nothing here keeps the count and the image in agreement.
     */
    private int imagenum;
    private String nickname;
    private String o_nickname;
    private String p_nickname;
    private int ownernum;
    private boolean isowner;
    private String url;
    /**
     * Null until setTags; the list passed in is stored as that same object, so later changes the
     * caller makes to it show here too.
     */
    private List<TagData> tags;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getPid() { return pid; }
    public void setPid(String pid) { this.pid = pid; }
    public String getAttid() { return attid; }
    public void setAttid(String attid) { this.attid = attid; }
    public String getTleid() { return tleid; }
    public void setTleid(String tleid) { this.tleid = tleid; }
    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
    public String getCreated() { return created; }
    public void setCreated(String created) { this.created = created; }
    public String getDescribe() { return describe; }
    public void setDescribe(String describe) { this.describe = describe; }
    public String getHead() { return head; }
    public void setHead(String head) { this.head = head; }
    public String getImage() { return image; }
    public void setImage(String image) { this.image = image; }
    public int getImagenum() { return imagenum; }
    public void setImagenum(int imagenum) { this.imagenum = imagenum; }
    public String getNickname() { return nickname; }
    public void setNickname(String nickname) { this.nickname = nickname; }
    public String getO_nickname() { return o_nickname; }
    public void setO_nickname(String o_nickname) { this.o_nickname = o_nickname; }
    public String getP_nickname() { return p_nickname; }
    public void setP_nickname(String p_nickname) { this.p_nickname = p_nickname; }
    public int getOwnernum() { return ownernum; }
    public void setOwnernum(int ownernum) { this.ownernum = ownernum; }
    public boolean isowner() { return isowner; }
    public void setIsowner(boolean isowner) { this.isowner = isowner; }
    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
    public List<TagData> getTags() { return tags; }
    public void setTags(List<TagData> tags) { this.tags = tags; }
}
