package com.renterio.memory.ui.mine.more;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.renterio.memory.R;
import com.renterio.memory.ui.browser.CommonWebActivity;
import com.renterio.memory.widget.titlebar.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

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
        assertEquals("http://mobile.app.example/public/page/agreemeng.html", shadowOf(webView).getLastLoadedUrl());
        // a page without a title keeps the screen's; a page's own title shows
        TextView header = ((NavigationView) web.findViewById(R.id.navigation_view)).getTvTitle();
        shadowOf(webView).getWebChromeClient().onReceivedTitle(webView, "");
        assertEquals("用户协议", header.getText().toString());
        shadowOf(webView).getWebChromeClient().onReceivedTitle(webView, "始记用户协议");
        assertEquals("始记用户协议", header.getText().toString());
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
