/*
 * Drives a two-tab backup screen: one tab shows uploads in progress with speed, remaining time and
 * counts, the other lists local items not yet backed up and lets the user select and delete them.
 * The toolbar titles flip isBackUp and call setTitleState to swap which layout is visible. onShow
 * reads and removes bundle flags, then refreshes the lists and the speed text, and MemoryEvent
 * progress events refresh the same text while uploads run. Deletion goes through a confirm dialog
 * whose button works only after its check box is ticked. The Realm opened in init is closed in
 * dropView, and a back press hands isEdit to the caller as "back_refresh".
 */
package com.renterio.memory.viewPreseneter;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.appcompat.widget.Toolbar;
import android.text.Html;
import android.text.format.Formatter;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrinia.common.networklib.NetWorkManager;
import com.calrinia.medialib.TakeResource;
import com.calrinia.medialib.data.ResourceData;
import com.renterio.memory.R;
import com.renterio.memory.adapter.BackUpProgressAdapter;
import com.renterio.memory.adapter.NotBackUpProgressAdapter;
import com.renterio.memory.base.AbstractMemoryListViewPresenter;
import com.renterio.memory.eventBusData.MemoryEvent;
import com.renterio.memory.eventBusData.ProgressDataEvent;
import com.renterio.memory.fragment.ClearSpaceFragment;
import com.renterio.memory.helper.ResourceDataRealmHelper;
import com.renterio.memory.manager.ApplicationManager;
import com.renterio.memory.manager.TaskManager;
import com.renterio.memory.manager.UploadPhotoManager;
import com.renterio.memory.manager.UploadProgressManager;
import com.renterio.memory.myrealm.ResourceDataRealm;
import com.renterio.memory.tool.DataUtils;
import com.renterio.memory.tool.DateUtil;
import com.renterio.memory.tool.FileHelper;
import com.renterio.memory.tool.SystemUtil;
import com.renterio.memory.util.ToastUtils;
import com.renterio.memory.tool.UiUtil;
import com.renterio.memory.uiUtil.DialogUtil;
import com.renterio.memory.view.DividerItemDecoration;
import com.renterio.view.recyclerview.RenterioRecyclerView;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * One onClick handles the toolbar titles, the pause button, both bottom buttons and the dialog's
 * lbtn/rbtn, because the dialog is created with this presenter as its listener.
 */
public class BackUpProgressViewPresenter extends AbstractMemoryListViewPresenter implements View.OnClickListener {
    private TextView backupClearSpace;//一键释放
    private TextView backupTaskNum;//正在备份xx个照片
    private TextView backupSpeed;//上传速度等
    private TextView backupTitle;//已备份
    private ImageView backupPause;//上传暂停和继续
    private View backupLay;

    private TextView notBackUpTitle;//未备份
    private TextView notBackupNoImgTv;
    private TextView notBackupClearTv;//删除
    private View notBackupLay;

    /**
     * Opened in init and handed to BackUpProgressAdapter, so the adapter may use it only until
     * dropView closes it.
     */
    private Realm realm;
    private DividerItemDecoration hdivid;
    private UploadProgressManager uploadProgressManager;
    private NotBackUpProgressAdapter notBackUpAdapter;
    private BackUpProgressAdapter backUpAdapter;
    /**
     * The adapter holds this same instance; initData and the delete path change it in place rather
     * than replacing it, so notifyDataSetChanged sees the new contents.
     */
    private List<ResourceDataRealm> notBackUpList = new ArrayList<>();
    /**
     * Given to the adapter through setChooseList, which fills it as items are picked; the dialog's
     * dismiss listener empties it.
     */
    private List<ResourceDataRealm> notBackUpChooseDelList = new ArrayList<>();

    /**
     * true shows the in-progress tab, false the not-backed-up tab.
     */
    private boolean isBackUp = false;
    /**
     * Reset and recomputed on every setBottomStr call, so it always matches the current
     * notBackUpList.
     */
    private long delImagesLength = 0;// 未备份的图片总大小
    private boolean isEdit = false; //是否删除过，返回时用于刷新
    /**
     * Milliseconds between accepted taps of the pause button, checked by isFastClick.
     */
    private static final int CLICK_TIME = 500;
    private long lastClickTime;

    private Dialog delDialog;
    private TextView rbtn;


    @Override
    public void init() {
        // Must be open before initBackUpView, which passes it to the adapter.
        realm = Realm.getDefaultInstance();
        // One 5dp spacing decoration, converted to pixels, is shared by both grids.
        hdivid = new DividerItemDecoration(SystemUtil.dip2px(baseActivity, 5));
        uploadProgressManager = UploadProgressManager.getInstange();
        initToolBar();
        initBackUpView();
        initNotBackUpView();
        initDialog();
        // Runs after the views are bound because it writes into backupClearSpace.
        setClearInfo();
    }

