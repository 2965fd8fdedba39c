/*
 * Gathers the app's shared fixed values in one place: bundle and preference key strings, numeric
 * String codes that the inline comments tie to user actions, int type and request codes, and the
 * permission prompt texts. Every member is public static final, so the class holds no state and
 * has no methods, and callers only read the values. Several groups reuse the same numbers, so a
 * value only has meaning together with the group it was taken from.
 */
package com.renterio.memory.constant;

public class Constant {
    //时光列表的显示方式
    public static final int Top = 1;
    /**
     * With Top, these run from 1 to 4. Left's 3 is also the value of PUSH, ADDRESS and
     * EDITCONTENT, so a switch on one int must not mix these groups.
     */
    public static final int Bottom = 2;
    public static final int Left = 3;
    public static final int Right = 4;
    //1为男，2为女，0为保密
    public static final String MAN = "1";
    /**
     * The gender codes are Strings, not ints, so compare them with equals. A value read from
     * elsewhere can be a different String object, and == may then fail even for "1".
     */
    public static final String WOMAN = "2";
    public static final String SECRECY = "0";
    public static final int PUSH = 3;
    /**
     * Each permission prompt is a title plus an explanation. STORAGE, PHONE, CAMERA and RECORD use
     * a _TITLE and _INFO pair, while location uses LOCATION with LOCATION_INFO. Every explanation
     * ends in a newline, so joined texts fall on separate lines, and PLAN gives the settings path
     * for granting a permission by hand.
     */
    public static final String STORAGE_TITLE = "存储空间：";
    public static final String STORAGE_INFO = "我们需要获取电话设备的存储空间权限，用来读取你的相册；否则，将无法看到你手机的照片\n";
    public static final String PHONE_TITLE = "设备信息：";
    public static final String PHONE_INFO = "我们需要获取电话设备的信息权限，用来保障你的账号安全；否则，将可能无法正常使用\n";
    public static final String CAMERA_TITLE = "拍照：";
    public static final String CAMERA_INFO = "我们需要获取电话设备的拍照权限，用来使用系统拍照功能；否则，将无法即时拍摄照片\n";
    public static final String LOCATION = "定位：";
    public static final String PLAN = "设置路径：设置→应用→始记→权限";
    public static final String LOCATION_INFO = "让始记获取您的定位信息，才能有更细腻的体验哦~\n";
    public static final String RECORD_TITLE = "麦克风：";
    public static final String RECORD_INFO = "我们需要获取麦克风的信息权限，用来获取语音；否则，将可能无法正常使用\n";

    //注册登录流程控制
    public static final String REGISTER_GETVERIFY = "1";//注册
    /**
     * With REGISTER_GETVERIFY, these are the Strings "1" to "3". REGISTER_GETVERIFY and PHONE_TYPE
     * both hold "1", so such a code only has meaning next to the request it goes with.
     */
    public static final String FORGET_PASSWORD_GETVERIFY = "2";//忘记密码
    public static final String BIND_GETVERIFY = "3";//绑定手机号

    public static final String WX_TYPE = "10";//绑定微信号

    public static final String PHONE_TYPE = "1";
    public static final int IS_PHONE = 0;
    public static final int IS_WECHAT = 1;
    /**
     * These three are negative ints, which keeps them apart from IS_PHONE at 0 and IS_WECHAT at 1.
     */
    public static final int NO_LOGIN = -100;
    public static final int NO_USER = -101;
    public static final int VERIFYCODE_EXPIRE = -105;
    public static final String AD_BUNDLE = "ad";

    //保存时光ID的Bundle
    public static final String LID_BUNDLE = "LID_BUNDLE";
    public static final String TITLE_BUNDLE = "title_bundle";
    public static final String UPLOADIMAGE_BUNDLE = "up";
    public static final String IMAGES_BUNDLE = "image";
    //备份提示arrlist
    public static final String IS_DOWN = "IS_DOWN";
    public static final String FOLDER_KEY = "folder";
    public static final String ISBACK_UP = "ISBACK_UP";
    public static final String FILE_PATH = "filePath";
    public static final String BACK_REFRESH = "back_refresh";
    public static final String BACK_TLEID = "back_tleid";
    public static final String BACK_UP_HINT = "back_up_hint";

    public static final String CHOOSE_LIST = "CHOOSE_LIST";

    public static final String CHOOSE_NOT_UPLOAD = "100106";//快捷相册筛选未上传
    public static final String CHOOSE_UPLOAD = "100107";//快捷相册筛选已上传
    public static final String BACK_UP_LEAD1 = "back_up_lead1";//快捷相册第一次 筛选引导
    public static final String BACK_UP_LEAD2 = "back_up_lead2";//快捷相册第二次 全选引导
    /**
     * The stored key is "back_up_lead3" even though the constant name has no digit, so anything
     * that reads this key directly must use that text.
     */
    public static final String BACK_UP_LEAD = "back_up_lead3";//快捷相册第三次 打开引导
    public static final String EDITURL = "edit_user_url";
    public static final String HOLIDAY_URL = "holiday_url";
    public static final String SAVEURL = "edit_user_save_url";

