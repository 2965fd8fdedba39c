/*
 * Shows a horizontal pager of images from the incoming bundle, one page per fling, and lets the
 * user add each page to a selection, rotate the current image and confirm a batch action on the
 * selection. onShow copies the image list and the selection out of the bundle and copies rotation
 * from selected items onto the shown ones. The page listener and the click handler keep the choose
 * button's icon and count, and the confirm button's visibility, in step with chooseList.
 * Confirming opens a dialog that either sends a delete request (when the bundle's "del" flag is
 * true) or sets "down_img" and returns. Returning goes through back(), which hands both lists to
 * the caller through resultBack.
 */
package com.renterio.memory.viewPreseneter;

import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.renterio.memory.Media.MediaManager;
import com.renterio.memory.R;
import com.renterio.memory.adapter.BatchPreImgViewAdapter;
import com.renterio.memory.base.MemoryBaseViewPresenter;
import com.renterio.memory.data.ImageData;
import com.renterio.memory.util.CreateArrayMap;
import com.renterio.memory.util.DialogUtil;
import com.renterio.memory.util.SystemUtil;
import com.renterio.memory.util.UiUtil;
import com.renterio.view.recyclerview.RecyclerViewPager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 图片多选预览
 * <p/>
 * 控制多选删除和选择两个功能公用的逻辑
 */
public class BatchPreImgViewPresenter extends MemoryBaseViewPresenter implements View.OnClickListener {
    /**
     * Images shown by the pager, in page order; it is given to the adapter at construction, and
     * every change to it is followed by notifyDataSetChanged.
     */
    private List<ImageData> list = new ArrayList<>();
    /**
     * Selected images; membership is tested with indexOf/remove, so it depends on ImageData
     * equality.
     */
    private List<ImageData> chooseList = new ArrayList<>();

    private RecyclerViewPager recyclerView;
    private BatchPreImgViewAdapter adapter;

    private TextView title, choose, rotate, right;
    private Toolbar toolbar;
    private MaterialDialog dialog;
    private String id;

    /**
     * Result bundle that back() fills with both lists, plus "down_img" when set.
     */
    private Bundle bundle = new Bundle();

    /**
     * Selection limit read from "max_size"; the only value acted on is 1, where a single tap
     * returns at once.
     */
    private int nMax = 100;

    /**
     * While false, the confirm button is hidden whenever chooseList is empty.
     */
    private boolean isReleaseAdd = false;


    /**
     * Taken from the bundle's "del" key in onShow; decides whether the dialog's confirm deletes or
     * only returns with "down_img".
     */
    private boolean isDel = false;

    @Override
    public void init() {
        // Without "detailid" the screen is closed; the delete request is sent for this id.
        if (getBundle().containsKey("detailid"))
            id = getBundle().getString("detailid");
        else
            baseActivity.back();
        initTooBar();
        initView();
    }

    private void initView() {
        rotate = (TextView) getView(R.id.rotate);
        choose = (TextView) getView(R.id.choose);
        recyclerView = (RecyclerViewPager) getView(R.id.pager);

        recyclerView.setSinglePageFling(true);

        adapter = new BatchPreImgViewAdapter(list, baseActivity, recyclerView, this);
        recyclerView.setLayoutManager(new LinearLayoutManager(baseActivity, LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(adapter);


        // Keeps the choose icon (the _r drawable when the page is selected, _g otherwise) and the
        // "position/total" title in step with the page; positions past the end of list are
        // ignored.
        recyclerView.addOnPageChangedListener(new RecyclerViewPager.OnPageChangedListener() {
            @Override
            public void OnPageChanged(int oldPosition, int newPosition) {
                //底部选择按钮状态改变
                if (newPosition < list.size()) {
                    if (chooseList.indexOf(list.get(newPosition)) != -1) {
                        UiUtil.setImgToTextView(baseActivity, R.drawable.choose_photo_of_date_50px_r, choose, 3);
                    } else {
                        UiUtil.setImgToTextView(baseActivity, R.drawable.choose_photo_of_date_50px_g, choose, 3);
                    }
                    // For example, the first page of 12 images formats imageTitle with 1 and 12.
                    toolbar.setTitle(String.format(baseActivity.getResources().getString(R.string.imageTitle), newPosition + 1, list.size()));
                }
            }
        });
        choose.setOnClickListener(this);
        rotate.setOnClickListener(this);

        // The dialog is built only once; its text is set each time before show() in onClick.
        if (dialog == null) {
            dialog = DialogUtil.creatNomalDialog(baseActivity,
                    "",
                    "取消",
                    "确定",
                    null,

                    new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            // Joins the selected ids, each followed by a comma: ids 5 and 9 give
                            // "5,9,".
                            String ids = "";
                            for (int i = 0; i < chooseList.size(); i++) {
                                ids = ids + chooseList.get(i).getId() + ",";
                            }
                            if (isDel)
                                getData(1047, CreateArrayMap.deleteimages(id, ids));
                            else {

                                // Non-delete confirm: flags "down_img" so the caller acts on the
                                // returned selection.
                                bundle.putBoolean("down_img", true);
                                back();
                            }
                        }
                    });
        }
    }

