package com.renterio.memory;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renterio.memory.stubserver.StubServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start in its host: Robolectric creates the application named in the manifest,
 * launches a launcher activity (-Dapp.launcher=new: the newer version's, else the older one's),
 * grants the permissions it asks for, with the stand-in server running, and saves and reads the
 * screen. Run: mvn -B -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    public static final String OLD_LAUNCHER = "com.renterio.memory.ui.MainActivity";
    public static final String NEW_LAUNCHER = "com.renterio.memory.ui.splash.SplashActivity";

    @BeforeClass
    public static void startServer() throws Exception {
        server();
    }

    @Test
    public void start() throws Exception {
        Activity activity = launch();
        save(activity, "start.png");
        for (String text : texts(activity))
            System.out.println(text);
    }

    /** Starts the stand-in server once per run and points the app at it (before the app's URL classes load). */
    public static String server() throws Exception {
        if (System.getProperty("memory.server") == null)
            System.setProperty("memory.server", "http://127.0.0.1:" + StubServer.start(0).getPort());
        return System.getProperty("memory.server");
    }

    /** Launches the launcher activity chosen by app.launcher and lets its first work finish; returns the screen shown. */
    public static Activity launch() throws Exception {
        String name = "new".equals(System.getProperty("app.launcher")) ? NEW_LAUNCHER : OLD_LAUNCHER;
        // A fresh process holds no signed-in user; the app's singleton outlives a test in this JVM.
        com.renterio.memory.manager.ApplicationManager.getInstants().setUserRealm(null);
        // Nor answers on their way to the main thread: the looper drops what the test before left posted, while
        // EventBus's main-thread poster would keep waiting for it and deliver nothing more.
        java.lang.reflect.Field posterField = de.greenrobot.event.EventBus.class.getDeclaredField("mainThreadPoster");
        posterField.setAccessible(true);
        Object poster = posterField.get(de.greenrobot.event.EventBus.getDefault());
        java.lang.reflect.Field queue = poster.getClass().getDeclaredField("queue"), active = poster.getClass().getDeclaredField("handlerActive");
        queue.setAccessible(true);
        active.setAccessible(true);
        java.lang.reflect.Method poll = queue.getType().getDeclaredMethod("poll");
        poll.setAccessible(true);
        while (poll.invoke(queue.get(poster)) != null) ;
        active.set(poster, false);
        // A phone has its storage mounted, which the older app's photo scans check first.
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        Activity activity = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class)).setup().get();
        grantPermissions(activity);
        // A launcher that hands on (starts another screen and finishes) is followed to that screen.
        while (activity.isFinishing() && shadowOf(activity).peekNextStartedActivity() != null)
            activity = next(activity);
        return activity;
    }

    /** Starts the activity that activity asked for last (e.g. the lock screen). */
    public static Activity next(Activity activity) throws Exception {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        Activity started = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        grantPermissions(started);
        return started;
    }

    /** Grants the manifest's permissions and answers a pending request as a user tapping "allow". */
    public static void grantPermissions(Activity activity) throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        PackageInfo info = application.getPackageManager().getPackageInfo(application.getPackageName(), PackageManager.GET_PERMISSIONS);
        if (info.requestedPermissions != null)
            shadowOf(application).grantPermissions(info.requestedPermissions);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        if (request != null) {
            int[] results = new int[request.requestedPermissions.length];
            activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        }
        idle(300);
    }

    /** Runs the main looper for ms (the app's HTTP answers come back on it). */
    public static void idle(long ms) throws Exception {
        waitFor(() -> false, ms);
    }

    /** Runs the main looper (its clock keeping pace) until condition holds or ms pass; returns the condition. */
    public static boolean waitFor(BooleanSupplier condition, long ms) throws Exception {
        long end = System.currentTimeMillis() + ms;
        do {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            if (condition.getAsBoolean())
                return true;
            Thread.sleep(20);
        } while (System.currentTimeMillis() < end);
        return condition.getAsBoolean();
    }

    /** Texts of the TextViews now shown on the activity's screen. */
    public static List<String> texts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (!view.isShown())
            return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                collect(((ViewGroup) view).getChildAt(i), texts);
    }

    /** Draws the activity's window into target/name as a PNG. */
    public static File save(Activity activity, String name) throws Exception {
        View decor = activity.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File file = new File("target", name);
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen saved to " + file.getAbsolutePath());
        return file;
    }

    /** An account on the stand-in server with a login password (sent, like the app does, as its MD5); returns its token. */
    public static String account(String phone, String password) throws Exception {
        PrintStream console = System.out;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        System.setOut(new PrintStream(log, true));
        try {
            post("common/sendVerifycode", null, "phone=" + phone);
        } finally {
            System.setOut(console);
        }
        String code = log.toString().replaceAll("(?s).*Verification code for " + phone + ": (\\d+).*", "$1");
        String answer = post("login/register", null, "phone=" + phone + "&code=" + code + "&password=" + md5(password));
        return answer.replaceAll("(?s).*\"token\"\\s*:\\s*\"([^\"]+)\".*", "$1");
    }

    /** Posts a form to the stand-in server and returns its answer. */
    public static String post(String path, String token, String form) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(server() + "/" + path).openConnection();
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        if (token != null)
            connection.setRequestProperty("token", token);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        return new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    /** Lower-case hex MD5, the form in which the app sends and keeps passwords. */
    public static String md5(String text) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8)))
            hex.append(String.format("%02x", b));
        return hex.toString();
    }
}
