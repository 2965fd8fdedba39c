/*
 * Builds the string key/value maps that callers pass on as request parameters, one static method
 * per request shape. Each method creates a fresh androidx ArrayMap, puts its arguments under fixed
 * keys and returns it, so calls share no state and can be made in any order. Numbers and booleans
 * become text by string concatenation, while lists and maps become one JSON string through a new
 * Gson instance made inside the call. Optional values are left out when null, and some methods
 * also drop empty strings; every other argument is put even when it is null. Many methods are
 * overloads told apart only by their parameter lists.
 */
package com.renterio.memory.util;

import androidx.collection.ArrayMap;

import com.renterio.memory.data.CheckTimeLineCacheData;
import com.renterio.memory.data.PhotoData;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * Every member is static and the class has no fields, so nothing carries over from one call to the
 * next. Because ArrayMap keys are unique, putting the same key twice would keep only the last
 * value.
 */
public class CreateArrayMap {
    /**
     * Puts the three arguments under "tleid", "attid" and "roate" without any null check, so a
     * null argument is stored as a null value instead of being skipped.
     */
    public static ArrayMap<String,String> roatePhoto(String tleid, String attid, String roate) {
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("tleid", tleid);
        params.put("attid", attid);
        params.put("roate", roate);
        return params;
    }
    /**
     * The nine location, time and text arguments are always put, even when they are null.
     * "default" is always the literal "0". Only friend and tpid are optional, and they are dropped
     * only when null, so an empty string is still sent. For example, friend = null and tpid = "5"
     * gives eleven keys: the nine values, "default", and "tpid" = "5".
     */
    public static ArrayMap<String,String> initSumbit(String timeformat,String occur, String city,String location, String content,String lat, String lng,String tlid, String title,String friend,String tpid) {
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("timeformat", timeformat);
        params.put("occur", occur);
        params.put("location", location);
        params.put("city", city);
        params.put("content", content);
        params.put("lat", lat);
        params.put("lng", lng);
        params.put("tlid", tlid);
        params.put("title", title);
        params.put("default", "0");
        if(friend!=null){
            params.put("friend",friend);
        }
        if(tpid!=null){
            params.put("tpid",tpid);
        }
        return params;
    }
    /**
     * order and filter are dropped when they are null or empty, so "" behaves like no value. The
     * two ints become decimal text: page 2 with pagesize 20 gives "page" = "2" and "pagesize" =
     * "20", plus "order" only if one was given.
     */
    public static ArrayMap<String,String> initTimeline(int page, int pagesize, String filter, String order) {
        ArrayMap<String, String> params = new ArrayMap<>();
        if(order!=null&&!order.equals("")){
        params.put("order", order);
        }
        if(filter!=null&&!filter.equals("")){
            params.put("filter",filter);
        }
        params.put("page", page+"");
        params.put("pagesize", pagesize+"");
        return params;
    }
    /**
     * Gson turns the list into a JSON array string in list order. For example, ["a","b"] becomes
     * the text ["a","b"] under "uids", and an empty list becomes "[]".
     */
    public static ArrayMap<String,String> addcomment(List<String> friends, String tleid) {
        ArrayMap<String, String> params = new ArrayMap<>();

        Gson gson = new Gson();
        String json = gson.toJson(friends);
        params.put("uids", json);
        params.put("tleid", tleid);
        return params;
    }
    public static ArrayMap<String,String> addTopicEvent(String uname,String year,String content,String tpid) {
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("uname",uname);
        params.put("year",year);
        params.put("content",content);
        params.put("tpid",tpid);
        return params;
    }
    public static ArrayMap<String,String> getListByLid(String lid) {
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("lid", lid);
        return params;
    }
    /**
     * page and pageSize are already strings and are put unchanged; the camel-case argument goes
     * under the lower-case key "pagesize".
     */
    public static ArrayMap<String,String> getListById(String id,String page,String pageSize) {
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("id",id);
        params.put("page",page);
        params.put("pagesize",pageSize);
        return params;
    }
    /**
     * content, time, other and lid are always put. "id" is added only when id is non-null, so a
     * null id produces a four-key map.
     */
    public static ArrayMap<String,String> editLeadModelInfo(String content,String time,String other, String id,String lid) {
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("content", content);
        params.put("time", time);
        params.put("other", other);
        if(id!=null){
            params.put("id", id);
        }
        params.put("lid", lid);
        return params;
    }
    /**
     * The ids keep their list order in the JSON array under "attids", so the position of each id
     * in the list is the order carried by the request.
     */
    public static ArrayMap<String,String> sortimage(List<String> ids, String tleid, String url) {
        ArrayMap<String, String> params = new ArrayMap<>();
        Gson gson = new Gson();
        String json = gson.toJson(ids);
        params.put("attids", json);
        params.put("tleid", tleid);
        params.put("url", url);
        return params;
    }
    /**
     * imgs must not be null, because size() is called on it before anything else.
     */
    public static ArrayMap<String,String> addPhotoToServer(List<PhotoData> imgs, String tleid) {
        List<ArrayMap<String, String>> list = new ArrayList<>();
        for (int i = 0; i < imgs.size(); i++) {
            // Each photo gets its own small map: "name" from getImgName(), "type" as "10" for a
            // video and "1" otherwise, and "duration" as getDistance() divided by 1000 and turned
            // into text. For an integral value of 4500 that division gives "4".
            ArrayMap<String, String> childMap = new ArrayMap<>();
            childMap.put("name", imgs.get(i).getImgName());
            childMap.put("type", (imgs.get(i).isVideo() ? 10 : 1) + "");
            childMap.put("duration",  imgs.get(i).getDistance()/1000+"");
            list.add(childMap);
        }
        ArrayMap<String, String> params = new ArrayMap<>();
        Gson json = new Gson();
        // Gson writes the list of small maps as a JSON array of objects with string values, so one
        // photo yields a one-element array under "name". An empty imgs list gives "[]".
        params.put("name", json.toJson(list));
        params.put("tleid", tleid);
        return params;
    }
    /**
     * Wraps the single filename in a one-element list, so "name" has the same JSON array shape as
     * in the List overload. For example, "a.jpg" becomes ["a.jpg"].
     */
    public static ArrayMap<String,String> initUploadTokenFromString(String filename) {
        ArrayMap<String, String> params = new ArrayMap<>();
        List<String> imgList = new ArrayList<>();
        imgList.add(filename);
        Gson json = new Gson();
        params.put("name", json.toJson(imgList));
        return params;
    }
    /**
     * The list is written as a JSON array in list order; its elements are not checked for null or
     * duplicates.
     */
    public static ArrayMap<String,String> initUploadTokenFromString(List<String> imgs) {
        ArrayMap<String, String> params = new ArrayMap<>();
        Gson json = new Gson();
        params.put("name", json.toJson(imgs));
        return params;
    }
    /**
     * All nine arguments are put unconditionally, including nulls. The time and place keys are the
     * same ones initSumbit and collectPhoto use.
     */
    public static ArrayMap<String,String> knowevent(String tlid, String friendname, String timeformat, String occur, String city, String location, String lat, String lng, String title) {
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("tlid", tlid);
        params.put("friendname", friendname);
        params.put("timeformat", timeformat);
        params.put("occur", occur);
        params.put("city", city);
        params.put("location", location);
        params.put("lat", lat);
        params.put("lng", lng);
        params.put("title", title);

        return params;
    }
    /**
     * isVideo is coded the same way as addPhotoToServer's "type": "10" for a video and "1"
     * otherwise, here stored under "attachType". size and hash are put as given.
     */
    public static ArrayMap<String,String> initAddEventPhotoStatus(String key, String roate, String hash,boolean isVideo,String size) {
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("roate", roate);
        params.put("key", key);
        params.put("hash", hash);
        params.put("size", size);
        params.put("attachType", (isVideo ? 10 : 1) + "");
        return params;
    }
    /**
     * Only the key and the roate value are sent. Unlike initAddEventPhotoStatus there is no hash,
     * size or attachType.
     */
    public static ArrayMap<String,String> initAddTopicEventPhotoStatus(String key, String roate) {
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("roate", roate);
        params.put("key", key);
        return params;
    }
    public static ArrayMap<String,String> initTimeLineDetail(String tleid) {
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("tleid", tleid);
        return params;
    }
    public static ArrayMap<String,String> initChooseSharePicData(String tleid, String url) {
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("tleid", tleid);
        params.put("url", url);
        return params;
    }
    /**
     * attid is optional. When it is null the map holds just "tleid"; otherwise it holds both keys.
     */
    public static ArrayMap<String,String> like(String tleid, String attid) {
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("tleid", tleid);
        if (attid != null) {
            params.put("attid", attid);
        }
        return params;
    }
    /**
     * The single attid string goes under the plural key "attids" exactly as given, with no JSON
     * wrapping, unlike sortimage, which sends a Gson array under the same key.
     */
    public static ArrayMap<String,String> deleteimages(String tleid, String attid) {
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("tleid", tleid);
        params.put("attids", attid);
        return params;
    }
    public static ArrayMap<String,String> editById(String tleid) {
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("tleid", tleid);
        return params;
    }
    /**
     * The two-argument overload puts leadid under "id" and modelId under "lid". The one-argument
     * overload below sends only "id".
     */
    public static ArrayMap<String,String> editLeadById(String leadid,String modelId) {
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("id", leadid);
        params.put("lid", modelId);
        return params;
    }
    public static ArrayMap<String,String> editLeadById(String leadid) {
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("id", leadid);
        return params;
    }

