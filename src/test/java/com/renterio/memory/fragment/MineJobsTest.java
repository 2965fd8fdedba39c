/*
 * Drives the profile, security and birthday screens through the views a user taps, each test
 * logging in its own phone number through the login screen. The static helpers are shared with
 * other test classes: top finds a visible fragment by its class name as tag, view and find look
 * inside it, click and row tap and wait for the next screen, delete goes through a popup menu and
 * a confirming dialog, and lead opens an edit screen directly with a bundle. Checks poll with
 * AppStart.waitFor against the user record held by ApplicationManager or against the stub server's
 * answers.
 */
package com.renterio.memory.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.view.ViewGroup;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import androidx.fragment.app.Fragment;

import com.renterio.memory.AppStart;
import com.renterio.memory.R;
import com.renterio.memory.manager.ApplicationManager;
import com.renterio.memory.ui.MainActivity;
import com.renterio.memory.view.ChooseFolderView;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The jobs of the older version's mine screens, opened from the timeline as the app opens them. */
@RunWith(RobolectricTestRunner.class)
public class MineJobsTest {
    /**
     * A class rule, so the photos put before each test go under one root shared by the whole
     * class.
     */
    @ClassRule
    public static TemporaryFolder temp = new TemporaryFolder();

    @BeforeClass
    public static void server() throws Exception {
        AppStart.server();
    }

    /** The phone's photos, read once by the app at its first start (the profile's photo picker lists them). */
    @Before
    public void phonePhotos() throws Exception {
        PhotoJobsTest.putPhotos(temp.getRoot());
    }

    /**
     * Looks a screen up by its class name as tag and counts it only while visible, returning null
     * otherwise, so callers can wait on it to tell a shown screen from a hidden or absent one.
     */
    static Fragment top(MainActivity activity, Class<? extends Fragment> type) {
        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(type.getName());
        return fragment != null && fragment.isVisible() ? fragment : null;
    }

    /** Logs a new account in through the app's phone login and waits for the timeline. */
    static MainActivity login(String phone, String password) throws Exception {
        AppStart.account(phone, password);
        MainActivity activity = (MainActivity) AppStart.launch();
        // The other-login entry brings up the phone fields; the wait lets them appear, as setText
        // below on a missing field would throw instead of failing an assert.
        activity.findViewById(R.id.login_other).performClick();
        AppStart.waitFor(() -> activity.findViewById(R.id.phone_edit) != null, 2000);
        ((EditText) activity.findViewById(R.id.phone_edit)).setText(phone);
        ((EditText) activity.findViewById(R.id.password_edit)).setText(password);
        activity.findViewById(R.id.login_or_register).performClick();
        // The login counts as done only once the timeline screen is visible.
        assertTrue(AppStart.waitFor(() -> top(activity, TimeLineFragment.class) != null, 5000));
        return activity;
    }

    /** Clicks the view with id on the screen `on`, lets it settle and asserts that `opens` is shown. */
    static Fragment click(MainActivity activity, Class<? extends Fragment> on, int id, Class<? extends Fragment> opens) throws Exception {
        view(activity, on, id).performClick();
        // The wait's result is not asserted; the assert after the 300 ms settle fails with a
        // message naming the screen that did not show.
        AppStart.waitFor(() -> top(activity, opens) != null, 2000);
        AppStart.idle(300);
        Fragment shown = top(activity, opens);
        assertTrue(opens.getSimpleName() + " shown", shown != null);
        return shown;
    }

    static <T extends View> T view(MainActivity activity, Class<? extends Fragment> on, int id) {
        // Throws NullPointerException when the screen is not visible, since top then returns null;
        // the generic return lets callers assign the view type they need.
        return top(activity, on).getView().findViewById(id);
    }

    /** The timeline's "more" row, then the user row, opens the personal center. */
    static MainActivity personalCenter(String phone) throws Exception {
        MainActivity activity = login(phone, "secret1");
        click(activity, TimeLineFragment.class, R.id.moreLay, MoreFragment.class);
        click(activity, MoreFragment.class, R.id.user, PresonalCenterFragment.class);
        return activity;
    }

