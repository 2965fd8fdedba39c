/*
 * Keeps the user's list of photos already uploaded to the server and uses it to build day-grouped
 * "guide" cards from local photos that are not yet uploaded. The list is restored from a JSON
 * cache file at construction, refreshed from the server on background threads, and merged or
 * trimmed after single uploads or deletions. Each refresh removes uploaded photos from
 * PhotoManager's show list, regroups the rest by day, orders the groups with initShowGroup and
 * changeFromDelay, and fills showGroups and dayList at matching indexes. A per-day delay record,
 * kept in two maps saved to their own cache files, moves delayed days to the end of that order.
 */
package com.renterio.memory.Upload;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.collection.ArrayMap;

import com.renterio.framework.model.HttpUtil;
import com.renterio.memory.R;
import com.renterio.memory.data.GuideCoverData;
import com.renterio.memory.data.GuideData;
import com.renterio.memory.data.PhotoData;
import com.renterio.memory.data.Result;
import com.renterio.memory.data.UploadPhoto;
import com.renterio.memory.data.UploadResult;
import com.renterio.memory.photo.PhotoManager;
import com.renterio.memory.tool.PhotoUtil;
import com.renterio.memory.ui.MemoryApplication;
import com.renterio.memory.util.CreateArrayMap;
import com.renterio.memory.util.LunarCalendar;
import com.renterio.memory.util.TimeUnit;
import com.renterio.memory.tool.ToolUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的照片管理器
 * 
 */
public class UploadPhotoManager {
	/**
	 * File name, under the cache directory, of the JSON copy of photoList.
	 */
	public static final String pathKey = "uploadMyFile";
	/**
	 * Volatile so the double-checked locking in getInstants never hands out a partly built
	 * instance.
	 */
	private static volatile UploadPhotoManager manager;
	private MemoryApplication application;
	private List<UploadPhoto> photoList;
	/**
	 * Day keys (see initShowGroup) of the groups, in the same order as showGroups, so index i of
	 * one matches index i of the other.
	 */
	private List<Long> dayList;
	/**
	 * Set by initGuide when the last recorded display day is not today.
	 */
	private boolean isShow = false;// 是否显示
	private List<ArrayList<PhotoData>> groups;// 分组
	private List<PhotoData> showImagePhoto;
	private List<ArrayList<PhotoData>> showGroups;
	private String path;
    private String delay;
	private String delayNum;
	private Gson gson;
	private static final String delayKey = "delayPhoto";
	private static final String delayNumKey = "delayNumPhoto";

	/**
	 * Day key mapped to the second at which that day's delay was recorded; changeFromDelay reads
	 * it.
	 */
	private ArrayMap<Long, Long> delayMap;
	/**
	 * Day key mapped to 1 after the first delayRecord call for that day; the second call removes
	 * it and writes delayMap.
	 */
	private ArrayMap<Long, Integer> delayNumMap;

	private UploadPhotoManager(MemoryApplication application) {
		this.application = application;
		photoList = new ArrayList<UploadPhoto>();
		showImagePhoto = new ArrayList<PhotoData>();
		dayList = new ArrayList<Long>();
		groups = new ArrayList<ArrayList<PhotoData>>();
        delayMap = new ArrayMap<Long, Long>();
		delayNumMap = new ArrayMap<Long, Integer>();
        gson = new Gson();
		// Runs after all collections exist, because loading adds into photoList, delayMap and
		// delayNumMap.
		init();
	}

	/**
	 * Only the first call's application is used; later calls return the same instance whatever
	 * they pass.
	 */
	public static UploadPhotoManager getInstants(MemoryApplication application) {
		if (manager == null) {
			synchronized (UploadPhotoManager.class) {
				if (manager == null) {
					manager = new UploadPhotoManager(application);
				}
			}
		}
		return manager;
	}

