/*
 * Caches timeline events, their image attachments and comment counts in Realm, and reads them back
 * as TimeLineData or ImageData objects for display. Each helper wraps one Realm instance, and
 * every write runs inside a begin/commit transaction pair on it. Most write methods call close()
 * at the end, so a helper is used for one operation and then replaced. After events are stored,
 * deleteLead() re-marks lead events as released, and the list and count queries use that flag to
 * hide them.
 */
package com.renterio.memory.helper;

import com.renterio.framework.data.BaseResult;
import com.renterio.memory.data.ImageData;
import com.renterio.memory.data.TimeLineData;
import com.renterio.memory.myrealm.CommonDataRemal;
import com.renterio.memory.myrealm.ImageDataRealm;
import com.renterio.memory.myrealm.OwnerHeadDataRealm;
import com.renterio.memory.myrealm.RongUserInfo;
import com.renterio.memory.myrealm.TimeRealm;
import com.renterio.memory.myrealm.UserRealm;
import com.renterio.memory.ui.AppContext;

import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 数据库存储工具类
 *
 */
public class TimeLineRealmHelper {

    /**
     * The one Realm this helper reads and writes; close() releases it, and methods that close it
     * leave the helper unusable for later calls.
     */
    private Realm mRealm;

    public TimeLineRealmHelper() {
        this.mRealm = Realm.getDefaultInstance();
    }

    public TimeLineRealmHelper(Realm realm) {
        this.mRealm = realm;
    }

    /**
     * 主页缓存数据
     *
     * @param json
     * @throws JSONException
     */
    public void addOwnerTimeLineDataRealmFromJson(String json) throws JSONException {
        // Expects a "result" object holding an optional "user" object and an "events" array; the
        // user row and the events are written in separate transactions.
        JSONObject jsonObject = new JSONObject(json);
        if (jsonObject != null) {
            JSONObject re = new JSONObject(jsonObject.getString("result"));

            if(!re.isNull("user")) {
                JSONObject user = new JSONObject(re.getString("user"));
                mRealm.beginTransaction();
                mRealm.createOrUpdateObjectFromJson(OwnerHeadDataRealm.class, user);
                String uid = user.getString("uid");
                // Looks up the chat record linking the logged-in user to the owner whose page was
                // loaded, so the receive flag and relation from the same response can be copied
                // onto it.
                RongUserInfo rongUserInfo=mRealm.where(RongUserInfo.class).equalTo("uid",AppContext.getInstance().getMemoryApplication().getUserRealm().getUid()).equalTo("fid",uid).findFirst();
                if(rongUserInfo!=null){
                    rongUserInfo.setRecevice(user.getBoolean("is_recevice"));
                    rongUserInfo.setIntimacy(user.getString("relation"));
                }
                mRealm.commitTransaction();
            }

            String list = re.getString("events");
            if (list != null) {
                mRealm.beginTransaction();
                mRealm.createOrUpdateAllFromJson(TimeRealm.class, list);
                mRealm.commitTransaction();
                // Runs after the commit so lead events are compared against the events just
                // stored.
                deleteLead();
            }
        }
        close();
    }

    /**
     * 轨迹缓存数据
     *
     * @param baseResult
     * @throws JSONException
     */
    public void addDetailTimeLineDataRealmFromBaseResult(BaseResult baseResult) throws JSONException {
        if (baseResult.isSu()) {
            TimeLineData timeLineDatas = (TimeLineData) baseResult.getRe();
            if (timeLineDatas != null) {
                // Reads the stored closed flag before the row is overwritten, so replacing the
                // event with server data keeps the choice already saved locally; a missing row
                // yields false.
                boolean isSU = getIsCloseTimeLineDataRealm(timeLineDatas.getTleid());
                timeLineDatas.setCloseecommend(isSU);
                mRealm.beginTransaction();
                TimeRealm timelineData=new TimeRealm(timeLineDatas);
                timelineData.setCloseecommend(isSU);
                mRealm.copyToRealmOrUpdate(timelineData);
                mRealm.commitTransaction();
                deleteLead();
            }
        }
        close();
    }

