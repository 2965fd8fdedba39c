/*
 * Lists every item that UploadPhotoManager reports as uploaded, in a six-column grid with a hint
 * header, and lets the user delete a selection. Selection changes come from the adapter's
 * listener, and the bottom button shows the total size of the selection. Pressing that button
 * opens a confirmation dialog whose delete button works only after its checkbox is ticked.
 * Confirming runs del, which leaves out items whose progress record could not be removed, passes
 * the rest to TakeResource.delPhotos, reports counts and size through getData and shows a finish
 * dialog. isEdit records that a deletion happened and goes back to the previous screen as
 * "back_refresh".
 */
package com.renterio.memory.viewPreseneter;

import android.app.Dialog;
import android.os.Bundle;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.appcompat.widget.Toolbar;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.calrinia.medialib.TakeResource;
import com.calrinia.medialib.data.ResourceData;
import com.renterio.memory.R;
import com.renterio.memory.adapter.ClearCustomAdapter;
import com.renterio.memory.base.AbstractMemoryBaseViewPresenter;
import com.renterio.memory.fragment.BackUpProgressFragment;
import com.renterio.memory.fragment.ClearSpaceFragment;
import com.renterio.memory.manager.UploadPhotoManager;
import com.renterio.memory.manager.UploadProgressManager;
import com.renterio.memory.tool.CreateArrayMap;
import com.renterio.memory.tool.DataUtils;
import com.renterio.memory.tool.FileHelper;
import com.renterio.memory.tool.SystemUtil;
import com.renterio.memory.tool.UiUtil;
import com.renterio.memory.uiUtil.DialogUtil;
import com.renterio.memory.view.DividerItemDecoration;
import com.renterio.view.recyclerview.RenterioRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 清空相册功能
 */
