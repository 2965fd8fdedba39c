/*
 * Stand-in back end, older version's endpoints (part of the stand-in server, see StubServer): the
 * paths that util/ParseUitl (under V3/appapi/) and httputil/UrlTool give the request codes of
 * allInterface/HttpUrl and httputil/HttpUrl, with the parameters util/CreateArrayMap and
 * tool/CreateArrayMap build, answered from the same Store as the newer version (one account logs
 * in to both). Where an older path does what a newer one does, the newer handler answers it.
 */
package com.renterio.memory.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.stream.Collectors;

import static com.renterio.memory.stubserver.Store.array;
import static com.renterio.memory.stubserver.Store.integer;
import static com.renterio.memory.stubserver.Store.obj;
import static com.renterio.memory.stubserver.Store.page;
import static com.renterio.memory.stubserver.Store.put;
import static com.renterio.memory.stubserver.Store.text;

class OldApi {

    private static final String[] NONE = {};

    static void register(StubServer s) {
        Store st = s.store;
        // accounts
        s.on(r -> {
            st.checkCode(r.str("phone"), r.str("code"));
            st.codes.put(r.str("phone") + "#verified", "");
            return null;
        }, "common/verifyCode");
        s.on(r -> {
            String phone = r.str("phone");
            if (r.params.containsKey("code"))
                st.checkCode(phone, r.str("code"));
            else if (st.codes.remove(phone + "#verified") == null)
                throw new StubServer.Fail(401, "手机号尚未验证");
            JsonObject user = st.register(phone, r.str("name").isEmpty() ? phone : r.str("name"));
            put(user, "psw", r.params.containsKey("password") ? r.str("password") : r.str("psw"));
            put(user, "sex", r.str("sex").isEmpty() ? "0" : r.str("sex"));
            return user;
        }, "login/register");
        s.on(r -> {
            r.params.put("type", "1");
            // the older login screen takes -101 (no account yet) to registration with the phone
            if (st.find("user", "phone", r.str("phone")) == null)
                throw new StubServer.Fail(-101, "该手机号尚未注册");
            return s.routeFor("login/common_login").handle(r);
        }, "login/login");
        s.on(r -> {
            throw new StubServer.Fail(501, "暂不支持第三方登录");
        }, "login/authorize");
        s.on(r -> r.user(), "login/tokenlogin", "common/getusertoken");
        // a new chat token when the chat refused the one the app had (AppContext reads it as a string and keeps it)
        s.on(r -> {
            put(r.user(), "rongtoken", text(r.user(), "target_id") + ";" + UUID.randomUUID());
            return new JsonPrimitive(text(r.user(), "rongtoken"));
        }, "login/refreshRongToken");
        s.on(r -> {
            put(r.user(), "token", "");
            return null;
        }, "login/loginout");
        s.on(r -> {
            JsonObject user = r.user();
            for (String field : new String[]{"name", "sex", "head", "birthday", "brief"})
                if (r.params.containsKey(field))
                    NewApi.edit(user, field, r.str(field));
            return user;
        }, "login/perfectUserInfo");
        s.on(r -> {
            st.checkCode(r.str("phone"), r.str("code"));
            put(st.account(r.str("phone")), "psw", r.params.containsKey("password") ? r.str("password") : r.str("psw"));
            // the forgotten-password screen shows the answer's text (httputil/ParseUtil reads FORGET_PSW as a string), then goes back
            return new JsonPrimitive("密码已重置，请用新密码登录");
        }, "login/forgetPsw", "common/forgetpassword");
        // the older code screens (registration, forgotten password) read the answer as the seconds to count down before another code
        s.on(r -> {
            st.sendCode(r.str("phone"));
            return new JsonPrimitive(String.valueOf(Store.CODE_WAIT));
        }, "common/sendVerifycode");
        s.on(r -> {
            JsonObject user = r.user();
            if (!text(user, "psw").isEmpty() && !text(user, "psw").equalsIgnoreCase(r.str("oldpassword")))
                throw new StubServer.Fail(401, "密码错误");
            put(user, "psw", r.str("password"));
            // the older screen shows the answer's text (httputil/ParseUtil reads EDIT_PASSWORD as a string), then logs out
            return new JsonPrimitive("密码修改成功，请重新登录");
        }, "my/editpassword", "user/editPassword");
        s.on(r -> {
            put(r.user(), "safe_psw", r.str("safepsw"));
            return null;
        }, "user/editsafepsw");
        // the older profile names an uploaded avatar by its file key: the head kept is the file's address
        s.on(r -> NewApi.edit(r.user(), r.str("key"), "head".equals(r.str("key")) ? r.url(r.str("value")) : r.str("value")), "user/edituser", "user/editUserInfo");
        s.on(r -> {
            JsonObject user = r.user();
            for (String field : new String[]{"head", "bg"})
                if (r.params.containsKey(field))
                    put(user, field, r.url(r.str(field)));
            return user;
        }, "user/editheadandbg", "user/editphoto");
        s.on(r -> {
            JsonObject user = r.user();
            put(user, "country", r.str("country"));
            put(user, "city", r.str("city"));
            return user;
        }, "user/editLocation");
        s.alias("user/newBind", new String[]{"authname=authname"}, "my/bind", "user/bind");
        s.on(r -> {
            s.routeFor("user/newUnbind").handle(r);
            return new JsonPrimitive(true);
        }, "my/unbind", "user/unbind");
        // the older user record (UserRealm) carries the user's count of contacts, without which a story takes no members from them
        withContactNum(s, "login/login", "login/tokenlogin", "user/editUserInfo", "user/editLocation", "user/bind");

        // uploads: a token (one for any key), keys and tokens for named files, then the file records
        s.on(r -> st.uploadToken(r.uid(), "*"), "common/gettoken", "common/getToken");
        s.alias("common/newGetUserToken", NONE, "common/getUserToken");
        s.on(r -> {
            JsonArray names = new JsonArray();
            String name = r.str("name");
            if (name.startsWith("["))
                names = com.google.gson.JsonParser.parseString(name).getAsJsonArray();
            else
                names.add(name);
            List<JsonObject> keys = new ArrayList<>();
            for (com.google.gson.JsonElement item : names) {
                JsonObject file = item.isJsonObject() ? item.getAsJsonObject() : obj("name", item.getAsString());
                String fileName = text(file, "name"), key = r.uid() + "/" + UUID.randomUUID() + NewApi.suffix(fileName);
                st.add("pending", null, obj("key", key, "uid", r.uid(), "name", fileName, "type", file.has("type") ? file.get("type") : r.str("type"),
                        "tleid", r.num("tleid", 0), "time", r.num("time", Store.now()), "duration", file.has("duration") ? integer(file, "duration") : r.num("duration", 0)));
                keys.add(obj("name", fileName, "key", key, "token", st.uploadToken(r.uid(), key), "url", r.url(key),
                        "tleid", String.valueOf(r.num("tleid", 0)), "qiniuType", file.has("type") ? text(file, "type") : r.str("type")));
            }
            // One name (the older upload job) is answered with its one record, a list with the list.
            return name.startsWith("[") ? array(keys) : keys.get(0);
        }, "timeline/addphotos", "event/addPhotos", "topic/addphotos");
        s.on(r -> {
            JsonObject photo = NewApi.photoRecord(r, r.str("key"), r.num("attachType", 1), r.num("size", 0));
            put(st.get("photo", "key", r.str("key")), "rotate", r.num("roate", 0)); // a number: the older upload sends none, and the older lists read an int
            // the file's hash, given back in the uploaded-file lists (UploadPhotoRealm) by which the app knows its backed-up photos
            put(st.get("photo", "key", r.str("key")), "hash", r.str("hash"));
            return photo;
        }, "timeline/addeventphotostatus", "event/attachStatus", "topic/addeventphotostatus");
        // httputil/ParseUtil reads PHOTO_STATUS as a flat map of strings (the upload job takes its attid): no lists in it
        StubServer.Handler attachStatus = s.routeFor("event/attachStatus");
        s.on(r -> {
            JsonObject flat = new JsonObject();
            ((JsonObject) attachStatus.handle(r)).entrySet().stream().filter(e -> e.getValue().isJsonPrimitive()).forEach(e -> flat.add(e.getKey(), e.getValue()));
            return flat;
        }, "event/attachStatus");
        s.on(r -> {
            put(NewApi.photo(r, r.str("attid")), "rotate", r.params.containsKey("rotate") ? r.str("rotate") : r.str("roate"));
            return st.photo(NewApi.photo(r, r.str("attid")), r);
        }, "timeline/roatephoto", "photo/rotatePhoto");
        s.on(r -> null, "timeline/finishPhotoUpload", "my/changestatus", "my/addFeekbackPhotosStatus", "user/set_user_device_info");
        s.alias("photo/newDeleteAttach", NONE, "my/deleteattach", "photo/deleteAttach");
        s.alias("photo/newDeleteAttach", new String[]{"attids=attid"}, "my/deleteimages");
        s.alias("photo/newReDelPhoto", new String[]{"attid=attids"}, "photo/reDelPhoto");
        s.alias("photo/newClearDelPhoto", NONE, "photo/clearDelPhoto");
        s.alias("photo/newDeleteAttachFromDisk", new String[]{"attid=attids"}, "photo/delPhotoFromDisk", "photo/deleteAttachFromDisk");
        // the older photo and recycle-bin actions read their answer as a string (httputil/ParseUtil: Result<String>), the ids acted on
        answerField(s, "attids", "photo/deleteAttach", "photo/reDelPhoto", "photo/deleteAttachFromDisk");
        s.alias("photo/newGetDelPhotos", NONE, "photo/getDelPhotos");
        // the older recycle bin (tool/DataUtils.getRecycleData) groups its photos under their "days" text: here the photo's day
        StubServer.Handler deleted = s.routeFor("photo/getDelPhotos");
        s.on(r -> {
            Object result = deleted.handle(r);
            for (JsonElement row : (JsonArray) result)
                put(row.getAsJsonObject(), "days", text(row.getAsJsonObject(), "date"));
            return result;
        }, "photo/getDelPhotos");
        s.alias("photo/newEditLike", NONE, "photo/editLike");
        s.alias("photo/newGetPhotoInfo", NONE, "photo/getPhotoInfo", "my/imageexif");
        s.on(r -> {
            int uid = r.uid();
            boolean liked = r.num("type", 0) == 1 || r.num("like", 0) == 1;
            return array(page(st.photoViews(st.photos(p -> integer(p, "uid") == uid && (!liked || integer(p, "like") == 1)
                    && (!r.str("isPhoto").equals("true") || integer(p, "type") != 10)), r), r, 50));
        }, "photo/getAllPhoto", "my/getmyfiles", "common/getmyuploadfiles", "common/getMyAllFile", "common/getUploadFiles");
        // the older lists of uploaded files (UploadPhotoRealm: hash, created) by which the app knows its backed-up photos
        s.on(r -> uploaded(st, r), "common/getUploadFiles");
        s.on(r -> obj("status", "1", "from", String.valueOf(Store.now()), "list", uploaded(st, r)), "common/getmyuploadfiles");
        // the phone's files deleted (type 0: cleared once backed up; 1, 2: after a failed upload, download): their photo and
        // video counts and bytes, kept for the user; Result<String>: the record's id
        s.on(r -> new JsonPrimitive(text(st.add("deletefile", null, obj("uid", r.uid(), "num", r.num("num", 0), "videonum", r.num("videonum", 0),
                "filesize", r.num("filesize", 0), "type", r.num("type", 0))), "id")), "common/deleteFile");
        s.on(r -> {
            JsonObject event = st.event(r.uid(), r.num("tleid", 0));
            return obj("list", array(page(st.photoViews(st.photos(p -> integer(p, "tleid") == integer(event, "tleid")), r), r, 50)));
        }, "event/geteventimage");
        // an event's images (data/AllEventImageData, its photos as data/ImageData), uploaded ones by day, newest first
        s.on(r -> {
            int uid = r.uid();
            JsonObject event = st.event(uid, r.num("tleid", 0));
            List<JsonObject> images = new ArrayList<>();
            for (JsonObject p : st.photos(p -> integer(p, "tleid") == integer(event, "tleid"))) {
                JsonObject view = st.photo(p, r), uploader = st.person(uid, integer(p, "uid"));
                images.add(obj("id", text(p, "attid"), "tleid", text(p, "tleid"), "key", p.get("key"), "downkey", view.get("downkey"), "url", view.get("url"),
                        "minUrl", view.get("minurl"), "attachType", integer(p, "attach_type"), "width", view.get("width"), "height", view.get("height"),
                        "length", integer(p, "filesize"), "duration", integer(p, "duration"), "roate", integer(p, "rotate"), "video", view.get("video"),
                        "addtime", text(p, "created"), "head", uploader.get("head"), "uName", uploader.get("nickname"), "likeNum", text(view, "likenum"),
                        "isLike", integer(p, "like") == 1, "isLaunch", integer(p, "uid") == uid, "recommend", integer(p, "recommend"),
                        "status", view.get("status")));
            }
            List<JsonObject> recommends = images.stream().filter(i -> integer(i, "recommend") > 1).collect(Collectors.toList());
            String url = r.url("share/event?tleid=" + integer(event, "tleid"));
            return obj("tleid", text(event, "tleid"), "images", array(images), "imagenum", images.size(), "recommends", array(recommends),
                    "recommendnum", recommends.size(), "inviteurl", url, "invitetitle", event.get("eventtitle"), "invitecontent", event.get("location"),
                    "inviteimage", images.isEmpty() ? "" : text(images.get(0), "url"));
        }, "timeline/getimages");
        s.on(r -> {
            JsonObject c = NewApi.capacity(r);
            return obj("num", c.get("image_number"), "videonum", c.get("video_number"), "filesize", c.get("cloudSize"), "image", c, "space", NewApi.CAPACITY);
        }, "my/getmyfilenum", "user/getUserSpace");

        // events
        s.on(r -> {
            JsonObject event = st.add("event", "tleid", obj("uid", r.uid()));
            NewApi.editEvent(r, event);
            if (!event.has("timeformat"))
                put(event, "timeformat", "0");
            st.members(event, r.str("friend") + "," + r.str("uids"));
            String url = r.url("share/event?tleid=" + integer(event, "tleid"));
            return obj("tleid", event.get("tleid"), "inviteurl", url, "invitetitle", event.get("eventtitle"), "invitecontent", event.get("location"), "inviteimage", "");
        }, "timeline/photoevent", "timeline/againevent", "event/addEvent");
        // the older release screen reads ADD_EVENT's answer as a string (httputil/ParseUtil: Result<String>): the new tleid
        answerField(s, "tleid", "event/addEvent");
        dated(s, "event/newEvents", "event/events", "timeline/getfeturetimelineevents", "lead/timelinelead",
                "my/getMyAddrsDetail", "my/getAddrsTimeLine", "timeline/getTopicEvent");
        dated(s, "event/newEventDetail", "timeline/geteventdetail", "event/eventDetail", "timeline/geteventinvite");
        StubServer.Handler detail = s.routeFor("event/eventDetail");
        s.on(r -> {
            // the older detail carries its comments as CommentRealm rows: with author, and pid -1 when not a reply
            Object result = detail.handle(r);
            if (result instanceof JsonObject && ((JsonObject) result).has("comment")) {
                List<JsonObject> comments = new ArrayList<>();
                for (JsonElement row : ((JsonObject) result).getAsJsonArray("comment")) {
                    JsonObject view = comment(st, row.getAsJsonObject(), r.uid());
                    if (text(view, "pid").equals("0"))
                        put(view, "pid", "-1");
                    comments.add(view);
                }
                ((JsonObject) result).add("comment", array(comments));
            }
            return result;
        }, "timeline/geteventdetail", "event/eventDetail", "timeline/geteventinvite");
        s.alias("event/newDelEvent", NONE, "timeline/delevent", "event/delEvent", "topic/delEvent");
        s.alias("event/newEditDetail", NONE, "event/edittitletimeaddr", "event/editDetail");
        // the timeline kept in step (manager/TimeLineManager.CheckRunnable, data/CheckTimeLine): ids is the phone's stories
        // as {tleid: modifytime}; result the user's stories changed since or not sent, as event/events rows, all on page 1
        // (the app asks for the next page until one is empty); del the sent tleids gone or no longer the user's
        s.on(r -> {
            int uid = r.uid();
            JsonObject ids = r.str("ids").isEmpty() ? new JsonObject() : com.google.gson.JsonParser.parseString(r.str("ids")).getAsJsonObject();
            List<JsonObject> changed = st.events(uid).stream().filter(e -> !ids.has(text(e, "tleid"))
                    || ids.get(text(e, "tleid")).getAsLong() < integer(e, "modifytime")).collect(Collectors.toList());
            JsonArray result = array(r.num("page", 1) > 1 ? new ArrayList<>() : st.eventViews(changed, uid, r)), del = new JsonArray();
            oldDates(result);
            for (String tleid : ids.keySet()) {
                JsonObject event = st.find("event", "tleid", tleid);
                if (event == null || !Store.isMember(event, uid))
                    del.add(tleid);
            }
            return obj("result", result, "del", del);
        }, "event/checkTimeLine");
        dated(s, "event/newOwnerTimeLine", "event/ownerTimeLine");
        // another user's timeline (OtherTimelineData): their head and brief, and their stories the caller takes part in,
        // newest first, open to their members (state 0), with the flags that data/TimeLineData and data/CommonData read as
        // booleans and without the row id by which the timeline's adapters tell a lead row
        s.on(r -> {
            int viewer = r.uid();
            JsonObject user = st.get("user", "uid", r.integer("uid"));
            List<JsonObject> events = st.events(integer(user, "uid")).stream().filter(e -> Store.isMember(e, viewer)).collect(Collectors.toList());
            JsonArray list = array(page(st.eventViews(events, viewer, r), r, 10));
            for (JsonElement event : list) {
                event.getAsJsonObject().remove("id");
                put(event.getAsJsonObject(), "state", "0");
                flags(event.getAsJsonObject());
            }
            oldDates(list);
            return obj("user", obj("photo", user.get("head"), "brief", user.get("brief"), "headBackground", text(user, "bg")), "events", list);
        }, "timeline/getOtherTimeLine");
        // the lead's refresh after a festival or day changes (request 1088) reads its stories as data/TimeLineData too
        StubServer.Handler leadEvents = s.routeFor("lead/timelinelead");
        s.on(r -> {
            JsonArray list = (JsonArray) leadEvents.handle(r);
            list.forEach(event -> flags(event.getAsJsonObject()));
            return list;
        }, "lead/timelinelead");
        // the timeline's lists (request 1002) read data/TimeLineData too; the lead's 同一天的故事 asks with sortTime (seconds) for
        // the stories of its day, counted as util/TimeUnit.isSameDate counts it; order occur lists them oldest first, else newest first
        s.on(r -> {
            long day = (r.num("sortTime", 0) + 28800) / 86400;
            List<JsonObject> events = st.events(r.uid()).stream().filter(e -> !r.params.containsKey("sortTime")
                    || (integer(e, "occur") + 28800L) / 86400 == day).collect(Collectors.toList());
            if (r.str("order").equals("occur"))
                java.util.Collections.reverse(events);
            JsonArray list = array(page(st.eventViews(events, r.uid(), r), r, 10));
            list.forEach(event -> flags(event.getAsJsonObject()));
            oldDates(list);
            return list;
        }, "timeline/gettimelineevents");
        s.alias("event/newGetMemory", NONE, "event/getMemory");
        // the older memory list (data/MemoryData) reads title, content, image, location and num of each event
        StubServer.Handler memory = s.routeFor("event/getMemory");
        s.on(r -> {
            Object result = memory.handle(r);
            for (JsonElement row : (JsonArray) result) {
                JsonObject event = row.getAsJsonObject();
                JsonArray images = event.has("images") ? event.getAsJsonArray("images") : new JsonArray();
                put(event, "title", text(event, "eventtitle"));
                put(event, "content", text(event, "occurtime"));
                put(event, "image", images.size() > 0 ? text(images.get(0).getAsJsonObject(), "minurl") : "");
                put(event, "location", text(event, "citys"));
                put(event, "num", integer(event, "imagenum"));
            }
            return result;
        }, "event/getMemory");
        s.alias("event/newGetAddrs", NONE, "my/getmyaddrs", "my/searchMyAddrs", "event/getAddrs", "my/eventsearchlist");
        s.alias("event/newGetSearchListAll", NONE, "my/getEventSearchListAll", "my/searchTimeLine");
        s.on(r -> {
            st.remove("searchkey", k -> integer(k, "uid") == r.uid() && text(k, "keyword").equals(r.str("keyword")));
            return null;
        }, "event/delSearchKey");
        // the older timeline search (httputil/UrlTool): the keywords searched, and the hits as SearchHttpResult and SearchTimeLineData read them
        s.on(r -> {
            JsonArray keys = new JsonArray();
            st.where("searchkey", k -> integer(k, "uid") == r.uid()).forEach(k -> keys.add(k.get("keyword")));
            return keys;
        }, "event/searchList");
        s.on(r -> {
            int uid = r.uid();
            String keyword = r.str("keyword");
            if (st.where("searchkey", k -> integer(k, "uid") == uid && text(k, "keyword").equals(keyword)).isEmpty())
                st.add("searchkey", null, obj("uid", uid, "keyword", keyword));
            List<JsonObject> stories = new ArrayList<>();
            for (JsonObject e : st.events(uid)) {
                List<JsonObject> comments = st.where("comment", c -> integer(c, "tleid") == integer(e, "tleid") && text(c, "content").contains(keyword));
                boolean own = !NewApi.search(List.of(e), keyword).isEmpty();
                if (own || !comments.isEmpty())
                    stories.add(obj("tleid", e.get("tleid"), "title", e.get("eventtitle"), "num", comments.size() + (own ? 1 : 0),
                            "content", own ? null : comments.get(0).get("content")));
            }
            List<JsonObject> places = places(st, r, keyword);
            List<JsonObject> friends = st.friends(uid, keyword);
            // a contact without a remark comes without one: view/SearchResultView names a contact by a remark it is sent
            friends.stream().filter(f -> text(f, "remark").isEmpty()).forEach(f -> f.remove("remark"));
            return obj("friend", obj("title", "联系人", "contactnum", friends.size(), "list", array(friends)),
                    "comment", obj("title", "故事", "commentnum", stories.size(), "list", array(stories)),
                    "address", obj("title", "地点", "addressnum", places.size(), "list", array(places)));
        }, "event/getSearchListAll");
        // the stories shared with a contact (TimeLineCommonFragment, opened from the search's contact) as the list it reads
        StubServer.Handler shared = s.routeFor("event/ownerTimeLine");
        s.on(r -> ((JsonObject) shared.handle(r)).get("list"), "event/ownerTimeLine");
        s.on(r -> {
            List<JsonObject> places = places(st, r, r.str("keyword"));
            return obj("title", "地点", "addressnum", places.size(), "list", array(page(places, r, 30)));
        }, "event/searchMyAddrs");
        s.on(r -> {
            // search_type 2: the events at places matching the keyword; else the events whose text matches it
            List<JsonObject> events = st.events(r.uid()).stream().filter(e -> r.str("type").equals("2")
                    ? (text(e, "location") + text(e, "city")).contains(r.str("keyword")) : !NewApi.search(List.of(e), r.str("keyword")).isEmpty())
                    .collect(Collectors.toList());
            JsonObject result = obj("eventsnum", events.size(), "list", array(page(st.eventViews(events, r.uid(), r), r, 30)));
            oldDates(result);
            return result;
        }, "event/searchTimeLine");
        s.on(r -> {
            JsonObject event = st.event(r.uid(), r.num("tleid", 0));
            return obj("contactnum", event.getAsJsonArray("members").size(), "list", st.eventView(event, r.uid(), r).get("owners"));
        }, "event/geteventowners", "event/eventOwners", "event/getownerlist");
        // a story's members as httputil/ParseUtil reads EVENT_OWNERS (DetailCommonFragment): the list alone
        StubServer.Handler owners = s.routeFor("event/eventOwners");
        s.on(r -> ((JsonObject) owners.handle(r)).get("list"), "event/eventOwners");
        s.on(r -> {
            JsonObject event = st.event(r.uid(), r.num("tleid", 0));
            JsonArray members = event.getAsJsonArray("members");
            st.members(event, members + "," + r.str("uids") + "," + r.str("friend"));
            for (com.google.gson.JsonElement member : event.getAsJsonArray("members"))
                if (!members.contains(member))
                    st.notice(member.getAsInt(), r.uid(), 1, integer(event, "tleid"), "邀请你加入「" + text(event, "eventtitle") + "」");
            return null;
        }, "event/addowners", "event/addOwners", "event/inviteowner", "my/invitefriend");
        s.on(r -> {
            int uid = r.uid();
            JsonObject event = st.event(uid, r.num("tleid", 0));
            int leaving = r.params.containsKey("oid") ? r.integer("oid") : uid;
            if (leaving != uid && integer(event, "uid") != uid)
                throw new StubServer.Fail(403, "只有故事的创建者可以移除成员");
            event.getAsJsonArray("members").remove(new JsonPrimitive(leaving));
            return null;
        }, "my/deleteowner", "event/delOwner", "my/ownerquit");

        // comments
        s.on(r -> {
            int uid = r.uid();
            List<JsonObject> list = Store.sorted(st.where("comment", c -> text(c, "tleid").equals(r.str("tleid"))
                    && (r.str("attid").isEmpty() || text(c, "attid").equals(r.str("attid")))), "id", false);
            return array(page(list.stream().map(c -> comment(st, c, uid)).collect(Collectors.toList()), r, 20));
        }, "event/getcomments", "topic/getComment", "event/getComments");
        s.on(r -> {
            int uid = r.uid();
            JsonObject parent = r.params.containsKey("id") && !r.params.containsKey("tleid") ? st.get("comment", "id", r.str("id")) : null;
            JsonObject event = st.event(uid, parent == null ? r.num("tleid", 0) : integer(parent, "tleid"));
            JsonObject row = st.add("comment", null, obj("tleid", event.get("tleid"), "attid", parent == null ? r.str("attid") : parent.get("attid"),
                    "uid", uid, "content", r.str("content"), "pid", parent == null ? "0" : parent.get("id"), "type", parent == null ? "1" : "2"));
            for (com.google.gson.JsonElement member : event.getAsJsonArray("members"))
                st.notice(member.getAsInt(), uid, 2, integer(event, "tleid"), "评论：" + r.str("content"));
            return comment(st, row, uid);
        }, "event/addcomment", "event/replycomment", "event/addEventComment", "topic/addComment");
        s.on(r -> {
            JsonObject row = st.get("comment", "id", r.str("id"));
            if (integer(row, "uid") != r.uid() && integer(st.get("event", "tleid", integer(row, "tleid")), "uid") != r.uid())
                throw new StubServer.Fail(403, "不能删除别人的评论");
            st.remove("comment", c -> c == row);
            return null;
        }, "event/deletecomment", "event/delComment");

        // friends and notices
        s.alias("user/newGetContacts", NONE, "my/getcontacts", "user/getContacts", "my/searchcontact");
        // the older contact search (SearchCommonViewPresenter) keeps each word searched; its list of them (SearchCommonNomalData) newest first
        StubServer.Handler contacts = s.routeFor("my/searchcontact");
        s.on(r -> {
            int uid = r.uid();
            String keyword = r.str("keyword");
            st.remove("contactkey", k -> integer(k, "uid") == uid && text(k, "keyword").equals(keyword));
            if (!keyword.isEmpty())
                st.add("contactkey", null, obj("uid", uid, "keyword", keyword));
            return contacts.handle(r);
        }, "my/searchcontact");
        s.on(r -> array(Store.sorted(st.where("contactkey", k -> integer(k, "uid") == r.uid()), "id", true).stream()
                .map(k -> obj("keyword", k.get("keyword"), "created", text(k, "created"))).collect(Collectors.toList())), "my/contactsearchlist");
        s.alias("user/newRemarkContact", new String[]{"friend=fid"}, "my/remarkcontact", "user/remarkContact");
        s.on(r -> {
            JsonObject user = st.get("user", "uid", r.params.containsKey("friendid") ? r.str("friendid") : r.str("uid"));
            JsonObject view = st.person(r.uid(), integer(user, "uid"));
            st.friend(r.uid(), integer(user, "uid"));
            return view;
        }, "my/getsameeventuserinfo", "user/getFriendInfo", "user/exchangeuserinfo", "user/enterchangeuserinfo", "my/addUserInfo");
        s.alias("event/newNotices", NONE, "notice/notice", "event/notices");
        StubServer.Handler notices = s.routeFor("event/newNotices");
        s.on(r -> {
            // the older notice screens show a notice under its story's title (MessageArrayData, NoticeData
            // with creattime); the notice detail (event/notice) lists the notices of one story
            List<JsonObject> list = new ArrayList<>();
            for (JsonElement row : (JsonArray) notices.handle(r)) {
                JsonObject notice = row.getAsJsonObject(), event = st.find("event", "tleid", text(notice, "tleid"));
                put(notice, "title", event == null ? "" : event.get("eventtitle"));
                put(notice, "creattime", notice.get("created"));
                if (r.str("tleid").isEmpty() || text(notice, "tleid").equals(r.str("tleid")))
                    list.add(notice);
            }
            return array(page(list, r, 50));
        }, "notice/new_notices", "event/notice");

        // the older chat: the peer of a conversation by its chat id (OtherUserData: name, head, relation, num of stories
        // shared, by which the chat knows a friend from a stranger), and the greeting sent to a stranger (Result<String>)
        s.on(r -> friend(st, r.uid(), integer(st.get("user", "target_id", r.str("friendid")), "uid")), "my/getfriendinfofromtagretid");
        s.on(r -> new JsonPrimitive(text(st.add("greeting", null, obj("uid", r.uid(), "fid", r.str("uid"))), "id")), "my/sendchat");
        // a user's card (OtherUserData, opened from a contact card in the chat): their city and their latest photos in the
        // stories the two share
        s.on(r -> {
            int viewer = r.uid(), uid = integer(st.get("user", "uid", r.str("friendid")), "uid");
            JsonObject user = friend(st, viewer, uid);
            List<JsonObject> photos = st.photos(p -> {
                JsonObject event = st.find("event", "tleid", text(p, "tleid"));
                return integer(p, "uid") == uid && event != null && Store.isMember(event, viewer);
            });
            put(user, "location", user.get("city"));
            put(user, "photos", array(st.photoViews(photos.subList(0, Math.min(4, photos.size())), r)));
            return user;
        }, "my/getfriendinfo");
        // the stories two users share (OwnerTimelineData, opened from a chat's avatar and menu): the other's timeline as
        // the user sees it (getOtherTimeLine: their stories the user takes part in), under the other
        StubServer.Handler other = s.routeFor("timeline/getOtherTimeLine");
        s.on(r -> {
            r.params.put("uid", r.str("friend"));
            return obj("user", friend(st, r.uid(), r.integer("friend")), "events", ((JsonObject) other.handle(r)).get("events"));
        }, "timeline/getsametimeevents");

        // feasts, festivals, topics, feedback, reports
        dated(s, "lead/newGetLead", "lead/getLead", "timeline/getSameDayEvent", "lead/leadinfo");
        // the older timeline's lead rows (httputil GET_LEAD), which TimeLineManager stores over its rows of the same id:
        // the user's days only; the timeline's stories stay as its event list gives them (with their cities and members)
        StubServer.Handler lead = s.routeFor("lead/getLead");
        s.on(r -> {
            JsonArray days = new JsonArray();
            for (JsonElement row : (JsonArray) lead.handle(r))
                if (row.getAsJsonObject().get("isLead").getAsBoolean())
                    days.add(row);
            return days;
        }, "lead/getLead");
        s.alias("lead/newLeadModelInfos", NONE, "lead/leadModelInfos1", "lead/leadModelInfos2");
        // topics (made by the back end's staff; a test seeds them, see StubSeed): each lists the stories
        // told under it, which are events of their tellers carrying the topic's id
        s.on(r -> {
            int uid = r.uid();
            List<JsonObject> topics = new ArrayList<>();
            for (JsonObject topic : Store.sorted(st.where("topic", t -> true), "id", true)) {
                List<JsonObject> stories = topicEvents(st, e -> text(e, "tpid").equals(text(topic, "id")), uid, r);
                topics.add(obj("id", text(topic, "id"), "title", topic.get("title"), "image", topic.get("image"), "url", "", "isAd", false,
                        "events", array(stories.subList(0, Math.min(3, stories.size())))));
            }
            return obj("topics", array(topics), "banner", new JsonArray(), "uname", r.user().get("nickname"), "head", r.user().get("head"));
        }, "topic/getTopics");
        s.on(r -> array(page(topicEvents(st, e -> text(e, "tpid").equals(r.str("id")), r.uid(), r), r, 20)), "topic/getTopicEvents");
        s.on(r -> array(topicEvents(st, e -> !text(e, "tpid").isEmpty() && integer(e, "uid") == r.uid(), r.uid(), r)), "topic/getAllMyEvent");
        // a story's comments come with its id (TopicCommentResultData)
        StubServer.Handler comments = s.routeFor("topic/getComment");
        s.on(r -> obj("tleid", r.str("tleid"), "data", comments.handle(r)), "topic/getComment");
        StubServer.Handler photoEvent = s.routeFor("timeline/photoevent");
        s.on(r -> {
            // the release screen reads the answer as a string: the new story's id
            JsonObject topic = st.get("topic", "id", r.str("tpid"));
            r.params.put("eventtitle", text(topic, "title"));
            JsonObject event = st.get("event", "tleid", text((JsonObject) photoEvent.handle(r), "tleid"));
            put(event, "tpid", topic.get("id"));
            put(event, "uname", r.str("uname"));
            put(event, "year", r.num("year", 0));
            return new JsonPrimitive(text(event, "tleid"));
        }, "topic/addTopicEvent");
        s.on(r -> {
            // the older edit screens send their one choice as "other" (birthday: calendar, 0 lunar;
            // memorial day: yearly repeat) and read the answer as a string: the entry's id
            if (r.params.containsKey("other"))
                r.params.put("2".equals(r.str("lid")) ? "calendar" : "repeat", r.str("other"));
            JsonObject row = (JsonObject) s.routeFor("lead/newAddOrUpdateModel").handle(r);
            return new JsonPrimitive(text(row, "id"));
        }, "lead/addOrUpdateModel");
        // the older screens read the delete's answer as a string too: the removed entry's id
        s.on(r -> new JsonPrimitive(text((JsonObject) s.routeFor("lead/newDelModel").handle(r), "id")), "lead/delModel");
        s.on(r -> {
            JsonObject row = st.add("feedback", null, obj("uid", r.uid()));
            r.params.forEach((k, v) -> put(row, k, v));
            // the older code reads the answer as a string (Result<String>): the feedback's id, under which its photos upload
            return new JsonPrimitive(text(row, "id"));
        }, "my/feed_back", "common/sumbitError", "common/error", "user/error");
        // festival reminders (FestivalFragment, FestivalListFragment): the back end's festival groups (cid) and
        // festivals (hid), each on for a user until turned off; lists of {id, name, status} (data/StoryData)
        festivals(st);
        s.on(r -> array(st.rows("holidaygroup").stream().map(g -> obj("id", g.get("id"), "name", g.get("name"), "status",
                !st.where("holiday", h -> text(h, "cid").equals(text(g, "id")) && holidayOn(st, r.uid(), h)).isEmpty())).collect(Collectors.toList())), "lead/getHolidayNotices");
        s.on(r -> array(st.where("holiday", h -> text(h, "cid").equals(r.str("cid"))).stream()
                .map(h -> obj("id", h.get("id"), "name", h.get("name"), "status", holidayOn(st, r.uid(), h))).collect(Collectors.toList())), "lead/getHolidayNoticeDetail");
        s.on(r -> {
            JsonObject holiday = st.get("holiday", "id", r.str("hid"));
            holiday(st, r.uid(), holiday, !holidayOn(st, r.uid(), holiday));
            return new JsonPrimitive("修改成功");
        }, "lead/editSingleHolidayNotice");
        s.on(r -> {
            for (JsonObject holiday : st.where("holiday", h -> text(h, "cid").equals(r.str("cid"))))
                holiday(st, r.uid(), holiday, Boolean.parseBoolean(r.str("status")));
            return new JsonPrimitive("修改成功");
        }, "lead/editHolidayNotices");
        // the lead's row of icons (LeadViewPresenter.leadClick, data/LeadIcon): festivals, the three kinds of days under
        // their lid with the user's count of each (none: the edit screen opens instead of the list), and the release
        s.on(r -> {
            int uid = r.uid();
            List<JsonObject> icons = new ArrayList<>();
            icons.add(obj("id", "1", "name", "节日", "icon", "", "type", 10001, "num", st.where("holiday", h -> holidayOn(st, uid, h)).size()));
            String[][] days = {{"2", "生日", "10002"}, {"3", "纪念日", "10004"}, {"4", "小目标", "10005"}};
            for (String[] day : days)
                icons.add(obj("id", day[0], "name", day[1], "icon", "", "type", Integer.parseInt(day[2]),
                        "num", st.where("feast", f -> integer(f, "uid") == uid && text(f, "lid").equals(day[0])).size()));
            icons.add(obj("id", "5", "name", "发布", "icon", "", "type", 10006, "num", st.events(uid).size()));
            return array(icons);
        }, "lead/leadModels");
        // the days of the user's stories (LeadViewPresenter: a list row's count of stories told on its day)
        s.on(r -> array(st.events(r.uid()).stream().map(e -> obj("occur", text(e, "occur"), "tleid", text(e, "tleid"))).collect(Collectors.toList())),
                "timeline/getEventTimes");
        // the older code reads the log's answer as a string (httputil/ParseUtil, util/ParseUitl: Result<String>)
        s.on(r -> {
            JsonObject row = st.add("syslog", null, obj("uid", r.uid()));
            r.params.forEach((k, v) -> put(row, k, v));
            return new JsonPrimitive(text(row, "id"));
        }, "common/syslog", "log/syslog", "log/funlog");
        s.alias("common/newVersion", NONE, "common/getversion", "common/getVersion");
        // httputil/UrlTool's VERSION, asked by the release screen: the timeline shows an update dialog for any record, none is newer
        s.on(r -> null, "common/version");
        s.on(r -> {
            // httputil/ParseUtil reads APP_INFO as a flat map; its "info" (HTML) is the version text the personal center shows
            JsonObject version = (JsonObject) s.routeFor("common/newVersion").handle(r);
            put(version, "info", text(version, "description"));
            return version;
        }, "common/appInfo");
        s.on(r -> obj("list", array(NewApi.tags(st, r.uid()))), "timeline/ignorephoto");
        // 优选 in the older photo preview marks the photo for the event's images (recommend 2), 取消优选 unmarks it (1);
        // Result<String>: its id
        for (String path : new String[]{"my/recommendimage", "my/unrecommendimage"}) {
            int recommend = path.equals("my/recommendimage") ? 2 : 1;
            s.on(r -> {
                put(NewApi.photo(r, r.str("attid")), "recommend", recommend);
                return new JsonPrimitive(r.str("attid"));
            }, path);
        }
        s.on(r -> {
            int uid = r.uid();
            List<JsonObject> events = st.events(uid);
            return obj("eventnum", events.size(), "photonum", st.photos(p -> integer(p, "uid") == uid).size(), "friendnum", st.friends(uid, "").size(),
                    "commentnum", st.where("comment", c -> integer(c, "uid") == uid).size(), "list", new JsonArray());
        }, "user/getAchievement");
    }

