package com.renterio.memory.myrealm;

import io.realm.RealmObject;

/**
 * Realm-persisted per-target user record with nickname, avatar, count, flags, intimacy and id
 * fields. It declares no primary key, so Realm lets several records share the same targetId. Every
 * field has a plain accessor pair except uid, which has only a setter.
 */
public class RongUserInfo extends RealmObject {
    private String targetId;
    private int num;
    /**
     * Reached through isRecevice and setRecevice; like iscompany, it reads false until set.
     */
    private boolean isRecevice;
    private String nickName;
    private String head;
    /**
     * Its getter is named iscompany(), not isIscompany.
     */
    private boolean iscompany;
    private String intimacy;
    private String uid;
    private String fid;
    private String name;

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getFid() {
        return fid;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public boolean isRecevice() {
        return isRecevice;
    }

    public void setRecevice(boolean recevice) {
        isRecevice = recevice;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getHead() {
        return head;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public boolean iscompany() {
        return iscompany;
    }

    public void setIscompany(boolean iscompany) {
        this.iscompany = iscompany;
    }

    public String getIntimacy() {
        return intimacy;
    }

    public void setIntimacy(String intimacy) {
        this.intimacy = intimacy;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
