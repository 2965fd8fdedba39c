/*
 * Logs in through the phone login screen against the server AppStart starts, then opens
 * AddTagFragment with two chosen tags and taps them off one by one. Each tap must remove the
 * tapped tag's view from the id_tag_flowlayout at once, moving the remaining tag to index 0. The
 * add_tag_img_hint label must stay hidden while any tag is left and show when none is.
 */
package com.renterio.memory.viewPreseneter;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.renterio.memory.AppStart;
import com.renterio.memory.R;
import com.renterio.memory.data.TagData;
import com.renterio.memory.fragment.AddTagFragment;
import com.renterio.memory.fragment.PhoneLoginFragment;
import com.renterio.memory.ui.MainActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The tag picker of the older version: a tag tapped in its TagFlowLayout of chosen tags reaches AddTagViewPresenter.onTagClick. */
@RunWith(RobolectricTestRunner.class)
public class AddTagViewPresenterTest {

    /**
     * Runs once for the class, so every test in it shares one server.
     */
    @BeforeClass
    public static void server() throws Exception {
        AppStart.server();
    }

    private static TagData tag(String id, String name) {
        TagData tag = new TagData();
        tag.setTagId(id);
        tag.setTagname(name);
        return tag;
    }

    @Test
    public void tappedChosenTagIsRemovedAndHintReturnsWhenNoneLeft() throws Exception {
        // Creates the password account that the login below uses.
        AppStart.account("13800000031", "secret");
        MainActivity activity = (MainActivity) AppStart.launch();
        activity.add(PhoneLoginFragment.class, null);
        AppStart.waitFor(() -> activity.findViewById(R.id.phone_edit) != null, 2000);
        ((EditText) activity.findViewById(R.id.phone_edit)).setText("13800000031");
        ((EditText) activity.findViewById(R.id.password_edit)).setText("secret");
        activity.findViewById(R.id.login_or_register).performClick();
        // Login counts as done when a fragment tagged with TimeLineFragment's class name is
        // present within the 5000 given to waitFor.
        assertTrue(AppStart.waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("com.renterio.memory.fragment.TimeLineFragment") != null, 5000));

        ArrayList<TagData> tags = new ArrayList<>();
        tags.add(tag("5", "sea"));
        tags.add(tag("9", "family"));
        Bundle bundle = new Bundle();
        // The chosen tags go in under "tags" as a Serializable ArrayList; the flow layout is
        // expected to show one child per tag, two here.
        bundle.putSerializable("tags", tags);
        activity.add(AddTagFragment.class, bundle);
        assertTrue(AppStart.waitFor(() -> activity.findViewById(R.id.id_tag_flowlayout) != null
                && ((ViewGroup) activity.findViewById(R.id.id_tag_flowlayout)).getChildCount() == 2, 3000));
        ViewGroup chosen = activity.findViewById(R.id.id_tag_flowlayout);
        TextView hint = activity.findViewById(R.id.add_tag_img_hint);
        assertEquals(View.GONE, hint.getVisibility());

        // Each click is checked without waiting, so the removal and the hint update happen during
        // the click itself.
        chosen.getChildAt(0).performClick();
        assertEquals(1, chosen.getChildCount());
        assertEquals("family", ((TextView) chosen.getChildAt(0)).getText().toString());
        assertEquals(View.GONE, hint.getVisibility());
        chosen.getChildAt(0).performClick();
        assertEquals(0, chosen.getChildCount());
        assertEquals(View.VISIBLE, hint.getVisibility());
    }
}
