package com.renterio.memory.tool;

import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.calrinia.common.library.util.PatternUtil;
import com.calrinia.medialib.data.ResourceData;

import java.util.ArrayList;
import java.util.List;

public class ToolUtil {

    /**
     * 设置共享存储
     *
     * @param context
     * @param name
     * @param obj
     *
     * */
    public static void setSharedPreference(Context context, String name,
                                           String obj) {
        // Each name is its own preferences file holding one value under key "str". Reading it back
        // with a getter of another type throws ClassCastException.
        SharedPreferences preferences;
        SharedPreferences.Editor editor;
        preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        editor = preferences.edit();
        editor.putString("str", obj);
        // commit() writes synchronously and blocks the calling thread until the file is written.
        editor.commit();//提交
    }

    /**
     * 设置共享存储
     *
     * @param context
     * @param name
     * @param obj
     * */
    public static void setSharedPreference(Context context, String name,
                                           Boolean obj) {
        SharedPreferences preferences;
        SharedPreferences.Editor editor;
        preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        editor = preferences.edit();
        editor.putBoolean("str", obj);
        editor.commit();//提交
    }


    public static void setSharedPreferenceInt(Context context, String name,
                                              int obj) {
        SharedPreferences preferences;
        SharedPreferences.Editor editor;
        preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        editor = preferences.edit();
        editor.putInt("str", obj);
        editor.commit();//提交
    }

    /**
     * 获取共享存储参数
     *
     * @param context
     * @param name
     *
     * */
    public static String getSahrePreference(Context context, String name) {
        SharedPreferences result;
        result = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        // Returns "" when nothing was stored.
        return result.getString("str", "");
    }

    public static boolean getSahrePreferenceBoolean(Context context, String name){

        SharedPreferences result;
        result = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        return result.getBoolean("str", false);
    }

    /**
     * key is the default returned when nothing is stored, not a preference key.
     */
    public static int getSahrePreferenceInt(Context context, String name, int key){

        SharedPreferences result;
        result = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        return result.getInt("str", key);
    }

    public static long getSharePreferenceLong(Context context, String name, long key){

        SharedPreferences result;
        result = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        return result.getLong("str", key);
    }

    public static void setSharePreferenceLong(Context context, String name, long key){
        SharedPreferences preferences;
        SharedPreferences.Editor editor;
        preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        editor = preferences.edit();
        editor.putLong("str", key);
        editor.commit();//提交
    }

    public static boolean isEmpty(String s){

        s = PatternUtil.replaceBlank(s);
        if(s.length() == 0) return true;
        return false;
    }

    /**
     * Only the first element is compared. An empty list gives false. The threshold is 200 metres.
     */
    public static boolean isInGroup1(List<ResourceData> flist,LatLng latLng){

        boolean re = false;
        if(flist.size() > 0){
            ResourceData curpd = flist.get(0);
            LatLng Cur = new LatLng(curpd.getLat(),curpd.getLng() );
            if(DistanceUtil.getDistance(latLng, Cur) < 200){
                re = true;
            }
        }

        return re;
    }


    /**
     * Splits consecutive items into groups wherever a step exceeds 200 m. Each item is compared
     * with the previous one, not the group's first, so a chain of short steps can spread wide.
     * Input order decides the groups. An empty input returns one empty group.
     */
    public static List<List<ResourceData>> dateGroupsResourceDataRealm(List<ResourceData> flist){

        List<List<ResourceData>> list = new ArrayList<List<ResourceData>>();
        List<ResourceData> prel = new ArrayList<>();
        list.add(prel);
        LatLng pre = new LatLng(0, 0);
        int size = flist.size();

        for (int i = 0; i < size; i++) {
            ResourceData curpd = flist.get(i);
            LatLng Cur = new LatLng(curpd.getLat(),curpd.getLng() );
            // i == 0 short-circuits, so the (0,0) placeholder is never measured.
            if (i == 0 || DistanceUtil.getDistance(pre, Cur) < 200) {
                prel.add(curpd);
            } else {
                prel = new ArrayList<>();
                prel.add(curpd);
                list.add(prel);
            }
            pre = Cur;
        }

        for (int i = 0; i < list.size(); i++)
            for (int j = 0; j < list.get(i).size(); j++)
                if( list.get(i).get(j).getFilePath().equals("/storage/emulated/0/dcim/camera/20180316_071342.jpg")){
                }

        return list;
    }


    /**
     * 判断是否安装微信
     * @param context
     * @return
     */
    public static boolean isWeixinAvilible(Context context) {
        Wechat pf = new Wechat();
        return pf.isClientValid();
    }

    /** 验证qq */
    public static boolean isQQClientAvailable(Context context) {
        QQ pf = new QQ();
        return pf.isClientValid();
    }


    public static boolean isClsRunning(String pkg, String cls, Context context){
        boolean isStart = false;
        ActivityManager am = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
        // Only the top task is examined. An empty list makes get(0) throw
        // IndexOutOfBoundsException. On recent Android versions this list covers only the caller's
        // own tasks.
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
        ActivityManager.RunningTaskInfo task = tasks.get(0);
        if(task != null){
            if(TextUtils.equals(task.topActivity.getPackageName(), pkg)
                    && TextUtils.equals(task.topActivity.getClassName(), cls)){
                isStart = true;
            }
        }
        return isStart;
    }
}
