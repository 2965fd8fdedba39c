package com.renterio.memory.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;

/** Test seeding of what only the real back end makes: a photo of the user carrying a recognised tag, the SMS code, a topic. */
public final class StubSeed {
    /** The verification code the server last sent (by SMS, in the real back end) to phone. */
    public static String code(StubServer server, String phone) {
        return server.store.codes.get(phone);
    }

    public static void taggedPhoto(StubServer server, int uid, String tag) {
        JsonObject photo = new JsonObject();
        photo.addProperty("key", "tagged-" + tag);
        photo.addProperty("uid", uid);
        photo.addProperty("name", tag + ".jpg");
        photo.addProperty("tleid", 0);
        photo.addProperty("type", 1);
        photo.addProperty("time", System.currentTimeMillis() / 1000);
        photo.addProperty("like", 0);
        photo.addProperty("del", 0);
        photo.addProperty("rotate", 0);
        JsonArray tags = new JsonArray();
        tags.add(tag);
        photo.add("tags", tags);
        server.store.add("photo", "attid", photo);
    }

    /** The rows the server keeps in table (what the app sent it). */
    public static List<JsonObject> rows(StubServer server, String table) {
        return server.store.rows(table);
    }

    /** A topic as the back end's staff publish it (the app offers no way to make one); returns its id. */
    public static String topic(StubServer server, String title) {
        JsonObject topic = new JsonObject();
        topic.addProperty("title", title);
        topic.addProperty("image", "");
        return server.store.add("topic", null, topic).get("id").getAsString();
    }
}