    public static ArrayMap<String,String> getListByTpid(String tpid) {
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("tpid", tpid);
        return params;
    }
    public static ArrayMap<String,String> delById(String myFileId) {
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("id", myFileId);
        return params;
    }

    /**
     * attid is optional and dropped when null. page and pageSize are always put as the given
     * strings.
     */
    public static ArrayMap<String,String> getTimeLineDis(String tleid, String attid,String page,String pageSize) {
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("tleid", tleid);
        if (attid != null) {
            params.put("attid", attid);
        }
        params.put("page", page);
        params.put("pagesize", pageSize);
        return params;
    }
    public static ArrayMap<String,String> getownerlist(String tleid, String page, String pageSize) {
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("tleid", tleid);
        params.put("page", page);
        params.put("pagesize", pageSize);
        return params;
    }
    /**
     * Either id may be null and is then left out, so a call with both ids null sends only
     * "content". content itself is always put.
     */
    public static ArrayMap<String,String> addTimeLineDis(String tleid, String attid, String content) {
        ArrayMap<String, String> params = new ArrayMap<>();
        if (tleid != null) {
            params.put("tleid", tleid);
        }
        if (attid != null) {
            params.put("attid", attid);
        }
        params.put("content", content);
        return params;
    }


    public static ArrayMap<String,String> getVerificationCode(String phone, String type) {
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("phone", phone);
        params.put("type", type);
        return params;
    }

