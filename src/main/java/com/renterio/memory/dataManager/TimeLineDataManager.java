/*
 * Tracks time-line entries by tleid for the running process. Newly seen ids go into a map, and
 * deleted ids go into a list and are removed from Realm. Lists held by callers are refreshed in
 * place from the local Realm store. addSameDataToMap also raises the shared CommonDataManager
 * count for a uid the first time its tleid is seen.
 */
package com.renterio.memory.dataManager;

import androidx.collection.ArrayMap;

import com.renterio.memory.data.TimeLineData;
import com.renterio.memory.helper.TimeLineRealmHelper;
import com.renterio.memory.myrealm.TimeRealm;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

public class TimeLineDataManager {
    /**
     * Combined with the double check in getInstants, volatile keeps threads from seeing a partly
     * built instance.
     */
    private static volatile TimeLineDataManager manager;
    //新添加数据记录，用于数据更新
    private ArrayMap<String, String> newDataMap = new ArrayMap<>();
    /**
     * Holds the ids passed to delTimeLine, in call order, with duplicates kept.
     */
    private List<String> deleteList = new ArrayList<>();

    //设置单例
    public static TimeLineDataManager getInstants() {
        if (manager == null) {
            synchronized (TimeLineDataManager.class) {
                if (manager == null) {
                    manager = new TimeLineDataManager();
                }
            }
        }
        return manager;
    }

    private TimeLineDataManager() {

    }

    public void addNewDataToMap(String tleid) {
        if (!newDataMap.containsKey(tleid)) {
            newDataMap.put(tleid, "");
        }
    }

    public void addSameDataToMap(String tleid, String uid) {
        // The uid's count is raised only once per tleid, so repeat calls do not inflate it; a
        // tleid first added by addNewDataToMap blocks the raise entirely.
        if (!newDataMap.containsKey(tleid)) {
            newDataMap.put(tleid, uid);
            CommonDataManager.getInstants().addCommonData(uid);
        }
    }

    //    用本地数据库更新列表，移除本地已不存在的数据
    public boolean dataChange(List<TimeLineData> list) {
        Realm realm = Realm.getDefaultInstance();
        List<TimeLineData> delList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            // Finds the stored TimeRealm whose tleid field matches the item. Items with no match
            // are queued for removal, and the rest are updated through change.
            TimeRealm timeRealm = realm.where(TimeRealm.class).equalTo("tleid", list.get(i).getTleid()).findFirst();
            if (timeRealm == null) {
                delList.add(list.get(i));
            } else {
                list.get(i).change(timeRealm);
            }
        }
        list.removeAll(delList);
        // The instance from getDefaultInstance is closed only after every lookup in the loop is
        // done.
        realm.close();
        return false;
    }

    //    返回当前的变化数量
    public int getDataChangeNum(List<TimeLineData> list) {
        return 1;
    }

    public void delTimeLine(String tleid) {
        deleteList.add(tleid);
        // Records the id first, then deletes the stored row through a new helper.
        new TimeLineRealmHelper().deleteTimeLineDataRealm(tleid);
    }

    public boolean changeData(List<TimeLineData> list, boolean isFeture) {
        TimeLineRealmHelper helper = new TimeLineRealmHelper();
        List<TimeLineData> temps;
        if (isFeture) {
            temps = helper.queryFetureTimeLineDataRealm();
        } else {
            temps = helper.queryAllTimeLineDataRealm(null, true);
        }
        // The list is cleared and refilled in place, so callers holding the reference see the new
        // contents; false is returned on both branches.
        list.clear();
        list.addAll(temps);
        // The helper is closed only after the query result has been copied into list.
        helper.close();
        return false;
    }
}
