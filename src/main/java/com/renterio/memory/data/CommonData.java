/*
 * Represents one entry in a plan's list: uid, nickname, head, remark and other text, plus the
 * flags near, company, visited, joined, mine and chosen, and the plan's tleid. It can be built
 * from another CommonData or from the stored CommonDataRemal, and changeCommonData pushes this
 * object's core fields into an existing one. equals compares uids only, so list lookups match on
 * uid whatever the other fields hold.
 */
package com.renterio.memory.data;

import com.renterio.memory.myrealm.CommonDataRemal;

import java.io.Serializable;

/**
 * 计划展示列表所用的数据
 */
public class CommonData implements Serializable{
    private String uid;
    private String remark;
    private String head;
    private int num;
    private String introduction;//简介
    public long getModifytime() {
        return modifytime;
    }

    public long modifytime;
    private String nickname;
    private String min_joined;
    private String known;
    private boolean isChoose;
    private boolean ismine;
    private String relation;//关系
    private boolean isnear;//附近
    private boolean iscompany;//其他
    private boolean visited;//已经来过
    /**
     * joined starts true; only the CommonDataRemal constructor or setJoined changes it, so the
     * CommonData copy constructor leaves it true.
     */
    private boolean joined =true;//是否是参与人
    private String target_id;
    //与realm数据一致
    public CommonData(CommonData data){

        this.uid = data.getUid();
        this.known = data.getKnown();
        this.remark = data.getRemark();
        this.min_joined = data.getMin_joined();
        this.modifytime = data.getModifytime();
        this.head = data.getHead();
        this.nickname = data.getNickname();
        this.num = data.getNum();
        this.ismine = data.ismine();
        this.relation = data.relation;
    }

    /**
     * Copies the same core fields plus isnear, iscompany, visited and joined from the stored row.
     * isChoose, introduction, target_id and tleid keep their defaults.
     */
    public CommonData(CommonDataRemal data){
        this.uid = data.getUid();
        this.nickname = data.getNickname();
        this.remark = data.getRemark();
        this.head = data.getHead();
        this.num = data.getNum();
        this.min_joined = data.getMin_joined();
        this.known = data.getKnown();
        ismine = data.ismine();
        isnear = data.isnear();
        iscompany = data.iscompany();
        visited = data.isVisited();
        joined = data.isJoined();
        modifytime = data.getModifytime();
        relation = data.getRelation();
    }
    /**
     * A null remark reads as "", while the field itself still holds null.
     */
    public String getRemark() {
        return remark==null?"":remark;
    }

    public boolean isnear() {
        return isnear;
    }

    public String getUid() {
        return uid;
    }

    public String getNickname() {
        return nickname;
    }

    public boolean isVisited() {
        return visited;
    }

    public boolean iscompany() {
        return iscompany;
    }

    public boolean isJoined() {
        return joined;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getHead() {
        return head;
    }

    public int getNum() {
        return num;
    }
    public String getMin_joined() {
        return min_joined;
    }

    public String getKnown() {
        return known;
    }

    public void setModifytime(long modifytime) {
        this.modifytime = modifytime;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public void setMin_joined(String min_joined) {
        this.min_joined = min_joined;
    }

    public void setKnown(String known) {
        this.known = known;
    }

    public boolean isChoose() {
        return isChoose;
    }

    public void setIsChoose(boolean isChoose) {
        this.isChoose = isChoose;
    }

    /**
     * Writes this object's ten core fields into c, the same set the copy constructor uses. Here
     * remark is read directly, so a null stays null. c's other flags, isChoose, introduction,
     * target_id and tleid are left as they were.
     */
    public void changeCommonData(CommonData c){
        c.uid = this.uid;
        c.known = this.known;
        c.head = this.head;
        c.remark = this.remark;
        c.min_joined = this.min_joined;
        c.modifytime = this.modifytime;
        c.nickname = this.nickname;
        c.num = this.num;
        c.ismine = this.ismine;
        c.relation = this.relation;
    }

    public String getRelation() {
        return relation;
    }

    public void setRelation(String relation) {
        this.relation = relation;
    }

    public boolean ismine() {
        return ismine;
    }

    public void setIsmine(boolean ismine) {
        this.ismine = ismine;
    }

    /**
     * Equal only when both uids are non-null and match. Any null uid gives false, even when an
     * object is compared with itself.
     */
    @Override
    public boolean equals(Object o) {
        if (o instanceof CommonData ){
            CommonData commonData = (CommonData)o;
            if (commonData.getUid() != null && this.getUid() != null){
                return commonData.getUid().equals(this.getUid());
            }
        }
        return false;
    }


    public String getTleid() {
        return tleid;
    }

    public void setIsnear(boolean isnear) {
        this.isnear = isnear;
    }

    public void setIscompany(boolean iscompany) {
        this.iscompany = iscompany;
    }

    public void setVisited(boolean visited) {
        this.visited = visited;
    }

    public void setJoined(boolean joined) {
        this.joined = joined;
    }

    public void setChoose(boolean choose) {
        isChoose = choose;
    }

    public String getIntroduction() {
        return introduction;
    }

    public String getTarget_id() {
        return target_id;
    }

    public void setTarget_id(String target_id) {
        this.target_id = target_id;
    }

    private String tleid;
}
