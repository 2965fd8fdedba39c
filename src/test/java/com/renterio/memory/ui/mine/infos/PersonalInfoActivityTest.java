/*
 * Tests the personal info screen against a server that MineTestSupport starts and logs into before
 * each test and stops after it. Edits go through an editor activity: open taps a row, checks which
 * editor the intent names and builds that editor from the intent. answer then replays the editor's
 * result into the info screen, which saves it to the server. Each test waits for the success toast
 * and then reads the saved user back with MineTestSupport.serverUser.
 */
package com.renterio.memory.ui.mine.infos;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.renterio.memory.AppStart;
import com.renterio.memory.R;
import com.renterio.memory.api.utils.UserUtils;
import com.renterio.memory.api.utils.store.LocationStore;
import com.renterio.memory.ui.mine.MineTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class PersonalInfoActivityTest {
    /**
     * Built fresh in setUp after login, so the screen loads the logged-in user.
     */
    private PersonalInfoActivity info;

    @Before
    public void setUp() throws Exception {
        MineTestSupport.startAndLogin("13800000019");
        info = Robolectric.buildActivity(PersonalInfoActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        MineTestSupport.stop();
    }

    /** Opens the editor by its row, and hands the editor's result back to the info screen. */
    private <T extends android.app.Activity> T open(int row, Class<T> editor) {
        info.findViewById(row).performClick();
        // The intent the info screen asked to start is taken from its shadow and checked against
        // the expected editor class before that editor is built from it.
        Intent started = shadowOf(info).getNextStartedActivity();
        assertEquals(editor.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(editor, started).setup().get();
    }

    private void answer(android.app.Activity editor) {
        // Delivers the editor's result code and data as if the editor had finished, so the info
        // screen's result handling runs as it would on a device.
        shadowOf(info).receiveResult(new Intent(info, editor.getClass()), shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
    }

    /**
     * Depth-first search of the view tree for the first TextView whose text equals the given text.
     * It returns null when none matches, which callers use to wait until a row has been bound.
     */
    private static TextView find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()))
            return (TextView) view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null)
                    return found;
            }
        return null;
    }

    @Test
    public void nameIsSavedOnTheServer() throws Exception {
        ModifyNickActivity nick = open(R.id.nick_click_tv, ModifyNickActivity.class);
        ((EditText) nick.findViewById(R.id.edt)).setText("小明");
        // The title bar's right action submits the nickname.
        nick.findViewById(R.id.title_right_tv).performClick();
        answer(nick);
        // Saving is asynchronous; the success toast marks that the server call has returned.
        MineTestSupport.await(() -> "修改成功！！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("小明", MineTestSupport.serverUser().get("name").getAsString());
    }

    @Test
    public void signatureChangedOnAnotherPhoneShowsOnOpening() throws Exception {
        // the same account edits its signature on another phone
        AppStart.post("user/newEditUserInfo", UserUtils.getInstances().getUserInfo().getToken(), "key=brief&value=" + URLEncoder.encode("周末去爬山", "UTF-8"));
        // Opening the screen after the server-side change must show the signature loaded from the
        // server, not the one this process already held.
        PersonalInfoActivity opened = Robolectric.buildActivity(PersonalInfoActivity.class).setup().get();
        TextView signature = opened.findViewById(R.id.signature_tv);
        MineTestSupport.await(() -> "周末去爬山".equals(signature.getText().toString()));
    }

    @Test
    public void cityIsPickedFromTheListAndSaved() throws Exception {
        // Sets the current location city before the picker opens.
        LocationStore.getInstance().setCity("北京");
        ModifyCityActivity city = open(R.id.city_click_tv, ModifyCityActivity.class);
        View root = city.getWindow().getDecorView();
        // The city list fills asynchronously and binds rows only when measured, so each poll
        // measures the window at 480 by 4000 and searches it for the row.
        MineTestSupport.await(() -> {
            root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 480, 4000);
            return find(root, "上海") != null;
        });
        // the row's click reaches the list's listener
        find(root, "上海").performClick();
        // The picker returns the chosen name under "flag" before that result is handed back.
        assertEquals("上海", shadowOf(city).getResultIntent().getStringExtra("flag"));
        answer(city);
        MineTestSupport.await(() -> "修改成功！！".equals(ShadowToast.getTextOfLatestToast()));
        // the city is sent by its id in the list; the server keeps the name of that city
        assertEquals("上海", MineTestSupport.serverUser().get("city").getAsString());
        // The info screen's own city label updates as well.
        assertEquals("上海", ((TextView) info.findViewById(R.id.city_tv)).getText().toString());
    }

    @Test
    public void avatarIsUploaded() throws Exception {
        // Five known bytes in a temporary .jpg give content that can be compared byte for byte
        // after the upload.
        byte[] bytes = {1, 2, 3, 4, 5};
        File picture = File.createTempFile("avatar", ".jpg");
        Files.write(picture.toPath(), bytes);
        info.findViewById(R.id.avatar_click_tv).performClick();
        Intent started = shadowOf(info).getNextStartedActivity();
        assertEquals(com.renterio.memory.ui.mine.infos.avatarcheck.AvatarCheckActivity.class.getName(), started.getComponent().getClassName());
        // the picture chosen on the avatar screen comes back under "flag" with result 1008
        shadowOf(info).receiveResult(started, 1008, new Intent().putExtra("flag", picture.getAbsolutePath()));
        MineTestSupport.await(() -> "上传头像成功！！".equals(ShadowToast.getTextOfLatestToast()));
        String head = MineTestSupport.serverUser().get("head").getAsString();
        // The server stores the avatar's address; reading from that address must give back the
        // same five bytes.
        try (InputStream in = new URL(head).openStream()) {
            assertEquals(Arrays.toString(bytes), Arrays.toString(in.readAllBytes()));
        }
    }
}
