/*
 * Builds the "more" menu screen: init binds the row views to onClick, sets up the toolbar, fills
 * the upload-size label and the avatar, and creates a badge on the notice row. onClick opens a
 * fragment for the tapped row through baseActivity.add, while the toolbar back arrow and
 * onBackPress both leave through baseActivity.back(MoreFragment.class). Unread counts reach the
 * badge through setUnread: once at init from RongManager, and later from sticky RongCloudEvent
 * posts. onShow reloads the upload size only when the "back_refresh" bundle flag is set, and it
 * toggles the clear-space dot from a shared preference.
 */
package com.renterio.memory.viewPreseneter;

import android.os.Bundle;
import androidx.appcompat.widget.Toolbar;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrinia.medialib.data.ResourceData;
import com.renterio.memory.R;
import com.renterio.memory.base.AbstractMemoryBaseViewPresenter;
import com.renterio.memory.eventBusData.RongCloudEvent;
import com.renterio.memory.fragment.BackUpProgressFragment;
import com.renterio.memory.fragment.ClearSpaceFragment;
import com.renterio.memory.fragment.CommonFragment;
import com.renterio.memory.fragment.DaysFragment;
import com.renterio.memory.fragment.DownloadFragment;
import com.renterio.memory.fragment.MoreFragment;
import com.renterio.memory.fragment.NoticeFragment;
import com.renterio.memory.fragment.PresonalCenterFragment;
import com.renterio.memory.fragment.RecycleFragment;
import com.renterio.memory.manager.ApplicationManager;
import com.renterio.memory.manager.RongManager;
import com.renterio.memory.manager.UploadPhotoManager;
import com.renterio.memory.tool.DataUtils;
import com.renterio.memory.tool.FileHelper;
import com.renterio.memory.tool.GlideUtil;
import com.renterio.memory.tool.SystemUtil;
import com.renterio.memory.tool.ToolUtil;
import com.renterio.memory.view.BadgeView;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.List;

/**
 * More
 */

public class MoreViewPresenter extends AbstractMemoryBaseViewPresenter implements View.OnClickListener {

    /**
     * Round avatar, loaded through GlideUtil only when the user record has a photo.
     */
    private ImageView userImageView;
    /**
     * Created in init, and setUnread dereferences it, so badge updates work only after init has
     * run.
     */
    private BadgeView badgeView;
    /**
     * Dot on the clear row, shown or hidden in onShow from a preference stored under
     * ClearSpaceViewPresenter's class name.
     */
    private View clearBadge;

    public MoreViewPresenter() {
    }

