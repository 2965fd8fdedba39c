/*
 * Shows a horizontally paged full-screen preview of local photos and videos, and lets the user
 * mark items into a capped selection, rotate them, delete them from the device or share the
 * current one. The selection then goes back to whichever screen opened this one. init builds the
 * toolbar and pager once. onShow then reloads the media list, the selection and the cap from the
 * bundle each time the screen appears, so it relies on the views init created. The page listener,
 * click handler and delete thread all share list and chooseList, and selected items are matched
 * against list with indexOf, that is, by equals.
 */
package com.renterio.memory.viewPreseneter;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.renterio.memory.Media.MediaManager;
import com.renterio.memory.R;
import com.renterio.memory.adapter.PreLocationImgViewAdapter;
import com.renterio.memory.base.MemoryBaseViewPresenter;
import com.renterio.memory.data.PhotoData;
import com.renterio.memory.fragment.ChoosePhotoFragment;
import com.renterio.memory.fragment.ReleaseMainFragment;
import com.renterio.memory.fragment.SuggestFragment;
import com.renterio.memory.fragment.TimeLineDetailFragment;
import com.renterio.memory.fragment.TopicReleaseFragment;
import com.renterio.memory.fragment.UserInfoFragment;
import com.renterio.memory.task.UpLoadManager;
import com.renterio.memory.util.CreateArrayMap;
import com.renterio.memory.util.DialogUtil;
import com.renterio.memory.util.ShareUtil;
import com.renterio.memory.util.SystemUtil;
import com.renterio.memory.util.ToastUtils;
import com.renterio.memory.tool.ToolUtil;
import com.renterio.memory.util.UiUtil;
import com.renterio.view.recyclerview.RecyclerViewPager;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PreLocationImgViewPresenter extends MemoryBaseViewPresenter implements View.OnClickListener {
    /**
     * Share sheet built in initView with this presenter as its click listener, so its buttons
     * (share_more, qq, firend, weixin) also arrive in onClick.
     */
    private Dialog shareDialog;
    private RecyclerViewPager recyclerView;
    /**
     * Every item being previewed, in pager order; onShow replaces it wholesale and delImg shrinks
     * it.
     */
    private List<PhotoData> list = new ArrayList<>();
    private TextView choose, upLoad_hint, title, right, rotate, share, del;

    /**
     * Items the user has marked, matched to list entries by equals; back and preViewImgGoto hand
     * this list to the caller.
     */
    private List<PhotoData> chooseList = new ArrayList<>();

    private PreLocationImgViewAdapter adapter;
    private Toolbar toolbar;

    /**
     * Outgoing bundle kept across calls, so keys put by an earlier preViewImgGoto remain in it.
     */
    private Bundle bundle = new Bundle();

    /**
     * Selection cap checked in the choose case; it stays 100 unless the bundle supplies max_size,
     * and a cap of 1 makes a single pick return at once.
     */
    private int nMax = 100;

    /**
     * Read from the ReleaseAdd key in onShow; when true the confirm button stays visible even with
     * nothing selected.
     */
    private boolean isReleaseAdd = false;
    /**
     * When true, the page listener always hides the upload status hint.
     */
    private boolean isEditUserInfo = false;

    /**
     * Set by the delete confirmation just before delImg starts, and never cleared.
     */
    private boolean isDel = false;//是否删除过

    @Override
    public void init() {
        initTooBar();
        initView();
    }

    private void initView() {
        // Read once here because the page listener below consults it on every page change.
        if (getBundle().containsKey("is_edit_user_head")) {
            isEditUserInfo = getBundle().getBoolean("is_edit_user_head");
        }

        rotate = (TextView) getView(R.id.rotate);
        del = (TextView) getView(R.id.del);
        del.setOnClickListener(this);
        upLoad_hint = (TextView) getView(R.id.isUpLoad);
        choose = (TextView) getView(R.id.choose);
        share = (TextView) getView(R.id.share);
        share.setOnClickListener(this);
        recyclerView = (RecyclerViewPager) getView(R.id.pager);
        recyclerView.setSinglePageFling(true);
        adapter = new PreLocationImgViewAdapter(list, baseActivity, recyclerView, this);
        // A horizontal linear layout lays the items out side by side, one per page.
        recyclerView.setLayoutManager(new LinearLayoutManager(baseActivity, LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(adapter);
        recyclerView.addOnPageChangedListener(new RecyclerViewPager.OnPageChangedListener() {
            @Override
            public void OnPageChanged(int oldPosition, int newPosition) {
                // The bound check matters because list can shrink after a delete, leaving a stale
                // position past the end.
                if (newPosition < list.size()) {
                    // Rotation is offered only for images.
                    if (list.get(newPosition).isVideo()) {
                        rotate.setVisibility(View.GONE);
                    } else {
                        rotate.setVisibility(View.VISIBLE);
                    }
                    // A selected item cannot be deleted here, so the delete button hides and the
                    // check drawable switches to the selected one.
                    if (chooseList.indexOf(list.get(newPosition)) != -1) {
                        del.setVisibility(View.GONE);
                        UiUtil.setImgToTextView(baseActivity, R.drawable.check_38px_or, choose, 3);
                    } else {
                        del.setVisibility(View.VISIBLE);
                        UiUtil.setImgToTextView(baseActivity, R.drawable.check_38px_g, choose, 3);
                    }

                    // Uploaded takes precedence over uploading; editing the user head suppresses
                    // both, and INVISIBLE keeps the hint's space in the layout.
                    boolean isupload = MediaManager.getInstants().isUpload(list.get(newPosition));
                    boolean isuploading = MediaManager.getInstants().isUploading(list.get(newPosition));
                    if (isupload && !isEditUserInfo) {
                        upLoad_hint.setVisibility(View.VISIBLE);
                        upLoad_hint.setText("已上传");
                    } else if (isuploading && !isEditUserInfo) {
                        upLoad_hint.setVisibility(View.VISIBLE);
                        upLoad_hint.setText("上传中");
                    } else {
                        upLoad_hint.setVisibility(View.INVISIBLE);
                    }
                    // The imageTitle format gets a 1-based position, e.g. page index 2 of 5 items
                    // passes 3 and 5.
                    toolbar.setTitle(String.format(baseActivity.getResources().getString(R.string.imageTitle), newPosition + 1, list.size()));
                }
            }
        });

        choose.setOnClickListener(this);
        rotate.setOnClickListener(this);
        shareDialog = DialogUtil.initShareImideoDialog(baseActivity, this);
    }

    private void initTooBar() {
        toolbar = (Toolbar) getView(R.id.toolbar);
        title = (TextView) getView(R.id.title);
        right = (TextView) getView(R.id.right);
        right.setBackground(getResources().getDrawable(R.drawable.tan_bound_w_radius40));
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
            public void onClick(View view) {
                back();
            }
        });
        right.setOnClickListener(this);
        // init runs this before onShow has read ReleaseAdd or ChooseList, so the button starts
        // hidden here and onShow recomputes it.
        if (chooseList.size() <= 0 && !isReleaseAdd) {
            right.setVisibility(View.GONE);
        } else {
            right.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Branch order matters: LocationImageList loads first because the ChooseList branch indexes
     * into list and copies rotations onto its items.
     */
    @Override
    public void onShow() {
        if (getBundle().containsKey("ReleaseAdd")) {
            isReleaseAdd = getBundle().getBoolean("ReleaseAdd");
        }
        if (getBundle().containsKey("LocationImageList")) {
            // The cast assumes the bundle holds a List of PhotoData; scrolling happens before the
            // adapter refresh so the pager opens on the requested index.
            List<PhotoData> templist = (List<PhotoData>) getBundle().getSerializable("LocationImageList");
            list.clear();
            list.addAll(templist);
            recyclerView.scrollToPosition(getBundle().getInt("index", 0));
            adapter.notifyDataSetChanged();
        }

        if (getBundle().containsKey("ChooseList")) {
            List<PhotoData> templist = (List<PhotoData>) getBundle().getSerializable("ChooseList");
            chooseList.clear();
            chooseList.addAll(templist);
            int index = getBundle().getInt("index", 0);
            // Requires index to be a valid position in list, which the branch above supplies.
            PhotoData data = list.get(index);
            if (chooseList.indexOf(data) != -1) {
                UiUtil.setImgToTextView(baseActivity, R.drawable.check_38px_or, choose, 3);
            } else {
                UiUtil.setImgToTextView(baseActivity, R.drawable.check_38px_g, choose, 3);
            }
            // Non-zero rotations carried in the incoming selection are copied onto the matching
            // list items so the pager shows the same orientation, e.g. an item rotated 90 by the
            // caller appears rotated here.
            for (int i = 0; i < templist.size(); i++) {
                PhotoData photoData = templist.get(i);
                int tindex = list.indexOf(photoData);
                if (tindex != -1 && photoData.getRoate() != 0) {
                    list.get(tindex).setRoate(photoData.getRoate());
                }

            }
            recyclerView.scrollToPosition(getBundle().getInt("index", 0));
            adapter.notifyDataSetChanged();
            if (chooseList.size() <= 0 && !isReleaseAdd) {
                right.setVisibility(View.GONE);
            } else {
                right.setVisibility(View.VISIBLE);
            }

        }
        if (getBundle().containsKey("max_size")) {
            // The key is removed after reading, so a later onShow without a new value keeps the
            // current cap.
            nMax = getBundle().getInt("max_size", 1);
            getBundle().remove("max_size");
        }
        // The label shows the count, e.g. three selected gives 选择(3).
        if (chooseList.size() > 0) {
            choose.setText("选择" + "(" + chooseList.size() + ")");
        } else {
            choose.setText("选择");
        }
        if (chooseList.size() <= 0 && !isReleaseAdd) {
            right.setVisibility(View.GONE);
        } else {
            right.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void setData(Object data, int flag) {

    }

    /**
     * size[1] first receives the pager's y from getLocationInWindow, then becomes the space below
     * it minus 46dp, e.g. a 1920-pixel display, the pager at y 200 and 46dp as 138px give 1582.
     */
    public int[] getViewSize() {

        int[] size = new int[2];
        recyclerView.getLocationInWindow(size);
        size[0] = baseActivity.getWindowManager().getDefaultDisplay().getWidth();
        size[1] = baseActivity.getWindowManager().getDefaultDisplay().getHeight() - size[1] - SystemUtil.dip2px(baseActivity, 46.0F);

        return size;

    }

    /**
     * Flags are tested in order and the first match wins. getBoolean returns false for absent
     * keys, so missing flags fall through, and if none match nothing happens. is_add_time_line set
     * to false closes back to ChoosePhotoFragment and opens a new ReleaseMainFragment instead of
     * returning to one.
     */
    public void preViewImgGoto(List<PhotoData> list) {
        if (getBundle().containsKey("is_add_time_line")) {
            if (getBundle().getBoolean("is_add_time_line")) {
                gotoClass(list, ReleaseMainFragment.class);
            } else {
                baseActivity.onlyBack(ChoosePhotoFragment.class);
                bundle.putSerializable("imgList", (Serializable) list);
                baseActivity.add(ReleaseMainFragment.class, bundle);
            }
        } else if (getBundle().getBoolean("is_edit_user_head") || getBundle().getBoolean("is_edit_user_bg")) {
            // The caller's incoming keys are copied across so the target screen gets them back
            // along with imgList.
            bundle.putAll(getBundle());
            gotoClass(list, UserInfoFragment.class);
        } else if (getBundle().getBoolean("is_add_suggest")) {
            bundle.putAll(getBundle());
            gotoClass(list, SuggestFragment.class);
        } else if (getBundle().getBoolean("user_pic")) {
            bundle.putAll(getBundle());
            gotoClass(list, UserInfoFragment.class);
        } else if (getBundle().getBoolean("topic_release")) {
            bundle.putAll(getBundle());
            gotoClass(list, TopicReleaseFragment.class);
        } else if (getBundle().containsKey("detailid")) {
            backDialog();
        }
    }

    /**
     * Puts list under imgList in the shared outgoing bundle and returns to the given class.
     */
    public void gotoClass(List<PhotoData> list, Class<?> ClassName) {
        bundle.putSerializable("imgList", (Serializable) list);
        baseActivity.resultBackToClass(ClassName, bundle);
    }


    /**
     * Uploads the selection to the item named by detailid while loading indicator 1004 shows. The
     * cast holds because chooseList is created as an ArrayList.
     */
    public void backDialog() {
        baseActivity.showLoding(1004, true);
        UpLoadManager.getInstance(baseActivity.getMemoryApplication()).
                addPhotoUpLoad((ArrayList<PhotoData>) chooseList
                        , getBundle().getString("detailid"), new UpLoadManager.FinishAddPhotoToServerListener() {
                    @Override
                    public void finish(final String id, final String creatTime) {
                        // The callback touches views, so its body is posted to the UI thread.
                        baseActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (chooseList.size() <= 0 && !isReleaseAdd) {
                                    right.setVisibility(View.GONE);
                                } else {
                                    right.setVisibility(View.VISIBLE);
                                }
                                baseActivity.dissLoding(1004);
                                // A null id is reported as a network error toast; otherwise the
                                // new id is returned to TimeLineDetailFragment.
                                if (id == null) {
                                    ToastUtils.showToast(baseActivity, R.string.not_network);
                                } else {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("detailid", id);
                                    //将添加的类型传给TimeLineDetailFragment
                                    bundle.putInt("detailDataType", 1);
                                    baseActivity.resultBackToClass(TimeLineDetailFragment.class, bundle);
                                }
                            }
                        });

                    }
                });
    }

    private void back() {
        Bundle bundle = new Bundle();
        // The selection is always returned, even when empty.
        bundle.putSerializable("imgList", (Serializable) chooseList);
        if (isDel) {//只有删除过才回传
            bundle.putSerializable("upData_IMAGES_BUNDLE", (Serializable) list);
        }
        baseActivity.resultBack(bundle);
    }

    @Override
    public boolean onBackPress() {
        // System back goes through back() so the selection returns the same way as with the
        // toolbar arrow.
        back();
        return true;
    }

    @Override
    public void onClick(View view) {

        // The current item and a send intent are built before the switch on every click; only the
        // share branches use them, and this requires list to be non-empty.
        final PhotoData shareData = list.get(recyclerView.getCurrentPosition());
        File f = new File(shareData.getImgName());
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(f));
        shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        switch (view.getId()) {

            case R.id.share:
                shareDialog.show();
                break;

            case R.id.del:
                String title;
                // The confirmation text depends on whether the current item is a video or a photo.
                if (list.get(recyclerView.getCurrentPosition()).isVideo()) {
                    title = "确定要从手机中删除这段视频吗?删除后，该视频将被永久删除";
                } else {
                    title = "确定要从手机中删除这张照片吗?删除后，该照片将被永久删除";
                }
                DialogUtil.creatNomalDialog(baseActivity, title, "取消", "确定", null, new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        // Set before delImg so a later back() includes the updated list.
                        isDel = true;
                        delImg();
                    }
                }).show();
                break;
            case R.id.rotate:

                PhotoData tdata = list.get(recyclerView.getCurrentPosition());
                // Rotation grows in 90-degree steps with no wrap, e.g. three taps from 0 give 270
                // and a fourth gives 360.
                tdata.setRoate(tdata.getRoate() + 90);
                int index = chooseList.indexOf(tdata);
                // The equal entry in chooseList is updated too, in case it is a distinct object
                // from the list item.
                if (index != -1) {
                    chooseList.get(index).setRoate(tdata.getRoate());
                }
                adapter.notifyDataSetChanged();
                break;
            case R.id.share_more:
                // Falls back to the system chooser, with the MIME type picked by media type.
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                if (shareData.isVideo()) {
                    shareIntent.setType("video/*");
                } else {
                    shareIntent.setType("image/*");
                }
                baseActivity.startActivity(Intent.createChooser(shareIntent, "分享到"));
                break;
            case R.id.qq:
                // The installed-client check runs first. Videos go by explicit component intent to
                // the client's share activity, and images go through ShareUtil with the platform
                // name.
                if (!ToolUtil.isQQClientAvailable(baseActivity)) {
                    showToast(baseActivity.getResources().getString(R.string.qq_not_install));
                    break;
                }
                if (shareData.isVideo()) {
                    ComponentName comp = new ComponentName("com.tencent.mobileqq", "com.tencent.mobileqq.activity.JumpActivity");
                    shareIntent.setComponent(comp);
                    shareIntent.setType("video/*");
                    baseActivity.startActivity(shareIntent);
                } else {
                    new ShareUtil().shareLocationImg(baseActivity, shareData.getImgName(), QQ.NAME, 2, shareDialog);
                }
                break;
            case R.id.firend:
                // This branch has no install check, and the numeric argument depends on media
                // type.
                new ShareUtil().shareLocationImg(baseActivity, shareData.getImgName(), WechatMoments.NAME, shareData.isVideo() ? 6 : 2, shareDialog);
                break;
            case R.id.weixin:
                if (!ToolUtil.isWeixinAvilible(baseActivity)) {
                    showToast(baseActivity.getResources().getString(R.string.wx_not_install));
                    break;
                }
                if (shareData.isVideo()) {
                    ComponentName comp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI");
                    shareIntent.setComponent(comp);
                    shareIntent.setType("video/*");
                    baseActivity.startActivity(shareIntent);
                } else {
                    new ShareUtil().shareLocationImg(baseActivity, shareData.getImgName(), Wechat.NAME, 2, shareDialog);
                }
                break;
            case R.id.choose:
                PhotoData data = list.get(recyclerView.getCurrentPosition());
                // Toggles the current item. Adding past the cap shows a toast and returns before
                // the label and button refresh.
                if (chooseList.indexOf(data) != -1) {
                    chooseList.remove(data);
                    UiUtil.setImgToTextView(baseActivity, R.drawable.check_38px_g, choose, 3);
                } else {
                    if (chooseList.size() >= nMax) {
                        ToastUtils.showToast(baseActivity, "最多可以选择" + nMax + "张照片");
                        return;
                    }
                    chooseList.add(data);
                    UiUtil.setImgToTextView(baseActivity, R.drawable.check_38px_or, choose, 3);
                }
                if (chooseList.size() > 0) {
                    choose.setText("选择" + "(" + chooseList.size() + ")");
                } else {
                    choose.setText("选择");
                }
                // With a cap of 1 any tap returns at once: selecting returns the one item and
                // deselecting returns an empty selection.
                if (nMax == 1) {
                    back();
                }
                if (chooseList.size() <= 0 && !isReleaseAdd) {
                    right.setVisibility(View.GONE);
                } else {
                    right.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.right:
                // Confirm hands the current selection to preViewImgGoto.
                preViewImgGoto(chooseList);
                break;
        }
    }

    /**
     * 删除本地图片
     */
    private void delImg() {
        // Shows loading indicator 1, deletes on a new thread, and returns to the UI thread for
        // list and view updates.
        baseActivity.showLoding(1, true);
        new Thread() {
            public void run() {

                final List<PhotoData> tempList = new ArrayList<>();
                // Reads the current item from the background thread and wraps it in a one-element
                // list for delPhotos.
                tempList.add(list.get(recyclerView.getCurrentPosition()));
                // A length of 0 is replaced with the file's size on disk before deletion, because
                // the report below needs it.
                if (tempList.get(0).getLength() == 0) {
                    File file = new File(tempList.get(0).getImgName());
                    tempList.get(0).setLength(file.length());
                }
                MediaManager.getInstants().delPhotos(tempList);
                int num = 0;
                int videonum = 0;
                if (tempList.get(0).isVideo()) {
                    videonum++;
                } else {
                    num++;
                }
                // Exactly one of the two counters is 1, e.g. deleting a 2048-byte photo sends "1",
                // "2048" and "0".
                getData(1056, CreateArrayMap.delPhoto("" + num, "" + tempList.get(0).getLength(), "" + videonum));

                baseActivity.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        // removeAll drops every entry equal to the deleted item from both lists.
                        chooseList.removeAll(tempList);
                        list.removeAll(tempList);
                        // When nothing is left the screen returns to its caller, and because isDel
                        // is already set the emptied list goes back too.
                        if (list.size() == 0) {
                            back();
                            baseActivity.dissLoding(1);
                        } else {

                            int index = recyclerView.getCurrentPosition();
                            // Clamps when the last item was deleted, e.g. position 4 in a list now
                            // of size 4 becomes 3.
                            if (recyclerView.getCurrentPosition() >= list.size()) {
                                index = list.size() - 1;
                            }
                            if (chooseList.indexOf(list.get(index)) == -1) {
                                UiUtil.setImgToTextView(baseActivity, R.drawable.check_38px_g, choose, 3);
                            } else {
                                UiUtil.setImgToTextView(baseActivity, R.drawable.check_38px_or, choose, 3);
                            }

                            if (chooseList.size() > 0) {
                                choose.setText("选择" + "(" + chooseList.size() + ")");
                            } else {
                                choose.setText("选择");
                            }
                            // The title uses the clamped index so it never shows a position past
                            // the new size.
                            toolbar.setTitle(String.format(baseActivity.getResources().getString(R.string.imageTitle), index + 1, list.size()));
                            adapter.notifyDataSetChanged();
                            baseActivity.dissLoding(1);
                        }
                    }
                });
            }

        }.start();
    }

}
