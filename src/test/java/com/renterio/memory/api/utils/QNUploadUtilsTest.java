/*
 * Checks QNUploadUtils.uploadAvatarPath end to end against a local StubServer. The test signs in
 * by posting raw forms: it captures the verification code the server prints to System.out,
 * exchanges it for a token, and asks for a key, upload token and URL for head.jpg. It then uploads
 * a five-byte temp file and polls until the listener records a ResponseInfo. Finally it reads the
 * returned URL back and compares the bytes.
 */
package com.renterio.memory.api.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.qiniu.android.http.ResponseInfo;
import com.renterio.memory.stubserver.StubServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@RunWith(RobolectricTestRunner.class)
public class QNUploadUtilsTest {
    private StubServer server;
    /**
     * The server's base URL, set by the test and used by post.
     */
    private String base;

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("memory.server");
    }

    /**
     * Sends form as the request body, adds the token header only when one is given, and parses the
     * answer as a JSON object with Gson. An HTTP error status makes getInputStream throw.
     */
    private JsonObject post(String path, String token, String form) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(base + "/" + path).openConnection();
        connection.setDoOutput(true);
        if (token != null)
            connection.setRequestProperty("token", token);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        return JsonParser.parseString(new String(read(connection.getInputStream()), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    private static byte[] read(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Copies one byte at a time until read returns -1 at the end of the stream.
        for (int b; (b = in.read()) >= 0; )
            out.write(b);
        in.close();
        return out.toByteArray();
    }

    @Test
    public void avatarUploadStoresTheFileUnderItsKey() throws Exception {
        server = StubServer.start(0);
        base = "http://127.0.0.1:" + server.getPort();
        System.setProperty("memory.server", base);
        // The server prints the verification code (no SMS); sign in with it.
        PrintStream console = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            post("common/newSendVerifycode", null, "phone=13800000009");
        } finally {
            System.setOut(console);
        }
        // The code is taken from the server's printed line for this phone; find() must succeed or
        // there is nothing to sign in with.
        Matcher code = Pattern.compile("13800000009: (\\d+)").matcher(printed.toString());
        assertTrue(code.find());
        // Posts the code-login form and takes the token from result.token for the key request.
        String token = post("login/common_login", null, "type=2&phone=13800000009&code=" + code.group(1))
                .getAsJsonObject("result").get("token").getAsString();
        JsonObject key = post("common/newGetUserToken", token, "name=head.jpg").getAsJsonObject("result");

        byte[] bytes = {5, 6, 7, 8, 9};
        File file = File.createTempFile("head", ".jpg");
        Files.write(file.toPath(), bytes);
        // A one-element array lets the anonymous listener hand its result back to the test thread.
        final ResponseInfo[] result = new ResponseInfo[1];
        QNUploadUtils.getInstances().uploadAvatarPath(file.getAbsolutePath(), key.get("key").getAsString(), key.get("token").getAsString(),
                new QNUploadUtils.OnQNUPloadListener() {
                    @Override
                    public void onQNUpload(String k, ResponseInfo info, JSONObject response) {
                        result[0] = info;
                    }

                    @Override
                    public void onProgress(String k, double percent) {
                    }
                });
        // Waits up to 200 rounds of 100 ms, about 20 seconds, idling the main looper each round in
        // case the callback is posted there.
        for (int i = 0; i < 200 && result[0] == null; i++) {
            Thread.sleep(100);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(String.valueOf(result[0]), result[0] != null && result[0].isOK());
        // Reading the returned url back proves the server stored exactly these bytes.
        assertArrayEquals(bytes, read(new URL(key.get("url").getAsString()).openStream()));
    }
}