    @Override
    public void init() {
        userImageView = (ImageView) getView(R.id.user_img);
        clearBadge=getView(R.id.clearBadge);
        getView(R.id.user).setOnClickListener(this);
        getView(R.id.active).setOnClickListener(this);
        getView(R.id.notice).setOnClickListener(this);
        getView(R.id.owners).setOnClickListener(this);
        getView(R.id.uploads).setOnClickListener(this);
        getView(R.id.downloads).setOnClickListener(this);
        getView(R.id.clear).setOnClickListener(this);
        getView(R.id.recycle_bin).setOnClickListener(this);
        getView(R.id.memory).setOnClickListener(this);

        initTooBar();
        refreshUpload();

        String head = ApplicationManager.getInstants().getUserRealm().getPhoto();
        if (head != null)
            GlideUtil.setUserRoundImg(head, userImageView);
        // The badge wraps notice_badge and is styled once here; later updates change only its text
        // and visibility.
        badgeView = new BadgeView(baseActivity, getView(R.id.notice_badge));
        badgeView.setTextSize(SystemUtil.dip2px(baseActivity, 3));
        badgeView.setGravity(Gravity.CENTER);
        badgeView.setBackgroundResource(R.drawable.sq_bg_rf2403f_cb10);
        badgeView.setBadgePosition(BadgeView.POSITION_TOP_RIGHT);
        badgeView.setBadgeMargin(0, 0);
        // Seeds the badge with the count RongManager holds now; later changes arrive through
        // onEventMainThread.
        setUnread(RongManager.getInstance().getUnReadCount());
    }
    private void initTooBar() {
        Toolbar toolbar = (Toolbar) getView(R.id.toolbar);
        TextView title = (TextView) getView(R.id.title);
        title.setText(R.string.more);
        if (toolbar != null) {
            baseActivity.setSupportActionBar(toolbar);
        }
        baseActivity.getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationIcon(R.drawable.back_g);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                baseActivity.back(MoreFragment.class);
            }
        });

    }

    @Override
    public boolean onBackPress() {
        // Returning true reports the back press as handled after leaving through MoreFragment.
        baseActivity.back(MoreFragment.class);
        return true;
    }

    @Override
    public void onShow() {
        // The flag is removed after use, so the size is recomputed once per request and not on
        // every show.
        if(getBundle().getBoolean("back_refresh",false)){//重新加载数据
            refreshUpload();
            getBundle().remove("back_refresh");
        }
        // A true preference shows the dot; false hides it with GONE, so it takes no space.
        clearBadge.setVisibility(ToolUtil.getSahrePreferenceBoolean(baseActivity, ClearSpaceViewPresenter.class.getName())?View.VISIBLE:View.GONE);
    }

    /**
     * 刷新上传空间大小的显示
     */
    public void refreshUpload() {
        // Sums the lengths of every upload photo through FileHelper, formats the total, puts it
        // into the string resource and colors the size text.
        List<ResourceData> allList = UploadPhotoManager.getInstance().getAllUploadPhoto();
        long length = (long) FileHelper.getAllUploadLength(allList);
        String sizeStr = FileHelper.getFormatSize(length, 1);
        TextView clearTv = (TextView) getView(R.id.clear_tv);
        String clearTvStr = String.format(baseActivity.getResources().getString(R.string.setting_clear_space_btn_tv), sizeStr);
        // Wraps the size inside the formatted text in the yffdc1d color, and Html.fromHtml below
        // parses the result as markup.
        clearTvStr = DataUtils.matcherSearchTitle(baseActivity, clearTvStr, sizeStr, R.color.yffdc1d);
        clearTv.setText(Html.fromHtml(clearTvStr));
    }

    @Override
    public void setData(Object data, int flag) {

    }

    @Override
    public void onClick(View v) {
        // Only the uploads case fills this bundle, and it passes ISBACK_UP=true to
        // BackUpProgressFragment.
        Bundle bundle=new Bundle();
        switch (v.getId()) {
            case R.id.user:
                baseActivity.add(PresonalCenterFragment.class);
                break;
            case R.id.notice:
                baseActivity.add(NoticeFragment.class);
                break;

            case R.id.owners:
                baseActivity.add(CommonFragment.class);
                break;

            case R.id.uploads:
                bundle.putBoolean("ISBACK_UP",true);
                baseActivity.add(BackUpProgressFragment.class,bundle);
                break;

            case R.id.downloads:
                baseActivity.add(DownloadFragment.class);
                break;

            case R.id.clear:
                baseActivity.add(ClearSpaceFragment.class);
                break;

            case R.id.recycle_bin:
                baseActivity.add(RecycleFragment.class);
                break;

            case R.id.memory:
                baseActivity.add(DaysFragment.class);
                break;

        }
    }

    /**
     * Zero hides the badge; any other count is shown as its decimal text, so 7 becomes "7".
     */
    private void setUnread(int unReadCount) {
        if (unReadCount == 0) {
            badgeView.hide();
        } else {
            badgeView.setText(unReadCount + "");
            badgeView.show();
        }
    }

    /**
     * Sticky delivery hands over the last posted event when the subscriber registers, and
     * MainThread mode keeps badge changes on the UI thread.
     */
    @Subscribe(sticky = true,threadMode = ThreadMode.MainThread)
    public void onEventMainThread(RongCloudEvent eventdata) {
        // A count of -1 carries no unread value, so the badge keeps its current state.
        if (eventdata.getUnReadCount() != -1){
            setUnread(eventdata.getUnReadCount());
        }
    }
}