    /** The back end's own festival catalogue (groups and their festivals), kept in the store. */
    private static void festivals(Store st) {
        String[][] groups = {{"传统节日", "春节", "元宵节", "端午节", "七夕节", "中秋节", "重阳节"}, {"西方节日", "情人节", "母亲节", "父亲节", "圣诞节"}};
        for (String[] group : groups) {
            JsonObject row = st.add("holidaygroup", null, obj("name", group[0]));
            for (int i = 1; i < group.length; i++)
                st.add("holiday", null, obj("cid", text(row, "id"), "name", group[i]));
        }
    }

    private static boolean holidayOn(Store st, int uid, JsonObject holiday) {
        return st.where("holidayoff", o -> integer(o, "uid") == uid && text(o, "hid").equals(text(holiday, "id"))).isEmpty();
    }

    private static void holiday(Store st, int uid, JsonObject holiday, boolean on) {
        st.remove("holidayoff", o -> integer(o, "uid") == uid && text(o, "hid").equals(text(holiday, "id")));
        if (!on)
            st.add("holidayoff", null, obj("uid", uid, "hid", text(holiday, "id")));
    }

    /** Re-registers each path's handler to answer one field of its record as a string (the older Result<String>). */
    private static void answerField(StubServer s, String field, String... paths) {
        for (String path : paths) {
            StubServer.Handler handler = s.routeFor(path);
            s.on(r -> new JsonPrimitive(text((JsonObject) handler.handle(r), field)), path);
        }
    }

