/*
 * Holds one time line event as a Realm row: its id, date text, place, weather, counts and share
 * and invite texts, plus lists of owner, image and comment rows. The TimeLineData constructor
 * builds such a row from server data, parsing text numbers and copying each owner and image into
 * new child rows. Year, month, day, weekday and lunar date are not stored; init() splits them once
 * from occurstr into @Ignore fields, and the date getters call it lazily. So after occurstr
 * changes, refresh() must run before those getters are read. Equality goes by tleid alone.
 */
package com.renterio.memory.myrealm;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;

public class TimeRealm extends RealmObject {
    /**
     * As the primary key, tleid must be unique among stored rows, and equals also compares only
     * this field.
     */
    @PrimaryKey//设置为主键索引
    private String tleid;//时光轴id
    //年、月、日、星期、农历从occurstr字段中解析
    @Ignore
    public String week;
    @Ignore
    public String lunar;
    @Ignore
    public String y;//年
    @Ignore
    public String m;//月
    @Ignore
    public String d;//日
    @Ignore
    public boolean isInit = false;
    private String tag;//标签
    private String titled;//标题
    private boolean holiday;//是否是节日
    private boolean invitedby;//true -被邀请人
    private String uid;

    private String timeformat;//时期格式
    /**
     * occur is the numeric time, filled from server text through toLong, so text that does not
     * parse is stored as 0; occurstr is the comma-separated text that init() splits.
     */
    private long occur;//事件发生时间
    private String occurstr;//事件发生时间
    private String location;//位置
    private double lat;//纬度
    private double lng;//经度
    private long modifytime;//修改时间（时间戳）
    private String citys;//所有去过的城市
    private long created;//创建时间（时间戳）
    private String weather;//天气
    private String wicon;//天气图标
    private String city;//当前城市
    private String eventtitle;//事件标题
    private boolean defaulttitle;
    private String nickname;//关联人
    private boolean islaunch;//是否为发起人
    private int ownernum;//关联人数量
    private long filesize;//图片总大小B
    private String systime;//服务器时间
    private int photonum;//照片数量
    private int videonum;//视频数量
    private int imagenum;//图片生成数量
    private int commentnum;
    /**
     * The lists start empty rather than null, so the TimeLineData constructor can append to them
     * directly.
     */
    private RealmList<CommonDataRemal> owners = new RealmList<>();//关联人列表
    private RealmList<ImageDataRealm> images = new RealmList<>();//图片列表
    private RealmList<CommentRealm> comment = new RealmList<>();//评论

    private String shareimage;
    private String inviteimage;
    private String sharetitle;
    private String invitetitle;
    private String sharecontent;
    private String invitecontent;
    private String shareurl;
    private String inviteurl;
    private String content;
    private String inviteWxPath;
    private boolean isLead;

    public String getTleid() {
        return tleid;
    }

    public void setTleid(String tleid) {
        this.tleid = tleid;
    }

    public boolean isHoliday() {
        return holiday;
    }

    public void setHoliday(boolean holiday) {
        this.holiday = holiday;
    }

    public boolean isInvitedby() {
        return invitedby;
    }