    public static ArrayMap<String,String> verifyCode(String phone, String verificationCode) {
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("phone", phone);
        params.put("code", verificationCode);
        return params;
    }
    /**
     * The new password goes under "password" and the old one under "oldpassword".
     */
    public static ArrayMap<String,String> editpassword(String password, String oldPassword) {
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("password", password);
        params.put("oldpassword", oldPassword);
        return params;
    }
    /**
     * The same "phone", "password" and "code" keys as register and verifyCode, combined in one
     * map.
     */
    public static ArrayMap<String,String> forgetpassword(String phone, String password, String verificationCode) {
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("phone", phone);
        params.put("password", password);
        params.put("code", verificationCode);
        return params;
    }
    public static ArrayMap<String,String> register(String phone, String psw, String name, String sex) {
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("phone", phone);
        params.put("password", psw);
        params.put("name", name);
        params.put("sex", sex);
        return params;
    }
    /**
     * The password is put under "psw" here, whereas register, editpassword and forgetpassword use
     * the key "password".
     */
    public static ArrayMap<String,String> login(String phone, String psw) {
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("phone", phone);
        params.put("psw", psw);
        return params;
    }
    /**
     * The four-argument overload adds "code"; the three-argument binding further down sends only
     * type, authid and authname.
     */
    public static ArrayMap<String,String> binding(String type, String authid, String authname, String code) {
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("type", type);
        params.put("authid", authid);
        params.put("authname", authname);
        params.put("code", code);
        return params;
    }
    /**
     * All five values are put as given; the "oauthId" key keeps its mixed case.
     */
    public static ArrayMap<String,String> authorize(String oauthId, String type, String name, String url, String sex) {
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("oauthId", oauthId);
        params.put("type", type);
        params.put("name", name);
        params.put("url", url);
        params.put("sex", sex);
        return params;
    }

    public static ArrayMap<String,String> editTimeLineUserInfo(String key, String value) {
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("key", key);
        params.put("value", value);
        return params;
    }

