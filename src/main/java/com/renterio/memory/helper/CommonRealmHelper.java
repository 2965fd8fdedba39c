/*
 * Keeps contact rows (CommonDataRemal) in Realm and looks them up by their uid field. Each
 * instance holds one Realm, either the default instance or one passed in, and all queries and
 * writes run on it, so the helper belongs to that Realm's thread. The bulk imports parse server
 * JSON and upsert rows in one transaction. addCommonDataFromJson closes the Realm when it
 * finishes, so the helper cannot be used after that call.
 */
package com.renterio.memory.helper;

import com.calrinia.common.library.util.ObjectUtils;
import com.renterio.memory.myrealm.CommonDataRemal;
import com.renterio.memory.ui.MemoryApplication;

import io.realm.Realm;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 好友联系人数据库操作帮助类
 */

public class CommonRealmHelper {

    public static final String DB_NAME="myRealm.realm";
    private Realm mRealm;
    private MemoryApplication application;
    public CommonRealmHelper(MemoryApplication application){
        mRealm = Realm.getDefaultInstance();
        this.application=application;
    }

    /**
     * This reuses a Realm the caller already opened, so close() on this helper also closes the
     * caller's instance.
     */
    public CommonRealmHelper(MemoryApplication application,Realm realm){
        this.mRealm=realm;
        this.application=application;
    }
    /**
     * 添加好友列表
     * @param json
     */

    public void addCommonDataFromJson(String json,String uid) throws JSONException {
        JSONObject jsonObject=new JSONObject(json);
        if (jsonObject!=null){
            jsonObject.getString("result");
            new JSONObject(jsonObject.getString("result")).getString("contactnum");
            // The result field is itself a JSON string, and its list field holds the array that is
            // upserted. A missing result, contactnum or list key makes getString throw
            // JSONException before any write happens.
            String json1=new JSONObject(jsonObject.getString("result")).getString("list");
            if (json1!=null){
                mRealm.beginTransaction();
                // Rows whose primary key already exists are updated in place, and the rest are
                // inserted.
                mRealm.createOrUpdateAllFromJson(CommonDataRemal.class,json1);
                mRealm.commitTransaction();
            }
        }
        close();
    }


    public void addCommonDataList(String json) throws JSONException {
        JSONObject jsonObject=new JSONObject(json);
        mRealm.beginTransaction();
        // Here the result field must be the JSON array itself, and the Realm stays open
        // afterwards.
        mRealm.createOrUpdateAllFromJson(CommonDataRemal.class,jsonObject.getString("result"));
        mRealm.commitTransaction();
    }



    public void deleteCommonData(String uid) {
        // findFirst returns null when no row has this uid, and then nothing is deleted.
        CommonDataRemal commonData = mRealm.where(CommonDataRemal.class)
                .equalTo("uid", uid)
                .findFirst();

        if (commonData == null) {
            return;
        }
        mRealm.beginTransaction();
        commonData.deleteFromRealm();
        mRealm.commitTransaction();
    }

    /**
     * 更新联系人信息
     * @param uid
     * @param reNameOrIsCommon
     *
     */
    public void updateCommonData(String uid, Map<String, String> reNameOrIsCommon) {
        // The map is applied to the matched row inside a write transaction. As with delete, no row
        // for uid means nothing is changed.
        CommonDataRemal commonData = mRealm.where(CommonDataRemal.class)
                .equalTo("uid", uid)
                .findFirst();

        if (commonData == null) {
            return;
        }
        mRealm.beginTransaction();
        ObjectUtils.setFieldValue(commonData,reNameOrIsCommon);
        mRealm.commitTransaction();
    }


    public CommonDataRemal queryCommonDataById(String uid){
        // This returns the managed row or null, and the row is usable only while mRealm is open
        // and only on its thread.
        CommonDataRemal commonDataRemal= mRealm.where(CommonDataRemal.class)
                .equalTo("uid",uid)
                .findFirst();
        return commonDataRemal;
    }


    public boolean isCommonDataExist(String uid) {
        CommonDataRemal commonData = mRealm.where(CommonDataRemal.class)
                .equalTo("uid", uid)
                .findFirst();
        return commonData != null;
    }

    public Realm getRealm() {
        return mRealm;
    }

    public void close() {
        if (mRealm != null) {
            mRealm.close();
        }
    }

}
