/*
 * Builds request addresses by appending a fixed path to a caller-given base, with the numeric
 * request flag as the only thing that selects the path. Adding a new request type therefore means
 * adding a case here, and the flag values are shared with the code that sends requests and listens
 * for their answers.
 */
package com.renterio.memory.httputil;

/**
 * 域名信息
 */
public class UrlTool implements HttpUrl {

    /**
     * Returns base_url followed by the path for urlFlag; nothing inserts a separator, so the base
     * must end with one. Example: base "api/" with flag 1005 gives "api/login/login". A flag
     * without a case returns base_url unchanged. A null base with a known flag yields the text
     * "null" followed by the path.
     */
    public static String getUrl(String base_url, int urlFlag) {
        String st = base_url;
        // Each group of labels ends in break, so exactly one path is appended for a known flag;
        // there is no default branch.
        switch (urlFlag) {
            case 1001://广告接口
                st += "common/getAppAd";
                break;
            case 1002://获取验证码
                st += "common/sendVerifycode";
                break;
            case 1003: //完善信息
                st += "login/perfectUserInfo";
                break;
            case 1004://注册
                st += "login/register";
                break;
            case 1005://登录
                st += "login/login";
                break;
            case 1006: //第三方登录
                st += "login/authorize";
                break;
            case 1007://忘记密碼
                st += "login/forgetPsw";
                break;
            case 1008: //token登陆
                st += "login/tokenLogin";
                break;
            case 1009:
                st += "common/getUploadFiles";
                break;
            case 1010://事件添加照片
                st += "event/addPhotos";
                break;
            case 1011://事件照片状态修改
                st += "event/attachStatus";
                break;
            case 1012://获取服务器token
                st += "common/getToken";
                break;
            // 1013 and 1014 are stacked labels, so both flags produce photo/getAllPhoto while
            // staying distinct values for any code that compares flags.
            case 1013:
            case 1014:
                st += "photo/getAllPhoto";
                break;
            case 1015:
                st += "event/getMemory";
                break;
            case 1017://获取照片详情
                st += "photo/getPhotoInfo";
                break;
            case 1018:
                st += "photo/deleteAttach";
                break;
            case 1019:
                st += "photo/editLike";
                break;
            case 1020://上传用户资料
                st += "user/editUserInfo";
                break;
            case 1021://省市区
                st += "common/getCitys";
                break;
            case 1022://上传用户位置
                st += "user/editLocation";
                break;
            case 1023:
                st += "user/getContacts";
                break;
            case 1024:
                st += "common/getUserToken";
                break;
            case 1025://修改联系人备注
                st += "user/remarkContact";
                break;
            case 1026://查询删除的照片列表
                st += "photo/getDelPhotos";
                break;
            case 1027://刷新融云token
                st += "login/refreshRongToken";
                break;
            // This path differs from flag 1038's only by the trailing "s", so the two flags reach
            // different endpoints.
            case 1028:
                st += "event/notices";
                break;
            case 1029://修改密码
                st += "user/editPassword";
                break;
            case 1030://绑定
                st += "user/bind";
                break;
            case 1031://解除绑定
                st += "user/unbind";
                break;
            case 1032://事件详细信息
                st += "event/eventDetail";
                break;
            case 1033:
                st += "event/editDetail";
                break;
            case 1034:
                st += "event/getAddrs";
                break;
            case 1035:
                st += "event/eventOwners";
                break;
            case 1036:
                st += "event/delOwner";
                break;
            case 1037:
                st += "event/addOwners";
                break;
            case 1038:
                st += "event/notice";
                break;
            case 1039://事件添加评论
                st += "event/addEventComment";
                break;
            case 1040://事件删除评论
                st += "event/delComment";
                break;
            case 1041:
                st += "event/events";
                break;
            // ApplicationManager.loadAppInfo sends this flag and registers a SynEventDataUtil for
            // the same value to read the "info" field of the answer.
            case 1042:
                st += "common/appInfo";
                break;
            case 1043:
                st += "event/searchList";
                break;
            case 1044:
                st += "event/delSearchKey";
                break;
            case 1045:
                st += "event/getSearchListAll";
                break;
            case 1046://搜索时间轴
                st += "event/searchTimeLine";
                break;
            case 1047:
                st += "event/ownerTimeLine";
                break;
            case 1048:
                st += "event/searchMyAddrs";
                break;
            case 1049: //登出
                st += "login/loginout";
                break;
            case 1050:
                st += "event/inviteOwner";
                break;
            case 1051:
                st += "photo/deleteAttachFromDisk";
                break;
            case 1052:
                st += "event/delEvent";
                break;
            case 1053://清除删除的照片
                st += "photo/clearDelPhoto";
                break;
            case 1054://将删除的照片恢复
                st += "photo/reDelPhoto";
                break;
            // ApplicationManager.loginSu requests this flag after every successful sign-in.
            case 1055:
                st += "lead/getLead";
                break;
            case 1056:
                st += "common/version";
                break;
            case 1057:
                st += "event/addEvent";
                break;
            case 1058://图片翻转
                st += "photo/rotatePhoto";
                break;
            case 1059:
                st += "event/checkTimeLine";
                break;
            case 1060://删除服务器文件
                st += "common/deleteFile";
                break;
            case 1061://上传异常信息
                st += "common/error";
                break;
            //Lead模块
            case 1062://模板列表
            // 10621 and 10622 fall through together with 1062 just above them, so all three flags
            // produce the same template-list path.
            case 10621:
            case 10622:
                st += "Lead/leadModelInfos";
                break;
            case 1063:// 模板详情
                st += "lead/leadModelInfo";
                break;
            case 1064:
                st += "lead/delModel";
                break;
            case 1065:
                st += "lead/addOrUpdateModel";
                break;
            // A five-digit flag outside the 1001 to 1065 run; the switch matches exact values, so
            // nothing depends on flags being in one range.
            case 10001://日志上传
                st += "common/sysLog";
                break;
        }
        // st began as base_url, so for an unknown flag this is the base exactly as given.
        return st;
    }
}
