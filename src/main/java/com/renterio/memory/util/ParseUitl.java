/*
 * Maps each numeric request event to a server endpoint and to a JSON parse target, and for some
 * events to a local Realm read or write. getHttpUrl builds the request address from BASE_URL plus
 * a path chosen per event. ParseObject turns the response text into a typed Result, then copies
 * successful results of selected events into Realm through the helper classes. isHaveLocalCache
 * lets some timeline list requests be answered from Realm, or gives them a paging anchor, before
 * the network is used. The same event number must match across all three switches, and
 * ParseObject's storage step reads the Result that its parse step chose.
 */
package com.renterio.memory.util;

import androidx.collection.ArrayMap;
import android.util.Log;

import com.renterio.framework.data.BaseResult;
import com.renterio.framework.model.HttpUtil;
import com.renterio.framework.model.ParseImpl;
import com.renterio.memory.allInterface.HttpUrl;
import com.renterio.memory.data.AchievementResult;
import com.renterio.memory.data.AddTimeLineResult;
import com.renterio.memory.data.AllEventImageData;
import com.renterio.memory.data.BriefData;
import com.renterio.memory.data.ChooseAddressData;
import com.renterio.memory.data.ChooseSharePicResultData;
import com.renterio.memory.data.CityResult;
import com.renterio.memory.data.CommentDataRealm;
import com.renterio.memory.data.CommonBanner;
import com.renterio.memory.data.CommonData;
import com.renterio.memory.data.CommonResult;
import com.renterio.memory.data.DetailCommonResult;
import com.renterio.memory.data.DetailModifyData;
import com.renterio.memory.data.EventFiltersNumData;
import com.renterio.memory.data.ExpertResultData;
import com.renterio.memory.data.ImageData;
import com.renterio.memory.data.ImageDetailData;
import com.renterio.memory.data.InviteData;
import com.renterio.memory.data.LeadHeadData;
import com.renterio.memory.data.LeadIcon;
import com.renterio.memory.data.LeadModel;
import com.renterio.memory.data.MessageArrayData;
import com.renterio.memory.data.OtherTimelineData;
import com.renterio.memory.data.OtherUserData;
import com.renterio.memory.data.OwnerHeadData;
import com.renterio.memory.data.OwnerTimelineData;
import com.renterio.memory.data.Result;
import com.renterio.memory.data.SearchCommonNomalData;
import com.renterio.memory.data.SearchTimeLineAddressData;
import com.renterio.memory.data.SearchTimeLineCommentCheckMoreResultData;
import com.renterio.memory.data.SearchTimeLineResultData;
import com.renterio.memory.data.SettingImgNum;
import com.renterio.memory.data.StoryData;
import com.renterio.memory.data.TimeLineData;
import com.renterio.memory.data.TokenData;
import com.renterio.memory.data.TopicCommentResultData;
import com.renterio.memory.data.TopicData;
import com.renterio.memory.data.TopicListResultData;
import com.renterio.memory.data.UpgradeData;
import com.renterio.memory.data.UploadResult;
import com.renterio.memory.data.WeatherData;
import com.renterio.memory.helper.CommonRealmHelper;
import com.renterio.memory.helper.LoginHelper;
import com.renterio.memory.helper.RongUserRealmHelper;
import com.renterio.memory.helper.TimeLineRealmHelper;
import com.renterio.memory.myrealm.LatelyPhotoRealm;
import com.renterio.memory.myrealm.UserRealm;
import com.renterio.memory.ui.MemoryApplication;
import com.google.gson.reflect.TypeToken;

import io.realm.Realm;

import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.util.List;

/**
 * Fills in the three per-event hooks inherited from ParseImpl. The event codes are plain int
 * literals repeated in each switch, so a new endpoint needs its case labels added by hand in
 * getHttpUrl and ParseObject, and in isHaveLocalCache if it should read local data.
 */
public class ParseUitl extends ParseImpl implements HttpUrl {
    public static final String ABOUT_US = "http://www.memory-app.example/V3/Index/info";
    /**
     * The memory.server system property is read once, when the class is initialized, and the
     * default host is used when it is unset; changing the property later does not change these
     * already-built constants.
     */
    public static final String BASE_IP = System.getProperty("memory.server", "http://www.memory-app.example") + "/V3/";
    public static final String BASE_LEVEL = "";
    public static final String BASE_LOCALHOST = System.getProperty("memory.server", "http://www.memory-app.example") + "/V3/appapi/";
    public static final String BASE_OFFICIAL_LOCALHOST = System.getProperty("memory.server", "http://www.memory-app.example") + "/V3/appapi/";
    public static final String BASE_TEST_IP = "http://192.168.1.152/";
    public static final String BASE_TEST_LEVEL = "";
    public static final String BASE_TEST_LOCALHOST = "http://192.168.1.152/appapi/";
    /**
     * BASE_URL ends with a slash, so every path that getHttpUrl appends is written without a
     * leading slash; adding one would produce a double slash in the request address.
     */
    public static final String BASE_URL = System.getProperty("memory.server", "http://www.memory-app.example") + "/V3/appapi/";
    public static final String BusinessCard_URl = "http://www.memory-app.example/V3/Index/index/cardinfo";
    public static final String Designation = "http://www.memory-app.example/V3/Index/index/friendInfo";
    public static final String INVITED_MORE_US = "http://www.memory-app.example/V3/Index/info/invitedmore";
    public static final boolean ISTEST = false;
    public static final String MORE_US = "http://www.memory-app.example/V3/Index/info/more";
    public static final String Other_BusinessCard_URl = "http://www.memory-app.example/V3/Index/index/otherCardinfo";
    public static final String SHARE = System.getProperty("memory.server", "http://www.memory-app.example") + "/V3/share/share/shareurl";
    /**
     * Kept for the storage step in ParseObject: the contact and chat-user helpers are built from
     * it, and event 1023 reads the current user's uid through it.
     */
    private MemoryApplication application;