	/**
	 * The three cache paths sit side by side in PhotoUtil's cache directory.
	 */
	public void init() {
		path = PhotoUtil.getCacheDirectory(application).getAbsolutePath()
				+ File.separator + pathKey;
		delay = PhotoUtil.getCacheDirectory(application).getAbsolutePath()
				+ File.separator + delayKey;
		delayNum = PhotoUtil.getCacheDirectory(application).getAbsolutePath()
				+ File.separator + delayNumKey;

		try {
			addDataToList(ToolUtil.getStringFromDisk(path));
		} catch (Exception e) {
			// If the cached list cannot be read or parsed, the stored upload time is removed from
			// preferences so it no longer describes a cache that is not there.
			SharedPreferences sp = application.getSharedPreferences(
					"login_state_save", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = sp.edit();
			editor.remove("save_upload_photo_time");
			editor.commit();
		}
        getDelayData();
	}

	/**
	 * 保存缓存到硬盘中
	 */
	public synchronized void saveUploadListToDisk() {
		try {
			// The whole list is written as JSON; write errors are swallowed and the file keeps its
			// old content.
			ToolUtil.addCaheToDisk(gson.toJson(photoList), path);
		} catch (Exception e) {
		}
	}

	/**
	 * 变档记录
	 * 
	 * @param time
	 */
	public synchronized void delayRecord(long time) {
		// Turns seconds into a day key: adds eight hours, then truncates to a whole day. Example:
		// 57600 + 28800 = 86400, which stays 86400, the start of the next day.
		time+=8 * 60 * 60;
		time = time / (24 * 60 * 60) * (24 * 60 * 60);
		// The first call for a day only counts it; the second records the current second in
		// delayMap and clears the count, so a day needs two calls before it is treated as delayed.
		if (delayNumMap.containsKey(time)) {
			delayNumMap.remove(time);
			delayMap.put(time, System.currentTimeMillis() / 1000);
		} else {
			delayNumMap.put(time, 1);
		}
		try {
			ToolUtil.addCaheToDisk(gson.toJson(delayMap), delay);
		} catch (Exception e) {
		}

		try {
			ToolUtil.addCaheToDisk(gson.toJson(delayNumMap), delayNum);
		} catch (Exception e) {
		}
	}

	/**
	 * Appends rather than replaces; a null result from Gson, such as for an empty string, adds
	 * nothing.
	 */
	public void addDataToList(String listStr) {
		List<UploadPhoto> list = gson.fromJson(listStr,
				new TypeToken<List<UploadPhoto>>() {
				}.getType());
		if (list != null)
			photoList.addAll(list);

	}

    /**
     * Entries from disk are merged into the existing maps. Any read or parse failure leaves that
     * map as it was and moves on to the next file.
     */
    public void getDelayData() {
		try {
			String str = ToolUtil
					.getStringFromDisk(delay);
			ArrayMap<Long, Long> map = gson.fromJson(str,new TypeToken<ArrayMap<Long, Long>>() {
			}.getType());
			if (map != null) {
				List<Long> keys = new ArrayList<Long>(map.keySet());
				int size = keys.size();
				for (int i = 0; i < size; i++) {
					long time = keys.get(i);
					delayMap.put(time,map.get(time));
				}
			}
		} catch (Exception e) {
		}
		try {
			String str = ToolUtil
					.getStringFromDisk(delayNum);
			ArrayMap<Long, Integer> map = gson.fromJson(str,new TypeToken<ArrayMap<Long, Integer>>() {
			}.getType());
			if (map != null) {
				List<Long> keys = new ArrayList<Long>(map.keySet());
				int size = keys.size();
				for (int i = 0; i < size; i++) {
					long time = keys.get(i);
					delayNumMap.put(time,map.get(time));
				}
			}
		} catch (Exception e) {
		}
	}

	/**
	 * 上传单张图片后,更新上传列表
	 * 
	 * @param attid
	 */
	public synchronized void updatePhotoList(final String attid) {
		// The method's lock covers only starting the thread; the body takes the instance lock
		// again once the server answers.
		new Thread() {
			public void run() {
				// Sends type "2" with the attachment id; on success, the returned records are
				// merged into photoList.
				Result<UploadResult> result = (Result) HttpUtil.getInstance().upload(
						1044, false, CreateArrayMap.getMyFile("2",attid));
				if (result.isSu()) {
					synchronized (UploadPhotoManager.this) {
					photoList.addAll(result.getRe().getPhotoList());
					// Keyed by getRealSign, so a later record with the same sign replaces an
					// earlier one and duplicates collapse before sorting.
					Map<String, UploadPhoto> dic = new HashMap<String, UploadPhoto>();
					List<UploadPhoto> temps = new ArrayList<UploadPhoto>(photoList);
					for (UploadPhoto ph : temps) {
						dic.put(ph.getRealSign(), ph);
					}
					temps.clear();
					temps.addAll(dic.values());
					Collections.sort(temps);
					photoList.clear();
					photoList.addAll(temps);
					try {
						// Rebuilds the guide only when groups has already been built, reusing the
						// current showImagePhoto rather than fetching photos again.
						if (groups.size() > 0) {
							List<PhotoData> list = new ArrayList<PhotoData>(showImagePhoto);
							// 删除已经上传的
							List<PhotoData> photoDatas = getUploadedPhoto(list);
							list.removeAll(photoDatas);
							Collections.sort(list);
							groups = ToolUtil.dateGroups(list, false);
							// Emptying showGroups makes initShowGroup rebuild it instead of
							// returning early.
							showGroups.clear();
							initShowGroup();
						}
					} catch (Exception e) {
					}
					}
				}
			}
		}.start();
	}

	/**
	 * 删除上传单张图片后,更新上传列表下
	 * 
	 * @param tleid
	 */
	public void delTimeLinePhotoList(final String tleid,final String type,final finishGetUploadPhoto ph) {
		new Thread() {
			public void run() {
				Result<UploadResult> result = (Result) HttpUtil.getInstance().upload(
						1044, false, CreateArrayMap.getMyFile(type,tleid));
				if (result.isSu()) {
					// With a callback, the server's list goes only to the callback and local state
					// is left unchanged; without one, the returned records are removed from
					// photoList and the guide is rebuilt.
					if (ph!=null) {
						ph.finish(result.getRe().getPhotoList());
					} else {
						synchronized (UploadPhotoManager.this) {
						photoList.removeAll(result.getRe().getPhotoList());
						Collections.sort(photoList);
						try {
							if (groups.size() > 0) {
								List<PhotoData> list = new ArrayList<PhotoData>(showImagePhoto);
								// 删除已经上传的
								List<PhotoData> photoDatas = getUploadedPhoto(list);
								list.removeAll(photoDatas);
								Collections.sort(list);
								groups = ToolUtil.dateGroups(list, false);
								showGroups.clear();
								initShowGroup();
							}
						} catch (Exception e) {
						}
						}
					}
				}else{
					// On failure, a callback still gets called, with an empty list, so callers
					// waiting on it are not left hanging.
					if(ph!=null)
						ph.finish(new ArrayList<UploadPhoto>());
				}
			}
		}.start();
	}
	public void delTimeLinePhotoList(final String tleid,final String type) {
		delTimeLinePhotoList(tleid,type,null);
	}

	public void delTimeLinePhotoList(final String tleid) {
		delTimeLinePhotoList(tleid,"3");
	}

	/**
	 * Does the no-callback path of delTimeLinePhotoList on the caller's thread, for a list the
	 * caller already has; removeAll matches through UploadPhoto's equals.
	 */
	public synchronized void finishOwerQuit(List<UploadPhoto> tlist){
		photoList.removeAll(tlist);
		Collections.sort(photoList);
		try {
			if (groups.size() > 0) {
				List<PhotoData> list = new ArrayList<PhotoData>(showImagePhoto);
				// 删除已经上传的
				List<PhotoData> photoDatas = getUploadedPhoto(list);
				list.removeAll(photoDatas);
				Collections.sort(list);
				groups = ToolUtil.dateGroups(list, false);
				showGroups.clear();
				initShowGroup();
			}
		} catch (Exception e) {
		}
	}


	/**
	 * 查询用户所有已经上传的图片
	 */
	public void getPhotoList(final PhotoManager.FinishLoadImage finishLoadImage) {
		// A non-empty cache is used as is: the guide is built and finish runs on the caller's
		// thread. Only an empty list triggers a server fetch.
		if (photoList.size() != 0) {
			initGuide();
			if (finishLoadImage != null) {
				finishLoadImage.finish();
			}
		} else {
			new Thread() {
				public void run() {
					Result<UploadResult> result = (Result) HttpUtil.getInstance().upload(
							1044, false, CreateArrayMap.getMyFile("1",null));
					if (result.isSu()) {
						synchronized (UploadPhotoManager.this) {
						// The fetch replaces the whole list, then collapses entries with the same
						// getRealSign and sorts them.
						photoList.clear();
						photoList.addAll(result.getRe().getPhotoList());
						Map<String, UploadPhoto> dic = new HashMap<String, UploadPhoto>();
						for (UploadPhoto ph : photoList) {
							dic.put(ph.getRealSign(), ph);
						}
						photoList.clear();
						photoList.addAll(dic.values());
						Collections.sort(photoList);
						try {
							initGuide();
						} catch (Exception e) {
						}
						}
						// Called outside the lock and only on success; if the request fails,
						// finishLoadImage is never called.
						if (finishLoadImage !=null) {
							finishLoadImage.finish();
						}
					}
				}
			}.start();
		}
	}

	/**
	 * 退出登录时 清空缓存
	 */
	public synchronized void clear() {
		// Clears stored state for logout: the cache file, two int preferences and three preference
		// keys. The in-memory lists are emptied before the editor commits.
		new File(path).delete();
		ToolUtil.setSharedPreferenceInt(application, "0", 0);
		ToolUtil.setSharedPreferenceInt(application, "firstRelease", 0);
		SharedPreferences sp = application.getSharedPreferences("login_state_save", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.remove("save_upload_photo_time");
		editor.remove("daytime");
		editor.remove("daytime");
		editor.remove("timeLineSettingHot");


		photoList.clear();
		groups.clear();
		dayList.clear();
		showImagePhoto.clear();
		// Set to null rather than cleared, so the next initShowGroup creates a fresh list.
		showGroups = null;

		editor.commit();
	}

	/**
	 * 查询是否已经有已经上传或上传中的照片
	 * 
	 * @param list
	 * @return
	 */
	public boolean isHaveUploadedOrUploading(List<PhotoData> list) {
		// Stops at the first photo that is uploaded or still uploading; an empty list returns
		// false.
		boolean result = false;
		int size = list.size();
		for (int i = 0; i < size; i++) {
			PhotoData data = list.get(i);
			if (isUpload(data)
					|| SingleImgUpload.getInstange().isUploadingPhoto(data)) {
				result = true;
				break;
			}
		}
		return result;
	}

	/**
	 * 获取相册中已经上传到服务端的图片集合
	 * 
	 * @param tlen
	 * @return
	 */
	public synchronized List<PhotoData> getUploadedPhoto(List<PhotoData> tlen) {
		// Builds a lookup from getRealSign to record, then keeps every photo whose key, made of
		// uuid + image name + file name, is found.
		List<PhotoData> reList = new ArrayList<PhotoData>();
		new UploadPhoto();
		int size = tlen.size();
		int photoListSize = photoList.size();
		ArrayMap<String, UploadPhoto> map = new ArrayMap<String, UploadPhoto>();
		String uid = application.getUuid();
		for (int i = 0; i < photoListSize; i++) {
			map.put(photoList.get(i).getRealSign(), photoList.get(i));
		}

		for (int i = 0; i < size; i++) {
			PhotoData photoData = tlen.get(i);
			if (map.get(uid + photoData.getImgName() + photoData.getFileName()) != null){
				reList.add(photoData);
				// Stops early once it has as many matches as there are upload records.
				if (reList.size() == photoList.size()) {
					break;
				}
			}
		}
		return reList;
	}

	/**
	 * 初始化指南
	 */
	public synchronized void initGuide() {
		// Dropping showGroups forces initGuideData to rebuild it through initShowGroup.
		showGroups = null;
		SharedPreferences sp = application.getSharedPreferences(
				"login_state_save", Context.MODE_PRIVATE);
		// With no stored "daytime" the value is 0, so isShow comes out true on first use.
		long recordtime = sp.getLong("daytime", 0);
		isShow = !TimeUnit.isSameDate(recordtime,
				System.currentTimeMillis() / 1000);
		initGuideData();
	}

	/**
	 * 初始化指南数据
	 */
	public synchronized void initGuideData() {
		// Takes a fresh snapshot of PhotoManager's show photos, removes those already uploaded,
		// sorts the rest and groups them by day with ToolUtil.dateGroups.
		groups.clear();
		showImagePhoto.clear();
		showImagePhoto.addAll(PhotoManager.getInstants(application)
				.getShowImagePhoto());
		List<PhotoData> list = new ArrayList<PhotoData>(showImagePhoto);
		// 删除已经上传的
		List<PhotoData> photoDatas = getUploadedPhoto(list);

		list.removeAll(photoDatas);
		Collections.sort(list);
		groups = ToolUtil.dateGroups(list, false);
		initShowGroup();
	}

	/**
	 * 获取指南封面
	 * 
	 * @return
	 */
	public synchronized GuideCoverData getCoverData() {
		// Rebuilds showGroups from the current groups, then stores today as the display day, which
		// makes isShow false the next time initGuide runs on the same day.
		if (showGroups != null) {
			showGroups.clear();
		}
		showGroups = null;
		initShowGroup();
		createShowRecord();
		GuideCoverData data = new GuideCoverData();
		List<PhotoData> list = new ArrayList<PhotoData>();
		for (int i = 0; i < showGroups.size(); i++) {
			list.addAll(showGroups.get(i));
		}
		// 删除已经上传的
		List<PhotoData> photoDatas = getUploadedPhoto(list);
		// The count and total size cover only show-group photos that are not uploaded yet.
		list.removeAll(photoDatas);
		int size = list.size();
		data.setNum(size);

		long filesize = 0;
		for (int i = 0; i < size; i++) {
			filesize+=list.get(i).getLength();

		}
		data.setFilesize(ToolUtil.getFormatSize(filesize,0));

		List<PhotoData> photolist = new ArrayList<>();
		data.setPhotoDataList(photolist);
		// Adds whole groups until more than six photos are collected, then keeps the first six. If
		// all groups together hold six or fewer, the cover list is all of them.
		for (int i = 0; i < showGroups.size(); i++) {
			photolist.addAll(showGroups.get(i));
			// 封面最多展示 6 张
			if (photolist.size() > 6) {
                data.setPhotoDataList(new ArrayList<PhotoData>(photolist.
                        subList(0,6)));
				break;
			}
		}

		return data;
	}

	public synchronized GuideData getGuid(int index) {
		GuideData guideData = getPhotoGuideData(index);
		return guideData;
	}

	public synchronized void initShowGroup() {
		// Does nothing while showGroups already has entries; callers empty it or set it to null to
		// force a rebuild.
		if (showGroups == null || showGroups.size() == 0) {
			if (showGroups == null) {
				showGroups = new ArrayList<ArrayList<PhotoData>>();
			}
			if (groups.size() > 0) {
				List<ArrayList<PhotoData>> temp = new ArrayList<ArrayList<PhotoData>>(groups);
				// Sorts larger groups first; equal sizes put the group whose first photo has the
				// later modify time first. Every group must have at least one photo, since get(0)
				// is read.
				Collections.sort(temp, new Comparator<ArrayList<PhotoData>>() {
					@Override
					public int compare(ArrayList<PhotoData> lhs,ArrayList<PhotoData> rhs) {
						Integer l = lhs.size();
						Integer r = rhs.size();
						int compareTo = r.compareTo(l);
						if (compareTo==0) {
							PhotoData p1 = lhs.get(0);
							PhotoData p2 = rhs.get(0);
							if (p1.getModifyTime() > p2.getModifyTime()) {
								compareTo = -1;
							}else if (p1.getModifyTime() < p2.getModifyTime()){
								compareTo = 1;
							}
						}
						return compareTo;
					}
				});

				List<ArrayList<PhotoData>> tempArray  = new ArrayList<ArrayList<PhotoData>>();
				for (ArrayList<PhotoData> itemArray : temp) {
					// Up to three groups with 3 to 10 photos each move to the front, in sorted
					// order; all other groups follow in sorted order.
					if (itemArray.size() > 2 && itemArray.size() <11 ) {
						if (tempArray.size() <3) {
							tempArray.add(itemArray);
						}
					}
				}
				groups.clear();
				temp.removeAll(tempArray);
				groups.addAll(tempArray); //有序数组(groups)  = 3 条时间头  +  其余分组
				groups.addAll(temp);

				dayList.clear();
				// Runs before the day keys are computed so dayList follows the reordered groups.
				changeFromDelay();
				for (int i = 0; i < groups.size(); i++) {
					// Each group is keyed by the day of its first photo, using the same eight-hour
					// shift and day truncation as delayRecord.
					long time = groups.get(i).get(0).getModifyTime();
					time += 8 * 60 * 60;// 转换成东8时间
					time = time / (24 * 60 * 60) * (24 * 60 * 60);// 消去时间差,得到相同日期
					dayList.add(time);
				}
			} else {
				dayList.clear();
			}
			for (int i = 0; i < dayList.size(); i++) {
				// showGroups gets the same groups in the same order, keeping it aligned with
				// dayList.
				showGroups.add(groups.get(i));
			}
			sendDataToService();
		}
	}

	public void sendDataToService()
	{
		// Local receivers registered for action SENDTOSERVICE receive the current upload list.
		Intent intent=new Intent();
		intent.setAction("SENDTOSERVICE");
		// A copy of photoList is sent, an ArrayList, which is Serializable.
		intent.putExtra("sendDataToService",(Serializable)new ArrayList<UploadPhoto>(photoList));
		LocalBroadcastManager.getInstance(application).sendBroadcast(intent);
	}

	public void changeFromDelay() {
		List<Long> changeDates = new ArrayList<Long>();
		// changeTimes keeps delayMap's value order, so indexOf on it returns the position that
		// keyAt uses to find the day key.
		List<Long> changeTimes = new ArrayList<Long>(delayMap.values());// 获取所有变档
																		// 时间戳
		List<Long> sortChangeTimes = new ArrayList<Long>(changeTimes);
		Collections.sort(sortChangeTimes); //升序排列变档时间戳
		int size = sortChangeTimes.size();
		for (int i = 0; i < size; i++) {
			long changetime = sortChangeTimes.get(i);
			// Example: delayMap {dayA: 500, dayB: 300} gives sorted times [300, 500] and
			// changeDates [dayB, dayA].
			changeDates.add(delayMap.keyAt(changeTimes.indexOf(changetime)));//获取出所有的变档上传 时间戳的 变档前日期
		}

		size = groups.size();
		ArrayMap<Integer, ArrayList<PhotoData>> changeMap = new ArrayMap<Integer, ArrayList<PhotoData>>();
		for (int i = 0; i < size; i++) {
			long time = groups.get(i).get(0).getModifyTime(); //遍历所有的数据拿到一天一天的时间戳
			time += 8 * 60 * 60;// 转换成东8时间
			time = time / (24 * 60 * 60) * (24 * 60 * 60);// 消去时间差,得到相同日期的时间戳
			int index = changeDates.indexOf(time);
			if (index != -1) {//发现数据里面有变档日期
				// Delayed groups are keyed by their position in changeDates, so sorting the keys
				// later orders them by when they were delayed.
				changeMap.put(index, groups.get(i));
			}
		}

		// Delayed groups are taken out and then appended at the end, the earliest delay first,
		// after all groups that were not delayed.
		groups.removeAll(changeMap.values());//只剩下还未变档的数据

		size = changeMap.size();
		List<Integer> keys = new ArrayList<Integer>(changeMap.keySet());
		Collections.sort(keys);
		for (int i = 0; i < size; i++) {
			groups.add(changeMap.get(keys.get(i)));
		}
	}

	/**
	 * 获取当前时间的数据
	 * 
	 * @return
	 */
	private GuideData getNowGuideData() {
		GuideData guideData = new GuideData();
		// Describes the current moment with no photos; the date is split out of a yyyy-MM-dd
		// string to feed the lunar conversion.
		long time = System.currentTimeMillis() / 1000;

		String temp = TimeUnit.TimeStamp2Date(time + "", "yyyy-MM-dd");
		String[] temps = temp.split("-");
		int year = Integer.parseInt(temps[0]);
		int month = Integer.parseInt(temps[1]);
		int day = Integer.parseInt(temps[2]);
		String[] timeStrings = LunarCalendar.getInstange().solarToLunar(year,
				month, day);
		TimeUnit.CaculateWeekDay(year, month - 1, day);

		guideData.setTime(time);
		guideData.setContent(String
				.format(application.getResources().getString(
						R.string.guide_text_content), application.getResources().getString(R.string.guide_text_now_content)));
		String before = ToolUtil.timeInterval(application.getApplicationContext(),time+"","0") ;

		String timeStr = before + "，" + year + "年" + month + "月" + day
				+ "日";
		// When element 5 of the solarToLunar result is "true", element 4 is added to the date
		// text.
		if ("true".equals(timeStrings[5])) {
			timeStr += "，" + timeStrings[4];
		}
		guideData.setTimeContent(timeStr);

		return guideData;
	}

	/**
	 * 
	 * @param index
	 * @return
	 */
	private GuideData getPhotoGuideData(int index) {
		GuideData guideData = new GuideData();
		long time = System.currentTimeMillis() / 1000;
		time += 8 * 60 * 60;// 转换成东8时间
		time = time / (24 * 60 * 60) * (24 * 60 * 60);// 消去时间差,得到相同日期

		// With no show groups, every index gets the "now" card.
		int size = showGroups.size();
		if (size == 0) {
			guideData = getNowGuideData();
		} else {
			boolean isHaveToday = false;
			int todayIndex = dayList.indexOf(time);
			// If today has no group, one extra slot is added at the end for the "now" card.
			if (todayIndex == -1) {
				isHaveToday = true;
				size++;
			}
			if (index >= size) {
				// Wraps the index into range. Example: 3 groups and no group for today gives size
				// 4; index 5 becomes 5 - 1*4 = 1, and index 3 gives the "now" card.
				index = index - (index / size) * (size);

			}
			if (isHaveToday && index == (size - 1)) {
				guideData = getNowGuideData();
			} else {
				int groupsIndex = index;
				List<PhotoData> photoDatas = showGroups.get(groupsIndex);
				guideData.setPhotoDataList(photoDatas);
				size = guideData.getPhotoDataList().size();
				double lengthJ = 0.0;
				for (int i = 0; i < size; i++) {
					lengthJ += guideData.getPhotoDataList().get(i).getLength();
				}
				guideData.setImageCount(photoDatas.size());
				// The card's time comes from the first photo in the group.
				guideData.setTime(photoDatas.get(0).getModifyTime());
				guideData.setSize(ToolUtil.getFormatSize(lengthJ,0));
				guideData.setContent(String.format(
						application.getResources().getString(
								R.string.lead_title),
						ToolUtil.getFormatSize(lengthJ,0)));

				String temp = TimeUnit.TimeStamp2Date(guideData.getTime() + "",
						"yyyy-MM-dd");
				String[] temps = temp.split("-");
				int year = Integer.parseInt(temps[0]);
				int month = Integer.parseInt(temps[1]);
				int day = Integer.parseInt(temps[2]);
				String[] timeStrings = LunarCalendar.getInstange()
						.solarToLunar(year, month, day);
				String before = ToolUtil.timeInterval(application.getApplicationContext(),guideData.getTime()+"","0") ;

				String timeStr = before + "，" + year + "年" + month + "月" + day
						+ "日";
				if ("true".equals(timeStrings[5])) {
					timeStr += "，" + timeStrings[4];
				}
				guideData.setTimeContent(timeStr);
			}
		}
		return guideData;
	}

	public boolean isShowLeadDialog() {
		// Shows the lead dialog only when the day has changed since the last display and
		// PhotoManager has photos to show.
		return isShow
				&& PhotoManager.getInstants(application).getShowImagePhoto()
						.size() > 0;
	}

	/**
	 * 记录本次展示的时间
	 */
	public void createShowRecord() {
 			// The "daytime" written here is what initGuide compares with the current date.
 			SharedPreferences sp = application.getSharedPreferences(
					"login_state_save", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = sp.edit();
			editor.putLong("daytime", System.currentTimeMillis() / 1000);
			editor.commit();
	}

	/**
	 * 根据日期获取对应数量
	 * 
	 * @param time
	 *            秒
	 * @return
	 */
	public synchronized int getPhotoNumFromDate(long time) {
		int number = 0;
		// Looks up the day key in dayList and returns the size of the showGroups entry at the same
		// index, or 0 when that day has no group.
		time += 8 * 60 * 60;// 转换成东8时间
		time = time / (24 * 60 * 60) * (24 * 60 * 60);// 消去时间差,得到相同日期
		int i = dayList.indexOf(time);
		if (i != -1) {
			number = showGroups.get(i).size();
		}
		return number;
	}

	public synchronized boolean isUpload(PhotoData data) {
		// Builds a probe record with the file name and uuid + image name as sign; the match
		// depends on UploadPhoto's equals.
		UploadPhoto photo = new UploadPhoto();
		photo.setFilename(data.getFileName());
		photo.setSign(application.getUuid() + data.getImgName());
		return photoList.indexOf(photo) != -1;
	}

	public boolean isUploading(PhotoData data) {
		// Matches by image name alone against SingleImgUpload's in-progress names.
		return SingleImgUpload.getInstange().getUploadingPhotonames()
				.indexOf(data.getImgName()) != -1;
	}

	public synchronized List<PhotoData> getAllUploadPhoto() {
		List<PhotoData> reList = new ArrayList<PhotoData>();
		// One probe object is reused for each lookup, with its fields overwritten on every pass.
		UploadPhoto photo = new UploadPhoto();
		String uuid = application.getUuid();
		List<PhotoData> showAllPhoto = PhotoManager
				.getInstants(application).getShowAllPhoto();
		int size = showAllPhoto.size();
		for (int i = 0; i < size; i++) {
			PhotoData photoData = showAllPhoto.get(i);
			photo.setFilename(photoData.getFileName());
			photo.setSign(uuid + photoData.getImgName());
			int index = photoList.indexOf(photo);
			if (index != -1) {
				// The result mixes the server's file name and creation time, used as modify time,
				// with the local photo's length and image name.
				UploadPhoto tempphoto = photoList.get(index);
				PhotoData tempphotoData = new PhotoData();
				tempphotoData.setFileName(tempphoto.getFilename());
				tempphotoData.setLength(photoData.getLength());
				tempphotoData.setImgName(photoData.getImgName());
				tempphotoData.setModifyTime(tempphoto.getCreated());
				reList.add(tempphotoData);
				if (reList.size() == photoList.size()) {
					break;
				}
			}
		}
		Collections.sort(reList);
		return reList;
	}

	/**
	 * 删除已上传的照片
	 * 
	 * @param list
	 */
	public void delPhotos(List<PhotoData> list) {
		// After PhotoManager deletes the photos, the guide is rebuilt from its updated show list.
		PhotoManager.getInstants(application).delPhotos(list);
		initGuideData();
	}
	/**
	 * Callback for delTimeLinePhotoList; it gets the server's list on success or an empty list on
	 * failure.
	 */
	public interface finishGetUploadPhoto{
		  void finish(List<UploadPhoto> list);
	}
}
