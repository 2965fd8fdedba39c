/*
 * Adds a birthday prompt through its editor, finds the prompt in the birthday fragment's list on
 * the prompt settings screen, opens it from its row and deletes it. MineTestSupport logs in a
 * fresh account before the test and stops after it, so the list counts only this test's prompt
 * besides the add row.
 */
package com.renterio.memory.ui.mine.prompts;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.renterio.memory.R;
import com.renterio.memory.ui.mine.MineTestSupport;
import com.renterio.memory.ui.mine.prompts.fragments.PromptBirthFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PromptSetActivityTest {
    @Before
    public void setUp() throws Exception {
        MineTestSupport.startAndLogin("13800000029");
    }

    @After
    public void tearDown() {
        MineTestSupport.stop();
    }

    @Test
    public void birthdayPromptIsListedAndCleared() throws Exception {
        PromptBirthEditActivity add = Robolectric.buildActivity(PromptBirthEditActivity.class).setup().get();
        ((EditText) add.findViewById(R.id.edt)).setText("妈妈生日");
        // Confirming saves the prompt; the editor finishing marks that the save has returned.
        add.findViewById(R.id.enter_tv).performClick();
        MineTestSupport.await(add::isFinishing);

        PromptSetActivity prompts = Robolectric.buildActivity(PromptSetActivity.class).setup().get();
        // The settings screen hosts several fragments, and the birthday one is picked by type.
        Fragment birth = null;
        for (Fragment fragment : prompts.getSupportFragmentManager().getFragments())
            if (fragment instanceof PromptBirthFragment)
                birth = fragment;
        RecyclerView list = birth.getView().findViewById(R.id.recycler_view);
        // row 0 is the "add" row, then one row per prompt
        MineTestSupport.await(() -> list.getAdapter().getItemCount() == 2);

        // The list creates view holders only after layout, so the window is measured at 480 by
        // 2000 before position 1 is looked up.
        View root = prompts.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 2000);
        // Position 1 is the first prompt, just past the add row.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent edit = shadowOf(prompts).getNextStartedActivity();
        assertEquals(PromptBirthEditActivity.class.getName(), edit.getComponent().getClassName());
        // Built from the started intent, the editor opens on the existing prompt, so its title
        // icon deletes it.
        PromptBirthEditActivity editor = Robolectric.buildActivity(PromptBirthEditActivity.class, edit).setup().get();
        editor.findViewById(R.id.title_right_iv).performClick();
        MineTestSupport.await(editor::isFinishing);
        // Back on the list only the add row remains.
        MineTestSupport.await(() -> list.getAdapter().getItemCount() == 1);
    }
}