    private void initTooBar() {
        toolbar = (Toolbar) getView(R.id.toolbar);
        title = (TextView) getView(R.id.title);
        right = (TextView) getView(R.id.right);
        right.setBackground(getResources().getDrawable(R.drawable.rb52825_radius40));
        right.setTextColor(getResources().getColor(R.color.white));
        title.setTextColor(getResources().getColor(R.color.white));
        toolbar.setTitleTextColor(getResources().getColor(R.color.white));

        right.setText(getResources().getString(R.string.choose_photo_sure));
        toolbar.setBackgroundColor(getResources().getColor(R.color.black));

        if (toolbar != null) {
            baseActivity.setSupportActionBar(toolbar);
        }
        baseActivity.getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationIcon(R.drawable.back_w);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BatchPreImgViewPresenter.this.back();
            }
        });

        right.setOnClickListener(this);

        // The confirm button is hidden only when nothing is chosen and isReleaseAdd is false; the
        // same rule is applied again in onShow and onClick.
        if (chooseList.size() <= 0 && !isReleaseAdd)
            right.setVisibility(View.GONE);

        else
            right.setVisibility(View.VISIBLE);
    }

    @Override
    public void onShow() {

        // Runs on every show, so each bundle key is read again each time.
        if (getBundle().containsKey("del")) {
            isDel = getBundle().getBoolean("del");
        }

        // Replaces the shown images with the bundle's list and jumps to "index" (default 0).
        if (getBundle().containsKey("LocationImageList")) {
            List<ImageData> templist = (List<ImageData>) getBundle().getSerializable("LocationImageList");
            list.clear();
            list.addAll(templist);
            recyclerView.scrollToPosition(getBundle().getInt("index", 0));
            adapter.notifyDataSetChanged();
        }

        // "index" must be a valid position in list, which is filled from "LocationImageList" in
        // this call or an earlier one.
        if (getBundle().containsKey("ChooseList")) {
            List<ImageData> templist = (List<ImageData>) getBundle().getSerializable("ChooseList");
            //同步过来的数据
            chooseList.clear();
            chooseList.addAll(templist);
            int index = getBundle().getInt("index", 0);
            ImageData data = list.get(index);
            if (chooseList.indexOf(data) != -1) {
                UiUtil.setImgToTextView(baseActivity, R.drawable.choose_photo_of_date_50px_r, choose, 3);
            } else {
                UiUtil.setImgToTextView(baseActivity, R.drawable.choose_photo_of_date_50px_g, choose, 3);
            }
            // Copies any non-zero rotation from a selected item onto the matching shown item, so
            // pages show rotations made on the calling screen.
            for (int i = 0; i < templist.size(); i++) {
                ImageData photoData = templist.get(i);
                //同步旋转角度
                int tindex = list.indexOf(photoData);
                if (tindex!= -1 && photoData.getRoate() != 0) {
                    list.get(tindex).setRoate(photoData.getRoate());
                }
            }
            recyclerView.scrollToPosition(getBundle().getInt("index", 0));
            adapter.notifyDataSetChanged();


            if (chooseList.size() <= 0 && !isReleaseAdd)
                right.setVisibility(View.GONE);
            else
                right.setVisibility(View.VISIBLE);
        }

        if (getBundle().containsKey("max_size")) {
            // The key is removed once read, so a later onShow keeps the stored limit.
            nMax = getBundle().getInt("max_size", 1);
            getBundle().remove("max_size");
        }
        // The label carries the count, e.g. three selected gives "选择(3)".
        if (chooseList.size() > 0) {
            choose.setText("选择(" + chooseList.size() + ")");
        } else {
            choose.setText("选择");
        }


        if (chooseList.size() <= 0 && !isReleaseAdd)
            right.setVisibility(View.GONE);
        else
            right.setVisibility(View.VISIBLE);

    }

    @Override
    public void setData(Object data, int flag) {
        // Delete response: drops the selected images from list, empties the selection, refreshes
        // the pager, tells MediaManager about the deletion for id, then returns.
        if (flag == 1047) {
            showToast("删除成功");
            list.removeAll(chooseList);
            chooseList.clear();
            adapter.notifyDataSetChanged();
            // chooseList is already empty here, so batch_title is formatted with 0.
            title.setText(String.format(baseActivity.getResources().getString(R.string.batch_title), chooseList.size()));
            MediaManager.getInstants().delTimeLinePhotoList(id,"5");
            back();
        }
    }


    /**
     * Returns the display width and the height from the pager's top to the display's bottom, less
     * 46 dp converted to px: a 1920 px display, pager top at 200 and 138 px for 46 dp give 1920 -
     * 200 - 138 = 1582.
     */
    public int[] getViewSize() {
        int[] size = new int[2];
        recyclerView.getLocationInWindow(size);
        size[0] = baseActivity.getWindowManager().getDefaultDisplay().getWidth();
        size[1] = baseActivity.getWindowManager().getDefaultDisplay().getHeight() - size[1] - SystemUtil.dip2px(baseActivity, 46);

        return size;
    }

    /**
     * Both lists are always ArrayLists (fields are only cleared and refilled, never reassigned),
     * which is why the Serializable casts hold.
     */
    private void back() {
        bundle.putSerializable("chooseimgList", (Serializable) chooseList);
        bundle.putSerializable("imgList", (Serializable) list);
        baseActivity.resultBack(bundle);
    }


    /**
     * Returns true so the back press is consumed after the result is sent.
     */
    @Override
    public boolean onBackPress() {
        back();
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.choose:
                // Toggles the current page in or out of the selection and switches the icon to
                // match.
                ImageData data = list.get(recyclerView.getCurrentPosition());
                if (chooseList.indexOf(data) != -1) {
                    chooseList.remove(data);
                    UiUtil.setImgToTextView(baseActivity, R.drawable.choose_photo_of_date_50px_g, choose, 3);
                } else
                {
                    chooseList.add(data);
                    UiUtil.setImgToTextView(baseActivity, R.drawable.choose_photo_of_date_50px_r, choose, 3);

                }
                if (chooseList.size() > 0) {
                    choose.setText("选择(" + chooseList.size() + ")");
                } else {
                    choose.setText("选择");
                }

                // With a limit of 1 the first tap returns the selection at once.
                if (nMax == 1) {
                    back();
                }

                if (chooseList.size() <= 0 && !isReleaseAdd)
                    right.setVisibility(View.GONE);
                else
                    right.setVisibility(View.VISIBLE);
                break;
            case R.id.right:

                // With "nomalPre" set, confirm just returns the selection and shows no dialog.
                if (getBundle().getBoolean("nomalPre")) {
                    back();
                    return;
                }

                // The dialog text shows the count: the delete hint, or batch_hint with "下载" and
                // the count.
                if(isDel){
                    dialog.setContent(String.format(baseActivity.getResources().getString(R.string.batch_del_hint),chooseList.size()));
                }else {
                    dialog.setContent(String.format(baseActivity.getResources().getString(R.string.batch_hint),"下载",chooseList.size()));
                }
                dialog.show();
                break;
            case R.id.rotate:
                ImageData tdata = list.get(recyclerView.getCurrentPosition());
                // Each tap adds 90 degrees with no wrap-around: 0, 90, 180, 270, 360, and on.
                tdata.setRoate(tdata.getRoate()+90);//旋转角度
                // The same rotation is written onto the matching selected entry so it travels back
                // in chooseList.
                int index = chooseList.indexOf(tdata);
                if(index!=-1){
                    chooseList.get(index).setRoate(tdata.getRoate());//同步旋转角度
                }
                adapter.notifyDataSetChanged();
                break;
        }
    }
}
