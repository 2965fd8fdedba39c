/*
 * Shows and edits the comment thread of one timeline entry. init requests the comments (flag 1009)
 * for the bundle's detailid and attid, and setData merges each reply into list, which the adapter
 * also holds. Flags 1010 and 1011 append a new comment or reply, and 1012 removes the row that
 * delDis queued in pendingDels; errorResult drops a queued row when a delete fails. Any successful
 * edit sets isEditData, so going back returns the entry id and the new comment count instead of
 * just closing. onShow uses detailData to show how many photos MediaManager has for that day, and
 * tapping that hint opens the photo chooser.
 */
package com.renterio.memory.viewPreseneter;

import android.os.Bundle;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.calrinia.common.library.util.PatternUtil;
import com.renterio.framework.data.BaseResult;
import com.renterio.memory.Media.MediaManager;
import com.renterio.memory.R;
import com.renterio.memory.adapter.TimeLineDetialCommentAdapter_new;
import com.renterio.memory.base.MemoryListViewPresenter;
import com.renterio.memory.data.CommentDataRealm;
import com.renterio.memory.data.TimeLineData;
import com.renterio.memory.fragment.ChoosePhotoFragment;
import com.renterio.memory.fragment.TimeLineDetailCommentFragment;
import com.renterio.memory.fragment.TimeLineDetialPublicFragment;
import com.renterio.memory.util.CreateArrayMap;
import com.renterio.memory.util.UiUtil;
import com.renterio.memory.view.KeyboardLayout;
import com.renterio.memory.view.PreViewImgView;
import com.renterio.view.recyclerview.RenterioRecyclerView;
import com.renterio.view.swipyrefreshlayout.SwipyRefreshLayout;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class TimeLineDetailCommentViewPresenter extends MemoryListViewPresenter implements View.OnClickListener, SwipyRefreshLayout.OnRefreshListener {
    /**
     * Shared with the adapter and always changed in place.
     */
    private List<CommentDataRealm> list = new ArrayList<>();
    private RenterioRecyclerView listView;
    private Toolbar toolbar;
    private TextView title, right, submit_btn, img_num_hint;
    private View img_num_hint_lay;
    private TimeLineDetialCommentAdapter_new adapter;
    private EditText comment_edit;
    private KeyboardLayout main_lay;
    /**
     * Stays 1 because onLoadMore and onRefresh do nothing, so the single 1009 request asks for up
     * to 1000 comments.
     */
    private int page = 1;
    private int pagesize = 1000;
    private String id;
    private String attid = null;
    /**
     * Set by addDis; the next submit sends a reply to commendId and then clears it.
     */
    private boolean isReplay = false;
    private String commendId = null;
    /**
     * Rows waiting for their delete reply, oldest first; a null entry holds the place of an id
     * that was not in the list.
     */
    private LinkedList<CommentDataRealm> pendingDels = new LinkedList<>();
    /**
     * Once true, back() hands a result bundle to the previous screen.
     */
    private boolean isEditData = false;
    /**
     * Set from the bundle in onShow; addImage needs it to be non-null.
     */
    private TimeLineData detailData = null;
    private int first = 0;


    @Override
    public void init() {
        initUI();
        initToolBar();
        // Without detailid nothing is loaded.
        if (getBundle().containsKey("detailid")) {
            getData(1009, CreateArrayMap.getTimeLineDis(getBundle().getString("detailid"), getBundle().getString("attid"), page + "", pagesize + ""), true);

        }
    }

    private void initUI() {
        listView = (RenterioRecyclerView) getView(R.id.list);
        comment_edit = (EditText) getView(R.id.comment_edit);
        main_lay = (KeyboardLayout) getView(R.id.main_lay);
        submit_btn = (TextView) getView(R.id.submit_btn);
        img_num_hint = (TextView) getView(R.id.img_num_hint);
        img_num_hint_lay = getView(R.id.img_num_hint_lay);
        img_num_hint.setOnClickListener(this);
        img_num_hint_lay.setOnClickListener(this);
        submit_btn.setOnClickListener(this);
        initLinearView();
        adapter = new TimeLineDetialCommentAdapter_new(list, baseActivity, this);
        listView.setAdapter(adapter);
        main_lay.setOnkbdStateListener(new KeyboardLayout.onKybdsChangeListener() {
            @Override
            public void onKeyBoardStateChange(int state) {
                switch (state) {
                    case KeyboardLayout.KEYBOARD_STATE_SHOW:
                        // When the keyboard opens, the list scrolls to its end.
                        listView.smoothScrollToPosition(list.size());
                        break;
                }
            }
        });
    }

    @Override
    public void onShow() {
        // Re-read on every show; the adapter's isShow flag is on only when no attid was given.
        attid = getBundle().getString("attid");
        adapter.setIsShow(attid == null);
        id = getBundle().getString("detailid");
        if (getBundle().containsKey("detailData")) {
            detailData = (TimeLineData) getBundle().getSerializable("detailData");
            // occur must parse as a long, or parseLong throws. The hint shows how many photos
            // MediaManager returns for that time and is hidden when there are none.
            long time = Long.parseLong(detailData.getOccur());
            int size = MediaManager.getInstants().getPhotoNumFromDate(time).size();
            if (size > 0) {
                img_num_hint.setText(String.format(getResources().getString(R.string.img_num_hint), size));
                img_num_hint_lay.setVisibility(View.VISIBLE);
            } else {
                img_num_hint_lay.setVisibility(View.GONE);
            }
            // Removed from the bundle so later shows do not recount; the field keeps its value for
            // addImage.
            getBundle().remove("detailData");
        }
        // Once the bundle carries isClickAddPhoto, the hint stays hidden.
        if (getBundle().getBoolean("isClickAddPhoto", false)) {
            img_num_hint_lay.setVisibility(View.GONE);
        }
    }

    private void initLinearView() {
        listView.setLayoutManager(new GridLayoutManager(getInterface.getPresenterActivity(), 1));
        listView.setHasFixedSize(true);
        listView.setItemAnimator(null);
    }

    @Override
    public void setData(Object data, int flag) {
        stopRefresh();
        if (flag == 1009) {
            List<CommentDataRealm> templist = (List<CommentDataRealm>) data;
            // page is always 1 here, so a reply replaces the list; a null reply keeps the old
            // rows.
            if (templist != null && page == 1) {
                list.clear();
                list.addAll(templist);
            } else if (templist != null) {
                list.addAll(templist);
            }
            // With a commentId in the bundle the list scrolls to that comment. indexOf finds it
            // only if CommentDataRealm's equals matches on the id set here; otherwise the list
            // scrolls to the end.
            if (getBundle().containsKey("commentId")) {
                CommentDataRealm commentData = new CommentDataRealm();
                commentData.setId(getBundle().getString("commentId"));
                int index = list.indexOf(commentData);
                listView.smoothScrollToPosition(index == -1 ? list.size() : index);
            } else {
                listView.smoothScrollToPosition(list.size());
            }
        }

        if (flag == 1012) {
            isEditData = true;
            // delDis queues the row before each request, and replies take them in request order.
            // A null entry means the id was not in the list, so nothing is removed.
            CommentDataRealm delData = pendingDels.poll();
            if (delData != null) {
                list.remove(delData);
            }
        }

        if (flag == 1010) {
            isEditData = true;
            // New comments (1010) and replies (1011) are both appended at the end, whichever
            // comment a reply answers.
            CommentDataRealm data1 = (CommentDataRealm) data;
            list.add(data1);
            listView.smoothScrollToPosition(list.size());
        }

        if (flag == 1011) {
            isEditData = true;
            CommentDataRealm data1 = (CommentDataRealm) data;
            list.add(data1);
            listView.smoothScrollToPosition(list.size());
        }
        // The title is set and the adapter redrawn for every flag that reaches setData.
        title.setText("聊天");
        adapter.notifyDataSetChanged();
    }


    @Override
    public boolean errorResult(int flag, BaseResult baseResult) {
        // A failed delete has its reply too, so its queued row is taken off without removing it.
        if (flag == 1012) {
            pendingDels.poll();
        }
        // The base class decides the return value.
        return super.errorResult(flag, baseResult);
    }

    @Override
    public void stopRefresh() {

    }

    private void initToolBar() {
        toolbar = (Toolbar) getView(R.id.toolbar);
        title = (TextView) getView(R.id.title);
        right = (TextView) getView(R.id.right);
        UiUtil.setImgToTextView(baseActivity, R.drawable.common_60px_r, right, 3);
        title.setTextColor(getResources().getColor(R.color.g424242));
        title.setOnClickListener(this);
        right.setOnClickListener(this);
        if (toolbar != null) {
            baseActivity.setSupportActionBar(toolbar);
        }
        baseActivity.getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationIcon(R.drawable.back_r_50px);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });
    }

    private void back() {
        // With edits, the previous screen gets detailid, the comment count (the list size) and
        // attid; otherwise back is called with TimeLineDetailCommentFragment.
        if (isEditData) {
            Bundle bundle = new Bundle();
            bundle.putString("detailid", id);
            bundle.putInt("commentNum", list.size());
            bundle.putString("attid", getBundle().getString("attid"));
            baseActivity.resultBack(bundle);
        } else {
            baseActivity.back(TimeLineDetailCommentFragment.class);
        }
    }

    public void delDis(String id) {
        CommentDataRealm dataRealm = new CommentDataRealm();
        dataRealm.setId(id);
        // Finds the row through a probe object that carries only the id.
        int delindex = list.indexOf(dataRealm);
        // A null is queued when the id is missing, so each 1012 reply still takes its own entry.
        pendingDels.add(delindex != -1 ? list.get(delindex) : null);
        getData(1012, CreateArrayMap.delById(id));
    }

    public void addDis(String id, String userName) {
        comment_edit.requestFocus();
        // Focus comes first; after a 100 ms delay HiddenInpout is called with false, the reverse
        // of the true call after a submit.
        baseActivity.getMemoryApplication().getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                UiUtil.HiddenInpout(comment_edit, false);
            }
        }, 100);
        // The hint names the user being replied to until the next submit resets it.
        comment_edit.setHint("回复 " + userName);
        isReplay = true;
        // Kept for the 1011 reply request.
        commendId = id;


    }

    public void addImage() {
        baseActivity.log("701");
        Bundle bundle = new Bundle();
        // Valid only after onShow has read detailData from the bundle.
        bundle.putString("detailid", detailData.getTleid());
        bundle.putLong("daytime",Long.parseLong(detailData.getOccur()));
        baseActivity.add(ChoosePhotoFragment.class, bundle);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.submit_btn:
                // Blank text (after replaceBlank) sends nothing and shows a toast.
                if (!PatternUtil.replaceBlank(comment_edit.getText().toString()).equals("")) {
                    if (!isReplay) {
                        // A plain comment drops any earlier reply target.
                        commendId = null;
                        getData(1010, CreateArrayMap.addTimeLineDis(id, attid, comment_edit.getText().toString()));
                    } else {
                        // Reply mode lasts for one submit only.
                        isReplay = false;
                        getData(1011, CreateArrayMap.replycomment(commendId, comment_edit.getText().toString()));

                    }
                    // The box is cleared and its default hint restored as soon as the request is
                    // sent, before any reply comes.
                    comment_edit.setText("");
                    comment_edit.setHint(baseActivity.getResources().getString(R.string.add_comment_hint));
                    UiUtil.HiddenInpout(comment_edit, true);
                } else {
                    showToast("请输入内容！");
                }

                break;
            // Opens TimeLineDetialPublicFragment for this entry's detailid.
            case R.id.right:
                Bundle bundle = new Bundle();
                bundle.putString("detailid", id);
                baseActivity.add(TimeLineDetialPublicFragment.class, bundle);
                break;
            // Both the hint text and its container log and then open the photo chooser.
            case R.id.img_num_hint:
            case R.id.img_num_hint_lay:
                baseActivity.log("802");
                addImage();
                break;
        }
    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void onRefresh() {

    }

    @Override
    public boolean onBackPress() {
        // Returning true marks the back press as handled, so back() alone decides where to go.
        back();
        return true;
    }

    // Members TimeLineDetialCommentAdapter calls
    private PreViewImgView preDialog;

    /**
     * The adapter already knows the row, so the row at that index is removed when the 1012 reply comes.
     */
    public void delDis(int index, String id) {
        // The row at the adapter's index is queued directly; an index of -1 queues a null so the
        // reply order stays matched.
        pendingDels.add(index != -1 ? list.get(index) : null);
        getData(1012, CreateArrayMap.delById(id));
    }

    public void preHead(String url) {
        // The preview dialog is built once and reused, so each call only changes its url.
        if (preDialog == null) {
            preDialog = new PreViewImgView(baseActivity);
        }
        preDialog.setUrl(url);
        preDialog.show();
    }
}
