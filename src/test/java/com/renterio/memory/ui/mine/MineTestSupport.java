package com.renterio.memory.ui.mine;

import android.os.Looper;

import com.renterio.memory.api.https.login.GetVerifyCodeRequest;
import com.renterio.memory.api.https.login.LoginRequest;
import com.renterio.memory.api.utils.QNUploadUtils;
import com.renterio.memory.api.utils.UserUtils;
import com.renterio.memory.api.utils.store.LoadStore;
import com.renterio.memory.stubserver.StubServer;

import org.robolectric.Shadows;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertTrue;

/** The in-process stand-in server and a user signed in through the app's own requests. */
public final class MineTestSupport {
    public static StubServer server;

    public static void startAndLogin(String phone) throws Exception {
        server = StubServer.start(0);
        System.setProperty("memory.server", "http://127.0.0.1:" + server.getPort());
        forgetUploader();
        PrintStream console = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        Matcher code;
        try {
            GetVerifyCodeRequest codeRequest = new GetVerifyCodeRequest();
            codeRequest.setPhone(phone);
            codeRequest.executePost();
            code = Pattern.compile(phone + ": (\\d+)").matcher("");
            for (int i = 0; i < 100 && !(code = code.reset(printed.toString())).find(); i++)
                idle();
        } finally {
            System.setOut(console);
        }
        LoginRequest login = new LoginRequest();
        login.setType(LoginRequest.LOGIN_VERIFY_TYPE);
        login.setAccount(phone);
        login.setAccountToken(code.group(1));
        login.executePost();
        await(() -> UserUtils.getInstances().getUserInfo() != null && UserUtils.getInstances().getUserInfo().getToken() != null);
        // as the login screen does on requestLogin: later requests carry the token from here on
        LoadStore.getInstances().setLogin(true);
    }

    /** The signed-in user as the server now holds it. */
    public static JsonObject serverUser() throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:" + server.getPort() + "/user/newGetUserInfo").openConnection();
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(("token=" + UserUtils.getInstances().getUserInfo().getToken()).getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = connection.getInputStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject().getAsJsonObject("result");
        }
    }

    public static void stop() {
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        LoadStore.getInstances().setLogin(false);
        if (server != null)
            server.stop();
        server = null;
        System.clearProperty("memory.server");
        UserUtils.getInstances().reset();
        forgetUploader();
    }

    /**
     * QNUploadUtils reads the server setting once, when its single instance is made: drop the instance, as a new
     * process would, so that uploads go to this test's server and not to one an earlier test stopped.
     */
    private static void forgetUploader() {
        try {
            Field instance = QNUploadUtils.class.getDeclaredField("instances");
            instance.setAccessible(true);
            instance.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    public static void idle() throws InterruptedException {
        Thread.sleep(30);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets replies arrive (they are posted to the main thread) until the condition holds. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++)
            idle();
        assertTrue(condition.getAsBoolean());
    }
}
