/*
 * Serializable page of BriefData entries with a separate int count num; nothing here keeps num
 * equal to the size of the list.
 */
package com.renterio.memory.data;

import java.util.List;

public class ExpertResultData implements java.io.Serializable {
    private int num;
    private List<BriefData> list;

    public int getNum() { return num; }
    public void setNum(int num) { this.num = num; }
    public List<BriefData> getList() { return list; }
    public void setList(List<BriefData> list) { this.list = list; }
}
