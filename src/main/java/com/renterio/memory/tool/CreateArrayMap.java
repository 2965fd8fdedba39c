/*
 * Static builders that turn arguments into new ArrayMap<String, String> request parameter sets;
 * each call returns a fresh map, and no state is shared. Numbers and booleans become strings by
 * concatenation, and some builders add fixed "type" codes. Optional values are left out, but the
 * test differs by builder: null only, null or "", or ToolUtil.isEmpty. A caller such as
 * UserHeadUpCompletionHandler passes the resulting map to ApplicationManager.getData.
 */
package com.renterio.memory.tool;

import androidx.collection.ArrayMap;

import com.baidu.location.BDLocation;
import com.baidu.location.Poi;
import com.calrinia.common.library.util.PatternUtil;
import com.renterio.memory.myrealm.UploadRealm;
import com.google.gson.Gson;

import java.util.List;

/**
 * 执行service时构建ArrayMap对象集合
 */
public class CreateArrayMap {

    /**
     * "type" is "10" for video and "1" otherwise. "duration" is milliseconds cut to whole seconds
     * by integer division, so 2500 becomes "2". "tleid" is added only when ToolUtil.isEmpty
     * rejects it.
     */
    public static ArrayMap<String, String> addPhotoToServer(UploadRealm uploadRealm){
        ArrayMap<String, String> map = new ArrayMap();
        map.put("name", uploadRealm.getName());
        map.put("type", (uploadRealm.isVideo() ? 10 : 1) + "");

        //视频保存秒数
        map.put("duration", ((uploadRealm.getDuration()/1000L) + ""));

        map.put("time", uploadRealm.getTime() + "");

        if (!ToolUtil.isEmpty(uploadRealm.getTleid()))
            map.put("tleid", uploadRealm.getTleid());
        return map;
    }

    /**
     * All four keys are always present; the int type becomes its decimal string, so 3 becomes "3".
     */
    public static ArrayMap<String, String> delPhoto(String num, String size, String videonum, int type){
        ArrayMap<String, String> map = new ArrayMap();
        map.put("num", num);
        map.put("videonum", videonum);
        map.put("filesize", size);
        map.put("type", type + "");
        return map;
    }

    public static ArrayMap<String, String> sumbitError(String content, String device){
        ArrayMap<String, String> arrayMap = new ArrayMap<>();
        arrayMap.put("content", content);
        arrayMap.put("device", device);
        return arrayMap;
    }

    /**
     * attachType uses the same coding as addPhotoToServer: "10" for video, "1" for anything else.
     */
    public static ArrayMap<String, String> initAddEventPhotoStatus(String key, String hash, boolean isVideo, String size){
        ArrayMap<String, String> map = new ArrayMap();
        map.put("key", key);
        map.put("hash", hash);
        map.put("size", size);
        map.put("attachType", (isVideo ? 10 : 1) + "");
        return map;
    }

    public static ArrayMap<String, String> getVerificationCode(String phone, String type){
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("phone", phone);
        map.put("type", type);
        return map;
    }

    public static ArrayMap<String, String> verifyCode(String phone, String code){
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("phone", phone);
        map.put("code", code);
        return map;
    }

    public static ArrayMap<String, String> editPhoto(String attid, String rotate){
        ArrayMap<String, String> map = new ArrayMap<String, String>();
        map.put("attid", attid);
        map.put("rotate", rotate);
        return map;
    }

    public static ArrayMap<String, String> delModel(String id, String lid){
        ArrayMap<String, String> map = new ArrayMap<String, String>();
        map.put("id", id);
        map.put("lid", lid);
        return map;
    }


    /**
     * extra and id are left out when ToolUtil.isEmpty holds for them; content, time and lid are
     * always put as given.
     */
    public static ArrayMap<String, String> addModel(String content, String time, String extra, String id, String lid){
        ArrayMap<String, String> map = new ArrayMap<String, String>();
        map.put("content", content);
        map.put("time", time);
        if(!ToolUtil.isEmpty(extra))
            map.put("extra", extra);
        if(!ToolUtil.isEmpty(id))
            map.put("id", id);
        map.put("lid", lid);
        return map;
    }

    /**
     * The uid list goes out as one value, a JSON array string from Gson; for example, ["a","b"]
     * becomes the text ["a","b"] under "uids".
     */
    public static ArrayMap<String, String> addcomment(List<String> uids, String tleid){
        ArrayMap<String, String> map = new ArrayMap<String, String>();
        map.put("uids", new Gson().toJson(uids));
        map.put("tleid", tleid);
        return map;
    }

    public static ArrayMap<String, String> editpassword(String password, String oldpassword){
        ArrayMap<String, String> map = new ArrayMap<String, String>();
        map.put("password", password);
        map.put("oldpassword", oldpassword);
        return map;
    }

    public static ArrayMap<String, String> getImgInfo(String attid){
        ArrayMap<String, String> map = new ArrayMap<String, String>();
        map.put("attid", attid);
        return map;
    }

