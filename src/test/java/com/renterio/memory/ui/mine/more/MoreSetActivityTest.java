/*
 * Checks three rows of the more-settings screen. The agreement row starts the web screen on the
 * agreement page, and that screen's title follows the page title. The clean row empties Glide's
 * photo cache directory and shows a toast, and the about row leads to a screen showing the version
 * name. Each test builds its screens itself and reads started intents from the shadows.
 */
package com.renterio.memory.ui.mine.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.renterio.memory.AppStart;
import com.renterio.memory.R;
import com.renterio.memory.ui.browser.CommonWebActivity;
import com.renterio.memory.widget.titlebar.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class MoreSetActivityTest {
    @Test
    public void agreementOpensInTheWebScreen() {
        MoreSetActivity more = Robolectric.buildActivity(MoreSetActivity.class).setup().get();
        more.findViewById(R.id.agree_click_tv).performClick();
        Intent intent = shadowOf(more).getNextStartedActivity();
        assertEquals(CommonWebActivity.class.getName(), intent.getComponent().getClassName());

        CommonWebActivity web = Robolectric.buildActivity(CommonWebActivity.class, intent).setup().get();
        WebView webView = web.findViewById(R.id.web_view);
        // Under Robolectric the WebView renders nothing; the shadow only records the last URL
        // requested.
        assertEquals("http://mobile.app.example/public/page/agreemeng.html", shadowOf(webView).getLastLoadedUrl());
        // a page without a title keeps the screen's; a page's own title shows
        TextView header = ((NavigationView) web.findViewById(R.id.navigation_view)).getTvTitle();
        // Calls the chrome client's title callback directly, as a loaded page would; an empty
        // title must leave the screen's own header text.
        shadowOf(webView).getWebChromeClient().onReceivedTitle(webView, "");
        assertEquals("用户协议", header.getText().toString());
        shadowOf(webView).getWebChromeClient().onReceivedTitle(webView, "始记用户协议");
        assertEquals("始记用户协议", header.getText().toString());
    }

    @Test
    public void cleaningEmptiesGlidesDiskCache() throws Exception {
        MoreSetActivity more = Robolectric.buildActivity(MoreSetActivity.class).setup().get();
        // Writes a file into Glide's photo cache directory, so clearing the cache can be seen as
        // that file disappearing.
        File cached = new File(Glide.getPhotoCacheDir(more), "picture.0");
        Files.write(cached.toPath(), new byte[]{1, 2, 3});
        more.findViewById(R.id.clean_click_tv).performClick();
        // Clearing runs in the background; the toast marks its end, so the file is checked only
        // after a toast appears or 5 s pass.
        AppStart.waitFor(() -> ShadowToast.getTextOfLatestToast() != null, 5000);
        assertEquals("数据已清除", ShadowToast.getTextOfLatestToast());
        assertFalse(cached.exists());
    }

    @Test
    public void aboutShowsTheInstalledVersion() {
        MoreSetActivity more = Robolectric.buildActivity(MoreSetActivity.class).setup().get();
        more.findViewById(R.id.about_click_tv).performClick();
        Intent intent = shadowOf(more).getNextStartedActivity();
        AboutSJActivity about = Robolectric.buildActivity(AboutSJActivity.class, intent).setup().get();
        assertEquals("版本 v1.0", ((TextView) about.findViewById(R.id.version_name_tv)).getText().toString());
    }
}
