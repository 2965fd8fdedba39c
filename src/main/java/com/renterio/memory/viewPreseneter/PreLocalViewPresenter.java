/*
 * Shows, in a full-screen horizontal pager, the local photos that ResourceDataRealmHelper reports
 * as not backed up, with delete and recall actions for the photo on screen. init wires the
 * toolbar, the pager and both buttons. onShow reloads the list and scrolls once to a photo named
 * by the bundle's "filePath". delImg deletes the photo through TakeResource; reBack clears its
 * not-backed-up flag in the entry, in UploadPhotoManager and in the helper's store, then posts a
 * ResourceResultEvent. Both remove the entry, set isEdit, and call back() when the list empties.
 */
package com.renterio.memory.viewPreseneter;

import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.view.animation.AnimationUtils;

import com.calrinia.medialib.TakeResource;
import com.calrinia.medialib.data.ResourceData;
import com.renterio.memory.R;
import com.renterio.memory.adapter.PreLocalAdapter;
import com.renterio.memory.base.AbstractMemoryBaseViewPresenter;
import com.renterio.memory.eventBusData.ResourceResultEvent;
import com.renterio.memory.helper.ResourceDataRealmHelper;
import com.renterio.memory.manager.UploadPhotoManager;
import com.renterio.memory.myrealm.ResourceDataRealm;
import com.renterio.memory.tool.DataUtils;
import com.renterio.memory.tool.EventBusUtil;
import com.renterio.memory.tool.SystemUtil;
import com.renterio.view.recyclerview.RecyclerViewPager;

import java.util.ArrayList;
import java.util.List;

/***
 * 本地资源全屏预览
 */
public class PreLocalViewPresenter extends AbstractMemoryBaseViewPresenter implements View.OnClickListener {

    private RecyclerViewPager recyclerView;
    private PreLocalAdapter adapter;
    /**
     * Passed to the adapter in initViewPage and changed in place by onShow, delImg and reBack,
     * each followed by notifyDataSetChanged.
     */
    private List<ResourceDataRealm> list = new ArrayList<>();
    /**
     * Set by either action; back() turns it into back_refresh so the caller knows to refresh.
     */
    private boolean isEdit = false;

    @Override
    public void init() {
        initTooBar();
        initViewPage();
        getView(R.id.del).setOnClickListener(this);
        getView(R.id.reback).setOnClickListener(this);
    }

    private void initViewPage() {
        recyclerView = (RecyclerViewPager) getView(R.id.pager);
        recyclerView.setSinglePageFling(true);
        adapter = new PreLocalAdapter(list, recyclerView);
        // getViewSize dereferences recyclerView, so this must follow its assignment above.
        adapter.setWidth(getViewSize()[0]);
        LinearLayoutManager layoutManager = new LinearLayoutManager(baseActivity, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    private void initTooBar() {
        Toolbar toolbar = (Toolbar) getView(R.id.toolbar);
        toolbar.setBackgroundColor(getResources().getColor(R.color.tran));
        baseActivity.setSupportActionBar(toolbar);
        baseActivity.getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationIcon(R.drawable.back_g);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPress();
            }
        });
    }

    /**
     * Reached from the toolbar, from onBackPress, and from delImg or reBack when no photos remain.
     */
    private void back() {
        Bundle bundle = new Bundle();
        if (isEdit) {
            bundle.putBoolean("back_refresh", true);
        } else {
            bundle.putBoolean("back_refresh", false);
        }
        baseActivity.resultBack(bundle);
    }

    @Override
    public boolean onBackPress() {
        back();
        return true;
    }

    @Override
    public void onShow() {
        ResourceDataRealmHelper helper = new ResourceDataRealmHelper();
        // A null result keeps the old contents.
        List<ResourceDataRealm> temp = helper.getNotBackUpData();
        if (temp != null) {
            list.clear();
            list.addAll(temp);
            adapter.notifyDataSetChanged();
        }
        if (getBundle().containsKey("filePath")) {
            // The probe holds only a file path, so indexOf depends on ResourceDataRealm's equals
            // to find the real entry.
            ResourceDataRealm dataRealm = new ResourceDataRealm();
            dataRealm.setFilePath(getBundle().getString("filePath"));
            if (list != null) {
                if (list.indexOf(dataRealm) != -1) {
                    recyclerView.scrollToPosition(list.indexOf(dataRealm));
                }
                // Removing the key keeps later onShow calls from jumping back to this photo.
                getBundle().remove("filePath");
            }
        }
    }

    /**
     * Height is screen height times 800/1280, e.g. 1280 gives 800; the window-location values are
     * overwritten.
     */
    public int[] getViewSize() {
        int[] size = new int[2];
        recyclerView.getLocationInWindow(size);
        size[0] = baseActivity.getWindowManager().getDefaultDisplay().getWidth();
        size[1] = SystemUtil.getHigh(baseActivity) * 800 / 1280;
        return size;
    }

    @Override
    public void setData(Object data, int flag) {

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.del:
                startDelAnimation();
                delImg();
                break;
            case R.id.reback:
                startRecallAnimation();
                reBack();
                break;
        }
    }

    /**
     * If the conversion returns null, nothing is deleted or removed and isEdit stays unchanged.
     */
    private void delImg() {
        List<ResourceData> temlList = new ArrayList<>();
        ResourceData data = DataUtils.changeResRealmToResData(list.get(recyclerView.getCurrentPosition()));
        if (data != null) {
            temlList.add(data);
            // The photo is deleted in the media library first, and only then dropped from the
            // pager's list.
            TakeResource.getInstants().delPhotos(temlList, baseActivity);
            list.remove(recyclerView.getCurrentPosition());
            adapter.notifyDataSetChanged();
            isEdit = true;
            if (list.size() == 0) {
                back();
            }
        }
    }

    private void startRecallAnimation() {
        getView(R.id.reback_icon).startAnimation(AnimationUtils.loadAnimation(baseActivity, R.anim.scale_animation));
    }

    private void startDelAnimation() {
        getView(R.id.del_icon).startAnimation(AnimationUtils.loadAnimation(baseActivity, R.anim.scale_animation));
    }

    /**
     * The flag is cleared on the entry before it goes to addNotBackUpData, so the stored record is
     * written with notBackUp=false.
     */
    private void reBack() {
        ResourceDataRealmHelper resourceHelper = new ResourceDataRealmHelper();
        List<ResourceDataRealm> eventDatas = new ArrayList<>();
        List<ResourceData> events = new ArrayList<>();
        ResourceDataRealm dataRealm = list.get(recyclerView.getCurrentPosition());
        dataRealm.setNotBackUp(false);
        eventDatas.add(dataRealm);

        // UploadPhotoManager is updated by file path, separately from the stored entry.
        UploadPhotoManager.getInstance().setNotBackUp(dataRealm.getFilePath(), false);

        resourceHelper.addNotBackUpData(eventDatas);

        ResourceData resourceData = TakeResource.getInstants().getAllPhotos().get(dataRealm.getFilePath());

        // The event is posted only when the path exists in TakeResource's photo map; setBottomBack
        // sets its direction.
        if (resourceData != null) {
            events.add(resourceData);
            ResourceResultEvent event = new ResourceResultEvent();
            event.setDataList(events);
            event.setBottomBack();
            EventBusUtil.postEvent(event);
        }

        list.remove(recyclerView.getCurrentPosition());
        adapter.notifyDataSetChanged();
        isEdit = true;

        // Closing on an empty list keeps the buttons from indexing into it.
        if (list.size() == 0) {
            back();
        }
    }
}
