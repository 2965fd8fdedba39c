/*
 * Turns server JSON into typed results and supplies request URLs for the network layer, as a
 * ParseImpl subclass. parseObject maps each request code to a Gson TypeToken for the expected
 * Result payload and deserialises through the shared gson instance. getHttpUrl hands the base
 * address and the code to UrlTool. The static gson reads booleans sent as booleans, numbers or
 * strings and builds Realm lists through three list adapters, which parse their elements with the
 * smaller adapterGson; toStr writes objects with the same gson.
 */
package com.renterio.memory.httputil;

import androidx.collection.ArrayMap;

import com.calrinia.common.library.data.BaseResult;
import com.calrinia.common.library.data.Result;
import com.calrinia.common.library.datainterface.ParseImpl;
import com.calrinia.common.library.util.LogUtil;
import com.renterio.memory.data.AdData;
import com.renterio.memory.data.CheckTimeLine;
import com.renterio.memory.data.ChooseAddressData;
import com.renterio.memory.data.CityResult;
import com.renterio.memory.data.CommonResult;
import com.renterio.memory.data.ImageDetailData;
import com.renterio.memory.data.LeadData;
import com.renterio.memory.data.MemoryData;
import com.renterio.memory.data.NoticeData;
import com.renterio.memory.data.SearchHttpResult;
import com.renterio.memory.data.SearchResult;
import com.renterio.memory.data.SearchTimeLineData;
import com.renterio.memory.data.UpLoadData;
import com.renterio.memory.myrealm.CommentRealm;
import com.renterio.memory.myrealm.CommonDataRemal;
import com.renterio.memory.myrealm.ImageDataRealm;
import com.renterio.memory.myrealm.TimeRealm;
import com.renterio.memory.myrealm.UploadPhotoRealm;
import com.renterio.memory.myrealm.UserRealm;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import io.realm.RealmList;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.List;

/**
 * 数据解析类
 */
public class ParseUtil extends ParseImpl implements HttpUrl {

    //服务器地址
    public static final boolean IS_TEST = false;
    /**
     * The memory.server system property, when set, replaces the default host; a slash is appended
     * so UrlTool receives a base ending in one.
     */
    private static final String IP = System.getProperty("memory.server", "https://api.memoryapp.example") + "/";
    public static final String FEED_BACK_IP = "https://web.memoryapp.example/index/feed_back?type=";
    /**
     * Reads the same property as IP, so overriding memory.server moves both; inside this class
     * this String hides the int SHARE inherited from HttpUrl.
     */
    public static final String SHARE = System.getProperty("memory.server", "https://mobile.memoryapp.example") + "/index/shareUrl";

    /**
     * 根据请求标示码从UrlTool获取对应的URL
     *
     * @param urlFlag URL流程标识
     * @return URL
     */
    @Override
    public String getHttpUrl(int urlFlag) {
        // How the code is joined to the base is decided by UrlTool; this method only supplies IP.
        return UrlTool.getUrl(IP, urlFlag);
    }


