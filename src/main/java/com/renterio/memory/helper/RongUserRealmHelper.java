/*
 * Mirrors the signed-in user's contacts into RongUserInfo rows, one for each pair of the current
 * uid and a contact fid, and answers lookups by fid or by targetId. Every method first checks
 * application.getUserRealm(); with no signed-in user it closes the Realm and does nothing else.
 * Writes copy contact fields in from CommonDataRemal rows or from a server OtherUserData.
 * updateNickName also pushes the new name into the RongIM user cache and to the application's
 * ChangeRemarkListener list. Most methods close the Realm at the end, so a helper serves one such
 * call, but getUserInfo leaves it open when a user is signed in.
 */
package com.renterio.memory.helper;

import com.renterio.framework.data.BaseResult;
import com.renterio.memory.data.OtherUserData;
import com.renterio.memory.myrealm.CommonDataRemal;
import com.renterio.memory.myrealm.RongUserInfo;
import com.renterio.memory.ui.MemoryApplication;
import com.renterio.memory.tool.ToolUtil;

import io.realm.Realm;
import io.realm.RealmResults;
import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imlib.model.UserInfo;

import java.util.List;

/**
 * 融云用户信息数据库操作帮助类
 */

public class RongUserRealmHelper {
    private Realm mRealm;
    private MemoryApplication application;
    /**
     * Opens the default Realm on the calling thread, and all later calls must stay on that thread.
     */
    public RongUserRealmHelper(MemoryApplication application){
        this.application = application;
        mRealm = Realm.getDefaultInstance();
    }

    /**
     * The application keeps a list of these callbacks, and updateNickName calls each one with the
     * contact's fid and new nickname.
     */
    public  interface ChangeRemarkListener{
        void change(String fid,String nickName);
    }


    /**
     * Returns a detached copy, or null when no user is signed in or no row matches. With a
     * signed-in user the Realm stays open, so the caller must still call close().
     */
    public RongUserInfo getUserInfo(String fid) {
        RongUserInfo rongUserInfo = null;
        if (application.getUserRealm() == null) {
            close();
        } else {
            rongUserInfo = mRealm.where(RongUserInfo.class)
                    .equalTo("uid", application.getUserRealm().getUid())
                    .equalTo("fid", fid)
                    .findFirst();
            if (rongUserInfo != null) {
                rongUserInfo = mRealm.copyFromRealm(rongUserInfo);
            }
        }
        return rongUserInfo;
    }
    /**
     * This is the same lookup keyed on targetId instead of fid. The row is copied before close()
     * because a managed object cannot be used once its Realm is closed.
     */
    public RongUserInfo getUserInfoFromTargetId(String fid){
        RongUserInfo rongUserInfo = null;
        if (application.getUserRealm() == null) {
            close();
        } else {
            rongUserInfo = mRealm.where(RongUserInfo.class)
                    .equalTo("uid", application.getUserRealm().getUid())
                    .equalTo("targetId", fid)
                    .findFirst();
            if (rongUserInfo != null) {
                rongUserInfo = mRealm.copyFromRealm(rongUserInfo);
            }
            close();
        }
        return rongUserInfo;
    }

    public void addUserInfo() {
        if (application.getUserRealm() == null) {
            close();
        } else {
            // Rebuilds the Rong rows from every stored contact inside one write transaction, which
            // is committed once after the loop.
            RealmResults<CommonDataRemal> commonDataRemals = mRealm.where(CommonDataRemal.class)
                    .findAll();
            int num = commonDataRemals.size();
            mRealm.beginTransaction();
            for (int i = 0; i < num; i++) {
                CommonDataRemal commonDataRemal = commonDataRemals.get(i);
                RongUserInfo rongUserInfo = mRealm.where(RongUserInfo.class)
                        .equalTo("uid",application.getUserRealm().getUid())
                        .equalTo("fid",commonDataRemal.getUid())
                        .findFirst();
                if (rongUserInfo!=null){
                    rongUserInfo.setUid(application.getUserRealm().getUid());
                    rongUserInfo.setFid(commonDataRemal.getUid());
                    rongUserInfo.setHead(commonDataRemal.getHead());
                    // The remark wins over the nickname for nickName, while name always keeps the
                    // nickname. For example, remark "Sis" with nickname "Amy" gives nickName "Sis"
                    // and name "Amy"; a remark that ToolUtil.isEmpty reports as empty gives both
                    // "Amy".
                    if (ToolUtil.isEmpty(commonDataRemal.getRemark())){
                        rongUserInfo.setNickName(commonDataRemal.getNickname());
                    }else {
                        rongUserInfo.setNickName(commonDataRemal.getRemark());
                    }
                    rongUserInfo.setIntimacy(commonDataRemal.getRelation());
                    rongUserInfo.setTargetId(commonDataRemal.getTarget_id());
                    rongUserInfo.setNum(commonDataRemal.getNum());
                    rongUserInfo.setRecevice(commonDataRemal.is_recevice());
                    rongUserInfo.setIscompany(commonDataRemal.iscompany());
                    rongUserInfo.setName(commonDataRemal.getNickname());
                }else {
                    // When this pair has no row yet, an unmanaged object is filled with the same
                    // fields and copyToRealm inserts it.
                    rongUserInfo = new RongUserInfo();
                    rongUserInfo.setUid(application.getUserRealm().getUid());
                    rongUserInfo.setFid(commonDataRemal.getUid());
                    rongUserInfo.setHead(commonDataRemal.getHead());
                    if (ToolUtil.isEmpty(commonDataRemal.getRemark())) {
                        rongUserInfo.setNickName(commonDataRemal.getNickname());
                    } else {
                        rongUserInfo.setNickName(commonDataRemal.getRemark());
                    }
                    rongUserInfo.setIntimacy(commonDataRemal.getRelation());
                    rongUserInfo.setTargetId(commonDataRemal.getTarget_id());
                    rongUserInfo.setNum(commonDataRemal.getNum());
                    rongUserInfo.setIscompany(commonDataRemal.iscompany());
                    rongUserInfo.setRecevice(commonDataRemal.is_recevice());
                    rongUserInfo.setName(commonDataRemal.getNickname());
                    mRealm.copyToRealm(rongUserInfo);
                }
            }
            mRealm.commitTransaction();
            close();
        }
    }