    public static ArrayMap<String, String> editLike(String attid, String like){
        ArrayMap<String, String> map = new ArrayMap<String, String>();
        map.put("attid", attid);
        map.put("like", like);
        return map;
    }

    /**
     * attid and id are left out only when null; an empty string is still sent, unlike addModel,
     * which tests with ToolUtil.isEmpty.
     */
    public static ArrayMap<String, String> addComment(String tleid, String content, String attid, String id){
        ArrayMap<String, String> map = new ArrayMap<String, String>();
        map.put("tleid", tleid);
        map.put("content", content);
        if(attid != null)
            map.put("attid", attid);
        if(id != null)
            map.put("id", id);
        return map;
    }

    /**
     * The password goes out under the key "psw", the same key that register and login use.
     */
    public static ArrayMap<String, String> forgetpassword(String phone, String password, String code){
        ArrayMap<String, String> map = new ArrayMap<String, String>();
        map.put("phone",phone);
        map.put("psw", password);
        map.put("code",code);
        return map;
    }

    public static ArrayMap<String, String> perfectUserInfo(String name, String sex){
        ArrayMap<String, String> map = new ArrayMap<String, String>();
        map.put("name",name);
        map.put("sex",sex);
        return map;
    }

    public static ArrayMap<String, String> register(String phone, String psw, String code){
        ArrayMap<String, String> map = new ArrayMap<String, String>();
        map.put("phone",phone);
        map.put("code",code);
        map.put("psw",psw);
        return map;
    }

    public static ArrayMap<String, String> login(String phone, String psw){
        ArrayMap<String, String> map = new ArrayMap<String, String>();
        map.put("phone",phone);
        map.put("psw",psw);
        return map;
    }

    public static ArrayMap<String, String> authorize(String oauthid, String name, String url, String sex){
        ArrayMap<String, String> map = new ArrayMap<String, String>();
        map.put("oauthid",oauthid);
        map.put("name",name);
        map.put("url",url);
        map.put("sex",sex);
        return map;
    }

    public static ArrayMap<String, String> getList(String page, String pagesize){
        ArrayMap<String, String> map = new ArrayMap<String, String>();
        map.put("page",page);
        map.put("pagesize",pagesize);
        return map;
    }

    public static ArrayMap<String, String> getListByTleid(String tleid, String page, String pagesize){
        ArrayMap<String, String> map = new ArrayMap<String, String>();
        map.put("tleid", tleid);
        map.put("page",page);
        map.put("pagesize",pagesize);
        return map;
    }

    /**
     * The friend parameter is sent under the key "friend" unchanged.
     */
    public static ArrayMap<String, String> getCommonTimeLine(String friend, String page, String pagesize){
        ArrayMap<String , String> map = new ArrayMap<String, String>();
        map.put("friend", friend);
        map.put("page", page);
        map.put("pagesize", pagesize);
        return map;
    }

    /**
     * id is optional and is left out when null, so only "type" is sent.
     */
    public static ArrayMap<String, String> getMyFile(String type, String id){
        ArrayMap<String, String> map = new ArrayMap<String, String>();
        map.put("type",type);
        if(id != null)
            map.put("id",id);
        return map;
    }

    public static ArrayMap<String, String> getSomeSomethingByTleid(String tleid){
        ArrayMap<String,String> map = new ArrayMap<String, String>();
        map.put("tleid", tleid);
        return map;
    }

    public static ArrayMap<String, String> getEvents(String page){
        ArrayMap<String, String> map = new ArrayMap<String, String>();
        map.put("page", page);
        return map;
    }

    public static ArrayMap<String, String> delOwner(String tleid, String oid){
        ArrayMap<String, String> map = new ArrayMap<String, String>();
        map.put("tleid", tleid);
        map.put("oid", oid);
        return map;
    }

    /**
     * The single-argument search sends only the keyword; the four-argument overload below adds
     * paging and an optional type.
     */
    public static ArrayMap<String, String> search(String keyword){
        ArrayMap<String, String> map = new ArrayMap<String, String>();
        map.put("keyword", keyword);
        return map;
    }

    public static ArrayMap<String, String> search(String keyword, String type, String page, String pagesize){
        ArrayMap<String, String> map = new ArrayMap<String, String>();
        map.put("keyword", keyword);
        map.put("page", page);
        map.put("pagesize", pagesize);
        // A null type is left out, so the request carries keyword, page and pagesize only.
        if(type != null)
            map.put("type", type);
        return map;
    }

    /**
     * The map is new and empty, for requests that take no parameters; callers may add to it
     * freely.
     */
    public static ArrayMap<String, String> getNone(){
        ArrayMap<String, String> map = new ArrayMap<String, String>();
        return map;
    }

    public static ArrayMap<String, String> log(String sid){
        ArrayMap<String, String> map = new ArrayMap<String, String>();
        map.put("sid",sid);
        return map;
    }

    public static ArrayMap<String, String> getUploadToken(String type){
        ArrayMap<String, String> map = new ArrayMap<String, String>();
        map.put("type", type);
        return map;
    }