    /**
     * Each of the two keys is added only when its argument is non-null. When both are null the
     * result is an empty map.
     */
    public static ArrayMap<String,String> editLocation(String country, String city) {
        ArrayMap<String, String> params = new ArrayMap<>();
        if (country != null) {
            params.put("country", country);
        }
        if (city != null) {
            params.put("city", city);
        }
        return params;
    }
    public static ArrayMap<String,String> getList(String page, String prePageSize) {
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("page", page);
        params.put("pagesize", prePageSize);
        return params;
    }
    /**
     * The boolean is turned into "true" or "false" by concatenation.
     */
    public static ArrayMap<String,String> getmyfiles_setting(String page, String prePageSize, boolean isPhoto) {
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("page", page);
        params.put("pagesize", prePageSize);
        params.put("isPhoto", isPhoto + "");
        return params;
    }
    public static ArrayMap<String,String> getDownLoadAll(boolean isPhoto) {
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("isPhoto", isPhoto + "");
        return params;
    }
    /**
     * "isall" is always the fixed text "false", so callers cannot change it through this method.
     */
    public static ArrayMap<String,String> getmyaddrs(String page, String prePageSize) {
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("page", page);
        params.put("pagesize", prePageSize);
        params.put("isall", "false");
        return params;
    }

    /**
     * sortby, page and page size are all put unconditionally.
     */
    public static ArrayMap<String,String> getCommonList(String sortby, String page, String prePageSize) {
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("sortby", sortby);
        params.put("page", page);
        params.put("pagesize", prePageSize);
        return params;
    }
    /**
     * A null or empty remark is normalised to "". That way "remark" is always present, and a null
     * remark is never stored.
     */
    public static ArrayMap<String,String> remarkcontact(String friend, String remark) {
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("friend", friend);
        if (remark != null&&!remark.equals("")) {
            params.put("remark", remark);
        }else{
            params.put("remark", "");
        }
        return params;
    }
    public static ArrayMap<String,String> misscontact(String friend, String tleid) {
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("friend", friend);
        params.put("tleid", tleid);
        return params;
    }
    public static ArrayMap<String,String> searchcontact(String keyword, String page, String prePageSize) {
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("keyword", keyword);
        params.put("page", page);
        params.put("pagesize", prePageSize);
        return params;
    }

    public static ArrayMap<String,String> getSearchList(String keyword, String page, String size) {
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("keyword", keyword);
        params.put("page", page);
        params.put("pagesize", size);
        return params;
    }
    public static ArrayMap<String,String> getSearchList(String keyword) {
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("keyword", keyword);
        return params;
    }
    public static ArrayMap<String,String> topimage(String tleid, String attid) {
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("tleid", tleid);
        params.put("attid", attid);
        return params;
    }
    /**
     * tlid and tleids are optional and dropped only when null. keyword, order, page and pagesize
     * are always put, even when null.
     */
    public static ArrayMap<String,String> searchAddressTimeLine(String tlid,String tleids, String keyword, String order, String page, String size) {
        ArrayMap<String, String> params = new ArrayMap<>();
        if (tlid != null) {
            params.put("tlid", tlid);
        }
        if (tleids != null) {
            params.put("tleids", tleids);
        }
        params.put("keyword", keyword);
        params.put("order", order);
        params.put("page", page);
        params.put("pagesize", size);
        return params;
    }
    /**
     * Only whether del is null matters. Any non-null value, even "false", puts "del" = "true", and
     * a null del leaves the key out.
     */
    public static ArrayMap<String,String> initUploadUserPhoto(String key, String id, String del) {
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("photo", key);
        params.put("id", id);
        if (del != null) {
            params.put("del", "true");
        }
        return params;
    }
    /**
     * The one-argument overload sends the key as "head". The two-argument overload further down
     * can also send "bg".
     */
    public static ArrayMap<String,String> initUploadUser(String key) {
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("head", key);
        return params;
    }

    public static ArrayMap<String,String> replycomment(String id, String content) {
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("id", id);
        params.put("content", content);
        return params;
    }
    public static ArrayMap<String,String> getListByTleid(String id, String page, String size) {
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("tleid", id);
        params.put("page", page);
        params.put("pagesize", size);
        return params;
    }

    /**
     * The id goes under "tleid". type is added only when non-null.
     */
    public static ArrayMap<String,String> getNotice(String id, String page, String size, String type) {
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("tleid", id);
        params.put("page", page);
        params.put("pagesize", size);
        if(type!=null){
            params.put("type", type);
        }
        return params;
    }