    /** Re-registers each path's handler to answer its user with the count of the user's contacts (UserRealm.contactNum). */
    private static void withContactNum(StubServer s, String... paths) {
        for (String path : paths) {
            StubServer.Handler handler = s.routeFor(path);
            s.on(r -> {
                JsonObject user = ((JsonObject) handler.handle(r)).deepCopy();
                put(user, "contactNum", s.store.friends(integer(user, "uid"), "").size());
                return user;
            }, path);
        }
    }

    /**
     * Another user as the older chat and timeline read them (OtherUserData, OwnerHeadData): with how close the two are
     * (relation: the stories they share, 0 for a stranger) and whether the chat with them is open (is_recevice: friends).
     */
    private static JsonObject friend(Store st, int viewer, int uid) {
        JsonObject view = st.person(viewer, uid);
        put(view, "relation", text(view, "num"));
        put(view, "is_recevice", view.has("known"));
        return view;
    }

    /** The user's places whose name holds the keyword (the older search's place group). */
    private static List<JsonObject> places(Store st, StubServer.Req r, String keyword) {
        return NewApi.addresses(st, r, r.uid(), 0).stream().filter(a -> text(a, "location").contains(keyword)).collect(Collectors.toList());
    }

    /** Registers target's handler under paths, its events' occurstr in the older form (see oldDate). */
    private static void dated(StubServer s, String target, String... paths) {
        StubServer.Handler handler = s.routeFor(target);
        s.on(r -> {
            Object result = handler.handle(r);
            if (result instanceof JsonElement)
                oldDates((JsonElement) result);
            return result;
        }, paths);
    }

