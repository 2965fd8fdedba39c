/*
 * Stores one comment as a Realm object keyed by id, with nickname, head, content, url, big_url,
 * flags, and the p_nickname and p_content fields. Instances are built three ways: empty for Realm,
 * copied field by field from another CommentDataRealm, or converted from a myrealm CommentRealm.
 * Equality depends on id alone.
 */
package com.renterio.memory.data;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.io.Serializable;

/**
 * 数据库所用的expandList 的数据
 */

public class CommentDataRealm  extends RealmObject implements Serializable {

    /**
     * id is the primary key, so two stored comments cannot share one id.
     */
    @PrimaryKey
    private String id;
    private String type;
    private String pid;
    private String attid;
    private String nickname;
    private String created;
    private String head;
    private String content;
    private String url;
    private boolean ismine;
    /**
     * Realm needs a public no-argument constructor to create instances itself.
     */
    public CommentDataRealm(){}

    /**
     * Copies every field, type included, through the source's getters, giving a separate object
     * with the same values.
     */
    public CommentDataRealm(CommentDataRealm commentDataRealm){
        this.type = commentDataRealm.getType();
        this.id = commentDataRealm.getId();
        this.pid = commentDataRealm.getPid();
        this.attid = commentDataRealm.getAttid();
        this.created = commentDataRealm.getCreated();
        this.nickname = commentDataRealm.getNickname();
        this.head = commentDataRealm.getHead();
        this.content = commentDataRealm.getContent();
        this.url = commentDataRealm.getUrl();
        this.ismine = commentDataRealm.ismine();
        p_nickname = commentDataRealm.getP_nickname();
        p_content = commentDataRealm.getP_content();
        this.big_url = commentDataRealm.getBig_url();

        candel = commentDataRealm.isCandel();
    }

    /** From the stored comment; created is the time stamp as text. */
    public CommentDataRealm(com.renterio.memory.myrealm.CommentRealm comment){
        this.id = comment.getId();
        this.pid = comment.getPid();
        this.attid = comment.getAttid();
        this.created = String.valueOf(comment.getCreated());
        this.nickname = comment.getNickname();
        this.head = comment.getHead();
        this.content = comment.getContent();
        this.url = comment.getUrl();
        this.ismine = comment.isIsmine();
        p_nickname = comment.getP_nickname();
        p_content = comment.getP_content();
        this.big_url = comment.getBig_url();
        candel = comment.isCandel();
    }
    private String p_nickname;
    private String p_content;
    private String big_url;
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPid() {
        return pid;
    }

    public String getAttid() {
        return attid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getCreated() {
        return created;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public String getHead() {
        return head;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean ismine() {
        return ismine;
    }

    public String getP_nickname() {
        return p_nickname;
    }

    public String getP_content() {
        return p_content;
    }


    public String getType() {
        return type;
    }

    public String getBig_url() {
        return big_url;
    }

    /**
     * Equal when the argument is a CommentDataRealm with the same non-null id. A null id on the
     * argument gives false. A null id on this object paired with a non-null one on the argument
     * also gives false, since String.equals(null) is false.
     */
    @Override
    public boolean equals(Object o) {
        if (o instanceof CommentDataRealm && ((CommentDataRealm) o).getId() !=null){
            return ((CommentDataRealm) o).getId().equals(getId());

        }else {
            return false;
        }
    }
    /**
     * candel is copied by both copy constructors and is the only boolean with a setter.
     */
    private boolean candel;
    public boolean isCandel() {
        return candel;
    }

    public void setCandel(boolean candel) {
        this.candel = candel;
    }
}