    /**
     * Only stores the application reference; no Realm or network state is opened here, so
     * construction is cheap and every Realm is opened per call instead.
     */
    public ParseUitl(MemoryApplication application) {
        this.application = application;
    }

    /**
     * Runs in two phases. The first switch picks a Gson target type for httpEvent and parses the
     * raw text through the inherited getResult. The second opens a Realm and, for events whose
     * parsed Result reports success through isSu(), writes data to local storage. Parse errors and
     * storage errors are each caught and logged on their own, so the method always reaches its
     * return instead of throwing.
     */
    @Override
    public BaseResult<?> ParseObject(int httpEvent, String result) {

        // This empty Result is what is returned when httpEvent has no case in the first switch, or
        // when getResult throws before its assignment; the isSu() checks in the second switch then
        // run against this same object.
        Result<?> re = new Result<>();
        try {
            // Stays null for event 1076, which sets a code without parsing; for every other case
            // it is replaced before use.
            Type type = null;
            // Each branch creates an anonymous TypeToken subclass so that the full generic type,
            // for example Result<List<TimeLineData>>, survives type erasure and can be handed to
            // getResult. The cast to Result<?> relies on getResult returning a Result for these
            // types.
            switch (httpEvent) {

                case 1001:
                    //获取国际列表
                    type = new TypeToken<Result<CityResult>>() {
                    }.getType();
                    re = (Result<?>) getResult(result, type);
                    break;
                // Events 1002, 1082 and 1102 share the timeline-list shape; only 1002 and 1082 are
                // also written to Realm in the second switch, and 1088 has its own case below with
                // the same shape.
                case 1002:
                case 1082:
                case 1102:
                    type = new TypeToken<Result<List<TimeLineData>>>() {
                    }.getType();
                    re = (Result<?>) getResult(result, type);
                    break;
                case 1003:  //获取token(字符串)
                    type = new TypeToken<Result<String>>() {
                    }.getType();
                    re = (Result<?>) getResult(result, type);
                    break;
                // Each list entry is read as a flat map of string keys to string values, so these
                // three responses have no dedicated data class.
                case 1004:
                case 1115:
                case 1119:
                    type = new TypeToken<Result<List<ArrayMap<String, String>>>>() {
                    }.getType();
                    re = (Result<?>) getResult(result, type);
                    break;
                // Events 1005 and 1074 return the same AddTimeLineResult structure.
                case 1005:
                case 1074:
                    type = new TypeToken<Result<AddTimeLineResult>>() {
                    }.getType();
                    re = (Result<?>) getResult(result, type);
                    break;

                // The parsed detail object, not the raw text, is what the second switch passes to
                // Realm for event 1006.
                case 1006:  //获取回忆详情
                    type = new TypeToken<Result<TimeLineData>>() {
                    }.getType();
                    re = (Result<?>) getResult(result, type);
                    break;
                // Every event in this group is parsed as Result<String>. A few also have storage
                // work below: 1008 and 1035 clear lead data on success, and 1091 stores its raw
                // response as contacts.
                case 1007:
                case 1008:  //删除回忆
                case 1012:  //删除评论
                case 1013:  //发送验证码
                case 1014:
                case 1021:
                case 1024:
                case 1025:
                case 1026:
                case 1027:
                case 1029:
                case 1031:
                case 1035:
                case 1036:
                case 1037:
                case 1048:
                case 1056:
                case 1063:
                case 1066:
                case 1068:
                case 1071:
                case 1072:
                case 1078:
                case 1079:
                case 1081:
                case 1085:
                case 1086:
                case 1090:
                case 1091:
                case 1092:
                case 1093:
                case 1095:
                case 10001:
                case 10002:
                    type = new TypeToken<Result<String>>() {
                    }.getType();
                    re = (Result<?>) getResult(result, type);
                    break;

                // A list of comments, whereas 1010 and 1011 below each return a single comment
                // object.
                case 1009:
                    type = new TypeToken<Result<List<CommentDataRealm>>>() {
                    }.getType();
                    re = (Result<?>) getResult(result, type);
                    break;
                case 1010: //上传回忆评论
                    type = new TypeToken<Result<CommentDataRealm>>() {
                    }.getType();
                    re = (Result<?>) getResult(result, type);
                    break;
                case 1011:  //回复评论
                    type = new TypeToken<Result<CommentDataRealm>>() {
                    }.getType();
                    re = (Result<?>) getResult(result, type);
                    break;
                // All seven events are parsed as a user record. Only 1016, 1017 and 1030 are
                // stored afterwards, and that storage reads the raw response text rather than this
                // parsed object.
                case 1015:
                case 1016:
                case 1017:
                case 1018:
                case 1019:
                case 1030:
                case 1089:
                    // 获取个人信息类型
                    type = new TypeToken<Result<UserRealm>>() {
                    }.getType();
                    re = (Result<?>) getResult(result, type);
                    break;
                case 1020:  //获取作者列表
                    type = new TypeToken<Result<DetailCommonResult>>() {
                    }.getType();
                    re = (Result<?>) getResult(result, type);
                    break;
                // Event 1022 also clears lead data in the second switch once this result reports
                // success.
                case 1022:
                    type = new TypeToken<Result<DetailModifyData>>() {
                    }.getType();
                    re = (Result<?>) getResult(result, type);
                    break;
                // The parsed contact result is returned to the caller, while the second switch
                // stores the same response again from its raw text.
                case 1023: //通讯录列表
                    type = new TypeToken<Result<CommonResult>>() {
                    }.getType();
                    re = (Result<?>) getResult(result, type);
                    break;
                // The only event here whose payload is parsed as a bare Boolean.
                case 1028:
                    type = new TypeToken<Result<Boolean>>() {
                    }.getType();
                    re = (Result<?>) getResult(result, type);
                    break;
                case 1032: //获取最新消息列表
                    type = new TypeToken<Result<List<MessageArrayData>>>() {
                    }.getType();
                    re = (Result<?>) getResult(result, type);
                    break;
                case 1033:
                    type = new TypeToken<Result<UpgradeData>>() {
                    }.getType();
                    re = (Result<?>) getResult(result, type);
                    break;
                // Events 1038, 1046 and 1116 each return a single image record.
                case 1038:
                case 1046:
                case 1116:
                    type = new TypeToken<Result<ImageData>>() {
                    }.getType();
                    re = (Result<?>) getResult(result, type);
                    break;
                // Also written to Realm from the raw text in the second switch.
                case 1039:
                    type = new TypeToken<Result<OwnerTimelineData>>() {
                    }.getType();
                    re = (Result<?>) getResult(result, type);
                    break;
                // Event 1057 below uses the same address-list type.
                case 1040:
                    type = new TypeToken<Result<List<ChooseAddressData>>>() {
                    }.getType();
                    re = (Result<?>) getResult(result, type);
                    break;
                case 1041:
                    type = new TypeToken<Result<UploadResult>>() {
                    }.getType();
                    re = (Result<?>) getResult(result, type);
                    break;
                case 1042: //图片exif细节
                    type = new TypeToken<Result<ImageDetailData>>() {
                    }.getType();
                    re = (Result<?>) getResult(result, type);
                    break;

                // Event 1069 below is parsed into the same InviteData type.
                case 1043: //邀请详情
                    type = new TypeToken<Result<InviteData>>() {
                    }.getType();
                    re = (Result<?>) getResult(result, type);
                    break;
                // Kept as a separate group from the large string group above; the parse result is
                // the same Result<String>.
                case 1044:
                case 1049:
                case 1107:
                    type = new TypeToken<Result<String>>() {
                    }.getType();
                    re = (Result<?>) getResult(result, type);
                    break;

                case 1045:
                    type = new TypeToken<Result<AllEventImageData>>() {
                    }.getType();
                    re = (Result<?>) getResult(result, type);
                    break;
                case 1047:
                case 1100:
                case 1101:
                case 1108:
                    type = new TypeToken<Result<String>>() {
                    }.getType();
                    re = (Result<?>) getResult(result, type);
                    break;
                // The second switch reads the "fid" and "remark" keys from this map for event
                // 1050. Event 1053 has the same shape but is not stored.
                case 1050: //备注好友信息
                case 1053:
                    type = new TypeToken<Result<ArrayMap<String, String>>>() {
                    }.getType();
                    re = (Result<?>) getResult(result, type);
                    break;
                case 1051:
                    type = new TypeToken<Result<List<SearchCommonNomalData>>>() {
                    }.getType();
                    re = (Result<?>) getResult(result, type);
                    break;
                case 1052:
                    type = new TypeToken<Result<CommonResult>>() {
                    }.getType();
                    re = (Result<?>) getResult(result, type);
                    break;
                // Event 1109 below parses into the same image-list type.
                case 1054:
                    type = new TypeToken<Result<List<ImageData>>>() {
                    }.getType();
                    re = (Result<?>) getResult(result, type);
                    break;
                case 1055: //获取图片设置的数量
                    type = new TypeToken<Result<SettingImgNum>>() {
                    }.getType();
                    re = (Result<?>) getResult(result, type);
                    break;
                case 1057:
                    type = new TypeToken<Result<List<ChooseAddressData>>>() {
                    }.getType();
                    re = (Result<?>) getResult(result, type);
                    break;
                case 1058:
                    type = new TypeToken<Result<List<EventFiltersNumData>>>() {
                    }.getType();
                    re = (Result<?>) getResult(result, type);
                    break;
                case 1059: //获取搜索列表
                    type = new TypeToken<Result<SearchTimeLineResultData>>() {
                    }.getType();
                    re = (Result<?>) getResult(result, type);
                    break;
                case 1060:
                    type = new TypeToken<Result<SearchTimeLineAddressData>>() {
                    }.getType();
                    re = (Result<?>) getResult(result, type);
                    break;
                case 1061:
                    type = new TypeToken<Result<SearchTimeLineCommentCheckMoreResultData>>() {
                    }.getType();
                    re = (Result<?>) getResult(result, type);
                    break;
                // Event 1088 is also stored below, after old lead data has been deleted.
                case 1062:
                case 1088:
                    type = new TypeToken<Result<List<TimeLineData>>>() {
                    }.getType();
                    re = (Result<?>) getResult(result, type);
                    break;
                // Same message-list type as event 1032.
                case 1064:
                    type = new TypeToken<Result<List<MessageArrayData>>>() {
                    }.getType();
                    re = (Result<?>) getResult(result, type);
                    break;
                case 1065:
                    type = new TypeToken<Result<List<CommonData>>>() {
                    }.getType();
                    re = (Result<?>) getResult(result, type);
                    break;
                case 1067:
                    type = new TypeToken<Result<ChooseSharePicResultData>>() {
                    }.getType();
                    re = (Result<?>) getResult(result, type);
                    break;
                case 1069:
                    type = new TypeToken<Result<InviteData>>() {
                    }.getType();
                    re = (Result<?>) getResult(result, type);
                    break;

                case 1070:
                    type = new TypeToken<Result<OwnerHeadData>>() {
                    }.getType();
                    re = (Result<?>) getResult(result, type);
                    break;
                case 1073:
                    type = new TypeToken<Result<TokenData>>() {
                    }.getType();
                    re = (Result<?>) getResult(result, type);
                    break;
                case 1075:
                    type = new TypeToken<Result<LeadHeadData>>() {
                    }.getType();
                    re = (Result<?>) getResult(result, type);
                    break;
                // The response body is never parsed for this event; the code is set to 200
                // directly, and the raw text is stored in the second switch when isSu() accepts
                // that code.
                case 1076:
                    re.setCode(200);
                    break;
                case 1077:
                case 1083:
                    type = new TypeToken<Result<List<BriefData>>>() {
                    }.getType();
                    re = (Result<?>) getResult(result, type);
                    break;
                // The parsed result for both events is handed whole to the chat-user helper in the
                // second switch.
                case 1080: //获取好友个人信息
                case 1087:
                    type = new TypeToken<Result<OtherUserData>>() {
                    }.getType();
                    re = (Result<?>) getResult(result, type);
                    break;
                case 1084:
                    type = new TypeToken<Result<ExpertResultData>>() {
                    }.getType();
                    re = (Result<?>) getResult(result, type);
                    break;
                case 1094:
                    type = new TypeToken<Result<List<LatelyPhotoRealm>>>() {
                    }.getType();
                    re = (Result<?>) getResult(result, type);
                    break;
                case 1096:
                    type = new TypeToken<Result<List<LeadIcon>>>() {
                    }.getType();
                    re = (Result<?>) getResult(result, type);
                    break;
                case 1097:  //获取话题列表
                    type = new TypeToken<Result<TopicListResultData>>() {
                    }.getType();
                    re = (Result<?>) getResult(result, type);
                    break;
                // Events 1098 and 1099 both return a list of story entries.
                case 1098:
                case 1099:
                    type = new TypeToken<Result<List<StoryData>>>() {
                    }.getType();
                    re = (Result<?>) getResult(result, type);
                    break;
                case 1103:
                    type = new TypeToken<Result<List<CommonBanner>>>() {
                    }.getType();
                    re = (Result<?>) getResult(result, type);
                    break;
                case 1104:  //获取天气
                    type = new TypeToken<Result<WeatherData>>() {
                    }.getType();
                    re = (Result<?>) getResult(result, type);
                    break;
                case 1105:
                    type = new TypeToken<Result<List<LeadModel>>>() {
                    }.getType();
                    re = (Result<?>) getResult(result, type);
                    break;
                case 1106:
                    type = new TypeToken<Result<LeadModel>>() {
                    }.getType();
                    re = (Result<?>) getResult(result, type);
                    break;
                case 1109:
                    type = new TypeToken<Result<List<ImageData>>>() {
                    }.getType();
                    re = (Result<?>) getResult(result, type);
                    break;
                case 1110:
                    type = new TypeToken<Result<AchievementResult>>() {
                    }.getType();
                    re = (Result<?>) getResult(result, type);
                    break;

                // Events 1111 and 1117 both return a list of topics.
                case 1111:
                case 1117:
                    type = new TypeToken<Result<List<TopicData>>>() {
                    }.getType();
                    re = (Result<?>) getResult(result, type);
                    break;
                // Event 1118 below returns the same topic-comment structure.
                case 1112:
                    type = new TypeToken<Result<TopicCommentResultData>>() {
                    }.getType();
                    re = (Result<?>) getResult(result, type);
                    break;

                case 1113:
                case 1114:
                    type = new TypeToken<Result<String>>() {
                    }.getType();
                    re = (Result<?>) getResult(result, type);
                    break;
                case 1118:
                    type = new TypeToken<Result<TopicCommentResultData>>() {
                    }.getType();
                    re = (Result<?>) getResult(result, type);
                    break;
                case 1120:
                    type = new TypeToken<Result<OtherTimelineData>>() {
                    }.getType();
                    re = (Result<?>) getResult(result, type);
                    break;
            }
        } catch (Exception e) {
            // A parse failure logs the exception message with the whole raw response appended, and
            // then falls through to the storage step with re unchanged.
            Log.e("\u89e3\u6790\u9519\u8bef", e.getMessage() + result);
        }

        // Realm.getDefaultInstance hands out an instance that must be closed on the same thread.
        // The isClosed checks further down cover both the normal path and the error path.
        Realm realm = Realm.getDefaultInstance();
        try {
            // Storage runs only after parsing has finished, and every branch is gated on
            // re.isSu(), so a failed or unparsed response writes nothing.
            switch (httpEvent) {
                case 1002:
                case 1082: {
                    if (re.isSu()) {
                        TimeLineRealmHelper realmHelper = new TimeLineRealmHelper(realm);
                        // Measured before the insert, so it reflects the store as it was before
                        // this response. Example: the store is empty and a 1002 response arrives
                        // with rows; the rows are inserted, then re is replaced by a Result built
                        // from a Realm query with code 200. The caller then gets the stored list
                        // instead of the parsed one. Event 1082 keeps its parsed result.
                        boolean wasEmpty = realmHelper.getAllTimeLineCount() == 0 ? true : false;
                        // Inserts from the raw JSON text, not from the parsed list in re.
                        realmHelper.addTimeLineDataRealmFromJson(result);
                        if (httpEvent == 1002 && wasEmpty) {
                            Result<List<TimeLineData>> datas = new Result<>();
                            datas.setCode(HttpURLConnection.HTTP_OK);
                            List<TimeLineData> timeLineData = realmHelper.queryAllTimeLineDataRealm(null, false);
                            datas.setResult(timeLineData);
                            re = datas;
                        }
                        // This helper is closed only inside the success branch; on failure none is
                        // created.
                        realmHelper.close();
                    }
                    break;
                }
                case 1006: {
                    if (re.isSu()) {
                        // This helper receives the parsed Result rather than the raw text.
                        new TimeLineRealmHelper(realm).addDetailTimeLineDataRealmFromBaseResult(re);
                    }
                    break;
                }
                // After an event is deleted, edited or left, the locally stored lead data is
                // cleared.
                case 1008:
                case 1022:
                case 1035:
                    if (re.isSu()) {
                        TimeLineRealmHelper realmHelper = new TimeLineRealmHelper(realm);
                        realmHelper.deleteLead();
                        realmHelper.close();
                    }
                    break;
                // Login, authorize and token-login responses store the user record from the raw
                // text.
                case 1016:
                case 1017:
                case 1030: {
                    if (re.isSu()) {
                        LoginHelper loginHelper = new LoginHelper(realm);
                        loginHelper.addUserDataFromJson(result);
                    }
                    break;
                }

                case 1023: {
                    if (re.isSu()) {
                        CommonRealmHelper mCommonHelper = new CommonRealmHelper(application, realm);
                        // Needs application.getUserRealm() to be non-null; a null user would throw
                        // here, and the catch below logs that. Contacts are stored before
                        // addUserInfo is called.
                        mCommonHelper.addCommonDataFromJson(result, application.getUserRealm().getUid());
                        RongUserRealmHelper helper = new RongUserRealmHelper(application);
                        helper.addUserInfo();
                    }

                    break;
                }
                case 1039: {
                    if (re.isSu()) {
                        new TimeLineRealmHelper(realm).addOwnerTimeLineDataRealmFromJson(result);
                    }
                    break;
                }
                case 1050: {
                    if (re.isSu()) {
                        // This unchecked cast depends on case 1050 in the first switch parsing
                        // into an ArrayMap. If "fid" or "remark" is missing, null is passed to
                        // updateNickName.
                        ArrayMap<String, String> map = (ArrayMap<String, String>) re.getRe();
                        RongUserRealmHelper helper = new RongUserRealmHelper(application);
                        helper.updateNickName(map.get("fid"), map.get("remark"));
                    }
                    break;
                }
                case 1076: {
                    if (re.isSu()) {
                        new TimeLineRealmHelper(realm).addTimeLineDataCacheRealmFromJson(result);
                    }
                    break;
                }
                case 1080:
                case 1087: {
                    if (re.isSu()) {
                        RongUserRealmHelper helper = new RongUserRealmHelper(application);
                        // The whole parsed Result is passed on, so the helper depends on the
                        // OtherUserData type chosen above for 1080 and 1087.
                        helper.updateUserInfo(re);

                    }
                    break;
                }
                case 1088: {
                    if (re.isSu()) {
                        TimeLineRealmHelper realmHelper = new TimeLineRealmHelper(realm);
                        // Old lead entries are removed before the new timeline rows are inserted,
                        // so the store holds only this response's lead timeline.
                        realmHelper.deleteLeadData();
                        realmHelper.addTimeLineDataRealmFromJson(result);
                        realmHelper.close();
                    }
                    break;
                }
                case 1091: {
                    if (re.isSu()) {
                        CommonRealmHelper mCommonHelper = new CommonRealmHelper(application, realm);
                        // Event 1091 is parsed as a plain string, yet its raw text is stored here
                        // as contact data.
                        mCommonHelper.addCommonDataList(result);
                        RongUserRealmHelper helper = new RongUserRealmHelper(application);
                        helper.addUserInfo();
                    }
                    break;
                }

            }
        } catch (Exception e) {
            // Storage errors are logged with the raw response, and the Realm is closed here if it
            // is still open. re is still returned afterwards.
            Log.e("eeeeee", e.getMessage() + result);
            if (!realm.isClosed()) {
                realm.close();
            }
        }
        // Guarded by isClosed, so the close in the catch block and this one never close the same
        // instance twice.
        if (!realm.isClosed()) {
            realm.close();
        }
        // Usually the parsed object; for a 1002 response that landed in an empty store, it is the
        // list re-read from Realm instead.
        return re;
    }

