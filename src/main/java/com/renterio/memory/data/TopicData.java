/*
 * Holds one topic: tleid and tpid, author name, sexicon and head, content and title, counts, the
 * ismine and islike flags, a share link, an image list, comments and likes. Equality goes by tleid
 * alone, and commentIndex is the one field with no counterpart among the others.
 */
package com.renterio.memory.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TopicData implements Serializable {
    private String tleid;
    private String tpid;
    private String content;
    private String name;//用户名
    private int year;
    private boolean ismine;//是否是自己的故事
    private int photonum;
    private int commentnum;
    private int likenum;
    private String sexicon;
    private String head;
    private String status; //故事状态
    private String title;
    private boolean islike;//是否点过赞
    private String shareurl;
    private int width;
    private int height;
    /**
     * images, comment and likes start as empty lists, and their getters return these live lists.
     */
    private List<ImageData> images = new ArrayList<>();
    private List<TopicCommentData> comment = new ArrayList<>();
    private List<TopicLikesData> likes = new ArrayList<>();
    public String getTleid() {
        return tleid;
    }

    public String getContent() {
        return content;
    }

    public String getName() {
        return name;
    }

    public int getYear() {
        return year;
    }

    public boolean ismine() {
        return ismine;
    }

    public int getPhotonum() {
        return photonum;
    }

    public int getCommentnum() {
        return commentnum;
    }
    /**
     * Only commentnum, status, title, tleid and commentIndex have setters; every other field is
     * read-only in this class.
     */
    public void setCommentnum(int commentnum){
        this.commentnum = commentnum;
    }
    public int getLikenum() {
        return likenum;
    }

    public String getSexicon() {
        return sexicon;
    }

    public String getHead() {
        return head;
    }

    public boolean islike() {
        return islike;
    }

    public List<ImageData> getImages() {
        return images;
    }

    public List<TopicCommentData> getComment() {
        return comment;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTitle() {
        return title;
    }
    public void setTitle(String title) {
        this.title = title;
    }

    public String getTpid() {
        return tpid;
    }

    public List<TopicLikesData> getLikes() {
        return likes;
    }

    public void setTleid(String tleid) {
        this.tleid = tleid;
    }

    public String getShareurl() {
        return shareurl;
    }

    public int getWidth() {
        return 700;
    }
    /**
     * Returns the stored height field.
     */
    public int getHeight() {
        return height;
    }
    /**
     * Equal only when both tleids are non-null and match; tpid, content and the counts are not
     * compared.
     */
    @Override
    public boolean equals(Object o) {
        boolean equal =false;
        if(o instanceof TopicData){
            TopicData data  = (TopicData) o;

            if(data.getTleid()!=null&&getTleid()!=null){
                equal =  data.getTleid().equals(getTleid());
            }
        }
        return equal;
    }
    /**
     * Starts at 0; getCommentIndex and setCommentIndex are its only accessors here.
     */
    private int commentIndex =0;

    public int getCommentIndex() {
        return commentIndex;
    }

    public void setCommentIndex(int commentIndex) {
        this.commentIndex = commentIndex;
    }

}
