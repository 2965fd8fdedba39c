/*
 * Drives a card-swiping screen that walks through one media folder's photos and videos one card at
 * a time. A swipe or tap either queues the current card for upload or marks it as not to be backed
 * up, and each choice is kept in an undo history persisted through ActionRealm. The presenter runs
 * in two modes. Back-up mode (isBackUp) orders cards oldest first and restores the last folder and
 * position. Detail mode is tied to one timeline entry and orders cards newest first. All methods
 * share list, nowIndex, folder and the per-day counts in dayPhotosNum, and changeNum redraws the
 * badges and hints after each change.
 */
package com.renterio.memory.viewPreseneter;

import android.app.Dialog;
import android.graphics.Rect;
import android.os.Bundle;
import androidx.collection.ArrayMap;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrinia.common.networklib.NetWorkManager;
import com.calrinia.medialib.TakeResource;
import com.calrinia.medialib.data.Folder;
import com.calrinia.medialib.data.ResourceData;
import com.calrinia.sdk.imageLayout.listener.ImageLayoutActionListener;
import com.calrinia.sdk.imageLayout.model.Action;
import com.calrinia.sdk.imageLayout.util.ActionHistory;
import com.calrinia.sdk.imageLayout.util.StringUtil;
import com.calrinia.sdk.imageLayout.view.ImageLayout;
import com.calrinia.sdk.imageLayout.view.ImageLayoutGestureListenerView;
import com.renterio.memory.R;
import com.renterio.memory.allInterface.AbstractBackUpLayoutListener;
import com.renterio.memory.base.AbstractMemoryBaseViewPresenter;
import com.renterio.memory.data.ImageLayoutData;
import com.renterio.memory.eventBusData.MemoryEvent;
import com.renterio.memory.eventBusData.PoiResultEvent;
import com.renterio.memory.eventBusData.ResourceResultEvent;
import com.renterio.memory.fragment.BackUpProgressFragment;
import com.renterio.memory.fragment.ChoosePhotoFragment;
import com.renterio.memory.helper.ResourceDataRealmHelper;
import com.renterio.memory.manager.ApplicationManager;
import com.renterio.memory.manager.TaskManager;
import com.renterio.memory.manager.TimeLineManager;
import com.renterio.memory.manager.UploadPhotoManager;
import com.renterio.memory.manager.UploadProgressManager;
import com.renterio.memory.myrealm.ActionRealm;
import com.renterio.memory.myrealm.ResourceDataRealm;
import com.renterio.memory.myrealm.TimeRealm;
import com.renterio.memory.tool.SystemUtil;
import com.renterio.memory.tool.TimeUnit;
import com.renterio.memory.util.ToastUtils;
import com.renterio.memory.tool.ToolUtil;
import com.renterio.memory.uiUtil.DialogUtil;
import com.renterio.memory.view.BadgeView;
import com.renterio.memory.view.CardView;
import com.renterio.memory.view.FullScreenImageView;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * The presenter is both the ImageLayout's action listener, which receives swipes, taps and card
 * binding, and the click handler for every button and dialog. The layout reads cards through
 * getShowResourceData and getShowIndex, so list and nowIndex must stay in step with whatever the
 * layout currently shows.
 */
public class BackUpViewPresenter extends AbstractMemoryBaseViewPresenter implements ImageLayoutActionListener<ImageLayoutData>, View.OnClickListener {
    /**
     * The bottom-action name that delResourceData passes to bottomPhotoToFolder. bottomAction
     * treats this name as "drop the card" rather than as a user's not-back-up choice.
     */
    private final static String DEL_ACTION_NAME = "del_action";
    /**
     * Badge cap. A count above 999 is drawn as "999+"; for example, 1200 pending uploads shows
     * "999+".
     */
    private final static int MAX_NUM = 999;
    /**
     * A day-list button appears only when the current card's day has at least this many items in
     * dayPhotosNum.
     */
    private final static int DAY_MAX_SIZE = 8;
    private final static int MAX_SIZE = 999;
    private TakeResource manager;
    private ImageView bottomBtn, dayListLayIcon;
    private View inboxDoneView, recall, dayListLay;
    private TextView inboxDoneTitle, detailTitle, maxVideoHint;
    private ImageLayout inboxActivityLayout;
    private ImageView cloud;
    private ImageLayoutGestureListenerView layoutGestureListenerView;
    private FullScreenImageView fullScreenImageView;
    /**
     * Cards in display order. Each entry is either a single item (getData non-null) or a whole day
     * grouped into getList.
     */
    public List<ImageLayoutData> list = new ArrayList<>();
    /**
     * A value of -1 means no card list has been built yet. initResources and initMsgPhotoList use
     * that to choose a folder and a start position. The value may equal list.size(), which
     * changeNum shows as the end-of-list view.
     */
    private int nowIndex = -1;
    private ActionHistory actionHistory;
    private BadgeView backUpBadgeView, bottomBadgeView;
    private Dialog notBackDialog, oneBtnDialog, dialog;
    private TextView notBackDialogTitle, oneBtnDialogContent, titleTv, dialogContent;
    private TextView dialogLbtn, dialogRbtn;
    private Folder folder;
    private boolean isBackUp = false, isShowTodayEnd = false;
    private String tleid;
    /**
     * Item counts per day, keyed by the date formatted with the pattern yyyy年MM月dd日. initListInfo
     * rebuilds the map, and upload, not-back-up and undo adjust it in place.
     */
    private ArrayMap<String, Integer> dayPhotosNum = new ArrayMap<>();
    /**
     * Occur time of the timeline entry in detail mode. initMsgPhotoList uses it to find the
     * nearest card.
     */
    private long time;

    /**
     * 60 * 5 * 1000 = 300000. A video whose getDistance() exceeds this triggers the large-file
     * hint in changeNum.
     */
    private long maxVideo = 60 * 5 * 1000;

    @Override
    public void init() {
        // The mode defaults to back-up when the bundle has no flag.
        isBackUp = getBundle().getBoolean("ISBACK_UP", true);
        initView();
        if (!isBackUp) {
            // Detail mode needs a timeline entry. If none matches ID_BUNDLE, the else branch
            // switches back to back-up mode and shows the bottom button again.
            TimeRealm timeLineData = TimeLineManager.getInstance().getTimeRealmFromTleid(getBundle().getString("ID_BUNDLE"));
            if (timeLineData != null) {
                time = timeLineData.getOccur();
                detailTitle.setVisibility(View.VISIBLE);
                String tstr = timeLineData.getEventtitle();
                if (ToolUtil.isEmpty(tstr)) {// 标题为空，取默认格式
                    // With an empty event title, a default is built from the time format: "2"
                    // gives year only, "1" gives year and month, and anything else gives the full
                    // date. A non-empty location is then appended.
                    if (timeLineData.getTimeformat().equals("2")) {
                        tstr = timeLineData.getY() + "年";
                    } else if (timeLineData.getTimeformat().equals("1")) {
                        tstr = timeLineData.getY() + "年" + timeLineData.getM() + "月";
                    } else {
                        tstr = timeLineData.getY() + "年" + timeLineData.getM() + "月" + timeLineData.getD() + "日";
                    }
                    if (timeLineData.getLocation() != null && !"".equals(timeLineData.getLocation())) {
                        tstr = tstr + "  " + timeLineData.getLocation();
                    }
                }
                // The title is capped at 18 characters. Any title of length 18 or more keeps its
                // first 18 characters plus "...", so a 20-character title becomes 18 characters
                // followed by "...".
                if (tstr.length() >= 18) {
                    tstr = tstr.substring(0, 18) + "...";
                }
                detailTitle.setText(tstr);
                tleid = timeLineData.getTleid();
                // Detail mode hides the not-back-up button and its badge.
                bottomBtn.setVisibility(View.GONE);
                bottomBadgeView.setVisibility(View.GONE);
            } else {
                isBackUp = true;
                bottomBtn.setVisibility(View.VISIBLE);
                bottomBadgeView.setVisibility(View.VISIBLE);
            }
        }
        // Both keys are removed so that onShow, which reads the same bundle, does not act on them
        // again.
        getBundle().remove("ISBACK_UP");
        getBundle().remove("ID_BUNDLE");
    }

