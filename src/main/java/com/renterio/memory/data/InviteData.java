/*
 * Gson reply for a generated invitation: the tleid plus invite title, content, image and url, all
 * read-only through getters. The fields and keys match AddTimeLineResult, so either one can carry
 * the same invite text.
 */
package com.renterio.memory.data;

import com.google.gson.annotations.SerializedName;

//生成的邀请函数据
public class InviteData {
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

    @SerializedName("inviteimage")
    private String  inviteimage;
    @SerializedName("invitecontent")
    private String invitecontent;
    @SerializedName("invitetitle")
    private String invitetitle;
    @SerializedName("inviteurl")
    private String inviteurl;
}