    public static ArrayMap<String,String> delTopicEvent(String timeEventid) {
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("tleid", timeEventid);
        return params;
    }

    public static ArrayMap<String,String> deleteowner(String id, String oid) {
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("tleid", id);
        params.put("oid", oid);
        return params;
    }

    /**
     * Only "type" is always sent. Each of the other five values is left out when null, while an
     * empty string is still sent.
     */
    public static ArrayMap<String,String> feedback(String type, String fid, String name, String phone, String content, String reason) {
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("type", type);
        if(fid!=null){
            params.put("fid", fid);
        }
        if(name!=null){
            params.put("name", name);
        }
        if(phone!=null){
            params.put("phone", phone);
        }
        if(reason!=null){
            params.put("reason", reason);
        }
        if(content!=null){
            params.put("content", content);
        }
        return params;
    }

    /**
     * The id is always put, under "tleid". timeformat, city, location, occur, lat and lng are
     * dropped when null or empty. title and def are dropped only when null, so an empty title is
     * still sent, and def goes under "default". For example, city = "" with title = "" sends
     * "title" but no "city".
     */
    public static ArrayMap<String,String> edittimeaddr(String title,String id,String mid, String timeformat, String occur, String city, String location, String lat, String lng, String def) {
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("tleid", id);
        if(timeformat!=null&&!timeformat.equals("")){
            params.put("timeformat", timeformat);
        }
        if(city!=null&&!city.equals("")){
            params.put("city", city);
        }
        if(location!=null&&!location.equals("")){
            params.put("location", location);
        }
        if(occur!=null&&!occur.equals("")){
            params.put("occur", occur);
        }
        if(lat!=null&&!lat.equals("")){
            params.put("lat", lat);
        }
        if(lng!=null&&!lng.equals("")){
            params.put("lng", lng);
        }
        if(title!=null){
            params.put("title", title);
        }
        if(def!=null){
            params.put("default", def);
        }
        return params;
    }

    public static ArrayMap<String,String> binding(String type, String authid, String authname) {
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("type", type);
        params.put("authid", authid);
        params.put("authname", authname);
        return params;
    }
    /**
     * Gson writes the given map as one JSON object string under "info".
     */
    public static ArrayMap<String,String> getPhoneInfo(ArrayMap<String, String> infoMap) {
        ArrayMap<String, String> params = new ArrayMap<>();
        Gson gson = new Gson();
        params.put("info", gson.toJson(infoMap));
        return params;
    }


    public static ArrayMap<String,String> getOwnerTimeLineList(String friendId, String page, String size) {
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("friend", friendId);
        params.put("page", page);
        params.put("pagesize", size);
        return params;
    }
    /**
     * type is always put. id is added only when non-null.
     */
    public static ArrayMap<String,String>  getMyFile(String type, String id) {
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("type", type);
        if (id != null) {
            params.put("id", id);
        }
        return params;
    }
    /**
     * The list is written as a JSON array string under "infos".
     */
    public static ArrayMap<String,String>  ignorephoto(List<String> tleids) {
        ArrayMap<String, String> params = new ArrayMap<>();
        Gson gson = new Gson();
        params.put("infos", gson.toJson(tleids));
        return params;
    }
    /**
     * Gson writes each CheckTimeLineCacheData element as a JSON object built from its fields, and
     * puts the whole array under "infos".
     */
    public static ArrayMap<String,String>  checkTimeLineCache(List<CheckTimeLineCacheData> tleids) {
        ArrayMap<String, String> params = new ArrayMap<>();
        Gson gson = new Gson();
        params.put("infos", gson.toJson(tleids));
        return params;
    }

    /**
     * Returns a new empty map on every call, so a caller can add entries without affecting any
     * other caller.
     */
    public static ArrayMap<String,String> getNone() {
        ArrayMap<String, String> params = new ArrayMap<>();
        return params;
    }
    public static ArrayMap<String,String> log(String sid) {
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("sid", sid);
        return params;
    }

