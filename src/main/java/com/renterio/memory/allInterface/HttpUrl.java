/*
 * Integer request codes, one constant per server action, that callers use to tag HTTP requests and
 * tell them apart. As interface fields they are implicitly public static final. The values form
 * blocks: 3000xx for loading states, 1000x for logs, 110xx for push and cache, and 1001 to 1120
 * for the main API actions. Each value must stay unique, because two actions that share a code
 * could not be told apart wherever code switches on it. New actions in the main block have so far
 * taken the next free number.
 */
package com.renterio.memory.allInterface;

public interface HttpUrl {
    /**
     * Loading-state codes sit in the 300000 range, apart from the API action numbers.
     */
    int loadingphoto = 300001;
    int loadingWebView = 300002;
    int loadingMoreWebView = 300003;

    /**
     * Log codes are in their own 10001 block.
     */
    int syslog = 10001;
    int funlog = 10002;

    /**
     * push and clearCache form a separate 11000 block with a gap at 11001 and 11002.
     */
    int push = 11000;
    int clearCache = 11003;
    /**
     * The main block starts at 1001. Declaration order is not numeric order, since 1003 is
     * declared before 1002.
     */
    int getCityAndNation = 1001;
    int getUploadToken = 1003;
    int gettimelineevents = 1002;
    int uploadTimeLinePhoto = 1004;
    int uploadTimeLine = 1005;
    int timelineeventdetail = 1006;

    int delTimeLinePhoto = 1007;
    int delTimeLine = 1008;
    int getTimeLineDis = 1009;
    /**
     * addcomment (1010) and addComment (1112) differ only in letter case but are separate codes.
     */
    int addcomment = 1010;
    int replycomment = 1011;
    int deletecomment = 1012;
    int getVerificationCode = 1013;
    int verifyCode = 1014;
    int register = 1015;
    int login = 1016;
    int authorize = 1017;
    int editTimeLineUserInfo = 1018;
    int uploadUserHeadAndBg = 1019;
    int geteventowners = 1020;
    int deleteowner = 1021;
    int edittimeaddr = 1022;
    int getcontacts = 1023;
    int feedback = 1024;
    int loginout = 1025;
    int forgetpassword = 1026;
    int editpassword = 1027;
    int unbind = 1028;
    int bind = 1029;
    int tokenlogin = 1030;
    int invitefriend = 1031;
    int notices = 1032;
    int getversion = 1033;
    int shareEvent = 1034;
    int ownerquit = 1035;
    int inviteowner = 1036;
    //分享邀请好友
    int inviteshare = 1037;
    /**
     * The main block continues with one number per action and no gaps.
     */
    int addeventphotostatus = 1038;//添加照片时上传状态
    int getsameevents = 1039;
    int getmyaddrs = 1040;
    int getmyfiles = 1041;
    int imageexif = 1042;
    int geteventinvite = 1043;
    int recommendimage = 1044;
    int getimages = 1045;
    int roatephoto = 1046;
    int deleteimages = 1047;
    int ignorephoto = 1048;
    int unrecommendimage = 1049;
    int remarkcontact = 1050;
    int contactsearchlist = 1051;
    int searchcontact = 1052;
    int sameevent = 1053;
    int getmyfiles_setting = 1054;
    int getmyfilenum = 1055;
    int deletelocalfile = 1056;
    int eventsearchlist = 1057;
    int getEventFiltersNum = 1058;
    int getEventSearchListAll = 1059;
    int searchMyAddrs = 1060;
    int searchCommentsEvent = 1061;
    int getMyAddrsDetail = 1062;
    int set_user_device_info = 1063;
    int notice = 1064;
    int getownerlist = 1065;
    int addowners = 1066;
    int geteventimage = 1067;
    int sortimage = 1068;
    int knowevent = 1069;
    int getsameeventuserinfo = 1070;//添加时同步获取当天该用户其他事件
    int finishPhotoUpload = 1071;//结束上传
    int puasePhoto = 1072;//暂停上传
    int getUserUploadToken = 1073;//获取标签图片上传token
    int againevent = 1074;//再这一天
    int leadinfo = 1075;//导言 id 为0则为获取默认导言   id 有值则获取该用户该id的导言
    int checkCacheTimeLine = 1076;//验证缓存数据是否最新 year 对应 count localid为缓存数据最大id
    int getIntroduction = 1077;//获取简介 无值获取默认简介
    int editIntroduction = 1078;//编辑简介
    int editsafepsw = 1079;//修改安全密码
    int getFriendInfo = 1080;//获取目标用户信息
    int exchangeuserinfo = 1081;//添加简介信息
    int getfeturetimelien = 1082;//添加简介 获取目标用户未来时间线相关
    int getDefaultIntroduction = 1083;//自定义简介属性
    int searchIntroduction = 1084;//编辑简介搜索
    int enterchangeuserinfo = 1085;//关联修改 表结合
    int changeImStatus = 1086;//修改贴标签im状态
    int getFriendInfoFromTagretId = 1087;//根据目标获取用户关系
    int timelinelead = 1088;//创建的事件为导言
    int editlocation = 1089;//编辑 单个图片位置信息
    int sendchat = 1090;//点击消息列表 发送模版
    int addUserInfo = 1091;//创建用户属性信息
    int sumbitError = 1092;//客户端错误报告
    int refreshRongToken = 1093;//刷新融云token
    int editphoto = 1094;//编辑 调格是否可更改等
    int addFeekbackPhotosStatus = 1095;//反馈提交增加图片数
    int leadModels =  1096;//获取用户时间线导言
    int getTopics =  1097;//导言库
    int getHolidayNotices =  1098;//节日提醒
    int getHolidayNoticeDetail =  1099;//节日提醒详情
    int editHolidayNotice =  1100;//编辑节日提醒
    int editHolidayNotices =  1101;//编辑节日提醒(所有)

    /**
     * getTopicEvent (1102) and getTopicEvents (1111) are distinct codes despite the near-identical
     * names.
     */
    int getTopicEvent =  1102;//获取用户未来事件
    int getSameDayEvent =  1103;//获取当天非本人事件

    int getWeather =  1104;//获取事件天气
    int leadModelInfos =  1105;//获取本地导言信息
    int leadModelInfo =  1106;//获取当前导言信息
    int addOrUpdateModel =  1107;//添加或修改导言模版
    int delModel =  1108;//删除导言模版


    /**
     * The highest code in the main block is 1120, so the next new action would take 1121.
     */
    int getMyAllFile = 1109; //用户所有事件
    int getUserSpace = 1110;  //获取用户剩余空间
    int getTopicEvents =  1111;  //获取国外国内节日事件列表
    int addComment =  1112;  //添加事件评论
    int delEvent =  1113;  //删除用户事件
    int addTopicEvent =  1114;  //添加导言事件
    int uploadTopicPhoto =  1115;  //上传本地图片至导言
    int addTopicphotostatus =  1116;  //上传导言图片完成调用
    int getMyTopicEvent =  1117;  //获取当前导言(登陆下使用)
    int getComment =  1118;  //获取事件评论
    int getEventTimes =  1119;  //获取事件发生的时间点
    int getOtherTimeLine =  1120;  //获取他人时光志


}