    /**
     * Returns a ready Result from Realm when local data can answer the request, or null otherwise.
     * As a side effect it may add an "occur" key to the caller's params map.
     */
    @Override
    public BaseResult<?> isHaveLocalCache(int httpEvent, ArrayMap<String, String> params) {
        BaseResult<?> baseResult = null;
        switch (httpEvent) {
            case 1082: {
                Result<List<TimeLineData>> datas = new Result<>();
                datas.setCode(HttpURLConnection.HTTP_OK);
                // This helper is built without a Realm argument, unlike the helpers in
                // ParseObject.
                TimeLineRealmHelper timeLineRealmHelper = new TimeLineRealmHelper();
                List<TimeLineData> timeLineData = timeLineRealmHelper.queryFetureTimeLineDataRealm();
                timeLineRealmHelper.close();
                // Integer.valueOf is used on this value, so a non-numeric page throws
                // NumberFormatException to the caller.
                String page = params.get("page");
                // An empty cached list leaves params untouched and keeps the null result.
                if (timeLineData.size() != 0) {
                    // A request with no page value, or with page 1, is answered with the cached
                    // list as its first page.
                    if (page == null) {
                        datas.setResult(timeLineData);
                        baseResult = datas;
                    } else if (Integer.valueOf(page) == 1) {
                        datas.setResult(timeLineData);
                        baseResult = datas;
                    } else {
                        // For a later page nothing is returned; instead the last cached item's
                        // occur value goes into params as an anchor. Example: page "3" with 20
                        // cached items puts item 20's occur into params and returns null.
                        params.put("occur", timeLineData.get(timeLineData.size() - 1).getOccur());
                    }
                }
                break;
            }
            case 1002: {
                Result<List<TimeLineData>> datas = new Result<>();
                datas.setCode(HttpURLConnection.HTTP_OK);
                // Only unfiltered, unordered timeline requests use the cache; with either key
                // present the method returns null.
                if (params.get("filter") == null && params.get("order") == null) {
                    TimeLineRealmHelper realmHelper = new TimeLineRealmHelper();
                    // The count is checked before the query, and the helper is closed on both
                    // branches.
                    if (realmHelper.getAllTimeLineCount() != 0) {
                        List<TimeLineData> timeLineData = realmHelper.queryAllTimeLineDataRealm(null, true);
                        realmHelper.close();
                        String page = params.get("page");
                        if (timeLineData.size() != 0) {
                            if (page == null) {
                                datas.setResult(timeLineData);
                                baseResult = datas;
                            } else if (Integer.valueOf(page) == 1) {
                                datas.setResult(timeLineData);
                                baseResult = datas;
                            } else {
                                params.put("occur", timeLineData.get(timeLineData.size() - 1).getOccur());
                            }
                        }
                    } else {
                        realmHelper.close();
                    }
                }
                break;
            }
            case 1030: { //获取用户信息
                Result<UserRealm> datas = new Result<>();
                LoginHelper loginHelper = new LoginHelper();
                UserRealm realm = loginHelper.queryUserDataById(HttpUtil.getInstance().getUid());
                if (realm != null) {
                    datas.setCode(HttpURLConnection.HTTP_OK);
                    datas.setResult(realm);
                }
                break;
            }
        }
        return baseResult;
    }