    /**
     * 轨迹页添加缓存
     *
     * @param json
     * @throws JSONException
     */
    public void addTimeLineDataRealmFromJson(String json) throws JSONException {
        JSONObject jsonObject = new JSONObject(json);
        if (jsonObject != null) {
            // Unlike the other add methods, this one leaves the Realm open, so the caller can keep
            // using the helper and must close it.
            String re = jsonObject.getString("result");
            if (re != null) {
                mRealm.beginTransaction();
                mRealm.createOrUpdateAllFromJson(TimeRealm.class, re);
                mRealm.commitTransaction();
                deleteLead();
            }
        }
    }
    /**
     * 首页添加轨迹缓存
     *
     * @param json
     * @throws JSONException
     */
    public void addTimeLineDataCacheRealmFromJson(String json) throws JSONException {
        JSONObject jsonObject = new JSONObject(json);
        if (jsonObject != null) {
            JSONObject re = jsonObject.getJSONObject("result");
            String str=re.getString("list");
            // The "have_feture" flag is stored on the current user object outside the Realm
            // transaction; getBoolean throws JSONException if it is missing.
            boolean isHaveFeture=re.getBoolean("have_feture");
            UserRealm userRealm=AppContext.getInstance().getMemoryApplication().getUserRealm();
            userRealm.setHave_feture(isHaveFeture);
            if (re != null) {
                mRealm.beginTransaction();
                mRealm.createOrUpdateAllFromJson(TimeRealm.class, str);
                mRealm.commitTransaction();
                deleteLead();
            }
        }
        close();
    }

    public void deleteLeadData() {
        // Removes every lead event in a single transaction, whatever its title or date.
        final RealmResults<TimeRealm> result = mRealm.where(TimeRealm.class).equalTo("isLead", true).findAll();
        mRealm.beginTransaction();
        result.deleteAllFromRealm();
        mRealm.commitTransaction();
    }

    /**
     * 处理引导页数据
     */
    public void deleteLead() {
        // Only lead events whose title is not "-1" are checked; each is flagged as released when a
        // real event (not lead, not first event) exists with the same occur time, and cleared
        // otherwise. For example, a lead at occur 86400 with a real event also at 86400 gets
        // isRelease true and drops out of the queries that filter on isRelease false.
        RealmResults<TimeRealm> result = mRealm.where(TimeRealm.class).equalTo("isLead", true).notEqualTo("eventtitle", "-1").findAll();
        TimeRealm timeRealm = null;
        for (int i = 0; i < result.size(); i++) {
            timeRealm = result.get(i);
            if (timeRealm != null) {
                mRealm.beginTransaction();
                TimeRealm timeRealm2 = mRealm.where(TimeRealm.class).equalTo("occur", timeRealm.getOccur()).equalTo("isLead", false).equalTo("isFirstEvent", false).findFirst();
                if (timeRealm2 != null) {
                    timeRealm.setRelease(true);
                } else {
                    timeRealm.setRelease(false);
                }
                mRealm.commitTransaction();
            }
        }
    }

    /**
     * 删除数据库数据
     *
     * @param tld
     * @return
     */
    public boolean deleteTimeLineDataRealm(String tld) {
        TimeRealm timeRealms = mRealm.where(TimeRealm.class)
                .equalTo("tleid", tld)
                .findFirst();
        // Returns true only when a row with that tleid was found and deleted.
        boolean isDel = false;
        if (timeRealms != null) {
            mRealm.beginTransaction();
            timeRealms.deleteFromRealm();
            mRealm.commitTransaction();
            isDel=true;
        }
        close();
        return  isDel;
    }

    /**
     * 更新数据库字段
     *
     * @param tld
     */
    public void updateTimeLineDataRealm(String tld,boolean isClose) {
        TimeRealm timeRealms = mRealm.where(TimeRealm.class)
                .equalTo("tleid", tld)
                .findFirst();
        if(timeRealms!=null) {
            mRealm.beginTransaction();
            timeRealms.setCloseecommend(isClose);
            mRealm.commitTransaction();
        }
        close();
    }

    /**
     * 获取更新数据库字段
     *
     * @param tld
     * @return
     */
    public boolean getIsCloseTimeLineDataRealm(String tld) {
        // Returns false when no event with this tleid is cached.
        boolean isSu=false;
        TimeRealm timeRealms = mRealm.where(TimeRealm.class)
                .equalTo("tleid", tld)
                .findFirst();
        if(timeRealms!=null) {
           return timeRealms.isCloseecommend();
        }
        return  isSu;
    }

