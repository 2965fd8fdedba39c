/*
 * Starts a StubServer on a free port and points the app at it through the memory.server system
 * property. Through plain HTTP form posts, it registers Alice, Bob and Carl and has Alice create
 * the story "Lake" with herself and Bob as members. login then signs the app in through its own
 * LoginRequest, and bobAddsPhoto adds a photo to that story. The constructor must run before login
 * and bobAddsPhoto, and stop clears the property again. await is the shared polling helper for the
 * main looper.
 */
package com.renterio.memory.ui.friends;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.renterio.memory.api.data.login.UserInfo;
import com.renterio.memory.api.https.login.LoginRequest;
import com.renterio.memory.api.utils.store.LoadStore;
import com.renterio.memory.stubserver.StubServer;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Test set-up for the friends, chat and notice screens: the in-process stand-in server with two
 * accounts that share a story (so they are friends), and the app logged in as the first through its
 * own LoginRequest.
 */
public class FriendsServer {
    public final StubServer server;
    private final String base;
    public JsonObject alice, bob, carl;
    /**
     * Id of the story "Lake", made in the constructor and shared by Alice and Bob only.
     */
    public int tleid;
    /** The address of the photo Bob adds. */
    public String photoUrl;

    public FriendsServer() throws Exception {
        // Port 0 lets the server pick a free port, which getPort then reports.
        server = StubServer.start(0);
        base = "http://127.0.0.1:" + server.getPort();
        System.setProperty("memory.server", base);
        alice = post("login/new_register", null, "phone=13900000001&name=Alice&code=" + code("13900000001")).getAsJsonObject();
        bob = post("login/new_register", null, "phone=13900000002&name=Bob&code=" + code("13900000002")).getAsJsonObject();
        carl = post("login/new_register", null, "phone=13900000003&name=Carl&code=" + code("13900000003")).getAsJsonObject();
        // The form is sent without URL encoding, so the content's spaces are written as "+". Carl
        // is not a member of this story.
        tleid = post("event/newAddEvent", token(alice), "eventtitle=Lake&content=Lake+walk+with+Bob&uids=" + alice.get("uid").getAsString() + "," + bob.get("uid").getAsString())
                .getAsInt();
    }

    /** Logs the app in as Alice the way the login screens do. */
    public void login() throws Exception {
        login("13900000001");
    }

    /**
     * Sends a verification-code login for the given phone through the app's own request and waits
     * for its UserInfo. The other callbacks do nothing, so a failed login shows up as await's
     * "timed out" error.
     */
    public void login(String phone) throws Exception {
        LoginRequest request = new LoginRequest();
        request.setType(LoginRequest.LOGIN_VERIFY_TYPE);
        request.setAccount(phone);
        request.setAccountToken(code(phone));
        // A one-element array lets the listener store the user, because a lambda or inner class
        // cannot assign a local variable.
        final UserInfo[] user = new UserInfo[1];
        request.setOnResponseListener(new com.renterio.memory.api.callback.login.OnLoginListener() {
            @Override public void requestLogin(UserInfo info) { user[0] = info; }
            @Override public void requestStart(com.frame.library.api.https.BaseResponse r) { }
            @Override public void requestFailure(com.frame.library.api.https.BaseResponse r) { }
            @Override public void requestNoContent(com.frame.library.api.https.BaseResponse r) { }
            @Override public void requestNoNetwork(com.frame.library.api.https.BaseResponse r) { }
        });
        request.executePost();
        await(() -> user[0] != null);
        // Marks the app as logged in, so its later requests carry the token.
        LoadStore.getInstances().setLogin(true);
    }

    /** Bob adds a photo to the shared story (the server gives Alice a dynamic notice). */
    public void bobAddsPhoto() throws Exception {
        // Two steps: the upload call returns a key and the photo's URL, and the status call
        // confirms the upload with that key.
        JsonObject upload = post("event/newAddPhotos", token(bob), "name=lake.jpg&type=1&tleid=" + tleid).getAsJsonObject();
        String key = upload.get("key").getAsString();
        photoUrl = upload.get("url").getAsString();
        post("event/newAttachStatus", token(bob), "key=" + key + "&attachType=1&size=10");
    }

    /** Bob as Alice's friend list gives him. */
    public com.renterio.memory.api.data.friends.FriendInfo bobInfo() {
        return info(bob);
    }

    /** A user as a friend list gives them. */
    public com.renterio.memory.api.data.friends.FriendInfo info(JsonObject user) {
        // Built from the registration reply's uid, name and tencent_identifier fields.
        com.renterio.memory.api.data.friends.FriendInfo info = new com.renterio.memory.api.data.friends.FriendInfo();
        info.setUid(user.get("uid").getAsInt());
        info.setNickname(user.get("name").getAsString());
        info.setTencent_identifier(user.get("tencent_identifier").getAsString());
        return info;
    }

    public void stop() {
        server.stop();
        // Clearing the property keeps a later test from reaching this stopped server.
        System.clearProperty("memory.server");
    }

    /**
     * Runs the main looper and sleeps 20 ms, up to 250 times (about 5 s plus the idle time), until
     * the condition holds. It then idles once more and throws "timed out" if the condition is
     * still false.
     */
    public static void await(BooleanSupplier done) {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        if (!done.getAsBoolean())
            throw new AssertionError("timed out");
    }

    private static String token(JsonObject user) {
        return user.get("token").getAsString();
    }

    /**
     * The server prints "phone: digits" when it sends a code. System.out is captured for that call
     * and restored even if the post fails. If no line matches, group throws IllegalStateException.
     */
    private String code(String phone) throws Exception {
        PrintStream console = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            post("common/newSendVerifycode", null, "phone=" + phone);
        } finally {
            System.setOut(console);
        }
        Matcher code = Pattern.compile(phone + ": (\\d+)").matcher(printed.toString());
        code.find();
        return code.group(1);
    }

    /**
     * Writing a body with doOutput set makes the request a POST. The token goes in a "token"
     * header only when it is not null. The "\A" delimiter reads the whole reply, and only its
     * "result" member is returned.
     */
    JsonElement post(String path, String token, String form) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(base + "/" + path).openConnection();
        connection.setDoOutput(true);
        if (token != null)
            connection.setRequestProperty("token", token);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        String body = new Scanner(connection.getInputStream(), "UTF-8").useDelimiter("\\A").next();
        return JsonParser.parseString(body).getAsJsonObject().get("result");
    }
}
