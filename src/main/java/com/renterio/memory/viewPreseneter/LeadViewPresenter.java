/*
 * Runs the home list screen: a toolbar, a header with a banner, an icon row and three progress
 * rings, and a one-column recycler of GuideData days. The adapter shares the presenter's list, so
 * the screen follows whatever the EventBus handlers do to it: insert batches, replace single days,
 * and remove days in groups. Server results come back through setData, keyed by flag. onShow
 * refreshes the badge, the cover statistics, the upload icon and the timesMap table that
 * goToTimeLineInfo reads. init must run first, since every handler uses the views, popups and
 * adapter it creates.
 */
package com.renterio.memory.viewPreseneter;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import androidx.collection.ArrayMap;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.appcompat.widget.Toolbar;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renterio.framework.model.HttpUtil;
import com.renterio.memory.EventBusData.GuideCoverDataEvent;
import com.renterio.memory.EventBusData.GuideDataEvent;
import com.renterio.memory.EventBusData.GuideDelEvent;
import com.renterio.memory.EventBusData.ProgressDataEvent;
import com.renterio.memory.Media.MediaManager;
import com.renterio.memory.R;
import com.renterio.memory.Upload.UploadProgressManager;
import com.renterio.memory.adapter.LeadAdapter;
import com.renterio.memory.allInterface.UpdateClickListener;
import com.renterio.memory.base.MemoryBaseFragment;
import com.renterio.memory.base.MemoryBaseViewPresenter;
import com.renterio.memory.data.AddTimeLineResult;
import com.renterio.memory.data.ChooseAddressData;
import com.renterio.memory.data.GuideCoverData;
import com.renterio.memory.data.GuideData;
import com.renterio.memory.data.LeadHeadData;
import com.renterio.memory.data.LeadIcon;
import com.renterio.memory.data.PhotoData;
import com.renterio.memory.data.Result;
import com.renterio.memory.data.UpgradeData;
import com.renterio.memory.fragment.BirthdayEditFragment;
import com.renterio.memory.fragment.BirthdayListFragment;
import com.renterio.memory.fragment.FestivalFragment;
import com.renterio.memory.fragment.LeadFragment;
import com.renterio.memory.fragment.MemorialDayEditFragment;
import com.renterio.memory.fragment.MemorialDayListFragment;
import com.renterio.memory.fragment.MineFragment;
import com.renterio.memory.fragment.MoreBenefitsFragment;
import com.renterio.memory.fragment.ProgressFragment;
import com.renterio.memory.fragment.ReleaseMainFragment;
import com.renterio.memory.fragment.SmallGoalEditFragment;
import com.renterio.memory.fragment.SmallGoalListFragment;
import com.renterio.memory.fragment.SortingTimeLineFragment;
import com.renterio.memory.fragment.TimeLineDetailFragment;
import com.renterio.memory.myrealm.UserRealm;
import com.renterio.memory.task.UpLoadManager;
import com.renterio.memory.ui.MemoryApplication;
import com.renterio.memory.util.CreateArrayMap;
import com.renterio.memory.util.DialogUtil;
import com.renterio.memory.util.GlideImagSetUtil;
import com.renterio.memory.util.SystemUtil;
import com.renterio.memory.util.TimeUnit;
import com.renterio.memory.tool.ToolUtil;
import com.renterio.memory.util.UiUtil;
import com.renterio.memory.view.BadgeView;
import com.renterio.memory.view.RoundProgressBar;
import com.renterio.view.Adapter.RecycleViewAnimator.SlideInOutLeftItemAnimator;
import com.renterio.view.recyclerview.RenterioRecyclerView;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import io.rong.eventbus.EventBus;
import io.rong.imkit.RongIM;
import io.rong.imkit.manager.IUnReadMessageObserver;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings("deprecation")
public class LeadViewPresenter extends MemoryBaseViewPresenter implements View.OnClickListener, IUnReadMessageObserver {
    private LeadAdapter adapter;
    private RenterioRecyclerView listView;
    /**
     * Day rows shown by the adapter. LeadAdapter receives this same instance, so every add,
     * remove, reverse or sort here must be followed by a notify call for the screen to match.
     */
    private List<GuideData> list = new ArrayList<>();
    private List<String> images = new ArrayList<>();//轮播-图片
    private List<String> tittles = new ArrayList<>();//轮播-标题

    //HEAD-lA-----------------------------------------------------------------------------------------------------------------------
    private View headView;// 头部view
    private LeadHeadData headData;// 头部Banner的数据
    private Banner banner;

    //GV-----------------------------------------------------------------------------------------------------------------------
    private TextView pic_num;
    private TextView pic_length;
    private TextView pic_group;
    private RoundProgressBar pic_num_pBar;
    private RoundProgressBar pic_length_pBar;
    private RoundProgressBar pic_group_pBar;
    //--------------------
    private ProgressBar pic_num_pBar1;
    private ProgressBar pic_length_pBar1;
    private ProgressBar pic_group_pBar1;

    private TextView head_hint;
    private ImageView head_img_hint;
    //MENU-----------------------------------------------------------------------------------------------------------------------
    private Toolbar toolbar;
    private TextView right;
    private TextView right1;
    private ImageView right2;
    private ImageView user_img;
    private View user_img_lay;
    private PopupWindow menuDialog;
    private TextView take_time;
    private TextView lead_time;
    private BadgeView setting_badgeView;
    //-------------------------------------
    private View lead_load_lay;
    private TextView lead_title;
    private View lead_title_lay;
    private AnimationSet outAnim;
    private AnimationSet inAnim;

    private View top_parent_lay;
    private View top_parent_lay_line;
    private LinearLayout top_lay;
    private List<LeadIcon> iconList = new ArrayList<>();
    /**
     * Days that lost all their photos but already have a tleid. They stay visible until a
     * GuideDelEvent removes them from list in one step.
     */
    private List<GuideData> delList = new ArrayList<>();
    private PopupWindow errorDialog;
    private RelativeLayout lead_lay;
    private UserRealm userRealm;
    private String versionName;
    /**
     * Story entries from the flag 1119 result. Each map is read through its "occur" key, parsed as
     * a long, and through its "tleid" key.
     */
    private List<ArrayMap<String, String>> timesMap = new ArrayList<>();

