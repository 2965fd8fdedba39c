/*
 * Stand-in back end's state (part of the stand-in server, see StubServer): accounts with their
 * tokens and verification codes, rows of every kind the app sends (events, photos, comments,
 * friends, notices, feasts, topics, feedback ...) and uploaded files by key, kept in memory for
 * as long as the server runs, with the views the handlers answer from.
 */
package com.renterio.memory.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.stream.Collectors;

public class Store {

    private final SecureRandom random = new SecureRandom();
    private int nextId = 1;
    final Map<String, List<JsonObject>> tables = new HashMap<>();
    final Map<String, String> codes = new HashMap<>();
    final Map<String, byte[]> files = new HashMap<>();
    final Map<String, String> uploadTokens = new HashMap<>();
    /** Blocks of the Qiniu block upload being received, by their context. */
    final Map<String, java.io.ByteArrayOutputStream> blocks = new HashMap<>();

    synchronized int id() {
        return nextId++;
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    static String day(long seconds) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(seconds * 1000);
    }

    /** Rows of one kind, created on first use. */
    synchronized List<JsonObject> rows(String table) {
        return tables.computeIfAbsent(table, t -> new ArrayList<>());
    }

    synchronized List<JsonObject> where(String table, Predicate<JsonObject> test) {
        return rows(table).stream().filter(test).collect(Collectors.toList());
    }

    /** Adds a row with a fresh "id", also under idName when given; returns it. */
    synchronized JsonObject add(String table, String idName, JsonObject row) {
        int id = id();
        row.addProperty("id", id);
        if (idName != null)
            row.addProperty(idName, id);
        if (!row.has("created"))
            row.addProperty("created", now());
        rows(table).add(row);
        return row;
    }

    synchronized JsonObject find(String table, String field, Object value) {
        for (JsonObject row : rows(table))
            if (row.has(field) && row.get(field).getAsString().equals(String.valueOf(value)))
                return row;
        return null;
    }

    /** The row or a failure telling what was not found. */
    JsonObject get(String table, String field, Object value) {
        JsonObject row = find(table, field, value);
        if (row == null)
            throw new StubServer.Fail(404, "没有找到内容（" + table + " " + value + "）");
        return row;
    }

    synchronized void remove(String table, Predicate<JsonObject> test) {
        rows(table).removeIf(test);
    }

    static JsonObject obj(Object... keyValues) {
        JsonObject object = new JsonObject();
        for (int i = 0; i + 1 < keyValues.length; i += 2)
            put(object, (String) keyValues[i], keyValues[i + 1]);
        return object;
    }

    static void put(JsonObject object, String key, Object value) {
        if (value instanceof JsonElement)
            object.add(key, (JsonElement) value);
        else if (value instanceof Number)
            object.addProperty(key, (Number) value);
        else if (value instanceof Boolean)
            object.addProperty(key, (Boolean) value);
        else if (value != null)
            object.addProperty(key, value.toString());
    }

    static JsonArray array(List<JsonObject> rows) {
        JsonArray array = new JsonArray();
        rows.forEach(array::add);
        return array;
    }

    static int integer(JsonObject row, String field) {
        return row.has(field) && !row.get(field).isJsonNull() && !row.get(field).getAsString().isEmpty() ? (int) row.get(field).getAsDouble() : 0;
    }

    static String text(JsonObject row, String field) {
        return row.has(field) && !row.get(field).isJsonNull() ? row.get(field).getAsString() : "";
    }

    /** The page'th slice of pagesize rows (page counts from 1). */
    static List<JsonObject> page(List<JsonObject> rows, StubServer.Req r, int pagesize) {
        int size = (int) r.num("pagesize", r.num("pageSize", pagesize));
        int from = Math.max(0, (int) (r.num("page", 1) - 1) * size);
        return from >= rows.size() ? new ArrayList<>() : rows.subList(from, Math.min(rows.size(), from + size));
    }

    static List<JsonObject> sorted(List<JsonObject> rows, String field, boolean descending) {
        Comparator<JsonObject> order = Comparator.comparingLong(row -> (long) (row.has(field) ? row.get(field).getAsDouble() : 0));
        rows.sort(descending ? order.reversed() : order);
        return rows;
    }

    // ---------------------------------------------------------------- accounts

    JsonObject byToken(String token) {
        return token == null || token.isEmpty() ? null : find("user", "token", token);
    }

    /** Seconds the app counts down before it offers to send another verification code. */
    static final int CODE_WAIT = 60;

    /** Makes a verification code for a phone and prints it, since no SMS can be sent. */
    synchronized String sendCode(String phone) {
        if (phone.isEmpty())
            throw new StubServer.Fail(400, "请输入手机号");
        String code = String.format(Locale.US, "%06d", random.nextInt(1000000));
        codes.put(phone, code);
        System.out.println("Verification code for " + phone + ": " + code);
        return code;
    }

