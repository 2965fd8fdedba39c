/*
 * Stores one user entry as a Realm object keyed by uid, holding nickname, remark, head, num,
 * ismine and target_id with matching getters and setters. equals and hashCode both depend on uid
 * alone. Two instances with the same uid therefore count as one entry in hash-based collections
 * even when their other fields differ. A second group of fields, relation through iscompany, has
 * getters only and is read through realmGet$ accessors like the rest.
 */
package com.renterio.memory.myrealm;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.com_renterio_memory_myrealm_CommonDataRemalRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

public class CommonDataRemal extends RealmObject implements com_renterio_memory_myrealm_CommonDataRemalRealmProxyInterface {


    /**
     * 用户主键id
     */
    @PrimaryKey
    private String uid;

    /**
     * 用户昵称
     */
    private String nickname;

    /**
     * 用户备注 如果备注不存在则加载昵称
     */
    private String remark;

    /**
     * 头像
     */
    private String head;

    /**
     * 拍档数
     */
    private int num;

    /**
     * 是否我关注的人
     */
    private boolean ismine;

    /**
     * 用户id
     */
    private String target_id;

    /**
     * Injects the Realm object context for a managed proxy instance; an unmanaged instance is left
     * as is.
     */
    public CommonDataRemal() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public String getUid() {
        return realmGet$uid();
    }

    public void setUid(String uid) {
        realmSet$uid(uid);
    }

    public String getNickname() {
        return realmGet$nickname();
    }

    public void setNickname(String nickname) {
        realmSet$nickname(nickname);
    }

    public String getRemark() {
        return realmGet$remark();
    }

    public void setRemark(String remark) {
        realmSet$remark(remark);
    }

    public String getHead() {
        return realmGet$head();
    }

    public void setHead(String head) {
        realmSet$head(head);
    }

    public int getNum() {
        return realmGet$num();
    }

    public void setNum(int num) {
        realmSet$num(num);
    }

    public boolean ismine() {
        return realmGet$ismine();
    }

    public void setIsmine(boolean ismine) {
        realmSet$ismine(ismine);
    }

    public String getTarget_id() {
        return realmGet$target_id();
    }

    public void setTarget_id(String target_id) {
        realmSet$target_id(target_id);
    }

    @Override
    public boolean equals(Object obj) {
        // Returns true only when both uids are non-null and equal. If either uid is null the
        // result is false, even when the object is compared with itself.
        if (obj instanceof CommonDataRemal) {
            CommonDataRemal remal = (CommonDataRemal) obj;
            if (remal.getUid() != null && this.getUid() != null) {
                return remal.getUid().equals(this.getUid());
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        String uid = this.getUid();
        return uid != null ? uid.hashCode() : 0;
    }

    /**
     * Field accessors for the Realm proxy interface; every getter and setter above calls these
     * rather than the fields.
     */
    @Override
    public String realmGet$head() {
        return head;
    }

    @Override
    public boolean realmGet$ismine() {
        return ismine;
    }

    @Override
    public String realmGet$nickname() {
        return nickname;
    }

    @Override
    public int realmGet$num() {
        return num;
    }

    @Override
    public String realmGet$remark() {
        return remark;
    }

    @Override
    public String realmGet$target_id() {
        return target_id;
    }

    @Override
    public String realmGet$uid() {
        return uid;
    }

    @Override
    public void realmSet$head(String head) {
        this.head = head;
    }

    @Override
    public void realmSet$ismine(boolean ismine) {
        this.ismine = ismine;
    }

    @Override
    public void realmSet$nickname(String nickname) {
        this.nickname = nickname;
    }

    @Override
    public void realmSet$num(int num) {
        this.num = num;
    }

    @Override
    public void realmSet$remark(String remark) {
        this.remark = remark;
    }

    @Override
    public void realmSet$target_id(String target_id) {
        this.target_id = target_id;
    }

    @Override
    public void realmSet$uid(String uid) {
        this.uid = uid;
    }

    // The older model's stored fields (CommonDataRemalRealmProxyInterface lists them)
    private String relation;
    private boolean is_recevice;
    private long modifytime;
    private boolean isnear;
    private boolean joined;
    private boolean visited;
    private String min_joined;
    private String known;
    private boolean iscompany;

    /**
     * These getters have no matching setters in this class, so each returns whatever value the
     * field was given through Realm.
     */
    public String getRelation() {
        return realmGet$relation();
    }

    public boolean is_recevice() {
        return realmGet$is_recevice();
    }

    public long getModifytime() {
        return realmGet$modifytime();
    }

    public boolean isnear() {
        return realmGet$isnear();
    }

    public boolean isJoined() {
        return realmGet$joined();
    }

    public boolean isVisited() {
        return realmGet$visited();
    }

    public String getMin_joined() {
        return realmGet$min_joined();
    }

    public String getKnown() {
        return realmGet$known();
    }

    public boolean iscompany() {
        return realmGet$iscompany();
    }

    /**
     * Plain reads of the second field group, used only by the getters just above.
     */
    public String realmGet$relation() {
        return relation;
    }

    public boolean realmGet$is_recevice() {
        return is_recevice;
    }

    public long realmGet$modifytime() {
        return modifytime;
    }

    public boolean realmGet$isnear() {
        return isnear;
    }

    public boolean realmGet$joined() {
        return joined;
    }

    public boolean realmGet$visited() {
        return visited;
    }

    public String realmGet$min_joined() {
        return min_joined;
    }

    public String realmGet$known() {
        return known;
    }

    public boolean realmGet$iscompany() {
        return iscompany;
    }
}
