/*
 * Watches media changes and copies the newest picture or video into the local native data store.
 * onChange matches the notified URI against the image and video collection URIs and queries that
 * collection for the row with the highest _ID. That row becomes a NativeInfo through the matching
 * loader and is saved with NativeDaoUtils. The delete URI and any other URI are only logged.
 */
package com.renterio.memory.manager;

import android.content.ContentResolver;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.provider.MediaStore;

import com.renterio.memory.api.dao.data.NativeInfo;
import com.renterio.memory.api.dao.utils.NativeDaoUtils;
import com.renterio.memory.api.utils.loader.PictureLoaderUtils;
import com.renterio.memory.api.utils.loader.VideoLoaderUtils;
import com.frame.library.rxnet.utils.Logger;

public class MediaContentObserver extends ContentObserver {

    public static final int MEDIA_PICTURE_OBERVER = 1;
    public static final int MEDIA_VIDEO_OBERVER = 2;

    private Logger logger = new Logger(this);

    private Handler handler;
    private int type;

    /**
     * These are compared with uri.toString() in onChange, and they must stay compile-time
     * constants to serve as switch labels.
     */
    private static final String photo = "content://media/external/images/media";
    private static final String video = "content://media/external/video/media";
    private static final String delete = "content://media/external";

    private ContentResolver resolver;

    /**
     * The handler is passed to ContentObserver, which delivers onChange through it; type appears
     * only in onChange's log lines.
     */
    public MediaContentObserver(Handler handler, int type, ContentResolver resolver) {
        super(handler);
        this.handler = handler;
        this.type = type;
        this.resolver = resolver;
    }

    @Override
    public void onChange(boolean selfChange, Uri uri) {
        super.onChange(selfChange, uri);
        // The switch matches the exact string, so an item URI such as the image collection URI
        // followed by /123 falls to default and saves nothing.
        switch (uri.toString()) {
            case video:
                logger.i(" ----- video ------ " + type);
                Cursor videocursor = null;
                try {
                    //数据库中会包含所有的视频，这里我们设置为最近的一条
                    videocursor = resolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null, null, null, MediaStore.Video.Media._ID + " DESC LIMIT 1");
                    // A null cursor makes moveToNext throw, and the catch logs that. The finally
                    // closes any cursor that was opened, whether or not saving succeeded.
                    if (videocursor.moveToNext()) {
                        NativeInfo nativeInfo = VideoLoaderUtils.getInstance().queryItemVideo(videocursor);
                        NativeDaoUtils.getInstance().saveNativeData(nativeInfo);

                    }
                } catch (Exception e) {
                    logger.w(e);
                } finally {
                    if (videocursor != null) {
                        videocursor.close();
                    }
                }
                break;
            case photo:
                logger.i(" ----- photo ------ " + type);
                Cursor cursor = null;
                try {
                    //数据库中会包含所有的图片，这里我们设置为最近的一条
                    cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null, null, MediaStore.Images.Media._ID + " DESC LIMIT 1");
                    if (cursor.moveToNext()) {
                        NativeInfo nativeInfo = PictureLoaderUtils.getInstance().queryItemPic(cursor);
                        NativeDaoUtils.getInstance().saveNativeData(nativeInfo);
                    }
                } catch (Exception e) {
                    logger.w(e);
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
                break;
            case delete:
                logger.i(" ----- delete ------ " + type);
                break;
            default:
                break;
        }

        logger.test_i("AlbumObserver --> ", selfChange +" ** " + uri.toString());
    }
}
