/*
 * Lets the user select photos of one record, identified by the bundle key "detailid", in a
 * three-column grid where each day's photos follow a full-width date header row. onShow reads
 * "imgList" from the bundle and passes it through getLists to insert the header rows. It can also
 * restore a selection from "chooseimgList" and may start a download immediately. Tapping a photo
 * toggles it in chooseList and enables or disables the right button. The button opens a
 * confirmation dialog for either deletion (when "del" is true) or download, and download first
 * checks free storage. A confirmed delete sends flag 1047 on a new thread, and setData then prunes
 * the list and sets isEdit so that back() returns a result.
 */
package com.renterio.memory.viewPreseneter;

import android.Manifest;
import android.graphics.Rect;
import android.os.Bundle;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.renterio.memory.Media.MediaManager;
import com.renterio.memory.R;
import com.renterio.memory.adapter.BatchDateImageAdapter;
import com.renterio.memory.base.MemoryBaseFragment;
import com.renterio.memory.base.MemoryBaseViewPresenter;
import com.renterio.memory.data.ImageData;
import com.renterio.memory.fragment.BatchPreImgFragment;
import com.renterio.memory.fragment.ProgressFragment;
import com.renterio.memory.task.DownLoadManager;
import com.renterio.memory.util.CreateArrayMap;
import com.renterio.memory.util.DialogUtil;
import com.renterio.memory.util.FileHelper;
import com.renterio.memory.util.PermissionsUtil;
import com.renterio.memory.util.TimeUnit;
import com.renterio.view.recyclerview.RenterioRecyclerView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BatchPhotoViewPresenter extends MemoryBaseViewPresenter implements View.OnClickListener {
    private RenterioRecyclerView gridView;
    private BatchDateImageAdapter adapter;
    private List<ImageData> list = new ArrayList<>();
    /**
     * Holds the same ImageData objects that appear in list, so indexOf, remove and removeAll find
     * them through equals.
     */
    private List<ImageData> chooseList = new ArrayList<>();
    private Toolbar toolbar;
    private TextView right;
    private TextView title;
    /**
     * Set from the bundle's "del" value in onShow. It decides whether the right button and the
     * dialog delete or download.
     */
    private boolean isDel = false;
    private MaterialDialog dialog;
    private String id;
    /**
     * Becomes true after a successful delete. back() then calls resultBack with "detailid" instead
     * of a plain back.
     */
    private boolean isEdit;
    /**
     * This one bundle is reused on every preview call, so keys from earlier calls stay in it.
     */
    Bundle preBundle = new Bundle();

    @Override
    public void init() {
        // Without "detailid" the screen goes back, but init still goes on to build the toolbar and
        // grid.
        if (getBundle().containsKey("detailid")) {
            id = getBundle().getString("detailid");
        } else {
            baseActivity.back();
        }
        initToolBar();
        initUI();
    }

    private void initToolBar() {
        toolbar = getView(R.id.toolbar);
        right = getView(R.id.right);
        title = getView(R.id.title);
        title.setTextColor(getResources().getColor(R.color.g464646));
        right.setTextColor(getResources().getColor(R.color.g979797));
        title.setText(String.format(baseActivity.getResources().getString(R.string.batch_title), 0));
        right.setText(R.string.choose_photo_sure);
        right.setBackgroundResource(R.drawable.bg_w_bord_g979797_radu_40);
        right.setOnClickListener(this);
        // The right button stays disabled until at least one photo is chosen, because chooseClick
        // turns it on.
        right.setClickable(false);
        toolbar.setNavigationIcon(R.drawable.back_r_50px);
        if (toolbar != null) {
            baseActivity.setSupportActionBar(toolbar);
        }
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });
        baseActivity.getSupportActionBar().setDisplayShowTitleEnabled(false);
    }

    public void back() {

        if (isEdit) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("detailid", (Serializable) id);
            baseActivity.resultBack(bundle);
        } else {
            baseActivity.back();
        }
    }

    @Override
    public boolean onBackPress() {
        // Returning true consumes the system back press, so the isEdit logic in back() always
        // decides how the screen closes.
        back();
        return true;
    }

    /**
     * 获取集合,并且分组
     */
    private List<ImageData> getLists(List<ImageData> list) {
        List<ImageData> tempList = new ArrayList<>();
        long pre = 0;
        for (int i = 0; i < list.size(); i++) {
            ImageData curpd = list.get(i);
            long cur = Long.valueOf(curpd.getAddtime());
            if (TimeUnit.isSameDate(cur, pre)) {
                tempList.add(curpd);
            } else {
                ImageData data = new ImageData();
                data.setKey(null);
                data.setAddtime(curpd.getAddtime());
                tempList.add(data);
                tempList.add(curpd);
            }
            pre = cur;
        }
        return tempList;
    }

    private void initManager(RenterioRecyclerView listView) {
        GridLayoutManager manager = new GridLayoutManager(baseActivity, 3);
        listView.setLayoutManager(manager);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                ImageData data = (ImageData) adapter.getItem(position);
                // Header items have a null key and take all three columns. Photos take one column
                // each.
                if (data.getKey() == null) {
                    return 3;
                }
                return 1;
            }
        });
        listView.setHasFixedSize(true);
        listView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                RecyclerView.ViewHolder holder = parent.getChildViewHolder(view);
                // When the adapter reports -1 for a holder, the item gets no spacing.
                int index = adapter.getIndexFromHold(holder);
                if (index == -1) {
                    outRect.set(0, 0, 0, 0);
                } else {
                    outRect.top = 0;
                    outRect.bottom = 9;
                    // The left and right offsets add up to 6 in every column (0+6, 3+3, 6+0), so
                    // the three cells shrink equally and keep the same width. Every cell also gets
                    // 9 below it.
                    if (index % 3 == 0) {
                        outRect.left = 0;
                        outRect.right = 6;
                    } else if (index % 3 == 1) {
                        outRect.left = 3;
                        outRect.right = 3;
                    } else {
                        outRect.left = 6;
                        outRect.right = 0;
                    }
                }
            }
        });

        listView.setItemAnimator(null);
    }

    private void initUI() {
        gridView = (RenterioRecyclerView) getView(R.id.gridview);
        initManager(gridView);
        adapter = new BatchDateImageAdapter(baseActivity, list, this);
        gridView.setAdapter(adapter);
        adapter.setChooseListener(new BatchDateImageAdapter.ChooseListener() {
            @Override
            public void chooseClick(int position) {
                // Tapping toggles the photo: it is added if absent and removed if present.
                if (chooseList.indexOf(list.get(position)) == -1) {
                    chooseList.add(list.get(position));
                } else {
                    chooseList.remove(list.get(position));
                }

                // The button turns red and clickable when at least one photo is chosen, and grey
                // and unclickable otherwise. The title always shows the current count.
                if (chooseList.size() > 0) {
                    right.setBackgroundResource(R.drawable.bg_w_bord_rdf4438_radu_40);
                    right.setTextColor(getResources().getColor(R.color.rdf4438));
                    right.setClickable(true);
                } else {
                    right.setBackgroundResource(R.drawable.bg_w_bord_g979797_radu_40);
                    right.setTextColor(getResources().getColor(R.color.g979797));
                    right.setClickable(false);
                }
                title.setText(String.format(baseActivity.getResources().getString(R.string.batch_title), chooseList
                        .size()));
            }

            @Override
            public boolean isChoose(int position) {
                return chooseList.indexOf(list.get(position)) != -1;
            }
        });
        // The dialog is built only once. Its callback reads chooseList and isDel when it is
        // confirmed, not when it is created.
        if (dialog == null) {
            dialog = DialogUtil.creatNomalDialog(baseActivity, "", "取消", "确定", null, new MaterialDialog
                    .SingleButtonCallback() {
                @Override
                public void onClick(MaterialDialog dialog, DialogAction which) {
                    // Joins the chosen ids with a comma after each one. For ids 5 and 8 this gives
                    // "5,8,", and an empty selection gives "".
                    String ids = "";
                    for (int i = 0; i < chooseList.size(); i++) {
                        ids = ids + chooseList.get(i).getId() + ",";
                    }
                    final String tempIds = ids;
                    if (isDel) {
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                baseActivity.showLoding(1047, true);
                                getData(1047, CreateArrayMap.deleteimages(id,
                                        tempIds));
                            }
                        }).start();
                    } else {
                        downLoad();
                    }
                }
            });
        }
    }

    private void downLoad() {
        // With permission, the chosen photos are queued under this record's id. The selection is
        // then cleared and the button and title are reset to zero. Without permission, a
        // permission request is posted instead and the selection is kept.
        if (!PermissionsUtil.getInstange(baseActivity).isPermissionDeclined(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            DownLoadManager.getInstance(baseActivity.getMemoryApplication()).addPhotoDownLoad(chooseList, id);
            chooseList.clear();
            right.setBackgroundResource(R.drawable.bg_w_bord_g979797_radu_40);
            right.setTextColor(getResources().getColor(R.color.g979797));
            right.setClickable(false);
            title.setText(String.format(baseActivity.getResources().getString(R.string.batch_title), chooseList
                    .size()));

            adapter.notifyDataSetChanged();
            // The progress screen opens only once the photos are queued.
            baseActivity.add(ProgressFragment.class);
        } else {
            baseActivity.getBaseApplication().getHandler().post(new Runnable() {
                @Override
                public void run() {
                    MemoryBaseFragment baseFragment = getFragment();
                    if (baseFragment != null) {
                        PermissionsUtil.getInstange(baseActivity).checkPermissons(baseFragment, new String[]{Manifest
                                .permission.WRITE_EXTERNAL_STORAGE}, baseFragment);
                    }
                }
            });
        }
    }

    /**
     * 打开批量预览页，传入带图片的项和已选列表
     */
    public void preLocationImgView(int position) {
        // Header items are left out, so the preview receives only photos. A position of -1 is
        // mapped to the first photo.
        List<ImageData> temps = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getKey() != null) {
                temps.add(list.get(i));
            }
        }
        preBundle.putSerializable("LocationImageList", (Serializable) temps);
        preBundle.putSerializable("ChooseList", (Serializable) chooseList);
        preBundle.putBoolean("del", getBundle().getBoolean("del"));
        preBundle.putString("detailid", id);
        preBundle.putBoolean("is_add_time_line", true);
        if (position == -1) {
            position = 0;
        }
        preBundle.putInt("index", position);
        // Runs after the explicit puts above, so any same-named key already in this screen's
        // bundle, such as "detailid" or "del", overwrites them. "ReleaseAdd" is set afterwards and
        // is not overwritten.
        preBundle.putAll(getBundle());
        preBundle.putBoolean("ReleaseAdd", true);
        baseActivity.add(BatchPreImgFragment.class, preBundle);
    }

    @Override
    public void onShow() {
        // Runs each time the screen is shown. "imgList" and "chooseimgList" are removed after use,
        // so they are handled only when a new value has been placed in the bundle.
        if (getBundle().containsKey("del")) {
            isDel = getBundle().getBoolean("del");
        }
        if (getBundle().containsKey("imgList")) {
            List<ImageData> templist = (List<ImageData>) getBundle().getSerializable("imgList");
            if (templist != null) {
                list.clear();
                list.addAll(getLists(templist));
                adapter.notifyDataSetChanged();
                getBundle().remove("imgList");
            }
        }
        if (getBundle().containsKey("chooseimgList")) {
            List<ImageData> templist = (List<ImageData>) getBundle().getSerializable("chooseimgList");
            if (templist != null) {
                chooseList.clear();
                chooseList.addAll(templist);
                // With "down_img" set, the restored selection is downloaded at once. downLoad
                // clears chooseList when permission is granted, so the title set below shows 0.
                if (getBundle().containsKey("down_img") && getBundle().getBoolean("down_img")) {
                    downLoad();
                    getBundle().remove("down_img");
                }
                title.setText(String.format(baseActivity.getResources().getString(R.string.batch_title), chooseList
                        .size()));

                adapter.notifyDataSetChanged();
                getBundle().remove("chooseimgList");
            }
        }
    }

    @Override
    public void setData(Object data, int flag) {
        if (flag == 1047) {
            showToast("删除成功");
            // Removes the chosen photos and any date header left with no photos under it. isEdit
            // makes back() return a result.
            list.removeAll(chooseList);
            // Walks backwards so that removals do not shift items not yet checked. A header is
            // dropped when it is last or when the next item is also a header. For example, [hA,
            // a1, hB, b1] with b1 deleted becomes [hA, a1, hB], and then hB is removed.
            for (int i = list.size() - 1; i >= 0; i--) {
                if (list.get(i).getKey() == null && (i + 1 == list.size() || list.get(i + 1).getKey() == null)) {
                    list.remove(i);
                }
            }
            chooseList.clear();
            adapter.notifyDataSetChanged();
            right.setBackgroundResource(R.drawable.bg_w_bord_g979797_radu_40);
            right.setTextColor(getResources().getColor(R.color.g979797));
            right.setClickable(false);
            title.setText(String.format(baseActivity.getResources().getString(R.string.batch_title), chooseList
                    .size()));
            isEdit = true;
            // Also asks MediaManager to delete this record's timeline photos, passing "5".
            MediaManager.getInstants().delTimeLinePhotoList(id, "5");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.right:
                if (isDel) {
                    dialog.setContent(String.format(baseActivity.getResources().getString(R.string.batch_del_hint),
                            chooseList.size()));
                    dialog.show();
                } else {
                    //判断存储空间是否足够
                    long total = 0;
                    // Adds the byte lengths of the chosen photos. If the free space is smaller
                    // than that total, an out-of-space message replaces the download confirmation
                    // and nothing is queued.
                    for (int i = 0, size = chooseList.size(); i < size; i++) {
                        total += chooseList.get(i).getLength();
                    }
                    if (FileHelper.availableSpace(baseActivity) < total) {
                        String lengthStr = FileHelper.getFormatSize(total, 1);
                        String message = "本次下载共需" + lengthStr + "储存空间，您的手机储存空间不足。";
                        DialogUtil.creatNomalDialog(baseActivity, message, "", "确定", null, null).show();
                        return;
                    }

                    dialog.setContent(String.format(baseActivity.getResources().getString(R.string.batch_hint),
                            "下载", chooseList.size()));
                    dialog.show();
                }
                break;
        }
    }

    @Override
    public void dropView() {
        super.dropView();
    }
}