    static Dialog dialog() {
        // The most recently shown dialog, whichever screen showed it, so callers read it right
        // after the click that opens it.
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void editProfileNameAndCity() throws Exception {
        MainActivity activity = personalCenter("13800001401");
        click(activity, PresonalCenterFragment.class, R.id.user_lay, UserInfoFragment.class);
        // The nickname row opens a dialog with an edit field and a button; the new name is checked
        // on the user record rather than on screen.
        view(activity, UserInfoFragment.class, R.id.nike_lay).performClick();
        ((EditText) dialog().findViewById(R.id.edit)).setText("XiaoMing");
        dialog().findViewById(R.id.btn).performClick();
        assertTrue(AppStart.waitFor(() -> "XiaoMing".equals(ApplicationManager.getInstants().getUserRealm().getName()), 3000));

        click(activity, UserInfoFragment.class, R.id.location_lay, ChooseCityFragment.class);
        ListView cities = view(activity, ChooseCityFragment.class, R.id.listview_all_city);
        // More than one entry means the cities have loaded, so the loop below reads the full list.
        assertTrue(AppStart.waitFor(() -> cities.getAdapter().getCount() > 1, 3000));
        // the cities stand under their initials, each letter heading one group
        java.util.Map<String, String> under = new java.util.HashMap<>();
        java.util.List<String> letters = new java.util.ArrayList<>();
        View shanghai = null;
        for (int i = 0; i < cities.getAdapter().getCount(); i++) {
            // Each row is built from the adapter with no view to reuse, so every position is
            // inflated afresh, whether or not it is on screen.
            View row = cities.getAdapter().getView(i, null, cities);
            TextView letter = row.findViewById(R.id.tv_item_city_letter);
            // A row whose letter header is visible starts a new group; each name is then mapped to
            // the last header seen, e.g. headers C then Z give 长沙 and 长春 under C, 郑州 under Z.
            if (letter.getVisibility() == View.VISIBLE)
                letters.add(letter.getText().toString());
            String name = ((TextView) row.findViewById(R.id.tv_item_city_name)).getText().toString();
            // The first row must show its letter, else the list of letters is empty and get(-1)
            // throws.
            under.put(name, letters.get(letters.size() - 1));
            shanghai = name.equals("上海") ? row : shanghai;
        }
        // Each letter heads only one group: a repeated header would make the set smaller than the
        // list.
        assertEquals(new java.util.HashSet<>(letters).size(), letters.size());
        assertEquals(java.util.Arrays.asList("C", "C", "Z"), java.util.Arrays.asList(under.get("长沙"), under.get("长春"), under.get("郑州")));
        // Clicks the row view built by the adapter above, not a child of the ListView, so this
        // works only through a click listener set on that row.
        shanghai.performClick();
        assertTrue(AppStart.waitFor(() -> "上海".equals(ApplicationManager.getInstants().getUserRealm().getCity()), 3000));
        // Both the new name and the new city must show somewhere among the activity's texts.
        assertTrue(AppStart.texts(activity).containsAll(java.util.Arrays.asList("XiaoMing", "上海")));
    }
    @Test
    public void pickCropAndConfirmAnAvatar() throws Exception {
        MainActivity activity = personalCenter("13800001405");
        click(activity, PresonalCenterFragment.class, R.id.user_lay, UserInfoFragment.class);
        view(activity, UserInfoFragment.class, R.id.user_img).performClick();
        // The folder chooser is a dialog shown after the click, so the test waits for it before
        // picking the first album.
        assertTrue(AppStart.waitFor(() -> dialog() instanceof ChooseFolderView, 3000));
        AppStart.idle(300);
        ((ListView) dialog().findViewById(R.id.list)).getChildAt(0).performClick();
        // the camera album's grid: a date row, then its photos; a photo goes back to the profile, which opens the crop
        ViewGroup grid = view(activity, ChoosePhotoFragment.class, R.id.list);
        // More than one child is needed because the first is the date row; child 1 is then the
        // first photo.
        assertTrue(AppStart.waitFor(() -> grid.getChildCount() > 1, 3000));
        grid.getChildAt(1).findViewById(R.id.img_lay).performClick();
        assertTrue(AppStart.waitFor(() -> top(activity, ClipImageFragment.class) != null, 3000));
        AppStart.idle(300);
        // Confirming the crop sends it on; the check below goes by the server's answer, not by
        // this screen.
        view(activity, ClipImageFragment.class, R.id.bt_ok).performClick();
        // the crop goes up to the server, which keeps it as the user's head; back on the personal centre it shows
        String token = ApplicationManager.getInstants().getUserRealm().getToken();
        // A one-element array lets the lambda keep the head it read, as a lambda can only capture
        // effectively final locals.
        String[] head = {""};
        assertTrue(AppStart.waitFor(() -> {
            try {
                // Asks the server for the account by its token and takes the head field from the
                // JSON with a regex; with no head field, replaceAll returns the whole answer,
                // which does not start with http.
                head[0] = AppStart.post("login/tokenlogin", token, "").replaceAll("(?s).*\"head\":\"([^\"]*)\".*", "$1");
            } catch (Exception e) {
                // The checked exception is wrapped so the lambda throws none.
                throw new RuntimeException(e);
            }
            // Passes only when the server holds a URL and the local user record shows that same
            // URL.
            return head[0].startsWith("http") && head[0].equals(ApplicationManager.getInstants().getUserRealm().getPhoto());
        }, 8000));
        activity.onBackPressed();
        assertTrue(AppStart.waitFor(() -> top(activity, PresonalCenterFragment.class) != null, 3000));
        // Back on the personal centre, the avatar's image view must get a drawable.
        assertTrue(AppStart.waitFor(() -> ((ImageView) view(activity, PresonalCenterFragment.class, R.id.uset_img)).getDrawable() != null, 5000));
    }

    @Test
    public void changePassword() throws Exception {
        MainActivity activity = personalCenter("13800001402");
        click(activity, PresonalCenterFragment.class, R.id.safe, SafeFragment.class);
        click(activity, SafeFragment.class, R.id.safe, ModifyPasswordFragment.class);
        ((EditText) view(activity, ModifyPasswordFragment.class, R.id.old_psw_edit)).setText("secret1");
        ((EditText) view(activity, ModifyPasswordFragment.class, R.id.new_psw_edit)).setText("newer22");
        ((EditText) view(activity, ModifyPasswordFragment.class, R.id.new_re_psw_edit)).setText("newer22");
        view(activity, ModifyPasswordFragment.class, R.id.finish).performClick();
        // backToLogin: the app closes this screen stack and starts afresh at the login
        assertTrue(AppStart.waitFor(activity::isFinishing, 3000));
        // Logs in straight against the server with the new password hashed by AppStart.md5;
        // "code":200 in the JSON marks success, and the answer is the assert's message.
        String answer = AppStart.post("login/login", null, "phone=13800001402&psw=" + AppStart.md5("newer22"));
        assertTrue(answer, answer.contains("\"code\":200"));
    }

    @Test
    public void setAndClearSafetyPassword() throws Exception {
        MainActivity activity = personalCenter("13800001403");
        click(activity, PresonalCenterFragment.class, R.id.safe, SafeFragment.class);
        click(activity, SafeFragment.class, R.id.clock, LockFragment.class);
        assertEquals("始记", activity.getSupportActionBar().getTitle().toString()); // titled with the app's name
        // The four keys are tapped twice, entering 1234 and repeating it, so the stored safety
        // password must equal the md5 of 1234.
        for (int id : new int[]{R.id.tv1, R.id.tv2, R.id.tv3, R.id.tv4, R.id.tv1, R.id.tv2, R.id.tv3, R.id.tv4})
            view(activity, LockFragment.class, id).performClick();
        String key = AppStart.md5("1234");
        assertTrue(AppStart.waitFor(() -> key.equals(ApplicationManager.getInstants().getUserRealm().getSafe_psw()), 3000));
        // The wait is not asserted; the click below asserts that the safety screen shows.
        AppStart.waitFor(() -> top(activity, SafeFragment.class) != null, 2000);
        click(activity, SafeFragment.class, R.id.clock, LockFragment.class);
        // With a password set, entering 1234 once on the lock screen clears it to the empty
        // string.
        for (int id : new int[]{R.id.tv1, R.id.tv2, R.id.tv3, R.id.tv4})
            view(activity, LockFragment.class, id).performClick();
        assertTrue(AppStart.waitFor(() -> "".equals(ApplicationManager.getInstants().getUserRealm().getSafe_psw()), 3000));
    }
    /** Clicks the list row that shows text on the screen `on` (the nearest clickable holder of that text). */
    static void row(MainActivity activity, Class<? extends Fragment> on, String text) throws Exception {
        // The null check keeps the search from throwing while the screen is not yet visible, so
        // the wait can retry until the text shows or 3000 ms pass.
        assertTrue(text + " listed", AppStart.waitFor(() -> find(top(activity, on) == null ? null : top(activity, on).getView(), text) != null, 3000));
        View view = find(top(activity, on).getView(), text);
        // Climbs to the nearest ancestor with a click listener; with none up to the root, the walk
        // throws instead of failing an assert.
        while (!view.hasOnClickListeners())
            view = (View) view.getParent();
        view.performClick();
        // Lets the screen the click opens settle before the caller reads it.
        AppStart.idle(500);
    }

    static View find(View view, String text) {
        // A hidden or absent view is skipped with its whole subtree, so text on a screen beneath
        // another is not found.
        if (view == null || !view.isShown())
            return null;
        // Matches the whole text exactly; a view holding the text among other words is not found.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString()))
            return view;
        // Searches depth first in child order and returns the first match, so with duplicate texts
        // the earliest in the tree wins.
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null)
                    return found;
            }
        return null;
    }

    /** The edit screen's "more" menu, its delete entry, then the confirming button. */
    static void delete(MainActivity activity, Class<? extends Fragment> on) throws Exception {
        // The right button opens a popup window; its del entry opens a MaterialDialog whose
        // positive button confirms the delete.
        view(activity, on, R.id.right).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.del).performClick();
        ((MaterialDialog) dialog()).getActionButton(DialogAction.POSITIVE).performClick();
        // Lets the delete's reply and the screen change settle before the caller checks the list.
        AppStart.idle(500);
    }

    static MainActivity lead(String phone, Class<? extends Fragment> edit, String lid) throws Exception {
        MainActivity activity = login(phone, "secret1");
        // LeadViewPresenter.leadClick with no entries yet: the edit screen with the lead's id and count
        Bundle bundle = new Bundle();
        // lid picks which lead entry the edit screen serves, e.g. 2 for birthdays, 3 and 4 in
        // DaysJobsTest; lnum 0 means no entries yet.
        bundle.putString("lid", lid);
        bundle.putInt("lnum", 0);
        // The edit screen is added straight to the activity with the bundle, without going through
        // the lead screen.
        activity.add(edit, bundle);
        AppStart.idle(500);
        return activity;
    }

    @Test
    public void addEditDeleteBirthday() throws Exception {
        MainActivity activity = lead("13800001404", BirthdayEditFragment.class, "2");
        ((EditText) view(activity, BirthdayEditFragment.class, R.id.birthday_name_edit)).setText("Mum");
        view(activity, BirthdayEditFragment.class, R.id.birtiday_finish).performClick();
        // Saving shows the list; clicking the saved row reopens the edit screen with that name
        // read back into its field.
        row(activity, BirthdayListFragment.class, "Mum");
        // The field is looked up after the row reopens the edit screen, so it is the field of the
        // screen now shown.
        EditText name = view(activity, BirthdayEditFragment.class, R.id.birthday_name_edit);
        assertTrue(AppStart.waitFor(() -> "Mum".equals(name.getText().toString()), 3000));
        name.setText("Dad");
        view(activity, BirthdayEditFragment.class, R.id.birtiday_finish).performClick();
        row(activity, BirthdayListFragment.class, "Dad");
        assertTrue(AppStart.waitFor(() -> "Dad".equals(name.getText().toString()), 3000));
        // After the delete the list must show again without the renamed entry.
        delete(activity, BirthdayEditFragment.class);
        assertTrue(AppStart.waitFor(() -> top(activity, BirthdayListFragment.class) != null, 3000));
        assertTrue(AppStart.waitFor(() -> find(top(activity, BirthdayListFragment.class).getView(), "Dad") == null, 3000));
    }

    @Test
    public void birthdayListShowsTheComingAge() throws Exception {
        MainActivity activity = login("13800001405", "secret1");
        String token = ApplicationManager.getInstants().getUserRealm().getToken();
        // birthdays as the edit screen saves them (BirthdayEditViewPresenter: the day at 08:00, solar): 30 years ago tomorrow and yesterday
        java.time.LocalDate born = java.time.LocalDate.now().minusYears(30);
        // Each birthday is posted straight to the server, dated at 08:00 local time as epoch
        // seconds, before the list is opened.
        for (String[] birthday : new String[][]{{"Ann", born.plusDays(1).toString()}, {"Ben", born.minusDays(1).toString()}})
            AppStart.post("lead/addOrUpdateModel", token, "lid=2&other=1&content=" + birthday[0] + "&time="
                    + java.time.LocalDate.parse(birthday[1]).atTime(8, 0).atZone(java.time.ZoneId.systemDefault()).toEpochSecond());
        // the lead's birthday icon with entries (LeadViewPresenter.leadClick) opens the list
        Bundle bundle = new Bundle();
        bundle.putString("lid", "2");
        // lnum 2 matches the two birthdays posted above.
        bundle.putInt("lnum", 2);
        activity.add(BirthdayListFragment.class, bundle);
        // Ann turns 30 tomorrow; Ben turned 30 yesterday and turns 31 next
        assertTrue(AppStart.waitFor(() -> top(activity, BirthdayListFragment.class) != null
                && find(top(activity, BirthdayListFragment.class).getView(), "Ben") != null, 3000));
        // Ben being listed shows the rows have loaded, so both ages are read from them.
        assertEquals("30岁生日", birthdayYear(activity, "Ann"));
        assertEquals("31岁生日", birthdayYear(activity, "Ben"));
    }

    /** The age shown in the birthday list's row of name. */
    static String birthdayYear(MainActivity activity, String name) {
        View row = find(top(activity, BirthdayListFragment.class).getView(), name);
        // Climbs from the name's text view to the row that also holds the age view.
        while (row.findViewById(R.id.birthday_year) == null)
            row = (View) row.getParent();
        return ((TextView) row.findViewById(R.id.birthday_year)).getText().toString();
    }
}
