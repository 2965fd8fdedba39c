/*
 * Keeps one process-wide map from uid to a CommonData entry that carries a count, read and written
 * through getNum and setNum. Entries come in through updateCommonDataToMap. After that, a count
 * can be raised, lowered, set or read by uid. isHaveNetworkchange merges the stored entries with a
 * fresh list and drops items whose count is zero. For uids never stored, the count methods leave
 * the map unchanged, and a read returns 0.
 */
package com.renterio.memory.dataManager;

import androidx.collection.ArrayMap;

import com.renterio.memory.data.CommonData;

import java.util.ArrayList;
import java.util.List;

public class CommonDataManager {
    //--设置单例
    private static CommonDataManager manager;


    //--记录保存len数据
    private ArrayMap<String, CommonData> commonDataArrayMap = new ArrayMap<>();

    /**
     * Creates the instance on the first call and returns that same instance afterwards.
     */
    public static CommonDataManager getInstants() {
        if (manager == null) {
            synchronized (CommonDataManager.class) {
                manager = new CommonDataManager();
            }
        }
        return manager;
    }

    private CommonDataManager() {

    }

    public void updateCommonDataToMap(CommonData commonData) {
        // Uid "-1" is never stored, and the uid must be non-null or equals throws here.
        if (!commonData.getUid().equals("-1")) {
            CommonData cData = new CommonData(commonData);
            cData.setModifytime(System.currentTimeMillis());
            // put replaces any earlier entry for the same uid, so the latest call wins and its
            // modifytime is the current time in milliseconds.
            commonDataArrayMap.put(commonData.getUid(), cData);
        }
    }

    public void updateCommonDataToMap(List<CommonData> list) {
        int size = list.size();
        for (int i = 0; i < size; i++) {
            updateCommonDataToMap(list.get(i));
        }

    }

    //    联网人脉：用本地记录更新列表，并移除数量为0的人脉
    public boolean isHaveNetworkchange(List<CommonData> list) {
        int size = list.size();
        boolean isHaveNetworkChange = false;
        List<CommonData> dellist = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            CommonData data = list.get(i);
            // tdata is null when the uid is not in the map, and changeCommonDataFromManager then
            // does nothing for that item.
            CommonData tdata = commonDataArrayMap.get(data.getUid());
            changeCommonDataFromManager(data, tdata);
            // Items with count 0 are collected and removed after the loop, so the indices stay
            // valid while the list is walked.
            if (data.getNum() == 0) {
                dellist.add(list.get(i));
            }
        }
        list.removeAll(dellist);

        return isHaveNetworkChange;
    }


    private void changeCommonDataFromManager(CommonData data, CommonData commonData) {
        if (data != null && commonData != null) {
            commonData.changeCommonData(data);
        }
    }

    //人脉数量减一，最小为0
    public void removeCommonData(String uid) {
        CommonData data = commonDataArrayMap.get(uid);
        if (data != null) {
            int num = data.getNum();
            // The count is clamped at zero: 3 becomes 2, and 0 stays 0.
            if (--num < 0) {
                num = 0;
            }
            data.setNum(num);
        }
    }

    public void addCommonData(String uid) {
        CommonData data = commonDataArrayMap.get(uid);
        if (data != null) {
            int num = data.getNum();
            // No upper bound is applied to the count.
            data.setNum(++num);
        }
    }

    public int getCommonDataNum(String uid) {
        CommonData data = commonDataArrayMap.get(uid);
        if (data != null) {
            return data.getNum();
        }
        // An unknown uid reads as 0, the same result as a stored entry whose count is 0.
        return 0;
    }

    public void changeCommonDataNum(String uid, int num) {
        CommonData data = commonDataArrayMap.get(uid);
        if (data != null) {
            // The value is stored exactly as given, with none of the zero clamping that
            // removeCommonData applies.
            data.setNum(num);
        }
    }
}
