/*
 * Serializable item with an id, a name, an icon string, an int count num and an int type, all kept
 * exactly as set through plain get/set pairs with no validation.
 */
package com.renterio.memory.data;

public class LeadIcon implements java.io.Serializable {
    private String id;
    private String name;
    private String icon;
    private int num;
    private int type;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getIcon() { return icon; }
    public void setIcon(String icon) { this.icon = icon; }
    public int getNum() { return num; }
    public void setNum(int num) { this.num = num; }
    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
}
