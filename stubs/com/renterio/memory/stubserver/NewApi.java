/*
 * Stand-in back end, newer version's endpoints (part of the stand-in server, see StubServer): the
 * paths of api/https/Api.java and each request's getRequestUrl(), with the body values the
 * requests send and the fields their parseResponse reads into api/data/**, answered from Store.
 */
package com.renterio.memory.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.stream.Collectors;

import static com.renterio.memory.stubserver.Store.array;
import static com.renterio.memory.stubserver.Store.integer;
import static com.renterio.memory.stubserver.Store.now;
import static com.renterio.memory.stubserver.Store.obj;
import static com.renterio.memory.stubserver.Store.page;
import static com.renterio.memory.stubserver.Store.put;
import static com.renterio.memory.stubserver.Store.text;

/**
 * Only static members: register hands the server one handler per group of paths, and the helpers
 * below build each answer from the Store's rows, setting fields on those rows with put when a
 * request changes something.
 */
class NewApi {

    /**
     * Ten GiB (10,737,418,240 bytes). The long literal 10L keeps the product out of int
     * arithmetic, where it would overflow past 2^31-1. It is the denominator of the scales in
     * capacity.
     */
    static final long CAPACITY = 10L * 1024 * 1024 * 1024;

    /**
     * Each s.on call pairs one handler with every path listed after it. A handler that returns
     * null gives an answer without a result.
     */
    static void register(StubServer s) {
        Store st = s.store;
        s.on(r -> {
            // One handler serves all four code paths: a code is sent to the phone and nothing
            // comes back.
            st.sendCode(r.str("phone"));
            return null;
        }, "common/newSendVerifycode", "common/sendVerifycode", "common/getverifycode", "common/forgetpassword");
        s.on(NewApi::login, "login/common_login");
        s.on(r -> {
            // The code is checked before register runs. The new account takes its name from the
            // name parameter.
            st.checkCode(r.str("phone"), r.str("code"));
            return st.register(r.str("phone"), r.str("name"));
        }, "login/new_register");
        // Type 10 binds the WeChat id given as authid, and any other type binds authid as the
        // phone. Unbinding type 1 clears the phone and any other type clears the WeChat id; the
        // empty value skips bind's phone checks.
        s.on(r -> bind(r, r.integer("type") == 10 ? "wxauthid" : "phone", r.str("authid")), "user/newBind");
        s.on(r -> bind(r, r.integer("type") == 1 ? "phone" : "wxauthid", ""), "user/newUnbind");
        s.on(r -> r.user(), "user/newGetUserInfo");
        s.on(r -> edit(r.user(), r.str("key"), r.str("value")), "user/newEditUserInfo");
        // The city parameter is the 1-based id from the city list, not a name; cityName turns it
        // into the name or answers 400.
        s.on(r -> edit(r.user(), "city", cityName(r.str("city"))), "user/newEditLocation");
        s.on(r -> {
            // The key is avatar/<uid>/<random uuid> plus the name's suffix. For uid 7 and name
            // me.png it ends in .png, and a name without a dot ends in .jpg. The head url is
            // stored before the file has been uploaded to that key.
            String key = "avatar/" + r.uid() + "/" + UUID.randomUUID() + suffix(r.str("name"));
            put(r.user(), "head", r.url(key));
            return obj("key", key, "token", st.uploadToken(r.uid(), key), "url", r.url(key));
        }, "common/newGetUserToken");
        // The answer always says there is no newer version, whatever os is sent.
        s.on(r -> obj("os", r.str("os"), "version", "", "version_code", 0, "newVersion", false, "type", false, "url", "", "description", "", "appsize", 0),
                "common/newVersion");
        s.on(NewApi::capacity, "User/capacity");
        s.on(r -> {
            // Friends are counted with an empty keyword, so all of them are counted. Notices are
            // counted through unread with type 0, so unread notices of any type count.
            int uid = r.uid();
            List<JsonObject> events = st.events(uid);
            return obj("eventnum", events.size(), "photonum", st.photos(p -> integer(p, "uid") == uid).size(),
                    "friendnum", st.friends(uid, "").size(), "noticenum", unread(st, uid, 0));
        }, "User/newActivity");

        // cloud album
        s.on(r -> {
            int uid = r.uid();
            // attids is the comma list of ids the app already holds. hiatus_images are the
            // caller's photos missing from that list, and delete_images are listed ids the server
            // no longer has. Example: the app sends 1,2,5 and the server holds 1,2,3, so 3 goes
            // into hiatus_images and 5 into delete_images. Empty pieces, such as the one an empty
            // attids gives, are skipped.
            List<String> ids = java.util.Arrays.asList(r.str("attids").split(","));
            List<JsonObject> mine = st.photos(p -> integer(p, "uid") == uid);
            List<String> present = mine.stream().map(p -> text(p, "attid")).collect(Collectors.toList());
            return obj("hiatus_images", array(st.photoViews(mine.stream().filter(p -> !ids.contains(text(p, "attid"))).collect(Collectors.toList()), r)),
                    "delete_images", array(ids.stream().filter(id -> !id.isEmpty() && !present.contains(id)).map(id -> obj("attid", id)).collect(Collectors.toList())));
        }, "photo/newCompareAllPhotoBaseInfo");
        s.on(r -> {
            int uid = r.uid();
            // Rows start at attid start (inclusive). At most stepsize rows are returned, 500 when
            // the parameter is absent.
            long start = r.num("start", 0);
            List<JsonObject> list = Store.sorted(st.photos(p -> integer(p, "uid") == uid && integer(p, "attid") >= start), "attid", false);
            return array(st.photoViews(list.subList(0, Math.min(list.size(), (int) r.num("stepsize", 500))), r));
        }, "photo/newGetAllPhotoBaseInfo");
        s.on(r -> array(page(tags(st, r.uid()), r, 100)), "photo/newGetTag");
        s.on(r -> {
            JsonArray groups = new JsonArray();
            // One group per tag on the page. Each group holds every photo of the caller's that
            // carries the tag, and each row repeats the tag's id and name.
            for (JsonObject tag : page(tags(st, r.uid()), r, 10))
                groups.add(array(st.photos(p -> hasTag(p, text(tag, "tag_name")) && integer(p, "uid") == r.uid()).stream()
                        .map(p -> obj("tag_id", tag.get("tag_id"), "tag_name", tag.get("tag_name"), "attid", p.get("attid"), "tleid", p.get("tleid"), "url", r.url(text(p, "key"))))
                        .collect(Collectors.toList())));
            return groups;
        }, "photo/newGetTag2");
        s.on(r -> array(page(st.photoViews(st.photos(p -> integer(p, "uid") == r.uid() && hasTag(p, r.str("tag_name"))), r), r, 100)), "photo/newGetTagDetail");
        // Type 0 takes liked photos of every type; any other type keeps only photos of that type
        // (10 is video in capacity).
        s.on(r -> array(page(st.photoViews(st.photos(p -> integer(p, "uid") == r.uid() && integer(p, "like") == 1
                && (r.integer("type") == 0 || integer(p, "type") == r.integer("type"))), r), r, 50)), "photo/newGetAllLikePhoto");
        s.on(r -> {
            // Any like value other than 1, a missing one included, is stored as 0. photo() refuses
            // photos the caller may not see.
            put(photo(r, r.str("attid")), "like", r.num("like", 0) == 1 ? 1 : 0);
            // the app's requests take an answer without a result as "no content", so actions answer with what they changed
            return obj("attid", r.str("attid"), "like", r.num("like", 0) == 1 ? 1 : 0);
        }, "photo/newEditLike");
        s.on(r -> new JsonPrimitive(integer(photo(r, r.str("attid")), "like") == 1), "photo/newUserLikePhoto");
        // Rows come from the photo table through where, filtered on del 1, and not through
        // st.photos.
        s.on(r -> array(page(st.photoViews(Store.sorted(st.where("photo", p -> integer(p, "uid") == r.uid() && integer(p, "del") == 1), "attid", true), r), r, 50)),
                "photo/newGetDelPhotos");
        s.on(r -> {
            int uid = r.uid();
            // Only the caller's photos flagged del 1 are removed, and they are dropped from the
            // table outright.
            st.remove("photo", p -> integer(p, "uid") == uid && integer(p, "del") == 1);
            return null;
        }, "photo/newClearDelPhoto");
        // Restoring takes a list of ids (attids) and deleting a single attid. Both only flip the
        // del flag through markDeleted.
        s.on(r -> markDeleted(r, r.str("attids"), 0), "photo/newReDelPhoto");
        s.on(r -> markDeleted(r, r.str("attid"), 1), "photo/newDeleteAttach");
        s.on(r -> {
            int uid = r.uid();
            List<String> ids = java.util.Arrays.asList(r.str("attids").split(","));
            // Rows are removed whatever their del flag. Only the caller's own rows match, so ids
            // of other users' photos are passed over without an error.
            st.remove("photo", p -> integer(p, "uid") == uid && ids.contains(text(p, "attid")));
            return obj("attids", r.str("attids"));
        }, "photo/newDeleteAttachFromDisk");
        s.on(r -> st.photo(photo(r, r.str("attid")), r), "photo/newGetPhotoInfo", "photo/newGetVideoInfo");

        // uploads: key and token, then the Qiniu form upload, then the status that makes the record
        s.on(r -> {
            int uid = r.uid();
            JsonObject same = st.find("photo", "name", r.str("name"));
            // If the caller already has a live photo of the same name and the file's bytes are
            // stored, the old key comes back with isUpload true and an empty token, so no new
            // upload is set up.
            if (same != null && integer(same, "uid") == uid && integer(same, "del") == 0 && st.files.containsKey(text(same, "key")))
                return obj("key", same.get("key"), "token", "", "url", r.url(text(same, "key")), "isUpload", true, "attid", same.get("attid"));
            String key = uid + "/" + UUID.randomUUID() + suffix(r.str("name"));
            // The pending row keeps what photoRecord will copy into the photo: type defaults to 1,
            // tleid to 0 and time to now.
            st.add("pending", null, obj("key", key, "uid", uid, "name", r.str("name"), "type", r.num("type", 1), "tleid", r.num("tleid", 0),
                    "time", r.num("time", now())));
            return obj("key", key, "token", st.uploadToken(uid, key), "url", r.url(key), "isUpload", false);
        }, "event/newAddPhotos");
        s.on(r -> photoRecord(r, r.str("key"), r.num("attachType", 1), r.num("size", 0)), "event/newAttachStatus");
        // The older path is accepted and does nothing.
        s.on(r -> null, "event/addPhotos");

        // friends
        s.on(r -> obj("list", array(page(st.friends(r.uid(), r.str("keyword")), r, 20)), "contactnum", st.friends(r.uid(), "").size()),
                "user/newGetContacts");
        s.on(r -> {
            int uid = r.uid();
            // A story is looked up only when tleid is positive. Without one, every person comes
            // back with checked false.
            JsonObject event = r.num("tleid", 0) > 0 ? st.find("event", "tleid", r.str("tleid")) : null;
            // Every other user is listed, and the keyword is matched against the text of the
            // person's whole JSON object; an empty keyword keeps everyone.
            List<JsonObject> people = st.where("user", u -> integer(u, "uid") != uid).stream().map(u -> st.person(uid, integer(u, "uid")))
                    .filter(p -> p.toString().contains(r.str("keyword"))).collect(Collectors.toList());
            people.forEach(p -> put(p, "checked", event != null && Store.isMember(event, integer(p, "uid"))));
            return obj("list", array(page(people, r, 20)));
        }, "user/newGetWechatContacts");
        s.on(r -> setFriend(r, "remark", r.str("remark")), "user/newRemarkContact");
        // Type 1 stars the friend and any other type unstars.
        s.on(r -> setFriend(r, "is_star", r.integer("type") == 1 ? 1 : 0), "user/newSetStar");
        s.on(r -> setFriend(r, "is_block", 1), "user/newSetBlock");
        s.on(r -> setFriend(r, "is_block", 0), "user/newUnSetBlock");
        s.on(r -> {
            int uid = r.uid(), fid = r.integer("fid");
            // Only the caller's own row for that friend is removed. The friend's row about the
            // caller stays.
            st.remove("friend", f -> integer(f, "owner") == uid && integer(f, "uid") == fid);
            return null;
        }, "user/newDeleteFriend");
        s.on(r -> {
            int uid = r.uid(), fid = r.integer("friend");
            // The friend parameter names the friend here, where the neighbouring handlers take
            // fid.
            return obj("list", array(page(st.eventViews(search(st.events(uid).stream().filter(e -> Store.isMember(e, fid)).collect(Collectors.toList()),
                    r.str("keyword")), uid, r), r, 10)));
        }, "event/newOwnerTimeLine");
        // fid 0 makes addresses keep events regardless of who is in them.
        s.on(r -> array(page(addresses(st, r, r.uid(), 0), r, 10)), "event/newGetAddrs");
        s.on(r -> {
            // the stories shared with a friend (FSInfo), grouped by the month they happened in, newest first
            int uid = r.uid(), fid = r.integer("fid");
            List<JsonObject> months = new ArrayList<>();
            for (JsonObject e : search(st.events(uid), r.str("keyword"))) {
                if (!Store.isMember(e, fid))
                    continue;
                String month = new SimpleDateFormat("yyyy年MM月", Locale.CHINA).format(integer(e, "occur") * 1000L);
                // A new group starts only when an event's month differs from the last group's
                // month. So events of one month form a single group only if st.events gives them
                // next to each other.
                if (months.isEmpty() || !text(months.get(months.size() - 1), "yearMonth").equals(month))
                    months.add(obj("yearMonth", month, "list", new JsonArray()));
                months.get(months.size() - 1).getAsJsonArray("list").add(st.eventView(e, uid, r));
            }
            return array(page(months, r, 10));
        }, "event/newGetMyAddrs");
        s.on(r -> {
            int uid = r.uid();
            // is_picture 0 keeps every event; any other value keeps only events with at least one
            // photo. card then sets each view's content and image.
            List<JsonObject> events = st.events(uid).stream().filter(e -> r.integer("is_picture") == 0
                    || !st.photos(p -> integer(p, "tleid") == integer(e, "tleid")).isEmpty()).collect(Collectors.toList());
            return array(page(st.eventViews(events, uid, r), r, 10).stream().map(NewApi::card).collect(Collectors.toList()));
        }, "event/newGetMemory");

        // notices
        s.on(r -> {
            int uid = r.uid();
            // Type 0 takes notices of every type.
            List<JsonObject> list = Store.sorted(st.where("notice", n -> integer(n, "uid") == uid && (r.integer("type") == 0 || integer(n, "type") == r.integer("type"))), "id", true);
            List<JsonObject> views = new ArrayList<>();
            for (JsonObject notice : list) {
                // The answer is built from copies taken before the row is marked read, so this
                // call still shows the old read state and the next call shows read 1.
                JsonObject view = notice.deepCopy();
                view.add("user", st.person(uid, integer(notice, "fid")));
                put(view, "nickname", text(view.getAsJsonObject("user"), "nickname"));
                put(view, "head", text(view.getAsJsonObject("user"), "head"));
                views.add(view);
                put(notice, "read", 1);
            }
            return array(views);
        }, "event/newNotices");
        // Type 1 and type 2 unread notices are counted apart; photoRecord writes type 2 when a
        // photo is added to a story.
        s.on(r -> obj("isNewNumber", unread(st, r.uid(), 1), "attachNumber", unread(st, r.uid(), 2)), "event/newNewNoticesNum");
        s.on(r -> {
            int uid = r.uid();
            // Every group is filtered by the same keyword, and an empty keyword keeps everything.
            // Tags match when their name contains it.
            String keyword = r.str("keyword");
            List<JsonObject> events = search(st.events(uid), keyword);
            // the newer screen reads each group as {"list": [...]} (SearchOvnerallInfo); its story rows (SOStoryInfo) are the matching stories
            return obj("list", array(st.eventViews(events, uid, r)), "friend", obj("list", array(st.friends(uid, keyword))),
                    "comment", obj("list", array(st.eventViews(events, uid, r).stream().map(NewApi::card).collect(Collectors.toList()))),
                    "tag", obj("list", array(tags(st, uid).stream().filter(t -> text(t, "tag_name").contains(keyword)).collect(Collectors.toList()))));
        }, "event/newGetSearchListAll");

        // feasts: birthdays (lid 2), memorial days (3), goals (4)
        s.on(r -> feast(r, st.get("feast", "id", r.str("id"))), "lead/newLeadModelInfo", "lead/leadModelInfo");
        s.on(r -> {
            // An id above 0 edits that row after the owner check; a missing id reads as -1 and
            // creates a new row for the caller.
            JsonObject row = r.num("id", -1) > 0 ? own(r, st.get("feast", "id", r.str("id"))) : st.add("feast", null, obj("uid", r.uid()));
            // Only the fields sent are copied, each stored as text.
            for (String field : new String[]{"lid", "extra", "time", "content", "calendar", "repeat", "title"})
                if (r.params.containsKey(field))
                    put(row, field, r.str(field));
            return feast(r, row);
        }, "lead/newAddOrUpdateModel", "lead/addOrUpdateModel");
        s.on(r -> array(Store.sorted(st.where("feast", f -> integer(f, "uid") == r.uid() && (r.str("lid").isEmpty() || text(f, "lid").equals(r.str("lid"))))
                .stream().map(f -> feast(r, f)).collect(Collectors.toList()), "nexttime", false)), "Lead/newLeadModelInfos", "lead/leadModelInfos");
        s.on(r -> {
            // The owner check runs before the removal, so a foreign row is never removed. The row
            // held here outlives its removal and can still be answered.
            JsonObject row = own(r, st.get("feast", "id", r.str("id")));
            st.remove("feast", f -> text(f, "id").equals(r.str("id")));
            // the app's DeleteFeastRequest answers its listener only on a reply with a result: the removed row
            return feast(r, row);
        }, "lead/newDelModel");
        s.on(r -> {
            int uid = r.uid();
            List<JsonObject> list = new ArrayList<>();
            // Feasts and stories are put into one row shape. Feast rows take their day count from
            // feast(), story rows from nextDay on occur, and the list is sorted by nextDay.
            for (JsonObject f : st.where("feast", f -> integer(f, "uid") == uid)) {
                JsonObject view = feast(r, f);
                list.add(obj("id", f.get("id"), "tleid", "", "isLead", true, "timeformat", "0", "occur", f.get("time"), "occurstr", view.get("formattime"),
                        "nextDay", view.get("nextDay"), "eventtitle", view.get("title"), "tag", f.get("lid")));
            }
            for (JsonObject e : st.events(uid))
                list.add(obj("id", e.get("tleid"), "tleid", e.get("tleid"), "isLead", false, "timeformat", e.get("timeformat"), "occur", e.get("occur"),
                        "occurstr", e.get("occurstr"), "nextDay", nextDay(integer(e, "occur")), "eventtitle", e.get("eventtitle"), "tag", 0));
            return array(Store.sorted(list, "nextDay", false));
        }, "lead/newGetLead");
        s.on(r -> {
            String keyword = r.str("keyword");
            List<JsonObject> cities = new ArrayList<>();
            // Each id is the city's 1-based place in CITIES. It is set before sorting, so it still
            // points at the same name for cityName.
            String[] all = CITIES.split(",");
            for (int i = 0; i < all.length; i++)
                if (all[i].contains(keyword))
                    cities.add(obj("id", i + 1, "name", all[i], "city", all[i], "cityName", all[i], "cityId", all[i], "cityLetter", pinyin(all[i])));
            // in the order of their letters: the older list shows a letter above the first city of each run
            cities.sort(java.util.Comparator.comparing(c -> text(c, "cityLetter")));
            return obj("inland", array(cities));
        }, "common/newGetCitys", "common/getCitys");

        // stories
        s.on(r -> {
            // The new row gets its tleid from st.add; the fields and the member list from uids are
            // filled in afterwards.
            JsonObject event = st.add("event", "tleid", obj("uid", r.uid()));
            editEvent(r, event);
            st.members(event, r.str("uids"));
            return new JsonPrimitive(integer(event, "tleid"));
        }, "event/newAddEvent");
        s.on(r -> {
            JsonObject event = st.event(r.uid(), r.num("tleid", 0));
            editEvent(r, event);
            // Members change only when uids is sent, so an edit of other fields leaves them as
            // they are.
            if (r.params.containsKey("uids"))
                st.members(event, r.str("uids"));
            // ModifyStoryDetailsRequest reports success only from a result; without one the app takes it as no content
            // (a plain value: the older version reads this answer as Result<String>)
            return new JsonPrimitive(integer(event, "tleid"));
        }, "event/newEditDetail");
        s.on(r -> {
            JsonObject event = st.event(r.uid(), r.num("tleid", 0));
            // st.event answers the story for the caller, but only its creator may delete it.
            if (integer(event, "uid") != r.uid())
                throw new StubServer.Fail(403, "只有故事的创建者可以删除故事");
            st.remove("event", e -> e == event);
            // StoryDelRequest, too, reports success only from a result
            return new JsonPrimitive(integer(event, "tleid"));
        }, "event/newDelEvent");
        s.on(r -> {
            int uid = r.uid();
            JsonObject event = st.event(uid, r.num("tleid", 0));
            List<JsonObject> photos = page(st.photoViews(st.photos(p -> integer(p, "tleid") == integer(event, "tleid")), r), r, 20);
            // Pages after the first carry photos only; page 1, also taken when page is absent,
            // carries the whole story view with its photos and all its comments.
            if (r.num("page", 1) > 1)
                return array(photos);
            JsonObject view = st.eventView(event, uid, r);
            put(view, "images", array(photos));
            put(view, "comment", array(st.where("comment", c -> integer(c, "tleid") == integer(event, "tleid"))));
            return view;
        }, "event/newEventDetail");
        s.on(r -> array(page(st.eventViews(st.events(r.uid()), r.uid(), r), r, 10)), "event/newEvents");
        // Activity is the caller's type 2 notices (photos added to stories), five to a page.
        s.on(r -> {
            int uid = r.uid();
            List<JsonObject> list = Store.sorted(st.where("notice", n -> integer(n, "uid") == uid && integer(n, "type") == 2), "id", true);
            return array(page(list, r, 5));
        }, "event/newActivity");
    }