    /**
     * Binds views, wires listeners, loads the saved undo history, creates the dialogs and badges,
     * and only then calls initResources. changeNum runs here first with nowIndex still -1, so it
     * only hides the hints.
     */
    private void initView() {
        inboxDoneView = getView(R.id.inbox_done_view);
        dayListLayIcon = (ImageView) getView(R.id.dayListLayIcon);
        maxVideoHint = (TextView) getView(R.id.maxVideoHint);
        inboxDoneTitle = (TextView) getView(R.id.inbox_done_title);
        detailTitle = (TextView) getView(R.id.detailTitle);
        inboxActivityLayout = (ImageLayout) getView(R.id.inbox_activity_layout);
        layoutGestureListenerView = (ImageLayoutGestureListenerView) getView(R.id.inbox_gesture_listener_view);
        cloud = (ImageView) getView(R.id.cloud);
        View cloudLay = getView(R.id.cloud_lay);
        fullScreenImageView = (FullScreenImageView) getView(R.id.fullScreenImageView);
        fullScreenImageView.setOnClickListener(this);
        getView(R.id.right).setOnClickListener(this);
        getView(R.id.back).setOnClickListener(this);
        dayListLay = getView(R.id.dayListLay);
        dayListLay.setOnClickListener(this);
        bottomBtn = (ImageView) getView(R.id.bottom_btn);
        recall = getView(R.id.recall);
        bottomBtn.setOnClickListener(this);
        recall.setOnClickListener(this);
        inboxActivityLayout.setInboxActionListener(this);
        layoutGestureListenerView.addListener(inboxActivityLayout);
        // Starting a drag stops any playing video without leaving the screen.
        layoutGestureListenerView.addListener(new AbstractBackUpLayoutListener() {

            @Override
            public void startMove(ImageLayoutGestureListenerView.Orientation e) {
                back(false);
            }
        });
        inboxActivityLayout.setInboxGestureListenerView(layoutGestureListenerView);
        // The history is rebuilt from the Realm records, so undo survives leaving and reopening
        // the screen.
        actionHistory = new ActionHistory<>();
        List<Action> tempList = ActionRealm.loadData();
        actionHistory.loadActions(tempList);
        initDialog();
        initBackUpBadge();
        initBottomBadge();
        changeNum();
        cloudLay.setOnClickListener(this);
        manager = TakeResource.getInstants();
        initResources();
    }

    /**
     * Stops the video in the first CardView child of each layout slot. The activity's back() is
     * called only when the flag is true, which lets a gesture stop playback without navigating
     * away.
     */
    private void back(boolean isBackUp) {
        for (int i = 0; i < inboxActivityLayout.getChildCount(); i++) {
            ViewGroup childView = (ViewGroup) inboxActivityLayout.getChildAt(i);
            if (childView.getChildCount() > 0) {
                View cView = childView.getChildAt(0);
                if (cView instanceof CardView) {
                    ((CardView) cView).stopVideo();
                }
            }
        }
        if (isBackUp)
            baseActivity.back();
    }

    /**
     * A visible full-screen image is closed first. Otherwise videos stop and the screen leaves.
     * The method returns true in both cases, so the press is consumed either way.
     */
    @Override
    public boolean onBackPress() {
        if (!closeFullScreenImageView())
            back(true);
        return true;
    }

    /**
     * notBackDialog is shared by two messages; onClick sets its title text each time it is shown.
     * oneBtnDialog reports items that could not be withdrawn, and topRecallData rewrites its
     * content.
     */
    private void initDialog() {
        notBackDialog = DialogUtil.createOneBtnDialog(baseActivity, "还未选择不备份的照片", "", "确定", this);
        notBackDialogTitle = (TextView) notBackDialog.findViewById(R.id.title);
        oneBtnDialog = DialogUtil.createOneBtnDialog(baseActivity, "提示", "照片已上传成功，无法撤回咯", "知道了", this);
        ((TextView) oneBtnDialog.findViewById(R.id.btn)).setTextColor(getResources().getColor(R.color.yffdc1d));
        oneBtnDialogContent = (TextView) oneBtnDialog.findViewById(R.id.content);
        initHint();
        initHint1();
    }

    /**
     * Shows the guide dialog whenever ApplicationManager says the hint is due; this method does
     * not change that flag.
     */
    private void initHint1() {
        if (ApplicationManager.getInstants().isShowHint()) {
            Dialog dialog = DialogUtil.leadBackUpDialog(baseActivity);
            dialog.show();
        }
    }

    /**
     * The two-button choice dialog is built empty and cannot be cancelled, so the user must press
     * lbtn or rbtn. Those buttons are handled in onClick and they finish the pending upload.
     */
    private void initHint() {
        dialog = DialogUtil.createTwoBtnDialog(baseActivity, "", "", "", "", null, this);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        titleTv = (TextView) dialog.findViewById(R.id.title);
        dialogContent = (TextView) dialog.findViewById(R.id.content);
        dialogContent.setVisibility(View.VISIBLE);
        dialogLbtn = (TextView) dialog.findViewById(R.id.lbtn);
        dialogLbtn.setTextColor(baseActivity.getResources().getColor(R.color.gc5));
        dialogRbtn = (TextView) dialog.findViewById(R.id.rbtn);
        dialogRbtn.setTextColor(baseActivity.getResources().getColor(R.color.yffdc1d));
    }

    /**
     * Fills the choice dialog for the first upload choice on Wi-Fi. The 3G/4G variant below
     * differs only in the network line.
     */
    private void initFirstWifiDialogText() {
        titleTv.setText("照片已进入上传区，确定直接上传吗？");
        dialogContent.setText("当前手机网络处于WIFI环境");
        dialogLbtn.setText("只选，稍后上传");
        dialogRbtn.setText("直接上传");
    }

    private void initFirst4GDialogText() {
        titleTv.setText("照片已进入上传区，确定直接上传吗？");
        dialogContent.setText("当前手机网络处于3G/4G环境");
        dialogLbtn.setText("只选，稍后上传");
        dialogRbtn.setText("直接上传");
    }

