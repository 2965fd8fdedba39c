/*
 * Carries the reply after a plan is added: the new entry's tleid plus the four invite fields
 * (title, content, image, url). Gson fills each one from the key in its SerializedName, and each
 * is read-only through its getter.
 */
package com.renterio.memory.data;

import com.google.gson.annotations.SerializedName;

//增加一个计划后的返回数据
public class AddTimeLineResult {

    @SerializedName("tleid")
    private String tleid;

    public String getTleid() {
        return tleid;
    }
    public String getInvitetitle() {
        return invitetitle;
    }

    public String getInvitecontent() {
        return invitecontent;
    }

    public String getInviteurl() {
        return inviteurl;
    }

    public String getInviteimage() {
        return inviteimage;
    }

    @SerializedName("invitecontent")
    private String invitecontent;
    @SerializedName("invitetitle")
    private String invitetitle;
    @SerializedName("inviteimage")
    private String inviteimage;
    @SerializedName("inviteurl")
    private String inviteurl;
}