    /** The app sends the id a city has in the list (common/newGetCitys); the user keeps its name. */
    static String cityName(String id) {
        String[] all = CITIES.split(",");
        int index = id.matches("\\d{1,9}") ? Integer.parseInt(id) - 1 : -1;
        if (index < 0 || index >= all.length)
            throw new StubServer.Fail(400, "没有这个城市：" + id);
        return all[index];
    }

    /**
     * The order here fixes every city's id, so reordering changes which city an id the app already
     * holds stands for.
     */
    static final String CITIES = "北京,上海,天津,重庆,广州,深圳,杭州,南京,苏州,成都,武汉,西安,长沙,郑州,青岛,厦门,福州,合肥,济南,沈阳,大连,哈尔滨,长春,昆明,贵阳,南宁,海口,南昌,太原,石家庄,呼和浩特,兰州,西宁,银川,乌鲁木齐,拉萨,香港,澳门,台北";

    /**
     * Type 1 compares the password ignoring case, and an account with no stored password never
     * logs in this way. Type 2 logs in by code and registers an unknown phone, using the phone as
     * its name. Type 4 accepts a token only for the phone it belongs to and answers -100
     * otherwise. Every other type, 3 included, answers 501.
     */
    private static Object login(StubServer.Req r) {
        Store st = r.store;
        switch (r.integer("type")) {
            case 1: {
                JsonObject user = st.account(r.str("phone"));
                if (text(user, "psw").isEmpty() || !text(user, "psw").equalsIgnoreCase(r.str("psw")))
                    throw new StubServer.Fail(401, "密码错误");
                return st.login(user);
            }
            case 2:
                st.checkCode(r.str("phone"), r.str("code"));
                JsonObject user = st.find("user", "phone", r.str("phone"));
                return user == null ? st.register(r.str("phone"), r.str("phone")) : st.login(user);
            case 4: {
                JsonObject byToken = st.byToken(r.str("Token"));
                if (byToken == null || !text(byToken, "phone").equals(r.str("phone")))
                    throw new StubServer.Fail(-100, "登录已失效，请重新登录");
                return byToken;
            }
            default:
                throw new StubServer.Fail(501, "暂不支持微信登录");
        }
    }

