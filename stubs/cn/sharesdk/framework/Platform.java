// Stand-in for ShareSDK's Platform (a sign-in and share service): no client app is installed and no account is
// authorised, so authorize() and share() report onError to the PlatformActionListener on the main thread.
package cn.sharesdk.framework;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

/**
 * Unlike ShareSDK, which checks for the installed client app and a stored authorisation, this stub
 * always answers false from isClientValid and isValid, ignores SSOSetting, and makes authorize and
 * share always post onError on the main thread instead of opening a client.
 */
public abstract class Platform {
    public static final int SHARE_IMAGE = 2;
    public static final int SHARE_WEBPAGE = 4;
    public static final int SHARE_EMOJI = 9;
    public static final int SHARE_WXMINIPROGRAM = 11;
    static final int ACTION_AUTHORIZING = 1;
    static final int ACTION_SHARE = 9;

    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener listener;

    public abstract String getName();

    public boolean isClientValid() {
        return false;
    }

    public boolean isValid() {
        return false;
    }

    public PlatformDb getDb() {
        return db;
    }

    public void removeAccount() {
        db.values.clear();
    }

    public void removeAccount(boolean removeCookie) {
        db.values.clear();
    }

    public void SSOSetting(boolean disable) {
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public void authorize() {
        fail(ACTION_AUTHORIZING, getName() + " is not installed");
    }

    public void share(ShareParams params) {
        fail(ACTION_SHARE, getName() + " is not installed");
    }

    private void fail(final int action, String message) {
        final PlatformActionListener target = listener;
        final Throwable error = new IllegalStateException(message);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (target != null) {
                    target.onError(Platform.this, action, error);
                }
            }
        });
    }

    public static class ShareParams {
        final HashMap<String, Object> values = new HashMap<>();

        public void setTitle(String title) { values.put("title", title); }

        public void setTitleUrl(String titleUrl) { values.put("titleUrl", titleUrl); }

        public void setText(String text) { values.put("text", text); }

        public void setUrl(String url) { values.put("url", url); }

        public void setImageUrl(String imageUrl) { values.put("imageUrl", imageUrl); }

        public void setImagePath(String imagePath) { values.put("imagePath", imagePath); }

        public void setImageData(Bitmap imageData) { values.put("imageData", imageData); }

        public void setWxPath(String wxPath) { values.put("wxPath", wxPath); }

        public void setShareType(int shareType) { values.put("shareType", shareType); }
    }
}