    synchronized void checkCode(String phone, String code) {
        if (code.isEmpty() || !code.equals(codes.get(phone)))
            throw new StubServer.Fail(401, "验证码错误");
        codes.remove(phone);
    }

    /** A new account for a phone (or a sign-in id); fails when the phone already has one. */
    synchronized JsonObject register(String phone, String name) {
        if (!phone.isEmpty() && find("user", "phone", phone) != null)
            throw new StubServer.Fail(409, "该手机号已注册");
        JsonObject user = add("user", "uid", obj("phone", phone, "name", name, "nickname", name, "sex", "0", "head", "",
                "brief", "", "city", "", "country", "", "province", "", "birthday", "", "wxauthid", "", "wxname", "",
                "psw", "", "safe_psw", "", "qq", "", "wechat", ""));
        String uid = user.get("uid").getAsString();
        put(user, "tencent_identifier", uid);
        put(user, "target_id", uid);
        put(user, "sid", uid);
        return login(user);
    }

    /** Gives the account a new token (login) and returns it. */
    synchronized JsonObject login(JsonObject user) {
        put(user, "token", UUID.randomUUID().toString().replace("-", ""));
        // the older version's chat token: "<chat id>;<secret>", the chat stand-in (RongIMClient.connect) connects as that id
        put(user, "rongtoken", text(user, "target_id") + ";" + UUID.randomUUID());
        // the newer version logs in to Tencent IM with tencent_identifier and this signature
        put(user, "tencent_sig", UUID.randomUUID().toString());
        return user;
    }

    JsonObject account(String phone) {
        JsonObject user = find("user", "phone", phone);
        if (phone.isEmpty() || user == null)
            throw new StubServer.Fail(404, "该手机号尚未注册");
        return user;
    }

    // ---------------------------------------------------------------- friends

    /** The friend row of owner for fid, made when absent (being added to a story makes friends). */
    synchronized JsonObject friend(int owner, int fid) {
        JsonObject row = findByOwnerAndUid("friend", owner, fid);
        if (row == null && owner != fid && find("user", "uid", fid) != null)
            row = add("friend", null, obj("owner", owner, "uid", fid, "remark", "", "is_star", 0, "is_block", 0, "known", now()));
        return row;
    }

    /** Another account as one user sees it (FriendInfo, CommonData, OtherUserData fields). */
    JsonObject person(int viewer, int uid) {
        JsonObject user = find("user", "uid", uid);
        JsonObject view = obj("uid", uid, "ismine", viewer == uid ? 1 : 0);
        if (user == null)
            return view;
        for (String field : new String[]{"nickname", "name", "head", "brief", "city", "country", "province", "sex", "tencent_identifier", "target_id", "phone"})
            view.add(field, user.get(field));
        put(view, "nameascii", text(user, "nickname").isEmpty() ? "#" : text(user, "nickname").substring(0, 1).toUpperCase(Locale.US));
        JsonObject friend = viewer == uid ? null : findByOwnerAndUid("friend", viewer, uid);
        if (friend != null)
            for (String field : new String[]{"remark", "is_star", "is_block", "known"})
                view.add(field, friend.get(field));
        put(view, "num", where("event", e -> isMember(e, viewer) && isMember(e, uid)).size());
        return view;
    }

    private synchronized JsonObject findByOwnerAndUid(String table, int owner, int uid) {
        for (JsonObject row : rows(table))
            if (integer(row, "owner") == owner && integer(row, "uid") == uid)
                return row;
        return null;
    }

