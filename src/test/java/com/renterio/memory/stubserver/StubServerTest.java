package com.renterio.memory.stubserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.qiniu.android.common.FixedZone;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UploadManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CountDownLatch;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class StubServerTest {

    private StubServer server;
    private String base;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start(0);
        base = "http://127.0.0.1:" + server.getPort();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private JsonObject post(String path, String token, String form) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(base + "/" + path).openConnection();
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        if (token != null)
            connection.setRequestProperty("token", token);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = connection.getInputStream()) {
            return JsonParser.parseString(new String(readAll(in), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    private static byte[] readAll(InputStream in) throws Exception {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        for (int b; (b = in.read()) >= 0; )
            out.write(b);
        return out.toByteArray();
    }

    private String login(String phone) throws Exception {
        post("common/newSendVerifycode", null, "phone=" + phone);
        JsonObject user = post("login/common_login", null, "type=2&phone=" + phone + "&code=" + server.store.codes.get(phone)).getAsJsonObject("result");
        return user.get("token").getAsString();
    }

    @Test
    public void requestWithoutLoginAnswersLostLogin() throws Exception {
        assertEquals(-100, post("user/newGetUserInfo", null, "").get("code").getAsInt());
        assertEquals(401, post("login/common_login", null, "type=2&phone=1&code=000000").get("code").getAsInt());
    }

    @Test
    public void accountMadeByCodeLogsInToBothVersions() throws Exception {
        String token = login("13800000001");
        assertEquals(200, post("login/common_login", null, "type=4&phone=13800000001&Token=" + token).get("code").getAsInt());
        post("user/newEditUserInfo", token, "key=psw&value=abc");
        JsonObject old = post("V3/appapi/login/login", null, "phone=13800000001&psw=abc");
        assertEquals("13800000001", old.getAsJsonObject("result").get("phone").getAsString());
    }

    @Test
    public void qiniuFormUploadStoresTheFileForItsRecord() throws Exception {
        String token = login("13800000002");
        int tleid = post("event/newAddEvent", token, "occurstr=2020-05-01&title=Trip&uids=").get("result").getAsInt();
        JsonObject key = post("event/newAddPhotos", token, "type=1&name=a.jpg&tleid=" + tleid).getAsJsonObject("result");
        Configuration config = new Configuration.Builder().zone(new FixedZone(new String[]{"127.0.0.1:" + server.getPort()})).build();
        CountDownLatch done = new CountDownLatch(1);
        byte[] bytes = {1, 2, 3, 4};
        new UploadManager(config).put(bytes, key.get("key").getAsString(), key.get("token").getAsString(), (k, info, response) -> done.countDown(), null);
        for (int i = 0; i < 200 && done.getCount() > 0; i++) {
            Thread.sleep(100);
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        }
        assertEquals(0, done.getCount());
        post("event/newAttachStatus", token, "key=" + key.get("key").getAsString() + "&attachType=1&size=4");
        JsonObject story = post("event/newEventDetail", token, "tleid=" + tleid + "&page=1").getAsJsonObject("result");
        assertEquals(1, story.get("imagenum").getAsInt());
        String url = story.getAsJsonArray("images").get(0).getAsJsonObject().get("url").getAsString();
        try (InputStream in = new URL(url).openStream()) {
            assertArrayEquals(bytes, readAll(in));
        }
    }
}