    private void initDialog() {
        // The dialog's buttons come back to onClick as R.id.lbtn (cancel) and R.id.rbtn (confirm
        // delete).
        delDialog = DialogUtil.createTwoBtnDialog(baseActivity, "永久删除？"
                , "删除之后将无法找回！", "取消", "确认删除", "我知道了", this);
        CheckBox knowCheck = (CheckBox) delDialog.findViewById(R.id.check);
        rbtn = (TextView) delDialog.findViewById(R.id.rbtn);
        // The confirm button starts disabled and greyed, and only the check box listener below
        // re-enables it, so a delete needs the user to tick it first.
        rbtn.setClickable(false);
        rbtn.setTextColor(baseActivity.getResources().getColor(R.color.g161823));
        knowCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // 选中,删除可用;
                    rbtn.setClickable(true);
                    rbtn.setTextColor(baseActivity.getResources().getColor(R.color.yffdc1d));

                } else {
                    rbtn.setClickable(false);
                    rbtn.setTextColor(baseActivity.getResources().getColor(R.color.g161823));

                }

            }
        });
        // Every dismissal, cancel or confirm, drops the selection and returns the bottom button to
        // its idle size-summary look.
        delDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                notBackUpChooseDelList.clear();
                notBackUpAdapter.notifyDataSetChanged();
                setChooseDel(false);
            }
        });
    }

    /**
     * 初始化未备份数据
     */
    private void initData(List<ResourceDataRealm> list, NotBackUpProgressAdapter notBackUpAdapter) {
        // Each call queries the helper afresh, so the list reflects deletions made elsewhere.
        ResourceDataRealmHelper resourceDataRealmHelper = new ResourceDataRealmHelper();
        List<ResourceDataRealm> tempList = resourceDataRealmHelper.getNotBackUpData();
        list.clear();
        list.addAll(tempList);
        notBackUpAdapter.notifyDataSetChanged();
        // An empty result swaps the delete button for the "no images" hint.
        initNotBackBottomData(list.size() == 0 ? true : false);
    }

    /**
     * notHave true shows the hint text; otherwise it shows the delete button labelled with the
     * total size of the listed items.
     */
    private void initNotBackBottomData(boolean notHave) {
        if (notHave) {
            notBackupNoImgTv.setVisibility(View.VISIBLE);
            notBackupClearTv.setVisibility(View.GONE);
        } else {
            notBackupClearTv.setVisibility(View.VISIBLE);
            notBackupNoImgTv.setVisibility(View.GONE);
            notBackupClearTv.setTextSize(12);
            notBackupClearTv.setText(Html.fromHtml(setBottomStr()));
            notBackupClearTv.setVisibility(View.VISIBLE);
            notBackupNoImgTv.setVisibility(View.GONE);
        }
    }

    /**
     * 已备份view
     */
    private void initBackUpView() {
        RenterioRecyclerView backUpList = (RenterioRecyclerView) getView(R.id.backup_list);
        backupTaskNum = (TextView) getView(R.id.backup_task_num);
        backupSpeed = (TextView) getView(R.id.backup_speed);
        backupPause = (ImageView) getView(R.id.backup_pause);
        backupPause.setOnClickListener(this);
        backupLay = getView(R.id.backup_lay);

        backupClearSpace = (TextView) getView(R.id.backup_clear_space);
        backupClearSpace.setOnClickListener(this);

        // Receives the Realm and its own RecyclerView to populate the in-progress thumbnails.
        backUpAdapter = new BackUpProgressAdapter(baseActivity, realm, backUpList);
        backUpList.setAdapter(backUpAdapter);
        initGridView(backUpList);
    }

    /**
     * 未备份view
     */
    private void initNotBackUpView() {
        RenterioRecyclerView notBackUpListView = (RenterioRecyclerView) getView(R.id.not_backup_list);
        notBackupClearTv = (TextView) getView(R.id.not_backup_clear_tv);
        notBackupNoImgTv = (TextView) getView(R.id.not_backup_no_img_tv);
        notBackupLay = getView(R.id.not_backup_lay);

        notBackUpAdapter = new NotBackUpProgressAdapter(baseActivity, notBackUpList);
        notBackUpListView.setAdapter(notBackUpAdapter);
        initGridView(notBackUpListView);
        notBackupClearTv.setOnClickListener(this);
        notBackupNoImgTv.setOnClickListener(this);
        // Shares the selection list with the adapter; the callback switches the bottom button to
        // its "delete" style whenever at least one item is chosen and back when none is.
        notBackUpAdapter.setChooseList(notBackUpChooseDelList);
        notBackUpAdapter.setChangeChoose(new NotBackUpProgressAdapter.ChangeChoose() {
            @Override
            public void choose(List<ResourceDataRealm> noBackUpChooseList) {
                setChooseDel(noBackUpChooseList.size() > 0);
            }
        });
    }

    private void initGridView(RenterioRecyclerView gridView) {
        // Both lists use a six-column grid.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(baseActivity, 6);
        gridView.addItemDecoration(hdivid);
        gridView.setLayoutManager(gridLayoutManager);
    }


    private void initToolBar() {
        Toolbar toolbar = (Toolbar) getView(R.id.toolbar_lay);
        notBackUpTitle = (TextView) toolbar.findViewById(R.id.title1);
        backupTitle = (TextView) toolbar.findViewById(R.id.title);
        backupTitle.setOnClickListener(this);
        notBackUpTitle.setOnClickListener(this);
        backupTitle.setText(getResources().getText(R.string.backup));
        notBackUpTitle.setText(getResources().getText(R.string.not_backup));

        // Installed as the action bar with its title hidden, since the two custom title views act
        // as tabs.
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

    @Override
    public boolean onBackPress() {
        // isEdit becomes true after a confirmed delete or when onShow receives it, telling the
        // caller to reload.
        Bundle bundle = new Bundle();
        bundle.putBoolean("back_refresh", isEdit);
        baseActivity.resultBack(bundle);
        return true;
    }

    /**
     * 设置title状态及显示哪一个view
     */
    private void setTitleState() {
        // The active tab title is drawn yellow at 17sp and the other white at 16sp.
        if (isBackUp) {
            backupTitle.setTextColor(getResources().getColor(R.color.yffdc1d));
            backupTitle.setTextSize(17);
            notBackUpTitle.setTextSize(16);
            notBackUpTitle.setTextColor(getResources().getColor(R.color.ccwhite));
            backupLay.setVisibility(View.VISIBLE);
            notBackupLay.setVisibility(View.GONE);
        } else {
            notBackUpTitle.setTextColor(getResources().getColor(R.color.yffdc1d));
            backupTitle.setTextColor(getResources().getColor(R.color.ccwhite));
            notBackUpTitle.setTextSize(17);
            backupTitle.setTextSize(16);
            backupLay.setVisibility(View.GONE);
            notBackupLay.setVisibility(View.VISIBLE);
            // Loads the not-backed-up list only when it is still empty.
            if (notBackUpList.size() == 0) {
                initData(notBackUpList, notBackUpAdapter);
            }
        }
    }

    @Override
    public void onShow() {
        //获取是否为已备份页，否则为未备份页
        if (getBundle().containsKey("ISBACK_UP")) {
            isBackUp = getBundle().getBoolean("ISBACK_UP");
            getBundle().remove("ISBACK_UP");
        }
        //刷新状态
        if (getBundle().containsKey("back_refresh")) {
            isEdit = getBundle().getBoolean("back_refresh");
            getBundle().remove("back_refresh");
            // A returning "back_refresh" means something was freed, so the clear-space size is
            // recomputed.
            setClearInfo();
        }
        setTitleState();
        if (!isBackUp) {
            // The not-backed-up list is reloaded on every show while that tab is active.
            initData(notBackUpList, notBackUpAdapter);
        }
        changeSpeed();
    }

    @Override
    public void stopRefresh() {
    }


    @Override
    public void dropView() {
        super.dropView();
        // Closes the Realm opened in init; the backed-up adapter must not touch it afterwards.
        if (realm != null && !realm.isClosed()) {
            realm.close();
        }
    }

    /**
     * true shows the highlighted delete prompt with no icon (drawable id 0); false restores the
     * delete icon and the total-size text from setBottomStr.
     */
    private void setChooseDel(boolean isChoose) {
        if (isChoose) {
            notBackupClearTv.setTextColor(baseActivity.getResources().getColor(R.color.g161823));
            UiUtil.setImgToTextView(baseActivity, 0, notBackupClearTv, 1);
            notBackupClearTv.setBackground(baseActivity.getResources().getDrawable(R.drawable.sq_bg_yffdc1d_cb6));
            notBackupClearTv.setText(baseActivity.getResources().getString(R.string.del_hint));
            notBackupClearTv.setTextSize(14);
        } else {
            notBackupClearTv.setTextColor(baseActivity.getResources().getColor(R.color.gdcdee3));
            UiUtil.setImgToTextView(baseActivity, R.drawable.del_g_48px, notBackupClearTv, 1);
            notBackupClearTv.setBackground(baseActivity.getResources().getDrawable(R.drawable.sq_bg_b333366_cb6));
            notBackupClearTv.setText(Html.fromHtml(setBottomStr()));
            notBackupClearTv.setTextSize(12);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title:
                isBackUp = true;
                setTitleState();
                break;
            case R.id.title1:
                isBackUp = false;
                setTitleState();
                break;
            case R.id.backup_clear_space://一键释放
                // Sums the size of already uploaded photos; with nothing to free it only shows a
                // toast, otherwise it opens ClearSpaceFragment.
                List<ResourceData> dataList = UploadPhotoManager.getInstance().getAllUploadPhoto();
                long AllUploadLength = (long) FileHelper.getAllUploadLength(dataList);
                if (AllUploadLength == 0) {
                    showToast("当前无照片可释放");
                    return;
                }
                baseActivity.add(ClearSpaceFragment.class);
                break;

            case R.id.backup_pause: //上传的暂停或继续
                // The network check comes first, and only then is the tap debounced, so an offline
                // tap never updates lastClickTime.
                if (!SystemUtil.isNetworkAvailable()) {
                    ToastUtils.showToast(baseActivity,R.string.not_network);
                } else {
                    if (!isFastClick()) {
                        changeUploadState();
                    }
                }
                break;
            case R.id.not_backup_no_img_tv:
                onBackPress();
                break;
            case R.id.not_backup_clear_tv:
                // The first tap enters selection mode through addChoose; a tap while items are
                // chosen opens the confirm dialog instead.
                if (notBackUpChooseDelList.size() > 0) {
                    delDialog.show();
                    return;
                }
                notBackUpAdapter.addChoose();
                notBackUpAdapter.notifyDataSetChanged();
                setChooseDel(true);
                break;
            case R.id.lbtn:
                delDialog.dismiss();
                break;
            case R.id.rbtn:
                // Marks the screen as edited so onBackPress asks the caller to refresh.
                isEdit = true;
                delDialog.dismiss();
                baseActivity.showLoding(2, true);
                // The selection is converted to ResourceData, the items are removed from the
                // visible list at once, and the real deletion runs on a worker thread.
                final List<ResourceData> tempList = getList(notBackUpChooseDelList);
                if (tempList != null && tempList.size() > 0) {
                    // removeAll matches by ResourceDataRealm equals, so the removed entries must
                    // be the same objects the adapter put into the selection.
                    notBackUpList.removeAll(notBackUpChooseDelList);
                    notBackUpAdapter.notifyDataSetChanged();
                    initNotBackBottomData(notBackUpList.size() == 0 ? true : false);
                    new Thread() {
                        @Override
                        public void run() {
                            // Deletion runs off the main thread; only the loading dismissal is
                            // posted back to the UI thread.
                            TakeResource.getInstants().delPhotos(tempList,baseActivity);
                            baseActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    baseActivity.dissLoding(2);
                                }
                            });
                        }
                    }.start();

                }
                break;


            default:
                break;
        }

    }

    /**
     * 设置一键释放信息
     */
    private void setClearInfo() {
        // Builds the clear-space label from the total size of uploaded photos.
        List<ResourceData> dataList = UploadPhotoManager.getInstance().getAllUploadPhoto();
        long AllUploadLength = (long) FileHelper.getAllUploadLength(dataList);
        String sizeA = FileHelper.getFormatSize(AllUploadLength, 1);
        String text = String.format(baseActivity.getResources().getString(R.string.setting_clear_space_btn_tv), sizeA);

        // The returned string is rendered through Html.fromHtml, with sizeA passed for the yellow
        // color.
        text = DataUtils.matcherSearchTitle(baseActivity, text, sizeA, R.color.yffdc1d);

        backupClearSpace.setText(Html.fromHtml(text));

    }

    /**
     * 获取未备份图片总大小的提示文本
     */
    private String setBottomStr() {
        // Example: items of 1000 and 2500 bytes give delImagesLength 3500, which is then formatted
        // and inserted into del_hint1.
        delImagesLength = 0;
        for (int i = 0; i < notBackUpList.size(); i++) {
            delImagesLength = delImagesLength + notBackUpList.get(i).getLength();
        }
        String sizeA = FileHelper.getFormatSize(delImagesLength, 0);
        String text = String.format(baseActivity.getResources().getString(R.string.del_hint1), sizeA);
        return DataUtils.matcherSearchTitle(baseActivity, text, sizeA, R.color.yffdc1d);
    }


    /**
     * 上传暂停或继续
     */
    private void changeUploadState() {
        // While uploads run it pauses them, shows the play icon and records that the user stopped
        // them; otherwise it clears that flag, retries and shows the pause icon.
        if (uploadProgressManager.isDoing(false)) {
            TaskManager.getInstance().setPause(false);
            backupPause.setImageResource(R.drawable.progress_play);
            ApplicationManager.getInstants().setUserStopUpload(true);
        } else {
            ApplicationManager.getInstants().setUserStopUpload(false);
            TaskManager.getInstance().reTry(false);
            backupPause.setImageResource(R.drawable.progress_pause);
        }
    }

    /**
     * 防止连续点击
     *
     * @return boolean
     */
    private synchronized boolean isFastClick() {
        // Example: an accepted tap at 1000 ms sets lastClickTime; a tap at 1300 ms gives 300 < 500
        // and is ignored without moving lastClickTime, so a tap at 1600 ms (600 apart) is
        // accepted.
        long time = System.currentTimeMillis();
        if (time - lastClickTime < CLICK_TIME) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThread(MemoryEvent eventdata) {
        // Only upload progress counts: other event types and downloads (isDown) are ignored.
        if (eventdata.getEvent() instanceof ProgressDataEvent) {
            ProgressDataEvent event = (ProgressDataEvent) eventdata.getEvent();
            if (event.isDown()) return;

            //刷新速度和文本
            changeSpeed();
            // Once getMprogress reaches 1 or more the clear-space size is recomputed as well.
            if (event.getMprogress() >= 1)
                setClearInfo();
        }
    }


    /**
     * 改变上传速度状态的的信息
     */
    private void changeSpeed() {
        // Three outcomes: not running and finished shows "no tasks" and disables the button; not
        // running and unfinished shows paused; running shows speed and an estimate.
        if (!uploadProgressManager.isDoing(false)) {
            backupPause.setImageResource(R.drawable.progress_play);
            if (uploadProgressManager.isFinish(false)) {
                backupSpeed.setText("");
                backupTaskNum.setText("无正在备份的任务");
                backupPause.setClickable(false);
                return;
            }
            backupSpeed.setText("暂停中");
        } else {
            backupPause.setImageResource(R.drawable.progress_pause);
            long progressInfo = NetWorkManager.getManager(baseActivity).getNetSpeed(true);
            String predictedTime = "";
            // A speed of 0 skips the estimate, leaving it empty. Example: getUploadRealmSizes
            // 5,000,000 and speed 500,000 give 5,000,000 × 1000 / 500,000 = 10,000, passed to
            // formatTimeDay.
            if (progressInfo != 0)
                predictedTime = String.format(Locale.CANADA, "预计完成:%s", DateUtil.formatTimeDay((long) (uploadProgressManager.getUploadRealmSizes(false) * 1000f / progressInfo)));
            backupSpeed.setText(String.format("%s/s %s", Formatter.formatFileSize(baseActivity, progressInfo), predictedTime));
        }
        // Photos (false) and videos (true) are counted apart and each part is appended only when
        // above zero; e.g. 3 photos and no videos give "正在备份 照片：3张".
        long uploadingNumPhoto = uploadProgressManager.getUploadingNum(false, false);
        long uploadingNumVideo = uploadProgressManager.getUploadingNum(false, true);
        StringBuilder builder = new StringBuilder("正在备份");
        if (uploadingNumPhoto > 0)
            builder.append(String.format(Locale.CHINESE, " 照片：%d张", uploadingNumPhoto));
        if (uploadingNumVideo > 0)
            builder.append(String.format(Locale.CHINESE, " 视频：%d个", uploadingNumVideo));
        backupTaskNum.setText(builder.toString());

        // The pause button is tappable only while the adapter holds thumbnails, overriding any
        // earlier setting except the finished case, which returned above.
        if (backUpAdapter.getCount() == 0) {//当前无上传的缩略图
            backupPause.setClickable(false);
        } else {
            backupPause.setClickable(true);
        }
    }

    /**
     * Converts each Realm row with DataUtils; an empty input gives an empty list, never null.
     */
    private List<ResourceData> getList(List<ResourceDataRealm> list) {
        List<ResourceData> tempList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            ResourceData resourceData = DataUtils.changeResRealmToResData(list.get(i));
            tempList.add(resourceData);
        }
        return tempList;
    }

}
