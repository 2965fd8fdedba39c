/*
 * Relative endpoint paths for the app's server, kept as string constants. Each request subclass
 * returns one from getRequestUrl, and AsyncHttpResponse.getBaseUrl supplies the host with a
 * trailing "/", so these paths join onto it without a leading slash. In the code shown, the album
 * requests use INSPECT_SYNC_ALBUM_URL, SYNC_SERVER_ALBUM and UPLOAD_CLOUD_TOKEN. Paths are grouped
 * by their first segment (common, login, user, photo, event, lead), which the server treats as its
 * module.
 */
package com.renterio.memory.api.https;

public class Api {

    /**
     * Sits in the common module, like GET_VERIFY_CODE, GET_AVATAR_KEY_URL and CITY_LIST_URL.
     */
    public static final String VERSION_CHECK_URL = "common/newVersion";

    public static final String GET_VERIFY_CODE = "common/newSendVerifycode";//获取验证码接口
    public static final String BIND_PHONE_WX = "user/newBind";//绑定手机号


    /**
     * Login and registration are the only two paths under the login segment.
     */
    public static final String LOGIN_URL = "login/common_login";
    public static final String REGISTER_URL = "login/new_register";
    public static final String UPDATE_CITY_URL = "user/newEditLocation";
    /**
     * This path and NEWSPAPER_URL start with an upper-case "User" while most user paths are
     * lower-case; each string is sent exactly as written.
     */
    public static final String CAPACITY_CLOUD_URL = "User/capacity";
    public static final String NEWSPAPER_URL = "User/newActivity";
    // attids 检查相册同步
    public static final String INSPECT_SYNC_ALBUM_URL = "photo/newCompareAllPhotoBaseInfo";
    //    同步服务器相册
    public static final String SYNC_SERVER_ALBUM = "photo/newGetAllPhotoBaseInfo";
    /**
     * The second tag path differs only by its trailing "2", so editing one leaves the other
     * untouched.
     */
    public static final String CLOUD_TAG_URL = "photo/newGetTag";
    public static final String CLOUD_TWO_TAG_URL = "photo/newGetTag2";
    public static final String CA_COLLECT_URL = "photo/newGetAllLikePhoto";
    //我的喜欢
    public static final String PIC_COLLECT_URL = "photo/newEditLike";
    //是否喜欢
    public static final String PIC_COLLECT_STATE_URL = "photo/newUserLikePhoto";
    //云盘 回收站列表
    public static final String RECYCLE_BIN_URL = "photo/newGetDelPhotos";
    //    回收站清空
    public static final String CLEAR_RECYCLE_BIN_URL = "photo/newClearDelPhoto";
    //重置云盘图
    public static final String RESET_RECYCLE_BIN_URL = "photo/newReDelPhoto";
    //获取通讯录好友列表
    public static final String FRIENDS_LIST_URL = "user/newGetContacts";
    //好友详情
    public static final String USER_DETAILS_URL = "user/newGetUserInfo";

    //标签详情
    public static final String TAG_DETAILS_URL = "photo/newGetTagDetail";


    /**
     * Photo detail lookups, CLOUD_PIC_DEL_URL and the recycle-bin paths all live under the photo
     * segment.
     */
    public static final String PICTURE_EXIF_URL = "photo/newGetPhotoInfo";
    public static final String FRIEND_SEARCH_ONLY_URL = "event/newGetMyAddrs";

    /******************************事件模块**********************************/
    public static final String CLOUD_PIC_DEL_URL = "photo/newDeleteAttach";

    /**
     * 我的相册里面选择图片上传之后需要的操作 event/addPhotos
     */
    public static final String UPLOAD_CLOUD_TOKEN = "event/addPhotos";
    //    事件详情
    public static final String STORY_DETAILS_RUL = "event/newEventDetail";
    /**
     * FRIEND_SEARCH_ONLY_URL uses event/newGetMyAddrs while this one uses event/newGetAddrs; the
     * two are separate endpoints.
     */
    public static final String FRIEND_SEARCH_ALL_URL = "event/newGetAddrs";
    public static final String STORY_TIME_LINE = "event/newEvents";
    public static final String MODIFY_STORY_DETAILS_URL = "event/newEditDetail";
    /**
     * Under the event segment, not the photo segment, even though it concerns attachments.
     */
    public static final String UPLOAD_SUCCESS_URL = "event/newAttachStatus";

    public static final String MODIFY_FRIEND_REMARK_URL = "user/newRemarkContact";
    //添加图片使用
    public static final String GET_UPDATE_KEY_URL = "event/newAddPhotos";
    public static final String FRIEND_DETAILS_URL = "event/newOwnerTimeLine";
    //    头像设置token
    public static final String GET_AVATAR_KEY_URL = "common/newGetUserToken";
    /**
     * Separate from CLEAR_RECYCLE_BIN_URL and RESET_RECYCLE_BIN_URL, each of which has its own
     * photo path.
     */
    public static final String RECYCLE_BIN_DEL_RUL = "photo/newDeleteAttachFromDisk";
    public static final String UN_BIND_URL = "user/newUnbind";
    //********************************通知模块***************************//
    //    通知列表
    public static final String NOTICE_DYNAMIC_LIST_URL = "event/newNotices";
    /**
     * Pairs with FRIEND_BLACK_URL, FRIEND_UNBLACK_URL and FRIEND_DELETE_URL, all under the user
     * segment.
     */
    public static final String FRIEND_SET_STAR_URL = "user/newSetStar";
    //     会忆列表
    public static final String GET_RECALL_URL = "event/newGetMemory";
    /**
     * Holds the same path as CHECK_FRIEND_URL, so both names reach one endpoint and changing
     * either value separates them.
     */
    public static final String ADD_MEMBER_URL = "user/newGetWechatContacts";
    // 通讯录检查添加
    public static final String CHECK_FRIEND_URL = "user/newGetWechatContacts";
    // 删除好友
    public static final String FRIEND_DELETE_URL = "user/newDeleteFriend";
    // 取消黑名单
    public static final String FRIEND_UNBLACK_URL = "user/newUnSetBlock";
    // 黑名单改
    public static final String FRIEND_BLACK_URL = "user/newSetBlock";
    // 通知未读数
    public static final String NOTICE_NUM_URL = "event/newNewNoticesNum";
    ///相同时间约定
    public static final String FEAST_DETAIL_URL = "lead/newLeadModelInfo";
    // 新增和修改
    public static final String ADD_UPDATE_FEAST_URL = "lead/newAddOrUpdateModel";
    // 搜索总览
    public static final String SEARCH_OVERALL_URL = "event/newGetSearchListAll";
    /**
     * PROMPT_FEAST_URL starts with an upper-case "Lead" while the other lead paths are lower-case.
     */
    public static final String CITY_LIST_URL = "common/newGetCitys";
    // 节日提醒
    public static final String PROMPT_FEAST_URL = "Lead/newLeadModelInfos";
    // 约定列表
    public static final String STORY_FESTIVAL_URL = "lead/newGetLead";
    // 视频第一帧
    public static final String VIDEO_PRE_IMG_URL = "photo/newGetVideoInfo";
    //删除相同时间
    public static final String DELETE_FEAST_URL = "lead/newDelModel";
    // 创建新的回忆轴
    public static final String CREATE_STORY_RUL = "/event/newAddEvent";
    //删除事件
    public static final String STORY_DEL_URL = "event/newDelEvent";
    //  时间轴操作
    public static final String STORY_OPERATE_RUL = "event/newActivity";

}
