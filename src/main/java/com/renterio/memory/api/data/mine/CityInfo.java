package com.renterio.memory.api.data.mine;

/**
 * 城市列表项。
 */
public class CityInfo {
    private int id;
    private String name;

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
}