    public void updateUserInfo(BaseResult results) {
        if (application.getUserRealm() == null) {
            close();
        } else {
            // results.getRe() must hold an OtherUserData, and any other type fails this cast with
            // ClassCastException before the transaction starts.
            OtherUserData data = (OtherUserData) results.getRe();
            RongUserInfo rongUserInfo = mRealm.where(RongUserInfo.class)
                    .equalTo("uid", application.getUserRealm().getUid())
                    .equalTo("fid", data.getUid())
                    .findFirst();
            // The transaction opens before the branch so both the update and the insert run inside
            // it. Unlike addUserInfo, nickName here takes the server nickname with no remark
            // check.
            mRealm.beginTransaction();
            if (rongUserInfo!=null){
                rongUserInfo.setUid(application.getUserRealm().getUid());
                rongUserInfo.setFid(data.getUid());
                rongUserInfo.setHead(data.getHead());
                rongUserInfo.setNickName(data.getNickname());
                rongUserInfo.setRecevice(data.isRecevice());
                rongUserInfo.setTargetId(data.getTarget_id());
                rongUserInfo.setNum(data.getNum());
                rongUserInfo.setIscompany(data.iscompany());
                rongUserInfo.setName(data.getNickname());
                rongUserInfo.setIntimacy(data.getRelation());
            }else {
                rongUserInfo = new RongUserInfo();
                rongUserInfo.setUid(application.getUserRealm().getUid());
                rongUserInfo.setFid(data.getUid());
                rongUserInfo.setHead(data.getHead());
                rongUserInfo.setNickName(data.getNickname());
                rongUserInfo.setRecevice(data.isRecevice());
                rongUserInfo.setTargetId(data.getTarget_id());
                rongUserInfo.setNum(data.getNum());
                rongUserInfo.setIscompany(data.iscompany());
                rongUserInfo.setName(data.getNickname());
                rongUserInfo.setIntimacy(data.getRelation());
                mRealm.copyToRealm(rongUserInfo);
            }
            mRealm.commitTransaction();
            close();
        }
    }

    /**
     * Marks the contact's row as received and returns its targetId, which is read before the
     * write. It returns null when no user is signed in or no row matches.
     */
    public String updateRecevice(String fid) {
        if (application.getUserRealm() == null) {
            close();
        } else {
            RongUserInfo rongUserInfo = mRealm.where(RongUserInfo.class)
                    .equalTo("uid", application.getUserRealm().getUid())
                    .equalTo("fid", fid)
                    .findFirst();
            String target_id = null;
            if (rongUserInfo != null) {
                target_id = rongUserInfo.getTargetId();
                mRealm.beginTransaction();
                rongUserInfo.setRecevice(true);
                mRealm.commitTransaction();
            }
            close();
            return target_id;
        }
        return null;
    }

    public void updateNickName(String fid,String nickName){
        if (application.getUserRealm() == null) {
            close();
        } else {
            RongUserInfo rongUserInfo = mRealm.where(RongUserInfo.class)
                    .equalTo("uid",application.getUserRealm().getUid())
                    .equalTo("fid",fid)
                    .findFirst();
            if (rongUserInfo!=null){
                mRealm.beginTransaction();
                rongUserInfo.setNickName(nickName);
                mRealm.commitTransaction();
                // After the stored nickname changes, the RongIM cache entry under the row's
                // targetId is renamed too, if the cache holds one.
                UserInfo userInfo = RongUserInfoManager.getInstance().getUserInfo(rongUserInfo.getTargetId());
                if (userInfo!=null){
                    userInfo.setName(nickName);
                    RongUserInfoManager.getInstance().setUserInfo(userInfo);
                }
            }
            close();
            // Listeners are told even when no row matched fid, and only after the Realm has been
            // closed.
            List<ChangeRemarkListener> listeners = application.getListenerList();
            for (ChangeRemarkListener listener : listeners){
                listener.change(fid,nickName);
            }
        }
    }

    public Realm getRealm(){
        return this.mRealm;
    }

    public void close() {
        // The isClosed check lets close() run again without error after a method has already
        // closed the Realm.
        if (mRealm != null && !mRealm.isClosed()) {
            mRealm.close();
        }
    }
}