    /**
     * 上传完成之后更新数据库对象
     *
     * @param imageData
     */
    public ImageData updateImageDataRealm(ImageData imageData) {
        ImageData imageDatas=null;
        ImageDataRealm imageData1 = mRealm.where(ImageDataRealm.class)
                .equalTo("attid", imageData.getId())
                .findFirst();
        if (imageData1 != null) {
            mRealm.beginTransaction();
            // Attach type 10 rows take the video fields from the upload result, and all other
            // types take the image key and size fields; the URL, thumbnail, status and size below
            // apply to both.
            if (imageData1.getAttachType() == 10) {
                imageData1.setVideo(imageData.getVideo());
                imageData1.setVideo_pre(imageData.getVideo_pre());
                imageData1.setVideo_pre_down(imageData.getVideo_pre_down());
                imageData1.setPre_height(imageData.getPre_height());
                imageData1.setPre_width(imageData.getPre_width());
                imageData1.setVideo_rotate(imageData.getVideo_rotate());
            } else {
                imageData1.setKey(imageData.getKey());
                imageData1.setDownkey(imageData.getDownkey());
                imageData1.setWidth(imageData.getWidth());
                imageData1.setHeight(imageData.getHeight());
            }

            imageData1.setUrl(imageData.getUrl());
            imageData1.setMinurl(imageData.getMinUrl());
            imageData1.setStatus(imageData.getStatus());
            imageData1.setFilesize(imageData.getLength());

            ImageDataRealm imageData2=mRealm.copyToRealm(imageData1);
            imageDatas=new ImageData(imageData2);
            mRealm.commitTransaction();
        }
        close();
        // When no cached row matches the id, the passed-in object is returned unchanged, so the
        // caller always gets a non-null result for a non-null argument.
        if(imageDatas==null){
            imageDatas=imageData;
        }
        return imageDatas;
    }

    /**
     * 推送发送更新图片信息
     * @param imageData
     * @return
     */
    public ImageData pushUpdateImageData(ImageData imageData){
        ImageData imageDatas = null;
        ImageDataRealm imageData1 = mRealm.where(ImageDataRealm.class)
                .equalTo("attid", imageData.getId())
                .findFirst();
        if(imageData1!=null){
            mRealm.beginTransaction();
            // Only attach type 10 rows get a preview size, and every matched row gets status "1"
            // whatever the input status is.
            if(imageData1.getAttachType()==10){
                imageData1.setPre_size(imageData.getPre_size());
            }
            imageData1.setWidth(imageData.getWidth());
            imageData1.setHeight(imageData.getHeight());
            imageData1.setUrl(imageData.getUrl());
            imageData1.setMinurl(imageData.getMinUrl());
            imageData1.setStatus("1");

            ImageDataRealm imageData2= mRealm.copyToRealm(imageData1);
            imageDatas=new ImageData(imageData2);
            mRealm.commitTransaction();
        }
        close();
        if(imageDatas==null){
            imageDatas=imageData;
        }
        return imageDatas;
    }


    /**
     * 查询轨迹列表
     *
     * @return
     */
    public List<TimeLineData> queryAllTimeLineDataRealm(String orberBy, boolean isAsc) {
        // Adds eight hours to the current epoch seconds and truncates to a multiple of 86400, then
        // adds 15 calendar days; for example, 100000 s becomes (128800 / 86400) * 86400 = 86400,
        // and the cutoff is 15 days after that.
        long now = System.currentTimeMillis() / 1000;
        Calendar c = Calendar.getInstance();
        now = (8 * 60 * 60 + now) / 86400 * 86400;
        c.setTimeInMillis(now * 1000);
        c.add(Calendar.DAY_OF_MONTH, 15);
        long now2 = c.getTimeInMillis() / 1000;
        RealmResults<TimeRealm> timeRealms = mRealm.where(TimeRealm.class)
                .lessThanOrEqualTo("occur", now2)
                .equalTo("isRelease", false)
                .findAll();
        // A given field is sorted ascending or descending as asked; with no field, the list is
        // sorted newest occur first, with created as a tiebreak only when the schema has that
        // field.
        if (orberBy != null) {
            if (isAsc) {
                timeRealms = timeRealms.sort(orberBy);
            } else {
                timeRealms = timeRealms.sort(orberBy, Sort.DESCENDING);
            }
        } else {
            if (mRealm.getSchema().get(TimeRealm.class.getSimpleName()).hasField("created")) {
                timeRealms = timeRealms.sort(new String[]{"occur", "created"}, new Sort[]{Sort.DESCENDING, Sort.DESCENDING});
            } else {
                timeRealms = timeRealms.sort("occur",Sort.DESCENDING);
            }
        }
        List<TimeLineData> list = new ArrayList<>();
        int size = timeRealms.size();
        for (int i = 0; i < size; i++) {
            TimeLineData timeLineData = new TimeLineData(timeRealms.get(i));
            list.add(timeLineData);
        }
        return list;
    }