    /** Friends of a user (not deleted), optionally matching a keyword. */
    List<JsonObject> friends(int owner, String keyword) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject f : where("friend", f -> integer(f, "owner") == owner)) {
            JsonObject view = person(owner, integer(f, "uid"));
            if (keyword.isEmpty() || view.toString().contains(keyword))
                list.add(view);
        }
        return list;
    }

    // ---------------------------------------------------------------- events and photos

    static boolean isMember(JsonObject event, int uid) {
        for (JsonElement member : event.getAsJsonArray("members"))
            if (member.getAsInt() == uid)
                return true;
        return false;
    }

    /** Events a user takes part in, newest occurrence first. */
    List<JsonObject> events(int uid) {
        return sorted(where("event", e -> isMember(e, uid)), "occur", true);
    }

    JsonObject event(int uid, long tleid) {
        JsonObject event = get("event", "tleid", tleid);
        if (!isMember(event, uid))
            throw new StubServer.Fail(403, "你不是这个故事的成员");
        return event;
    }

    /** Sets members from a list of uids in any form (the creator stays) and makes them friends of each other. */
    void members(JsonObject event, String uids) {
        JsonArray members = new JsonArray();
        members.add(integer(event, "uid"));
        java.util.regex.Matcher uid = java.util.regex.Pattern.compile("\\d+").matcher(uids);
        while (uid.find())
            if (find("user", "uid", uid.group()) != null && !members.contains(new com.google.gson.JsonPrimitive(Integer.parseInt(uid.group()))))
                members.add(Integer.parseInt(uid.group()));
        event.add("members", members);
        for (JsonElement a : members)
            for (JsonElement b : members)
                friend(a.getAsInt(), b.getAsInt());
    }

    /** Photos (not in the recycle bin) of a user or of an event. */
    List<JsonObject> photos(Predicate<JsonObject> test) {
        return sorted(where("photo", p -> integer(p, "del") == 0 && test.test(p)), "attid", true);
    }

    /** A photo row with the fields the app reads (ImgInfo, CloudAlbumInfo, ImageData). */
    JsonObject photo(JsonObject row, StubServer.Req r) {
        JsonObject view = row.deepCopy();
        String url = r.url(text(row, "key"));
        put(view, "url", url);
        put(view, "minurl", url);
        put(view, "big_url", url);
        put(view, "downkey", url);
        put(view, "content", text(row, "content"));
        put(view, "videoUrl", integer(row, "type") == 10 ? url : "");
        put(view, "video", integer(row, "type") == 10 ? url : "");
        put(view, "imagetime", row.has("imagetime") ? row.get("imagetime") : row.get("time"));
        put(view, "date", day(integer(row, "time") > 0 ? integer(row, "time") : integer(row, "created")));
        put(view, "likenum", integer(row, "like"));
        int[] size = pictureSize(files.get(text(row, "key")));
        put(view, "width", size[0]);
        put(view, "height", size[1]);
        // the picture's size as the details show it (PictureExifInfo, ImageDetailData): width*height
        put(view, "size", size[0] > 0 ? size[0] + "*" + size[1] : "");
        // the details (ImageDetailData): uploader, upload time, and the taken time and a video's length (seconds) as the upload sent them, the file's format
        JsonObject uploader = find("user", "uid", integer(row, "uid"));
        put(view, "nickname", uploader == null ? "" : text(uploader, "nickname"));
        put(view, "addtime", integer(row, "created"));
        put(view, "taken", integer(row, "time"));
        put(view, "video_duration", integer(row, "duration"));
        put(view, "format", text(row, "key").substring(text(row, "key").lastIndexOf('.') + 1));
        // uploaded (1) once its file is stored, else uploading (0), as the lists' image adapters read it (ImageData)
        put(view, "status", files.containsKey(text(row, "key")) ? "1" : "0");
        return view;
    }

    /** Width and height of a stored picture, read from its header (0, 0 for no picture, e.g. a video). */
    static int[] pictureSize(byte[] file) {
        if (file != null)
            try (javax.imageio.stream.ImageInputStream in = javax.imageio.ImageIO.createImageInputStream(new java.io.ByteArrayInputStream(file))) {
                java.util.Iterator<javax.imageio.ImageReader> readers = javax.imageio.ImageIO.getImageReaders(in);
                if (readers.hasNext()) {
                    javax.imageio.ImageReader reader = readers.next();
                    reader.setInput(in);
                    return new int[]{reader.getWidth(0), reader.getHeight(0)};
                }
            } catch (java.io.IOException e) {
                // not a picture
            }
        return new int[]{0, 0};
    }

    List<JsonObject> photoViews(List<JsonObject> rows, StubServer.Req r) {
        return rows.stream().map(p -> photo(p, r)).collect(Collectors.toList());
    }

    /** An event with its counts, owners and first photos (TimeLineInfo, StoryDetailInfo, TimeLineData). */
    JsonObject eventView(JsonObject event, int viewer, StubServer.Req r) {
        JsonObject view = event.deepCopy();
        int tleid = integer(event, "tleid");
        List<JsonObject> photos = photos(p -> integer(p, "tleid") == tleid);
        long videos = photos.stream().filter(p -> integer(p, "type") == 10).count();
        JsonArray owners = new JsonArray();
        for (JsonElement member : event.getAsJsonArray("members"))
            owners.add(person(viewer, member.getAsInt()));
        JsonObject creator = find("user", "uid", integer(event, "uid"));
        String share = r.url("share/event?tleid=" + tleid);
        put(view, "owners", owners);
        put(view, "images", array(photoViews(photos.subList(0, Math.min(9, photos.size())), r)));
        put(view, "imagenum", photos.size() - videos);
        put(view, "photonum", photos.size() - videos);
        put(view, "videonum", videos);
        put(view, "ownernum", owners.size());
        put(view, "commentnum", where("comment", c -> integer(c, "tleid") == tleid).size());
        put(view, "filesize", photos.stream().mapToLong(p -> integer(p, "filesize")).sum());
        put(view, "is_mine", integer(event, "uid") == viewer ? 1 : 0);
        put(view, "canEdit", integer(event, "uid") == viewer);
        put(view, "nickname", creator == null ? "" : text(creator, "nickname"));
        put(view, "systime", now());
        put(view, "citys", text(event, "city"));
        put(view, "occurtime", text(event, "occurstr"));
        for (String kind : new String[]{"share", "invite"}) {
            put(view, kind + "url", share);
            put(view, kind + "title", text(event, "eventtitle"));
            put(view, kind + "content", text(event, "location"));
            put(view, kind + "image", photos.isEmpty() ? "" : r.url(text(photos.get(0), "key")));
        }
        return view;
    }

    List<JsonObject> eventViews(List<JsonObject> events, int viewer, StubServer.Req r) {
        return events.stream().map(e -> eventView(e, viewer, r)).collect(Collectors.toList());
    }

    /** Stores an uploaded file (the Qiniu form upload); the token must come from this server. */
    JsonObject putFile(StubServer.Req r) {
        return putFile(r.str("token"), r.str("key"), r.files.get("file"));
    }

    synchronized JsonObject putFile(String token, String key, byte[] bytes) {
        if (!uploadTokens.containsKey(token))
            throw new StubServer.Fail(401, "bad upload token");
        if (key.isEmpty())
            key = UUID.randomUUID().toString();
        files.put(key, bytes);
        JsonObject photo = find("photo", "key", key);
        if (photo != null)
            put(photo, "filesize", bytes.length);
        // "size": the name the upload token's return body gives the length (the app's upload handlers read it).
        // "hash": the file's Qiniu etag, the one the app computes of its local files (medialib/TakeResource) to know what is backed up.
        return obj("key", key, "hash", com.qiniu.android.utils.Etag.data(bytes), "fsize", bytes.length, "size", bytes.length);
    }

    /**
     * A chunk of the Qiniu block upload: with no context it starts a block (mkblk), else it goes on
     * the block of that context at its offset (bput). Answers the block's context, the chunk's CRC32
     * (which the SDK checks) and the block's length so far.
     */
    synchronized JsonObject putChunk(String token, String ctx, long offset, byte[] chunk, String host) {
        if (!uploadTokens.containsKey(token))
            throw new StubServer.Fail(401, "bad upload token");
        if (ctx == null)
            blocks.put(ctx = UUID.randomUUID().toString(), new java.io.ByteArrayOutputStream());
        java.io.ByteArrayOutputStream block = blocks.get(ctx);
        if (block == null || block.size() != offset)
            throw new StubServer.Fail(701, "block context or offset not known");
        block.write(chunk, 0, chunk.length);
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(chunk);
        return obj("ctx", ctx, "checksum", "", "crc32", crc.getValue(), "offset", block.size(), "host", host, "expired_at", now() + 86400);
    }

    /** The file of the Qiniu block upload: its blocks joined in the order of their contexts, stored as the form upload stores it. */
    synchronized JsonObject makeFile(String token, String key, long size, String contexts) {
        java.io.ByteArrayOutputStream file = new java.io.ByteArrayOutputStream();
        for (String ctx : contexts.split(",")) {
            java.io.ByteArrayOutputStream block = blocks.get(ctx);
            if (block == null)
                throw new StubServer.Fail(701, "block context not known");
            file.write(block.toByteArray(), 0, block.size());
        }
        if (file.size() != size)
            throw new StubServer.Fail(400, "file size " + size + " is not the blocks' " + file.size());
        JsonObject answer = putFile(token, key, file.toByteArray());
        for (String ctx : contexts.split(","))
            blocks.remove(ctx);
        return answer;
    }

    /** An upload token for a key ("*": any key), accepted later by putFile. */
    synchronized String uploadToken(int uid, String key) {
        // access key : signature : put policy, the form the upload SDK reads the bucket from
        String policy = obj("scope", "memory:" + key, "deadline", now() + 86400).toString();
        String token = "stub:" + UUID.randomUUID() + ":" + java.util.Base64.getUrlEncoder().encodeToString(policy.getBytes(java.nio.charset.StandardCharsets.UTF_8));
        uploadTokens.put(token, uid + ":" + key);
        return token;
    }

    /** A notice for a user (type 1 notice, 2 dynamic). */
    void notice(int to, int from, int type, long tleid, String content) {
        if (to != from)
            add("notice", null, obj("uid", to, "fid", from, "type", type, "tleid", tleid, "content", content, "read", 0));
    }
}