    // the flags data/TimeLineData and data/CommonData read as booleans: a story's defaulttitle and its owners' ismine
    private static void flags(JsonObject event) {
        put(event, "defaulttitle", integer(event, "defaulttitle") == 1);
        for (JsonElement owner : event.getAsJsonArray("owners"))
            put(owner.getAsJsonObject(), "ismine", integer(owner.getAsJsonObject(), "ismine") == 1);
    }

    /** Rewrites occurstr of every event in a result (an event, a list, or an object with "list"). */
    private static void oldDates(JsonElement result) {
        if (result.isJsonArray())
            for (JsonElement item : result.getAsJsonArray())
                oldDates(item);
        else if (result.isJsonObject()) {
            JsonObject event = result.getAsJsonObject();
            if (event.has("list"))
                oldDates(event.get("list"));
            if (event.has("occur") && !text(event, "occurstr").contains(","))
                put(event, "occurstr", oldDate(event.get("occur").getAsLong()));
        }
    }

    /**
     * The older app's occurstr, which myrealm/TimeRealm splits at commas into year, month, day, weekday
     * and lunar date: "2024,05,01,星期三," (lunar left empty, as the app's own today entry has it).
     */
    static String oldDate(long seconds) {
        return new SimpleDateFormat("yyyy,MM,dd,EEEE,", Locale.CHINA).format(seconds * 1000);
    }

