package com.renterio.memory.ui.mine.more;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.renterio.memory.R;
import com.renterio.memory.ui.browser.CommonWebActivity;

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
    }
}