    public void setInvitedby(boolean invitedby) {
        this.invitedby = invitedby;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getTimeformat() {
        return timeformat;
    }

    public void setTimeformat(String timeformat) {
        this.timeformat = timeformat;
    }

    public long getOccur() {
        return occur;
    }

    public void setOccur(long occur) {
        this.occur = occur;
    }

    public String getOccurstr() {
        return occurstr;
    }

    /**
     * Setting occurstr leaves isInit as it is, so cached y, m, d, week and lunar keep their old
     * values until refresh() is called.
     */
    public void setOccurstr(String occurstr) {
        this.occurstr = occurstr;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public long getModifytime() {
        return modifytime;
    }

    public void setModifytime(long modifytime) {
        this.modifytime = modifytime;
    }

    public String getCitys() {
        return citys;
    }

    public void setCitys(String citys) {
        this.citys = citys;
    }

    public long getCreated() {
        return created;
    }

    public void setCreated(long created) {
        this.created = created;
    }

    public String getWeather() {
        return weather;
    }

    public void setWeather(String weather) {
        this.weather = weather;
    }

    public String getWicon() {
        return wicon;
    }

    public void setWicon(String wicon) {
        this.wicon = wicon;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getEventtitle() {
        return eventtitle;
    }

    public void setEventtitle(String eventtitle) {
        this.eventtitle = eventtitle;
    }

    public boolean isDefaulttitle() {
        return defaulttitle;
    }

    public void setDefaulttitle(boolean defaulttitle) {
        this.defaulttitle = defaulttitle;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public boolean isIslaunch() {
        return islaunch;
    }

    public void setIslaunch(boolean islaunch) {
        this.islaunch = islaunch;
    }

    public int getOwnernum() {
        return ownernum;
    }

    public void setOwnernum(int ownernum) {
        this.ownernum = ownernum;
    }

    public long getFilesize() {
        return filesize;
    }

    public void setFilesize(long filesize) {
        this.filesize = filesize;
    }

    public int getPhotonum() {
        return photonum;
    }

    public void setPhotonum(int photonum) {
        this.photonum = photonum;
    }

    public int getVideonum() {
        return videonum;
    }

    public void setVideonum(int videonum) {
        this.videonum = videonum;
    }

    public int getImagenum() {
        return imagenum;
    }

    public void setImagenum(int imagenum) {
        this.imagenum = imagenum;
    }

    public RealmList<CommonDataRemal> getOwners() {
        return owners;
    }

    public void setOwners(RealmList<CommonDataRemal> owners) {
        this.owners = owners;
    }

    public RealmList<ImageDataRealm> getImages() {
        return images;
    }

    public void setImages(RealmList<ImageDataRealm> images) {
        this.images = images;
    }

    public String getShareimage() {
        return shareimage;
    }

    public void setShareimage(String shareimage) {
        this.shareimage = shareimage;
    }

    public String getInviteimage() {
        return inviteimage;
    }

    public void setInviteimage(String inviteimage) {
        this.inviteimage = inviteimage;
    }

    public String getSharetitle() {
        return sharetitle;
    }

    public void setSharetitle(String sharetitle) {
        this.sharetitle = sharetitle;
    }

    public String getInvitetitle() {
        return invitetitle;
    }

    public void setInvitetitle(String invitetitle) {
        this.invitetitle = invitetitle;
    }

    public String getSharecontent() {
        return sharecontent;
    }

    public void setSharecontent(String sharecontent) {
        this.sharecontent = sharecontent;
    }

    public String getInvitecontent() {
        return invitecontent;
    }

    public void setInvitecontent(String invitecontent) {
        this.invitecontent = invitecontent;
    }

    public String getShareurl() {
        return shareurl;
    }

    public void setShareurl(String shareurl) {
        this.shareurl = shareurl;
    }

    public String getInviteurl() {
        return inviteurl;
    }

    public void setInviteurl(String inviteurl) {
        this.inviteurl = inviteurl;
    }

    public String getSystime() {
        return systime;
    }

    public void setSystime(String systime) {
        this.systime = systime;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * 注意
     * 这两个方法使用之前必须保证该bean对象为最新的数据
     * 因为每次取数据都只用过第一次初始化就不再处理
     */
    public void init() {
        // The pattern "[,]" matches a single comma, and the limit 5 gives at most five parts, with
        // any further commas kept in the last one; for example "A,B,C,D,E,F" gives y "A", m "B", d
        // "C", week "D" and lunar "E,F". With fewer than five parts, times[4] throws
        // ArrayIndexOutOfBoundsException, and a null occurstr throws NullPointerException; in both
        // cases isInit stays false.
        if (!isInit) {
            String times[] = getOccurstr().split("[,]", 5);
            y = times[0];
            m = times[1];
            d = times[2];
            week = times[3];
            lunar = times[4];
            isInit = true;
        }
    }

    public void refresh() {
        // Clearing the flag first forces init() to split the current occurstr again.
        isInit = false;
        init();
    }

    public String getTitled() {
        return titled;
    }

    public String getLunar() {
        // Each date getter runs the one-time parse, so the first read of any of them fills all
        // five fields.
        init();
        return lunar;
    }

    public String getY() {
        init();
        return y;
    }

    public String getM() {
        init();
        return m;
    }

    public String getD() {
        init();
        return d;
    }

    public String getWeek() {
        init();
        return week;
    }

    public String getWeek1() {
        init();
        // The cached field itself is rewritten, so after this call getWeek() also returns 星期日
        // instead of 星期天. Then 星期 is replaced by 周, so 星期天 yields 周日 and 星期三 yields 周三.
        if (week.equals("星期天")) week = "星期日";
        return week.replaceAll("星期", "周");
    }

    public int getCommentnum() {
        return commentnum;
    }

    public RealmList<CommentRealm> getComment() {
        return comment;
    }

    public void setLead(boolean isLead) {
        this.isLead = isLead;
    }

    @Override
    public boolean equals(Object obj) {
        // Two objects are equal only when both ids are non-null and match. Objects of other types
        // give false, and so does any object whose id is null, even when it is compared with
        // itself.
        if (obj instanceof TimeRealm) {
            TimeRealm data = (TimeRealm) obj;
            if (data.getTleid() != null && getTleid() != null) {
                return (data.getTleid()).equals(getTleid());
            }
        }
        return false;
    }

    public String getTag() {
        return tag;
    }

    public boolean isLead() {
        return isLead;
    }

    public String getInviteWxPath() {
        return inviteWxPath;
    }

    // Fields of the stored schema (io.realm.TimeRealmRealmProxyInterface) that
    // the older helpers and TimeLineData read and write.
    private boolean isCloseecommend;//是否关闭推荐
    private boolean isRelease;//是否已发布
    private boolean canEdit;
    private boolean showTitle;
    private boolean ishavecontact;
    private String partyimage;
    private String partycontent;
    private String partytitle;
    private String partyurl;
    private boolean isFirstEvent;//TimeLineRealmHelper.deleteLead matches guide rows only to events that are not first events

    public boolean isCloseecommend() {
        return isCloseecommend;
    }

    public void setCloseecommend(boolean closeecommend) {
        this.isCloseecommend = closeecommend;
    }

    public void setRelease(boolean release) {
        this.isRelease = release;
    }

    /** The same flag as isIslaunch(): the user started this time line. */
    public boolean isLaunch() {
        return isIslaunch();
    }

    /** The same flag as isLead(). */
    public boolean islead() {
        return isLead();
    }

    public boolean isCanEdit() {
        return canEdit;
    }

    public boolean isShowTitle() {
        return showTitle;
    }

    public boolean ishavecontact() {
        return ishavecontact;
    }

    public String getPartyimage() {
        return partyimage;
    }

    public String getPartycontent() {
        return partycontent;
    }

    public String getPartytitle() {
        return partytitle;
    }

    public String getPartyurl() {
        return partyurl;
    }

    // The stored row built from a server time line (TimeLineRealmHelper keeps the detail);
    // the text numbers of TimeLineData are read back as numbers, owners and images become stored rows.
    public TimeRealm() {
    }

    /**
     * The object built here is unmanaged, so its fields and lists are filled in memory; it becomes
     * a stored row only when it is copied into a Realm.
     */
    public TimeRealm(com.renterio.memory.data.TimeLineData data) {
        this.tleid = data.getTleid();
        this.tag = data.getTag();
        this.uid = data.getUid();
        this.timeformat = data.getTimeformat();
        // occur and modifytime go through toLong, which turns null text, or text that is not a
        // whole number, into 0 instead of failing.
        this.occur = toLong(data.getOccur());
        this.occurstr = data.getOccurstr();
        this.location = data.getLocation();
        // lat and lng have no such guard: Double.parseDouble throws NumberFormatException for text
        // that is not a number and NullPointerException for null, which aborts the whole
        // conversion.
        this.lat = Double.parseDouble(data.getLat());
        this.lng = Double.parseDouble(data.getLng());
        this.modifytime = toLong(data.getModifytime());
        this.citys = data.getCitys();
        this.created = data.getCreated();
        this.weather = data.getWeather();
        this.wicon = data.getWicon();
        this.city = data.getCity();
        this.eventtitle = data.getEventtitle();
        this.defaulttitle = data.isDefaulttitle();
        this.islaunch = data.isLaunch();
        this.ownernum = data.getOwnernum();
        this.filesize = data.getFilesize();
        this.photonum = data.getPhotonum();
        // imagenum comes from getImagesNum; fields this constructor does not assign, such as
        // videonum, holiday and systime, keep their Java defaults of 0, false or null.
        this.imagenum = data.getImagesNum();
        this.commentnum = data.getCommentnum();
        this.shareimage = data.getShareimage();
        this.inviteimage = data.getInviteimage();
        this.sharetitle = data.getSharetitle();
        this.invitetitle = data.getInvitetitle();
        this.sharecontent = data.getSharecontent();
        this.invitecontent = data.getInvitecontent();
        this.shareurl = data.getShareurl();
        this.inviteurl = data.getInviteurl();
        this.content = data.getContent();
        this.isLead = data.islead();
        this.isCloseecommend = data.isCloseecommend();
        this.canEdit = data.isCanEdit();
        this.showTitle = data.isShowTitle();
        this.ishavecontact = data.isHaveinvit();
        this.partyimage = data.getPartyimage();
        this.partycontent = data.getPartycontent();
        this.partytitle = data.getPartytitle();
        this.partyurl = data.getPartyurl();
        // Each server owner becomes a new CommonDataRemal appended to owners, so the stored list
        // keeps the order of the server list.
        for (com.renterio.memory.data.CommonData owner : data.getOwners()) {
            CommonDataRemal remal = new CommonDataRemal();
            remal.setUid(owner.getUid());
            remal.setNickname(owner.getNickname());
            remal.setRemark(owner.getRemark());
            remal.setHead(owner.getHead());
            remal.setNum(owner.getNum());
            remal.setIsmine(owner.ismine());
            owners.add(remal);
        }
        // Images are copied the same way into ImageDataRealm, with some fields renamed: the server
        // id becomes attid, getLength becomes filesize, getAddtime becomes time and getDisNum
        // becomes commentnum.
        for (com.renterio.memory.data.ImageData image : data.getImages()) {
            ImageDataRealm realm = new ImageDataRealm();
            realm.setAttid(image.getId());
            realm.setTleid(image.getTleid());
            realm.setKey(image.getKey());
            realm.setDownkey(image.getDownkey());
            realm.setUrl(image.getUrl());
            realm.setMinurl(image.getMinUrl());
            realm.setStatus(image.getStatus());
            realm.setAttach_type(image.getAttachType());
            realm.setWidth(image.getWidth());
            realm.setHeight(image.getHeight());
            realm.setFilesize(image.getLength());
            realm.setDuration(image.getDuration());
            realm.setVideo(image.getVideo());
            realm.setVideo_pre(image.getVideo_pre());
            realm.setVideo_pre_down(image.getVideo_pre_down());
            realm.setVideo_rotate(image.getVideo_rotate());
            realm.setPre_width(image.getPre_width());
            realm.setPre_height(image.getPre_height());
            realm.setPre_size(image.getPre_size());
            realm.setHead(image.getHead());
            realm.setTime(image.getAddtime());
            realm.setIslaunch(image.isLaunch());
            realm.setHaveOrginal(image.isHaveOrginal());
            realm.setCommentnum(image.getDisNum());
            images.add(realm);
        }
    }

    /**
     * Long.parseLong throws NumberFormatException for null, empty, fractional or out-of-range
     * text, and each of these maps to 0; for example "42" gives 42 and "4.2" gives 0.
     */
    private static long toLong(String number) {
        try {
            return Long.parseLong(number);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