    /** Stories told under topics, newest first, as the topic screens read them (TopicData). */
    static List<JsonObject> topicEvents(Store st, java.util.function.Predicate<JsonObject> stories, int viewer, StubServer.Req r) {
        List<JsonObject> views = new ArrayList<>();
        for (JsonObject event : Store.sorted(st.where("event", e -> e.has("tpid") && stories.test(e)), "tleid", true)) {
            int tleid = integer(event, "tleid");
            JsonObject teller = st.person(viewer, integer(event, "uid"));
            List<JsonObject> photos = st.photoViews(st.photos(p -> integer(p, "tleid") == tleid), r);
            List<JsonObject> comments = st.where("comment", c -> integer(c, "tleid") == tleid).stream().map(c -> comment(st, c, viewer)).collect(Collectors.toList());
            views.add(obj("tleid", String.valueOf(tleid), "tpid", event.get("tpid"), "title", event.get("eventtitle"), "content", event.get("content"),
                    "name", text(event, "uname").isEmpty() ? teller.get("nickname") : event.get("uname"), "head", teller.get("head"), "year", event.get("year"),
                    "ismine", integer(event, "uid") == viewer, "photonum", photos.size(), "images", array(photos),
                    "commentnum", comments.size(), "comment", array(comments)));
        }
        return views;
    }