    private int titleSwitchCount = 0;
    private UploadProgressManager uploadProgressManager;

    /**
     * Order matters here. The popups must exist before toolbar clicks can open them. headView must
     * be inflated before initListView adds it as the header. user_img must be found before
     * initSettingBadgeView anchors the badge to it. Sticky registration comes after all of this
     * because a retained event can be delivered at once into these views.
     */
    @Override
    public void init() {
        //获取版本号
        versionName = ((LeadFragment) getFragment()).getDataPresenter(0).checkUpdate();
        // Upload task state, read later by initToobarData to choose the toolbar's right2 icon.
        uploadProgressManager = UploadProgressManager.getInstange(baseActivity.getMemoryApplication());
        outAnim = (AnimationSet) AnimationUtils.loadAnimation(baseActivity, R.anim.lead_title_out);
        inAnim = (AnimationSet) AnimationUtils.loadAnimation(baseActivity, R.anim.lead_load_in);

        creatMenuDialog();
        creatErrorDialog();
        initToolBar();
        initHeadView();
        initListView();
        initSettingBadgeView();

        EventBus.getDefault().registerSticky(this);
        // The adapter built in initListView wraps this same list, so it reads MediaManager's
        // current days on its next layout.
        list.clear();
        list.addAll(MediaManager.getInstants().getGuidList());
    }

