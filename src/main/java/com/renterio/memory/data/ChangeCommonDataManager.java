/*
 * Serializable pair of a plan's tleid and a uid, compared by value.
 */
package com.renterio.memory.data;

import java.io.Serializable;

/**点击后贤的计划id与数据
 */
public class ChangeCommonDataManager implements Serializable{
    private String tleid;
    private String uid;
    public ChangeCommonDataManager(String tleid, String uid) {
        this.tleid = tleid;
        this.uid = uid;
    }

    public ChangeCommonDataManager() {

    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getTleid() {
        return tleid;
    }

    public void setTleid(String tleid) {
        this.tleid = tleid;
    }

    @Override
    public boolean equals(Object o) {
        // Two instances are equal only when both uid and tleid match under String.equals. The
        // argument's uid and tleid must be non-null, because equals is called on them.
        if (o instanceof ChangeCommonDataManager && ((ChangeCommonDataManager) o).getUid().equals(getUid())
                && ((ChangeCommonDataManager) o).getTleid().equals(getTleid()))
            return true;
        else
            return false;
    }

}