    /**
     * The user's uploaded files (manager/UploadPhotoManager's update types): 1 all not deleted, 5 those of
     * the event id, 3 the photo just deleted of that id (with the Media code's "3" for an event: its photos),
     * else the photo id.
     */
    static JsonArray uploaded(Store st, StubServer.Req r) {
        int uid = r.uid();
        String type = r.str("type"), id = r.str("id");
        if (type.equals("3"))
            return array(st.where("photo", p -> integer(p, "uid") == uid && (text(p, "attid").equals(id) || text(p, "tleid").equals(id))));
        return array(st.photos(p -> integer(p, "uid") == uid && (type.equals("1") ? integer(p, "del") == 0
                : type.equals("5") ? text(p, "tleid").equals(id) : text(p, "attid").equals(id))));
    }

    /** A comment with its author and the comment it answers (CommentDataRealm, TopicCommentData). */
    static JsonObject comment(Store st, JsonObject row, int viewer) {
        JsonObject view = row.deepCopy();
        JsonObject author = st.person(viewer, integer(row, "uid"));
        put(view, "nickname", author.get("nickname"));
        put(view, "head", author.get("head"));
        put(view, "ismine", integer(row, "uid") == viewer);
        put(view, "candel", integer(row, "uid") == viewer);
        JsonObject parent = st.find("comment", "id", text(row, "pid"));
        if (parent != null) {
            put(view, "p_content", parent.get("content"));
            put(view, "p_nickname", st.person(viewer, integer(parent, "uid")).get("nickname"));
        }
        return view;
    }
}
