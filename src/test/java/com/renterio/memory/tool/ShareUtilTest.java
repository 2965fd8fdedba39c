/*
 * Drives ShareUtil.shareApp with the WeChat platform name and an already showing dialog, then
 * reads the latest toast and the dialog state. The activity comes from AppStart.launch after
 * AppStart.server, so the share starts from a launched app screen.
 */
package com.renterio.memory.tool;

import android.app.Dialog;

import com.renterio.memory.AppStart;
import com.renterio.memory.base.MemoryBaseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cn.sharesdk.wechat.friends.Wechat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** A share to WeChat on a device without it ends in the code's own failure handling. */
@RunWith(RobolectricTestRunner.class)
public class ShareUtilTest {

    @Test
    public void shareWithoutWeChatShowsTheHintAndClosesTheDialog() throws Exception {
        AppStart.server();
        MemoryBaseActivity activity = (MemoryBaseActivity) AppStart.launch();
        Dialog dialog = new Dialog(activity);
        dialog.show();
        // The dialog is handed to shareApp so it can close it on failure; because the test showed
        // it first, a false isShowing proves the dismissal.
        ShareUtil.shareApp(activity, "title", "http://127.0.0.1/share", Wechat.NAME, "content", dialog);
        assertEquals("您还没有安装微信哦！", ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isShowing());
    }
}