    /** Binds (or with an empty value unbinds) a phone or a WeChat id to the account. */
    private static Object bind(StubServer.Req r, String field, String value) {
        JsonObject user = r.user();
        if (field.equals("phone") && !value.isEmpty()) {
            r.store.checkCode(value, r.str("code"));
            if (r.store.find("user", "phone", value) != null)
                throw new StubServer.Fail(409, "该手机号已被绑定");
        }
        put(user, field, value);
        if (field.equals("wxauthid"))
            put(user, "wxname", r.str("authname"));
        return user;
    }

    /**
     * token, uid and an empty key are refused. name and nickname are kept equal, whichever of the
     * two is edited.
     */
    static JsonObject edit(JsonObject user, String key, String value) {
        if (key.isEmpty() || key.equals("token") || key.equals("uid"))
            throw new StubServer.Fail(400, "不能修改" + key);
        put(user, key, value);
        if (key.equals("nickname") || key.equals("name")) {
            put(user, "name", value);
            put(user, "nickname", value);
        }
        return user;
    }

    /**
     * The older city list's letters (data/CityData.cityLetter): the name's pinyin in capitals, e.g. BEIJING,
     * names the city dictionary knows read its way (长沙 CHANGSHA, not pinyin4j's first reading ZHANGSHA).
     */
    static String pinyin(String name) {
        String[] city = com.github.promeg.tinypinyin.lexicons.android.cncity.CnCityDict.getInstance(null).mapping().get(name);
        if (city != null)
            return String.join("", city);
        StringBuilder letters = new StringBuilder();
        for (char c : name.toCharArray()) {
            String[] readings = net.sourceforge.pinyin4j.PinyinHelper.toHanyuPinyinStringArray(c);
            letters.append(readings == null || readings.length == 0 ? String.valueOf(c) : readings[0].replaceAll("[^a-z]", ""));
        }
        return letters.toString().toUpperCase(Locale.ROOT);
    }

