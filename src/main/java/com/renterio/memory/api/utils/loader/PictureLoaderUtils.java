/*
 * Synchronises the device's external image media store with locally stored picture records.
 * initLoader or restartLoaderPic arms isLoaderFlag and starts loader 0 through the activity's
 * LoaderManager. onCreateLoader builds a CursorLoader over IMAGE_PROJECTION, and onLoadFinished
 * hands the first cursor delivered while armed to AsyncPictureTask on the shared thread pool. The
 * task turns each row into a NativeInfo, deletes stored records whose ids no longer appear, saves
 * only rows not yet stored, then marks pictures as merged and posts an event. initLoader must run
 * before restartLoaderPic, which reuses the activity kept by initLoader.
 */
package com.renterio.memory.api.utils.loader;

import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import com.renterio.memory.api.dao.data.NativeInfo;
import com.renterio.memory.api.dao.utils.MergeDaoUtils;
import com.renterio.memory.api.dao.utils.NativeDaoUtils;
import com.renterio.memory.api.data.ImgInfo;
import com.renterio.memory.manager.ThreadPoolManager;
import com.frame.library.rxnet.utils.Logger;
import com.frame.library.utils.EventUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PictureLoaderUtils implements LoaderManager.LoaderCallbacks<Cursor>{
	/**
	 * Single shared instance, created on the first getInstance call; it also holds the last
	 * activity passed to initLoader.
	 */
	private static PictureLoaderUtils loaderUtils = null;
	private Logger logger = new Logger(this);
	private AppCompatActivity context;

	/**
	 * Order matters: doInBackground and queryItemPic read these columns by index 0 to 7, so
	 * reordering entries changes which value feeds which setter.
	 */
	private final String[] IMAGE_PROJECTION = {
			MediaStore.Images.Media._ID,//图片id
			MediaStore.Images.Media.DATA,//图片路径
			MediaStore.Images.Media.DATE_TAKEN,//拍摄时间
			MediaStore.Images.Media.SIZE,//文件大小
			MediaStore.Images.Media.WIDTH,//图片宽度
			MediaStore.Images.Media.HEIGHT,//图片高度
			MediaStore.Images.ImageColumns.LATITUDE,//图片纬度
			MediaStore.Images.ImageColumns.LONGITUDE//图片经度
	};

	/**
	 * Creates the instance on the first call and returns that same object on every later call.
	 */
	public static PictureLoaderUtils getInstance(){
		if(loaderUtils == null){
			loaderUtils = new PictureLoaderUtils();
		}
		return loaderUtils;
	}

	/**
	 * Arms isLoaderFlag before starting loader 0 so the next cursor delivered triggers one sync;
	 * the activity is kept because onCreateLoader and restartLoaderPic need it.
	 */
	public void initLoader(final AppCompatActivity context){
		//初始化loader
		isLoaderFlag = true;
		this.context = context;
		LoaderManager.getInstance(context).initLoader(0,null,this);
	}

	@NonNull
	@Override
	public Loader<Cursor> onCreateLoader(int id, @Nullable Bundle args) {
		// The null selection loads every external image, ordered by _ID descending so the highest
		// ids come first.
		return new CursorLoader(context,MediaStore.Images.Media.EXTERNAL_CONTENT_URI,IMAGE_PROJECTION,null,null,IMAGE_PROJECTION[0] + " DESC");
	}

	@Override
	public void onLoadFinished(@NonNull Loader<Cursor> loader, Cursor data) {
		logger.test_i("onLoadFinished -- > ", " ---------- " + isLoaderFlag);
		//加载本地数据结束
		if (isLoaderFlag) {
			// One pass per initLoader: the flag is cleared at once, and the loader stops, so a media
			// change during the scan neither closes this cursor nor starts a second pass.
			isLoaderFlag = false;
			loader.stopLoading();
			// The cursor is passed as the task parameter and read on a pool thread rather than the
			// main thread.
			new AsyncPictureTask().executeOnExecutor(ThreadPoolManager.getInstance().getExecutor(), data);
		}
	}

	@Override
	public void onLoaderReset(@NonNull Loader<Cursor> loader) {
		logger.test_i("loaderReset -- > ", " ---------- ");
	}

	/**
	 * Returns an empty list when the cursor has no rows and null otherwise, including after an
	 * exception; onPostExecute does not read its argument.
	 */
	private class AsyncPictureTask extends AsyncTask<Cursor,String,List<NativeInfo>> {
		@Override
		protected List<NativeInfo> doInBackground(Cursor... cs) {
			//在后台读取媒体库图片，与本地已保存的数据比对后存储
			List<NativeInfo> infoList = new ArrayList<>();
			try {
				Cursor data = cs[0];
				if(data != null && !data.isClosed()){
					// An empty cursor returns before the stored-record comparison and the save, so
					// stored pictures stay untouched when the media store reports no images.
					if(data.getCount() <= 0)
						return infoList;

					data.moveToFirst();
					logger.test_w("doInBackground --> " , String.valueOf("pic"));
					do{
						int nativeId = data.getInt(data.getColumnIndexOrThrow(IMAGE_PROJECTION[0]));
						String name = data.getString(data.getColumnIndexOrThrow(IMAGE_PROJECTION[1]));
						long dateTime = data.getLong(data.getColumnIndexOrThrow(IMAGE_PROJECTION[2]));
						long fileSize = data.getLong(data.getColumnIndexOrThrow(IMAGE_PROJECTION[3]));
						int pic_width = data.getInt(data.getColumnIndexOrThrow(IMAGE_PROJECTION[4]));
						int pic_height = data.getInt(data.getColumnIndexOrThrow(IMAGE_PROJECTION[5]));
						float latitude = data.getFloat(data.getColumnIndexOrThrow(IMAGE_PROJECTION[6]));
						float longitude = data.getFloat(data.getColumnIndexOrThrow(IMAGE_PROJECTION[7]));

						// The directory name is the last segment of the parent path, e.g.
						// "/x/Camera/a.jpg" gives "Camera".
						File file = new File(name);
						String dirname = file.getParentFile().getName();

						NativeInfo info = new NativeInfo();
						info.setNativeId(nativeId);
						info.setNative(true);
						info.setType(0);
						info.setName(name);
						info.setLat(String.valueOf(latitude));
						info.setLng(String.valueOf(longitude));
						// DATE_TAKEN is in milliseconds; integer division keeps whole seconds,
						// e.g. 1234567 becomes 1234.
						info.setDateTime(dateTime/1000);
						info.setDirname(dirname);
						info.setFilesize(fileSize);
						info.setWidth(pic_width);
						info.setHeight(pic_height);
						infoList.add(info);
					}while(data.moveToNext());

					List<ImgInfo> nativeList = NativeDaoUtils.getInstance().getNativePictureList();
					logger.i("nativeList size : " + nativeList.size());
					long startTime = System.currentTimeMillis();
					// For each stored record, the scanned list is searched by id. A match is
					// removed from the scan list because it is already stored, and a stored id
					// with no match is deleted. Example: scanned 7,5,3 and stored 5,9 delete 9 and
					// leave 7,3 to save. The cost is stored times scanned comparisons.
					for(ImgInfo imgInfo : nativeList){
						boolean isExist = false;
						// Walking backwards lets remove(i) run without shifting indexes still to
						// be visited; break stops at the first match, so other copies of a
						// duplicate scanned id are kept.
						for(int i = infoList.size()-1 ; i >= 0 ; i--){
							NativeInfo nativeInfo = infoList.get(i);
							if(imgInfo.getNativeId() == nativeInfo.getNativeId()){
								infoList.remove(i);
								isExist = true;
								break;
							}
						}
						if(!isExist)
							NativeDaoUtils.getInstance().delNativeItem(imgInfo.getNativeId());
					}
					long endTime = System.currentTimeMillis();
					logger.i(" has time : " + (endTime - startTime));

					logger.i("remove Commont size : " + infoList.size());
				}else{
					logger.i("pic cursor is null or closed !!");
				}
				logger.i("pic onPostExecute-->" + isLoaderFlag);
				logger.i("pic loader size : " + String.valueOf(infoList.size()));
				// Also runs after the null-or-closed branch, where infoList is empty.
				NativeDaoUtils.getInstance().saveNativeData(infoList);
			}catch (Exception e){
				logger.w(e);
			}
			return null;
		}

		@Override
		protected void onPostExecute(List<NativeInfo> result) {
			//方法在doInBackground方法执行结束之后在运行，并且把doInBackground得到的结果传递给onPostExecute方法
			super.onPostExecute(result);
			isLoaderFlag = false;
			MergeDaoUtils.getInstance().setMergeNativePic(true);
			EventUtils.getInstances().sendEvent(100011);
			this.cancel(true);
		}
	}

	/**
	 * Rearms the flag and calls initLoader with id 0 again; LoaderManager reuses an existing
	 * loader with that id rather than creating one. It relies on context having been set by
	 * initLoader.
	 */
	public void restartLoaderPic(){
		isLoaderFlag = true;
		LoaderManager.getInstance(context).initLoader(0,null,this);
	}

	private boolean isLoaderFlag = false;

	/**
	 * Builds the same type-0 NativeInfo as one iteration of doInBackground from the cursor's
	 * current row without moving it; the cursor must carry IMAGE_PROJECTION's columns.
	 */
	public NativeInfo queryItemPic(Cursor data){
		int nativeId = data.getInt(data.getColumnIndexOrThrow(IMAGE_PROJECTION[0]));
		String name = data.getString(data.getColumnIndexOrThrow(IMAGE_PROJECTION[1]));
		long dateTime = data.getLong(data.getColumnIndexOrThrow(IMAGE_PROJECTION[2]));
		long fileSize = data.getLong(data.getColumnIndexOrThrow(IMAGE_PROJECTION[3]));
		int pic_width = data.getInt(data.getColumnIndexOrThrow(IMAGE_PROJECTION[4]));
		int pic_height = data.getInt(data.getColumnIndexOrThrow(IMAGE_PROJECTION[5]));
		float latitude = data.getFloat(data.getColumnIndexOrThrow(IMAGE_PROJECTION[6]));
		float longitude = data.getFloat(data.getColumnIndexOrThrow(IMAGE_PROJECTION[7]));

		File file = new File(name);
		String dirname = file.getParentFile().getName();

		NativeInfo info = new NativeInfo();
		info.setNativeId(nativeId);
		info.setNative(true);
		info.setType(0);
		info.setName(name);
		info.setLat(String.valueOf(latitude));
		info.setLng(String.valueOf(longitude));
		info.setDateTime(dateTime/1000);
		info.setDirname(dirname);
		info.setFilesize(fileSize);
		info.setWidth(pic_width);
		info.setHeight(pic_height);
		return info;
	}

}