    /**
     * 解析json字符串
     *
     * @param urlFlag 流程标识
     * @param str     json字符串
     * @return 解析后Object
     */
    @Override
    public BaseResult<?> parseObject(int urlFlag, String str) {
        // Starts as an empty Result so an unmapped code, such as LOADING_WEB_VIEW, or a parse that
        // throws still returns a non-null object.
        Result<?> baseResult = new Result<>();
        LogUtil.e("json", "parseObject: " + str);
        Type baseType;
        try {
            // Each case only picks the payload type; the anonymous TypeToken subclasses keep
            // generic arguments that Result.class alone could not carry, so Gson builds nested
            // lists with the right element classes.
            switch (urlFlag) {
                case DEL_COMMENT:
                case INVITE_OWNER:
                case DEL_OWNER:
                case ADD_OWNERS:
                case SYSLOG:
                case SEND_VERIFYCODE:
                case GET_UPLOAD_TOKEN:
                case REFRESH_RONG_TOKEN:
                case EDITDETAIL:
                case UNBIND:
                case FORGET_PSW:
                case DEL_SEARCHKEY:
                case EDIT_PASSWORD:
                case DELETE_ATTACH:
                case LOGIN_OUT:
                case DEL_EVENT:
                case RE_DEL_PHOTO:
                case CLEAR_DEL_PHOTO:
                case DEL_PHOTO_FROM_DISK:
                case ADD_EVENT:
                case ROTATE_PHOTO:
                case ERROR:
                case DELETE_FILE:
                case ADD_ORUPDATE_MODEL:
                case DEL_MODEL:
                    // Replies that need no structured data read their payload as a plain string;
                    // if the server sends an object or array there, Gson throws and the empty
                    // Result comes back.
                    baseType = new TypeToken<Result<String>>() {
                    }.getType();
                    baseResult = getResult(str, baseType);
                    break;
                case GET_APP_AD:
                    baseType = new TypeToken<Result<AdData>>() {
                    }.getType();
                    baseResult = getResult(str, baseType);
                    break;
                // Three photo-list codes share the ImageDataRealm element type, so that element
                // class must fit all three replies.
                case GETDELPHOTOS:
                case GET_ALL_PHOTO:
                case GET_LIKE_PHOTO:
                    baseType = new TypeToken<Result<List<ImageDataRealm>>>() {
                    }.getType();
                    baseResult = getResult(str, baseType);
                    break;
                case GET_MEMORY:
                    baseType = new TypeToken<Result<List<MemoryData>>>() {
                    }.getType();
                    baseResult = getResult(str, baseType);
                    break;
                case GET_PHOTO_INFO:
                    baseType = new TypeToken<Result<ImageDetailData>>() {
                    }.getType();
                    baseResult = getResult(str, baseType);
                    break;
                case NOTICE:
                case NOTICES:
                    baseType = new TypeToken<Result<List<NoticeData>>>() {
                    }.getType();
                    baseResult = getResult(str, baseType);
                    break;
                case ADD_PHOTOS:
                case PHOTO_STATUS:
                case EDIT_LIKE:
                case APP_INFO:
                case REMARK_CONTACT:
                case GET_USER_TOKEN:
                    // Read as a flat string-to-string map: numbers and booleans are kept as their
                    // text, while a nested object or array makes the parse throw.
                    baseType = new TypeToken<Result<ArrayMap<String, String>>>() {
                    }.getType();
                    baseResult = getResult(str, baseType);
                    break;
                case GET_CITY:
                    baseType = new TypeToken<Result<CityResult>>() {
                    }.getType();
                    baseResult = getResult(str, baseType);
                    break;
                case GET_CONTACTS:
                    baseType = new TypeToken<Result<CommonResult>>() {
                    }.getType();
                    baseResult = getResult(str, baseType);
                    break;
                // Every login-style reply yields a UserRealm; LocationDataTool stores six of these
                // eight codes through LoginHelper.
                case AUTHORIZE:
                case PERFECT_USER_INFO:
                case EDIT_USER:
                case REGISTER:
                case LOGIN:
                case TOKENLOGIN:
                case EDIT_LOCATION:
                case BIND:
                    baseType = new TypeToken<Result<UserRealm>>() {
                    }.getType();
                    baseResult = getResult(str, baseType);
                    break;
                case EVENT_OWNERS:
                    baseType = new TypeToken<Result<List<CommonDataRemal>>>() {
                    }.getType();
                    baseResult = getResult(str, baseType);
                    break;
                case GETADDRS:
                    baseType = new TypeToken<Result<List<ChooseAddressData>>>() {
                    }.getType();
                    baseResult = getResult(str, baseType);
                    break;
                case EVENT_DETAIL:
                    baseType = new TypeToken<Result<TimeRealm>>() {
                    }.getType();
                    baseResult = getResult(str, baseType);
                    break;
                case ADD_EVENT_COMMENT:
                    baseType = new TypeToken<Result<CommentRealm>>() {
                    }.getType();
                    baseResult = getResult(str, baseType);
                    break;
                case GET_SEARCH_LIST_ALL:
                    baseType = new TypeToken<Result<SearchHttpResult>>() {
                    }.getType();
                    baseResult = getResult(str, baseType);
                    break;
                // Three timeline codes share one element type; LocationDataTool writes the
                // GET_LEAD and EVENTS results into TimeLineManager.
                case OWNER_TIME_LINE:
                case GET_LEAD:
                case EVENTS:
                    baseType = new TypeToken<Result<List<TimeRealm>>>() {
                    }.getType();
                    baseResult = getResult(str, baseType);
                    break;
                case SEARCH_LIST:
                    baseType = new TypeToken<Result<List<String>>>() {
                    }.getType();
                    baseResult = getResult(str, baseType);
                    break;
                case SEARCH_MY_ADDRES:
                    baseType = new TypeToken<Result<SearchResult>>() {
                    }.getType();
                    baseResult = getResult(str, baseType);
                    break;
                case SEARCH_TIME_LINE:
                    baseType = new TypeToken<Result<SearchTimeLineData>>() {
                    }.getType();
                    baseResult = getResult(str, baseType);
                    break;
                case GET_MY_FILE:
                    baseType = new TypeToken<Result<List<UploadPhotoRealm>>>() {
                    }.getType();
                    baseResult = getResult(str, baseType);
                    break;
                case VERSION:
                    baseType = new TypeToken<Result<UpLoadData>>() {
                    }.getType();
                    baseResult = getResult(str, baseType);
                    break;
                case CHECK_TIME:
                    baseType = new TypeToken<Result<CheckTimeLine>>() {
                    }.getType();
                    baseResult = getResult(str, baseType);
                    break;

                // LEAD_MODEL_INFOS1 and LEAD_MODEL_INFOS2 are five-digit codes outside the
                // four-digit run yet parse exactly like LEAD_MODEL_INFOS.
                case LEAD_MODEL_INFOS:
                case LEAD_MODEL_INFOS1:
                case LEAD_MODEL_INFOS2:
                    baseType = new TypeToken<Result<List<LeadData>>>() {
                    }.getType();
                    baseResult = getResult(str, baseType);
                    break;
                case LEAD_MODEL_INFO:
                    baseType = new TypeToken<Result<LeadData>>() {
                    }.getType();
                    baseResult = getResult(str, baseType);
                    break;

            }
        } catch (Exception e) {
            // Parse errors are logged with the raw text and swallowed; since the failed assignment
            // never happened, the caller gets the empty Result created at the top.
            LogUtil.e("解析错误", e.getMessage() + str);
        }
        return baseResult;          //返回baseResult
    }