    /**
     * The suffix includes its dot: clip.mp4 gives .mp4, a.b.png gives .png, and a name without a
     * dot gives .jpg.
     */
    static String suffix(String name) {
        int dot = name.lastIndexOf('.');
        return dot < 0 ? ".jpg" : name.substring(dot);
    }

    /**
     * Type 10 counts as video and every other type as image. The scales are whole percents of
     * CAPACITY, cut down: 1 GiB of images gives 1,073,741,824 * 100 / 10,737,418,240 = 10.
     */
    static JsonObject capacity(StubServer.Req r) {
        int uid = r.uid();
        List<JsonObject> photos = r.store.photos(p -> integer(p, "uid") == uid);
        long images = 0, imageSize = 0, videos = 0, videoSize = 0;
        for (JsonObject p : photos) {
            if (integer(p, "type") == 10) {
                videos++;
                videoSize += integer(p, "filesize");
            } else {
                images++;
                imageSize += integer(p, "filesize");
            }
        }
        return obj("image_number", images, "image_capacity", imageSize, "video_number", videos, "video_capacity", videoSize, "capacity", CAPACITY,
                "image_scale", (int) (imageSize * 100 / CAPACITY), "video_scale", (int) (videoSize * 100 / CAPACITY),
                "cloudSize", imageSize + videoSize, "cloudCount", photos.size());
    }

