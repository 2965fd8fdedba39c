/*
 * Groups friend-story search hits under one yearMonth label. The list is held by reference and is
 * null until set.
 */
package com.renterio.memory.api.data.friends;

import java.util.List;

/**
 * 好友故事搜索结果，按年月分组。
 */
public class FSInfo {
    private String yearMonth;
    private List<FSItemInfo> list;

    public String getYearMonth() { return yearMonth; }
    public void setYearMonth(String yearMonth) { this.yearMonth = yearMonth; }
    public List<FSItemInfo> getList() { return list; }
    public void setList(List<FSItemInfo> list) { this.list = list; }
}