    /**
     * The time argument is stored under "occur", the same key the event methods use for time.
     */
    public static ArrayMap<String,String> getWeather(String city, String time, String latlng) {
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("city", city);
        params.put("occur", time);
        params.put("latlng", latlng);
        return params;
    }
    /**
     * leadId goes under "cid", and the holiday ids go under "hids" as one JSON array string.
     */
    public static ArrayMap<String,String> editHolidayNotice(String leadId,List<String> holidayIds) {
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("cid", leadId);
        Gson gson = new Gson();
        params.put("hids", gson.toJson(holidayIds));
        return params;
    }
    /**
     * The single-holiday form sends the one id unwrapped under "hid", not as a JSON array.
     */
    public static ArrayMap<String,String> editSignleHolidayNotice(String leadId,String holidayId) {
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("cid", leadId);
        params.put("hid", holidayId);
        return params;
    }
    /**
     * checked becomes "true" or "false" under "status", alongside the "cid".
     */
    public static ArrayMap<String,String> editHolidayNotices(String leadId,boolean checked) {
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("cid", leadId);
        params.put("status", checked+"");
        return params;
    }
    /**
     * The three count and size strings go under "num", "filesize" and "videonum" without checks.
     */
    public static ArrayMap<String,String> delPhoto(String prNum,String size,String vNum) {
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("num", prNum);
        params.put("videonum", vNum);
        params.put("filesize", size);
        return params;
    }
    /**
     * isDown becomes "true" or "false" under "isdown".
     */
    public static ArrayMap<String,String> finishPhotoUpload(String timeLineId,String prNum,String vNum,boolean isDown) {
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("num", prNum);
        params.put("videonum", vNum);
        params.put("tleid", timeLineId);
        params.put("isdown", isDown+"");
        return params;
    }
    public static ArrayMap<String,String> editsafepsw(String psw) {
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("safepsw", psw);
        return params;
    }


    /**
     * Builds exactly the same four keys as finishPhotoUpload, so the two maps can only be told
     * apart by the method that made them.
     */
    public static ArrayMap<String,String> puasePhoto(String timeLineId,String prNum, String vNum,boolean isDown) {
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("num", prNum);
        params.put("videonum", vNum);
        params.put("tleid", timeLineId);
        params.put("isdown", isDown+"");
        return params;
    }

    public static ArrayMap<String,String> getFriendInfo(String friendId) {
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("friendid", friendId);
        return params;
    }
    public static ArrayMap<String,String> exchangeuserinfo(String id,String type) {
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("uid", id);
        params.put("type", type);
        return params;
    }
    public static ArrayMap<String,String> getlistByCid(String cid) {
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("cid", cid);
        return params;
    }
    /**
     * Appending "" to a String leaves it unchanged, except that a null type becomes the text
     * "null".
     */
    public static ArrayMap<String,String> editIntroduction(String id,String type,String content ) {
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("id", id);
        params.put("type", type+"");
        params.put("content", content);
        return params;
    }
    /**
     * pageSize + "" keeps the string as it is but turns null into "null", whereas a null
     * currentPage is stored as null.
     */
    public static ArrayMap<String,String> searchIntroduction(String keyWord,String currentPage,String pageSize) {
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("keyword", keyWord);
        params.put("page", currentPage);
        params.put("pagesize",pageSize+"");
        return params;
    }
    /**
     * The int type becomes decimal text, so 3 gives "3".
     */
    public static ArrayMap<String,String> getDefaultIntroduction(int type,String currentPage,String pageSize) {
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("type", type+"");
        params.put("page", currentPage);
        params.put("pagesize",pageSize);
        return params;
    }
    public static ArrayMap<String,String> changeImStatus(String id) {
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("uid", id);
        return params;
    }
    /**
     * The single friendId goes under the plural key "fids" as given, with no JSON array.
     */
    public static ArrayMap<String,String> addUserInfo(String friendId) {
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("fids", friendId);
        return params;
    }


    public static ArrayMap<String,String> sumbitError(String log,String device) {
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("content", log);
        params.put("device", device);
        return params;
    }
    /**
     * The int roate becomes text, so 90 gives "90".
     */
    public static ArrayMap<String,String> addFeekbackPhotosStatus(String key,int roate) {
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("key",key);
        params.put("roate", roate+"");
        return params;
    }
    public static ArrayMap<String,String> getUploadToken(String type) {
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("type",type);
        return params;
    }
    /**
     * Always sends the fixed pair "head" = "true" and takes no arguments.
     */
    public static ArrayMap<String,String> getUserSpaceHead() {
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("head","true");
        return params;
    }
    /**
     * tpid goes under "tleid", attid under "id" and title under "type". The last two are dropped
     * when null or empty.
     */
    public static ArrayMap<String,String> topicAddComment(String tpid,String content,String attid,String title){
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("tleid",tpid);
        params.put("content",content);
        if(attid!=null&&!attid.equals("")){
            params.put("id",attid);
        }
        if(title!=null&&!title.equals("")){
            params.put("type",title);
        }
        return params;
    }