    /**
     * Type 0 counts unread notices of every type.
     */
    static int unread(Store st, int uid, int type) {
        return st.where("notice", n -> integer(n, "uid") == uid && integer(n, "read") == 0 && (type == 0 || integer(n, "type") == type)).size();
    }

    /** A photo of the caller's (or of an event the caller is in). */
    static JsonObject photo(StubServer.Req r, String attid) {
        JsonObject photo = r.store.get("photo", "attid", attid);
        JsonObject event = r.store.find("event", "tleid", integer(photo, "tleid"));
        if (integer(photo, "uid") != r.uid() && (event == null || !Store.isMember(event, r.uid())))
            throw new StubServer.Fail(403, "这不是你的照片");
        return photo;
    }

    /**
     * Ids are the digit runs in attids, so any separator works. Each id goes through photo(), so a
     * forbidden id throws 403 after the ids before it are already changed.
     */
    static Object markDeleted(StubServer.Req r, String attids, int del) {
        java.util.regex.Matcher id = java.util.regex.Pattern.compile("\\d+").matcher(attids);
        while (id.find())
            put(photo(r, id.group()), "del", del);
        return obj("attids", attids, "del", del);
    }

    /** The record of an uploaded file (made from the pending upload of its key). */
    static JsonObject photoRecord(StubServer.Req r, String key, long type, long size) {
        Store st = r.store;
        JsonObject photo = st.find("photo", "key", key);
        if (photo == null) {
            JsonObject pending = st.get("pending", "key", key);
            if (integer(pending, "uid") != r.uid())
                throw new StubServer.Fail(403, "这不是你上传的文件");
            // When the photo belongs to a story, each member of that story gets a type 2 notice
            // from the uploader.
            photo = st.add("photo", "attid", obj("key", key, "uid", r.uid(), "name", pending.get("name"), "tleid", pending.get("tleid"),
                    "type", pending.get("type"), "time", pending.get("time"), "duration", pending.get("duration"), "like", 0, "del", 0, "rotate", 0, "tags", new JsonArray()));
            st.remove("pending", p -> p == pending);
            JsonObject event = st.find("event", "tleid", integer(photo, "tleid"));
            if (event != null)
                for (com.google.gson.JsonElement member : event.getAsJsonArray("members"))
                    st.notice(member.getAsInt(), r.uid(), 2, integer(event, "tleid"), "在「" + text(event, "eventtitle") + "」中添加了照片");
        }
        put(photo, "attach_type", type);
        // filesize is the stored file's length when the bytes are held, else the size sent. A
        // later call with size 0 keeps a filesize already set.
        if (size > 0 || !photo.has("filesize"))
            put(photo, "filesize", st.files.containsKey(key) ? st.files.get(key).length : size);
        return st.photo(photo, r);
    }