    /**
     * 初始化toolBar
     */
    private void initToolBar() {
        // Looks up the three right-hand buttons and the avatar, gives right and right1 their
        // icons, and sends all four clicks to onClick. The navigation icon goes back.
        toolbar = (Toolbar) getView(R.id.toolbar);
        right = (TextView) toolbar.findViewById(R.id.right);
        right1 = (TextView) toolbar.findViewById(R.id.right1);
        right2 = (ImageView) toolbar.findViewById(R.id.right2);
        user_img = (ImageView) toolbar.findViewById(R.id.user_img);
        user_img_lay = getView(R.id.user_img_lay);
        UiUtil.setImgToTextView(baseActivity, R.drawable.time_sort, right1, 4);
        UiUtil.setImgToTextView(baseActivity, R.drawable.sort_icon, right, 4);
        if (toolbar != null) {
            baseActivity.setSupportActionBar(toolbar);
        }
        user_img_lay.setOnClickListener(this);
        right.setOnClickListener(this);
        right1.setOnClickListener(this);
        right2.setOnClickListener(this);
        // getSupportActionBar is called only after setSupportActionBar has installed the toolbar.
        baseActivity.getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                baseActivity.back();
            }
        });
    }

    /**
     * Shows right2 only while the upload manager reports tasks. It uses the upload icon when
     * getDoingProgress(1) is positive, otherwise the download icon when getDoingProgress(2) is
     * positive, otherwise the error icon plus the error popup, dropped below the icon and raised
     * 30dp. With no tasks the icon is hidden and the popup dismissed.
     */
    private void initToobarData() {
        if (uploadProgressManager.getTaskDataList() > 0) {
            right2.setVisibility(View.VISIBLE);
            if (uploadProgressManager.getDoingProgress(1) > 0) {
                right2.setImageResource(R.drawable.up_load);
            } else if (uploadProgressManager.getDoingProgress(2) > 0) {
                right2.setImageResource(R.drawable.down_load);
            } else {
                right2.setImageResource(R.drawable.error_load);
                errorDialog.showAsDropDown(right2, SystemUtil.dip2px(baseActivity, 0), -SystemUtil.dip2px(baseActivity, 30));
            }
            // The chosen drawable is started as a frame animation. The cast expects each of the
            // three resources to be an AnimationDrawable.
            AnimationDrawable animationDrawable = (AnimationDrawable) right2.getDrawable();
            if (animationDrawable != null)
                animationDrawable.start();
        } else {
            right2.setVisibility(View.GONE);
            errorDialog.dismiss();
        }
    }

    /**
     * Progress events refresh the icon only while this list fragment is the current one. Otherwise
     * onShow calls initToobarData when the user returns.
     */
    public void onEventMainThread(ProgressDataEvent event) {
        if (baseActivity.getNowFragment() instanceof LeadFragment) {
            initToobarData();
        }
    }

    /**
     * 初始化listView
     */
    private void initListView() {
        // initLinearView runs first so that gridLayoutManager exists when it is handed to the
        // adapter just below.
        listView = (RenterioRecyclerView) getView(R.id.list);
        initLinearView();
        listView.addHeaderView(headView);
        adapter = new LeadAdapter(list, baseActivity, this);
        adapter.setGridLayoutManager(gridLayoutManager);
        listView.setAdapter(adapter);
        lead_lay = (RelativeLayout) getView(R.id.lead_lay);
    }

    /**
     * Builds and shows the upgrade dialog. On a Back key release, a forced upgrade calls
     * baseActivity.exit(); any other upgrade just dismisses the dialog. Either way the key is
     * consumed. Every other key returns false and gets the default handling.
     */
    private void createUpLoadDialog(final UpgradeData upgradeData) {
        updateDialog = DialogUtil.creatAppUpLoadDialog(baseActivity);
        updateDialog.show();
        updateDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                boolean b = false;
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                    if (upgradeData.isforse()) {
                        baseActivity.exit();
                    } else {
                        updateDialog.dismiss();
                    }
                    b = true;
                }
                return b;
            }
        });
        TextView v_name = (TextView) updateDialog.findViewById(R.id.v_name);
        // The format string receives the current version first and the new version second.
        v_name.setText(String.format(baseActivity.getResources().getString(R.string.check_release_new_content), upgradeData.getNowVersion(),
                upgradeData.getVersion()));
        TextView content = (TextView) updateDialog.findViewById(R.id.content);
        content.setText(upgradeData.getDescription());
        ImageView update = (ImageView) updateDialog.findViewById(R.id.update);
        GlideImagSetUtil.nomalSetImgCenterCrop(upgradeData.getUpdateBtnUrl(), update);
        // The update button's behaviour lives in UpdateClickListener, which gets the data and the
        // dialog so it can close it.
        update.setOnClickListener(new UpdateClickListener(upgradeData, baseActivity, updateDialog));
    }

    @Override
    public void dropView() {
        // Teardown mirrors init and onShow: the unread observer is removed, the adapter runs its
        // own cleanup, and EventBus stops delivering to this presenter.
        super.dropView();
        RongIM.getInstance().removeUnReadMessageCountChangedObserver(LeadViewPresenter.this);
        adapter.remove();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 解析头部view
     */
    private void initHeadView() {
        // Inflated without a parent. initListView later attaches it as the recycler's header, so
        // every header view lives inside the list.
        headView = View.inflate(baseActivity, R.layout.view_lead_list_head, null);
        banner = (Banner) headView.findViewById(R.id.banner);

        pic_num_pBar = (RoundProgressBar) headView.findViewById(R.id.pic_num_pBar);
        head_hint = (TextView) headView.findViewById(R.id.head_hint);
        pic_num_pBar1 = (ProgressBar) headView.findViewById(R.id.pic_num_pBar1);
        head_img_hint = (ImageView) headView.findViewById(R.id.head_img_hint);

        pic_length_pBar = (RoundProgressBar) headView.findViewById(R.id.pic_length_pBar);
        pic_length_pBar1 = (ProgressBar) headView.findViewById(R.id.pic_length_pBar1);

        pic_group_pBar = (RoundProgressBar) headView.findViewById(R.id.pic_group_pBar);
        pic_group_pBar1 = (ProgressBar) headView.findViewById(R.id.pic_group_pBar1);

        pic_num = (TextView) headView.findViewById(R.id.pic_num);
        pic_length = (TextView) headView.findViewById(R.id.pic_length);
        pic_group = (TextView) headView.findViewById(R.id.pic_group);

        lead_load_lay = headView.findViewById(R.id.lead_load_lay);
        lead_title = (TextView) headView.findViewById(R.id.lead_title);
        lead_clear_img = (ImageView) headView.findViewById(R.id.lead_clear_img);
        lead_title_lay = headView.findViewById(R.id.lead_title_lay);

        top_parent_lay = headView.findViewById(R.id.top_parent_lay);
        top_parent_lay_line = headView.findViewById(R.id.top_parent_lay_line);
        top_lay = (LinearLayout) headView.findViewById(R.id.top_lay);
        // The margins are changed on the existing params through UiUtil, and the params are then
        // set back so the change takes effect.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) lead_title_lay.getLayoutParams();
        UiUtil.setLinLayoutParams(baseActivity, lp, 41, 0, 41, -10);
        lead_title_lay.setLayoutParams(lp);
        // The rings take percent values, so a maximum of 100 lets initData pass getPercent
        // straight through.
        pic_num_pBar.setMax(100);
        pic_length_pBar.setMax(100);
        pic_group_pBar.setMax(100);
    }

    /**
     * 解析完毕
     */
    private void setProgressBarGone() {
        // Sets the header's finished state: spinners hidden, hint text switched, hint image shown.
        // It is reached from initData, the cover finish event and setHeadVisibleAnim.
        pic_num_pBar1.setVisibility(View.GONE);
        pic_length_pBar1.setVisibility(View.GONE);
        pic_group_pBar1.setVisibility(View.GONE);
        head_hint.setText("将这些视频照片快速备份");
        head_img_hint.setVisibility(View.VISIBLE);
    }

    /**
     * Inserts a batch of days. With isAsc the batch's own list is reversed in place and appended;
     * otherwise it is prepended in the order given. Positions are one past the list index.
     * Example: with 5 rows and a batch of 3 appended, size becomes 8 and insertion starts at 8 - 3
     * + 1 = 6 for 3 items, while a prepend always starts at 1. An empty batch is ignored.
     */
    public void onEventMainThread(final GuideDataEvent event) {
        List<GuideData> events = event.getList();
        if (events.size() != 0) {
            if (isAsc) {
                Collections.reverse(events);
                list.addAll(events);
            } else {
                list.addAll(0, events);
            }
            adapter.notifyItemRangeInserted(isAsc ? list.size() - events.size() + 1 : 1, events.size());
        }
    }

    /**
     * 删除旧数据  更新新数据
     *
     * @param event
     */
    public void onEventMainThread(final GuideData event) {
        // Rows are matched with indexOf, so "same day" follows GuideData.equals. If the event
        // still has photos, its row is replaced and it leaves delList. With no photos, a row
        // without a tleid is removed at once, and a row with a tleid stays but is queued in
        // delList once. An event not found is appended and the list sorted by its natural order,
        // unless it has no photos, in which case it is ignored.
        int index = list.indexOf(event);
        if (index != -1) {
            if (event.getPhotoDataList().size() > 0) {
                list.set(index, event);
                delList.remove(event);
                adapter.notifyDataSetChanged();
            } else {
                if (list.get(index).getTleid() == null) {
                    list.remove(event);
                    adapter.notifyDataSetChanged();
                } else {
                    // The queued copy takes the visible row's time, so later removal by equals
                    // matches the row as shown.
                    event.setTime(list.get(index).getTime());
                    if (delList.indexOf(event) == -1) {
                        delList.add(event);
                    }
                }
            }
        } else {
            if (event.getPhotoDataList().size() > 0) {
                list.add(event);
                Collections.sort(list);
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * A start event makes no visible change here. A finish event builds the title from
     * MediaManager's latest cover data and hides the spinners unless lead_title_lay is visible.
     */
    public void onEventMainThread(final GuideCoverDataEvent guideCoverData) {
        if (guideCoverData.isStart()) {
            if (lead_load_lay.getVisibility() == View.VISIBLE) {
            }
        } else {
            GuideCoverData data = MediaManager.getInstants().getCoverData();
            initTextToTitle(data);
            if (lead_title_lay.getVisibility() != View.VISIBLE) {
                setProgressBarGone();
            }
        }
    }

    /**
     * 获取时光轴时间
     */
    public void getEventTimes() {
        // The answer comes back through setData with flag 1119, where it replaces timesMap.
        getData(1119, CreateArrayMap.getNone());
    }

    /**
     * 统计当前 listItem 当天的事件数
     *
     * @param guideData
     */
    public void setEventTimeInfo(GuideData guideData) {
        // The count is reset first so that repeated binding of the same row does not accumulate.
        // Each timesMap entry whose "occur" value falls on the same date as the row's time adds
        // one; three entries with two on that date give 2. Long.parseLong throws
        // NumberFormatException when "occur" is missing or not numeric.
        int size = timesMap.size();
        guideData.setEvents(0);
        for (int i = 0; i < size; i++) {
            if (TimeUnit.isSameDate(Long.parseLong(timesMap.get(i).get("occur")), guideData.getTime())) {
                guideData.setEvents(guideData.getEvents() + 1);
            }
        }
    }

    /**
     * 跳转到当天的 时光轴信息
     *
     * @param guideData
     */
    public void goToTimeLineInfo(GuideData guideData) {
        // Relies on the count that setEventTimeInfo stored. A count of exactly 1 scans timesMap
        // and opens the detail page for the matching entry's tleid. Any other count, including 0,
        // opens a timeline filtered to that day.
        if (guideData.getEvents() == 1) {
            //只有一个事件 跳转到事件详情
            int size = timesMap.size();
            for (int i = 0; i < size; i++) {
                if (TimeUnit.isSameDate(Long.parseLong(timesMap.get(i).get("occur")), guideData.getTime())) {
                    Bundle bundle = new Bundle();
                    bundle.putString("detailid", timesMap.get(i).get("tleid"));
                    baseActivity.add(TimeLineDetailFragment.class, bundle);
                }
            }
        } else {
            //其他情况 跳转到按当天筛选的时光轴
            Bundle bundle = new Bundle();
            bundle.putString("TYPE1", "occurd");
            bundle.putString("TYPE2", "occur");
            bundle.putString("FILTERTYPE", "time");
            // The day is passed as the decimal string of getTime, and the TYPE1, TYPE2 and
            // FILTERTYPE values select the filter used by SortingTimeLineFragment.
            bundle.putString("time", guideData.getTime() + "");
            bundle.putString("TITLE", "同一天的故事");
            baseActivity.add(SortingTimeLineFragment.class, bundle);
        }
    }

    /**
     * 显示media统计数据
     *
     * @param events
     */
    public void onEventMainThread(GuideCoverData events) {
        // Statistics posted as a bare GuideCoverData take the same initData path that onShow uses.
        initData(events);
    }

    /**
     * 根据数据刷新顶部图标
     *
     * @param list
     */
    private void initTopIcon(List<LeadIcon> list) {
        // A null list leaves the row untouched. Old icon views are removed first so repeated
        // results do not stack. Each icon gets an equal share of the screen width: 1080 px with 4
        // icons gives 270 px each.
        if (list != null) {
            top_lay.removeAllViews();
            for (int i = 0; i < list.size(); i++) {
                // Captured as final in each pass, so every click listener keeps its own icon.
                final LeadIcon tempData = list.get(i);
                View view = View.inflate(baseActivity, R.layout.view_lead_icon_itme, null);
                ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.width = SystemUtil.getWidth(baseActivity) / list.size();
                view.setLayoutParams(lp);
                TextView lead_tv = (TextView) view.findViewById(R.id.lead_tv);
                ImageView lead_icon = (ImageView) view.findViewById(R.id.lead_icon);
                lead_tv.setText(tempData.getName());
                GlideImagSetUtil.nomalSetImgCenterCrop(tempData.getIcon(), lead_icon);

                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        leadClick(tempData);
                    }
                });
                top_lay.addView(view);
            }
            // One-shot layout listener. Once the row has been measured, it removes itself so later
            // layouts do not scroll again, then scrolls the list down by the row's height.
            top_lay.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    top_lay.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    listView.smoothScrollBy(0, top_lay.getMeasuredHeight());
                }
            });
        }
    }

    /**
     * 根据type跳转
     *
     * @param tempData
     */
    private void leadClick(LeadIcon tempData) {
        // The bundle carries the icon's id and count. Types 10002, 10004 and 10005 open their list
        // page when the count is positive and their editor otherwise. 10001 opens FestivalFragment
        // without the bundle. 10006 opens ReleaseMainFragment only when MediaManager is not in
        // isInitPhoto, and shows a toast otherwise. Any other type does nothing.
        Bundle bundle = new Bundle();
        bundle.putString("lid", tempData.getId());
        bundle.putInt("lnum", tempData.getNum());
        switch (tempData.getType()) {
            case 10001:
                baseActivity.log("208");
                baseActivity.add(FestivalFragment.class);
                break;
            case 10002:
                baseActivity.log("209");
                if (tempData.getNum() > 0) {
                    baseActivity.add(BirthdayListFragment.class, bundle);
                } else {
                    baseActivity.add(BirthdayEditFragment.class, bundle);
                }
                break;
            case 10004:
                baseActivity.log("210");
                if (tempData.getNum() > 0) {
                    baseActivity.add(MemorialDayListFragment.class, bundle);
                } else {
                    baseActivity.add(MemorialDayEditFragment.class, bundle);
                }
                break;
            case 10005:
                baseActivity.log("211");
                if (tempData.getNum() > 0) {
                    baseActivity.add(SmallGoalListFragment.class, bundle);
                } else {
                    baseActivity.add(SmallGoalEditFragment.class, bundle);
                }
                break;
            case 10006:
                if (!MediaManager.getInstants().isInitPhoto()) {
                    baseActivity.log("212");
                    baseActivity.add(ReleaseMainFragment.class);
                } else {
                    showToast(baseActivity.getResources().getString(R.string.release_hint));
                }
                break;
        }
    }

    /**
     * 加载头图
     */
    private void initHeadData() {
        // The banner always holds one image and one title. Both lists are cleared first so a
        // repeated 1075 result replaces the pair rather than appending to it.
        images.clear();
        tittles.clear();
        images.add(headData.getBg());
        tittles.add(headData.getTitle());
        banner.setImages(images).setBannerStyle(4).setImageLoader(new ImageLoader() {
            @Override
            public void displayImage(Context context, Object path, ImageView imageView) {
                GlideImagSetUtil.bannerImageLoad((String) path, imageView);
            }
        }).setBannerTitles(tittles)
                .setOnBannerListener(new OnBannerListener() {
                    @Override
                    public void OnBannerClick(final int position) {
                        // Clicks are ignored unless the URL is non-null and non-empty. headData is
                        // read at click time, so a later 1075 result changes the target.
                        if (headData != null && headData.getUrl() != null && !headData.getUrl().equals("")) {
                            Bundle bundle = new Bundle();
                            bundle.putString("url", headData.getUrl());
                            baseActivity.add(MoreBenefitsFragment.class, bundle);
                            baseActivity.log("206");
                        }
                    }
                }).start();
        // The banner is configured and started even when it is then hidden.
        if (!headData.isShow()) {
            banner.setVisibility(View.GONE);
        }
    }

    /**
     * 初始化头部信息
     *
     * @param tempData
     */
    private void initData(final GuideCoverData tempData) {
        // A null argument means there are no statistics yet, so a start event is made and passed
        // to this presenter's own cover-event handler. Otherwise the texts and all three rings are
        // updated from the same percent value.
        if (tempData == null) {
            GuideCoverDataEvent event = new GuideCoverDataEvent();
            event.setStart(true);
            onEventMainThread(event);
        } else {
            try {
                // The two ints are added before the string join: num 12 and videoNum 3 give "15",
                // not "123".
                pic_num.setText(tempData.getNum() + tempData.getVideoNum() + "");
                pic_length.setText(tempData.getFilesize());
                pic_group.setText(tempData.getDateNum() + "");
                // The int cast truncates, so 99.9 shows as 99 and does not trigger the title
                // switch below; only a value that truncates to 100 does. Any exception in this
                // block is caught and dropped, leaving whatever views were already updated.
                pic_num_pBar.setProgress((int) tempData.getPercent());
                pic_length_pBar.setProgress((int) tempData.getPercent());
                pic_group_pBar.setProgress((int) tempData.getPercent());
                if ((int) tempData.getPercent() == 100) {
                    // titleSwitchCount lets the title switch happen only on the first report of 100 for
                    // this presenter.
                    if (titleSwitchCount == 0) {
                        titleSwitchCount++;
                        initTextToTitle(tempData);
                        setProgressBarGone();
                    }
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * 解析完成后将数字更改为title数字
     *
     * @param tempData
     */
    private void initTextToTitle(GuideCoverData tempData) {
        // Builds a headline from the counts, then colors each number-bearing piece. With dateNum
        // 3, num 20, videoNum 2 and filesize "1.2GB" the text is
        // "将3个故事、20张照片\n2段视频快速备份\n为手机释放1.2GB空间". That gives a story span of 1..6, a photo span of
        // 6..11 and a video span of 12..16. A zero count omits its piece.
        String strTitle = "";
        if (tempData.getDateNum() > 0) {
            strTitle += "将" + tempData.getDateNum() + "个故事、";
        }
        if (tempData.getNum() > 0) {
            if (tempData.getVideoNum() > 0) {
                strTitle += tempData.getNum() + "张照片\n";
            } else {
                strTitle += tempData.getNum() + "张照片\n";
            }
        }
        if (tempData.getVideoNum() > 0) {
            strTitle += tempData.getVideoNum() + "段视频";
        }
        strTitle += "快速备份\n";
        strTitle += "为手机释放" + tempData.getFilesize() + "空间";
        int storyStart = 0, storyEnd = 0;
        if (tempData.getDateNum() > 0) {
            storyStart = strTitle.indexOf(tempData.getDateNum() + "个故事、");
            storyEnd = storyStart + (tempData.getDateNum() + "个故事、").length();
        }
        int photoStart = 0, photoEnd = 0;
        if (tempData.getNum() > 0) {
            photoStart = strTitle.indexOf(tempData.getNum() + "张照片");
            photoEnd = photoStart + (tempData.getNum() + "张照片").length();
        }
        int videoStart = 0, videoEnd = 0;
        if (tempData.getVideoNum() > 0) {
            videoStart = strTitle.indexOf(tempData.getVideoNum() + "段视频");
            videoEnd = videoStart + (tempData.getVideoNum() + "段视频").length();
        }
        // The size piece is always in the text, so its span is found with indexOf on the filesize
        // string itself.
        int sizeStart = strTitle.indexOf(tempData.getFilesize());
        int sizeEnd = sizeStart + (tempData.getFilesize()).length();
        SpannableStringBuilder style = new SpannableStringBuilder(strTitle);
        // A count of zero leaves its start and end at 0, so that span covers nothing.
        style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.rdf4438)), storyStart, storyEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//设置指定位置文字的颜色
        style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.rdf4438)), photoStart, photoEnd, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);//设置指定位置文字的颜色
        style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.rdf4438)), videoStart, videoEnd, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);//设置指定位置文字的颜色
        style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.rdf4438)), sizeStart, sizeEnd, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);//设置指定位置文字的颜色
        lead_title.setText(style);
        lead_title.setVisibility(View.VISIBLE);
    }

    /**
     * 设置进度动画
     *
     * @param progressBar
     * @param tProgress
     */
    private void setProgressBarAnima(final RoundProgressBar progressBar, double tProgress) {
        // Animates the ring through the "zhy" property from its current progress to the target
        // over 500 ms. The update listener also writes the truncated int value into setProgress on
        // every frame.
        ObjectAnimator anim = ObjectAnimator.ofFloat(progressBar, "zhy", progressBar.getProgress(), (float) tProgress).setDuration(500);
        anim.start();
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float cVal = (Float) animation.getAnimatedValue();
                progressBar.setProgress((int) cVal);
            }
        });
    }

    /**** list　系列---------------------------------------------------*/
    //发布gridmanager
    private GridLayoutManager gridLayoutManager;

    /**
     * 初始化发布recy
     */
    private void initLinearView() {
        // One span per row, so the grid behaves as a vertical list. The same manager is handed to
        // the adapter in initListView.
        gridLayoutManager = new GridLayoutManager(getInterface.getPresenterActivity(), 1);
        listView.setLayoutManager(gridLayoutManager);
        listView.setHasFixedSize(true);
        listView.setItemAnimator(new SlideInOutLeftItemAnimator(listView));
    }

    @Override
    public void onHide() {
        // On leaving, the unread observer is dropped (onShow adds it again) and any open popup is
        // dismissed so it does not float over the next fragment.
        super.onHide();
        RongIM.getInstance().removeUnReadMessageCountChangedObserver(LeadViewPresenter.this);
        if (menuDialog != null && menuDialog.isShowing()) {
            menuDialog.dismiss();
        }
        if (errorDialog != null && errorDialog.isShowing()) {
            errorDialog.dismiss();
        }
    }

    /**
     * 时光轴展示方式选择框
     */
    private void creatMenuDialog() {
        // Built only once; the null check makes later calls do nothing. Choosing an option or
        // tapping main_lay closes it in onClick. lead_time starts with the checked icon.
        if (menuDialog == null) {
            View view = View.inflate(baseActivity, R.layout.view_lead_menu, null);
            // The width is the full screen width.
            menuDialog = new PopupWindow(view, SystemUtil.getWidth(baseActivity), ViewGroup.LayoutParams.MATCH_PARENT);
            menuDialog.setContentView(view);
            menuDialog.setOutsideTouchable(true);
            // A transparent background together with outside touch lets a tap outside the popup
            // close it.
            menuDialog.setBackgroundDrawable(new ColorDrawable(baseActivity.getResources().getColor(android.R.color.transparent)));
            take_time = (TextView) view.findViewById(R.id.take_time);
            lead_time = (TextView) view.findViewById(R.id.lead_time);
            UiUtil.setImgToTextView(baseActivity, R.drawable.check_r_25px, lead_time, 3);
            view.findViewById(R.id.main_lay).setOnClickListener(this);
            lead_time.setOnClickListener(this);
            take_time.setOnClickListener(this);
        }
    }

    /**
     * 上传任务出错的提示框
     */
    private void creatErrorDialog() {
        // Built only once, shown by initToobarData, and closed in onClick by a tap on its body or
        // on goto_task; goto_task also opens ProgressFragment.
        if (errorDialog == null) {
            View view = View.inflate(baseActivity, R.layout.view_task_error_dialog, null);
            errorDialog = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            errorDialog.setContentView(view);
            errorDialog.setOutsideTouchable(true);
            errorDialog.setBackgroundDrawable(new ColorDrawable(baseActivity.getResources().getColor(android.R.color.transparent)));
            view.findViewById(R.id.error_main_lay).setOnClickListener(this);
            view.findViewById(R.id.goto_task).setOnClickListener(this);
        }
    }

    /**
     * 标题头部动画
     *
     * @param lead_load
     * @param lead_title
     * @param isLoadVisible
     */
    private void setHeadVisibleAnim(final View lead_load, final View lead_title, boolean isLoadVisible) {
        // The listeners are set on the shared AnimationSets, replacing any earlier ones. Their end
        // callbacks act on the lead_load_lay field, not on the views passed in.
        if (isLoadVisible) {
            outAnim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    lead_load_lay.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
        } else {
            inAnim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    setProgressBarGone();
                    lead_load_lay.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
        }
        // While the fragment is hidden the animations are skipped and the end state is applied
        // directly.
        if (getFragment().isHide()) {
            if (isLoadVisible) {
                lead_load_lay.setVisibility(View.VISIBLE);
            } else {
                setProgressBarGone();
                lead_load_lay.setVisibility(View.VISIBLE);
            }
        } else {
            // When true, the load view plays inAnim while the title plays outAnim; when false, the
            // two are swapped.
            if (isLoadVisible) {
                lead_load.startAnimation(inAnim);
                lead_title.startAnimation(outAnim);
            } else {
                lead_load.startAnimation(outAnim);
                lead_title.startAnimation(inAnim);
            }
        }
    }

    /**
     * When true, onEventMainThread(GuideDataEvent) reverses each batch and appends it; when false,
     * it prepends the batch. It flips on every sort choice in onClick that sortPhoto accepts.
     */
    private boolean isAsc = false;
    private Dialog updateDialog;
    private ImageView lead_clear_img;

    @Override
    public void onShow() {
        // "reflash" asks for one scroll to the top. The key is removed so the next onShow does not
        // scroll again.
        if (getBundle().containsKey("reflash")) {
            listView.scrollToTop();
            getBundle().remove("reflash");
        }
        Conversation.ConversationType[] conversationTypes = {
                Conversation.ConversationType.SYSTEM
        };
        // Cover data is read before the RongIM calls and applied through initData further down.
        GuideCoverData tempData = MediaManager.getInstants().getCoverData();
        // Removing before adding keeps a single observer registration across repeated onShow
        // calls.
        RongIM.getInstance().removeUnReadMessageCountChangedObserver(LeadViewPresenter.this);
        RongIM.getInstance().addUnReadMessageCountChangedObserver(LeadViewPresenter.this, conversationTypes);
        // Unread count of SYSTEM conversations. An error is treated as zero, so the badge still
        // counts the local settings flags.
        RongIM.getInstance().getUnreadCount(conversationTypes, new RongIMClient.ResultCallback<Integer>() {
            @Override
            public void onSuccess(Integer integer) {
                redNum(integer);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                redNum(0);
            }
        });
        userRealm = baseActivity.getMemoryApplication().getUserRealm();
        GlideImagSetUtil.setUserRoundImg(userRealm.getPhoto(), user_img);
        initData(tempData);
        initToobarData();
        getEventTimes();
    }

    /**
     * 计算redNum
     *
     * @param num
     */
    private void redNum(int num) {
        // The badge shows the unread count plus one for each pending item: no phone, a delete
        // task, no code lock, no limitless space. Example: unread 2, no phone, a delete task, code
        // lock set, no space gives 2 + 1 + 1 + 0 + 1 = 5. A total of zero hides the badge.
        boolean haveDelTask = ToolUtil.getSahrePreferenceBoolean(baseActivity, "HaveDelTask");
        boolean havePhone = ToolUtil.getSahrePreferenceBoolean(baseActivity, "HavePhone");
        boolean HAVE_code_lock = ToolUtil.getSahrePreferenceBoolean(baseActivity, "HAVE_code_lock");
        boolean Have_limitless_space = ToolUtil.getSahrePreferenceBoolean(baseActivity, "Have_limitless_space");
        if (!havePhone) {
            num++;
        }
        if (haveDelTask) {
            num++;
        }
        if (!HAVE_code_lock) {
            num++;
        }
        if (!Have_limitless_space) {
            num++;
        }
        if (num > 0) {
            setting_badgeView.setText(num + "");
            setting_badgeView.show();
        } else {
            setting_badgeView.hide();
        }
    }

    /**
     * 设置图标
     */
    private void initSettingBadgeView() {
        if (setting_badgeView == null) {
            // Attached to user_img at the top right. Its initial "1" is replaced by redNum before
            // the badge is first shown.
            setting_badgeView = new BadgeView(baseActivity, user_img);
            setting_badgeView.setTextSize(SystemUtil.dip2px(baseActivity, 3));
            setting_badgeView.setGravity(Gravity.CENTER);
            setting_badgeView.setBackgroundResource(R.drawable.red_badg_has_text);
            setting_badgeView.setBadgePosition(BadgeView.POSITION_TOP_RIGHT);
            setting_badgeView.setBadgeMargin(0);
            setting_badgeView.setText("1");
        }
    }

    public void onEventMainThread(GuideDelEvent event) {
        // The manager clears its own state first. Then the queued days are removed from list by
        // equals, and the queue is emptied so the same days are not removed again.
        UploadProgressManager.getInstange(baseActivity.getMemoryApplication()).removeSuGuideTime();
        list.removeAll(delList);
        delList.clear();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void setData(Object data, final int flag) {
        // Dispatches on the request flag. Each branch casts data to that flag's result type. 1075
        // ignores a null head. 1033 opens the dialog only when isHasnew is true. 1096 shows the
        // icon row only for a non-empty list and hides it otherwise.
        if (flag == 1075) {
            headData = (LeadHeadData) data;
            if (headData != null) {
                initHeadData();
            }
        }
        if (flag == 1033) {
            UpgradeData upgradeData = (UpgradeData) data;
            if (upgradeData.isHasnew()) {
                createUpLoadDialog(upgradeData);
            }
        }
        if (flag == 1096) {
            List<LeadIcon> temp = (List<LeadIcon>) data;
            if (temp != null && temp.size() > 0) {
                top_parent_lay.setVisibility(View.VISIBLE);
                top_parent_lay_line.setVisibility(View.GONE);
                iconList.clear();
                iconList.addAll(temp);
                initTopIcon(iconList);
            } else {
                top_parent_lay.setVisibility(View.GONE);
                top_parent_lay_line.setVisibility(View.GONE);
            }
        }
        if (flag == 1119) {
            // The list is replaced wholesale. setEventTimeInfo and goToTimeLineInfo read it; rows
            // bound before it arrived count their stories again.
            timesMap.clear();
            timesMap.addAll((List<ArrayMap<String, String>>) data);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Shared with the frame listener in addAnima. mCurrentPosition is the buffer that getPosTan
     * fills on every frame.
     */
    private PathMeasure mPathMeasure;
    private float[] mCurrentPosition = new float[2];

    /**
     * Flies a new upload icon across lead_lay along a curve. It starts at the centre of iv and
     * ends at right2, or at right when right2 is gone, taking 1000 ms. At the end the icon is
     * removed and right2 is shown with the upload drawable.
     */
    public void addAnima(View iv) {
        final ImageView goods = new ImageView(baseActivity);
        goods.setImageResource(R.drawable.up_load);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lead_lay.addView(goods, params);
        int[] parentLocation = new int[2];
        lead_lay.getLocationInWindow(parentLocation);
        int[] startLoc = new int[2];
        iv.getLocationInWindow(startLoc);
        int[] endLoc = new int[2];
        if (right2.getVisibility() == View.GONE) {
            right.getLocationInWindow(endLoc);
        } else {
            right2.getLocationInWindow(endLoc);
        }

        // Window coordinates are made relative to lead_lay by subtracting lead_lay's own window position. The
        // ball is a child of lead_lay and moves by translation from lead_lay's top-left.
        float startX = startLoc[0] - parentLocation[0] + iv.getWidth() / 2;
        // Example: iv at window position (100, 900) with size 60×60 and lead_lay at (0, 200) gives
        // a start of (130, 730). The halving is integer division.
        float startY = startLoc[1] - parentLocation[1] + iv.getHeight() / 2;

        // The target x is moved in by a fifth of right2's width; the target y is the target's top
        // edge.
        float toX = endLoc[0] - parentLocation[0] + right2.getWidth() / 5;
        float toY = endLoc[1] - parentLocation[1];

        Path path = new Path();
        path.moveTo(startX, startY);

        // The control point sits at the horizontal midpoint and at the start height, so the icon
        // leaves level and bends toward the target.
        path.quadTo((startX + toX) / 2, startY,  // 小球操控点的坐标
                toX, toY); // 小球结束点的坐标

        mPathMeasure = new PathMeasure(path, false);
        // The animated value is a distance along the path, so the linear interpolator gives
        // constant speed. getPosTan converts each distance to x, y.
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, mPathMeasure.getLength());
        valueAnimator.setDuration(1000);
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (Float) animation.getAnimatedValue();

                mPathMeasure.getPosTan(value, mCurrentPosition, null);

                goods.setTranslationX(mCurrentPosition[0]);
                goods.setTranslationY(mCurrentPosition[1]);
                // Within the last 100 px of the path, right2 is made visible if it was gone, so
                // the icon appears as the ball arrives.
                if ((mPathMeasure.getLength() - (Float) animation.getAnimatedValue()) < 100) {
                    if (right2.getVisibility() == View.GONE) {
                        right2.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        valueAnimator.start();
        valueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {

                lead_lay.removeView(goods);
                right2.setVisibility(View.VISIBLE);
                right2.setImageResource(R.drawable.up_load);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

    }

    /**
     * 提交时光轴数据并上传所选照片
     *
     * @param cityData
     * @param time
     */
    public void sumbit(final GuideData guideData, ChooseAddressData cityData, long time, final List<PhotoData> mChooseList, final View v) {
        // A null location, or one with both an empty city name and an empty name, is replaced by a
        // placeholder with name text and latitude and longitude "-200".
        ChooseAddressData data;
        final ArrayMap<String, String> map;
        if (cityData == null) {
            data = new ChooseAddressData();
            data.setName("故事发生在哪里？");
            data.setLatitude("-200");
            data.setLongitude("-200");
        } else {
            data = cityData;
            if (ToolUtil.isEmpty(data.getCityName()) && ToolUtil.isEmpty(data.getName())) {
                data = new ChooseAddressData();
                data.setName("故事发生在哪里？");
                data.setLatitude("-200");
                data.setLongitude("-200");
            }
        }
        String timeState = "0";
        String title = "";
        long nowTime = time;
        try {
            // The title is the month and day of time plus a suffix. If formatting throws, the
            // title stays empty and the message is logged.
            title = (TimeUnit.TimeStamp2Date(time + "", "M月d日")) + "的故事";
        } catch (Exception e) {
            Log.e("time", e.getMessage());
        }
        String cityName = "";
        // cityName is sent empty whenever the address is null or empty, even if a city name is
        // present.
        if (data != null) {
            if (data.getCityName() == null) {
                cityName = "";
            } else {
                cityName = data.getCityName();
            }
            if (data.getAddress() == null || data.getAddress().equals("")) {
                cityName = "";
            }
        }
        MemoryApplication application = (MemoryApplication) getInterface.getPresenterActivity().getBaseApplication();
        String name = data.getName();
        String lat = data.getLatitude() + "";
        String lng = data.getLongitude() + "";
        // The request map is built on the calling thread before the worker starts, and the worker
        // reads it as a captured final.
        map = CreateArrayMap.initSumbit(timeState, nowTime + "", cityName, name, "",
                lat, lng, application.getUserRealm().getTlid(), title, null, null);
        // Loading indicator 1004 is shown here. Each branch of the worker dismisses it: the
        // success path inside finish, the failure path directly.
        baseActivity.showLoding(1004, true);
        // The network upload runs on a plain Thread. Every view change it makes goes back through
        // runOnUiThread.
        new Thread() {
            @Override
            public void run() {
                super.run();
                final Result<AddTimeLineResult> data = (Result<AddTimeLineResult>) HttpUtil.getInstance().upload(1005, true, map);
                // tleid is null when the result, its body or its tleid is null. In that case only
                // the loading indicator is dismissed.
                final String tleid = data != null && data.getRe() != null ? data.getRe().getTleid() : null;
                if (tleid != null) {
                    UpLoadManager.getInstance(baseActivity.getMemoryApplication()).addPhotoUpLoadWithGuideData(mChooseList, tleid, new UpLoadManager.FinishAddPhotoToServerListener() {
                        @Override
                        public void finish(String id, String creatTime) {
                            // On finish the day takes the server id. The UI thread then dismisses
                            // loading, shows the award dialog for an active user and flies the
                            // icon from v. Detail request 1006 for that id then goes to whichever
                            // fragment is current.
                            guideData.setTleid(id);
                            baseActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    baseActivity.dissLoding(1004);
                                    if (baseActivity.getMemoryApplication().getUserRealm().isActivity()) {
                                        DialogUtil.creatAwardDialog(baseActivity, R.drawable.award3g).show();
                                    }

                                    addAnima(v);

                                }
                            });
                            if (baseActivity.getNowFragment() != null) {
                                ((MemoryBaseFragment) baseActivity.getNowFragment()).getData(1006, CreateArrayMap.initTimeLineDetail(id), false);
                            }
                        }
                    }, guideData.getTime() + "");
                } else {
                    baseActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            baseActivity.dissLoding(1004);
                        }
                    });
                }
            }
        }.start();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title:
                // Handled only if a view with that id registers this presenter as its listener.
                listView.scrollToTop();
                break;
            case R.id.user_img_lay:
                baseActivity.log("901");
                baseActivity.add(MineFragment.class);
                break;
            case R.id.main_lay:
                menuDialog.dismiss();
                break;
            case R.id.right:
                baseActivity.log("215");
                // Reverses the rows in place without changing isAsc.
                Collections.reverse(list);
                adapter.notifyDataSetChanged();
                break;
            case R.id.right1:
                baseActivity.log("214");
                // Drops the sort menu 100dp to the left of right1 and 70dp above it.
                menuDialog.showAsDropDown(v, -SystemUtil.dip2px(baseActivity, 100), -SystemUtil.dip2px(baseActivity, 70));
                break;
            case R.id.right2:
                baseActivity.add(ProgressFragment.class);
                break;
            case R.id.take_time:
                // Swaps the check icons. If sortPhoto(false) accepts, the rows are cleared, isAsc
                // flips and MediaManager re-runs initPhotoInfo. The menu closes either way.
                UiUtil.setImgToTextView(baseActivity, R.drawable.un_check_25px, lead_time, 3);
                UiUtil.setImgToTextView(baseActivity, R.drawable.check_r_25px, take_time, 3);
                if (MediaManager.getInstants().sortPhoto(false)) {
                    list.clear();
                    adapter.notifyDataSetChanged();
                    isAsc = isAsc ? false : true;
                    MediaManager.getInstants().initPhotoInfo();
                }
                menuDialog.dismiss();
                break;

            case R.id.lead_time:
                // Same as take_time but calls sortPhoto(true), and the check icons are swapped the
                // other way.
                UiUtil.setImgToTextView(baseActivity, R.drawable.check_r_25px, lead_time, 3);
                UiUtil.setImgToTextView(baseActivity, R.drawable.un_check_25px, take_time, 3);
                if (MediaManager.getInstants().sortPhoto(true)) {
                    list.clear();
                    adapter.notifyDataSetChanged();
                    isAsc = isAsc ? false : true;
                    MediaManager.getInstants().initPhotoInfo();
                }
                menuDialog.dismiss();
                break;
            case R.id.error_main_lay:
                errorDialog.dismiss();
                break;
            case R.id.goto_task:
                errorDialog.dismiss();
                baseActivity.add(ProgressFragment.class);
                break;
        }
    }

    @Override
    public void onCountChanged(int i) {
        // RongIM's unread callback feeds the same badge calculation that onShow uses.
        redNum(i);
    }
}
