/*
 * Models one shared event as parsed by Gson: the full image list, a second list of recommended
 * images, counts for both, invite text for sharing, and event metadata such as place, time, owners
 * and status. Every field is bound to the JSON key in its SerializedName, and the int counts stay
 * 0 when their key is absent.
 */
package com.renterio.memory.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

//一个分享事件的处理
public class AllEventImageData {
    @SerializedName("images")
    private List<ImageData> images;//图片
    /**
     * imagenum is taken as sent and is not derived from images here, so it and images.size() are
     * independent values.
     */
    @SerializedName("imagenum")
    private int imagenum;//图片的数量
    @SerializedName("recommendnum")
    private int recommendnum;//推荐图片的数量
    /**
     * recommendseq is kept as one string, separate from the recommends list.
     */
    @SerializedName("recommendseq")
    private  String recommendseq;//推荐图片
    /**
     * The four invite fields use the same keys as InviteData and AddTimeLineResult.
     */
    @SerializedName("inviteimage")
    private String inviteimage;
    @SerializedName("invitetitle")
    private String invitetitle;
    @SerializedName("invitecontent")
    private String invitecontent;
    @SerializedName("inviteurl")
    private String inviteurl;
    @SerializedName("recommends")
    private List<ImageData> recommends;//推荐的图片
    @SerializedName("tleid")
    private String tleid;



    public String getTleid() {
        return tleid;
    }
    public int getImagenum() {
        return imagenum;
    }

    public int getRecommendnum() {
        return recommendnum;
    }

    public String getInviteimage() {
        return inviteimage;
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

    @SerializedName("createdby")
    private String createdby;
    @SerializedName("created")
    private String created;
    @SerializedName("modifiedby")
    private String modifiedby;
    @SerializedName("modified")
    private String modified;
    /**
     * occur and occurstr are both text; DetailCommonHead splits the same occurstr key on commas
     * into its date parts.
     */
    @SerializedName("occur")
    private String occur;                   //事件发生时间
    @SerializedName("partytitle")
    private String partytitle;              //事件参与人显示作为标题
    @SerializedName("systime")
    private String systime;
    /**
     * Coordinates are kept as strings, so any arithmetic on them needs parsing first.
     */
    @SerializedName("lng")
    private String lng;
    @SerializedName("lat")
    private String lat;
    @SerializedName("location")
    private String location;               //北京，朝阳
    @SerializedName("addresses")
    private String addresses;
    @SerializedName("endtime")
    private String endtime;                //事件计划的结束时间，之后则事件已完成
    @SerializedName("timeformat")
    private String timeformat;
    @SerializedName("owners")
    private String owners;                  //拥有者
    @SerializedName("tags")
    private String tags;                   //事件pt关系标签显示；
    @SerializedName("occurstr")
    private String occurstr;             //时间显示  2016，12，23，星期五，阳历；
    @SerializedName("city")
    private String city;    //北京作为tag;
    @SerializedName("status")
    private String status;
    @SerializedName("isrecommend")
    private String isrecommend;
    @SerializedName("taskid")
    private String taskid;
    @SerializedName("tlid")
    private String tlid;
    public List<ImageData> getRecommends() {
        return recommends;
    }

    public List<ImageData> getImages() {
        return images;
    }


}
