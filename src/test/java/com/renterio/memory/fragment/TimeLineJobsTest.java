package com.renterio.memory.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.renterio.memory.AppStart;
import com.renterio.memory.R;
import com.renterio.memory.adapter.TimeLineAdapter;
import com.renterio.memory.data.TimeLineData;
import com.renterio.memory.util.FileHelper;
import com.renterio.view.swipyrefreshlayout.SwipyRefreshLayout;
import com.renterio.memory.manager.ApplicationManager;
import com.renterio.memory.manager.TimeLineManager;
import com.renterio.memory.tool.CreateArrayMap;
import com.renterio.memory.tool.DataUtils;
import com.renterio.memory.ui.MainActivity;

import com.renterio.view.recyclerview.RenterioSwipyRefreshLayout;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The older version's timeline jobs, logged in through the app's own login, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class TimeLineJobsTest {
    private static final String PHONE = "13900000100", FRIEND = "13900000110";
    private static String friendUid, friendToken, kite;

    /** One account for the class (the app keeps its user and timeline in singletons), with its events. */
    @BeforeClass
    public static void account() throws Exception {
        AppStart.server();
        if (System.getProperty("timeline.jobs.account") != null)
            return;
        System.setProperty("timeline.jobs.account", PHONE);
        String token = AppStart.account(PHONE, "secret"), friend = friendToken = AppStart.account(FRIEND, "secret");
        friendUid = uid(friend);
        // the current second, as the release screen sends it (ReleaseViewPresenter.submit); Picnic is shared with a friend
        long occur = System.currentTimeMillis() / 1000;
        for (String title : new String[]{"Picnic", "Lunch", "Dinner", "Walk"})
            AppStart.post("timeline/photoevent", token, "eventtitle=" + title + "&city=杭州&location=Park&timeformat=0&occur=" + occur
                    + (title.equals("Picnic") ? "&uids=" + friendUid : ""));
        // the friend's own stories: one shared with the user, one only the friend's
        kite = tleid(AppStart.post("timeline/photoevent", friend, "eventtitle=Kite&content=Kites over the lake&city=苏州&location=Lake&uids=" + uid(token)));
        AppStart.post("timeline/photoevent", friend, "eventtitle=Diary&content=Dear diary&location=Home");
    }

    /** The story id in a server answer that carries one. */
    static String tleid(String answer) {
        return answer.replaceAll("(?s).*\"tleid\"\\s*:\\s*\"?(\\d+).*", "$1");
    }

    /** The token of a new login to the account (as another phone signs in; the one before stops working). */
    static String signIn(String phone) throws Exception {
        return AppStart.post("login/login", null, "phone=" + phone + "&psw=" + AppStart.md5("secret")).replaceAll("(?s).*\"token\"\\s*:\\s*\"([^\"]+)\".*", "$1");
    }

    public static String uid(String token) throws Exception {
        return AppStart.post("login/tokenlogin", token, "").replaceAll("(?s).*\"uid\":(\\d+).*", "$1");
    }

    static Fragment shown(Activity activity, Class<?> fragmentClass) {
        Fragment fragment = ((FragmentActivity) activity).getSupportFragmentManager().findFragmentByTag(fragmentClass.getName());
        return fragment != null && fragment.isVisible() ? fragment : null;
    }

    /** Logs in from the launcher and waits for the timeline. */
    static Activity loggedIn() throws Exception {
        AppStart.idle(1100); // a start after the last one's requests: HttpUtil drops a repeat of the same request within a second
        Activity activity = AppStart.launch();
        // the phone login screen's request and its success step (PhoneLoginViewPresenter.setData); LoginHelper stores the user
        ApplicationManager.getInstants().getData(1005, CreateArrayMap.login(PHONE, DataUtils.getMd5("secret")), true);
        assertTrue(AppStart.waitFor(() -> ApplicationManager.getInstants().getUserRealm() != null, 5000));
        ((MainActivity) activity).loginSuTo();
        ApplicationManager.getInstants().loginSu(ApplicationManager.getInstants().getUserRealm());
        assertTrue(AppStart.waitFor(() -> shown(activity, TimeLineFragment.class) != null, 5000));
        return activity;
    }

    /** Clicks the timeline row whose texts hold text and waits for the event's detail. */
    static Activity openDetail(String title) throws Exception {
        return openDetail(loggedIn(), title);
    }

    static Activity openDetail(Activity activity, String title) throws Exception {
        RecyclerView list = ((RenterioSwipyRefreshLayout) activity.findViewById(R.id.list)).getRecyClerView();
        assertTrue(AppStart.waitFor(() -> row(list, title) != null, 5000));
        row(list, title).performClick();
        assertTrue(AppStart.waitFor(() -> shown(activity, TimeLineDetailFragment.class) != null, 5000));
        return activity;
    }

    static View row(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++)
            if (texts(list.getChildAt(i)).stream().anyMatch(t -> t.contains(text)))
                return list.getChildAt(i);
        return null;
    }

    static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view.isShown() && view instanceof TextView)
            texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
        return texts;
    }

    @Test
    public void timelineShowsEvents() throws Exception {
        Activity activity = loggedIn();
        assertTrue(AppStart.waitFor(() -> AppStart.texts(activity).stream().anyMatch(t -> t.contains("Picnic")), 5000));
        // the own timeline as the search, collect and tag screens open it (a tap on one's own avatar)
        ((MainActivity) activity).add(TimeLineMainFragment.class);
        assertTrue(AppStart.waitFor(() -> shown(activity, TimeLineMainFragment.class) != null
                && texts(shown(activity, TimeLineMainFragment.class).getView()).stream().anyMatch(t -> t.contains("Picnic")), 5000));
    }

    /** The count over a story's photos opens its images; 优选 on one of them, in the preview it opens, marks it among the story's chosen photos, and 取消优选 unmarks it; 全部下载 takes its uploaded photos. */
    @Test
    public void eventImageCountOpensItsImages() throws Exception {
        String token = signIn(PHONE);
        String tleid = tleid(AppStart.post("timeline/photoevent", token, "eventtitle=Album&location=Park"));
        byte[] small = PhotoPreviewJobsTest.jpeg(12), wide = PhotoPreviewJobsTest.jpeg(16);
        PhotoPreviewJobsTest.cloudPhoto(token, tleid, "p12.jpg", small);
        PhotoPreviewJobsTest.cloudPhoto(token, tleid, "p16.jpg", wide);
        long length = small.length + wide.length;
        // the timeline stored before the event was made shows it after a pull
        Activity activity = loggedIn();
        ((SwipyRefreshLayout.OnRefreshListener) PhotoJobsTest.presenter((MainActivity) activity, "TimeLineFragment")).onRefresh();
        openDetail(activity, "Album");
        // the count over the detail's photos (uiUtil/DetailImageUtil) opens the event's images with the event
        Bundle bundle = new Bundle();
        bundle.putSerializable("detailData", new TimeLineData(TimeLineManager.getInstance().getTimeRealmFromTleid(tleid)));
        ((MainActivity) activity).add(AllEventImageFragment.class, bundle);
        String uploaded = new java.text.SimpleDateFormat("上传于yyyy年MM月dd日", java.util.Locale.CHINA).format(new java.util.Date());
        assertTrue(AppStart.waitFor(() -> shown(activity, AllEventImageFragment.class) != null
                && texts(shown(activity, AllEventImageFragment.class).getView()).containsAll(java.util.Arrays.asList(uploaded,
                "故事中共" + FileHelper.getFormatSize(length, 1) + "原图/视频")), 5000));
        // 全部下载 in its menu hands the uploaded photos, under their day, to the batch screen
        shown(activity, AllEventImageFragment.class).getView().findViewById(R.id.right).performClick();
        ((PopupWindow) PhotoJobsTest.field(PhotoJobsTest.presenter((MainActivity) activity, "AllEventImageFragment"), "menuDialog")).getContentView().findViewById(R.id.down_all).performClick();
        assertTrue(AppStart.waitFor(() -> shown(activity, BatchPhotoFragment.class) != null, 2000));
        assertEquals(3, ((List<?>) PhotoJobsTest.field(PhotoJobsTest.presenter((MainActivity) activity, "BatchPhotoFragment"), "list")).size());
        activity.onBackPressed();
        assertTrue(AppStart.waitFor(() -> shown(activity, AllEventImageFragment.class) != null, 2000));
        PhotoPreviewJobsTest.shown(shown(activity, AllEventImageFragment.class).getView(), R.id.img_lay).performClick();
        assertTrue(AppStart.waitFor(() -> shown(activity, DetailPrePicFragment.class) != null, 2000));
        shown(activity, DetailPrePicFragment.class).getView().findViewById(R.id.featured).performClick();
        assertTrue(AppStart.waitFor(() -> ShadowToast.showedToast("设置优选成功，仅自己可见"), 3000));
        String user = ApplicationManager.getInstants().getUserRealm().getToken();
        assertTrue(AppStart.post("timeline/getimages", user, "tleid=" + tleid).contains("\"recommendnum\":1"));
        // a second tap (取消优选) takes the mark off again
        shown(activity, DetailPrePicFragment.class).getView().findViewById(R.id.featured).performClick();
        assertTrue(AppStart.waitFor(() -> ShadowToast.showedToast("取消优选成功，仅自己可见"), 3000));
        assertTrue(AppStart.post("timeline/getimages", user, "tleid=" + tleid).contains("\"recommendnum\":0"));
    }

    @Test
    public void eventDetailOpensFromTimeline() throws Exception {
        Activity activity = openDetail("Lunch");
        View detail = shown(activity, TimeLineDetailFragment.class).getView();
        assertTrue(AppStart.waitFor(() -> texts(detail).stream().anyMatch(t -> t.contains("Lunch")), 5000));
    }

    /** Writes text into the detail's comment box and sends it. */
    static void comment(Activity activity, String text) throws Exception {
        AppStart.idle(1100); // a person takes a moment to write; HttpUtil drops a repeat of the same request within a second
        activity.findViewById(R.id.comment_edit).performClick();
        Dialog box = ShadowDialog.getLatestDialog();
        ((EditText) box.findViewById(R.id.edit)).setText(text);
        box.findViewById(R.id.btn).performClick();
    }

    @Test
    public void emptyCommentRefused() throws Exception {
        Activity activity = openDetail("Walk");
        comment(activity, "   ");
        AppStart.idle(500);
        assertEquals("不说点什么吗？", ShadowToast.getTextOfLatestToast());
        String token = ApplicationManager.getInstants().getUserRealm().getToken();
        // the detail screen takes its event's id out of its arguments once read: find the event on the server
        String tleid = null;
        for (com.google.gson.JsonElement event : com.google.gson.JsonParser.parseString(AppStart.post("event/events", token, ""))
                .getAsJsonObject().getAsJsonArray("result"))
            if (event.getAsJsonObject().get("eventtitle").getAsString().equals("Walk"))
                tleid = event.getAsJsonObject().get("tleid").getAsString();
        assertNotNull(tleid);
        assertFalse(AppStart.post("event/getComments", token, "tleid=" + tleid).contains("\"content\""));
    }

    /** Started again over its stored timeline, the app keeps each row's city and members after a story's release from today's row. */
    @Test
    public void rowsKeepCityAndMembersAfterARelease() throws Exception {
        RecyclerView stored = ((RenterioSwipyRefreshLayout) loggedIn().findViewById(R.id.list)).getRecyClerView();
        assertTrue(AppStart.waitFor(() -> row(stored, "Picnic") != null && texts(row(stored, "Picnic")).contains("杭州/2人可见"), 5000));
        Activity activity = loggedIn();
        RecyclerView list = ((RenterioSwipyRefreshLayout) activity.findViewById(R.id.list)).getRecyClerView();
        TimeLineAdapter adapter = (TimeLineAdapter) list.getAdapter();
        AppStart.idle(1000); // the login's requests answered, the lead's days among them
        // today's row (the day's card below its stories) opens the release screen
        int today = adapter.getData().indexOf(TimeLineManager.getInstance().getTodayLead());
        assertTrue(AppStart.waitFor(() -> list.findViewHolderForAdapterPosition(today) != null, 3000));
        list.findViewHolderForAdapterPosition(today).itemView.performClick();
        assertTrue(AppStart.waitFor(() -> shown(activity, ReleaseFragment.class) != null, 2000));
        View release = shown(activity, ReleaseFragment.class).getView();
        ((EditText) release.findViewById(R.id.content)).setText("Kite day");
        release.findViewById(R.id.submit).performClick();
        assertTrue(AppStart.waitFor(() -> shown(activity, TimeLineDetailFragment.class) != null, 5000));
        activity.onBackPressed();
        assertTrue(AppStart.waitFor(() -> shown(activity, TimeLineFragment.class) != null, 2000));
        assertTrue(AppStart.waitFor(() -> row(list, "Kite day") != null, 3000));
        assertTrue(texts(row(list, "Picnic")).contains("杭州/2人可见"));
        assertTrue(texts(row(list, "Walk")).contains("杭州/仅自己可见"));
    }

    /** A story renamed and one deleted on another phone: the next start shows the new title and no longer the deleted one. */
    @Test
    public void storiesChangedOnAnotherPhoneShowOnTheNextStart() throws Exception {
        String phone = "13800004301", token = AppStart.account(phone, "secret");
        String boat = tleid(AppStart.post("timeline/photoevent", token, "eventtitle=Boat")), hike = tleid(AppStart.post("timeline/photoevent", token, "eventtitle=Hike"));
        ApplicationManager.getInstants().loginOut(); // the class's account signs out; this one's login starts its own timeline
        RecyclerView stored = ((RenterioSwipyRefreshLayout) PhotoJobsTest.login(phone).findViewById(R.id.list)).getRecyClerView();
        assertTrue(AppStart.waitFor(() -> row(stored, "Boat") != null && row(stored, "Hike") != null, 5000));
        AppStart.idle(1100);
        // another phone signs in to the account, renames one story and deletes the other
        String other = signIn(phone);
        AppStart.post("event/editDetail", other, "tleid=" + boat + "&eventtitle=Sail");
        AppStart.post("event/delEvent", other, "tleid=" + hike);
        RecyclerView list = ((RenterioSwipyRefreshLayout) PhotoJobsTest.login(phone).findViewById(R.id.list)).getRecyClerView();
        boolean inStep = AppStart.waitFor(() -> row(list, "Sail") != null && row(list, "Hike") == null, 5000);
        ApplicationManager.getInstants().loginOut(); // the class's account logs in again to its own timeline
        assertTrue(inStep);
    }

    /** A contact added to a story from its members (共有人, 添加共有人, the user's contacts) shows among them. */
    @Test
    public void contactAddedToAStoryShowsAmongItsMembers() throws Exception {
        Activity activity = openDetail("Dinner");
        assertTrue(AppStart.waitFor(() -> activity.findViewById(R.id.commonTv).isShown(), 5000));
        activity.findViewById(R.id.commonTv).performClick();
        assertTrue(AppStart.waitFor(() -> shown(activity, DetailCommonFragment.class) != null, 2000));
        shown(activity, DetailCommonFragment.class).getView().findViewById(R.id.view_detail_common_foot).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.memory).performClick();
        assertTrue(AppStart.waitFor(() -> shown(activity, ChooseCommonFragment.class) != null, 2000));
        RecyclerView contacts = ((RenterioSwipyRefreshLayout) shown(activity, ChooseCommonFragment.class).getView().findViewById(R.id.list)).getRecyClerView();
        assertTrue(AppStart.waitFor(() -> row(contacts, FRIEND) != null, 5000));
        row(contacts, FRIEND).performClick();
        AppStart.idle(1100); // a person takes a moment to choose; HttpUtil drops a repeat of the same request (the members') within a second
        shown(activity, ChooseCommonFragment.class).getView().findViewById(R.id.right).performClick();
        // the members, asked of the server again, list the contact (named, without a remark, with a hint to give one)
        assertTrue(AppStart.waitFor(() -> shown(activity, DetailCommonFragment.class) != null
                && texts(shown(activity, DetailCommonFragment.class).getView()).stream().anyMatch(t -> t.startsWith(FRIEND)), 5000));
    }

    /** A friend's timeline, opened as a tap on their avatar in a story list opens it, showing their story Kite. */
    static MainActivity otherTimeline() throws Exception {
        MainActivity activity = (MainActivity) loggedIn();
        Bundle bundle = new Bundle();
        bundle.putString("tlid", friendUid);
        activity.add(OtherTimeLineFragment.class, bundle);
        assertTrue(AppStart.waitFor(() -> shown(activity, OtherTimeLineFragment.class) != null
                && texts(shown(activity, OtherTimeLineFragment.class).getView()).contains("Kites over the lake"), 5000));
        return activity;
    }

    /** A friend's timeline: the stories they share with the user (with their photos), not their others; a pull brings a story shared since. */
    @Test
    public void anotherUsersTimelineShowsTheStoriesSharedWithTheUser() throws Exception {
        PhotoPreviewJobsTest.cloudPhoto(friendToken, kite, "kite.jpg", PhotoPreviewJobsTest.jpeg(12));
        MainActivity activity = otherTimeline();
        List<String> shownTexts = texts(shown(activity, OtherTimeLineFragment.class).getView());
        assertTrue(shownTexts.contains("杭州")); // the user's Picnic, shared with the friend
        assertFalse(shownTexts.contains("Dear diary"));
        assertTrue(AppStart.waitFor(() -> PhotoPreviewJobsTest.shown(shown(activity, OtherTimeLineFragment.class).getView(), R.id.img) != null, 2000));
        AppStart.post("timeline/photoevent", friendToken, "eventtitle=Swim&content=Swim at dawn&uids=" + uid(ApplicationManager.getInstants().getUserRealm().getToken()));
        ((SwipyRefreshLayout.OnRefreshListener) PhotoJobsTest.presenter(activity, "OtherTimeLineFragment")).onRefresh();
        assertTrue(AppStart.waitFor(() -> texts(shown(activity, OtherTimeLineFragment.class).getView()).stream().filter("Swim at dawn"::equals).count() == 1, 5000));
    }

    /** A row of a friend's timeline (its compact rows) opens that story's detail. */
    @Test
    public void anotherUsersTimelineRowOpensItsStory() throws Exception {
        MainActivity activity = otherTimeline();
        row(((RenterioSwipyRefreshLayout) shown(activity, OtherTimeLineFragment.class).getView().findViewById(R.id.list)).getRecyClerView(), "Kites over the lake").performClick();
        assertTrue(AppStart.waitFor(() -> shown(activity, TimeLineDetailFragment.class) != null
                && texts(shown(activity, TimeLineDetailFragment.class).getView()).contains("Kite"), 5000));
    }
}
