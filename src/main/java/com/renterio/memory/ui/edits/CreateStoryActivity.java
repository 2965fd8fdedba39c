/*
 * Composes a new story from a date, a place, a text, picked photos and chosen members, then posts
 * it through one CreateStoryRequest. initView sets up this request, and later handlers keep
 * overwriting its fields. initView seeds the request from today or from the date in the "flag"
 * extra, plus the stored location. The date and place dialogs, location events, member results and
 * two background tasks then update the same request. Until creation succeeds, the adapter list
 * holds a placeholder ImgInfo(true) at index 0 that opens the album, with real photos after it. On
 * success the photos are tagged with the returned id and queued for upload, and the screen closes.
 */
package com.renterio.memory.ui.edits;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.mapapi.model.LatLng;
import com.renterio.memory.R;
import com.renterio.memory.api.callback.storys.OnCreateStoryListener;
import com.renterio.memory.api.dao.utils.AlbumDaoUtils;
import com.renterio.memory.api.dao.utils.CADaoUtils;
import com.renterio.memory.api.dao.utils.StoryCheckDaoUtils;
import com.renterio.memory.api.data.ImgInfo;
import com.renterio.memory.api.data.story.StoryDetailInfo;
import com.renterio.memory.api.data.story.SugSearchInfo;
import com.renterio.memory.api.https.storys.CreateStoryRequest;
import com.renterio.memory.api.utils.AppUtils;
import com.renterio.memory.api.utils.LocationUtils;
import com.renterio.memory.api.utils.store.BackupsStore;
import com.renterio.memory.api.utils.store.LoadStore;
import com.renterio.memory.api.utils.store.LocationStore;
import com.renterio.memory.manager.ThreadPoolManager;
import com.renterio.memory.ui.clouds.dialogs.CommonDialog;
import com.renterio.memory.ui.edits.adapters.ListCreateStoryImgAdapter;
import com.renterio.memory.ui.storys.details.StoryMemberView;
import com.renterio.memory.ui.storys.dialogs.UpdateDatePlaceDialog;
import com.renterio.memory.utils.DateUtils;
import com.renterio.memory.utils.UISkipUtils;
import com.renterio.memory.widget.titlebar.NavigationView;
import com.frame.library.api.data.EventOberserInfo;
import com.frame.library.base.activity.BaseSwipeRecyclerActivity;
import com.frame.library.base.adapter.BaseSpaceItemDecoration;
import com.frame.library.base.dialogs.BaseDialogFragment;
import com.frame.library.utils.EventUtils;
import com.frame.library.utils.ToastUtils;
import com.frame.library.widget.mixed.MixedTextDrawView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Plays both callback roles its collaborators need: the request reports success through
 * requestCreateStory, and the date/place dialog reports through onUpdateDate and onUpdatePlace.
 */
public class CreateStoryActivity extends BaseSwipeRecyclerActivity<ImgInfo> implements OnCreateStoryListener, UpdateDatePlaceDialog.OnUpdateDatePlaceListener {
    @BindView(R.id.navigation_view)
    NavigationView navigationView;
    @BindView(R.id.date_tv)
    TextView tvDate;
    @BindView(R.id.place_tv)
    TextView tvPlace;
    @BindView(R.id.details_edt)
    EditText edt;
    @BindView(R.id.member_view)
    StoryMemberView memberView;
    @BindView(R.id.look_more_tv)
    MixedTextDrawView mixedLookMore;
    @BindView(R.id.add_tv)
    TextView tvAdd;

    /**
     * Built once in initView and mutated by every later handler, so at the moment executePost runs
     * it holds the latest date, place, members and title.
     */
    private CreateStoryRequest request;
    /**
     * Date parts behind tvDate; initView stores the month 1-based by adding 1 to Calendar.MONTH.
     */
    private int yearValue, monthValue, dayValue;
    /**
     * Carries the chosen members: it is passed to the add-friends screen and to memberView, and
     * its owner uids feed the request.
     */
    private StoryDetailInfo info;
    /**
     * Value of the "flag" extra; when non-empty it sets the starting calendar and the query in
     * AsyncLoadCADateTask.
     */
    private String date;

    @Override
    public int getLayoutId() {
        return R.layout.activity_create_story;
    }