    /**
     * A tag matches only when it equals one of the photo's tag strings exactly.
     */
    static boolean hasTag(JsonObject photo, String tag) {
        return photo.has("tags") && photo.getAsJsonArray("tags").contains(new JsonPrimitive(tag));
    }

    /** The tags on a user's photos, one row per tag with its first photo. */
    static List<JsonObject> tags(Store st, int uid) {
        List<JsonObject> tags = new ArrayList<>();
        List<String> seen = new ArrayList<>();
        for (JsonObject p : st.photos(p -> integer(p, "uid") == uid && p.has("tags")))
            for (com.google.gson.JsonElement tag : p.getAsJsonArray("tags"))
                if (!seen.contains(tag.getAsString())) {
                    seen.add(tag.getAsString());
                    tags.add(obj("tag_id", seen.size(), "tag_name", tag.getAsString(), "attid", p.get("attid"), "tleid", p.get("tleid")));
                }
        return tags;
    }

    /**
     * fid is read as a number to find the row and echoed back as the text sent. A fid with no
     * friend row answers 404.
     */
    static Object setFriend(StubServer.Req r, String field, Object value) {
        JsonObject friend = r.store.friend(r.uid(), r.integer("fid"));
        if (friend == null)
            throw new StubServer.Fail(404, "没有这个好友");
        put(friend, field, value);
        return obj("fid", r.str("fid"), field, value);
    }

