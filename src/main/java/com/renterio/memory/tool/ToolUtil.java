/*
 * App-wide helpers, in several groups. SharedPreferences access stores each value under the fixed
 * key str in a preferences file named by the caller, so each name holds one value. Photos and
 * places are clustered into groups by distance or by calendar day, and text and JPEG files are
 * written whole. Further helpers check for installed share clients and the top task, and build an
 * event submission for a presenter. Many methods only forward to SystemUtil, UiUtil, FileHelper or
 * DataUtils. The grouping methods compare each item only with its neighbour or a group's first
 * item, so input order decides the groups.
 */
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

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.drew.lang.GeoLocation;
import com.drew.metadata.exif.GpsDirectory;
import com.renterio.memory.data.PhotoData;
import com.renterio.memory.myrealm.LocationRealm;
import com.renterio.memory.util.FileHelper;
import com.renterio.memory.util.UiUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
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
        SharedPreferences preferences;
        SharedPreferences.Editor editor;
        // MODE_PRIVATE keeps the file to this app; commit writes synchronously, and its success
        // result is not checked.
        preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        editor = preferences.edit();
        editor.putString("str", obj);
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
        // A name written as a boolean must be read with getSahrePreferenceBoolean, because
        // SharedPreferences throws ClassCastException when a key is read with a getter of another
        // type.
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
        // A name that was never set gives the empty string.
        return result.getString("str", "");
    }

    public static boolean getSahrePreferenceBoolean(Context context, String name){

        SharedPreferences result;
        result = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        // A name that was never set gives false.
        return result.getBoolean("str", false);
    }

    public static int getSahrePreferenceInt(Context context, String name, int key){

        SharedPreferences result;
        result = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        // key is the default returned when nothing is stored under name.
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

        // The length is tested on the text PatternUtil.replaceBlank returns, not on s itself.
        s = PatternUtil.replaceBlank(s);
        if(s.length() == 0) return true;
        return false;
    }

    public static boolean isInGroup1(List<ResourceData> flist,LatLng latLng){

        boolean re = false;
        // Only the group's first item is measured, so a place close to later members but 200 or
        // more from the first is not in the group; an empty group gives false.
        if(flist.size() > 0){
            ResourceData curpd = flist.get(0);
            LatLng Cur = new LatLng(curpd.getLat(),curpd.getLng() );
            if(DistanceUtil.getDistance(latLng, Cur) < 200){
                re = true;
            }
        }

        return re;
    }


    public static List<List<ResourceData>> dateGroupsResourceDataRealm(List<ResourceData> flist){

        List<List<ResourceData>> list = new ArrayList<List<ResourceData>>();
        List<ResourceData> prel = new ArrayList<>();
        list.add(prel);
        // pre starts at (0, 0) but is never measured against the first item, which i == 0 puts
        // straight into the first group.
        LatLng pre = new LatLng(0, 0);
        int size = flist.size();

        for (int i = 0; i < size; i++) {
            ResourceData curpd = flist.get(i);
            LatLng Cur = new LatLng(curpd.getLat(),curpd.getLng() );
            // Each item is measured against the previous one, not the group's start, so a chain of
            // short steps stays in one group however far it drifts. For points at 0, 150 and 400
            // along a line, 150 joins and 400 starts a new group (250 from 150). An empty input
            // returns one empty group.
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
        // Asks ShareSDK's Wechat platform whether its client is valid.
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
        // Only the top task is fetched, and tasks.get(0) expects the list to hold at least one
        // entry.
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
        ActivityManager.RunningTaskInfo task = tasks.get(0);
        if(task != null){
            // TextUtils.equals also counts two nulls as equal.
            if(TextUtils.equals(task.topActivity.getPackageName(), pkg)
                    && TextUtils.equals(task.topActivity.getClassName(), cls)){
                isStart = true;
            }
        }
        return isStart;
    }

    public static int getSahrePreferenceInt(Context context, String name) {
        // A name that was never set gives 0.
        return getSahrePreferenceInt(context, name, 0);
    }

    public static int dip2px(Context context, float dpValue) {
        return SystemUtil.dip2px(context, dpValue);
    }

    public static int getWidth(Context context) {
        return SystemUtil.getWidth(context);
    }

    public static int getScrWidtht(Context context) {
        // Same result as getWidth.
        return SystemUtil.getWidth(context);
    }

    public static boolean isNetworkAvailable(Context context) {
        return SystemUtil.isNetworkAvailable();
    }

    public static void setImgToTextView(Context context, int drawId, TextView view, int position) {
        UiUtil.setImgToTextView(context, drawId, view, position);
    }

    public static void setImgToTextView(Context context, Drawable drawable, TextView view, int position) {
        UiUtil.setImgToTextView(context, drawable, view, position);
    }

    public static void HiddenInpout(View view, boolean isHide) {
        UiUtil.HiddenInpout(view, isHide);
    }

    public static void isHideInpout(View view, boolean isHide) {
        UiUtil.isHideInpout(view, isHide);
    }

    public static String getFormatSize(double size, int index) {
        return FileHelper.getFormatSize(size, index);
    }

    public static String timeInterval(Context context, String timeString, String type) {
        return DataUtils.timeInterval(context, timeString, type);
    }

    /** Keeps a JSON text (progress or GPS results) in the shared preferences under key. */
    public static void saveProgressJson(String json, String key, Context context) {
        setSharedPreference(context, key, json);
    }

    /** Replaces the file's whole content with the text. */
    public static void addCaheToDisk(String content, String path) throws Exception {
        FileOutputStream out = new FileOutputStream(path);
        try {
            // getBytes uses the platform default charset, as does buffer.toString in
            // getStringFromDisk, so text written here reads back the same on one device.
            out.write(content.getBytes());
        } finally {
            out.close();
        }
    }

    public static String getStringFromDisk(String path) throws Exception {
        FileInputStream in = new FileInputStream(path);
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        try {
            byte[] bbuf = new byte[1024];
            int hasRead;
            // read returns -1 at end of file, which ends the loop; the finally block closes the
            // stream even when reading throws.
            while ((hasRead = in.read(bbuf)) > 0) {
                buffer.write(bbuf, 0, hasRead);
            }
        } finally {
            in.close();
        }
        return buffer.toString();
    }

    /** Writes the bitmap as JPEG into dir/name; returns the file's path, or null when writing fails. */
    public static String saveFile(Bitmap bitmap, String name, String dir) throws IOException {
        File file = new File(dir, name);
        FileOutputStream out = new FileOutputStream(file);
        // Quality 100 is the highest JPEG setting; the stream is closed after compress returns,
        // whatever its result.
        boolean written = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        out.close();
        return written ? file.getAbsolutePath() : null;
    }

    /** Copies the position of a photo's GPS directory into the photo; a directory without one leaves it. */
    public static void getGps(GpsDirectory gpsDirectory, PhotoData photoData) {
        GeoLocation location = gpsDirectory.getGeoLocation();
        if (location != null && !location.isZero()) {
            photoData.setLat(location.getLatitude());
            photoData.setLng(location.getLongitude());
        }
    }

    /** One of three images in a row: square, a third of the screen width. */
    public static void reSetthreeImageHigh(Context context, ImageView imageView) {
        ViewGroup.LayoutParams lp = imageView.getLayoutParams();
        lp.height = getWidth(context) / 3;
        imageView.setLayoutParams(lp);
    }

    public static List<ArrayList<PhotoData>> dateGroups(List<PhotoData> list) {
        // Day groups by modify time, with no split on location.
        return dateGroups(list, false, true);
    }

    public static List<ArrayList<PhotoData>> dateGroups(List<PhotoData> list, boolean isGroupByLocation) {
        // Day groups by modify time, split at location changes when isGroupByLocation is set.
        return dateGroups(list, isGroupByLocation, true);
    }

    /**
     * Splits the (already sorted) photos into runs of the same calendar day, by modify time when
     * isSortMTime, else by taking time; with isGroupByLocation a change of location group starts a
     * new run too. An empty list gives no group.
     */
    public static List<ArrayList<PhotoData>> dateGroups(List<PhotoData> list, boolean isGroupByLocation, boolean isSortMTime) {
        List<ArrayList<PhotoData>> groups = new ArrayList<>();
        ArrayList<PhotoData> group = null;
        String preDay = null;
        int preIndex = 0;
        // Days are formatted in the default time zone, so group boundaries follow the device's
        // calendar.
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        for (PhotoData data : list) {
            Long time = isSortMTime ? data.getModifyTime() : data.getTaketimes();
            // Times are in seconds and are scaled to milliseconds. A null time counts as 0, so
            // such photos fall on the epoch's day and group together when adjacent.
            String day = format.format(new Date(time == null ? 0 : time * 1000));
            // group == null forces a new group for the first photo, so the starting preIndex of 0
            // never matters. Photos on days D, D, D+1 give groups of 2 and 1; with location on, a
            // change of group index within D also splits.
            if (group == null || !day.equals(preDay) || (isGroupByLocation && data.getGroupIndex() != preIndex)) {
                group = new ArrayList<>();
                groups.add(group);
            }
            group.add(data);
            preDay = day;
            preIndex = data.getGroupIndex();
        }
        return groups;
    }

    /** isInGroup1 for LocationRealm: the first place of the group lies within 200 m. */
    public static boolean isInGroup(List<LocationRealm> flist, LatLng latLng) {
        return flist.size() > 0 && DistanceUtil.getDistance(latLng,
                new LatLng(flist.get(0).getLatitude(), flist.get(0).getLongitude())) < 200;
    }

    /** dateGroupsResourceDataRealm for LocationRealm: a step over 200 m from the previous place starts a group. */
    public static List<List<LocationRealm>> dateGroupsLocationRealm(List<LocationRealm> flist) {
        List<List<LocationRealm>> list = new ArrayList<>();
        List<LocationRealm> prel = new ArrayList<>();
        // An empty input still returns one empty group.
        list.add(prel);
        LatLng pre = null;
        for (LocationRealm cur : flist) {
            LatLng latLng = new LatLng(cur.getLatitude(), cur.getLongitude());
            // pre is null only for the first place, which is never measured. A step of exactly 200
            // starts a new group, matching the < 200 test of the ResourceData version.
            if (pre != null && DistanceUtil.getDistance(pre, latLng) >= 200) {
                prel = new ArrayList<>();
                list.add(prel);
            }
            prel.add(cur);
            pre = latLng;
        }
        return list;
    }

    public static String matcherSearchTitle(String title, String s) {
        return DataUtils.matcherSearchTitle(title, s);
    }

    /**
     * Sends a new event from the release screen: a "same event" of a friend's (1053) when friendId
     * is set, "again this day" of an existing event (1074) when tleid is set, else a new event
     * (1005). The presenter's setData/errorResult get the reply.
     */
    public static void release(com.renterio.memory.base.MemoryBaseViewPresenter presenter, com.renterio.memory.data.ChooseAddressData data,
                               String timeformat, String occur, String content, String title,
                               String friendId, String tleid, String tpid, String ltype) {
        // A null city is sent as an empty string; the name and coordinates are passed on
        // unchanged.
        String city = data.getCityName() == null ? "" : data.getCityName();
        androidx.collection.ArrayMap<String, String> map = com.renterio.memory.util.CreateArrayMap.initSumbit(timeformat, occur, city,
                data.getName(), content, data.getLatitude() + "", data.getLongitude() + "",
                presenter.baseActivity.getMemoryApplication().getUserRealm().getTlid(), title, friendId, tpid);
        int flag = 1005;
        // friendId wins over tleid when both are set, and tleid goes into the map only for 1074;
        // ltype is added as type for every flag.
        if (friendId != null) {
            flag = 1053;
        } else if (tleid != null) {
            flag = 1074;
            map.put("tleid", tleid);
        }
        if (ltype != null) {
            map.put("type", ltype);
        }
        presenter.getData(flag, map, true);
    }
}
