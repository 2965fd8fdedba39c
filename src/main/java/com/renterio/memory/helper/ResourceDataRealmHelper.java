/*
 * Queries and stores ResourceDataRealm rows in the default Realm: a location lookup and the set of
 * entries flagged isNotBackUp. The constructor opens the Realm and every data method closes it
 * before returning, so each instance serves exactly one call; getRealm hands out the same Realm
 * without closing it.
 */
package com.renterio.memory.helper;

import com.baidu.mapapi.model.LatLng;
import com.renterio.memory.myrealm.ResourceDataRealm;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.List;

/**
 * 实时图片数据的store
 */

public class ResourceDataRealmHelper {
    private Realm mRealm;

    public ResourceDataRealmHelper() {
        mRealm = Realm.getDefaultInstance();
    }


    /**
     * 是否存在某些geo的数据
     * @param latLng
     */
    public boolean isLocationRealmExist(LatLng latLng){
        // Both coordinates must match the stored doubles exactly for a row to count.
        boolean state =
                mRealm.where(ResourceDataRealm.class)
                        .equalTo("lat",latLng.latitude)
                        .equalTo("lng",latLng.longitude)
                        .notEqualTo("poiname","")
                        .count()>0;
        close();
        return state;

    }



    public Realm getRealm() {
        return mRealm;
    }

    public void close() {
        if (mRealm != null) {
            mRealm.close();
        }
    }

    public void addNotBackUpData(List<ResourceDataRealm> lists){
        if (lists != null){
            try{
                mRealm.beginTransaction();
                // Rows whose primary key already exists are overwritten; the others are inserted.
                mRealm.copyToRealmOrUpdate(lists);
                mRealm.commitTransaction();
            }catch (Exception e){

            }
        }
        close();
    }

    public List<ResourceDataRealm> getNotBackUpData(){
        RealmResults<ResourceDataRealm> resourceDataRealms = mRealm.where(ResourceDataRealm .class)
                .equalTo("isNotBackUp",true)
                .findAll();
        // The copies are detached from Realm, so they stay readable after the close below.
        List<ResourceDataRealm> re = mRealm.copyFromRealm(resourceDataRealms);
        close();
        return re;
    }

    public int getNotBackUpDataCount(){
        // Realm's long count is narrowed to int.
        int count =(int) mRealm.where(ResourceDataRealm .class)
                .equalTo("isNotBackUp",true)
                .count();
        close();
        return count;
    }
}
