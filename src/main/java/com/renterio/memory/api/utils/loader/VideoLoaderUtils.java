/*
 * Synchronises the device's external video media store with locally stored video records, and has
 * a second mode that reads video thumbnails. The type field selects the mode and also serves as
 * the loader id. onCreateLoader builds the videos or thumbnails CursorLoader from it, and
 * AsyncVideoTask reads it again on a pool thread to choose which columns to parse. After a
 * thumbnail pass, onPostExecute keeps the rows in thumbList and starts the video pass. After a
 * video pass, the task deletes stored videos no longer present, saves new ones, marks videos as
 * merged and posts an event.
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

public class VideoLoaderUtils implements LoaderManager.LoaderCallbacks<Cursor>{
	private static VideoLoaderUtils loaderUtils = null;
	private Logger logger = new Logger(this);

	/**
	 * Both constants also serve as LoaderManager ids, which keeps the two loaders apart.
	 */
	public static final int TYPE_VIDEO = 1;
	public static final int TYPE_THUMB = 2;
	/**
	 * Shared mode read by onCreateLoader, the background task and onPostExecute; changing it while
	 * a task runs changes how that task parses rows.
	 */
	private int type = TYPE_THUMB;
	private AppCompatActivity context;
	private boolean isLoaderFlag = false;

	/**
	 * The TYPE_THUMB branch of doInBackground reads indexes 0 to 3 by position, so order matters.
	 */
	private final String[] THUMB_PROJECTION = {
			MediaStore.Video.Thumbnails.VIDEO_ID,//视频原id
			MediaStore.Video.Thumbnails.DATA,//缩略图路径
			MediaStore.Video.Thumbnails.WIDTH,//缩略图宽
			MediaStore.Video.Thumbnails.HEIGHT//缩略图高
	};
	/**
	 * doInBackground and queryItemVideo read indexes 0 to 7 by position, so reordering entries
	 * changes which value feeds which setter.
	 */
	private final String[] VIDEO_PROJECTION = {
			MediaStore.Images.Media._ID,// 视频id
			MediaStore.Images.Media.DATA,//视频路径
			MediaStore.Images.Media.DATE_TAKEN,//视频拍摄时间
			MediaStore.Images.Media.SIZE,//文件大小
			MediaStore.Images.Media.WIDTH,//视频宽度
			MediaStore.Images.Media.HEIGHT,//视频高度
			MediaStore.Images.ImageColumns.LATITUDE,//视频纬度
			MediaStore.Images.ImageColumns.LONGITUDE//视频经度
	};

	/**
	 * Holds the rows from the latest thumbnail pass and is replaced as a whole each time.
	 */
	private List<NativeInfo> thumbList = new ArrayList<>();

	public static VideoLoaderUtils getInstance(){
		if(loaderUtils == null){
			loaderUtils = new VideoLoaderUtils();
		}
		return loaderUtils;
	}


	/**
	 * Forces TYPE_VIDEO, so a run started here uses the video loader id and query; the log line
	 * shows the mode before it is overwritten.
	 */
	public void initLoader(final AppCompatActivity context){
		//初始化loader
		logger.w(" initLoader --> " + type);
		type = TYPE_VIDEO;
		isLoaderFlag = true;
		this.context = context;
		LoaderManager.getInstance(context).initLoader(type,null,this);
	}



	//创建loader
	@NonNull
	@Override
	public Loader<Cursor> onCreateLoader(int id, @Nullable Bundle args) {
		CursorLoader loader = null;
		// Chooses by the type field rather than the id argument; the two match because every
		// initLoader call passes type as the id.
		switch (type) {
			case TYPE_VIDEO:
				//加载视频数据
				loader = new CursorLoader(context, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, VIDEO_PROJECTION, null, null, VIDEO_PROJECTION[0] + " DESC");
				break;
			case TYPE_THUMB:
				//加载缩略图数据
				loader = new CursorLoader(context, MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI, THUMB_PROJECTION, null, null, THUMB_PROJECTION[0] + " DESC");
				break;
		}
		return loader;
	}

	//Loader loader结束时回调
	@Override
	public void onLoadFinished(@NonNull Loader<Cursor> loader, Cursor data) {
		//加载本地数据结束
		if (isLoaderFlag) {
			// The flag limits syncing to one pass per initLoader call. It is cleared at once, and the
			// loader stops, so a content change during the scan neither closes this cursor nor
			// starts a second pass.
			isLoaderFlag = false;
			loader.stopLoading();
			new AsyncVideoTask().executeOnExecutor(ThreadPoolManager.getInstance().getExecutor(), data);
		}
	}

	//Loader loader重置时回调
	@Override
	public void onLoaderReset(@NonNull Loader<Cursor> loader) {
	}


	/**
	 * Unlike the picture task, this returns the parsed list, which onPostExecute copies into
	 * thumbList in thumbnail mode.
	 */
	private class AsyncVideoTask extends AsyncTask<Cursor,String,List<NativeInfo>> {
		@Override
		protected List<NativeInfo> doInBackground(Cursor... cs) {
			//在后台读取视频或缩略图数据，视频数据与本地已保存的数据比对后存储
			List<NativeInfo> infoList = new ArrayList<>();
			try {
				Cursor data = cs[0];
				if(data != null && !data.isClosed()){
					// An empty cursor returns at once, so neither the stored-video comparison nor
					// the save happens.
					if(data.getCount() <= 0)
						return infoList;
					data.moveToFirst();
					logger.test_w("doInBackground --> " , String.valueOf(type) + " ** " + data.getCount());
					do{
						switch (type){
							// Thumbnail rows carry only the video id and the preview path and
							// size; they are neither compared with stored records nor saved.
							case TYPE_THUMB:
								int vid = data.getInt(data.getColumnIndexOrThrow(THUMB_PROJECTION[0]));
								String thumb = data.getString(data.getColumnIndexOrThrow(THUMB_PROJECTION[1]));
								int thumb_width = data.getInt(data.getColumnIndexOrThrow(THUMB_PROJECTION[2]));
								int thumb_height = data.getInt(data.getColumnIndexOrThrow(THUMB_PROJECTION[3]));
								logger.i("Thumb --> " + vid + " ** " + thumb + " ** " + thumb_width + " ** " + thumb_height);

								NativeInfo info = new NativeInfo();
								info.setNativeId(vid);
								info.setVideo_pre(thumb);
								info.setVideo_pre_width(thumb_width);
								info.setVideo_pre_height(thumb_height);
								infoList.add(info);
								break;
							case TYPE_VIDEO:
								int nativeId = data.getInt(data.getColumnIndexOrThrow(VIDEO_PROJECTION[0]));
								String name = data.getString(data.getColumnIndexOrThrow(VIDEO_PROJECTION[1]));
								long dateTime = data.getLong(data.getColumnIndexOrThrow(VIDEO_PROJECTION[2]));
								long size = data.getLong(data.getColumnIndexOrThrow(VIDEO_PROJECTION[3]));
								int pic_width = data.getInt(data.getColumnIndexOrThrow(VIDEO_PROJECTION[4]));
								int pic_height = data.getInt(data.getColumnIndexOrThrow(VIDEO_PROJECTION[5]));
								float pic_latitude = data.getFloat(data.getColumnIndexOrThrow(VIDEO_PROJECTION[6]));
								float pic_longitude = data.getFloat(data.getColumnIndexOrThrow(VIDEO_PROJECTION[7]));

								File file = new File(name);
								String dirname = file.getParentFile().getName();

								logger.test_i("Video --> ", nativeId + " ** " + name + " ** "  + dateTime + " ** " + size + " ** " + pic_width + " ** " + pic_height);
								NativeInfo vinfo = new NativeInfo();
								vinfo.setNativeId(nativeId);
								vinfo.setNative(true);
								// Every video row gets type 5, where the picture loader uses 0.
								vinfo.setType(5);
								vinfo.setName(name);
								// The same width and height go into both the video-specific and
								// the general size fields.
								vinfo.setVwidth(pic_width);
								vinfo.setVheight(pic_height);
								vinfo.setDirname(dirname);
								vinfo.setWidth(pic_width);
								vinfo.setHeight(pic_height);
								vinfo.setFilesize(size);
								vinfo.setLat(String.valueOf(pic_latitude));
								vinfo.setLng(String.valueOf(pic_longitude));
								// Milliseconds to whole seconds, e.g. 9876543 becomes 9876.
								vinfo.setDateTime(dateTime/1000);
								infoList.add(vinfo);
								break;
						}
					}while(data.moveToNext());

					// Uses the same id comparison as the picture loader: stored videos found in
					// the scan are removed from the list, unmatched stored ids are deleted, and
					// only new rows are saved. Example: scanned 8,6 and stored 6,2 delete 2 and
					// save 8. Thumbnail mode skips this step.
					if(type == TYPE_VIDEO){
						List<ImgInfo> nativeList = NativeDaoUtils.getInstance().getNativeVideoList();
						for(ImgInfo imgInfo : nativeList){
							boolean isExist = false;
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
						NativeDaoUtils.getInstance().saveNativeData(infoList);
					}
				}
			}catch (Exception e){
				// The exception is logged and the partly built list is still returned, so
				// onPostExecute runs and, in video mode, still marks the merge.
				logger.w(e);
			}
			return infoList;
		}

		@Override
		protected void onPostExecute(List<NativeInfo> result) {
			//方法在doInBackground方法执行结束之后在运行，并且把doInBackground得到的结果传递给onPostExecute方法
			super.onPostExecute(result);
			isLoaderFlag = false;
			logger.test_w("onPostExecute-->", String.valueOf(type));
			switch (type){
				case TYPE_THUMB:
					thumbList.clear();
					thumbList.addAll(result);
					type = TYPE_VIDEO;
					// Destroys loader 1 so the following initLoader creates a fresh video loader
					// instead of reusing one that already delivered its cursor.
					LoaderManager.getInstance(context).destroyLoader(type);
					initLoader(context);
					break;
				case TYPE_VIDEO:
					// Restores the field's starting value; initLoader sets TYPE_VIDEO again before
					// any new run.
					type = TYPE_THUMB;
					LoaderManager.getInstance(context).destroyLoader(type);
					MergeDaoUtils.getInstance().setMergeNativeVideo(true);
					// Posts event 100012 after the merged flag is set.
					EventUtils.getInstances().sendEvent(100012);
					break;
			}
			this.cancel(true);
		}
	}

	/**
	 * Builds the same type-5 NativeInfo as the TYPE_VIDEO branch from the cursor's current row
	 * without moving it; the cursor must carry VIDEO_PROJECTION's columns.
	 */
	public NativeInfo queryItemVideo(Cursor data){
		int nativeId = data.getInt(data.getColumnIndexOrThrow(VIDEO_PROJECTION[0]));
		String name = data.getString(data.getColumnIndexOrThrow(VIDEO_PROJECTION[1]));
		long dateTime = data.getLong(data.getColumnIndexOrThrow(VIDEO_PROJECTION[2]));
		long size = data.getLong(data.getColumnIndexOrThrow(VIDEO_PROJECTION[3]));
		int pic_width = data.getInt(data.getColumnIndexOrThrow(VIDEO_PROJECTION[4]));
		int pic_height = data.getInt(data.getColumnIndexOrThrow(VIDEO_PROJECTION[5]));
		float pic_latitude = data.getFloat(data.getColumnIndexOrThrow(VIDEO_PROJECTION[6]));
		float pic_longitude = data.getFloat(data.getColumnIndexOrThrow(VIDEO_PROJECTION[7]));

		File file = new File(name);
		String dirname = file.getParentFile().getName();


		NativeInfo vinfo = new NativeInfo();
		vinfo.setNativeId(nativeId);
		vinfo.setNative(true);
		vinfo.setType(5);
		vinfo.setName(name);
		vinfo.setVwidth(pic_width);
		vinfo.setVheight(pic_height);
		vinfo.setDirname(dirname);
		vinfo.setWidth(pic_width);
		vinfo.setHeight(pic_height);
		vinfo.setFilesize(size);
		vinfo.setLat(String.valueOf(pic_latitude));
		vinfo.setLng(String.valueOf(pic_longitude));
		vinfo.setDateTime(dateTime/1000);
		return vinfo;
	}
}