    /** Likes or unlikes a topic (the answer says which). */
    public static ArrayMap<String,String> topiclike(String tpid) {
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("tpid", tpid);
        return params;
    }

    public static ArrayMap<String,String> changeTimeLineState(String tleid, String state) {
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("tleid", tleid);
        params.put("state", state);
        return params;
    }
    public static ArrayMap<String,String> editDec(String tleid, String describe) {
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("tleid", tleid);
        params.put("describe", describe);
        return params;
    }
    /**
     * The int page becomes decimal text via "" + page. tlid and uid are put even when null.
     */
    public static ArrayMap<String,String> otherTimelineData(int page, String tlid, String uid) {
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("page", "" + page);
        params.put("tlid", tlid);
        params.put("uid", uid);
        return params;
    }
    public static ArrayMap<String,String> deletetags(String tleid, String tagid) {
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("tleid", tleid);
        params.put("tagid", tagid);
        return params;
    }
    /**
     * The one-argument overload sends only "tleid", with no paging keys.
     */
    public static ArrayMap<String,String> getListByTleid(String id) {
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("tleid", id);
        return params;
    }
    public static ArrayMap<String,String> getTagDetailListById(String page, String pageSize, String id) {
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("id", id);
        params.put("page", page);
        params.put("pagesize", pageSize);
        return params;
    }
    /**
     * The paged overload of getListByTpid adds page and pagesize to "tpid".
     */
    public static ArrayMap<String,String> getListByTpid(String tpid, String page, String pageSize) {
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("tpid", tpid);
        params.put("page", page);
        params.put("pagesize", pageSize);
        return params;
    }
    public static ArrayMap<String,String> initHotTag(String id) {
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("id", id);
        return params;
    }
    public static ArrayMap<String,String> initSearchTag(String keyword) {
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("keyword", keyword);
        return params;
    }
    public static ArrayMap<String,String> addTag(String tleid, String tags) {
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("tleid", tleid);
        params.put("tags", tags);
        return params;
    }
    /**
     * Uses the same seven time and place keys as knowevent, without "tlid" and "friendname"; nulls
     * are kept.
     */
    public static ArrayMap<String,String> collectPhoto(String timeformat, String occur, String city, String location, String lat, String lng, String title) {
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("timeformat", timeformat);
        params.put("occur", occur);
        params.put("city", city);
        params.put("location", location);
        params.put("lat", lat);
        params.put("lng", lng);
        params.put("title", title);
        return params;
    }

    // The older upload code's requests (Upload/, util/UploadManager).
    /** Token request (1005): the photos' names as a JSON array under "name", as initUploadTokenFromString. */
    public static ArrayMap<String,String> initUploadToken(List<PhotoData> photos) {
        List<String> names = new ArrayList<>();
        for (PhotoData photo : photos) {
            names.add(photo.getImgName());
        }
        return initUploadTokenFromString(names);
    }

    /** Commit of uploaded keys (1006): the JSON array of {name, height, width} under "name", as addPhotoToServer. */
    public static ArrayMap<String,String> initUploadTimeLinePhoto(String tleid, String json) {
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("name", json);
        params.put("tleid", tleid);
        return params;
    }

    /** Result of one upload (1064): status "true"/"false", the size, and the JSON of exif and original flag. */
    public static ArrayMap<String,String> initAddEventPhotoStatus(String key, String roate, String status, String width, String height, String info) {
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("roate", roate);
        params.put("key", key);
        params.put("status", status);
        params.put("width", width);
        params.put("height", height);
        params.put("info", info);
        return params;
    }

    /** Background and head of the user (1031); an image not given is left out. */
    public static ArrayMap<String,String> initUploadUser(String bg, String head) {
        ArrayMap<String, String> params = new ArrayMap<>();
        if (bg != null) {
            params.put("bg", bg);
        }
        if (head != null) {
            params.put("head", head);
        }
        return params;
    }

    /** The user's files (1067) changed since the saved marker. */
    public static ArrayMap<String,String> getMyFile(String from) {
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("from", from);
        return params;
    }
}
