/*
 * UI tests that drive the timeline's search screens end to end. Each test makes its own account
 * under its own phone number through AppStart, posts its stories to the server, logs in with
 * PhotoJobsTest.login, then types into a search field and reads what the screen shows.
 * TimeLineJobsTest.shown returns a fragment only while it is visible, and texts gathers the text
 * of every shown TextView beneath a view. Results arrive asynchronously, so every check that
 * expects something to appear polls with AppStart.waitFor and asserts its boolean outcome.
 */
package com.renterio.memory.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.renterio.memory.AppStart;
import com.renterio.memory.R;
import com.renterio.memory.ui.MainActivity;
import com.renterio.view.recyclerview.RenterioSwipyRefreshLayout;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import static com.renterio.memory.fragment.TimeLineJobsTest.shown;
import static com.renterio.memory.fragment.TimeLineJobsTest.texts;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The older timeline's search by a word; the older timeline search offers no search by tag. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class SearchJobsTest {

    /**
     * Runs once, before any test in the class, so that the account and post calls of every test
     * have AppStart's server set up.
     */
    @BeforeClass
    public static void server() throws Exception {
        AppStart.server();
    }

    @Test
    public void wordFindsItsStoriesNotOthers() throws Exception {
        // Three of the four titles contain the word, and all four share one location, so only the
        // title can tell them apart.
        String token = AppStart.account("13800001301", "secret");
        for (String title : new String[]{"Picnic by the lake", "Dinner", "Picnic lunch", "Picnic again"})
            AppStart.post("timeline/photoevent", token, "eventtitle=" + title + "&location=Park");
        MainActivity activity = PhotoJobsTest.login("13800001301");
        View results = search(activity, "Picnic");
        // The panel holds two of the three matches. The count is polled until it equals 2 because
        // the answer can arrive after the text is typed.
        assertTrue(AppStart.waitFor(() -> texts(results).stream().filter(t -> t.startsWith("Picnic")).count() == 2, 5000));
        assertFalse(texts(results).contains("Dinner"));

        // three stories match: the panel shows two, "more" lists them all
        results.findViewById(R.id.more).performClick();
        // The "more" click swaps in a separate result fragment, so the list is looked up only once
        // that fragment is visible.
        assertTrue(AppStart.waitFor(() -> shown(activity, TimeLineSearchResultFragment.class) != null, 2000));
        RecyclerView list = ((RenterioSwipyRefreshLayout) shown(activity, TimeLineSearchResultFragment.class).getView().findViewById(R.id.list)).getRecyClerView();
        // Rows here are matched with contains rather than startsWith, so a title inside a longer
        // row text still counts. The figure 3 is every story posted with the word.
        assertTrue(AppStart.waitFor(() -> texts(list).stream().filter(t -> t.contains("Picnic")).count() == 3, 5000));
        assertFalse(texts(list).stream().anyMatch(t -> t.contains("Dinner")));
    }

    /** An address found opens the stories told at that place, not those of every place the word matches. */
    @Test
    public void addressFoundListsOnlyTheStoriesAtThatPlace() throws Exception {
        String token = AppStart.account("13800005200", "secret");
        // Both locations contain the word "Park", so both places match the search, and each place
        // holds one story.
        AppStart.post("timeline/photoevent", token, "eventtitle=Picnic&location=WestPark");
        AppStart.post("timeline/photoevent", token, "eventtitle=Tea&location=EastPark");
        MainActivity activity = PhotoJobsTest.login("13800005200");
        View results = search(activity, "Park");
        assertTrue(AppStart.waitFor(() -> texts(results).contains("EastPark"), 5000));
        // Finds the result group that lists "EastPark" and takes its inner search_result
        // container. If no group matches, places stays null and the loop below fails with a
        // NullPointerException.
        ViewGroup places = null;
        for (int i = 0; i < ((ViewGroup) results).getChildCount(); i++)
            if (texts(((ViewGroup) results).getChildAt(i)).contains("EastPark"))
                places = ((ViewGroup) results).getChildAt(i).findViewById(R.id.search_result);
        for (int i = 0; i < places.getChildCount(); i++)
            if (texts(places.getChildAt(i)).contains("EastPark"))
                places.getChildAt(i).performClick();
        assertTrue(AppStart.waitFor(() -> shown(activity, TimeLineSearchResultFragment.class) != null, 2000));
        RecyclerView list = ((RenterioSwipyRefreshLayout) shown(activity, TimeLineSearchResultFragment.class).getView().findViewById(R.id.list)).getRecyClerView();
        assertTrue(AppStart.waitFor(() -> texts(list).stream().anyMatch(t -> t.contains("Tea")), 5000));
        // Lets any late answer land before the absence check. A negative check made right after
        // the positive wait could pass before extra rows are drawn.
        AppStart.idle(500);
        assertFalse(texts(list).stream().anyMatch(t -> t.contains("Picnic")));
    }

    /** A word cleared from the results' field leaves its stories shown, and loading more adds no others to them. */
    @Test
    public void clearedWordLoadsNoOtherStories() throws Exception {
        String token = AppStart.account("13800005500", "secret");
        // Thirty-one unrelated stories exist so that a load-more which dropped the word would have
        // other stories to add, and the final check would catch them.
        for (int i = 0; i < 31; i++)
            AppStart.post("timeline/photoevent", token, "eventtitle=Walk " + i);
        for (String title : new String[]{"Picnic by the lake", "Picnic lunch", "Picnic again"})
            AppStart.post("timeline/photoevent", token, "eventtitle=" + title);
        MainActivity activity = PhotoJobsTest.login("13800005500");
        View results = search(activity, "Picnic");
        // Only three stories match, but the test waits for the "more" link itself to be shown
        // before clicking it.
        assertTrue(AppStart.waitFor(() -> results.findViewById(R.id.more) != null && results.findViewById(R.id.more).isShown(), 5000));
        results.findViewById(R.id.more).performClick();
        assertTrue(AppStart.waitFor(() -> shown(activity, TimeLineSearchResultFragment.class) != null, 2000));
        View screen = shown(activity, TimeLineSearchResultFragment.class).getView();
        RenterioSwipyRefreshLayout list = screen.findViewById(R.id.list);
        assertTrue(AppStart.waitFor(() -> texts(list.getRecyClerView()).stream().filter(t -> t.contains("Picnic")).count() == 3, 5000));
        ((EditText) screen.findViewById(R.id.searchEdit)).setText("");
        // Calls the refresh layout's load-more listener directly instead of scrolling, so the load
        // runs at once.
        list.getmListener().onLoadMore();
        // Leaves time for the load's answer, then expects the same three matches and no Walk rows.
        AppStart.idle(1500);
        assertTrue(texts(list.getRecyClerView()).stream().filter(t -> t.contains("Picnic")).count() == 3);
        assertFalse(texts(list.getRecyClerView()).stream().anyMatch(t -> t.contains("Walk")));
    }

    /** Opens the timeline's search and types word into it; returns the search's results. */
    private static View search(MainActivity activity, String word) throws Exception {
        // The "more" button on the timeline opens a dialog. Its orderBySeatch entry must be
        // clicked while that dialog is the latest one shown.
        shown(activity, TimeLineFragment.class).getView().findViewById(R.id.more).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.orderBySeatch).performClick();
        assertTrue(AppStart.waitFor(() -> shown(activity, TimeLineSearchFragment.class) != null, 2000));
        View search = shown(activity, TimeLineSearchFragment.class).getView();
        ((EditText) search.findViewById(R.id.searchEdit)).setText(word);
        // Returns the results container rather than the field, because the callers poll its texts.
        return search.findViewById(R.id.result_lay);
    }

    /** A contact found by name (given no remark) opens, under that name, the stories shared with them and no others. */
    @Test
    public void contactFoundListsTheStoriesSharedWithThem() throws Exception {
        String token = AppStart.account("13800001303", "secret"), friend = AppStart.account("13800001304", "secret");
        // Gives the friend the name Lily. The friend has no remark, so the search has only that
        // name to match.
        AppStart.post("login/perfectUserInfo", friend, "name=Lily");
        // Shares the story with the friend through their uid, which TimeLineJobsTest.uid reads
        // from a token login.
        AppStart.post("timeline/photoevent", token, "eventtitle=Beach&uids=" + TimeLineJobsTest.uid(friend));
        AppStart.post("timeline/photoevent", token, "eventtitle=Alone");
        MainActivity activity = PhotoJobsTest.login("13800001303");
        View results = search(activity, "Lily");
        assertTrue(AppStart.waitFor(() -> texts(results).contains("Lily"), 5000));
        ((ViewGroup) results.findViewById(R.id.search_result)).getChildAt(0).performClick();
        // a row reads the story's time and title
        assertTrue(AppStart.waitFor(() -> shown(activity, TimeLineCommonFragment.class) != null
                && texts(shown(activity, TimeLineCommonFragment.class).getView()).contains("我与Lily的共有故事")
                && texts(shown(activity, TimeLineCommonFragment.class).getView()).stream().anyMatch(t -> t.endsWith("Beach")), 5000));
        // The story "Alone" was never shared with the friend, so it must not appear on the
        // shared-stories screen.
        assertFalse(texts(shown(activity, TimeLineCommonFragment.class).getView()).stream().anyMatch(t -> t.endsWith("Alone")));
    }

    @Test
    public void contactSearchListsTheWordsSearchedBefore() throws Exception {
        AppStart.account("13800001302", "secret");
        MainActivity activity = PhotoJobsTest.login("13800001302");
        // Opens the contact search directly with activity.add, not through any menu.
        activity.add(SearchCommonFragment.class);
        assertTrue(AppStart.waitFor(() -> shown(activity, SearchCommonFragment.class) != null, 2000));
        View search = shown(activity, SearchCommonFragment.class).getView();
        ((EditText) search.findViewById(R.id.et_search)).setText("Bob");
        // The result label appearing shows that the search for the word has run.
        assertTrue(AppStart.waitFor(() -> search.findViewById(R.id.search_result_tv).isShown(), 5000));
        // cancel clears the word, a second cancel leaves; the search opened again offers the word
        search.findViewById(R.id.right).performClick();
        search.findViewById(R.id.right).performClick();
        // Gives the fragment time to close before the same class is added again.
        AppStart.idle(500);
        activity.add(SearchCommonFragment.class);
        // The reopened screen has no typed word, so the word can only come from the earlier
        // search.
        assertTrue(AppStart.waitFor(() -> shown(activity, SearchCommonFragment.class) != null
                && texts(shown(activity, SearchCommonFragment.class).getView()).contains("Bob"), 5000));
    }
}