    /**
     * The unchecked generic return lets each case assign straight to Result<?>; a wrong TypeToken
     * surfaces only later, as a ClassCastException where the payload is used.
     */
    public <T> T getResult(String str, Type baseType) {
        return gson.fromJson(str, baseType);
    }

    /**
     * Package-private and backed by the same gson as parsing, so booleans come out as JSON true or
     * false and Realm lists go through the list adapters' write methods.
     */
    String toStr(Object object) {
        return gson.toJson(object);
    }

    /**
     * Registered for primitive and boxed booleans in both Gson instances, so the server may send a
     * flag as a JSON boolean, number or string.
     */
    private static final TypeAdapter<Boolean> booleanAsIntAdapter = new TypeAdapter<Boolean>() {
        @Override
        public void write(JsonWriter out, Boolean value) throws IOException {
            if (value == null) {
                out.nullValue();
            } else {
                // A non-null value is always written as a real JSON boolean, so a flag the server
                // sent as 1 is written back by toStr as true.
                out.value(value);
            }
        }

        @Override
        public Boolean read(JsonReader in) throws IOException {
            // Peeking picks the matching read call without consuming the token.
            JsonToken peek = in.peek();
            switch (peek) {
                case BOOLEAN:
                    return in.nextBoolean();
                case NULL:
                    in.nextNull();
                    return null;
                // Any non-zero integer counts as true: 1 gives true, 0 gives false, 2 gives true;
                // a fraction such as 1.5 makes nextInt throw NumberFormatException.
                case NUMBER:
                    return in.nextInt() != 0;
                case STRING:
                    // Boolean.parseBoolean accepts only "true" in any letter case, so the strings
                    // "1" or "yes" read as false.
                    return Boolean.parseBoolean(in.nextString());
                default:
                    // Objects and arrays end here; the failure propagates out of gson.fromJson and
                    // parseObject's catch returns the empty Result.
                    throw new IllegalStateException("Expected BOOLEAN or NUMBER but was " + peek);
            }
        }
    };

    /**
     * Carries only the boolean adapter and parses single list elements, so a RealmList nested
     * inside an element gets Gson's default collection handling, not the custom list adapters.
     */
    private static final Gson adapterGson = new GsonBuilder()
            .registerTypeAdapter(boolean.class, booleanAsIntAdapter)
            .registerTypeAdapter(Boolean.class, booleanAsIntAdapter)
            .create();