    /**
     * "type" is always "0" here, whatever the caller passes.
     */
    public static ArrayMap<String, String> getAllPhoto(String like, String sort, String page, String pagesize){
        ArrayMap<String, String> map = new ArrayMap<String, String>();
        map.put("like", like);
        map.put("page", page);
        map.put("pagesize", pagesize);
        map.put("type", "0");
        map.put("sort", sort);
        return map;
    }

    public static ArrayMap<String, String> getDays(String lid){
        ArrayMap<String, String> map = new ArrayMap();
        map.put("lid", lid);
        return map;
    }

    /**
     * A generic single-field edit; for example, editUser("head", k) gives {key=head, value=k}, as
     * UserHeadUpCompletionHandler uses it.
     */
    public static ArrayMap<String, String> editUser(String key, String value){
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("key", key);
        map.put("value", value);
        return map;
    }

    /**
     * Each value is left out when null, so two nulls give an empty map. The overload that takes
     * tleid also drops empty strings and adds type 3.
     */
    public static ArrayMap<String, String> editLocation(String city, String country){
        ArrayMap<String, String> map = new ArrayMap<>();
        if(city != null)
            map.put("city", city);
        if(country != null)
            map.put("country", country);
        return map;
    }

    public static ArrayMap<String, String> initUploadTokenFromString(String name){
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("name", name);
        return map;
    }

    /**
     * The friend id goes out as "fid"; "remark" is always present, and a null or empty remark is
     * sent as "".
     */
    public static ArrayMap<String, String> remarkcontact(String friend, String remark){
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("fid", friend);
        if (remark!=null&&!remark.equals(""))
            map.put("remark", remark);
        else map.put("remark", "");
        return map;
    }

    /**
     * code is optional and is left out when null; the other three are always put.
     */
    public static ArrayMap<String, String> bind(String type, String authid, String authname,String code){
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("type", type);
        map.put("authid", authid);
        map.put("authname", authname);
        if(code!=null)
            map.put("code", code);
        return map;
    }

    public static ArrayMap<String, String> unbind(String type){
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("type", type);
        return map;
    }

    public static ArrayMap<String, String> setById(String id){
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("id", id);
        return map;
    }
    /**
     * The boolean maps to order "desc" when true and "asc" when false.
     */
    public static ArrayMap<String, String> getUsedAddress(String tleid, boolean isDesc, String isall, String page, String pagesize) {
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("tleid", tleid);
        if(isDesc){
            map.put("order", "desc");
        }else map.put("order", "asc");
        map.put("isall",isall);
        map.put("page", page);
        map.put("pagesize", pagesize);
        return map;
    }
    /**
     * editTitle, editTime and editLocation(tleid, ...) all edit the same tleid and are told apart
     * by "type": 1 for the title, 2 for the time, 3 for the location.
     */
    public static ArrayMap<String, String>  editTitle(String title,String tleid){
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("tleid", tleid);
        map.put("title", title);
        map.put("type",1+"");
        return map;
    }

    /**
     * Each of city, location, lat and lng is sent only when it is neither null nor "", so a caller
     * can update only some fields; tleid and type "3" are always sent.
     */
    public static ArrayMap<String, String> editLocation(String tleid,String city,String location,String lat,String lng) {
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("tleid",tleid);
        if(city!=null&&!city.equals(""))
            map.put("city", city);
        if(location!=null&&!location.equals(""))
            map.put("location", location);
        if(lat!=null&&!lat.equals(""))
            map.put("lat",lat);
        if(lng!=null&&!lng.equals(""))
            map.put("lng", lng);
        map.put("type",3+"");
        return map;
    }
    /**
     * timeformat and occur are put as given, even if null.
     */
    public static ArrayMap<String, String>  editTime(String tleid,String timeformat,String occur){
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("tleid", tleid);
        map.put("timeformat",timeformat);
        map.put("occur",occur);
        map.put("type",2+"");
        return map;
    }


    /**
     * timeformat is fixed at "0", with the given time as "occur". With a location, every value
     * goes through PatternUtil.replaceBlank; title is always put.
     */
    public static ArrayMap<String, String> addEvent(String time, BDLocation location, String addtitle) {
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("timeformat",0+"");
        map.put("occur",time);
        if(location!=null){
            map.put("city", PatternUtil.replaceBlank(location.getCity()));
            // "location" is the name of the first POI in the list, or "" when the list is null or
            // empty.
            map.put("location", PatternUtil.replaceBlank(location.getPoiList()!=null&&!location.getPoiList().isEmpty()?((Poi)location.getPoiList().get(0)).getName():""));
            // The latitude and longitude doubles become their decimal text, so 39.9 becomes
            // "39.9", before blank removal.
            map.put("lat",PatternUtil.replaceBlank( location.getLatitude()+""));
            map.put("lng", PatternUtil.replaceBlank(location.getLongitude()+""));
        }else {
            // no location: placeholder text and out-of-range coordinates
            map.put("city", "");
            map.put("location", "故事发生在哪？");
            map.put("lat","-200");
            map.put("lng","-200");
        }
        map.put("title",addtitle);
        return map;
    }
}