    /**
     * The keyword is searched in the four fields joined together, so a match may cross a field
     * boundary; an empty keyword keeps every event.
     */
    static List<JsonObject> search(List<JsonObject> events, String keyword) {
        return events.stream().filter(e -> keyword.isEmpty() || (text(e, "eventtitle") + text(e, "location") + text(e, "city") + text(e, "content")).contains(keyword))
                .collect(Collectors.toList());
    }

    /** An event as a card of text and picture (RecallInfo, SOStoryInfo): its content (else its title) and first photo. */
    static JsonObject card(JsonObject view) {
        JsonArray images = view.getAsJsonArray("images");
        String image = images.size() > 0 ? text(images.get(0).getAsJsonObject(), "url") : "";
        put(view, "content", text(view, "content").isEmpty() ? text(view, "eventtitle") : text(view, "content"));
        put(view, "image", image);
        put(view, "url", image);
        return view;
    }

    /** Places of the user's events (with a friend when fid is given) matching the keyword, with counts. */
    static List<JsonObject> addresses(Store st, StubServer.Req r, int uid, int fid) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject e : search(st.events(uid), r.str("keyword"))) {
            if (fid > 0 && !Store.isMember(e, fid))
                continue;
            String place = text(e, "location").isEmpty() ? text(e, "city") : text(e, "location");
            JsonObject row = list.stream().filter(a -> text(a, "location").equals(place)).findFirst().orElse(null);
            if (row == null)
                list.add(row = obj("location", place, "city", e.get("city"), "lat", e.get("lat"), "lng", e.get("lng"), "num", 0, "tleid", e.get("tleid"), "list", new JsonArray()));
            put(row, "num", integer(row, "num") + 1);
            row.getAsJsonArray("list").add(st.eventView(e, uid, r));
        }
        return list;
    }

    /**
     * Rows of other users answer 403; otherwise the row comes back unchanged.
     */
    static JsonObject own(StubServer.Req r, JsonObject row) {
        if (integer(row, "uid") != r.uid())
            throw new StubServer.Fail(403, "这不是你的内容");
        return row;
    }

    /** Days from today to the next yearly return of a time (seconds). */
    static long nextDay(long seconds) {
        Calendar today = Calendar.getInstance(), next = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 0);
        next.setTimeInMillis(seconds * 1000);
        next.set(Calendar.YEAR, today.get(Calendar.YEAR));
        next.set(Calendar.HOUR_OF_DAY, 1);
        if (next.before(today))
            next.add(Calendar.YEAR, 1);
        return (next.getTimeInMillis() - today.getTimeInMillis()) / 86400000L;
    }

    /** A feast row with its computed next date (FeastInfo, LeadModel). */
    static JsonObject feast(StubServer.Req r, JsonObject row) {
        own(r, row);
        JsonObject view = row.deepCopy();
        long time = integer(row, "time");
        // a small goal (lid 4) counts down to its own day; birthdays and memorial days to the day's next return
        long days = text(row, "lid").equals("4") ? java.time.temporal.ChronoUnit.DAYS.between(java.time.LocalDate.now(),
                java.time.Instant.ofEpochSecond(time).atZone(java.time.ZoneId.systemDefault()).toLocalDate()) : nextDay(time);
        Calendar when = Calendar.getInstance();
        when.setTimeInMillis(time * 1000);
        put(view, "nextDay", String.valueOf(days));
        put(view, "nexttime", now() + days * 86400);
        // The year of the next return minus the original year, such as the age a birthday reaches.
        put(view, "nextYear", java.time.LocalDate.now().plusDays(days).getYear() - when.get(Calendar.YEAR));
        put(view, "formattime", Store.day(time));
        put(view, "month", String.valueOf(when.get(Calendar.MONTH) + 1));
        // week is the weekday of the original date, not of the next return.
        put(view, "week", new SimpleDateFormat("EEEE", Locale.CHINA).format(when.getTime()));
        put(view, "title", text(row, "title").isEmpty() ? text(row, "content") : text(row, "title"));
        put(view, "real_content", text(row, "content"));
        return view;
    }

    /** Copies the event fields a create or edit request sends. */
    static void editEvent(StubServer.Req r, JsonObject event) {
        for (String field : new String[]{"eventtitle", "title", "occurstr", "timeformat", "city", "location", "lat", "lng", "content", "weather", "tag"})
            if (r.params.containsKey(field))
                put(event, field.equals("title") ? "eventtitle" : field, r.str(field));
        // occur is recomputed when occurstr or occur is sent or the row has none yet: occurstr is
        // parsed and the occur parameter, else now, is used when parsing fails.
        if (r.params.containsKey("occurstr") || r.params.containsKey("occur") || !event.has("occur"))
            put(event, "occur", parseDay(r.str("occurstr"), r.num("occur", now())));
        // the older time edit (DetailEditViewPresenter) sends the new time as occur alone, without its day's text
        if (!event.has("occurstr") || r.params.containsKey("occur") && !r.params.containsKey("occurstr"))
            put(event, "occurstr", Store.day(integer(event, "occur")));
        // defaulttitle is 1 while the story has no title.
        put(event, "defaulttitle", text(event, "eventtitle").isEmpty() ? 1 : 0);
        put(event, "modifytime", now());
    }

    /**
     * Patterns are tried in order and the first that parses wins, in seconds and the device's time
     * zone. A day with hour and minute fits the first, a bare dashed day the second, and empty or
     * unknown text gives def.
     */
    static long parseDay(String text, long def) {
        for (String pattern : new String[]{"yyyy-MM-dd HH:mm", "yyyy-MM-dd", "yyyy.MM.dd", "yyyy/MM/dd", "yyyy年MM月dd日"})
            try {
                return new SimpleDateFormat(pattern, Locale.US).parse(text).getTime() / 1000;
            } catch (Exception ignored) {
            }
        return def;
    }
}
