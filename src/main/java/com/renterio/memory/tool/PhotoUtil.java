package com.renterio.memory.tool;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.provider.MediaStore;

import com.calrinia.medialib.TakeResource;
import com.renterio.memory.manager.ApplicationManager;
import com.renterio.memory.ui.MemoryApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 文件描述：保存拍摄的图片到本地
 */

public class PhotoUtil {

    /**
     * Returns true only when the file was written; the media scan and the TakeResource refresh
     * happen later, after this returns.
     */
    public static boolean saveImage(InputStream inputStream,String fileName,boolean isVideo){
        final MemoryApplication application=ApplicationManager.getApplication();
        final String path;
        if(isVideo){
            path=ApplicationManager.getInstants().getSaveVidoCachePath()+File.separator+fileName;
        }else
            path =ApplicationManager.getInstants().getSavePhotoCachePath()+File.separator+fileName;
        final String url=insertImage(inputStream,path);
        if(url!=null){
            MediaScannerConnection.scanFile(application, new String[] { url },null,new MediaScannerConnection.OnScanCompletedListener() {
                public void onScanCompleted(String path, Uri uri) {
                    List<String> list=new ArrayList<>();
                    list.add(url);
                    TakeResource.getInstants().changeImageFoler(list);
            }});
            return true;
        }
        return false;
    }

    /**
     * 将输入流写入指定路径的文件
     * @param inStream 输入流
     * @param reUrl 目标文件路径
     * @return 成功时返回目标路径，失败时返回null
     */
    public static String insertImage(InputStream inStream,String reUrl) {
        if (inStream != null) {
            try {
                File file=new File(reUrl);
                if(!file.getParentFile().exists()){
                    // mkdir makes only the last directory; if a higher one is missing the write
                    // fails and null is returned.
                    file.getParentFile().mkdir();
                }
                OutputStream imageOut = new FileOutputStream(reUrl);
                try {
                    byte[] buffer = new byte[1444];
                    int byteread;
                    while ((byteread = inStream.read(buffer)) != -1) {
                        imageOut.write(buffer, 0, byteread);
                    }
                    inStream.close();
                } finally {
                    imageOut.close();
                }
            }
            catch (Exception e) {
                // Any failure while writing gives null; a partly written file may remain at the
                // path.
                reUrl=null;
            }
            finally {
                try {
                    inStream.close();
                } catch (Exception ignored) {
                }
            }
        } else {
            reUrl=null;
        }
        return reUrl;
    }
    /**
     * The query must return a cursor with at least one row; the path is read from the DATA column.
     */
    public static String getFilePathFromContentUri(Uri selectedVideoUri,
                                                   ContentResolver contentResolver) {
        String filePath;
        String[] filePathColumn = {MediaStore.Images.Media.DATA};

        Cursor cursor = contentResolver.query(selectedVideoUri, filePathColumn, null, null, null);
        cursor.moveToFirst();

        int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
        filePath = cursor.getString(columnIndex);
        cursor.close();
        return filePath;
    }

    /** Saves a downloaded file under a new name with the given extension (see the three-argument form). */
    public static boolean saveImage(Context context, InputStream inputStream, String extension, boolean isVideo) {
        return saveImage(inputStream, System.currentTimeMillis() + "." + extension, isVideo);
    }

    /** Puts the bitmap into the system gallery; returns its content URI as text, or null. */
    public static String insertImage(ContentResolver contentResolver, Bitmap bitmap, String title, String description) {
        return MediaStore.Images.Media.insertImage(contentResolver, bitmap, title, description);
    }

    /** The app's cache folder: external when there is one, else internal. */
    public static File getCacheDirectory(Context context) {
        File dir = context.getExternalCacheDir();
        return dir != null ? dir : context.getCacheDir();
    }

    /** Names of the files in dir that the filter accepts; none when dir cannot be listed. */
    public static List<String> list(File dir, FilenameFilter filter) {
        String[] names = dir.list(filter);
        return names == null ? new ArrayList<String>() : Arrays.asList(names);
    }

    /**
     * Writes the stream to a new file, named by the time with the given extension, in the app's
     * photo (or video) folder and has the media scanner add it to the gallery; returns the file's
     * path, or null when it could not be written. Title and description are not stored.
     */
    public static String insertImage(ContentResolver contentResolver, InputStream inputStream, String title, String description, String extension, boolean isVideo) {
        String fileName = System.currentTimeMillis() + "." + extension;
        String path = (isVideo ? ApplicationManager.getInstants().getSaveVidoCachePath()
                : ApplicationManager.getInstants().getSavePhotoCachePath()) + File.separator + fileName;
        String url = insertImage(inputStream, path);
        if (url != null) {
            MediaScannerConnection.scanFile(ApplicationManager.getApplication(), new String[]{url}, null, null);
        }
        return url;
    }
}
