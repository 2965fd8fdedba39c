/*
 * Presenter for the screen that shows one timeline event's pictures in two swipeable grid pages:
 * recommended images first, then all images grouped by day. init needs a detailData entry in the
 * bundle; it then requests the event detail under flag 1045, builds the toolbar, share and QR
 * dialogs, and creates both grids before the pager shows page 1. setData fills allList and
 * recommonList from the response and refreshes both adapters. A single onClick switch handles
 * clicks from the toolbar, the popup menu, the grid headers and both dialogs, so those views can
 * share ids. onShow reads one-shot bundle keys that other screens leave when this one is shown
 * again.
 */
package com.renterio.memory.viewPreseneter;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import androidx.viewpager.widget.ViewPager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.sharesdk.wechat.friends.Wechat;

import com.renterio.memory.Media.SaveImageThread;
import com.renterio.memory.R;
import com.renterio.memory.adapter.AllEventDateImageAdapter;
import com.renterio.memory.adapter.AllEventImageViewPageAdapter;
import com.renterio.memory.allInterface.ShareDialogListener;
import com.renterio.memory.base.MemoryBaseViewPresenter;
import com.renterio.memory.data.AllEventImageData;
import com.renterio.memory.data.ImageData;
import com.renterio.memory.data.TimeLineData;
import com.renterio.memory.fragment.BatchPhotoFragment;
import com.renterio.memory.fragment.ChooseCommonFragment;
import com.renterio.memory.fragment.ChoosePhotoFragment;
import com.renterio.memory.fragment.MoreBenefitsFragment;
import com.renterio.memory.util.CreateArrayMap;
import com.renterio.memory.util.DialogUtil;
import com.renterio.memory.util.FileHelper;
import com.renterio.memory.util.ImageUtil;
import com.renterio.memory.util.QRCodeUtil;
import com.renterio.memory.util.ShareUtil;
import com.renterio.memory.util.SystemUtil;
import com.renterio.memory.util.TimeUnit;
import com.renterio.memory.tool.ToolUtil;
import com.renterio.memory.util.UiUtil;
import com.renterio.memory.view.BadgeView;
import com.renterio.memory.view.DividerItemDecoration;
import com.renterio.view.Adapter.RecycleAdapterImpl;
import com.renterio.view.recyclerview.RenterioRecyclerView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AllEventImageViewPresenter extends MemoryBaseViewPresenter implements View.OnClickListener, ViewPager.OnPageChangeListener,ShareDialogListener {

    /**
     * Page-0 grid, backed by recommonList through adapter.
     */
    private RenterioRecyclerView gridView;
    /**
     * Page-1 grid, backed by allList through alladapter; initManager's item decoration checks for
     * this view to pick the adapter that maps holders to indexes.
     */
    private RenterioRecyclerView allgridView;
    private DividerItemDecoration hdivid;
    private Toolbar toolbar;
    private TextView title, right, title_all;
    private AllEventDateImageAdapter adapter,alladapter;
    private Dialog addCommonDialog, code2Dialog;
    /*顶栏编辑菜单*/
    private PopupWindow menuDialog;
    /**
     * All images after getLists has added a date header row (key null) before each new day, so it
     * mixes header rows with real images.
     */
    private List<ImageData> allList = new ArrayList<ImageData>();
    /**
     * Recommended images as the server sends them, with no date header rows.
     */
    private List<ImageData> recommonList = new ArrayList<ImageData>();
    private TextView code2Dialog_title, code2Dialog_time, code2Dialog_location;
    private View gridHeadView, allGridHeadView, allGridFootView, save_2d_code;
    private ViewPager pager;
    private AllEventImageData allData = null;
    /*菜单里面的*/
    private TextView down_all, del_all;
    private View main_lay;
    private TextView bottom;
    private Bundle bundle = new Bundle();
    /**
     * Pager pages in the order added: index 0 is gridView, index 1 is allgridView.
     */
    private ArrayList<RenterioRecyclerView> viewContainter = new ArrayList<RenterioRecyclerView>();
    private AllEventImageViewPageAdapter viewPageAdapter;
    private ImageView code_2d_img;
    /**
     * isEdit becomes true once onShow reloads after an edit, so back() returns a result. isInvited
     * records which share entry was used last, and the code_2d click uses it to choose the URL for
     * the QR code.
     */
    private boolean isEdit, isInvited = false;
    private Dialog shareDialog;
    private BadgeView badgeView;
    /**
     * Image id taken from the isTask bundle key; scrollToSection searches for it.
     */
    private String attid;
    private TimeLineData detailData;

    @Override
    public void init() {
        // detailData is required. Without it the screen goes back and the rest of init is
        // skipped.
        if (getBundle().containsKey("detailData")) {
            detailData = (TimeLineData) getBundle().getSerializable("detailData");
            // load(true) runs before the views are built, so setData depends on the adapters
            // existing by the time the response is delivered.
            load(true);
        } else {
            baseActivity.back();
            return;
        }
        initToolBar();
        hdivid = new DividerItemDecoration(baseActivity.getResources().getDrawable(R.drawable.divide_w));
        if (shareDialog == null) {
            // The dialog is created only once, but its hint text and listeners are set again on
            // every init.
            shareDialog = DialogUtil.initCommonCollectDialog(baseActivity, this, 5);
        }
        ((TextView) shareDialog.findViewById(R.id.about_common_hint)).setText(getResources().getString(R.string.about_common_hint1));
        shareDialog.findViewById(R.id.memory).setOnClickListener(this);
        shareDialog.findViewById(R.id.more_benefits_lay).setOnClickListener(this);
        shareDialog.findViewById(R.id.more_benefits).setOnClickListener(this);
        code2Dialog = DialogUtil.initCode2Dialog(baseActivity);
        code2Dialog_title = (TextView) code2Dialog.findViewById(R.id.title);
        code2Dialog_time = (TextView) code2Dialog.findViewById(R.id.time);
        code2Dialog_location = (TextView) code2Dialog.findViewById(R.id.location);
        ((TextView) code2Dialog.findViewById(R.id.code_2d_hint)).setText(getResources().getString(R.string.code_2d_collect_img_hint));
        code_2d_img = (ImageView) code2Dialog.findViewById(R.id.code_2d_img);
        save_2d_code = code2Dialog.findViewById(R.id.save_2d_code);
        save_2d_code.setOnClickListener(this);
        shareDialog.findViewById(R.id.code_2d).setOnClickListener(this);
        // initUI must run before initCodeData, because initCodeData writes into the code2Dialog
        // text views found above, and setData uses the adapters that initUI creates.
        initUI();
        initCodeData();
        initCommonDialog();
    }

    private void initCommonDialog() {
        // Both dialogs register the same view ids with this presenter, so onClick handles code_2d,
        // memory and more_benefits the same way whichever dialog was clicked.
        addCommonDialog = DialogUtil.initCommonDialog(baseActivity, 2);
        addCommonDialog.findViewById(R.id.code_2d).setOnClickListener(this);
        addCommonDialog.findViewById(R.id.memory).setOnClickListener(this);
        addCommonDialog.findViewById(R.id.more_benefits).setOnClickListener(this);
        addCommonDialog.findViewById(R.id.more_benefits_lay).setOnClickListener(this);
        addCommonDialog.findViewById(R.id.weixin).setOnClickListener(this);
    }

    private void initCodeData() {
        // timeFormat "2" shows only the year, "1" the year and month, and any other value the full
        // year, month and day.
        String timeStr;
        if (detailData.getTimeFormat().equals("2")) {
            timeStr = detailData.getY() + "年";
        } else if (detailData.getTimeFormat().equals("1")) {
            timeStr = detailData.getY() + "年" + detailData.getM() + "月";
        } else {
            timeStr = detailData.getY() + "年" + detailData.getM() + "月" + detailData.getD() + "日";
        }
        // The title line is hidden when the event title is null or empty, so the dialog shows no
        // blank row.
        if (detailData.getEventtitle() != null && !detailData.getEventtitle().equals("")) {
            code2Dialog_title.setVisibility(View.VISIBLE);
        } else {
            code2Dialog_title.setVisibility(View.GONE);
        }
        code2Dialog_title.setText(detailData.getEventtitle());
        code2Dialog_time.setText(timeStr);
        code2Dialog_location.setText(detailData.getLocation());
    }

    /**
     * 初始化顶部标题栏
     */
    private void initToolBar() {
        toolbar = getView(R.id.toolbar);
        right = getView(R.id.right);
        title = getView(R.id.title);
        title.setTextColor(getResources().getColor(R.color.rdf4438));
        title.setText(R.string.add_to_top);
        title_all = getView(R.id.title_all);
        title_all.setTextColor(getResources().getColor(R.color.g909090));
        title_all.setText(R.string.all_pic);
        UiUtil.setImgToTextView(baseActivity, R.drawable.more, right, 3);
        right.setOnClickListener(this);
        title.setOnClickListener(this);
        title_all.setOnClickListener(this);
        toolbar.setNavigationIcon(R.drawable.back_r_50px);
        // The null check comes after toolbar has already been used above, so it does not prevent a
        // failure when the view is missing.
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

    /**
     * Back navigation. After an edit it returns the event id through resultBack so the previous
     * screen can refresh that event; otherwise it leaves without a result.
     */
    public void back() {
        if (isEdit) {
            Bundle bundle = new Bundle();
            bundle.putString("detailid", detailData.getTleid());
            baseActivity.resultBack(bundle);
        } else {
            baseActivity.back();
        }
    }

    /**
     * Creates the overflow popup on first use and reuses it after that. The popup is screen-wide
     * and match-parent, and has a transparent background so that touches outside dismiss it.
     */
    private void creatMenuDialog() {
        if (menuDialog == null) {
            View view = View.inflate(baseActivity, R.layout.view_all_event_img_menu, null);
            menuDialog = new PopupWindow(view, SystemUtil.getWidth(baseActivity), ViewGroup.LayoutParams.MATCH_PARENT);
            menuDialog.setContentView(view);
            menuDialog.setOutsideTouchable(true);
            menuDialog.setBackgroundDrawable(new ColorDrawable(baseActivity.getResources()
                    .getColor(android.R.color.transparent)));
            down_all = (TextView) view.findViewById(R.id.down_all);
            del_all = (TextView) view.findViewById(R.id.del_all);
            // main_lay fills the popup, so a tap anywhere outside the two menu items reaches
            // onClick and closes the menu.
            main_lay = view.findViewById(R.id.main_lay);
            main_lay.setOnClickListener(this);
            del_all.setOnClickListener(this);
            down_all.setOnClickListener(this);
        }
    }

    @Override
    public boolean onBackPress() {
        // The popup is closed first so it is not left showing over the screen being returned to;
        // returning true marks the back press as handled.
        if (menuDialog != null && menuDialog.isShowing()) {
            menuDialog.dismiss();
        }
        back();
        return true;
    }

    /**
     * 初始化ui
     */
    private void initUI() {
        // Order matters here: the head and foot views must exist before the grids call
        // addHeaderView and addFooterView, and initGridView must run before initAllGridView so the
        // recommended grid becomes page 0.
        pager = getView(R.id.pager);
        viewPageAdapter = new AllEventImageViewPageAdapter(viewContainter);
        pager.setAdapter(viewPageAdapter);
        initAllGridViewHead();
        initGridViewHead();
        initGridViewFoot();
        initGridView();
        initAllGridView();
        viewPageAdapter.notifyDataSetChanged();
        pager.addOnPageChangeListener(this);
        // The screen opens on page 1, the all-images grid.
        pager.setCurrentItem(1);
        if (badgeView == null) {
            // The badge is attached to the title bar. onShow shows it when new recommendations are
            // flagged, and tapping the page-0 title hides it.
            badgeView = new BadgeView(baseActivity, getView(R.id.titleLay));
            badgeView.setTextSize(SystemUtil.dip2px(baseActivity, 0));
            badgeView.setGravity(Gravity.CENTER);
            badgeView.setBackgroundResource(R.drawable.red_badg_has_text);
            badgeView.setBadgePosition(BadgeView.POSITION_TOP_RIGHT);
            badgeView.setBadgeMargin(0);
        }
    }

    public void invitedCollect() {
        // Shares the event's party image, title, link and content to the Wechat platform, with no
        // dialog and type 2.
        new ShareUtil().share(baseActivity, detailData.getPartyimage(), detailData.getPartytitle(),
                detailData.getPartyurl(), Wechat.NAME, detailData.getPartycontent(), null, 2);
    }

    private void initGridView() {
        gridView = (RenterioRecyclerView) View.inflate(baseActivity, R.layout.view_all_event_img, null);
        View mHeaderView = View.inflate(baseActivity, R.layout.view_all_event_img_head, null);
        mHeaderView.setOnClickListener(this);
        initManager(gridView);
        adapter = new AllEventDateImageAdapter(baseActivity, recommonList, detailData, gridView);
        gridView.addHeaderView(gridHeadView);
        gridView.setAdapter(adapter);
        viewContainter.add(gridView);
    }

    private void initManager(final RenterioRecyclerView listView) {
        // Three-column grid. Full-width rows come from the span lookup below.
        GridLayoutManager manager = new GridLayoutManager(baseActivity, 3);
        listView.setLayoutManager(manager);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // View types 7 and 8 span all three columns. Any other position is shifted by one
                // for the header view, and that item spans the full row when it is a date header
                // (key null). Example: position 1 maps to item 0, which getLists always makes a
                // header, so its span is 3.
                int span = 3;
                RecycleAdapterImpl adapter = (RecycleAdapterImpl) listView.getAdapter();
                if (adapter.getItemViewType(position) == 7 || adapter.getItemViewType(position) == 8) {
                    span = 3;
                } else {
                    ImageData data = (ImageData) adapter.getItem(position - 1);
                    span = data.getKey() != null ? 1 : 3;
                }
                return span;
            }
        });
        listView.setHasFixedSize(true);
        listView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                RecyclerView.ViewHolder holder = parent.getChildViewHolder(view);
                // Rows of type 7 or 8 keep the default offsets.
                if (holder.getItemViewType() == 7 || holder.getItemViewType() == 8) {
                } else {
                    int index = -1;
                    if (parent == allgridView) {
                        index = alladapter.getIndexFromHold(holder);
                    } else {
                        index = adapter.getIndexFromHold(holder);
                    }
                    // An index of -1 means the holder is not mapped to a column, so it gets no
                    // spacing.
                    if (index == -1) {
                        outRect.set(0, 0, 0, 0);
                    } else {
                        // Each cell gives up 6 px in total, so the three columns stay equal in
                        // width: column 0 uses 0/6, column 1 uses 3/3, column 2 uses 6/0, with 9
                        // px below each row. Example: index 4 gives 4 % 3 = 1, so 3 px on each
                        // side.
                        outRect.top = 0;
                        outRect.bottom = 9;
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
            }
        });
        // Item animations are turned off for both grids.
        listView.setItemAnimator(null);
    }

    /**
     * Hint header for the recommended grid; initGridView adds it as a header.
     */
    private void initGridViewHead() {
        gridHeadView = View.inflate(baseActivity, R.layout.adapter_all_event_img_hint, null);
    }

    private void initGridViewFoot() {
        // Footer of the all-images grid. Its bottom text view is filled by initHeadData with the
        // total size.
        allGridFootView = View.inflate(baseActivity, R.layout.view_all_evet_img_foot, null);
        bottom = (TextView) allGridFootView.findViewById(R.id.bottom);
    }

    private void initAllGridViewHead() {
        // Header of the all-images grid, holding the invite, contact and add-photo actions, all
        // handled in onClick.
        allGridHeadView = View.inflate(baseActivity, R.layout.view_all_event_img_share_head, null);
        allGridHeadView.setOnClickListener(this);
        allGridHeadView.findViewById(R.id.all_event_img_common).setOnClickListener(this);
        allGridHeadView.findViewById(R.id.all_event_img_connect).setOnClickListener(this);
        allGridHeadView.findViewById(R.id.all_event_img_add).setOnClickListener(this);
    }

    private void initAllGridView() {
        allgridView = (RenterioRecyclerView) View.inflate(baseActivity, R.layout.view_all_event_img, null);
        View mHeaderView = View.inflate(baseActivity, R.layout.view_all_event_img_head, null);
        mHeaderView.setOnClickListener(this);
        initManager(allgridView);
        alladapter = new AllEventDateImageAdapter(baseActivity, allList, detailData, allgridView);
        allgridView.addHeaderView(allGridHeadView);
        allgridView.addFooterView(allGridFootView);
        allgridView.setAdapter(alladapter);
        viewContainter.add(allgridView);
    }

    /**
     * Every key is removed once it has been handled, so showing the screen again does not run the
     * same action twice.
     */
    @Override
    public void onShow() {
        if (getBundle().containsKey("isTask")) {
            attid = getBundle().getString("isTask");
            getBundle().remove("isTask");
        }
        if (getBundle().containsKey("detailid")) {
            // The detailid key means another screen changed the event, so the data is reloaded
            // with isShow false, and isEdit makes back() return a result.
            load(false);
            isEdit = true;
            getBundle().remove("detailid");
        }
        if (getBundle().containsKey("recommendimage")) {
            if (getBundle().getBoolean("recommendimage")) {
                badgeView.show();
                getBundle().remove("recommendimage");
            }
        }
    }

    /**
     * 加载数据
     */
    public void load(boolean isShow) {
        // The request uses flag 1045 with the event's tleid; the response arrives in setData under
        // the same flag.
        getData(1045, CreateArrayMap.initTimeLineDetail(detailData.getTleid()), isShow);
    }

    @Override
    public void setData(Object data, int flag) {
        // Both lists are cleared before they are filled, so a null response leaves both grids
        // empty. All three adapters are refreshed in either case.
        if (flag == 1045) {
            allData = (AllEventImageData) data;
            allList.clear();
            recommonList.clear();
            if (allData != null) {
                allList.addAll(getLists(allData.getImages()));
                recommonList.addAll(allData.getRecommends());
                initHeadData();
            }
            adapter.notifyDataSetChanged();
            alladapter.notifyDataSetChanged();
            viewPageAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 分组
     */
    private List<ImageData> getLists(List<ImageData> ilist) {
        List<ImageData> tilist = new ArrayList<ImageData>();
        long pretime = 0;
        for (int i = 0; i < ilist.size(); i++) {
            ImageData curpd = ilist.get(i);
            long curtime = Long.valueOf(curpd.getAddtime());
            if (TimeUnit.isSameDate(curtime, pretime)) {
                tilist.add(curpd);
            } else {
                ImageData data = new ImageData();
                data.setKey(null);
                data.setAddtime(curpd.getAddtime());
                tilist.add(data);
                tilist.add(curpd);
            }
            pretime = curtime;
        }
        return tilist;
    }

    /**
     * Adds up file lengths over the raw image list, which has no header rows. Attachments of type
     * 10 count as video and everything else as images, and the footer shows the combined total
     * formatted by FileHelper.getFormatSize.
     */
    private void initHeadData() {
        long imgtotal = 0;
        long videototal = 0;
        int imgSize = 0;
        int videoSize = 0;
        List<ImageData> imgs = allData.getImages();
        for (int i = 0; i < imgs.size(); i++) {
            if (imgs.get(i).getAttachType() == 10) {
                videoSize++;
                videototal += imgs.get(i).getLength();
            } else {
                imgSize++;
                imgtotal += imgs.get(i).getLength();
            }
        }
        bottom.setText("故事中共" + FileHelper.getFormatSize(imgtotal + videototal, 1) + "原图/视频");
    }

    /**
     * Finds the entry to scroll to with a probe ImageData that has attid as its id and empty urls.
     * indexOf relies on ImageData.equals, so whether a match is found depends on how that method
     * compares these fields. Nothing happens when no match is found.
     */
    public void scrollToSection(List<ImageData> flist) {
        ImageData imageData = new ImageData();
        imageData.setMinUrl("");
        imageData.setUrl("");
        imageData.setId(attid);
        int index = flist.indexOf(imageData);
        if (index != -1) {
            allgridView.smoothScrollToPosition(index);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Switches to page 0, the recommended grid, and clears the new-recommendation badge.
            case R.id.title:
                title.setTextColor(getResources().getColor(R.color.rdf4438));
                title_all.setTextColor(getResources().getColor(R.color.g909090));
                pager.setCurrentItem(0);
                badgeView.hide();
                break;
            case R.id.head_lay:
            case R.id.all_event_btn:
            case R.id.all_event_img_common:
                baseActivity.log("703");
                // Marks this as an invite share, so a later QR code encodes the invite URL. Events
                // with more than 20 contacts get the dialog with choices; otherwise the invite
                // goes straight to the Wechat platform when isWeixinAvilible reports true, and a
                // toast is shown when it does not.
                isInvited = true;
                if (detailData.getContactNum() > 20) {
                    addCommonDialog.show();
                } else {
                    if (ToolUtil.isWeixinAvilible(baseActivity)) {
                        new ShareUtil().share(baseActivity, detailData.getInviteimage(), detailData
                                .getInvitetitle(), detailData.getInviteurl(), Wechat.NAME,
                                detailData.getInvitecontent(), addCommonDialog, android.R.attr.type);
                    } else {
                        showToast(baseActivity.getResources().getString(R.string.wx_not_install));
                    }
                }
                break;
            case R.id.main_lay:
                menuDialog.dismiss();
                break;
            case R.id.weixin:
                if (ToolUtil.isWeixinAvilible(baseActivity)) {
                    new ShareUtil().share(baseActivity, detailData.getInviteimage(), detailData
                            .getInvitetitle(), detailData.getInviteurl(), Wechat.NAME, detailData
                            .getInvitecontent(), addCommonDialog, android.R.attr.type);
                } else {
                    showToast(baseActivity.getResources().getString(R.string.wx_not_install));
                }
                break;
            case R.id.right:
                // The popup is built on demand and shown below the more button, moved left by
                // 100dp and up by 30dp.
                creatMenuDialog();
                menuDialog.showAsDropDown(v, -SystemUtil.dip2px(baseActivity, 100),
                        -SystemUtil.dip2px(baseActivity, 30));
                break;
            case R.id.title_all:
                title_all.setTextColor(getResources().getColor(R.color.rdf4438));
                title.setTextColor(getResources().getColor(R.color.g909090));
                pager.setCurrentItem(1);
                break;
            case R.id.del_all:
                menuDialog.dismiss();
                // The whole allList, date header rows included, goes to the batch screen in delete
                // mode. The bundle field is shared with the other menu and memory actions.
                bundle.putSerializable("imgList", (Serializable) allList);
                bundle.putSerializable("detailid", detailData.getTleid());
                bundle.putBoolean("del", true);
                baseActivity.add(BatchPhotoFragment.class, bundle);
                break;
            case R.id.down_all:
                menuDialog.dismiss();
                // Only entries whose status equals "1" are offered for download; entries with a
                // null status are left out.
                int size = allList.size();
                List<ImageData> temp = new ArrayList<ImageData>();
                for (int i = 0; i < size; i++) {
                    ImageData data = allList.get(i);
                    if (data.getStatus() != null && data.getStatus().equals("1")) {
                        temp.add(data);
                    }
                }
                bundle.putSerializable("imgList", (Serializable) temp);
                bundle.putBoolean("del", false);
                bundle.putSerializable("detailid", detailData.getTleid());
                baseActivity.add(BatchPhotoFragment.class, bundle);
                break;
            case R.id.all_event_img_connect:
            case R.id.lead_add_common:
                baseActivity.log("405");
                isInvited = false;
                shareDialog.show();
                if (detailData.getContactNum() > 20) {
                    shareDialog.show();
                } else {
                    if (ToolUtil.isWeixinAvilible(baseActivity)) {
                        if (shareDialog != null && shareDialog.isShowing()) {
                            shareDialog.dismiss();
                        }
                        invitedCollect();
                    } else {
                        showToast(baseActivity.getResources().getString(R.string.wx_not_install));
                    }
                }
                break;
            case R.id.all_event_img_add: {
                baseActivity.log("702");
                Bundle bundle = new Bundle();
                bundle.putString("detailid", detailData.getTleid());
                // occur must be a numeric string, because Long.parseLong throws on anything else.
                bundle.putLong("daytime", Long.parseLong(detailData.getOccur()));
                baseActivity.add(ChoosePhotoFragment.class, bundle);
                break;
            }
            case R.id.save_2d_code:
                baseActivity.showLoding(1, true);
                if (code_2d_img != null) {
                    // The save button is hidden before the dialog is captured so that it does not
                    // appear in the saved bitmap. The callback shows it again, clears the loading
                    // indicator and closes the dialog.
                    save_2d_code.setVisibility(View.INVISIBLE);
                    new SaveImageThread(baseActivity, ImageUtil.saveViewBitmap(code2Dialog
                            .findViewById(R.id.code_2d_dialog)), new SaveImageThread.suCallback() {
                        @Override
                        public void su(String path) {
                            baseActivity.dissLoding(1);
                            showToast("保存成功");
                            save_2d_code.setVisibility(View.VISIBLE);
                            code2Dialog.dismiss();
                        }
                    }).start();
                }
                break;
            case R.id.code_2d:
                code2Dialog.show();
                shareDialog.dismiss();
                // The invite entries encode the invite URL and the contact entries encode the
                // party URL, based on isInvited.
                if (isInvited) {
                    created2dCode(detailData.getInviteurl());
                } else {
                    created2dCode(detailData.getPartyurl());
                }
                break;
            case R.id.more_benefits_lay:
            case R.id.more_benefits:
                shareDialog.dismiss();
                Bundle bundle0 = new Bundle();
                bundle0.putString("url", "http://www.app.example/V3/Index/info/invitedmore");
                baseActivity.add(MoreBenefitsFragment.class, bundle0);
                break;
            case R.id.memory:
                // Choosing contacts is only possible when the event already has contacts;
                // otherwise a toast suggests other invite methods.
                if (detailData.isHaveContact()) {
                    shareDialog.dismiss();
                    addCommonDialog.dismiss();
                    bundle.putString("isTask", detailData.getTleid());
                    baseActivity.add(ChooseCommonFragment.class, bundle);
                } else {
                    showToast("你还没有共有人哦，试试其他邀请方式吧");
                }
                break;
            default:
                break;
        }
    }

    /**
     * Builds the 150dp square QR code with the app logo on a worker thread, then sets it on the UI
     * thread because views may only be changed there. A null bitmap leaves the previous image in
     * place.
     */
    private void created2dCode(final String url) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Bitmap success = QRCodeUtil.createQRImage(url, SystemUtil.dip2px(baseActivity, 150), SystemUtil.dip2px(baseActivity, 150), ImageUtil.drawableToBitamp(baseActivity.getResources()
                        .getDrawable(R.drawable.app_logo)));
                if (success != null) {
                    baseActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            code_2d_img.setImageBitmap(success);
                        }
                    });
                }
            }
        }).start();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Keeps the title colours in step with swipes, using the same colours as the title and
        // title_all click handlers.
        if (position == 0) {
            title.setTextColor(getResources().getColor(R.color.rdf4438));
            title_all.setTextColor(getResources().getColor(R.color.g909090));
        } else {
            title_all.setTextColor(getResources().getColor(R.color.rdf4438));
            title.setTextColor(getResources().getColor(R.color.g909090));
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void wxShareClick(Dialog dialog, int type) {
        if (ToolUtil.isWeixinAvilible(baseActivity)) {
            if (shareDialog != null && shareDialog.isShowing()) {
                shareDialog.dismiss();
            }
            invitedCollect();
        } else {
            showToast(baseActivity.getResources().getString(R.string.wx_not_install));
        }
    }

    @Override
    public void wxFriendsShareClick(Dialog dialog, int type) {

    }

    @Override
    public void blogShareClick(Dialog dialog, int type) {

    }

    @Override
    public void qqhareClick(Dialog dialog, int type) {

    }

    @Override
    public void firendsClick(Dialog dialog, int type) {

    }

    /**
     * Applies the result of a change made to one photo elsewhere. The loop keeps the last entry
     * whose non-null id matches. A null url removes that entry; otherwise key, urls, size and
     * status are copied into the existing object. Only the all-images grid is refreshed, and
     * detailData receives allList together with its date header rows.
     */
    public synchronized void updatePhoto(ImageData data) {
        if (allList != null && data != null) {
            int index = -1;
            for (int i = 0; i < allList.size(); i++) {
                if (allList.get(i).getId() != null && data.getId() != null && allList.get(i).getId().equals(data.getId())) {
                    index = i;
                }
            }
            if (index != -1) {
                if (data.getUrl() == null) {
                    allList.remove(index);
                } else {
                    ImageData tData = allList.get(index);
                    tData.setKey(data.getKey());
                    tData.setUrl(data.getUrl());
                    tData.setDownkey(data.getDownkey());
                    tData.setMinUrl(data.getMinUrl());
                    tData.setWidth(data.getWidth());
                    tData.setHeight(data.getHeight());
                    tData.setStatus(data.getStatus());
                }
                detailData.setImages(allList);
                alladapter.notifyDataSetChanged();
            }
        }
    }
}
