/*
 * Pairs a list of tag columns with a list of tags. The setters store the given lists themselves,
 * without copying.
 */
package com.renterio.memory.data;

import java.util.List;

public class HotTagData {

    private List<TagColumnData> column;

    private List<TagData> list;

    public List<TagColumnData> getColumn() {
        return column;
    }

    public void setColumn(List<TagColumnData> column) {
        this.column = column;
    }

    public List<TagData> getList() {
        return list;
    }

    public void setList(List<TagData> list) {
        this.list = list;
    }
}
