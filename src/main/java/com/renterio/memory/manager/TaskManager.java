/*
 * Keeps one shared coordinator that turns batches of local media or remote images into queued
 * transfer records and then asks the Updown loader to run them. On first use it also builds the
 * chunked, resumable upload client. Each batch is first handed to UploadProgressManager, stamped
 * with one creation time, and the loader is started only when that manager reports no transfer
 * running in the same direction. reTry, setPause and stop rebuild the same TaskKey from a record's
 * creation time and type, so that keys match the ones used to start a load.
 */
package com.renterio.memory.manager;

import androidx.collection.ArrayMap;

import com.calrinia.medialib.data.ResourceData;
import com.calrinia.updownlib.EmptySignature;
import com.calrinia.updownlib.Updown;
import com.renterio.memory.eventBusData.ProgressDataEvent;
import com.renterio.memory.myrealm.ImageDataRealm;
import com.renterio.memory.myrealm.UploadRealm;
import com.renterio.memory.task.TaskKey;
import com.renterio.memory.tool.EventBusUtil;
import com.renterio.memory.tool.FileHelper;
import com.renterio.memory.tool.SystemUtil;
import com.qiniu.android.common.AutoZone;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.KeyGenerator;
import com.qiniu.android.storage.Recorder;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.persistent.FileRecorder;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class TaskManager {

	/**
	 * volatile is what makes the double-checked locking in getInstance work, because other threads
	 * cannot see a partly built instance.
	 */
	private static volatile TaskManager instance = null;
	private UploadManager uploadManager;

	public static TaskManager getInstance() {
		if (instance == null) {
			synchronized (TaskManager.class) {
				if (instance == null) {
					instance = new TaskManager();
				}
			}
		}
		return instance;
	}

	private TaskManager() {
		initQiniu();
	}

	private UploadProgressManager getManager() {
		return UploadProgressManager.getInstange();
	}

	private void initQiniu() {
		String dirPath = FileHelper.getCacheDirectory(ApplicationManager.getApplication()).getAbsolutePath();

		// If FileRecorder cannot be created, recorder stays null and the configuration gets no
		// progress recorder.
		Recorder recorder = null;
		try {
			recorder = new FileRecorder(dirPath);
		} catch (Exception e) {
			e.printStackTrace();
		}

		KeyGenerator keyGen = new KeyGenerator() {
			public String gen(String key, File file) {
				// Joins the key and the reversed absolute path, so one key used with two files
				// gives two distinct records; for example, key "k" and file "/a/b" give
				// "k_._b/a/".
				return key + "_._" + new StringBuffer(file.getAbsolutePath()).reverse();
			}
		};

		Configuration config = new Configuration.Builder().chunkSize(256 * 1024) // 分片上传时，每片的大小。
				.putThreshhold(512 * 1024) // 启用分片上传阀值。
				.connectTimeout(10) // 链接超时。
				.responseTimeout(60) // 服务器响应超时。
				.recorder(recorder, keyGen) // recorder分片上传时，已上传片记录器。
				// keyGen分片上传时，生成标识符，用于片记录器区分是那个文件的上传记录
				.zone(System.getProperty("memory.server") == null ? AutoZone.autoZone : new com.qiniu.android.common.FixedZone(new String[]{System.getProperty("memory.server").replaceFirst("^https?://", "")})) // 设置区域，指定不同区域的上传域名、备用域名、备用IP。
				.build();

		uploadManager = new UploadManager(config);
	}

	public UploadManager getUploadManager() {
		return uploadManager;
	}

	/*
	* 1.保存数据至本地数据库
	* 2.判断是否可以进行上传
	*
	* */
	public void addPhotoUpLoad(List<ResourceData> photos,boolean isUpload,String tleid) {
		// An empty list returns before any record or task is created.
		if (photos.size() == 0) {
			return;
		}
		//创建上传任务
		TaskKey taskKey = createUpLoadProgressTask(photos,tleid);
		if (isUpload) {
			// When an upload is already running, the new records stay queued and the loader is not
			// asked again.
			if (!getManager().isDoing(false)) {
				Updown.get(ApplicationManager.getApplication()).load(taskKey);
			}
		}
	}

	/**
	 * Walks the list backwards, but each record's time is creatTime plus its index; with creatTime
	 * T and three photos, indexes 2, 1 and 0 get T+2, T+1 and T, so every record in a batch is
	 * distinct.
	 */
	private TaskKey createUpLoadProgressTask(List<ResourceData> photoDatas,String tleid) {
		int size = photoDatas.size();
		long creatTime = System.currentTimeMillis();
		List<UploadRealm> tempUpLoads = new ArrayList<>();
		for(int i=size-1;i >=0;i--){
			ResourceData photoData = photoDatas.get(i);
			UploadRealm uploadRealm = new UploadRealm("",photoData.getFilePath(),creatTime+i,photoData.getFileName(),
					"",photoData.isVideo(),false,photoData.getDistance(),photoData.getTime());
			uploadRealm.setFilesize(photoData.getLength());
			if (tleid != null){
				uploadRealm.setTleid(tleid);
			}
			tempUpLoads.add(uploadRealm);
		}

		//添加到本地上传列表中
		getManager().addProgressTaskWithTime(tempUpLoads);

		// The key id is the bare batch time, which equals the createTime of the record for index
		// 0.
		TaskKey taskKey = new TaskKey(creatTime + "", TaskKey.TIMELINE, null, EmptySignature.obtain());
		return taskKey;
	}

	public void addPhotoDownLoad(List<ImageDataRealm> photos) {
		TaskKey taskKey = createDownLoadProgressTask(photos);
		if (!getManager().isDoing(true)) {
			Updown.get(ApplicationManager.getApplication()).load(taskKey);
		}
	}

	/**
	 * Records are built in list order, and each key is the download key with the current
	 * millisecond appended; attach_type 10 sets the video flag, and the seventh constructor
	 * argument is true here but false in upload records.
	 */
	private TaskKey createDownLoadProgressTask(List<ImageDataRealm> imageDatas) {
		List<UploadRealm> tempUploadRealms = new ArrayList<>();
		int size = imageDatas.size();
		long createTime = System.currentTimeMillis();
		for (int i = 0; i < size; i++) {
			ImageDataRealm imageDataRealm = imageDatas.get(i);
			String filekey = imageDataRealm.getDownkey();
			String key = filekey;
			key += System.currentTimeMillis();
			UploadRealm uploadRealm = new UploadRealm(key, imageDataRealm.getMinUrl(),
					createTime + i, filekey,
					"", imageDataRealm.getAttach_type() == 10 ? true : false, true,0L,0L);
			uploadRealm.setTleid(imageDataRealm.getTleid());
			uploadRealm.setFilesize(imageDataRealm.getFilesize());
			tempUploadRealms.add(uploadRealm);
		}

		getManager().addProgressTaskWithTime(tempUploadRealms);

		TaskKey taskKey = new TaskKey(createTime + "", TaskKey.DOWN, null, EmptySignature.obtain());
		return taskKey;
	}

	public void netWorkError(UploadRealm uploadRealm) {
		if (!SystemUtil.isNetworkAvailable()) {
		}
	}

	/**
	 * When no record is found, refreshUploadState (3 for downloads, 2 for uploads) is called and
	 * the lookup is tried once more; it returns silently if there is still nothing. Otherwise the
	 * START event is posted even when a transfer was already running.
	 */
	public synchronized void reTry(boolean isDown) {
		int type = isDown ? TaskKey.DOWN : TaskKey.TIMELINE;
		UploadRealm uploadRealm = getManager().getNextUploadRealm(isDown,false);
		if (uploadRealm == null) {
			getManager().refreshUploadState(isDown ? 3 : 2);
			uploadRealm = getManager().getNextUploadRealm(isDown,false);
			if (uploadRealm == null) {
				return;
			}
		}

		if (!getManager().isDoing(isDown)) {
			Updown.get(ApplicationManager.getApplication()).load(new TaskKey(uploadRealm.getCreateTime() + "", type, null, EmptySignature.obtain()));
		}
		EventBusUtil.postEvent(new ProgressDataEvent("", "", UploadProgressManager.START, 0, isDown));
	}


	public synchronized void setPause(boolean isDown) {
		// The running loader task is cleared before its records are marked paused.
		stop(isDown);
		getManager().pauseTaskRealm(isDown);
	}

	private void stop(boolean isDown) {
		int type = isDown ? TaskKey.DOWN : TaskKey.TIMELINE;
		// Only a currently running record can be cleared; with none running, only the pause state
		// changes.
		UploadRealm uploadRealm = UploadProgressManager.getInstange().getDoingUploadRealm(isDown);
		if(uploadRealm != null ){
			Updown.get(ApplicationManager.getApplication()).clear(new TaskKey(uploadRealm.getCreateTime() + "", type, null, EmptySignature.obtain()));
		}
	}

	/**
	 * A null head does nothing; otherwise a USER task with an empty id carries the value under
	 * "name".
	 */
	public void addUserPhotoUpLoad(String head) {
		if (head != null) {
			ArrayMap<String, String> map = new ArrayMap<>();
			map.put("name", head);
			Updown.get(ApplicationManager.getApplication()).load(new TaskKey("", TaskKey.USER, map, EmptySignature.obtain()));
		}
	}
}
