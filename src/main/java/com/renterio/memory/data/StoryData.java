/*
 * Serializable id and name pair with a boolean status flag, read through isStatus() and written
 * through setStatus(); none of the values are checked.
 */
package com.renterio.memory.data;

public class StoryData implements java.io.Serializable {
    private String id;
    private String name;
    private boolean status;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public boolean isStatus() { return status; }
    public void setStatus(boolean status) { this.status = status; }
}
