/*
 * Describes the header of another user's timeline: who they are, how close the relation is, how
 * often both appear in one picture, when they first met and last met, and prompt texts about the
 * relation. Gson fills it from the JSON keys named in the annotations. The constructor instead
 * copies the values from an OwnerHeadDataRealm into this plain Serializable object. Only remark,
 * num and the two relation strings can be changed afterwards through setters.
 */
package com.renterio.memory.data;

import com.renterio.memory.myrealm.OwnerHeadDataRealm;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 别人的时间轴头部数据
 * <p>
 * <br/>
 */
public class OwnerHeadData implements Serializable {

    @SerializedName("relation")
    private String relation;//关系值，越大越亲密，0表示陌生人

    @SerializedName("uid")
    private String uid;//用户id

    @SerializedName("nickname")
    private String nickname;//用户昵称

    @SerializedName("head")
    private String head;//用户头像

    @SerializedName("times")
    private String times;//同框次数

    @SerializedName("num")
    private int num;//可见记忆数

    @SerializedName("known")
    private String known;//最早认识时间

    @SerializedName("lasttime")
    private String lasttime;//上次见面时间

    @SerializedName("relationStr")
    private String relationStr;//关系提示说明

    @SerializedName("relationStrNext")
    private String relationStrNext;//升级推荐操作

    /**
     * Unannotated, so by default Gson reads it under the key "remark"; setRemark lets callers
     * replace it after loading.
     */
    private String remark;//备注

    public String getUid() {
        return uid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getHead() {
        return head;
    }

    public String getTimes() {
        return times;
    }

    public String getKnown() {
        return known;
    }

    public String getLasttime() {
        return lasttime;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getRelation() {
        return relation;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public String getRelationStrNext() {
        return relationStrNext;
    }

    public void setRelationStrNext(String relationStrNext) {
        this.relationStrNext = relationStrNext;
    }

    public String getRelationStr() {
        return relationStr;
    }

    public void setRelationStr(String relationStr) {
        this.relationStr = relationStr;
    }


    /**
     * Copies eleven fields one by one from the realm object; a null dataRealm throws
     * NullPointerException on the first read. isMax is not copied and keeps its default false.
     */
    public OwnerHeadData(OwnerHeadDataRealm dataRealm) {
        this.relation = dataRealm.getRelation();
        this.uid = dataRealm.getUid();
        this.nickname = dataRealm.getNickname();
        this.head = dataRealm.getHead();
        this.times = dataRealm.getTimes();
        this.num = dataRealm.getNum();
        this.known = dataRealm.getKnown();
        this.lasttime = dataRealm.getLasttime();
        this.remark = dataRealm.getRemark();
        this.relationStr = dataRealm.getRelationStr();
        this.relationStrNext = dataRealm.getRelationStrNext();
    }

    /**
     * No constructor or setter here assigns this flag, so it holds false unless deserialization
     * supplies a value.
     */
    private boolean isMax;

    public boolean isMax() {
        return isMax;
    }
}
