/*
 * Drives the older login screens through five cases: a password login, a wrong password, a reset
 * by a texted code, new passwords that don't match and an unknown number. Each test launches
 * MainActivity through AppStart, types into the fields and clicks, then polls with
 * AppStart.waitFor for the effect, because answers come from the server started once in server().
 * Results are read from the screen, from the user LoginHelper finds in Realm, or, for the reset,
 * from a direct login POST with the new password.
 */
package com.renterio.memory.viewPreseneter;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.renterio.memory.AppStart;
import com.renterio.memory.R;
import com.renterio.memory.fragment.PhoneLoginFragment;
import com.renterio.memory.helper.LoginHelper;
import com.renterio.memory.myrealm.UserRealm;
import com.renterio.memory.ui.MainActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;

import io.realm.Realm;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The older version's phone login: PhoneLoginViewPresenter -> networklib HttpUtil -> LocationDataTool -> LoginHelper. */
@RunWith(RobolectricTestRunner.class)
public class PhoneLoginViewPresenterTest {

    @BeforeClass
    public static void server() throws Exception {
        AppStart.server();
    }

    /**
     * Empties the default Realm before each test, so a user that LoginHelper finds can only come
     * from that test's login.
     */
    @Before
    public void noStoredUser() {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        realm.deleteAll();
        realm.commitTransaction();
        realm.close();
    }

    /**
     * Opens the phone login fragment, fills in phone and password and clicks. It doesn't wait for
     * the answer, so callers poll for its effect.
     */
    private static MainActivity login(String phone, String password) throws Exception {
        MainActivity activity = (MainActivity) AppStart.launch();
        activity.add(PhoneLoginFragment.class, null);
        AppStart.waitFor(() -> activity.findViewById(R.id.phone_edit) != null, 2000);
        ((EditText) activity.findViewById(R.id.phone_edit)).setText(phone);
        ((EditText) activity.findViewById(R.id.password_edit)).setText(password);
        activity.findViewById(R.id.login_or_register).performClick();
        return activity;
    }

    @Test
    public void loginStoresTheUserThroughLoginHelper() throws Exception {
        AppStart.account("13800000021", "secret");
        login("13800000021", "secret");
        assertTrue(AppStart.waitFor(() -> {
            UserRealm user = new LoginHelper().queryUserDataById();
            return user != null && "13800000021".equals(user.getPhone()) && user.getToken() != null;
        }, 5000));
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() throws Exception {
        AppStart.account("13800000022", "secret");
        Activity activity = login("13800000022", "wrong");
        TextView hint = activity.findViewById(R.id.error_hint);
        assertTrue(AppStart.waitFor(() -> hint.getVisibility() == View.VISIBLE && "密码错误".equals(hint.getText().toString()), 5000));
    }

    @Test
    public void forgottenPasswordIsResetWithTheCodeSent() throws Exception {
        AppStart.account("13800000024", "secret");
        MainActivity activity = (MainActivity) AppStart.launch();
        // login_other leads to a screen with phone_edit; its right button then opens the reset
        // form that holds new_psw_edit.
        activity.findViewById(R.id.login_other).performClick();
        AppStart.waitFor(() -> activity.findViewById(R.id.phone_edit) != null, 2000);
        ((EditText) activity.findViewById(R.id.phone_edit)).setText("13800000024");
        activity.findViewById(R.id.right).performClick();
        AppStart.waitFor(() -> activity.findViewById(R.id.new_psw_edit) != null, 2000);
        // System.out is captured while the code is requested, so the server's logged line "code
        // for <phone>: <digits>" can be read back. The (?s) regex further down keeps only those
        // digits, and leaves the whole log unchanged if no such line was printed. The finally
        // block restores the console even if the wait fails.
        java.io.PrintStream console = System.out;
        java.io.ByteArrayOutputStream log = new java.io.ByteArrayOutputStream();
        System.setOut(new java.io.PrintStream(log, true));
        TextView codeButton = activity.findViewById(R.id.code_btn);
        try {
            codeButton.performClick();
            // the code is sent and the button counts down the seconds the server answers
            assertTrue(AppStart.waitFor(() -> codeButton.getText().toString().matches("\\d+ s"), 3000));
        } finally {
            System.setOut(console);
        }
        ((EditText) activity.findViewById(R.id.code_edit)).setText(log.toString().replaceAll("(?s).*code for 13800000024: (\\d+).*", "$1"));
        ((EditText) activity.findViewById(R.id.new_psw_edit)).setText("newer1");
        ((EditText) activity.findViewById(R.id.new_re_psw_edit)).setText("newer1");
        // The reset form closing, so that new_psw_edit is gone, shows the reset was answered.
        activity.findViewById(R.id.finish).performClick();
        assertTrue(AppStart.waitFor(() -> activity.findViewById(R.id.new_psw_edit) == null, 3000));
        // Logs in directly with the md5 of the new password. Code 200 in the JSON answer shows the
        // reset took, and the answer itself is the failure message otherwise.
        String answer = AppStart.post("login/login", null, "phone=13800000024&psw=" + AppStart.md5("newer1"));
        assertTrue(answer, answer.contains("\"code\":200"));
    }

    @Test
    public void newPasswordsThatDifferInASpaceAreNotTakenAsTheSame() throws Exception {
        // The code 123456 is never sent. The passwords are compared as typed, so one space is
        // enough to make them differ, and error_hint is read right after the click with no wait.
        AppStart.account("13800005400", "secret");
        MainActivity activity = (MainActivity) AppStart.launch();
        activity.findViewById(R.id.login_other).performClick();
        AppStart.waitFor(() -> activity.findViewById(R.id.phone_edit) != null, 2000);
        ((EditText) activity.findViewById(R.id.phone_edit)).setText("13800005400");
        activity.findViewById(R.id.right).performClick();
        AppStart.waitFor(() -> activity.findViewById(R.id.new_psw_edit) != null, 2000);
        ((EditText) activity.findViewById(R.id.code_edit)).setText("123456");
        ((EditText) activity.findViewById(R.id.new_psw_edit)).setText("new er1");
        ((EditText) activity.findViewById(R.id.new_re_psw_edit)).setText("newer1");
        activity.findViewById(R.id.finish).performClick();
        View forget = activity.getSupportFragmentManager().findFragmentByTag("com.renterio.memory.fragment.ForgetPasswordFragment").getView();
        assertEquals("两次密码不相同！", ((TextView) forget.findViewById(R.id.error_hint)).getText().toString());
    }

    @Test
    public void unknownPhoneOpensRegistrationWithIt() throws Exception {
        // No account exists for this number, so the login answer leads to RegisterFragment, which
        // must get the typed number under "phone_num".
        FragmentActivity activity = login("13800000023", "secret");
        assertTrue(AppStart.waitFor(() -> {
            Fragment register = activity.getSupportFragmentManager().findFragmentByTag("com.renterio.memory.fragment.RegisterFragment");
            return register != null && register.isAdded();
        }, 5000));
        Fragment register = activity.getSupportFragmentManager().findFragmentByTag("com.renterio.memory.fragment.RegisterFragment");
        assertEquals("13800000023", register.getArguments().getString("phone_num"));
    }
}
