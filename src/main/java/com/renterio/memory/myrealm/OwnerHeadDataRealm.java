/*
 * Realm-persisted profile of a companion, keyed by uid, holding display name, avatar, meeting
 * times, shared-memory count, relation fields and a remark. Apart from num, every field is a
 * String, including the day count and both times, so any parsing or formatting belongs to callers.
 * The class has no logic beyond plain getters and setters.
 */
package com.renterio.memory.myrealm;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class OwnerHeadDataRealm extends RealmObject {
    /**
     * With uid as primary key, a second record with the same uid must update the first rather than
     * be added beside it.
     */
    @PrimaryKey
    private String uid;
    private String nickname; // 姓名
    private String known;  //一起远足天数
    private String head; // 头像
    private String times; //第一次见面时间
    private String lasttime;//上次见面时间
    /**
     * An int, so it reads 0 until set, while the String fields read null.
     */
    private int num;    // 共建回忆数量
    /**
     * Holds the relation id as text; relationStr and relationStrNext are separate fields that
     * nothing here derives from it.
     */
    private String relation;// 代表关系id
    private String relationStr;
    private String relationStrNext;
    private String tleids;// 拼胶图编号
    private String remark;// 同行人备注

    /**
     * Realm needs this public no-argument constructor.
     */
    public OwnerHeadDataRealm() {
    }

    public String getRelation() {
        return relation;
    }

    public void setRelation(String relation) {
        this.relation = relation;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getHead() {
        return head;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public String getTimes() {
        return times;
    }

    public void setTimes(String times) {
        this.times = times;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public String getKnown() {
        return known;
    }

    public void setKnown(String known) {
        this.known = known;
    }

    public String getLasttime() {
        return lasttime;
    }

    public void setLasttime(String lasttime) {
        this.lasttime = lasttime;
    }

    public String getTleids() {
        return tleids;
    }

    public void setTleids(String tleids) {
        this.tleids = tleids;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getRelationStr() {
        return relationStr;
    }

    public void setRelationStr(String relationStr) {
        this.relationStr = relationStr;
    }

    public String getRelationStrNext() {
        return relationStrNext;
    }

    public void setRelationStrNext(String relationStrNext) {
        this.relationStrNext = relationStrNext;
    }
}
