/*
 * UI tests for sign-up, settings, the personal centre, phone binding and the upload progress
 * screen. The class starts its own StubServer and points the app at it with the memory.server
 * system property before any screen launches. StubSeed reads that server's stored users and issued
 * codes, so tests can check results and fill in verification codes. signUp drives the whole path
 * from the login screen to the timeline. onScreen checks that labels are both present and inside
 * the window's height. Navigation helpers come from MineJobsTest.
 */
package com.renterio.memory.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.renterio.memory.AppStart;
import com.renterio.memory.R;
import com.renterio.memory.stubserver.StubSeed;
import com.renterio.memory.stubserver.StubServer;
import com.renterio.memory.ui.MainActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static com.renterio.memory.fragment.MineJobsTest.click;
import static com.renterio.memory.fragment.MineJobsTest.login;
import static com.renterio.memory.fragment.MineJobsTest.personalCenter;
import static com.renterio.memory.fragment.MineJobsTest.top;
import static com.renterio.memory.fragment.MineJobsTest.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The older version's sign-up, its settings, personal centre and upload progress screens, opened as the app opens them. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class SignUpAndSettingsJobsTest {

    /**
     * Shared by every test and by StubSeed lookups, so each test uses a different phone number to
     * keep its rows apart.
     */
    static StubServer server;

    @BeforeClass
    public static void server() throws Exception {
        // Asks for port 0 and then reads the real port back from the server, instead of fixing a
        // port number.
        server = StubServer.start(0);
        System.setProperty("memory.server", "http://127.0.0.1:" + server.getPort());
    }

    /** All of these labels are on screen (shown and within the window's height). */
    static void onScreen(MainActivity activity, String... labels) {
        // First checks that every label is among the activity's texts, so the find step below has
        // a view to measure.
        assertTrue(AppStart.texts(activity).containsAll(Arrays.asList(labels)));
        for (String label : labels) {
            View view = MineJobsTest.find(activity.getWindow().getDecorView(), label);
            int[] at = new int[2];
            view.getLocationInWindow(at);
            // The label's bottom edge (its top y plus its height) must not pass the decor view's
            // height. For example, a label 48 px tall at y 600 in a 640 px window fails, because
            // 648 > 640.
            assertTrue(label + " within the screen", view.getHeight() > 0 && at[1] + view.getHeight() <= activity.getWindow().getDecorView().getHeight());
        }
    }

    @Test
    public void signUpWithACodeAndAProfile() throws Exception {
        String phone = "13800001501";
        signUp((MainActivity) AppStart.launch(), phone, "XiaoHong");
        // get() throws if no stored user has this phone, so a sign-up that never reached the
        // server fails here.
        JsonObject user = StubSeed.rows(server, "user").stream()
                .filter(u -> phone.equals(u.get("phone").getAsString())).findFirst().get();
        assertEquals("XiaoHong", user.get("name").getAsString());
        // The value "2" follows from signUp clicking check_female.
        assertEquals("2", user.get("sex").getAsString());
    }

    @Test
    public void aSecondAccountSignsUpAfterALogout() throws Exception {
        MainActivity activity = (MainActivity) AppStart.launch();
        signUp(activity, "13800001505", "XiaoHong");
        click(activity, TimeLineFragment.class, R.id.moreLay, MoreFragment.class);
        click(activity, MoreFragment.class, R.id.user, PresonalCenterFragment.class);
        view(activity, PresonalCenterFragment.class, R.id.exit).performClick();
        // The logout asks for confirmation in a dialog, and rbtn confirms it.
        MineJobsTest.dialog().findViewById(R.id.rbtn).performClick();
        // the logout ends the screen and starts the app again at its login
        assertTrue(AppStart.waitFor(activity::isFinishing, 5000));
        // AppStart.next supplies the activity that follows the finished one, and the second
        // sign-up runs on that activity.
        signUp((MainActivity) AppStart.next(activity), "13800001506", "XiaoLan");
    }

    /** From the login screen: the phone's first login opens the sign-up form, then its code, password and profile. */
    static void signUp(MainActivity activity, String phone, String name) throws Exception {
        // This wait is not asserted. If the button never appears, the click on the next line fails
        // instead.
        AppStart.waitFor(() -> activity.findViewById(R.id.login_other) != null, 3000);
        activity.findViewById(R.id.login_other).performClick();
        AppStart.waitFor(() -> activity.findViewById(R.id.phone_edit) != null, 2000);
        ((EditText) activity.findViewById(R.id.phone_edit)).setText(phone);
        ((EditText) activity.findViewById(R.id.password_edit)).setText("secret1");
        activity.findViewById(R.id.login_or_register).performClick();
        // no account for the phone yet: the login hands the number and password to the sign-up form
        assertTrue(AppStart.waitFor(() -> top(activity, RegisterFragment.class) != null, 5000));
        AppStart.idle(300);
        onScreen(activity, "获取验证码", "《用户协议》", "注册");
        // The sign-up form must arrive holding the phone number typed on the login screen.
        assertEquals(phone, ((EditText) view(activity, RegisterFragment.class, R.id.phone_num_edit)).getText().toString());

        view(activity, RegisterFragment.class, R.id.code_btn).performClick();
        // A code stored for this phone shows that the server issued one. The same code is typed
        // into the form below.
        assertTrue(AppStart.waitFor(() -> StubSeed.code(server, phone) != null, 3000));
        // the answer has reached the form once its button counts down
        TextView codeButton = view(activity, RegisterFragment.class, R.id.code_btn);
        // The button's text ending in " s" shows a running countdown, which means the code
        // request's answer reached the form.
        assertTrue(AppStart.waitFor(() -> codeButton.getText().toString().endsWith(" s"), 5000));
        ((EditText) view(activity, RegisterFragment.class, R.id.code_edit)).setText(StubSeed.code(server, phone));
        ((EditText) view(activity, RegisterFragment.class, R.id.re_password_edit)).setText("secret1");
        view(activity, RegisterFragment.class, R.id.register_btn).performClick();
        View profile = view(activity, RegisterFragment.class, R.id.ragister_second);
        // The profile step is a view inside the same RegisterFragment that is shown after the
        // first step succeeds, not a new screen.
        assertTrue(AppStart.waitFor(() -> profile.isShown(), 5000));
        onScreen(activity, "男", "女", "完成");

        ((EditText) view(activity, RegisterFragment.class, R.id.nikname_edit)).setText(name);
        view(activity, RegisterFragment.class, R.id.check_female).performClick();
        view(activity, RegisterFragment.class, R.id.register_finish).performClick();
        // Sign-up is complete only when the timeline is at the top.
        assertTrue(AppStart.waitFor(() -> top(activity, TimeLineFragment.class) != null, 5000));
    }

    @Test
    public void settingRowsAndTheContactPage() throws Exception {
        MainActivity activity = login("13800001502", "secret1");
        // the older mine screen's setting row (MineViewPresenter) opens the settings
        activity.add(SettingFragment.class);
        AppStart.idle(300);
        onScreen(activity, "权限设置", "检查更新", "关于软件", "反馈建议", "联系我们", "推荐好友", "退出登录");
        // the installed version, as the manifest gives it
        assertEquals("版本 v1.0", ((TextView) view(activity, SettingFragment.class, R.id.vname)).getText().toString());
        click(activity, SettingFragment.class, R.id.contact_us, ContactFragment.class);
        TextView phoneInfo = view(activity, ContactFragment.class, R.id.phoneInfo);
        assertTrue(phoneInfo.isShown() && phoneInfo.getText().length() > 0);
        // The contact page shows the phone information but hides its edit field.
        assertTrue(!view(activity, ContactFragment.class, R.id.edit).isShown());
    }

    /** Binding a phone (as the safety settings offer it to an account without one) takes the password only when its confirmation matches. */
    @Test
    public void bindingAPhoneRefusesAConfirmationThatDiffers() throws Exception {
        MainActivity activity = login("13800005301", "secret1");
        activity.add(BindingPhoneFragment.class);
        AppStart.idle(300);
        String phone = "13800005302";
        ((EditText) view(activity, BindingPhoneFragment.class, R.id.phone_num_edit)).setText(phone);
        view(activity, BindingPhoneFragment.class, R.id.code_btn).performClick();
        assertTrue(AppStart.waitFor(() -> StubSeed.code(server, phone) != null, 3000));
        TextView codeButton = view(activity, BindingPhoneFragment.class, R.id.code_btn);
        assertTrue(AppStart.waitFor(() -> codeButton.getText().toString().endsWith(" s"), 5000));
        ((EditText) view(activity, BindingPhoneFragment.class, R.id.code_edit)).setText(StubSeed.code(server, phone));
        ((EditText) view(activity, BindingPhoneFragment.class, R.id.crea_password_edit)).setText("secret 2");
        ((EditText) view(activity, BindingPhoneFragment.class, R.id.re_password_edit)).setText("secret2");
        view(activity, BindingPhoneFragment.class, R.id.finish).performClick();
        // The toast is checked right after the click, without polling, so the refusal must happen
        // during the click itself.
        assertTrue(ShadowToast.showedToast("两次输入密码不一致"));
    }

    @Test
    public void personalCentreRows() throws Exception {
        MainActivity activity = personalCenter("13800001503");
        onScreen(activity, "安全设置", "推荐给好友", "推送设置", "检查更新", "用户协议", "联系我们", "退出登录");
        // On this screen, the user_agreement row opens FeedbackFragment.
        click(activity, PresonalCenterFragment.class, R.id.user_agreement, FeedbackFragment.class);
    }

    @Test
    public void uploadProgressScreen() throws Exception {
        MainActivity activity = login("13800001504", "secret1");
        // as the lead's and the notices' upload entries open it
        activity.add(ProgressFragment.class);
        AppStart.idle(300);
        View list = view(activity, ProgressFragment.class, R.id.listview);
        // The upload list must be shown and fill more than half of the window's height.
        assertTrue(list.isShown() && list.getHeight() > activity.getWindow().getDecorView().getHeight() / 2);
        onScreen(activity, "清理已上传的照片，释放手机空间");
    }
}