    /**
     * Appends the path for httpEvent to BASE_URL. Example: event 1016 gives BASE_URL followed by
     * "login/login". An event with no case here returns BASE_URL alone, with no path.
     */
    @Override
    public String getHttpUrl(int httpEvent) {

        // Starting from BASE_URL means every endpoint below sits under the same appapi root,
        // including the two log events.
        StringBuilder url = new StringBuilder(BASE_URL);

        switch (httpEvent) {
            case 1001:
                //获取国际列表
                url.append("common/getcityandnation");
                break;
            case 1002:
                //获取活动列表
                url.append("timeline/gettimelineevents");
                break;
            case 1003:
                //获取token
                url.append("common/gettoken");
                break;
            case 1004:
                url.append("timeline/addphotos");
                break;
            case 1005:
                url.append("timeline/photoevent");
                break;
            case 1006:
                url.append("timeline/geteventdetail");
                break;
            case 1007:
                url.append("my/deleteattach");
                break;
            case 1008:
                url.append("timeline/delevent");
                break;
            case 1009:
                url.append("event/getcomments");
                break;
            case 1010:
                url.append("event/addcomment");
                break;
            case 1011:
                url.append("event/replycomment");
                break;
            case 1012:
                url.append("event/deletecomment");
                break;
            case 1013:
                url.append("common/getverifycode");
                break;
            case 1014:
                url.append("common/verifyCode");
                break;
            case 1015:
                url.append("login/register");
                break;
            case 1016:
                url.append("login/login");
                break;
            case 1017:
                url.append("login/authorize");
                break;
            case 1018:
                url.append("user/edituser");
                break;
            case 1019:
                url.append("user/editheadandbg");
                break;
            case 1020: //获取回忆作者列表
                url.append("event/geteventowners");
                break;
            case 1021:  //自身作者删除某作者
                url.append("my/deleteowner");
                break;
            case 1022:
                url.append("event/edittitletimeaddr"); //修改回忆详情
                break;
            case 1023:  //请求手机通讯录
                url.append("my/getcontacts");
                break;
            case 1024:
                url.append("my/feed_back");
                break;
            case 1025: //登出
                url.append("login/loginout");
                break;
            case 1026: //忘记密码点击发送
                url.append("common/forgetpassword");
                break;
            case 1027: //重设密码
                url.append("my/editpassword");
                break;
            case 1028:
                url.append("my/unbind");
                break;
            case 1029:
                url.append("my/bind");
                break;
            case 1030:
                // This is the request that isHaveLocalCache checks against a stored user record.
                url.append("login/tokenlogin");
                break;
            case 1031: //邀请好友
                url.append("my/invitefriend");
                break;

            case 1032: //获取最新消息列表
                url.append("notice/new_notices");
                break;
            case 1033:  //版本更新
                url.append("common/getversion");
                break;
            case 1035:  //离开回忆
                url.append("my/ownerquit");
                break;

            case 1036: //添加创作者
                url.append("event/inviteowner");
                break;
            case 1037:
                url.append("event/share");
                break;
            case 1038:
                url.append("timeline/addeventphotostatus");
                break;
            case 1039:
                url.append("timeline/getsametimeevents");
                break;
            case 1040:
                url.append("my/getmyaddrs");
                break;
            case 1041:
                url.append("common/getmyuploadfiles");
                break;
            case 1042: //得到图片exif
                url.append("my/imageexif");
                break;
            case 1043:
                url.append("timeline/geteventinvite");
                break;
            case 1044:
                url.append("my/recommendimage");
                break;
            case 1045: // 获取服务器图片
                url.append("timeline/getimages");
                break;
            case 1046: // 旋转图片
                url.append("timeline/roatephoto");
                break;
            case 1047:
                url.append("my/deleteimages");
                break;
            case 1048:
                url.append("timeline/ignorephoto");
                break;
            case 1049: //不推荐某图片内容
                url.append("my/unrecommendimage");
                break;
            case 1050: //备注好友信息
                url.append("my/remarkcontact");
                break;
            case 1051:
                url.append("my/contactsearchlist");
                break;
            case 1052:
                url.append("my/searchcontact");
                break;
            case 1053:
                url.append("timeline/sameevent");
                break;
            case 1054:
                url.append("my/getmyfiles");
                break;
            case 1055:
                url.append("my/getmyfilenum");
                break;
            case 1056:
                url.append("my/deletelocalfile");
                break;
            case 1057:
                url.append("my/eventsearchlist");
                break;
            case 1058:
                url.append("my/getEventFiltersNum");
                break;
            case 1059:
                url.append("my/getEventSearchListAll");
                break;
            case 1060:
                url.append("my/searchMyAddrs");
                break;
            case 1061:
                url.append("my/searchTimeLine");
                break;
            case 1062:
                url.append("my/getAddrsTimeLine");
                break;
            case 1063:
                url.append("user/set_user_device_info");
                break;
            case 1064: //获取通知列表信息
                url.append("notice/notice");
                break;

            case 1065:
                url.append("event/getownerlist");
                break;
            case 1066:
                url.append("event/addowners");
                break;
            case 1067:
                url.append("event/geteventimage");
                break;
            case 1068:
                url.append("event/sortimage");
                break;
            case 1069:
                url.append("timeline/knowevent");
                break;
            case 1070:
                url.append("my/getsameeventuserinfo");
                break;
            case 1071:
                url.append("timeline/finishPhotoUpload");
                break;
            case 1072: //设置暂停状态
                url.append("common/puasePhoto");
                break;
            case 1073:
                url.append("common/getusertoken");
                break;
            case 1074:
                url.append("timeline/againevent");
                break;
            case 1075:
                url.append("lead/leadinfo");
                break;
            case 1076:
                // Its response is the one that ParseObject stores without parsing it.
                url.append("cache/checkCacheTimeLineAndFeture");
                break;
            case 1077: //获取个人介绍详情
                url.append("user/getIntroduction");
                break;
            case 1078: //编辑个人介绍
                url.append("user/editIntroduction");
                break;
            case 1079:
                url.append("user/editsafepsw");
                break;
            case 1080: //获取好友信息
                url.append("my/getfriendinfo");
                break;
            case 1081:
                url.append("user/exchangeuserinfo");
                break;
            case 1082:
                // This is the timeline request whose first page, or its paging anchor, can come
                // from the local store.
                url.append("timeline/getfeturetimelineevents");
                break;
            case 1083: //获取简介列表
                url.append("my/getIntroduction");
                break;
            case 1084: //搜索简介列表
                url.append("my/searchIntroduction");
                break;
            case 1085:
                url.append("user/enterchangeuserinfo");
                break;
            case 1086:
                url.append("my/changestatus");
                break;
            case 1087:  //获取好友头像以及名称信息 根据tagretid
                url.append("my/getfriendinfofromtagretid");
                break;
            case 1088:
                url.append("lead/timelinelead");
                break;
            case 1089:
                url.append("user/editlocation");
                break;
            case 1090:  //向创作者发送聊天信息
                url.append("my/sendchat");
                break;
            case 1091:
                url.append("my/addUserInfo");
                break;
            case 1092:  //提交错误日志
                url.append("common/sumbitError");
                break;
            case 1093:
                url.append("login/refreshRongToken");
                break;
            case 1094:
                url.append("user/editphoto");
                break;
            case 1095:
                url.append("my/addFeekbackPhotosStatus");
                break;
            case 1096:
                url.append("lead/leadModels");
                break;
            case 1097:  // 获取话题列表
                url.append("topic/getTopics");
                break;
            case 1098:
                url.append("lead/getHolidayNotices");
                break;
            case 1099:
                url.append("lead/getHolidayNoticeDetail");
                break;
            case 1100:
                url.append("lead/editSingleHolidayNotice");
                break;
            case 1101:
                url.append("lead/editHolidayNotices");
                break;
            case 1102:
                url.append("timeline/getTopicEvent");
                break;
            case 1103:
                url.append("timeline/getSameDayEvent");
                break;
            case 1104:
                url.append("common/getWeather");
                break;
            case 1105:
                url.append("lead/leadModelInfos");
                break;
            case 1106:
                url.append("lead/leadModelInfo");
                break;
            case 1107:
                url.append("lead/addOrUpdateModel");
                break;
            case 1108:  // 删除某一模块
                url.append("lead/delModel");
                break;
            case 1109:
                url.append("common/getMyAllFile");
                break;
            case 1110:
                url.append("user/getUserSpace");
                break;
            case 1111:
                url.append("topic/getTopicEvents");
                break;
            case 1112:
                url.append("topic/addComment");
                break;
            case 1113:
                url.append("topic/delEvent");
                break;
            case 1114:  //添加话题
                url.append("topic/addTopicEvent");
                break;
            case 1115:  //添加图片
                url.append("topic/addPhotos");
                break;
            case 1116:
                url.append("topic/addeventphotostatus");
                break;
            case 1117:
                url.append("topic/getAllMyEvent");
                break;
            case 1118:
                url.append("topic/getComment");
                break;
            case 1119:
                url.append("timeline/getEventTimes");
                break;
            case 1120:
                url.append("timeline/getOtherTimeLine");
                break;
            // The two log events use codes above 10000, but they share the same base and the same
            // string parse as the others.
            case 10001:  //系统日志
                url.append("log/syslog");
                break;
            case 10002:  //功能日志
                url.append("log/funlog");
                break;
        }
        // A new string is built on each call, so the returned URL can be changed by the caller
        // without affecting later calls.
        return url.toString();
    }

}
