package com.renterio.memory.api.data.mine;

import me.yokeyword.indexablerv.IndexableEntity;

/**
 * 城市列表项。
 */
public class CityInfo implements IndexableEntity {
    private int id;
    private String name;
    private transient String pinyin;

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }

    /** The city list is grouped by the initial of the name's pinyin. */
    @Override
    public String getFieldIndexBy() { return name; }

    @Override
    public void setFieldPinyinIndexBy(String pinyin) { this.pinyin = pinyin; }
}
