/*
 * Shows pending upload or download entries from UploadProgressManager in a full-screen horizontal
 * pager and lets the user recall the entry on screen. init builds the toolbar, the pager and a
 * one-button notice dialog, and it labels the recall button from the bundle's IS_DOWN flag. onShow
 * reloads the list on every show and scrolls once to an entry named by bundle keys. reBack removes
 * the current entry through delUploads, posts a ResourceResultEvent for uploads, and sets isEdit,
 * so back() reports back_refresh=true to the caller.
 */
package com.renterio.memory.viewPreseneter;

import android.app.Dialog;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.appcompat.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.calrinia.common.library.util.LogUtil;
import com.calrinia.medialib.TakeResource;
import com.calrinia.medialib.data.ResourceData;
import com.renterio.memory.R;
import com.renterio.memory.adapter.PreLocalAdapter;
import com.renterio.memory.base.AbstractMemoryBaseViewPresenter;
import com.renterio.memory.eventBusData.ResourceResultEvent;
import com.renterio.memory.manager.UploadProgressManager;
import com.renterio.memory.myrealm.UploadRealm;
import com.renterio.memory.tool.EventBusUtil;
import com.renterio.memory.tool.SystemUtil;
import com.renterio.memory.uiUtil.DialogUtil;
import com.renterio.view.recyclerview.RecyclerViewPager;

import java.util.ArrayList;
import java.util.List;

/***
 * 预览上传进度 viewPresenter
 */
public class PreLocalProgressViewPresenter extends AbstractMemoryBaseViewPresenter implements View.OnClickListener {

    private RecyclerViewPager recyclerView;
    private PreLocalAdapter adapter;
    /**
     * Handed to PreLocalAdapter in initViewPage; onShow and reBack change it in place and then
     * call notifyDataSetChanged instead of replacing the reference.
     */
    private List<UploadRealm> list = new ArrayList<>();
    private Dialog oneBtnDialog;
    private View reback;
    /**
     * Becomes true after any recall; back() passes it on as back_refresh.
     */
    private boolean isEdit = false;

    @Override
    public void init() {
        initTooBar();
        initViewPage();
        TextView reBackTv=(TextView)getView(R.id.reBackTv);
        getView(R.id.del).setVisibility(View.GONE);
        reback = getView(R.id.reback);
        reback.setOnClickListener(this);
        // reBack shows this dialog when delUploads returns a non-empty list; its button only
        // dismisses it.
        oneBtnDialog = DialogUtil.createOneBtnDialog(baseActivity, "提示", "照片已上传成功，无法撤回咯", "知道了", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                oneBtnDialog.dismiss();
            }
        });
        ((TextView) oneBtnDialog.findViewById(R.id.btn)).setTextColor(getResources().getColor(R.color.yffdc1d));

        // The same IS_DOWN flag also picks which queue onShow asks UploadProgressManager for.
        if (getBundle().getBoolean("IS_DOWN")) {
            reBackTv.setText(R.string.backDown);
        } else {
            reBackTv.setText(R.string.backUpload);
        }
    }

    private void initViewPage() {
        recyclerView = (RecyclerViewPager) getView(R.id.pager);
        recyclerView.setSinglePageFling(true);
        adapter = new PreLocalAdapter(recyclerView, list);
        // recyclerView must already be assigned, because getViewSize calls getLocationInWindow on
        // it; only the width, the display width, is used.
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
     * onBackPress and reBack both end here, with the second when the last entry is recalled; the
     * caller gets only the back_refresh flag.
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
        // A null result keeps the previous contents; an empty result clears the list.
        List<UploadRealm> temp = UploadProgressManager.getInstange().getWaitIngUploads(getBundle().getBoolean("IS_DOWN"));
        if (temp != null) {
            list.clear();
            list.addAll(temp);
            adapter.notifyDataSetChanged();
            // Hides recall on an empty list, because reBack reads list at the pager's current
            // position.
            if (list.size() == 0) {
                reback.setVisibility(View.GONE);
            }
        }
        // An entry matches only when both its create time equals "created" and its name equals
        // "filePath"; the first match is scrolled to. Both keys are removed afterwards, so the
        // filePath-only branch below is skipped in the same call and a later show does not jump
        // again.
        if (getBundle().containsKey("created")) {
            long created = getBundle().getLong("created");
            String filePath = getBundle().getString("filePath");
            Log.e("aaa", "onShow: getCreateTime()==" + filePath);
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getCreateTime() == created&&list.get(i).getName().equals(filePath)) {
                    recyclerView.scrollToPosition(i);
                    LogUtil.e("aaa","111111");
                    break;
                }
            }
            getBundle().remove("created");
            getBundle().remove("filePath");
        }
        if (getBundle().containsKey("filePath")) {
            // The probe carries only a key, so indexOf finds a match through UploadRealm's equals.
            UploadRealm dataRealm = new UploadRealm();
            dataRealm.setKey(getBundle().getString("filePath"));
            LogUtil.e("aaa","onShow: dataRealm"+getBundle().getString("filePath"));
            if (list != null) {
                if (list.indexOf(dataRealm) != -1) {
                    recyclerView.scrollToPosition(list.indexOf(dataRealm));
                    LogUtil.e("aaa","222222222222");
                }
                getBundle().remove("filePath");
            }
        }
    }

    /**
     * getLocationInWindow fills size, but both slots are then overwritten: width is the display
     * width, and height is screen height scaled by 800/1280, e.g. 1920 gives 1200.
     */
    private int[] getViewSize() {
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
            case R.id.reback:
                startRecallAnimation();
                reBack();
                break;
        }
    }

    private void startRecallAnimation() {
        reback.startAnimation(AnimationUtils.loadAnimation(baseActivity, R.anim.scale_animation));
    }

    /**
     * Download entries are identified to delUploads by key and upload entries by name, e.g. an
     * upload named "a.jpg" sends ["a.jpg"].
     */
    private void reBack() {
        UploadRealm uploadRealm = list.get(recyclerView.getCurrentPosition());

        List<String> tempList = new ArrayList<>();
        if (uploadRealm.isDown()) {
            tempList.add(uploadRealm.getKey());
        } else {
            tempList.add(uploadRealm.getName());
        }
        // count is the size of the list delUploads returns, and a non-zero count opens the notice
        // dialog.
        int count = UploadProgressManager.getInstange().delUploads(tempList).size();
        if (count > 0) {
            oneBtnDialog.show();
        }
        // Only uploads post an event, and only when the name is found in TakeResource's photo map;
        // setTopBack marks the event's direction.
        if (!uploadRealm.isDown()) {
            ResourceData resourceData = TakeResource.getInstants().getAllPhotos().get(uploadRealm.getName());
            if (resourceData != null) {
                List<ResourceData> events = new ArrayList<>();
                events.add(resourceData);
                ResourceResultEvent event = new ResourceResultEvent();
                event.setDataList(events);
                event.setTopBack();
                EventBusUtil.postEvent(event);
            }
        }

        // The current position is read again here and is assumed unchanged since the get at the
        // top.
        list.remove(recyclerView.getCurrentPosition());
        adapter.notifyDataSetChanged();
        isEdit = true;

        // Once the last entry is recalled the screen closes, reporting back_refresh=true.
        if (list.size() == 0) {
            back();
        }
    }
}
