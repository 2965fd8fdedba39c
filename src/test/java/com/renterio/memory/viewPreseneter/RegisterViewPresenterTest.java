/*
 * Checks the input rules of the older registration and login screens, which answer right after the
 * click with no wait. A badly formed number on the code button shows a toast, and a login with a
 * password of only whitespace shows 请输入密码 in error_hint.
 */
package com.renterio.memory.viewPreseneter;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.renterio.memory.AppStart;
import com.renterio.memory.R;
import com.renterio.memory.fragment.PhoneLoginFragment;
import com.renterio.memory.fragment.RegisterFragment;
import com.renterio.memory.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

/** PatternUtil's checks as the older login and registration screens make them before any request. */
@RunWith(RobolectricTestRunner.class)
public class RegisterViewPresenterTest {

    @Test
    public void refusesAMalformedNumberAndBlankFields() throws Exception {
        AppStart.server();
        MainActivity activity = (MainActivity) AppStart.launch();
        Bundle bundle = new Bundle(); // as PhoneLoginViewPresenter opens it for an unknown number
        // 12812345678 has eleven digits but is still refused, so the check looks at more than the
        // length.
        bundle.putString("phone_num", "12812345678");
        bundle.putString("psw", "secret");
        activity.add(RegisterFragment.class, bundle);
        AppStart.waitFor(() -> activity.findViewById(R.id.code_btn) != null, 2000);
        activity.findViewById(R.id.code_btn).performClick();
        assertEquals("请输入正确的手机号码！", ShadowToast.getTextOfLatestToast());

        activity.add(PhoneLoginFragment.class, null);
        AppStart.waitFor(() -> activity.findViewById(R.id.phone_edit) != null, 2000);
        TextView hint = activity.findViewById(R.id.error_hint);
        ((EditText) activity.findViewById(R.id.phone_edit)).setText("13800000000");
        ((EditText) activity.findViewById(R.id.password_edit)).setText(" \t\n ");
        // Spaces, a tab and a newline together count as an empty password.
        activity.findViewById(R.id.login_or_register).performClick();
        assertEquals("请输入密码", hint.getText().toString());
    }
}