    @Override
    public void onEventOberver(int eventCode, EventOberserInfo data) {
        super.onEventOberver(eventCode, data);
        // On this event code the place is re-read from LocationStore, setting the same fields as
        // the current-location branch of onUpdatePlace.
        if (eventCode == 100033) {
            tvPlace.setText(LocationStore.getInstance().getCityAddress());
            request.setLocation(LocationStore.getInstance().getCityAddress());
            request.setLat(LocationStore.getInstance().getLat());
            request.setLng(LocationStore.getInstance().getLon());
            request.setCity(LocationStore.getInstance().getCity());
        }
    }

    @Override
    public void initView() {
        // Paired with unregisterEvent in onDestroy, so onEventOberver only receives events while
        // this screen exists.
        EventUtils.getInstances().registerEvent(this);
        date = getIntent().getStringExtra("flag");
        navigationView.setIvLeft(R.mipmap.ic_nav_back);
        navigationView.setTvTitle("新建故事");
        navigationView.setTvRight("确定");
        // Empties the shared checked-photo table so no earlier selection shows up here; onDestroy
        // empties it again.
        AlbumDaoUtils.getInstances().deleteAllCheckPhoto();
        // Index 0 is the add-photo placeholder; onItemClick and the empty check on submit both
        // rely on it being first.
        arrayList.add(new ImgInfo(true));
        bindSwipeRecycler(R.id.recycler_view, new GridLayoutManager(this, 4), new ListCreateStoryImgAdapter(this, arrayList));
        recyclerView.addItemDecoration(new BaseSpaceItemDecoration(4, 2));
        Calendar calendar;
        // With no date passed, the screen starts from today and shows the stored city address, or
        // a prompt text when none is stored.
        if (TextUtils.isEmpty(date)) {
            calendar = Calendar.getInstance();
            String place = LocationStore.getInstance().getCityAddress();
            tvPlace.setText(TextUtils.isEmpty(place) ? "选择地址" : place);
        } else {
            // With a date passed, the calendar comes from that string, and the place label is left
            // for AsyncLoadCADateTask to fill.
            calendar = DateUtils.formatString(date);
        }
        yearValue = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is 0-based: a value of 2 is shown and stored as 3.
        monthValue = calendar.get(Calendar.MONTH) + 1;
        dayValue = calendar.get(Calendar.DAY_OF_MONTH);
        tvDate.setText(yearValue + "年" + monthValue + "月" + dayValue + "日");
        mixedLookMore.setVisibility(View.GONE);
        request = new CreateStoryRequest();
        request.setOnResponseListener(this);
        // The request date is the shown text, e.g. month 3 and day 5 give the year followed by
        // 3月5日.
        request.setDate(tvDate.getText().toString().trim());
        // Place fields start from the stored location even when a date was passed; the background
        // tasks may replace them.
        request.setLocation(LocationStore.getInstance().getCityAddress());
        request.setLat(LocationStore.getInstance().getLat());
        request.setLng(LocationStore.getInstance().getLon());
        request.setCity(LocationStore.getInstance().getCity());
        info = new StoryDetailInfo();
        // Only a passed date loads photos, and the dialog stays up until AsyncLoadCADateTask
        // finishes.
        if (!TextUtils.isEmpty(date)) {
            showDialog("正在初始化数据");
            new AsyncLoadCADateTask().executeOnExecutor(ThreadPoolManager.getInstance().getExecutor());
        }
    }


    @Override
    public void onItemClick(RecyclerView.ViewHolder holder, View v, int position) {
        super.onItemClick(holder, v, position);
        // Position 0 is the placeholder, so only that cell opens the album.
        if (position == 0) UISkipUtils.startAlbumDateAct(this);
    }

    @Override
    public void onRefresh() {

    }