    /**
     * 查询未来图标数据
     *
     * @return
     */
    public List<TimeLineData> queryFetureTimeLineDataRealm() {
        // Uses the same eight-hour shift and day truncation as the list query, but keeps only
        // events strictly after that day start, newest first.
        long now = System.currentTimeMillis() / 1000;
        now = (8 * 60 * 60 + now) / 86400 * 86400;
        RealmResults<TimeRealm> timeRealms = mRealm.where(TimeRealm.class)
                .greaterThan("occur", now)
                .equalTo("isRelease", false)
                .findAll();

            timeRealms = timeRealms.sort(new String[]{"occur","created"}, new Sort[]{Sort.DESCENDING, Sort.DESCENDING});

        List<TimeLineData> list = new ArrayList<>();
        int size = timeRealms.size();
        for (int i = 0; i < size; i++) {
            TimeLineData timeLineData = new TimeLineData(timeRealms.get(i));
            list.add(timeLineData);
        }
        return list;
    }

    /**
     * 查询轨迹是否存在
     *
     * @param tleid
     * @return
     */
    public boolean isTimeLineDataRealmExist(String tleid) {
        TimeRealm timeRealms = mRealm.where(TimeRealm.class)
                .equalTo("tleid", tleid)
                .findFirst();
        return timeRealms != null;
    }

    /**
     * 查询轨迹数量
     *
     * @return
     */
    public long getAllTimeLineCount() {
        // Counts cached events that are neither released nor lead events, with occur up to the day
        // start plus 30 days (2,592,000 seconds); the result is this count only, and future events
        // past that window are not included in it.
        long now = System.currentTimeMillis() / 1000;
        now = (8 * 60 * 60 + now) / 86400 * 86400;
        long thirtyDay = now + 30 * 24 * 60 * 60;

        RealmResults<TimeRealm> fetureRealms = mRealm.where(TimeRealm.class)
                .greaterThan("occur", now)
                .equalTo("isRelease", false)
                .equalTo("isLead", false)
                .findAllSorted("occur", Sort.ASCENDING);
        List<TimeRealm> fetureList = new ArrayList<>();
        if(fetureRealms.size() > 0 && fetureRealms.get(0).getOccur() >= thirtyDay){
            int count = fetureRealms.size();
            if(count > 3)
                count = 3;
            fetureList.addAll(fetureRealms.subList(0,count));
        }
        return mRealm.where(TimeRealm.class)
                .lessThanOrEqualTo("occur", thirtyDay)
                .equalTo("isRelease", false)
                .equalTo("isLead", false)
                .count();
    }

    /**
     * 新增更新评论数
     *
     * @param attid
     */
    public void updateCommentNum(String attid) {
        // The comment count is stored as a string, so it is parsed, incremented and written back
        // as text, for example "4" becomes "5"; Integer.parseInt needs the stored value to be
        // numeric.
        mRealm.beginTransaction();
        ImageDataRealm imageDataRealm = mRealm.where(ImageDataRealm.class)
                .equalTo("attid", attid)
                .findFirst();
        if (imageDataRealm != null) {
            int num = Integer.parseInt(imageDataRealm.getCommentnum());
            imageDataRealm.setCommentnum(++num + "");
        }
        mRealm.commitTransaction();
        close();
    }

    /**
     * 获取评论数
     *
     * @param attid
     */
    public String getCommentNum(String attid) {
        ImageDataRealm imageDataRealm = mRealm.where(ImageDataRealm.class)
                .equalTo("attid", attid)
                .findFirst();
        if (imageDataRealm != null) {
            return imageDataRealm.getCommentnum();
        }
        // Falls back to "0" when no attachment with this id is cached.
        return "0";
    }

    /**
     * 清空数据
     */
    public void clear() {
        // Removes all events, attachments and CommonDataRemal rows in one transaction, then closes
        // the Realm.
        mRealm.beginTransaction();
        mRealm.delete(TimeRealm.class);
        RealmResults<ImageDataRealm> re1 = mRealm.where(ImageDataRealm.class).findAll();
        re1.deleteAllFromRealm();

        RealmResults<CommonDataRemal> re3 = mRealm.where(CommonDataRemal.class).findAll();
        re3.deleteAllFromRealm();
        mRealm.commitTransaction();
        mRealm.close();
    }

    public Realm getRealm() {
        return mRealm;
    }

    public void close() {
        if (mRealm != null) {
            mRealm.close();
        }
    }

}
