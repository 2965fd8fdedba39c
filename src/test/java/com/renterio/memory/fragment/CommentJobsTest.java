package com.renterio.memory.fragment;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.renterio.memory.AppStart;
import com.renterio.memory.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.renterio.memory.fragment.TimeLineJobsTest.comment;
import static com.renterio.memory.fragment.TimeLineJobsTest.openDetail;
import static com.renterio.memory.fragment.TimeLineJobsTest.row;
import static com.renterio.memory.fragment.TimeLineJobsTest.texts;
import static org.junit.Assert.assertTrue;

/** Commenting on an event's detail and deleting the comment (older version). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class CommentJobsTest {

    @BeforeClass
    public static void account() throws Exception {
        TimeLineJobsTest.account();
    }

    @Test
    public void commentThenDeleteIt() throws Exception {
        Activity activity = openDetail("Dinner");
        comment(activity, "Very tasty");
        assertTrue(AppStart.waitFor(() -> ShadowToast.showedToast("评论成功"), 5000));
        activity.findViewById(R.id.spread_out).performClick();
        View comments = activity.findViewById(R.id.comment_lay);
        // the space goes to the server as &nbsp; and shows as a space that does not break
        assertTrue(AppStart.waitFor(() -> texts(comments).contains("Very\u00a0tasty"), 5000));

        RecyclerView list = comments.findViewById(R.id.commentList);
        AppStart.idle(1100);
        row(list, "tasty").findViewById(R.id.time).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.rbtn).performClick();
        assertTrue(AppStart.waitFor(() -> ShadowToast.showedToast("删除成功"), 5000));
        assertTrue(AppStart.waitFor(() -> texts(comments).stream().noneMatch(t -> t.contains("tasty")), 5000));
    }

}
