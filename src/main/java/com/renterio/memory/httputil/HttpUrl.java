package com.renterio.memory.httputil;

/**
 * 接口列表
 */

public interface HttpUrl {

    //类型
    int SYSLOG                    = 10001; //日志服务
    /**
     * Each code picks the endpoint through UrlTool and the response type in ParseUtil.parseObject.
     * Codes must stay unique in this interface. A code with no case there yields an empty Result.
     */
    int GET_APP_AD                = 1001;  //获取广告图片
    int SEND_VERIFYCODE           = 1002;  //发送验证码
    int PERFECT_USER_INFO         = 1003;  //完善用户信息
    int REGISTER                  = 1004;  //注册
    int LOGIN                     = 1005;  //登录
    int AUTHORIZE                 = 1006;  // 第三方登录
    int FORGET_PSW                = 1007;  //忘记密码
    /**
     * The login codes, BIND, EDIT_USER and EDIT_LOCATION also make LocationDataTool save user data
     * on success.
     */
    int TOKENLOGIN                = 1008;  //token登录
    int GET_MY_FILE               = 1009;  //获取用户个人文件夹（获取私密相册）
    int ADD_PHOTOS                = 1010;  //添加照片
    int PHOTO_STATUS              = 1011;  //图片的点赞数和评论数
    int GET_UPLOAD_TOKEN          = 1012;  //获取上传token
    int GET_ALL_PHOTO             = 1013;  //获取所有图像
    int GET_LIKE_PHOTO            = 1014;  //获取点赞图像
    int GET_MEMORY                = 1015;  //获取记忆列表（自己的记忆列表司机查看主人的记忆列表和好友图片）
    int SHARE                     = 1016;  //分享
    int GET_PHOTO_INFO            = 1017;  //获取图片详情
    int DELETE_ATTACH             = 1018;  //删除图片
    int EDIT_LIKE                 = 1019;  //取消点赞
    int EDIT_USER                 = 1020;  //修改用户信息
    int GET_CITY                  = 1021;  //根据经纬度获取当前城市
    int EDIT_LOCATION             = 1022;  //修改所在地
    int GET_CONTACTS              = 1023;  //获取联系人信息或群信息
    int GET_USER_TOKEN            = 1024;  //获取用户融云token
    int REMARK_CONTACT            = 1025;  //修改好友备注或群名称
    int GETDELPHOTOS              = 1026;  //获取已删除的图片
    int REFRESH_RONG_TOKEN        = 1027;  //刷新融云token
    int NOTICES                   = 1028;  //获取系统通知列表
    int EDIT_PASSWORD             = 1029;  //修改密码
    int BIND                      = 1030;  //绑定第三方
    int UNBIND                    = 1031;  //解绑
    int EVENT_DETAIL              = 1032;  //事件详情
    int EDITDETAIL                = 1033;  //修改事件信息
    int GETADDRS                  = 1034;  //根据关键字查询所有地址
    int EVENT_OWNERS              = 1035;  //添加共享人可见
    int DEL_OWNER                 = 1036;  //删除使用者
    int ADD_OWNERS                = 1037;  //添加共享人
    int NOTICE                    = 1038;  //消息推送
    int ADD_EVENT_COMMENT         = 1039;  //添加评论
    int DEL_COMMENT               = 1040;  //删除评论
    int EVENTS                    = 1041;  //根据当前地址获取当前模式所有事件
    int APP_INFO                  = 1042;  //获取版本更新信息
    int SEARCH_LIST               = 1043;  //搜索关键字列表
    int DEL_SEARCHKEY             = 1044;  //删除关键字
    int GET_SEARCH_LIST_ALL       = 1045;  //搜索获取所有事件集合
    int SEARCH_TIME_LINE          = 1046;  //全部搜索
    int OWNER_TIME_LINE           = 1047;  //可见事件
    int SEARCH_MY_ADDRES          = 1048;  //搜首页全局关键字
    int LOGIN_OUT                 = 1049;  //登出
    int INVITE_OWNER              = 1050;  //邀请共享用户
    int DEL_PHOTO_FROM_DISK       = 1051;  //删除图片
    int DEL_EVENT                 = 1052;  //删除事件
    int CLEAR_DEL_PHOTO           = 1053;  //清除已删除的图片
    int RE_DEL_PHOTO              = 1054;  //还原已删除的图片
    /**
     * LocationDataTool passes a flag to timeline storage that is true only for this code.
     */
    int GET_LEAD                  = 1055;  //获取垃圾箱列表
    int VERSION                   = 1056;  //版本信息
    int ADD_EVENT                 = 1057;  //添加事件
    int ROTATE_PHOTO              = 1058;  //旋转图片
    int CHECK_TIME                = 1059;  //检测事件时间是否在
    int DELETE_FILE               = 1060;  //删除文件夹
    int ERROR                     = 1061;  //纠错标记
    int LEAD_MODEL_INFOS          = 1062;  //获取快关信息
    /**
     * Five-digit codes sit beside 1062 so that the three lead-list results arrive under different
     * types. ParseUtil still parses all three to the same list type.
     */
    int LEAD_MODEL_INFOS1         = 10621; //获取附近快关信息
    int LEAD_MODEL_INFOS2         = 10622; //获取覆盖快关信息
    int LEAD_MODEL_INFO           = 1063;  //获取快关信息
    int DEL_MODEL                 = 1064;  //删除快关信息
    int ADD_ORUPDATE_MODEL        = 1065;  //新增修改快关信息

    //URL
    int LOADING_WEB_VIEW         = 300002; //第三方h5地址获取


}
