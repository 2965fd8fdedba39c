/*
 * Holds one comment on a timeline entry: its id, pid and p_nickname, creation time, text, author
 * nickname and head, and likeicon. Every field is read through a getter and only id has a setter;
 * equality goes by id.
 */
package com.renterio.memory.data;

import java.io.Serializable;

/**
 * 时间轴的评论详细内容
 */
public class TopicCommentData implements Serializable {
    private String id;
    private String pid;
    private String p_nickname;

    private long created;
    private String content;
    private String nickname;
    private String head;
    private String likeicon;//点赞图标
    public String getId() {
        return id;
    }

    public String getPid() {
        return pid;
    }

    public long getCreated() {
        return created;
    }

    public String getContent() {
        return content;
    }

    public String getP_nickname() {
        return p_nickname;
    }

    public String getNickname() {
        return nickname;
    }

    public String getHead() {
        return head;
    }

    public String getLikeicon() {
        return likeicon;
    }
    /**
     * Equal only when both ids are non-null and match; a null id on either side gives false.
     */
    @Override
    public boolean equals(Object o) {
        boolean equal =false;
        if(o instanceof TopicCommentData){
            TopicCommentData data  = (TopicCommentData) o;

            if(data.getId()!=null&&getId()!=null){
                equal =  data.getId().equals(getId());
            }
        }
        return equal;
    }

    public void setId(String id) {
        this.id = id;
    }
}
