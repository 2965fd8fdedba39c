/*
 * Holds a contact count and a list of raw CommonDataRemal records, which Gson binds from the JSON
 * names contactnum and list.
 */
package com.renterio.memory.data;

import com.renterio.memory.myrealm.CommonDataRemal;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class CommonResult implements Serializable {

    @SerializedName("contactnum")
    private int contactnum;
    @SerializedName("list")
    private List<CommonDataRemal> list;

    public int getContactnum() {
        return contactnum;
    }

    public List<CommonDataRemal> getList() {
        return list;
    }
    /**
     * Builds a new CommonData for each raw record, in order, into a fresh list on every call. It
     * returns null, not an empty list, when no list was set, and an empty list for an empty one.
     */
    public List<CommonData> getCommonDataList() {
        if (list == null) {
            return null;
        }
        List<CommonData> result = new java.util.ArrayList<>();
        for (CommonDataRemal data : list) {
            result.add(new CommonData(data));
        }
        return result;
    }
}