    /**
     * Refreshes everything that depends on the counts or on nowIndex: the upload badge, the
     * not-back-up badge (back-up mode only), the saved position, the large-file hint, the day-list
     * button and the end-of-list view.
     */
    private void changeNum() {
        long upNum = UploadProgressManager.getInstange().getUploadNum(false);
        // For example, an upload count of 1200 shows "999+", 0 hides the badge, and 42 shows "42".
        if (upNum > MAX_NUM) {// 显示999
            backUpBadgeView.setText(String.format(Locale.CHINESE, "%d+", MAX_NUM));
            backUpBadgeView.show();
        } else if (upNum == 0L) {// 是0，隐藏
            backUpBadgeView.hide();
        } else {
            backUpBadgeView.setText(String.valueOf(upNum));
            backUpBadgeView.show();
        }
        if (isBackUp) {
            int notBackNum = new ResourceDataRealmHelper().getNotBackUpDataCount();
            if (notBackNum > MAX_NUM) {// 显示999
                bottomBadgeView.setText(String.format(Locale.CHINESE, "%d+", MAX_NUM));
                bottomBadgeView.show();
            } else if (notBackNum == 0) {// 是0，隐藏
                bottomBadgeView.hide();
            } else {
                bottomBadgeView.setText(String.valueOf(notBackNum));
                bottomBadgeView.show();
            }
        } else {
            bottomBadgeView.hide();
        }
        // In back-up mode the index and folder name are saved to shared preferences on every
        // refresh, and initResources and initMsgPhotoList read them back. This branch dereferences
        // folder, so folder must be set whenever nowIndex is not -1.
        if (nowIndex != -1) {
            if (isBackUp) {
                ToolUtil.setSharedPreferenceInt(baseActivity, "index", nowIndex);
                ToolUtil.setSharedPreference(baseActivity, "folder", folder.getName());
            }
            if (nowIndex < list.size()) {
                ImageLayoutData imageLayoutData = list.get(nowIndex);
                maxVideoHint.setVisibility(View.GONE);
                // A grouped card uses the single-day icon and warns if any of its videos is over
                // maxVideo. A single card uses the other icon and checks only its own item.
                if (imageLayoutData.getList().size() != 0) {
                    dayListLayIcon.setImageDrawable(baseActivity.getResources().getDrawable(R.drawable.back_up_day_one));
                    int size = imageLayoutData.getList().size();
                    for (int i = 0; i < size; i++) {
                        ResourceData data = imageLayoutData.getList().get(i);
                        if (data.isVideo() && data.getDistance() > maxVideo) {
                            maxVideoHint.setVisibility(View.VISIBLE);
                            maxVideoHint.setText("包含较大文件，需要较多时间");
                            break;
                        }
                    }
                } else {
                    dayListLayIcon.setImageDrawable(baseActivity.getResources().getDrawable(R.drawable.back_up_day));
                    ResourceData data = imageLayoutData.getData();
                    if (data.isVideo() && data.getDistance() > maxVideo) {
                        maxVideoHint.setVisibility(View.VISIBLE);
                        maxVideoHint.setText("文件较大，需要较多时间");
                    }
                }
                String time = TimeUnit.TimeStamp2Date(imageLayoutData.getTime() + "", "yyyy年MM月dd日");
                // The day-list button is shown when the current card's day counts at least
                // DAY_MAX_SIZE items. A day missing from the map hides it.
                if (dayPhotosNum.containsKey(time) && dayPhotosNum.get(time) >= DAY_MAX_SIZE) {
                    dayListLay.setVisibility(View.VISIBLE);
                } else {
                    dayListLay.setVisibility(View.GONE);
                }
                inboxDoneView.setVisibility(View.GONE);
            } else {
                inboxDoneTitle.setText(R.string.is_last);
                inboxDoneView.setVisibility(View.VISIBLE);
                dayListLay.setVisibility(View.GONE);
            }
        } else {
            maxVideoHint.setVisibility(View.GONE);
            dayListLay.setVisibility(View.GONE);
        }
    }

    /**
     * Rebuilds dayPhotosNum from list, counting one per card on each formatted date. When a day
     * first appears on a grouped card, the count starts from that group's size before the
     * increment. changeNum then redraws.
     */
    private void initListInfo() {
        dayPhotosNum.clear();
        for (int i = 0; i < list.size(); i++) {
            String time = TimeUnit.TimeStamp2Date(list.get(i).getTime() + "", "yyyy年MM月dd日");
            int num = 0;
            if (dayPhotosNum.containsKey(time)) {
                num = dayPhotosNum.get(time);
            } else if (list.get(i).getData() == null) {
                num = list.get(i).getList().size();
            }
            num++;
            dayPhotosNum.put(time, num);
        }
        changeNum();
    }

    @Override
    public void onShow() {
        // A back_refresh flag means the persisted history may have changed elsewhere. The
        // in-memory history is dropped and reloaded from Realm.
        if (getBundle().containsKey("back_refresh") && getBundle().getBoolean("back_refresh")) {
            actionHistory.getActions().clear();
            List<Action> tempList = ActionRealm.loadData();
            actionHistory.loadActions(tempList);
            getBundle().remove("back_refresh");
            changeNum();
        }
        if (getBundle().containsKey("image")) {
            // An "image" entry replaces the whole card list with items from the folder named by
            // "folder", starting at "index". In back-up mode, items must also pass
            // isCanShowBackUp.
            List<ResourceData> backList = (List<ResourceData>) getBundle().getSerializable("image");
            if (backList != null) {
                list.clear();
                folder = (Folder) getBundle().getSerializable("folder");
                nowIndex = getBundle().getInt("index");
                UploadPhotoManager uploadPhotoManager = UploadPhotoManager.getInstance();
                for (int i = 0; i < backList.size(); i++) {
                    if (backList.get(i).getFolderName().equals(folder.getName())) {
                        if (!isBackUp)
                            list.add(new ImageLayoutData(backList.get(i)));
                        else if (uploadPhotoManager.isCanShowBackUp(backList.get(i)))
                            list.add(new ImageLayoutData(backList.get(i)));
                    }
                }
                // An index past the new list falls back to the first card.
                if (nowIndex >= list.size())
                    nowIndex = 0;
                inboxActivityLayout.initFromPosition(nowIndex);
                initListInfo();
            }
            // The whole bundle is cleared, so a later onShow sees none of these keys until a
            // caller puts them back.
            getBundle().clear();
        }
        closeFullScreenImageView();
    }

    /**
     * Returns true only when it actually hid the viewer, which lets onBackPress decide whether to
     * leave the screen.
     */
    public boolean closeFullScreenImageView() {
        if (fullScreenImageView.getVisibility() == View.VISIBLE) {
            fullScreenImageView.setVisibility(View.GONE);
            fullScreenImageView.recycle();
            return true;
        }
        return false;
    }

    /**
     * Returns true while a gesture move is in progress or the layout reports its animator set as
     * initialised. recall proceeds only when this is false.
     */
    private boolean isReady() {
        return layoutGestureListenerView.isInMove() || inboxActivityLayout.isAnimatorSetInit();
    }

    /**
     * Undo is ignored while a card is moving, so the list is not changed under a running
     * animation.
     */
    private void recall() {
        if (!isReady()) {
            startRecallAnimation();
            startRecall();
        }
    }

    /**
     * Handles the not-back-up swipe for the current card. It records a bottom action with the
     * card's index, persists it before removing the card, marks every item of the card as not
     * backed up in Realm and in UploadPhotoManager, and shifts the counts. The folder's hidden
     * count goes up, the day count goes down, and in back-up mode the shown count drops.
     */
    private void moveToDel() {
        if (nowIndex < list.size()) {
            // The card is read from the layout, which returns the same object held in list, and
            // its current position is stored in it so undo can reinsert it there.
            ImageLayoutData data = (ImageLayoutData) inboxActivityLayout.getShowResoureData(nowIndex);
            data.setIndex(nowIndex);
            actionHistory.addBottomAction(StringUtil.dateToString(), folder.getName(), data);
            saveActionHistory(null);
            list.remove(nowIndex);
            List<ResourceDataRealm> delList = new ArrayList<>();
            ResourceDataRealmHelper resourceHelper = new ResourceDataRealmHelper();
            // A single card contributes one item and a grouped card one item per member, so every
            // count below moves by the number of items.
            if (data.getList().size() == 0) {
                delList.add(new ResourceDataRealm(data.getData()));
            } else {
                for (int i = 0; i < data.getList().size(); i++) {
                    delList.add(new ResourceDataRealm(data.getList().get(i)));
                }
            }
            for (int i = 0; i < delList.size(); i++) {
                delList.get(i).setNotBackUp(true);
                UploadPhotoManager.getInstance().setNotBackUp(delList.get(i).getFilePath(), true);
            }
            resourceHelper.addNotBackUpData(delList);
            if (folder != null) {
                int size = folder.getNotShowNum();
                size += delList.size();
                folder.setNotShowNum(size);
            }
            String time = TimeUnit.TimeStamp2Date(data.getTime() + "", "yyyy年MM月dd日");
            if (dayPhotosNum.containsKey(time)) {
                int num = dayPhotosNum.get(time);
                num -= delList.size();
                dayPhotosNum.put(time, num);
            }
            if (isBackUp) {
                UploadPhotoManager.getInstance().changeShowNum(-delList.size());
            }
            baseActivity.log("100102");
            changeNum();
        }
    }

