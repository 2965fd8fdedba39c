/*
 * Stores released content and its time as ReleaseRealm rows in the default Realm, which each
 * instance opens. queryContent reads the first row as a detached copy and then closes the Realm,
 * so that call ends the helper's use.
 */
package com.renterio.memory.helper;

import com.renterio.memory.myrealm.ReleaseRealm;

import io.realm.Realm;
import io.realm.RealmResults;

/**
 * 发布内容数据库操作帮助类
 */

public class ReleaseHelper {
    private Realm mRealm;

    public ReleaseHelper(){
        mRealm = Realm.getDefaultInstance();
    }

    public void addReleaseRealm(String content,String time){
        ReleaseRealm releaseRealm = new ReleaseRealm(content,time);
        mRealm.beginTransaction();
        // This upserts by the ReleaseRealm primary key rather than always adding a new row.
        mRealm.copyToRealmOrUpdate(releaseRealm);
        mRealm.commitTransaction();
    }

    public void deleteContent(){
        RealmResults<ReleaseRealm> locationRealms = mRealm.where(ReleaseRealm.class).findAll();
        mRealm.beginTransaction();
        // Rows are deleted from the last index down, so removing one doesn't shift the indexes
        // still to be visited.
        for(int i = locationRealms.size() - 1; i >= 0; i--){
            locationRealms.deleteFromRealm(i);
        }
        mRealm.commitTransaction();
    }

    public ReleaseRealm queryContent(){
        ReleaseRealm releaseRealm = mRealm.where(ReleaseRealm.class).findFirst();
        if(releaseRealm != null){
            releaseRealm = mRealm.copyFromRealm(releaseRealm);
        }
        close();
        return releaseRealm;
    }

    public Realm getRealm(){
        return mRealm;
    }

    public void close() {
        if (mRealm != null) {
            mRealm.close();
        }
    }
}