    @OnClick({R.id.add_tv, R.id.date_tv, R.id.place_tv, R.id.title_right_tv, R.id.look_more_tv})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add_tv:
                UISkipUtils.startAddFriendsAct(this, info);
                break;
            case R.id.date_tv:
                new UpdateDatePlaceDialog().setOnUpdateDatePlaceListener(this).show(getSupportFragmentManager());
                break;
            case R.id.place_tv:
                // On API 23+ without coarse location, both location permissions are requested
                // under code 100 instead of opening the picker. onRequestPermissionsResult then
                // only starts locating, so the user must tap again to pick a place.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                        ContextCompat.checkSelfPermission(CreateStoryActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(CreateStoryActivity.this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION}, 100);
                } else {
                    new UpdateDatePlaceDialog().setOnUpdateDatePlaceListener(this).setShowType(UpdateDatePlaceDialog.TYPE_PLACE).show(getSupportFragmentManager());
                }
                break;
            case R.id.title_right_tv:
                String desc = edt.getText().toString().trim();
                // A size of 1 means only the placeholder is present, so a story needs at least one
                // photo or some text.
                if (TextUtils.isEmpty(desc) && arrayList.size() == 1) {
                    ToastUtils.show(CreateStoryActivity.this, "发故事需要选择图片或者填写回忆内容任意一项！！");
                    return;
                }
                loadDialog.setMessage("正在创建新故事...");
                loadDialog.show();
                // The trimmed text is sent as the title; every other field was set earlier.
                request.setTitle(desc);
                request.executePost();
                break;
            case R.id.look_more_tv:
                mixedLookMore.notifyMixedTextDraw();
                // The member view expands or collapses to match the toggle's new checked state.
                memberView.showLookMore(mixedLookMore.isChecked());
                break;
        }
    }

    @Override
    public void requestCreateStory(int tleid) {
        logger.i(" -- create new Story : " + tleid + " -- ");
        dismissDialog();
        // Drops the placeholder so that only real photos are tagged and saved.
        arrayList.remove(0);
        if (arrayList.size() > 0 && tleid > 0) {
            for (int i = 0; i < arrayList.size(); i++) {
                ImgInfo info = arrayList.get(i);
                info.setTleid(tleid);
                // Each photo keeps its data but gets the new story id and a null id before the
                // list is stored in the story-check table.
                info.setId(null);
                arrayList.set(i, info);
            }
            logger.i(" --- checkPic " + arrayList.size() + " --- ");
            StoryCheckDaoUtils.getInstance().saveStoryCheckList(arrayList);
            // Marks uploading as due and broadcasts an event after the list is saved.
            BackupsStore.getInstance().setUploadRunFlag(true);
            EventUtils.getInstances().sendEvent(100018);
        }
        ToastUtils.show(CreateStoryActivity.this, "新故事创建成功！！");
        EventUtils.getInstances().sendEvent(100015);
        // When the device brand matches this string, ignoring case, a reminder dialog is shown
        // while the stored count is below 5, so five times in all. Its button handler finishes the
        // screen, hence the early return.
        if (AppUtils.getBrand().equalsIgnoreCase("HUAWEI")) {
            int promptCount = LoadStore.getInstances().getUploadRemindPrompt();
            if (promptCount < 5) {
                new CommonDialog().setTitle("提示：").setDetails("息屏后备份可能暂停！\n解决方案：为手机插上电源\n最佳方案：点击下方去设置").setCancelTxt("忽略").setEnterTxt("去设置").setOnCommonDialogListener(new CommonDialog.OnCommonDialogListener() {
                    @Override
                    public void onCommonDialogClick(BaseDialogFragment dialog, boolean isEnter) {
                        if (isEnter) UISkipUtils.startNonStopHW(CreateStoryActivity.this);
                        finish();
                    }
                }).show(getSupportFragmentManager());
                // The counter rises when the dialog is shown, not when the user answers it.
                LoadStore.getInstances().setUploadRemindPrompt(promptCount + 1);
                return;
            }
        }
        finish();
    }

    @Override
    public void onUpdateDate(int year, int month, int day) {
        yearValue = year;
        monthValue = month;
        dayValue = day;
        logger.test_i("updateDate : ", yearValue + " ** " + monthValue + " ** " + dayValue);
        logger.test_i("updateDate : ", yearValue + " ** " + monthValue + " ** " + dayValue);
        tvDate.setText(yearValue + "年" + monthValue + "月" + dayValue + "日");
        request.setDate(tvDate.getText().toString().trim());
    }

    @Override
    public void onUpdatePlace(SugSearchInfo info, boolean isCurrent) {
        // isCurrent takes the device location from LocationStore, behind the same permission check
        // as the place click; otherwise the searched suggestion is used.
        if (isCurrent) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                    ContextCompat.checkSelfPermission(CreateStoryActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(CreateStoryActivity.this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION}, 100);
            } else {
                tvPlace.setText(LocationStore.getInstance().getCityAddress());
                request.setLocation(LocationStore.getInstance().getCityAddress());
                request.setLat(LocationStore.getInstance().getLat());
                request.setLng(LocationStore.getInstance().getLon());
                request.setCity(LocationStore.getInstance().getCity());
            }
        } else {
            // The label and the location are the city, district and key joined without separators.
            tvPlace.setText(info.getCity() + info.getDistrict() + info.getKey());
            request.setLocation(info.getCity() + info.getDistrict() + info.getKey());
            LatLng latLng = info.getPt();
            if (null != latLng) {
                request.setLat(latLng.latitude);
                request.setLng(latLng.longitude);
            } else {
                // A suggestion without a point sends 0,0 instead of keeping the earlier
                // coordinates.
                request.setLat(0d);
                request.setLng(0d);
            }
            request.setCity(info.getCity());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Branches on resultCode, not requestCode, so any launched screen returning these codes
        // lands here.
        switch (resultCode) {
            case 1002:
                // The selection is read back from the checked-photo table rather than from the
                // intent.
                List<ImgInfo> photoList = AlbumDaoUtils.getInstances().getCheckPhotoList();
                if (photoList != null && photoList.size() > 0) {
                    // The list is rebuilt with the placeholder first; a null or empty selection
                    // leaves the old list untouched.
                    arrayList.clear();
                    arrayList.add(new ImgInfo(true));
                    arrayList.addAll(photoList);
                    notifyDataSetChanged();
                    // Date and place are then derived from the photos off the UI thread.
                    new AsyncAnalysisPicTask().executeOnExecutor(ThreadPoolManager.getInstance().getExecutor());
                }
                break;
            case 1007:
                if (data == null) return;
                // The members come back as a raw list under the key "lists".
                List list = data.getParcelableArrayListExtra("lists");
                if (list != null && !list.isEmpty()) {
                    tvAdd.setVisibility(View.GONE);
                    info.setOwners(list);
                    memberView.setAdapterData(info);
                    // The look-more toggle appears only above six members: 7 shows it, 6 hides it.
                    if (info.getOwners().size() > 6)
                        mixedLookMore.setVisibility(View.VISIBLE);
                    else
                        mixedLookMore.setVisibility(View.GONE);
                    request.setUids(info.getOwnerUids());
                } else {
                    // An empty result clears the members, shows the add button again and resets
                    // the request uids.
                    mixedLookMore.setVisibility(View.GONE);
                    tvAdd.setVisibility(View.VISIBLE);
                    info.setOwners(new ArrayList<>());
                    memberView.setAdapterData(info);
                    request.setUids(info.getOwnerUids());
                }
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is checked, which is coarse location in the order requested; the
        // place picker is not reopened.
        if (requestCode == 100 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            LocationUtils.getInstance().initLocation();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the checked-photo selection so it does not carry into the next use of the table.
        AlbumDaoUtils.getInstances().deleteAllCheckPhoto();
        EventUtils.getInstances().unregisterEvent(this);
    }

    // ** 异步获得坐标经纬度
    private class AsyncAnalysisPicTask extends AsyncTask<String, Boolean, ImgInfo> {
        /**
         * Copied when the task is constructed on the UI thread, so the background loop never reads
         * arrayList while it changes.
         */
        private final List<ImgInfo> snapshot = new ArrayList<>(arrayList);

        @Override
        protected ImgInfo doInBackground(String... str) {
            // Walks from the last item back to the first and returns the first photo whose
            // coordinates both parse to positive values. For example, if the second and third
            // photos qualify, the third is returned. Negative, zero or unparsable values are
            // skipped.
            for (int i = snapshot.size() - 1; i >= 0; i--) {
                ImgInfo imgInfo = snapshot.get(i);
                if (!TextUtils.isEmpty(imgInfo.getLat()) && !TextUtils.isEmpty(imgInfo.getLng())) {
                    try {
                        double la = Double.parseDouble(imgInfo.getLat());
                        double lng = Double.parseDouble(imgInfo.getLng());
                        if (la > 0 && lng > 0)
                            return imgInfo;
                    } catch (Exception e) {
                        logger.w(e);
                    }
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(ImgInfo info) {
            super.onPostExecute(info);
            if (info != null) {
                try {
                    // Parsed again because doInBackground returns only the photo.
                    final double lat = Double.parseDouble(info.getLat());
                    final double lng = Double.parseDouble(info.getLng());
                    logger.i(" location --> " + lat + " ** " + lng);
                    if (lat > 0 && lng > 0) {
                        request.setLat(lat);
                        request.setLng(lng);
                        // The photo's date replaces the chosen date right away, while the place
                        // arrives later through the callback.
                        request.setDate(DateUtils.formatYMD(info.getDate()));
                        tvDate.setText(DateUtils.formatYMD(info.getDate()));
                        // Reverse geocoding yields a place name, and runOnUiThread keeps the view
                        // update on the main thread whichever thread delivers it.
                        LocationUtils.getInstance().latLngToPlace(lat, lng, new LocationUtils.OnLatLngAddressListener() {
                            @Override
                            public void latLngAddress(String place) {
                                logger.i(" location --> place : " + place);
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        request.setLocation(place);
                                        tvPlace.setText(place);
                                    }
                                });
                            }
                        });
                    }
                } catch (Exception e) {
                    logger.w(e);
                }
            } else if (arrayList.size() > 0) {
                ImgInfo imgInfo = arrayList.get(arrayList.size() - 1);
                request.setDate(DateUtils.formatYMD(imgInfo.getDate()));
                tvDate.setText(DateUtils.formatYMD(imgInfo.getDate()));
            }
        }
    }

    // ** 异步加载日期对应的图片列表
    private class AsyncLoadCADateTask extends AsyncTask<String, Boolean, List<ImgInfo>> {

        @Override
        protected List<ImgInfo> doInBackground(String... str) {
            try {
                // Queries the photos for the passed date on the pool thread; any exception yields
                // null.
                return CADaoUtils.getInstance().queryCADateList(date);
            } catch (Exception e) {
                logger.w(e);
            }
            return null;
        }

        @Override
        protected void onPostExecute(List<ImgInfo> list) {
            super.onPostExecute(list);
            // The dialog from initView is dismissed whatever the result.
            dismissDialog();
            if (list != null) {
                arrayList.clear();
                arrayList.add(new ImgInfo(true));
                arrayList.addAll(list);
                notifyDataSetChanged();
            }

            // Same last-to-first search as AsyncAnalysisPicTask; a null list starts at -1, so the
            // loop body never runs.
            for (int i = list == null ? -1 : list.size() - 1; i >= 0; i--) {
                ImgInfo imgInfo = list.get(i);
                if (!TextUtils.isEmpty(imgInfo.getLat()) && !TextUtils.isEmpty(imgInfo.getLng())) {
                    try {
                        double la = Double.parseDouble(imgInfo.getLat());
                        double lng = Double.parseDouble(imgInfo.getLng());
                        if (la > 0 && lng > 0) {
                            request.setLat(la);
                            request.setLng(lng);
                            LocationUtils.getInstance().latLngToPlace(la, lng, new LocationUtils.OnLatLngAddressListener() {
                                @Override
                                public void latLngAddress(String place) {
                                    request.setLocation(place);
                                    tvPlace.setText(place);
                                }
                            });
                            // Photos after the placeholder go into the checked-photo table, the
                            // same table onActivityResult reads when the album returns.
                            AlbumDaoUtils.getInstances().saveCheckPhotoList(arrayList.subList(1, arrayList.size()));
                            return; // ** 如果有坐标不处理则直接返回
                        }
                    } catch (Exception e) {
                        logger.w(e);
                    }
                }
            }
            // Reached when no photo has positive coordinates: the label falls back to the stored
            // city address, and the request keeps the place fields set in initView.
            tvPlace.setText(LocationStore.getInstance().getCityAddress());

            AlbumDaoUtils.getInstances().saveCheckPhotoList(arrayList.subList(1, arrayList.size()));
        }
    }
}