    /**
     * The three list adapters must stay declared above gson: static fields initialise in source
     * order, so moving them below it would hand null adapters to GsonBuilder during class loading.
     */
    private static final TypeAdapter<RealmList<ImageDataRealm>> imageListAdapter = new TypeAdapter<RealmList<ImageDataRealm>>() {

        @Override
        public void write(JsonWriter out, RealmList<ImageDataRealm> value) throws IOException {
            if (value == null) {
                out.nullValue();
            } else {
                out.beginArray();
                // The size is read once; each element is written with adapterGson's adapter for
                // the element class, inside one JSON array.
                for (int i = 0, length = value.size(); i < length; i++) {
                    ImageDataRealm v = value.get(i);
                    adapterGson.getAdapter(ImageDataRealm.class).write(out, v);
                }
                out.endArray();
            }
        }

        @Override
        public RealmList<ImageDataRealm> read(JsonReader in) throws IOException {
            // A JSON null yields a null list rather than an empty one, while an empty array yields
            // an empty RealmList.
            if (in.peek() == JsonToken.NULL) {
                in.nextNull();
                return null;
            }
            // The no-argument RealmList constructor makes an unmanaged list of plain objects, not
            // bound to any Realm.
            RealmList<ImageDataRealm> list = new RealmList<>();
            in.beginArray();
            while (in.hasNext()) {
                // fromJson on a reader consumes exactly one element value and leaves the reader at
                // the next one, so the loop ends at the closing bracket.
                ImageDataRealm instance = adapterGson.fromJson(in, ImageDataRealm.class);
                list.add(instance);
            }
            in.endArray();
            return list;
        }
    };

    /**
     * Same read and write shape as imageListAdapter, for CommonDataRemal elements.
     */
    private static final TypeAdapter<RealmList<CommonDataRemal>> commonListAdapter = new TypeAdapter<RealmList<CommonDataRemal>>() {

        @Override
        public void write(JsonWriter out, RealmList<CommonDataRemal> value) throws IOException {
            if (value == null) {
                out.nullValue();
            } else {
                out.beginArray();
                for (int i = 0, length = value.size(); i < length; i++) {
                    CommonDataRemal v = value.get(i);
                    adapterGson.getAdapter(CommonDataRemal.class).write(out, v);
                }
                out.endArray();
            }
        }

        @Override
        public RealmList<CommonDataRemal> read(JsonReader in) throws IOException {
            if (in.peek() == JsonToken.NULL) {
                in.nextNull();
                return null;
            }
            RealmList<CommonDataRemal> list = new RealmList<>();
            in.beginArray();
            while (in.hasNext()) {
                CommonDataRemal instance = adapterGson.fromJson(in, CommonDataRemal.class);
                list.add(instance);
            }
            in.endArray();
            return list;
        }
    };

    /**
     * Unlike the other two, each element is read through the element adapter directly and passed
     * through initReplays before it joins the list.
     */
    private static final TypeAdapter<RealmList<CommentRealm>> commentListAdapter = new TypeAdapter<RealmList<CommentRealm>>() {

        @Override
        public void write(JsonWriter out, RealmList<CommentRealm> value) throws IOException {
            if (value == null) {
                out.nullValue();
            } else {
                out.beginArray();
                for (int i = 0, length = value.size(); i < length; i++) {
                    CommentRealm v = value.get(i);
                    adapterGson.getAdapter(CommentRealm.class).write(out, v);
                }
                out.endArray();
            }
        }

        @Override
        public RealmList<CommentRealm> read(JsonReader in) throws IOException {
            if (in.peek() == JsonToken.NULL) {
                in.nextNull();
                return null;
            }
            RealmList<CommentRealm> list = new RealmList<>();
            in.beginArray();
            while (in.hasNext()) {
                CommentRealm instance = adapterGson.getAdapter(CommentRealm.class).read(in);
                // Runs for every parsed comment, in any payload whose RealmList<CommentRealm>
                // field gson reads.
                instance.initReplays();
                list.add(instance);
            }
            in.endArray();
            return list;
        }
    };

    //注册布尔值及realm列表的自定义解析
    private static final Gson gson = new GsonBuilder()
            .registerTypeAdapter(boolean.class, booleanAsIntAdapter)
            .registerTypeAdapter(Boolean.class, booleanAsIntAdapter)
            .registerTypeAdapter(new TypeToken<RealmList<ImageDataRealm>>() {
            }.getType(), imageListAdapter)
            .registerTypeAdapter(new TypeToken<RealmList<CommentRealm>>() {
            }.getType(), commentListAdapter)
            .registerTypeAdapter(new TypeToken<RealmList<CommonDataRemal>>() {
            }.getType(), commonListAdapter)
            .create();
}