    /**
     * In detail mode only uploads can be undone. The history is searched newest first through a
     * reversed copy, and the latest top action is removed from the live history and recalled.
     * Back-up mode simply pops the last action of either kind.
     */
    private void startRecall() {
        if (!isBackUp) {
            List<Action> temps = new ArrayList<>();
            temps.addAll(actionHistory.getActions());
            Collections.reverse(temps);
            boolean isRecall = false;
            for (int i = 0; i < temps.size(); i++) {
                if (temps.get(i).isTopAction()) {
                    actionHistory.getActions().remove(temps.get(i));
                    recallData(temps.get(i));
                    isRecall = true;
                    break;
                }
            }
            if (!isRecall)
                ToastUtils.showToast(baseActivity, "没有可撤回的任务");
            return;
        }
        Action action = actionHistory.pop();
        recallData(action);
    }

    /**
     * Undoes an action. If it belongs to the shown folder, it is reversed in place. Otherwise that
     * folder is loaded asynchronously, the card list is replaced with its items on the UI thread,
     * and the action is reversed there. A null action only shows the nothing-to-undo toast.
     */
    private void recallData(Action action) {
        if (action != null) {
            if (action.name.equals(folder.getName())) {
                if (action.isTopAction()) {
                    topRecallData(action);
                } else if (action.isBottomAction()) {
                    bottomRecallData(action);
                }
            } else if (action.isTopAction() || action.isBottomAction()) {// 上传或者备份删除
                baseActivity.showLoding(300002, true);
                final TakeResource takeResource = TakeResource.getInstants();
                // When the action's folder can no longer be found, the loading indicator is closed
                // and the popped action is put back into the history, so it is not lost.
                final Folder tempFolder = takeResource.getFolderFromName(action.name);
                if (tempFolder != null) {
                    takeResource.selectFolder(tempFolder, new TakeResource.SelectFolderListener() {
                        @Override
                        public void finish(List<ResourceData> tList) {
                            final List<ImageLayoutData> tempList = new ArrayList<>();
                            UploadPhotoManager uploadPhotoManager = UploadPhotoManager.getInstance();
                            for (int i = 0; i < tList.size(); i++) {
                                if (tList.get(i).getFolderName().equals(tempFolder.getName())) {
                                    if (uploadPhotoManager.isCanShowBackUp(tList.get(i)))
                                        tempList.add(new ImageLayoutData(tList.get(i)));
                                }
                            }
                            // The list and folder are replaced on the UI thread, after the
                            // changeNum at the end of recallData has already run. changeNum is
                            // called again here to draw the loaded folder.
                            baseActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    folder = tempFolder;
                                    baseActivity.dissLoding(300002);
                                    list.clear();
                                    list.addAll(tempList);
                                    if (action.isTopAction()) {
                                        topRecallData(action);
                                    } else if (action.isBottomAction()) {
                                        bottomRecallData(action);
                                    }
                                    changeNum();
                                }
                            });
                        }
                    });
                } else {
                    baseActivity.dissLoding(300002);
                    actionHistory.getActions().add(action);
                }
            }
            changeNum();
        } else {
            ToastUtils.showToast(baseActivity, "没有可撤回的任务");
        }
    }

    /**
     * Reverses a not-back-up choice. The card goes back to its saved index, or is appended and
     * re-sorted when that index is past the current end. An index equal to the size is a plain
     * append. Each item is unmarked, the day, shown and hidden counts move back by the item count,
     * and the history record is deleted from Realm.
     */
    private void bottomRecallData(Action action) {
        int index = ((ImageLayoutData) (action.data)).getIndex();
        if (index > list.size()) {
            list.add((ImageLayoutData) action.data);
            sortImageLayout(list);
        } else {
            list.add(index, (ImageLayoutData) action.data);
        }
        // The layout is told the card's actual position, which after a sort may differ from the
        // saved index.
        nowIndex = list.indexOf(action.data);
        inboxActivityLayout.undoBottom(nowIndex);
        List<ResourceDataRealm> tempList = new ArrayList<>();
        ImageLayoutData data = ((ImageLayoutData) action.data);
        if (data.getList().size() == 0) {
            tempList.add(new ResourceDataRealm(data.getData()));
        } else {
            for (int i = 0; i < data.getList().size(); i++) {
                tempList.add(new ResourceDataRealm(data.getList().get(i)));
            }
        }
        for (int i = 0; i < tempList.size(); i++) {
            tempList.get(i).setNotBackUp(false);
            UploadPhotoManager.getInstance().setNotBackUp(tempList.get(i).getFilePath(), false);
        }
        String time = TimeUnit.TimeStamp2Date(data.getTime() + "", "yyyy年MM月dd日");
        int num = tempList.size();
        if (dayPhotosNum.containsKey(time)) {
            num += dayPhotosNum.get(time);
        }
        dayPhotosNum.put(time, num);
        if (isBackUp) {
            UploadPhotoManager.getInstance().changeShowNum(tempList.size());
        }
        if (folder != null) {
            int size = folder.getNotShowNum();
            size -= tempList.size();
            folder.setNotShowNum(size);
        }
        ResourceDataRealmHelper resourceHelper = new ResourceDataRealmHelper();
        resourceHelper.addNotBackUpData(tempList);
        saveActionHistory(action);
    }

    /**
     * Reverses an upload. delUploads returns the paths it could not withdraw, and those are
     * treated as no longer recallable. For a single item that means nothing comes back. For a
     * group, those members are removed and the rest return. For example, in a group of 5 with 2
     * returned paths, 3 items come back: the day count gains 3 and the folder's hidden count loses
     * 3.
     */
    private void topRecallData(Action action) {
        List<String> tempList = new ArrayList<>();
        ImageLayoutData data = (ImageLayoutData) action.data;
        if (data.getList().size() == 0) {
            tempList.add(data.getData().getFilePath());
        } else {
            for (int i = 0; i < data.getList().size(); i++) {
                tempList.add(data.getList().get(i).getFilePath());
            }
        }
        List<String> reList = UploadProgressManager.getInstange().delUploads(tempList);
        if (reList.size() > 0) {
            oneBtnDialog.show();
            // A single item that could not be withdrawn ends the undo here. The dialog is shown
            // and the history record is still deleted.
            if (tempList.size() == 1) {
                oneBtnDialogContent.setText("照片已上传成功，无法撤回咯");
                saveActionHistory(action);
                return;
            } else {
                oneBtnDialogContent.setText(String.format(Locale.CHINA, "%d张照片已上传成功，无法撤回咯", reList.size()));
            }
        }
        ImageLayoutData actionData = (ImageLayoutData) action.data;
        if (actionData.getData() == null) {
            List<ResourceData> delList = new ArrayList<>();
            for (int i = 0; i < actionData.getList().size(); i++) {
                if (reList.indexOf(actionData.getList().get(i).getFilePath()) != -1) {
                    delList.add(actionData.getList().get(i));
                }
            }
            actionData.getList().removeAll(delList);
            // If every member of a group was already uploaded, there is no card left to reinsert,
            // so only the record is removed.
            if (actionData.getList().size() == 0) {
                saveActionHistory(action);
                return;
            }
        }
        if (actionData.getIndex() > list.size()) {
            list.add(actionData);
            sortImageLayout(list);
        } else {
            list.add(actionData.getIndex(), actionData);
        }
        nowIndex = list.indexOf(action.data);
        inboxActivityLayout.undoTop(nowIndex);
        String time = TimeUnit.TimeStamp2Date(data.getTime() + "", "yyyy年MM月dd日");
        int num = tempList.size() - reList.size();
        if (dayPhotosNum.containsKey(time)) {
            num += dayPhotosNum.get(time);
        }
        dayPhotosNum.put(time, num);
        if (isBackUp) {
            UploadPhotoManager.getInstance().changeShowNum(tempList.size() - reList.size());
        }
        if (folder != null) {
            int size = folder.getNotShowNum();
            size -= tempList.size() - reList.size();
            folder.setNotShowNum(size);
        }
        ImageLayoutData imageLayoutData = list.get(nowIndex);
        // A restored group with fewer than 8 members is passed to dayList, which splits it back
        // into single cards.
        if (imageLayoutData.getData() == null && imageLayoutData.getList().size() < 8) {
            dayList();
        }
        saveActionHistory(action);
    }

    private void startRecallAnimation() {
        recall.startAnimation(AnimationUtils.loadAnimation(baseActivity, R.anim.scale_animation));
    }

    private void startTrashAnimation() {
        cloud.startAnimation(AnimationUtils.loadAnimation(baseActivity, R.anim.scale_animation));
    }

    /**
     * The upload badge is created once and anchored to the top-right of the cloud icon.
     * initBottomBadge does the same for the bottom button.
     */
    private void initBackUpBadge() {
        if (backUpBadgeView == null) {
            backUpBadgeView = new BadgeView(baseActivity, cloud);
            backUpBadgeView.setTextSize(SystemUtil.dip2px(baseActivity, 4));
            backUpBadgeView.setGravity(Gravity.CENTER);
            backUpBadgeView.setBackgroundResource(R.drawable.sq_bg_rf2403f_cb10);
            backUpBadgeView.setBadgePosition(BadgeView.POSITION_TOP_RIGHT);
            backUpBadgeView.setBadgeMargin(0, 0);
        }
    }

    private void initBottomBadge() {
        if (bottomBadgeView == null) {
            bottomBadgeView = new BadgeView(baseActivity, bottomBtn);
            bottomBadgeView.setTextSize(SystemUtil.dip2px(baseActivity, 4));
            bottomBadgeView.setGravity(Gravity.CENTER);
            bottomBadgeView.setBackgroundResource(R.drawable.sq_bg_b45467b_cb10);
            bottomBadgeView.setBadgePosition(BadgeView.POSITION_BOTTOM_RIGHT);
            bottomBadgeView.setBadgeMargin(0, 0);
        }
    }

    /**
     * Toggles the current card between single and day views. On a single card, every card on the
     * same date, grouped or not, is merged into one grouped card at the current slot. On a grouped
     * card, its members are split into sorted single cards at that slot, and nowIndex goes to the
     * group's stored index. The layout is re-laid from the new position either way.
     */
    private void dayList() {
        if (nowIndex < list.size()) {
            ImageLayoutData data = list.get(nowIndex);
            if (data.getList().size() == 0) {
                baseActivity.log("100104");
                dayListLayIcon.setImageDrawable(baseActivity.getResources().getDrawable(R.drawable.back_up_day_one));
                ResourceData resourceData = data.getData();
                long time = resourceData.getTime();
                List<ResourceData> resourceDataList = new ArrayList<>();
                List<ImageLayoutData> delList = new ArrayList<>();
                for (int i = 0; i < list.size(); i++) {
                    ImageLayoutData temp = list.get(i);
                    if (TimeUnit.isSameDate(time, temp.getTime())) {
                        if (temp.getData() != null) {
                            resourceDataList.add(temp.getData());
                        } else {
                            resourceDataList.addAll(temp.getList());
                        }
                        delList.add(temp);
                    }
                }
                if (resourceDataList.size() == 0) {
                    return;
                }
                ImageLayoutData replaceData = new ImageLayoutData(resourceDataList);
                replaceData.setIndex(nowIndex);
                // The merged card takes the current slot before removeAll, and nowIndex is then
                // looked up again, because same-day cards in front of it are removed and the
                // position shifts.
                list.set(nowIndex, replaceData);
                list.removeAll(delList);
                nowIndex = list.indexOf(replaceData);
            } else {
                baseActivity.log("100105");
                dayListLayIcon.setImageDrawable(baseActivity.getResources().getDrawable(R.drawable.back_up_day));
                List<ImageLayoutData> temps = new ArrayList<>();
                for (int i = 0; i < data.getList().size(); i++) {
                    temps.add(new ImageLayoutData(data.getList().get(i)));
                }
                sortImageLayout(temps);
                int index = data.getIndex();
                // The group is replaced by its members in place, so cards before and after keep
                // their relative order.
                list.remove(nowIndex);
                list.addAll(nowIndex, temps);
                nowIndex = index;
            }
            inboxActivityLayout.initFromPosition(nowIndex);
            changeNum();
        }
    }

    /**
     * Chooses the folder on first load. Back-up mode tries the folder saved by changeNum, then any
     * mode falls back to the first folder, and a folder that is not initialised is dropped. The
     * folder's items are then fetched asynchronously, filtered in back-up mode, and handed to
     * initMsgPhotoList on the UI thread.
     */
    private void initResources() {
        if (nowIndex == -1) {
            if (isBackUp) {
                String name = ToolUtil.getSahrePreference(baseActivity, "folder");
                if (!"".equals(name)) {
                    folder = manager.getFolderFromName(name);
                }
            }
            if (folder == null) {
                folder = manager.getFirstFolder();
            }
            if (folder != null && !folder.isInit()) {
                folder = null;
            }
        }
        if (folder != null && folder.isInit()) {
            manager.selectFolder(folder, new TakeResource.SelectFolderListener() {
                @Override
                public void finish(List<ResourceData> list) {
                    final List<ResourceData> results = new ArrayList<ResourceData>();
                    for (int i = 0; i < list.size(); i++) {
                        if (!isBackUp || UploadPhotoManager.getInstance().isCanShowBackUp(list.get(i))) {
                            results.add(list.get(i));
                        }
                    }
                    baseActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // An empty result shows the no-images text; otherwise the done view
                            // keeps the "is last" text for when the end is reached.
                            if (results.size() == 0) {
                                inboxDoneTitle.setText(R.string.del_no_img_hint2);
                                inboxDoneView.setVisibility(View.VISIBLE);
                            } else {
                                inboxDoneTitle.setText(R.string.is_last);
                            }
                            initMsgPhotoList(results);
                        }
                    });
                }
            });
        }
    }

    /**
     * Runs on the main thread, so every list change below happens on the UI thread. The priority
     * of 999 places it ahead of lower-priority subscribers.
     */
    @Subscribe(priority = 999, threadMode = ThreadMode.MainThread)
    public void onEvent(MemoryEvent event) {
        if (event.getEvent() instanceof ResourceResultEvent) {
            addResourcesToList((ResourceResultEvent) event.getEvent());
        }
    }

    private void addResourcesToList(ResourceResultEvent msg) {
        // A finished folder scan triggers loading only while no folder has been chosen, so an open
        // list is not rebuilt.
        if (msg.isFinishFoladLoad()) {
            if (folder == null) {
                initResources();
            }
        } else if (msg.isADD()) {
            addResourceData(msg.getDataList());
        } else if (msg.isDel()) {
            delResourceData(msg.getDataList());
        } else if (msg.isBottomBack()) {
            if (isBackUp) {
                addBack(msg.getDataList().get(0));
            }
        } else if (msg.isTopBack()) {
            addBack(msg.getDataList().get(0));
        }
    }

    /**
     * Puts a returned item back into the shown folder. It looks for the first card on the same
     * date. Next to a single card, the item is inserted before the first same-day card that is
     * later (back-up mode) or earlier (detail mode). A same-day group absorbs the item instead.
     * showIndex is set only when the change is close enough to the visible card to need a
     * re-layout.
     */
    private void addBack(ResourceData data) {
        if (data.getFolderName().equals(folder.getName())) {
            int size = list.size();
            ImageLayoutData imageLayoutData = new ImageLayoutData(data);
            int showIndex = -1;
            boolean isSame = false;
            for (int i = 0; i < size; i++) {
                ImageLayoutData lastImageData = list.get(i);
                if (TimeUnit.isSameDate(lastImageData.getTime(), imageLayoutData.getTime())) {
                    if (lastImageData.getData() != null) {
                        if (isBackUp) {
                            if (lastImageData.getTime() > imageLayoutData.getTime()) {
                                list.add(i, imageLayoutData);
                                if (i == 0 && nowIndex == 0) {
                                    showIndex = 0;
                                } else if (i < nowIndex + 1) {
                                    nowIndex++;
                                    if (i > nowIndex - 2) {
                                        showIndex = nowIndex;
                                    }
                                }
                                break;
                            }
                        } else {
                            if (lastImageData.getTime() < imageLayoutData.getTime()) {
                                list.add(i, imageLayoutData);
                                if (i == 0 && nowIndex == 0) {
                                    showIndex = 0;
                                } else if (i < nowIndex + 1) {
                                    nowIndex++;
                                    if (i > nowIndex - 2) {
                                        showIndex = nowIndex;
                                    }
                                }
                                break;
                            }
                        }
                    } else if (lastImageData.getList().size() > 0) {
                        lastImageData.getList().add(data);
                        isSame = true;
                        if (i < nowIndex + 1 && i > nowIndex - 1) {
                            showIndex = nowIndex;
                        }
                        break;
                    }
                }
            }
            // The day count is raised only if the item joined a group or a card was inserted. A
            // date missing from the map is left for initListInfo to build.
            if (isSame || list.size() > size) {
                isSame = true;
                String time = TimeUnit.TimeStamp2Date(imageLayoutData.getTime() + "", "yyyy年MM月dd日");
                if (dayPhotosNum.containsKey(time)) {
                    int num = dayPhotosNum.get(time);
                    num++;
                    dayPhotosNum.put(time, num);
                }
            }
            // An item that found no place above gets a new card, appended and then sorted into place.
            if (!isSame) {
                list.add(imageLayoutData);
                sortImageLayout(list);
                showIndex = list.indexOf(imageLayoutData);
                // Shown traced with nowIndex 5. A new card sorted to 2 (before the neighbour)
                // makes nowIndex 6 and shows 6. One sorted to 4 or 5 shows 6. One sorted beyond 6
                // is shown at its own place.
                if (showIndex == 0 && nowIndex == 0) {
                    showIndex = 0;
                } else if (showIndex < nowIndex - 1) {
                    nowIndex++;
                    showIndex = nowIndex;
                } else if (showIndex < nowIndex + 1) {
                    showIndex = nowIndex + 1;
                }
            }
            if (showIndex != -1) {
                initListInfo();
                nowIndex = showIndex;
                inboxActivityLayout.undoSelect(showIndex);
            }
        }
    }

    /**
     * Adds newly found items of the shown folder. They are first sorted into display order.
     * Back-up mode appends each item at the tail, or adds it to a grouped last card of the same
     * day. Detail mode prepends the same way at the head.
     */
    private void addResourceData(List<ResourceData> dataArray) {
        if (dataArray.size() > 0) {
            sort(dataArray);
            int showIndex = -1;
            for (int i = 0; i < dataArray.size(); i++) {
                ResourceData data = dataArray.get(i);
                if (data.getFolderName().equals(folder.getName())) {
                    ImageLayoutData imageLayoutData = new ImageLayoutData(data);
                    if (isBackUp) {
                        // Reads the last card, if there is one. Back-up mode
                        // adds at the tail.
                        ImageLayoutData lastImageData = list.isEmpty() ? null : list.get(list.size() - 1);
                        if (showIndex == -1 && (nowIndex == list.size() - 1 || nowIndex == list.size())) {
                            showIndex = nowIndex;
                        }
                        if (lastImageData != null && TimeUnit.isSameDate(lastImageData.getTime(), imageLayoutData.getTime())) {
                            if (lastImageData.getData() != null) {
                                list.add(imageLayoutData);
                            } else if (lastImageData.getList().size() > 0) {
                                lastImageData.getList().add(data);
                            }
                        } else {
                            list.add(imageLayoutData);
                        }
                    } else {
                        ImageLayoutData firstImageData = list.isEmpty() ? null : list.get(0);
                        // In detail mode the view re-lays only when the user is on the first card,
                        // or when a new card at the head shifts the current card to nowIndex + 1.
                        if (showIndex == -1 && nowIndex == 0) {
                            showIndex = 0;
                        }
                        if (firstImageData != null && TimeUnit.isSameDate(firstImageData.getTime(), imageLayoutData.getTime())) {
                            if (firstImageData.getData() != null) {
                                list.add(0, imageLayoutData);
                                if (showIndex == -1)
                                    showIndex = nowIndex + 1;
                            } else if (firstImageData.getList().size() > 0) {
                                firstImageData.getList().add(0, data);
                            }
                        } else {
                            list.add(0, imageLayoutData);
                            if (showIndex == -1)
                                showIndex = nowIndex + 1;
                        }
                    }
                }
            }
            if (showIndex != -1) {
                initListInfo();
                nowIndex = showIndex;
                inboxActivityLayout.undoSelect(showIndex);
            }
        }
    }

    /**
     * Removes deleted items. A member of a group leaves that group, and the layout refreshes if
     * the group is next to the current card. A single card other than the current one is removed
     * after the loop. When the current card itself is deleted, the layout is asked to animate it
     * out under DEL_ACTION_NAME.
     */
    private void delResourceData(List<ResourceData> dataArray) {
        if (dataArray.size() > 0) {
            sort(dataArray);
            int size = dataArray.size();
            boolean removeIndex = false;
            List<ImageLayoutData> delImageLayouts = new ArrayList<>();
            for (int i = 0; i < size; i++) {
                ResourceData data = dataArray.get(i);
                if (data.getFolderName().equals(folder.getName())) {
                    ImageLayoutData imageLayoutData = new ImageLayoutData(data);
                    int index = -1;
                    for (int j = 0; j < list.size(); j++) {
                        ImageLayoutData o1 = list.get(j);
                        // Single cards are matched by file path. Groups are matched with
                        // List.indexOf, which relies on ResourceData equality.
                        if (o1.getData() != null ? o1.getData().getFilePath().equals(data.getFilePath()) : o1.getList().indexOf(data) != -1) {
                            index = j;
                            break;
                        }
                    }
                    if (index > -1 && index < list.size()) {
                        if (list.get(index).getData() != null) {
                            if (index == nowIndex) {
                                removeIndex = true;
                            } else {
                                // Other cards are collected and removed after the loop, so
                                // searches during the loop see an unchanged list.
                                delImageLayouts.add(list.get(index));
                            }
                        } else if (list.get(index).getList().size() > 0) {
                            list.get(index).getList().remove(data);
                            if (Math.abs(index - nowIndex) <= 1) {
                                inboxActivityLayout.refreshShowCardView();
                            }
                        }
                    }
                }
            }
            // The current card is captured before removal and then found again. For example,
            // nowIndex 4 with two earlier cards removed becomes 2. If the card is gone or nowIndex
            // was past the end, the index is 0.
            ImageLayoutData data = nowIndex < list.size() ? list.get(nowIndex) : null;
            list.removeAll(delImageLayouts);
            int index = list.indexOf(data);
            index = index == -1 ? 0 : index;
            nowIndex = index;
            if (!removeIndex) {
                inboxActivityLayout.undoSelect(index);
            } else {
                inboxActivityLayout.bottomPhotoToFolder(DEL_ACTION_NAME);
            }
            initListInfo();
        }
    }

    /**
     * Back-up mode orders by ascending time and detail mode by descending time. sortImageLayout
     * applies the same rule to cards, so sorted inserts agree with the initial order.
     */
    private void sort(List<ResourceData> list) {
        Collections.sort(list, new Comparator<ResourceData>() {
            @Override
            public int compare(ResourceData photoData, ResourceData other) {
                Long time1 = photoData.getTime();
                Long time2 = other.getTime();
                return isBackUp ? time1.compareTo(time2) : time2.compareTo(time1);
            }
        });
    }

    private void sortImageLayout(List<ImageLayoutData> list) {
        Collections.sort(list, new Comparator<ImageLayoutData>() {
            @Override
            public int compare(ImageLayoutData photoData, ImageLayoutData other) {
                Long time1 = photoData.getTime();
                Long time2 = other.getTime();
                return isBackUp ? time1.compareTo(time2) : time2.compareTo(time1);
            }
        });
    }

    /**
     * Builds the initial card list from the folder's items and sorts it. In detail mode it also
     * finds the card whose day time is nearest the timeline time, and sets isShowTodayEnd when
     * that card falls on the same date. When no position exists yet, it picks the saved index
     * (back-up mode) or that nearest card (detail mode).
     */
    private void initMsgPhotoList(List<ResourceData> tList) {
        if (tList != null && folder != null) {
            int i;
            int tempIndex = -1;
            for (i = 0; i < tList.size(); i++) {
                if (tList.get(i).getFolderName().equals(folder.getName()))
                    list.add(new ImageLayoutData(tList.get(i)));
            }
            sortImageLayout(list);
            if (!isBackUp) {
                long lastDif = -1, lastDif1;
                for (i = 0; i < list.size(); i++) {
                    // Ties keep the earlier card because only a strictly smaller difference
                    // replaces the current pick.
                    lastDif1 = Math.abs(time - list.get(i).getDayTime());
                    if (lastDif == -1) {
                        lastDif = lastDif1;
                        tempIndex = i;
                    } else if (lastDif1 < lastDif) {
                        lastDif = lastDif1;
                        tempIndex = i;
                    }
                }
                if (tempIndex != -1 && TimeUnit.isSameDate(list.get(tempIndex).getDayTime(), time)) {
                    isShowTodayEnd = true;
                }
            }
            if (nowIndex == -1) {
                int index;
                if (isBackUp) {
                    index = ToolUtil.getSahrePreferenceInt(baseActivity, "index", -1);
                } else {
                    index = tempIndex;
                }
                // Only indices above 0 that are at most the list size are used. An index equal to
                // the size opens on the end-of-list view. For example, a saved index of 12 with 10
                // cards starts at 0.
                if (index > 0) {
                    if (list.size() >= index) {
                        nowIndex = index;
                    } else {
                        nowIndex = 0;
                    }
                    inboxActivityLayout.initFromPosition(nowIndex);
                } else {
                    nowIndex = 0;
                    inboxActivityLayout.initFromPosition(nowIndex);
                }
            }
        }
        // Runs even when the list or folder is missing, so the counts and hints are always
        // redrawn.
        initListInfo();
    }

    @Override
    public void setData(Object data, int flag) {

    }

    @Override
    public void undoAction() {
        // Re-lays the cards from nowIndex after the layout finishes an undo.
        inboxActivityLayout.initFromPosition(nowIndex);
        changeNum();
    }

    @Override
    public void animationStateChange(boolean isStart) {
        if (isStart) {
            layoutGestureListenerView.startAnimation();
        } else {
            layoutGestureListenerView.endAnimation();
        }
    }

    @Override
    public void leftFirstAction() {
        // Only a swipe back from the first card raises the toast; other positions do nothing here.
        if (nowIndex == 0)
            ToastUtils.showToast(baseActivity, R.string.is_first);
    }

    @Override
    public void nextAction() {
        // The layout moved one card forward; nowIndex may reach list.size(), which changeNum draws
        // as the end view.
        nowIndex++;
        changeNum();
    }

    @Override
    public void prevAction() {
        nowIndex--;
        changeNum();
    }

    @Override
    public void undoSelectAction() {
        changeNum();
    }

    @Override
    public void topAction() {
        // Handles the upload swipe. The item count is 1 for a single card or the group size, and
        // in back-up mode the shown count drops by it. The first time ever, the Wi-Fi or mobile
        // choice dialog is shown and the flag is cleared, and the upload waits for lbtn or rbtn.
        // Later swipes reuse the stored preference from ApplicationManager directly.
        if (nowIndex < list.size()) {
            ImageLayoutData data = (ImageLayoutData) inboxActivityLayout.getShowResoureData(nowIndex);
            if (data.getData() == null && data.getList().size() > 0) {
                baseActivity.log("100103");
            }
            int size = 1;
            if (data.getData() == null) {
                size = data.getList().size();
            }
            if (isBackUp)
                UploadPhotoManager.getInstance().changeShowNum(-size);
            baseActivity.log("100101");
            if (NetWorkManager.isWifi(baseActivity)) {
                if (ApplicationManager.getInstants().isFirstChooseWay()) {
                    initFirstWifiDialogText();
                    dialog.show();
                    ApplicationManager.getInstants().setFirstChooseWay(false);
                } else {
                    uploadAction(ApplicationManager.getInstants().isNotUpLoad());
                }
            } else {
                if (ApplicationManager.getInstants().isFirstChooseWay()) {
                    initFirst4GDialogText();
                    dialog.show();
                    ApplicationManager.getInstants().setFirstChooseWay(false);
                } else {
                    uploadAction(ApplicationManager.getInstants().isNotUpLoad());
                }
            }
        }
    }

    /**
     * Finishes an upload of the current card. It records a top action with the card's index,
     * persists the action before removal, removes the card, and queues every item through
     * TaskManager with tleid, which is set only in detail mode. The day count falls and the
     * folder's hidden count rises by the item count.
     */
    private void uploadAction(boolean isUpload) {
        ImageLayoutData data = (ImageLayoutData) inboxActivityLayout.getShowResoureData(nowIndex);
        data.setIndex(nowIndex);
        actionHistory.addTopAction(StringUtil.dateToString(), folder.getName(), data);
        saveActionHistory(null);
        list.remove(nowIndex);
        startTrashAnimation();
        List<ResourceData> uploadList = new ArrayList<>();
        if (data.getList().size() == 0) {
            uploadList.add(data.getData());
        } else {
            uploadList.addAll(data.getList());
        }
        TaskManager.getInstance().addPhotoUpLoad(uploadList, isUpload, tleid);
        String timeStr = TimeUnit.TimeStamp2Date(data.getTime() + "", "yyyy年MM月dd日");
        if (dayPhotosNum.containsKey(timeStr)) {
            int num = dayPhotosNum.get(timeStr);
            num -= uploadList.size();
            dayPhotosNum.put(timeStr, num);
        }
        if (folder != null) {
            int size = folder.getNotShowNum();
            size += uploadList.size();
            folder.setNotShowNum(size);
        }
        changeNum();
        // The end-of-day toast appears once at most. It is shown only if the uploaded card was on
        // the timeline's date and the card now at nowIndex is on a different day. The flag is
        // cleared after the first upload either way.
        if (isShowTodayEnd) {
            if (list.size() > nowIndex) {
                ImageLayoutData data1 = list.get(nowIndex);
                if (TimeUnit.isSameDate(time, data.getDayTime()) && !TimeUnit.isSameDate(data1.getDayTime(), data.getDayTime())) {
                    ToastUtils.showToast(baseActivity, "当天的照片已经选择完成。");
                }
            }
            isShowTodayEnd = false;
        }
    }

    @Override
    public String getBottomActionName() {
        // Back-up mode reports an empty name and detail mode reports null. bottomAction does
        // nothing for a null name.
        return isBackUp ? "" : null;
    }

    @Override
    public void bottomAction(String name) {
        if (name != null) {
            // The delete name drops the current card without history or not-back-up marks. Any
            // other name is a user's not-back-up choice.
            if (name.equals(DEL_ACTION_NAME)) {
                if (nowIndex < list.size()) {
                    list.remove(nowIndex);
                    changeNum();
                }
            } else {
                moveToDel();
            }
        }
    }

    @Override
    public void loadResourceToCardView(ImageLayoutData data, View view) {
        if (data != null) {
            View childView = ((ViewGroup) view).getChildAt(0);
            if (childView instanceof CardView) {
                ((CardView) childView).setImageLayoutData(data);
            }
        }
    }

    /**
     * Only single cards react to taps. A video toggles its playback in its CardView, and an image
     * opens in the full-screen viewer. Grouped cards ignore the tap.
     */
    @Override
    public void singleClick(ImageLayoutData data, View view) {
        if (data.getList().size() == 0) {
            if (data.getData().isVideo()) {
                View childView = ((ViewGroup) view).getChildAt(0);
                if (childView instanceof CardView) {
                    ((CardView) childView).clickVideo();
                }
            } else {
                fullScreenImageView.init(data.getData().getFilePath());
                fullScreenImageView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Each slot holds exactly one new CardView, sized from the screen. Width is 672/720 of the
     * screen and height 769/1280 of the screen, with 12dp side margins and a 68dp top margin. For
     * example, a 1080 by 1920 screen gives 1008 by 1153 pixels.
     */
    @Override
    public void addViewToCardView(ViewGroup cardView, ImageLayoutData data) {
        cardView.removeAllViewsInLayout();
        CardView cView = new CardView(baseActivity);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(SystemUtil.getWidth(baseActivity) * 672 / 720, SystemUtil.getHigh(baseActivity) * 769 / 1280);
        int margin = SystemUtil.dip2px(baseActivity, 12);
        int tmargin = SystemUtil.dip2px(baseActivity, 68);
        lp.setMargins(margin, tmargin, margin, 0);
        cardView.addView(cView, -1, lp);
        cView.setAdapterWidth(lp.width);
    }

    @Override
    public int getShowIndex() {
        return nowIndex;
    }

    @Override
    public ImageLayoutData getShowResourceData(int position) {
        // Positions past the end return null, which the layout gets at the end-of-list position.
        return list != null && position < list.size() ? list.get(position) : null;
    }

    /**
     * Screen-space bounds of the cloud icon, the target an uploaded card flies into.
     * getBottomHideRect gives the same for the bottom button.
     */
    @Override
    public Rect getTopHideRect() {
        Rect rect = new Rect();
        View view = cloud;
        int[] screen = new int[2];
        view.getLocationOnScreen(screen);
        rect.top = screen[1];
        rect.left = screen[0];
        rect.right = rect.left + view.getWidth();
        rect.bottom = rect.top + view.getHeight();
        return rect;
    }

    @Override
    public Rect getBottomHideRect() {
        Rect rect = new Rect();
        View view = getView(R.id.bottom_btn);
        int[] screen = new int[2];
        view.getLocationOnScreen(screen);
        rect.top = screen[1];
        rect.left = screen[0];
        rect.right = rect.left + view.getWidth();
        rect.bottom = rect.top + view.getHeight();
        return rect;
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.right:
                bundle.putBoolean("ISBACK_UP", isBackUp);
                bundle.putSerializable("folder", folder);
                baseActivity.add(ChoosePhotoFragment.class, bundle);
                break;
            case R.id.back:
                back(true);
                break;
            // The shared one-button dialogs use the same btn id, so one click closes whichever is
            // showing.
            case R.id.btn:
                if (notBackDialog.isShowing())
                    notBackDialog.dismiss();
                if (oneBtnDialog.isShowing())
                    oneBtnDialog.dismiss();
                break;
            case R.id.bottom_btn:
                // The not-back-up list opens only when Realm holds such items; otherwise the
                // shared dialog is shown with the matching title. The cloud case below does the
                // same for pending uploads.
                ResourceDataRealmHelper helper = new ResourceDataRealmHelper();
                List<ResourceDataRealm> tempList = helper.getNotBackUpData();
                if (tempList.size() == 0) {
                    notBackDialog.show();
                    notBackDialogTitle.setText("还未选择不备份的照片");
                } else {
                    bundle.putBoolean("ISBACK_UP", false);
                    baseActivity.add(BackUpProgressFragment.class, bundle);
                }
                break;
            case R.id.cloud_lay:
                if (UploadProgressManager.getInstange().getUploadNum(false) > 0) {
                    bundle.putBoolean("ISBACK_UP", true);
                    baseActivity.add(BackUpProgressFragment.class, bundle);
                } else {
                    notBackDialog.show();
                    notBackDialogTitle.setText("还未选择备份的照片");
                }
                break;
            case R.id.recall:
                recall();
                break;
            case R.id.dayListLay:
                dayList();
                break;
            case R.id.fullScreenImageView:
                closeFullScreenImageView();
                break;
            // lbtn stores false and uploads with false, while rbtn stores true and uploads with
            // true. topAction passes the stored value on later swipes. The dismiss check ensures
            // an upload runs only for a dialog that was open.
            case R.id.lbtn:
                ApplicationManager.getInstants().setNotUpLoad(false);
                if (dialog.isShowing()) {
                    dialog.dismiss();
                    baseActivity.log("100106");
                    uploadAction(false);
                }
                break;
            case R.id.rbtn:
                ApplicationManager.getInstants().setNotUpLoad(true);
                if (dialog.isShowing()) {
                    dialog.dismiss();
                    baseActivity.log("100107");
                    uploadAction(true);
                }
                break;
        }
    }

    /**
     * Copies city, POI name and address from the event's map onto every shown item whose file path
     * appears there, in single and grouped cards. Once the current card has matched, the visible
     * card view is refreshed so the new location shows.
     */
    @Subscribe
    public void initLocation(PoiResultEvent event) {
        int size = list.size();
        boolean isRefresh = false;
        for (int i = 0; i < size; i++) {
            if (list.get(i).getList().size() == 0) {
                ResourceDataRealm data = event.getSingleMap().get(list.get(i).getData().getFilePath());
                if (data != null) {
                    if (i == nowIndex) {
                        isRefresh = true;
                    }
                    list.get(i).getData().setCityName(data.getCityName());
                    list.get(i).getData().setPoiname(data.getPoiname());
                    list.get(i).getData().setAddress(data.getAddress());
                }
            } else {
                List<ResourceData> tList = list.get(i).getList();
                for (int j = 0; j < tList.size(); j++) {
                    ResourceDataRealm data = event.getSingleMap().get(tList.get(j).getFilePath());
                    if (data != null) {
                        if (i == nowIndex) {
                            isRefresh = true;
                        }
                        tList.get(j).setCityName(data.getCityName());
                        tList.get(j).setPoiname(data.getPoiname());
                        tList.get(j).setAddress(data.getAddress());
                    }
                }
            }
            if (isRefresh) {
                inboxActivityLayout.refreshShowCardView();
            }
        }
    }

    /**
     * A null argument persists the newest history action as an ActionRealm. It stores the current
     * nowIndex and the file path (single card) or paths (group), so callers must invoke it before
     * changing nowIndex. A non-null action deletes the stored record whose time matches that
     * action's time.
     */
    private void saveActionHistory(Action delAction) {
        if (delAction == null) {
            Action action = actionHistory.getLast();
            if (action != null) {
                ActionRealm actionRealm = new ActionRealm(action);
                actionRealm.setIndex(nowIndex);
                ImageLayoutData data = (ImageLayoutData) action.data;
                if (data.getList().size() == 0) {
                    actionRealm.setData(data.getData().getFilePath());
                } else {
                    List<String> temps = new ArrayList<>();
                    for (int i = 0; i < data.getList().size(); i++) {
                        temps.add(data.getList().get(i).getFilePath());
                    }
                    actionRealm.setLists(temps);
                }
                ActionRealm.addAction(actionRealm);
            }
        } else {
            ActionRealm.delAction(delAction.time);
        }
    }
}