public class ClearCustomViewPresenter extends AbstractMemoryBaseViewPresenter
        implements View.OnClickListener {
    private ClearCustomAdapter clearCustomAdapter;
    private List<ResourceData> list = new ArrayList<>();
    private Dialog delDialog;
    private Dialog delFinishDialog;
    private TextView btn;//确定删除

    /**
     * The selection that del acts on. setChooseDel fills it with every item when nothing is
     * selected, and del clears it after each deletion.
     */
    private List<ResourceData> chooseList = new ArrayList<>();//选中的图片
    private TextView clearDelBtn, delHint;//全部删除

    /**
     * True while the adapter reports a non-empty selection; while false, the bottom button means
     * delete everything in list.
     */
    private boolean isChoose = false;

    private boolean isEdit = false;//是否删除过，列表是否更新

    private DividerItemDecoration hDivid;

    @Override
    public void init() {
        // 5 dp converted to pixels, used as the grid's item spacing.
        hDivid = new DividerItemDecoration(SystemUtil.dip2px(baseActivity, 5));

        delFinishDialog = DialogUtil.delFinishDialog(baseActivity);
        // The finish dialog's continue button is routed to onClick, and delHint is the text that
        // del fills with the freed size.
        delFinishDialog.findViewById(R.id.continu).setOnClickListener(this);
        delHint = (TextView) delFinishDialog.findViewById(R.id.del_hint);

        initToolBar();
        initView();
        initDialog();
    }

    private void initView() {
        RenterioRecyclerView listView = (RenterioRecyclerView) getView(R.id.list);

        /**
         * 查找所有已上传照片列表
         */
        list.addAll(UploadPhotoManager.getInstance().getAllUploadPhoto());
        clearCustomAdapter = new ClearCustomAdapter(baseActivity, list);

        initGridView(listView);

        clearCustomAdapter.setListener(new ClearCustomAdapter.ChooseListener() {
            @Override
            public void click(List<ResourceData> chooseList) {
                // Each selection change restyles the button and shows the selected total from
                // setBottomStr, or resets it to the delete-all label when the selection is empty.
                clearDelBtn.setTextColor(baseActivity.getResources().getColor(R.color.gdcdee3));
                UiUtil.setImgToTextView(baseActivity, R.drawable.del_g_48px, clearDelBtn, 1);
                clearDelBtn.setBackground(baseActivity.getResources().getDrawable(R.drawable.sq_bg_b333366_cb6));
                if (chooseList.size() > 0) {
                    isChoose = true;
                    clearDelBtn.setText(Html.fromHtml(setBottomStr(chooseList)));
                } else {
                    isChoose = false;
                    clearDelBtn.setText("全部删除");
                }
            }
        });
        listView.setAdapter(clearCustomAdapter);

        clearCustomAdapter.setChooseList(chooseList);

        clearDelBtn = (TextView) getView(R.id.clear_del_btn);
        clearDelBtn.setOnClickListener(this);
    }

    private void initDialog() {
        String s = baseActivity.getResources().getString(R.string.delPhotosHint);
        delDialog = DialogUtil.createTwoBtnDialog(baseActivity, "永久删除？"
                , s, "取消", "确认删除", "我知道了", this);

        // The delete button starts dimmed and unclickable, and becomes clickable only while the
        // acknowledgement checkbox is checked. This presenter is passed to the dialog, and onClick
        // handles its lbtn and rbtn.
        CheckBox knowCheck = (CheckBox) delDialog.findViewById(R.id.check);
        btn = (TextView) delDialog.findViewById(R.id.rbtn);
        btn.setClickable(false);
        btn.setTextColor(baseActivity.getResources().getColor(R.color.g161823));
        knowCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isCheck) {
                if (isCheck) {
                    btn.setClickable(true);
                    btn.setTextColor(baseActivity.getResources().getColor(R.color.yffdc1d));
                } else {
                    btn.setClickable(false);
                    btn.setTextColor(baseActivity.getResources().getColor(R.color.g161823));
                }
            }
        });

    }

    private void initGridView(RenterioRecyclerView listView) {
        // A view can have only one parent, so the hint is detached from the layout before it
        // becomes the list header.
        View hint = getView(R.id.hint);
        ((ViewGroup) hint.getParent()).removeView(hint);
        listView.addHeaderView(hint);

        GridLayoutManager manager = new GridLayoutManager(baseActivity, 6);

        listView.addItemDecoration(hDivid);
        listView.setLayoutManager(manager);
    }

    private void initToolBar() {
        Toolbar toolbar = (Toolbar) getView(R.id.toolbar);
        TextView title = (TextView) toolbar.findViewById(R.id.title);
        title.setText(getResources().getText(R.string.clear_del_title));
        baseActivity.setSupportActionBar(toolbar);//将ToolBar设置到ActionBar中
        baseActivity.getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationIcon(R.drawable.back_g);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPress();
            }
        });
    }

    @Override
    public boolean onBackPress() {
        // With nothing left in list, go back to ClearSpaceFragment instead of the previous screen;
        // either way "back_refresh" tells the caller whether anything was deleted.
        if (list.size() == 0) {
            Bundle b = new Bundle();
            b.putBoolean("back_refresh", isEdit);
            baseActivity.resultBackToClass(ClearSpaceFragment.class, b);
        } else {
            Bundle bundle = new Bundle();
            bundle.putBoolean("back_refresh", isEdit);
            baseActivity.resultBack(bundle);
        }
        return true;
    }

    @Override
    public void setData(Object data, int flag) {

    }

    @Override
    public void onShow() {

    }

    /**
     * 点击事件
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.clear_del_btn://全部删除
                setChooseDel();
                break;
            case R.id.continu:
                delFinishDialog.dismiss();
                // After the last item is gone, continuing backs out of both ClearSpaceFragment and
                // BackUpProgressFragment with the same refresh flag.
                if (list.size() == 0) {
                    Bundle b = new Bundle();
                    b.putBoolean("back_refresh", isEdit);
                    baseActivity.onlyBack(ClearSpaceFragment.class, b);
                    baseActivity.onlyBack(BackUpProgressFragment.class, b);
                }
                break;
            case R.id.lbtn://取消
                delDialog.dismiss();
                break;
            case R.id.rbtn://删除
                delDialog.dismiss();
                del();
                break;
        }
    }

    /**
     * 删除图片
     */
    private void del() {
        // Does nothing when no item is chosen.
        List<ResourceData> p = chooseList;
        if (p != null && p.size() > 0) {
            List<String> dels = new ArrayList<>();
            // num and videonum start from every chosen item, and items whose deletion fails are
            // subtracted below, so they match size. With 3 photos chosen and 1 failing, num ends
            // as 2 and size sums 2 lengths.
            int num = 0, videonum = 0;

            for (int i = 0; i < p.size(); i++) {
                dels.add(p.get(i).getFilePath());
                if (p.get(i).isVideo()) {
                    videonum++;
                } else {
                    num++;
                }
            }

            List<ResourceData> delPhotos = new ArrayList<>();
            delPhotos.addAll(p);

            // delProgress returns the paths it could not remove; those items stay in list and are
            // left out of delPhotos, the size total and the counts.
            List<String> delFails = UploadProgressManager.getInstange().delProgress(dels);

            long size = 0;
            for (int i = 0; i < p.size(); i++) {
                if (delFails.contains(p.get(i).getFilePath())) {
                    delPhotos.remove(p.get(i));
                    if (p.get(i).isVideo()) {
                        videonum--;
                    } else {
                        num--;
                    }
                } else {
                    size += p.get(i).getLength();
                }
            }

            TakeResource.getInstants().delPhotos(delPhotos, baseActivity);
            // list loses only the deleted items, so an item that failed stays on screen and can be
            // chosen again, while chooseList is cleared below either way.
            list.removeAll(delPhotos);

            final long l = size;
            // Sends the photo count, the summed length and the video count to getData as strings.
            getData(1060, CreateArrayMap.delPhoto(num + ""
                    , size + ""
                    , videonum + "", 0)
            );

            clearCustomAdapter.notifyDataSetChanged();
            chooseList.clear();
            // l holds only the summed length of the items actually deleted, so the finish dialog
            // shows the freed amount and not the size that was selected.
            delHint.setText(String.format(getResources().getString(R.string.clear_del_hint1), FileHelper.getFormatSize(l, 2)));
            delFinishDialog.show();
            // Resets state so the button goes back to delete-all and back navigation reports a
            // refresh.
            isEdit = true;
            isChoose = false;
            clearDelBtn.setText("全部删除");
        }
    }


    private void setChooseDel() {
        // With no selection the button means delete all, and chooseList is replaced by every item
        // in list; an existing selection is kept as it is. Nothing is deleted until the dialog's
        // delete button is pressed.
        if (!isChoose) {
            chooseList.clear();
            chooseList.addAll(list);
        }
        clearDelBtn.setTextColor(baseActivity.getResources().getColor(R.color.gdcdee3));
        UiUtil.setImgToTextView(baseActivity, R.drawable.del_g_48px, clearDelBtn, 1);
        clearDelBtn.setBackground(baseActivity.getResources().getDrawable(R.drawable.sq_bg_b333366_cb6));
        clearDelBtn.setText(Html.fromHtml(setBottomStr(chooseList)));
        delDialog.show();
        clearCustomAdapter.notifyDataSetChanged();
    }

    /**
     * Sums getLength over the given items, formats the total with FileHelper, puts it into the
     * del_hint1 string and highlights that size text with yffdc1d through DataUtils; callers parse
     * the result with Html.fromHtml. Items of length 100 and 250 give a formatted total of 350.
     */
    private String setBottomStr(List<ResourceData> delImages) {
        int size = delImages.size();
        long delImagesLength = 0;
        for (int i = 0; i < size; i++) {
            delImagesLength += delImages.get(i).getLength();
        }
        String s = FileHelper.getFormatSize(delImagesLength, 2);
        String s1 = String.format(baseActivity.getResources().getString(R.string.del_hint1), s);
        return DataUtils.matcherSearchTitle(baseActivity, s1, s, R.color.yffdc1d);
    }


}
