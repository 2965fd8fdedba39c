package com.renterio.memory.helper;

import android.util.Log;

import com.calrinia.common.library.data.BaseResult;
import com.renterio.memory.manager.ApplicationManager;
import com.renterio.memory.myrealm.UserRealm;
import com.calrinia.common.library.util.ObjectUtils;

import io.realm.Realm;

import java.util.Map;

/**
 * 登录相关的数据库操作
 */

public class LoginHelper{

    /**
     * One Realm from getDefaultInstance per helper. Every data method closes it at the end, so an
     * instance serves exactly one call. A Realm given by the caller is left open.
     */
    private Realm mRealm;

    /** True when this helper opened mRealm itself and so closes it. */
    private boolean mOwnsRealm;

    public LoginHelper() {
        mRealm = Realm.getDefaultInstance();
        mOwnsRealm = true;
    }

    /**
     *添加用户数据到本地库
     */
    public void addUserDataFromBaseResult(BaseResult baseResult){
        // Only a successful result carrying a non-null UserRealm is stored. The in-memory user is
        // set before the write, so it stays set even if the write fails.
        if (baseResult.isSu()){
            UserRealm userRealm= (UserRealm) baseResult.getRe();
            if (userRealm!=null) {
                ApplicationManager.getInstants().setUserRealm(userRealm);
                try{
                    getRealm().beginTransaction();
                    getRealm().copyToRealmOrUpdate(userRealm);
                    getRealm().commitTransaction();
                }catch (Exception e){
                    Log.e("TAG1",e.getMessage());
                }
            }
        }
        close();
    }



    /**
     * 更新用户数据
     * @param uid
     */
    public void updateUserData(String uid, Map<String,String> map) {
        UserRealm userRealm = mRealm.where(UserRealm.class).equalTo("uid",uid).findFirst();
        if (userRealm!=null){
            mRealm.beginTransaction();
            // Fields are set inside the transaction, because Realm only allows managed objects to
            // be changed within one.
            ObjectUtils.setFieldValue(userRealm, map);
            mRealm.commitTransaction();
        }
        close();
    }



    public void loginOut() {
        // Clears the token of the first stored user, whatever its uid. With no user stored,
        // nothing is written.
        UserRealm userRealm = mRealm.where(UserRealm.class).findFirst();
        if (userRealm!=null){
            mRealm.beginTransaction();
            userRealm.setToken(null);
            Log.e(this.getClass().getSimpleName(),"loginOut");
            mRealm.commitTransaction();
        }
        close();
    }

    /**
     * 获取用户信息
     */
    public UserRealm queryUserDataById() {
        UserRealm userRealm=mRealm.where(UserRealm.class).findFirst();
        if (userRealm != null){
            // Copied out of Realm so the object stays readable after close(). Null is returned
            // when no user is stored.
            userRealm = mRealm.copyFromRealm(userRealm);
        }
        close();
        return userRealm;
    }

    /**
     * 删除用户数据
     * @param uid
     */
    public void delUserDataById(String uid) {
        UserRealm userRealm = mRealm.where(UserRealm.class).equalTo("uid",uid).findFirst();
        if (userRealm!=null){
            mRealm.beginTransaction();
            userRealm.deleteFromRealm();
            Log.e(this.getClass().getSimpleName(),"delUserDataById");
            mRealm.commitTransaction();
        }
        close();
    }



    public Realm getRealm() {
        return mRealm;
    }

    public void close() {
        if (mRealm != null && mOwnsRealm) {
            mRealm.close();
        }
    }

    /**
     * Keeps the user's space total and its time as the achievement page last reported them. Like
     * the other data methods, this closes the helper's Realm.
     */
    public void updateSpace(android.content.Context context, String total, long time) {
        com.renterio.memory.tool.ToolUtil.setSharedPreference(context, "user_space_total", total);
        com.renterio.memory.tool.ToolUtil.setSharedPreference(context, "user_space_time", String.valueOf(time));
        close();
    }

    // The forms util/ParseUitl uses. A helper given a Realm works in the caller's
    // Realm, which the caller closes.
    public LoginHelper(Realm realm) {
        mRealm = realm;
    }

    /** Stores the user of a response envelope ({code,msg,result}) and makes it the current user. */
    public void addUserDataFromJson(String json) {
        try {
            org.json.JSONObject user = new org.json.JSONObject(new org.json.JSONObject(json).getString("result"));
            mRealm.beginTransaction();
            UserRealm userRealm = mRealm.createOrUpdateObjectFromJson(UserRealm.class, user);
            mRealm.commitTransaction();
            ApplicationManager.getInstants().setUserRealm(mRealm.copyFromRealm(userRealm));
        } catch (org.json.JSONException e) {
            Log.e("TAG1", e.getMessage());
        }
    }

    /** The stored user with this uid, copied out of Realm, or null. */
    public UserRealm queryUserDataById(String uid) {
        UserRealm userRealm = mRealm.where(UserRealm.class).equalTo("uid", uid).findFirst();
        if (userRealm != null) {
            userRealm = mRealm.copyFromRealm(userRealm);
        }
        close();
        return userRealm;
    }
}
