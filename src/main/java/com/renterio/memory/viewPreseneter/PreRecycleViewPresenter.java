/*
 * Shows a horizontally paged preview of ImageDataRealm items and lets the user delete, restore or
 * save the current one. onShow copies the list passed under "image" into the shared list and jumps
 * to "index". The page listener uses the item's isIsdel to decide which of the restore and save
 * buttons is visible. Delete and restore store the current page in delIndex and call getData with
 * flag 1051 or 1054, and setData handles the response with the same flag by removing that item.
 * Either action sets isEdit, so leaving returns a result bundle instead of a plain back.
 */
package com.renterio.memory.viewPreseneter;

import android.Manifest;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.view.animation.AnimationUtils;

import com.renterio.memory.R;
import com.renterio.memory.adapter.PreRecyleAdapter;
import com.renterio.memory.base.AbstractMemoryBaseFragment;
import com.renterio.memory.base.AbstractMemoryBaseViewPresenter;
import com.renterio.memory.manager.ApplicationManager;
import com.renterio.memory.manager.TaskManager;
import com.renterio.memory.manager.UploadPhotoManager;
import com.renterio.memory.myrealm.ImageDataRealm;
import com.renterio.memory.tool.CreateArrayMap;
import com.renterio.memory.tool.PermissionsUtil;
import com.renterio.memory.tool.SystemUtil;
import com.renterio.view.recyclerview.RecyclerViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * Describe:预览图片
 *
 */

public class PreRecycleViewPresenter extends AbstractMemoryBaseViewPresenter implements View.OnClickListener {
    /**
     * Pager whose getCurrentPosition is the index into list used by every button and by setData.
     */
    private RecyclerViewPager recyclerView;
    private PreRecyleAdapter adapter;
    private Toolbar toolbar;
    private View reback, saveToPhoto, del;
    /**
     * Owned here and handed by reference to the adapter, so it is changed in place (clear, addAll,
     * remove) and followed by notifyDataSetChanged rather than replaced.
     */
    private List<ImageDataRealm> list = new ArrayList<>();
    /**
     * Position captured when delete or restore is requested; setData reads it only when the
     * response arrives, so it must still point at the same item then.
     */
    private int delIndex;
    /**
     * Set by delImg or reBack and read by back() to choose between returning a result and a plain
     * back.
     */
    private boolean isEdit = false;

    @Override
    public void init() {
        initTooBar();
        initViewPage();
        reback = getView(R.id.reback);
        saveToPhoto = getView(R.id.saveToPhoto);
        del = getView(R.id.del);
        // All three buttons share onClick below, which switches on the view id.
        del.setOnClickListener(this);
        saveToPhoto.setOnClickListener(this);
        reback.setOnClickListener(this);
    }