    /**
     * These codes are five digits, while most later ones are six and ADD is seven, so they do not
     * share a fixed width and must be matched as whole Strings.
     */
    public static final String FIRST_SEARCH = "10001";//首页搜索
    public static final String FIRST_BACK = "10002";//首页返回图标
    public static final String FIRST_PHOTO = "10003";//首页拍照图标
    public static final String FIRST_MORE = "10004";//首页更多图标
    public static final String FIRST_CLICK_ITEM = "10005";//首页点击时光左右切换
    public static final String TODAY_CLICK = "100006";//点击今日
    public static final String TIME_LINE_SEARCH = "100007";//查看时光流搜索
    public static final String TIME_LINE_NOTICE = "100008";//查看时光通知按钮
    public static final String DOWN_SID = "100102";//图片单次下载

    public static final String FEED_BACK_TYPE = "feed_back_type";// 反馈种类

    public static final int FEED_BACK_LOGIN_HELPER = 1;// 登录问题反馈

    public static final int FEED_BACK_REGISTER = 2;// 注册问题反馈

    public static final int EVENT_FEED_BACK = 4;// 反馈

    public static final String FEED_BACK_EXTRA = "feed_back_extra";// 登录问题

    public static final int MAXHEIGHT=4096;//陌生人判断图片最大高度像素

    public static final String UP_SID = "100101";//图片多次下载
    public static final String GROUP_UP_SID = "100103";//分组过后立即上传
    public static final String GROUP_LIST_SID = "100104";//分组过后手动上传
    public static final String GROUP_SINGLE_SID = "100105";//分组过后单张上传
    public static final String PHOTO_MORE = "100401";//打开更多
    public static final String PHOTO_DETAIL = "100402";//打开图片详情

    public static final String PHOTO_SHARE_WX = "100405";//图片详情分享微信
    public static final String PHOTO_SHARE = "100404";//图片详情分享更多
    public static final String PHOTO_SHARE_FRIEND = "100406";//图片详情分享朋友圈
    public static final String PHOTO_SHARE_QQ = "100407";//图片详情分享qq
    public static final String MEMORY = "100408";//把隐藏项删除
    public static final String SHARE_APP = "100301";//更多选项分享应用

    public static final String INDEX = "index";
    public static final String ORDER = "isOrder";
    public static final String KEY_WORD = "key_word";
    public static final String ORDER_KRY = "key";
    public static final String TIMESTATEALL = "0";//时光周期
    public static final String TIMESTATEDAY = "1";
    public static final String TIMESTATEMONTH = "2";
    /**
     * Among these int codes, ADDRESS and EDITCONTENT are both 3, and ADDPHOTO equals PHOTO_TYPE at
     * 1. Code that switches on a single int therefore cannot tell the members of either pair
     * apart.
     */
    public static final int ADDPHOTO = 1;
    public static final int COMMENT = 2;
    public static final int ADDRESS = 3;
    public static final int EDITCONTENT = 3;
    public static final int EDITADDRESSORTIME = 4;
    public static final int ADDTIMELINES = 8;
    public static final int EDITOWNER = 9;
    public static final int VIDEO_TYPE = 10;
    public static final int PHOTO_TYPE = 1;
    public static final String ADD_OWNER="100201";//添加好友成功
    public static final String DETAIL_ADD_OWNER="100202";//添加好友成功
    /**
     * ADD is ADD_OWNER's "100201" with a "1" appended, giving "1002011". A startsWith check on
     * "100201" matches both, while equals separates them.
     */
    public static final String ADD="1002011";//添加好友无回调
    public static final String ADD_PHOTO="100203";//添加图片成功

    public static final String EDIT_DETAIL="100204";//编辑时光头像，简介
    public static final String SHARE_DETAIL="100205";
    public static final String ISREJECT="reject";//拒绝
    public static final String isBottom="isBottom";//是否到最底部
    //Recycler的两种布局        主要用途在大图分类布局
    public static final int FRIEND = 1;
    /**
     * INVITE_TYPE pairs with FRIEND as 2 and 1. SHARE_TYPE also uses 1, so it equals FRIEND when
     * compared as an int.
     */
    public static final int INVITE_TYPE = 2;
    public static final int SHARE_TYPE = 1;
    public static final int SHARE_APP_TYPE = 3;
    public static final int SHARE_COLLECT_IMG = 5;
    public static final int StartRemindTask = 111;
    public static final String PAGE_TAG = "page_tag";
    public static final String FIRST_DATA = "FIRST_DATA";
    public static final String PUSH_TYPE_KEY = "type";//推送跳转关键词
    public static final String PUSH_AD = "AD";//跳转广告
    public static final String BUNDLE_PHONE_KEY = "phone_num";
    public static final String BUNDLE_PSW_KEY = "psw";

    public static final String LEAD_BUNDLE = "LEAD_BUNDLE";
    public static final String ID_BUNDLE = "ID_BUNDLE";
    public static final String DETAILDATA_BUNDLE = "DETAILDATA_BUNDLE";
    public static final String DETAILDATA_TYPE_BUNDLE = "DETAILDATA_TYPE_BUNDLE";
    public static final String DETAILID_BUNDLE = "DETAILID_BUNDLE";
    public static final String SEARCH_DEFUALT_CITY = "全国";//查找中国


    public static final String CITY_KEY = "city_key";
    public static final String SEARCH_TYPE ="search_type";
    public static final String STARTSID = "101";
    public static final String CRETED="created";
    public static final String EDIT="edit";
    public static final String LEARN="learn";
    public   static final String CITY_DATA_KEY = "cityData";
    public   static final String CITY_ADDRESS__DATA_KEY = "cityAdressData";
    public   static final String CITY_OR_NATION_KEY = "isInLand";

}
