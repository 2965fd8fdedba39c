/*
 * Stores timeline entries (TimeRealm) and their images in Realm and syncs them page by page with
 * the server. Most methods use the single Realm instance opened when the singleton is built, and
 * Realm instances are bound to the thread that opened them. queryData, deleteTimeRealm and
 * addTimeLineRealm open and close their own instance so they can run elsewhere. loadNext queues
 * CheckRunnable on a one-thread executor. That runnable sends each tleid's modifytime with a page
 * number, posts the returned rows and deletions to the UI thread, and queues itself again while
 * pages come back non-empty. clear wipes the tables and bumps runId, so a paging run created
 * before it stops at its next check.
 */
package com.renterio.memory.manager;

import androidx.collection.ArrayMap;

import com.calrinia.common.library.data.BaseResult;
import com.calrinia.common.networklib.HttpUtil;
import com.renterio.memory.data.CheckTimeLine;
import com.renterio.memory.dataManager.TimeLineDataManager;
import com.renterio.memory.myrealm.CommonDataRemal;
import com.renterio.memory.myrealm.ImageDataRealm;
import com.renterio.memory.myrealm.TimeRealm;
import com.renterio.memory.tool.TimeUnit;
import com.google.gson.Gson;

import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TimeLineManager {

	private static volatile TimeLineManager instance = null;
	/**
	 * Next page to request, starting at 1; it is read and advanced only under the instance lock.
	 */
	private int page = 1;
	private boolean isStart = false;
	/**
	 * Generation counter; each CheckRunnable remembers the value current when it was created, and
	 * clear increments it.
	 */
	private int runId = 0;
	/**
	 * A single thread means at most one page request runs at a time.
	 */
	private ExecutorService service = Executors.newFixedThreadPool(1);
	private Realm mRealm;
	/**
	 * Rotation moves in 90-degree steps and wraps to 0 when it reaches 360.
	 */
	private static final int ROTATE_STEP = 90;
	private static final int ROTATE_MAX_STEP = 360;

	public static TimeLineManager getInstance() {
		if (instance == null) {
			synchronized (TimeLineManager.class) {
				if (instance == null) {
					instance = new TimeLineManager();
				}
			}
		}
		return instance;
	}

	private TimeLineManager() {
		mRealm = Realm.getDefaultInstance();

	}

	public synchronized void loadNext() {
		// isStart stops a second paging run from starting. clear() or a failed request resets it.
		if (!isStart) {
			isStart = true;
			startLoad();
		}
	}

	private void startLoad() {
		service.execute(new CheckRunnable());
	}


	/**
	 * Opens and closes its own instance, and does nothing when no entry has that tleid.
	 */
	void deleteTimeRealm(final String tleid){
		Realm realm = Realm.getDefaultInstance();
		TimeRealm timeRealms = realm.where(TimeRealm.class).equalTo("tleid",tleid).findFirst();
		if(timeRealms != null){
			realm.beginTransaction();
			timeRealms.deleteFromRealm();
			realm.commitTransaction();
		}
		realm.close();
	}

	public boolean isToday(TimeRealm timeRealm){
		if(timeRealm.isLead() && timeRealm.getTleid().equals("today")){
			return true;
		}
		return false;
	}

	public boolean isHoliday(TimeRealm timeRealm){
		if(timeRealm.isLead() && timeRealm.getTleid().startsWith("holiday")){
			return true;
		}
		return false;
	}

	/**
	 * Ensures one lead row with tleid "today" exists and that its occur is today's day. Any
	 * exception returns null instead of a row.
	 */
	private TimeRealm checkLead() {
		TimeRealm timeRealm = mRealm.where(TimeRealm.class)
				.equalTo("isLead", true)
				.equalTo("tleid", "today")
				.findFirst();
		try{
			int mill = 1000;
			// Current time in seconds; this value is passed to toDay and isSameDate.
			long s = System.currentTimeMillis() / mill;
			if (timeRealm == null) {
				timeRealm = new TimeRealm();
				try {
					timeRealm.setTleid("today");
					timeRealm.setOccur(TimeUnit.toDay(s));
					String[] s1 = TimeUnit.getOccurstr();
					// Joins the first four values from getOccurstr, each followed by a comma.
					timeRealm.setOccurstr(s1[0] + "," + s1[1] + "," + s1[2] + "," + s1[3] + ",");
					timeRealm.setTimeformat("0");
					timeRealm.setLead(true);
					mRealm.beginTransaction();
					mRealm.copyToRealmOrUpdate(timeRealm);
					mRealm.commitTransaction();
				} catch (Exception e) {
					return null;
				}
			} else {
				String time = timeRealm.getOccur()+"";
				// occur is written only when its day differs from today, so calling this several
				// times a day causes at most one change.
				if(!com.renterio.memory.tool.TimeUnit.isSameDate(Long.parseLong(time), s)){
					mRealm.beginTransaction();
					timeRealm.setOccur(TimeUnit.toDay(s));
					mRealm.commitTransaction();
				}
			}
			return timeRealm;
		}catch (Exception e){
			return null;
		}
	}

	public TimeRealm getTodayLead(){
		TimeRealm timeRealm = mRealm.where(TimeRealm.class)
				.equalTo("isLead", true)
				.equalTo("tleid", "today")
				.findFirst();
		if(timeRealm  == null){
			timeRealm = checkLead();
		}
		return timeRealm;
	}

	public long getAllcount(){
		return mRealm.where(TimeRealm.class).equalTo("isLead",false).count();
	}

	/**
	 * checkLead runs first so that the "today" row is present or updated. With a key, only
	 * non-lead rows come back, sorted by key with tleid descending as a tiebreak. Without a key,
	 * lead rows are included and sorted by occur descending.
	 */
	public RealmResults<TimeRealm> queryAllTimeLineDataRealm(String key, boolean isAsc) {
		checkLead();
		RealmResults<TimeRealm> timeRealms;
		if (key != null) {
			timeRealms = mRealm.where(TimeRealm.class)
					.equalTo("isLead", false)
					.findAll();
			if (isAsc) {
				timeRealms = timeRealms.sort(new String[]{key,"tleid"}, new Sort[]{Sort.ASCENDING,Sort.DESCENDING});
			} else {
				timeRealms = timeRealms.sort(new String[]{key,"tleid"}, new Sort[]{Sort.DESCENDING,Sort.DESCENDING});
			}

		} else {
			timeRealms = mRealm.where(TimeRealm.class).findAll();

			timeRealms = timeRealms.sort(new String[]{"occur","tleid"}, new Sort[]{Sort.DESCENDING,Sort.DESCENDING});
		}
		return timeRealms;
	}

	public RealmResults<TimeRealm> filterTimeLineDataRealm(String key, String value,boolean isAsc) {
		RealmResults<TimeRealm> timeRealms = mRealm.where(TimeRealm.class)
				.equalTo("isLead",false)
				.equalTo(key,value)
				.findAll();
		if(isAsc){
			timeRealms = timeRealms.sort("occur", Sort.ASCENDING);
		}else{
			timeRealms = timeRealms.sort("occur", Sort.DESCENDING);
		}
		return timeRealms;
	}

	public RealmResults<TimeRealm> filterTimeLineDataRealm(String key, boolean value,boolean isAsc) {
		RealmResults<TimeRealm> timeRealms = mRealm.where(TimeRealm.class)
				.equalTo("isLead",false)
				.equalTo(key,value)
				.findAll();
		if(isAsc){
			timeRealms = timeRealms.sort("occur", Sort.ASCENDING);
		}else{
			timeRealms = timeRealms.sort("occur", Sort.DESCENDING);
		}
		return timeRealms;
	}

	/**
	 * Four non-lead counts: index 0 for rows matching uid, 1 for invitedby true, 2 for holiday
	 * true and 3 for holiday false.
	 */
	public long []filterTimeLineDataRealmCounts(String uid){
		long []counts = new long[4];
		counts[0] = mRealm.where(TimeRealm.class)
				.equalTo("isLead",false)
				.equalTo("uid",uid)
				.count();
		counts[1] = mRealm.where(TimeRealm.class)
				.equalTo("isLead",false)
				.equalTo("invitedby",true)
				.count();
		counts[2] = mRealm.where(TimeRealm.class)
				.equalTo("isLead",false)
				.equalTo("holiday",true)
				.count();
		counts[3] = mRealm.where(TimeRealm.class)
				.equalTo("isLead",false)
				.equalTo("holiday",false)
				.count();
		return counts;
	}

	/**
	 * Runs on the executor thread, so it uses its own Realm; values are copied into the map before
	 * close, because managed rows are unusable afterwards.
	 */
	private ArrayMap<String, Long> queryData() {
		Realm realm = Realm.getDefaultInstance();

		RealmResults<TimeRealm> timeRealms = realm.where(TimeRealm.class)
				.equalTo("isLead", false)
				.findAll();
		timeRealms = timeRealms.sort("occur", Sort.DESCENDING);
		ArrayMap<String, Long> map = new ArrayMap<>();

		for (int i = 0; i < timeRealms.size(); i++) {
			TimeRealm timeRealm = timeRealms.get(i);
			if (timeRealm != null) {
				map.put(timeRealm.getTleid(), timeRealm.getModifytime());
			}
		}

		realm.close();

		return map;
	}

	/**
	 * A null or empty list returns early, which keeps the existing lead rows. With isLead, every
	 * lead row except "today" is deleted in the same transaction, so the server's leads replace
	 * the local ones in one commit.
	 */
	public void addTimeLineDataRealmFromBaseResult(BaseResult result,boolean isLead) {
		List<TimeRealm> reList = (List<TimeRealm>) result.getRe();
		if (reList == null || reList.size() <= 0) {
			return;
		}
		mRealm.beginTransaction();

		if(isLead){
			RealmResults<TimeRealm> results = mRealm.where(TimeRealm.class).equalTo("isLead",true).notEqualTo("tleid","today").findAll();
			results.deleteAllFromRealm();
		}

		mRealm.copyToRealmOrUpdate(reList);
		mRealm.commitTransaction();
	}
	public void addTimeLineDataRealmFromResult(List<TimeRealm> reList) {
		if (reList == null || reList.size() <= 0) {
			return;
		}
		mRealm.beginTransaction();
		// Rows whose primary key already exists are overwritten rather than duplicated.
		mRealm.copyToRealmOrUpdate(reList);
		mRealm.commitTransaction();
	}

	public void addTimeLineRealmFromResult(BaseResult result) {
		TimeRealm timeRealm = (TimeRealm) result.getRe();
		if (timeRealm == null) {
			return;
		}
		mRealm.beginTransaction();
		mRealm.copyToRealmOrUpdate(timeRealm);
		mRealm.commitTransaction();
	}

	void addTimeLineRealm(final TimeRealm timeRealm) {
		Realm realm = Realm.getDefaultInstance();
		realm.executeTransaction(new Realm.Transaction() {
			@Override
			public void execute(Realm realm) {
				realm.copyToRealmOrUpdate(timeRealm);
			}
		});
		realm.close();
	}

	public TimeRealm getTimeRealmFromTleid(String tleid) {
		if (tleid == null)
			return null;
		TimeRealm timeRealm = mRealm.where(TimeRealm.class).equalTo("tleid", tleid).findFirst();
		return timeRealm;
	}

	/**
	 * Returns a detached copy, which can be read and changed outside a transaction without
	 * touching the stored row.
	 */
	public TimeRealm getTimeRealmFromTleidNotManager(String tleid){
		if (tleid == null) {
			return null;
		} else {
			TimeRealm timeRealm = mRealm.where(TimeRealm.class).equalTo("tleid", tleid).findFirst();
			if (timeRealm != null) {
				timeRealm = mRealm.copyFromRealm(timeRealm);
			}
			return timeRealm;
		}
	}

	void pushUpdateImageData(final ImageDataRealm data) {

		mRealm.executeTransaction(new Realm.Transaction() {
			@Override
			public void execute(Realm realm) {
				TimeRealm timeRealm = mRealm.where(TimeRealm.class).equalTo("tleid", data.getTleid()).findFirst();
				// An image already in the list is not added again. A new one goes to the front,
				// modifytime (the value queryData sends) is bumped by 1, and imagenum is kept
				// equal to the list size.
				if (timeRealm != null && timeRealm.getImages().indexOf(data)== -1) {
					timeRealm.getImages().add(0,data);
					timeRealm.setModifytime(timeRealm.getModifytime() + 1);
					timeRealm.setImagenum(timeRealm.getImages().size());
				}
			}
		});
	}

	void pushUpdateTime(final TimeRealm timeRealm) {
		mRealm.executeTransaction(new Realm.Transaction() {
			@Override
			public void execute(Realm realm) {
				// Copies only the location, weather and modifytime fields onto the stored row, and
				// does nothing when no row has that tleid.
				TimeRealm timeData = realm.where(TimeRealm.class).equalTo("tleid", timeRealm.getTleid()).findFirst();
				if (timeData != null) {
					timeData.setLat(timeRealm.getLat());
					timeData.setLng(timeRealm.getLng());
					timeData.setCity(timeRealm.getCity());
					timeData.setLocation(timeRealm.getLocation());
					timeData.setCitys(timeRealm.getCitys());
					timeData.setWeather(timeRealm.getWeather());
					timeData.setWicon(timeRealm.getWicon());
					timeData.setModifytime(timeRealm.getModifytime());
					timeData.refresh();
				}
			}
		});
	}

	/**
	 * All three tables are emptied in one transaction. Paging is then reset under the lock, so a
	 * CheckRunnable made before this sees a different runId and stops before requesting another
	 * page.
	 */
	public void clear() {
		mRealm.beginTransaction();
		mRealm.delete(TimeRealm.class);

		RealmResults<ImageDataRealm> re1 = mRealm.where(ImageDataRealm.class).findAll();
		re1.deleteAllFromRealm();

		RealmResults<CommonDataRemal> re3 = mRealm.where(CommonDataRemal.class).findAll();
		re3.deleteAllFromRealm();
		mRealm.commitTransaction();
		synchronized (this) {
			isStart = false;
			page = 1;
			runId++;
		}
	}

	public void delImage(final String attid) {
		mRealm.executeTransaction(new Realm.Transaction() {
			@Override
			public void execute(Realm realm) {
				ImageDataRealm imageDataRealm = realm.where(ImageDataRealm.class).equalTo("attid", attid).findFirst();
				if(imageDataRealm!=null){
					imageDataRealm.deleteFromRealm();
				}
			}
		});
	}

	public void editLike(final String attid,final boolean isLike){

		mRealm.executeTransaction(new Realm.Transaction() {
			@Override
			public void execute(Realm realm) {
				ImageDataRealm imageDataRealm = realm.where(ImageDataRealm.class).equalTo("attid", attid).findFirst();

				if(imageDataRealm != null) {

					// like holds a timestamp and 0 means not liked, so the count moves only on a
					// real change. For example, with like 0 and likenum 5, liking gives 6; liking
					// again keeps 6 and only refreshes the timestamp.
					if (isLike) {
						if (imageDataRealm.getLike() == 0) {
							imageDataRealm.setLikenum(imageDataRealm.getLikenum() + 1);
						}
						imageDataRealm.setLike(System.currentTimeMillis());
					} else {
						if (imageDataRealm.getLike() != 0) {
							imageDataRealm.setLikenum(imageDataRealm.getLikenum() - 1);
						}
						imageDataRealm.setLike(0);
					}
				}
			}
		});
	}

	public void saveImage(ImageDataRealm realm){
		// An image whose attid is already stored is left as it is and not overwritten.
		long count = mRealm.where(ImageDataRealm.class).equalTo("attid",realm.getAttid()).count();
		if(count > 0){
			return;
		}
		mRealm.beginTransaction();
		mRealm.copyToRealmOrUpdate(realm);
		mRealm.commitTransaction();
	}

	public ImageDataRealm getImage(String attid){
		if (attid == null){
			return null;
		}
		return mRealm.where(ImageDataRealm.class).equalTo("attid",attid).findFirst();
	}

	public void rotatePhoto(ImageDataRealm imageDataRealm){
		// A detached object gets its own field rotated as well, and the stored row with the same
		// attid is rotated in the transaction. For example, 270 becomes 0 in both.
		if(!imageDataRealm.isManaged()){
			int rotate = imageDataRealm.getRotate();
			rotate += ROTATE_STEP;
			if(rotate== ROTATE_MAX_STEP){
				rotate = 0;
			}
			imageDataRealm.setRotate(rotate);
		}

		final String attid = imageDataRealm.getAttid();
		mRealm.executeTransaction(new Realm.Transaction() {
			@Override
			public void execute(Realm realm) {
				ImageDataRealm imageData = mRealm.where(ImageDataRealm.class).equalTo("attid",attid).findFirst();
				if (imageData != null){
					int rotate = imageData.getRotate();
					rotate += ROTATE_STEP;
					if(rotate== ROTATE_MAX_STEP){
						rotate = 0;
					}
					imageData.setRotate(rotate);
				}
			}
		});
	}

	public ImageDataRealm getLongVideoDown(ImageDataRealm imageDataRealm){
		return mRealm.copyFromRealm(imageDataRealm);
	}


	class CheckRunnable implements Runnable {

		/**
		 * Captured when the runnable is created; the same instance is queued again for each page,
		 * so a whole paging run keeps one generation.
		 */
		private final int id = runId;

		@Override
		public void run() {
			ArrayMap<String, Long> map = queryData();
			ArrayMap<String, String> map1 = new ArrayMap<>();
			map1.put("ids", new Gson().toJson(map));
			// The generation check and the page increment share the lock, so clear cannot run
			// between them. The first run sends page "1" and leaves page at 2.
			synchronized (TimeLineManager.this) {
				if (id != runId) {
					return;
				}
				map1.put("page", page + "");
				page++;
			}
			BaseResult result = HttpUtil.getInstance().requestNomal(1059, map1, true, true);
			if (result.isSu()) {
				final CheckTimeLine timeLine = (CheckTimeLine) result.getRe();
				// The rows and deletions are applied later on the UI thread, while this thread
				// goes straight on to decide about the next page.
				ApplicationManager.getInstants().getActivity().runOnUiThread(new Runnable() {
					@Override
					public void run() {
						TimeLineManager.getInstance().addTimeLineDataRealmFromResult(timeLine.getResult());
						for (int i = 0; i < timeLine.getDel().size(); i++) {
							// Each deleted tleid also has its messages and its timeline entry
							// removed through the other managers.
							RongManager.getInstance().delMessageFromTleid(timeLine.getDel().get(i));
							TimeLineDataManager.getInstants().delTimeLine(timeLine.getDel().get(i));
						}
					}
				});
				// keep paging while the server still returns results
				if (timeLine.getResult().size() > 0) {
					service.execute(this);
				}
			} else {
				// On failure, page goes back so the same page is asked for again, and isStart is
				// released for loadNext. Both happen only if no clear has happened since this run
				// began.
				synchronized (TimeLineManager.this) {
					if (id == runId) {
						page--;
						isStart = false;
					}
				}
			}
		}
	}


	public void delOwner(final CommonDataRemal commonDataRemal,final String tleid){
		mRealm.executeTransaction(new Realm.Transaction() {
			@Override
			public void execute(Realm realm) {
				TimeRealm timeRealm = getTimeRealmFromTleid(tleid);
				// ownernum drops only when the owner was actually in the list.
				if(timeRealm != null && timeRealm.getOwners().remove(commonDataRemal)){
					timeRealm.setOwnernum(timeRealm.getOwnernum() - 1);
				}
			}
		});
	}
}