    private void initViewPage() {
        recyclerView = (RecyclerViewPager) getView(R.id.pager);
        recyclerView.setSinglePageFling(true);
        // The adapter gets the same list instance and this presenter, so later list changes show
        // after a notify.
        adapter = new PreRecyleAdapter(list, baseActivity, recyclerView, this);
        recyclerView.setLayoutManager(new LinearLayoutManager(baseActivity, LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(adapter);
        // Keeps the button state in step with the page the user lands on.
        recyclerView.addOnPageChangedListener(new RecyclerViewPager.OnPageChangedListener() {
            @Override
            public void OnPageChanged(int oldPosition, int newPosition) {
                // Positions at or past list.size() are ignored and the buttons stay as they are,
                // which matters once setData has shrunk the list.
                if (newPosition < list.size()) {
                    // isIsdel true shows the save button and hides restore; false does the
                    // reverse, so exactly one of the two is visible. onShow and setData repeat
                    // this choice.
                    if (list.get(newPosition).isIsdel()) {
                        saveToPhoto.setVisibility(View.VISIBLE);
                        reback.setVisibility(View.GONE);
                    } else {
                        reback.setVisibility(View.VISIBLE);
                        saveToPhoto.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    private void initTooBar() {
        toolbar = (Toolbar) getView(R.id.toolbar);
        toolbar.setBackgroundColor(getResources().getColor(R.color.tran));
        if (toolbar != null) {
            baseActivity.setSupportActionBar(toolbar);
        }
        baseActivity.getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationIcon(R.drawable.back_g);

        // The navigation arrow goes through back(), the same path as the hardware back key.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });
    }

    private void back() {
        Bundle bundle = new Bundle();
        // With isEdit the caller receives a bundle containing an "edit" key (its value is empty),
        // telling it the images changed; otherwise the screen closes with no result.
        if (isEdit) {
            bundle.putString("edit", "");
            baseActivity.resultBack(bundle);
        } else {
            baseActivity.back();
        }
    }

    @Override
    public boolean onBackPress() {
        // back() already performs the navigation, so the event is reported as handled.
        back();
        return true;
    }

    @Override
    public void onShow() {
        // Reloads only while the bundle still holds "image": the list is cleared and refilled from
        // the serialized list, then the adapter is notified.
        if (getBundle().containsKey("image")) {
            list.clear();
            @SuppressWarnings("unchecked")
            List<ImageDataRealm> templist = (List<ImageDataRealm>) getBundle().getSerializable("image");
            list.addAll(templist);
            adapter.notifyDataSetChanged();
            if (getBundle().containsKey("index")) {
                if (list != null) {
                    int index = getBundle().getInt("index");
                    // An index of -1 means no start page; otherwise the pager jumps there and the
                    // buttons are set directly from that item.
                    if (index != -1) {
                        recyclerView.scrollToPosition(index);
                        if (list.get(index).isIsdel()) {
                            saveToPhoto.setVisibility(View.VISIBLE);
                            reback.setVisibility(View.GONE);
                        } else {
                            reback.setVisibility(View.VISIBLE);
                            saveToPhoto.setVisibility(View.GONE);
                        }
                    }
                }
                // Removing "image" stops a later onShow from reloading the list and discarding
                // removals already made.
                getBundle().remove("image");
            }

        }
    }

    /**
     * Returns {width, height}: width is the display width, height is SystemUtil.getHigh scaled by
     * 800/1280. For a value of 1920 that gives 1920 * 800 / 1280 = 1200; multiplying first means
     * integer division truncates only once.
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
        // 1051 is the flag delImg sends. The bounds check skips the removal if the list no longer
        // reaches delIndex.
        if (flag == 1051) {
            showToast("已删除！");
            if (delIndex < list.size()) {
                list.remove(delIndex);
                adapter.notifyDataSetChanged();
            }
        }
        // 1054 is the flag reBack sends.
        if (flag == 1054) {
            showToast("已恢复！");
            if (delIndex < list.size()) {
                // The item's attid is read and passed to UploadPhotoManager with "2" before the
                // item is removed, since removal would shift another item into delIndex.
                UploadPhotoManager.getInstance().updatePhotoList(list.get(delIndex).getAttid(), "2");
                list.remove(delIndex);
                // After the removal a different item sits at the current position, so the buttons
                // are recomputed for it.
                if (recyclerView.getCurrentPosition() < list.size()) {
                    if (list.get(recyclerView.getCurrentPosition()).isIsdel()) {
                        saveToPhoto.setVisibility(View.VISIBLE);
                        reback.setVisibility(View.GONE);
                    } else {
                        reback.setVisibility(View.VISIBLE);
                        saveToPhoto.setVisibility(View.GONE);
                    }
                }
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // After the last page is deleted or restored no image is left at the current position.
        if (recyclerView.getCurrentPosition() >= list.size()) {
            return;
        }
        // The guard above ensures list.get on the current position cannot go out of range in any
        // branch.
        switch (v.getId()) {
            case R.id.del:
                // Each action first plays the scale animation on its icon, then starts the work.
                startDelAnimation();
                delImg();
                break;
            case R.id.reback:
                startRecallAnimation();
                reBack();
                break;
            case R.id.saveToPhoto:
                startSaveAnimation();
                // Saving uses the current item directly; unlike delete and restore it does not
                // touch delIndex or isEdit.
                down(list.get(recyclerView.getCurrentPosition()));
                break;
        }
    }

    /**
     * Wraps a single item in a one-element list for TaskManager.addPhotoDownLoad and shows the
     * save hint toast. down() calls it when storage permission is not declined.
     */
    public void startDown(ImageDataRealm data) {
        List<ImageDataRealm> images = new ArrayList<>();
        images.add(data);
        TaskManager.getInstance().addPhotoDownLoad(images);
        showToast(R.string.save_pic_hint);
    }

    private void down(final ImageDataRealm data) {
        // When write-storage permission is not declined the download starts at once. Otherwise a
        // permission request is posted to the application handler, and this method starts no
        // download in that branch.
        if (!PermissionsUtil.getInstange(baseActivity).isPermissionDeclined(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            startDown(data);
        } else {
            ApplicationManager.getInstants().getHandler().post(new Runnable() {
                @Override
                public void run() {
                    AbstractMemoryBaseFragment fragment = getFragment();
                    // The request runs only while a fragment is attached; the fragment is passed
                    // both as the requester and as the result callback.
                    if (fragment != null) {
                        PermissionsUtil.getInstange(baseActivity).checkPermissons(fragment, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, fragment);
                    }
                }
            });
        }
    }

    private void delImg() {
        isEdit = true;
        // Stores the page before the request, because setData later removes the item at delIndex,
        // not at the page current at that time.
        delIndex = recyclerView.getCurrentPosition();
        getData(1051, CreateArrayMap.getImgInfo(list.get(delIndex).getAttid()));
    }

    private void startRecallAnimation() {
        // Restore, save and delete each run the same scale_animation on their own icon.
        getView(R.id.reback_icon).startAnimation(AnimationUtils.loadAnimation(baseActivity, R.anim.scale_animation));
    }

    private void startSaveAnimation() {
        getView(R.id.saveToPhotoIcon).startAnimation(AnimationUtils.loadAnimation(baseActivity, R.anim.scale_animation));
    }

    private void startDelAnimation() {
        getView(R.id.del_icon).startAnimation(AnimationUtils.loadAnimation(baseActivity, R.anim.scale_animation));
    }

    private void reBack() {
        isEdit = true;
        delIndex = recyclerView.getCurrentPosition();
        // Same as delImg except for flag 1054, so setData takes the restore branch.
        getData(1054, CreateArrayMap.getImgInfo(list.get(delIndex).getAttid()));
    }
}
