/*
 * Lets the user pick photos from device folders, shown as date groups in a one-column list with a
 * header, and hands the selection on to whichever screen the fragment arguments name. initView
 * builds the views, the adapter and the fast-scroll helper, and then asks for storage permission;
 * once it is granted, initChoosePhotoData loads the current folder and groups it by date. Folder
 * picks, the filter toggle for uploaded photos and the arguments passed in all rebuild the shared
 * dateList in place and then notify the adapter. The top-right button sends mChooseList onward
 * through preViewImgGoto and gotoClass, or uploads it through backDialog. Scroll events tell the
 * adapter which range of positions may load photos.
 */
package com.renterio.memory.fragment;

import android.animation.Animator;
import android.animation.IntEvaluator;
import android.animation.ValueAnimator;
import android.content.DialogInterface;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.appcompat.widget.Toolbar;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.renterio.memory.Media.MediaManager;
import com.renterio.memory.R;
import com.renterio.memory.adapter.PhotoAdapter;
import com.renterio.memory.allInterface.ChoosePhotoClickListener;
import com.renterio.memory.allInterface.FloderSelectClick;
import com.renterio.memory.base.MemoryBaseFragment;
import com.renterio.memory.data.ImageFloder;
import com.renterio.memory.data.PhotoData;
import com.renterio.memory.mView.NewbieGuide;
import com.renterio.memory.mView.NewbieGuideManager;
import com.renterio.memory.task.UpLoadManager;
import com.renterio.memory.util.DialogUtil;
import com.renterio.memory.util.FileHelper;
import com.renterio.memory.util.PermissionsUtil;
import com.renterio.memory.util.SystemUtil;
import com.renterio.memory.util.TimeUnit;
import com.renterio.memory.util.ToastUtils;
import com.renterio.memory.tool.ToolUtil;
import com.renterio.memory.util.UiUtil;
import com.renterio.memory.view.ChooseFloderView;
import com.renterio.view.recyclerview.RenterioRecyclerView;
import com.renterio.view.recyclerview.OnRecyclerViewScrollListener;

import io.github.evdator.fastjumper.FastJumper;
import io.github.evdator.fastjumper.callback.SpannableCallback;
import io.github.evdator.fastjumper.callback.StaggeredScrollCalculator;

import java.util.ArrayList;
import java.util.List;

public class ChoosePhotoFragment1 extends MemoryBaseFragment implements View.OnClickListener {

    private final int stopScroll = 1;

    private TextView original, right, choose_model;
    private RenterioRecyclerView listView;
    private PhotoAdapter adapter;
    /**
     * Date-grouped photos shared with the adapter, which gets this same list in its constructor;
     * it is always cleared and refilled in place, never reassigned, and the adapter is notified
     * afterwards.
     */
    private List<List<PhotoData>> dateList = new ArrayList<>();
    private List<ImageFloder> floderList = new ArrayList<>();
    /**
     * Mirrors the adapter's current selection; the click callback copies it in, and backDialog
     * casts it to ArrayList, which holds because the field is only ever cleared and refilled.
     */
    private List<PhotoData> mChooseList = new ArrayList<>();
    /**
     * Selection passed back in the "imgList" argument, which is given to the adapter as its choose
     * list when the fragment is shown.
     */
    private List<PhotoData> mTagBackList = new ArrayList<>();
    private ImageView close;
    private Toolbar toolbar;
    private TextView title;
    private ChooseFloderView chooseFloderView;
    private LinearLayout headView;
    private View choose_model_lay;
    private MediaManager mediaManager;
    private TextView preView, btn;
    private Button content;
    private int scrollIndex = 0;
    private boolean move;
    private View original_lay;
    private View head_lay;
    private View take_photo;
    /**
     * Selection limit used when the arguments carry no "max_size" value.
     */
    private static final int DEFULATSIZE = 300;
    /**
     * Outgoing arguments for gotoClass; it is a field, so keys copied into it on one call stay for
     * later calls.
     */
    Bundle bundle = new Bundle();
    private int maxSize;
    /**
     * When true, the original label shows the total byte size of the selection; originalSize reads
     * it.
     */
    private boolean isOriginal = true;
    /**
     * Arguments for the preview screen; initChoosePhotoData also stores the loaded folder list
     * here.
     */
    Bundle preBundle = new Bundle();
    /**
     * When true, photos reported as uploaded or uploading are filtered out before grouping;
     * hidUploadPhoto flips it.
     */
    private boolean isLookNotUpAll = true;
    private OnRecyclerViewScrollListener refreshListener;
    private ValueAnimator mHiddenAction;
    private StaggeredScrollCalculator mStaggeredScrollCalculator;
    private SpannableCallback mJumperCallback;
    private FastJumper mFastJumper;
    /**
     * Scroll target found for the "daytime" argument, kept in a field so the posted UI runnable
     * can read it.
     */
    private int groupIndex = 0;
    private NewbieGuideManager datamanager;
    private NewbieGuideManager originalmanager;
    /**
     * Guards hidUploadPhoto so only one toggle runs at a time; it is cleared when the UI update or
     * the delayed scroll finishes.
     */
    private boolean isloading = false;

    @Override
    protected int getViewLayoutId() {
        return R.layout.fragment_choose_photo;
    }

    @Override
    public void initView() {
        // The header must exist before initFastJumper adds it to the list, and initUI must run
        // before initFastJumper because it assigns listView, which the adapter setup below uses.
        initHeadView();
        maxSize = getBundle().getInt("max_size", DEFULATSIZE);
        mediaManager = MediaManager.getInstants();
        initUI();
        initFastJumper();
        // The header's first child stays hidden until photo loading finishes, which makes it
        // visible again.
        headView.getChildAt(0).setVisibility(View.GONE);
        // The list is pushed below the overlay head only after that head has been measured; the
        // listener removes itself so the margin is set just once.
        head_lay.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                head_lay.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) listView.getLayoutParams();
                lp.topMargin = head_lay.getMeasuredHeight();
                listView.setLayoutParams(lp);
            }
        });
        baseactivity.setFragmentTag((ChoosePhotoFragment.class).getName());
        // The adapter is created in initFastJumper, so its listener can only be attached after
        // that call.
        adapter.setListener(new ChoosePhotoClickListener() {
            @Override
            public void click(List<PhotoData> chooseList) {
                mChooseList.clear();
                mChooseList.addAll(chooseList);
                // A non-empty selection gives the right button its filled style, and an empty one
                // restores the outlined style and the plain preview text. A "detailid" argument
                // forces the filled style either way.
                if (chooseList.size() > 0) {
                    right.setText("继续");
                    right.setTextColor(getResources().getColor(R.color.white));
                    right.setBackgroundResource(R.drawable.rb52825_radius40);
                } else {
                    right.setText("跳过");
                    preView.setText(String.format(getResources().getString(R.string.choose_photo_preview)));
                    right.setTextColor(getResources().getColor(R.color.rb52825));
                    right.setBackgroundResource(R.drawable.bg_w_bord_rdf4438_radu_40);
                }

                if (getBundle().containsKey("detailid")) {
                    right.setText("继续");
                    right.setTextColor(getResources().getColor(R.color.white));
                    right.setBackgroundResource(R.drawable.rb52825_radius40);
                }
                originalSize();

                // With a limit of one photo, a single tap goes straight on as if the right button
                // had been pressed.
                if (maxSize == 1) {
                    right.performClick();
                }
            }

            @Override
            public void cancleAll() {
                // isOriginal is forced to true before the click, so the click turns original size
                // off and the label drops the size.
                isOriginal = true;
                original.performClick();
            }
        });
        // Photo loading does not start here; it starts in onPermissionPreGranted once read-storage
        // access is reported.
        PermissionsUtil.getInstange(baseactivity).handleSingle("android.permission.READ_EXTERNAL_STORAGE", this ,this);

        // The guide chain runs only for a lead flow whose stored preference value equals 1. It
        // shows the original-size guide first, and the date guide follows when that one is
        // removed.
        if (getBundle().getBoolean("isLead") && ToolUtil.getSahrePreferenceInt(baseactivity, "0") == 1) {
            showOriginalGuide();
        }
        // While the overlay head is visible, the first down or move event starts the hide
        // animation, which is created only once because mHiddenAction stays non-null afterwards.
        // Returning true consumes touches, so the list cannot scroll until the head is gone.
        listView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    if (head_lay.getVisibility() == View.VISIBLE && mHiddenAction == null) {
                        initHiddenAction();
                        mHiddenAction.start();
                    }
                } else if(event.getAction() == MotionEvent.ACTION_DOWN){
                    if (head_lay.getVisibility() == View.VISIBLE && mHiddenAction == null) {
                        initHiddenAction();
                        mHiddenAction.start();
                    }
                }
                return head_lay.getVisibility() == View.VISIBLE;
            }
        });
    }

    /**
     * Finds the views and wires the click handlers. It then builds the toolbar and the folder
     * picker and attaches the scroll listener that keeps the adapter's load range in step with
     * what is visible.
     */
    private void initUI() {
        choose_model_lay = getView(R.id.choose_model_lay);
        head_lay = getView(R.id.head_p_lay);
        take_photo = getView(R.id.take_photo);
        choose_model = (TextView) getView(R.id.choose_model);
        original = (TextView) getView(R.id.original);
        listView = (RenterioRecyclerView) getView(R.id.list);
        content = (Button) getView(R.id.content);
        preView = (TextView) getView(R.id.preView);
        btn = (TextView) getView(R.id.btn);
        UiUtil.setImgToTextView(baseactivity, R.drawable.check_rdf4438_42px, choose_model, 3);
        choose_model.setTextColor(baseactivity.getResources().getColor(R.color.rdf4438));
        getView(R.id.original_lay).setOnClickListener(this);
        take_photo.setOnClickListener(this);
        btn.setOnClickListener(this);
        preView.setOnClickListener(this);
        original.setOnClickListener(this);
        content.setOnClickListener(this);
        choose_model_lay.setOnClickListener(this);
        initToolBar();
        initChooseFloder();
        refreshListener = new OnRecyclerViewScrollListener() {
            @Override
            public void onMoved(int distanceX, int distanceY) {
                super.onMoved(distanceX, distanceY);
                adapter.setCanLoadPhoto(0, 0);
            }

            @Override
            public void onStop() {
                super.onStop();
                adapter.setCanLoadPhoto(refreshListener.getFirstPosition(), refreshListener.getLastPosition());
            }
        };
        listView.addOnScrollListener(refreshListener);
    }

    public void initFastJumper() {
        // Every row is treated as a single span as tall as the screen width. The exception is
        // position 0 when a header is present, which uses the measured header height; this lets
        // the fast scroller map progress to positions.
        mStaggeredScrollCalculator = new StaggeredScrollCalculator(listView) {
            @Override
            public int getItemHeight(int position) {
                if (listView.getHeaderView() == null || position != 0)
                    return SystemUtil.getWidtht(baseactivity);
                else {
                    return headView.getMeasuredHeight();
                }
            }

            @Override
            public int getSpanSize(int position) {
                return 1;
            }

            @Override
            public int getSpanCount() {
                return 1;
            }
        };
        mJumperCallback = new SpannableCallback() {
            @Override
            public boolean isSectionEnable() {
                return true;
            }

            @Override
            public String getSection(int position) {
                // The section label is the date of the first photo in the group at that position.
                // When a header is present and the position equals the adapter count, the label is
                // read from the previous position instead so the lookup stays in range.
                if (listView.getHeaderView() != null && position == adapter.getCount()) {
                    return TimeUnit.TimeStamp2Date(String.valueOf(((PhotoData) adapter.getGroupInfo(position - 1, 0)).getModifyTime()), "yyyy-MM-dd");
                }else {
                    return TimeUnit.TimeStamp2Date(String.valueOf(((PhotoData) adapter.getGroupInfo(position, 0)).getModifyTime()), "yyyy-MM-dd");
                }
            }

            @Override
            public boolean isEnabled() {
                return true;
            }
        };
        mFastJumper = new FastJumper(mJumperCallback);
        mFastJumper.addListener(new FastJumper.Listener() {
            @Override
            public void onScrolled(float progress) {
                super.onScrolled(progress);
            }

            // Fast dragging sets the load range to 0,0, and states 2 or 4 restore the visible
            // range, as the normal scroll listener does.
            @Override
            public void onFastScroll() {
                super.onFastScroll();
                if (adapter != null)
                    adapter.setCanLoadPhoto(0, 0);
            }

            @Override
            public void onStateChange(int state) {
                super.onStateChange(state);
                if (adapter != null && (state == 4 || state == 2)) {
                    adapter.setCanLoadPhoto(refreshListener.getFirstPosition(), refreshListener.getLastPosition());
                }
            }
        });
        listView.setLayoutManager(new GridLayoutManager(baseactivity, 1));
        listView.setHasFixedSize(true);
        // The adapter is told the selection is for editing when any of these three argument keys
        // is present.
        boolean isEdit = getBundle().containsKey("is_edit_user_head") || getBundle().containsKey("is_add_suggest") || getBundle().containsKey("user_pic");
        adapter = new PhotoAdapter(baseactivity, dateList, SystemUtil.getWidtht(baseactivity), maxSize, this, isEdit);
        listView.addHeaderView(headView);
        listView.setAdapter(adapter);
        // The calculator must be set on the callback before the jumper is attached, because
        // section and offset lookups go through it.
        mJumperCallback.setScrollCalculator(mStaggeredScrollCalculator);
        mFastJumper.attachToRecyclerView(listView);
        mFastJumper.invalidate();
    }

    /**
     * Points at the original-size toggle; removing this guide chains into showDateGuide.
     */
    private void showOriginalGuide(){
        originalmanager = new NewbieGuideManager(baseactivity, 0).addView(original, 1);
        originalmanager.showWithListener(0, new NewbieGuide.OnGuideChangedListener() {
            @Override
            public void onShowed() {

            }

            @Override
            public void onRemoved() {
                showDateGuide();
            }

            @Override
            public void onClick() {

            }
        });
    }

    /**
     * Points at the right button. A tap on the guide opens the next screen with the current
     * selection, as pressing the button would.
     */
    public void showDateGuide(){
        datamanager = new NewbieGuideManager(baseactivity, 1).addView(right, 1);
        datamanager.showWithListener(0, new NewbieGuide.OnGuideChangedListener() {
            @Override
            public void onShowed() {

            }

            @Override
            public void onRemoved() {

            }

            @Override
            public void onClick() {
                preViewImgGoto(mChooseList);
            }
        });
    }

    /**
     * Builds a 500 ms linear animation that slides the list up over the overlay head and then
     * hides the head.
     */
    private  void initHiddenAction(){
        mHiddenAction = ValueAnimator.ofInt(1, 100);
        mHiddenAction.setInterpolator(new LinearInterpolator());
        mHiddenAction.addUpdateListener(new ValueAnimator.AnimatorUpdateListener(){
            private IntEvaluator mEvaluator = new IntEvaluator();
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                int currentValue = (int) animator.getAnimatedValue();
                Log.d("TAG", "current value: " + currentValue);

                // Values from 1 to 100 become a fraction. For example, with a head 200 px tall,
                // value 50 gives fraction 0.5, and the evaluator returns 200 + 0.5 × (0 − 200) =
                // 100 px of top margin.
                float fraction = currentValue / 100f;
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) listView.getLayoutParams();
                lp.topMargin = mEvaluator.evaluate(fraction, head_lay.getMeasuredHeight(), 0);
                listView.requestLayout();
            }
        });
        mHiddenAction.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                // The head fades to 0.3 alpha during the slide and is set to GONE at the end,
                // which also ends the touch consumption in initView.
                head_lay.setAlpha(0.3f);
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                head_lay.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        mHiddenAction.setDuration(500).start();
    }

    /**
     * Opens the full-screen preview for a tapped photo, or accepts the photo at once when only one
     * may be chosen.
     */
    public void preLocationImgView(PhotoData data) {
        if (maxSize == 1) {
            mChooseList.add(data);
            right.performClick();
        } else {
            List<PhotoData> ftemps = new ArrayList<>();
            ftemps.clear();
            // The preview list uses the same filter as the grid, so the tapped photo's index
            // matches what the user saw. If the photo is not found, the index falls back to 0.
            ftemps.addAll(mediaManager.getNowPhotos(true));
            if (isLookNotUpAll) {
                List<PhotoData> temps = MediaManager.getInstants().getUploadedPhoto(ftemps);
                List<PhotoData> tempsUploading = MediaManager.getInstants().getUploadingPhoto(ftemps);
                ftemps.removeAll(temps);
                ftemps.removeAll(tempsUploading);
            }
            preBundle.putSerializable("LocationImageList", (java.io.Serializable) ftemps);
            preBundle.putSerializable("ChooseList", (java.io.Serializable) mChooseList);
            int index = ftemps.indexOf(data);
            if (index == -1)
                index = 0;
            preBundle.putInt("index", index);
            preBundle.putInt("max_size", maxSize);
            // The fragment's own arguments are copied in last, so any argument with the same key,
            // such as "max_size", replaces the value set just above.
            preBundle.putAll(getBundle());
            preBundle.putBoolean("isLookNotUpAll", isLookNotUpAll);
            baseactivity.add(PreLocationImgFragment.class, preBundle);
        }
    }

    private void initHeadView() {
        headView = (LinearLayout) View.inflate(baseactivity, R.layout.view_choose_photo_head, null);
        close = (ImageView) headView.findViewById(R.id.close);
        close.setOnClickListener(this);
    }

    /**
     * 初始化图片
     */
    private void initChoosePhotoData() {
        // UI work from the load callback is posted with runOnUiThread. An empty folder list simply
        // notifies the adapter with the groups cleared.
        mediaManager.getPhotos(new MediaManager.FinishLoadImage() {
            @Override
            public void finish() {
                dateList.clear();
                if (mediaManager.getFloderList().size() == 0) {
                    baseactivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            adapter.notifyDataSetChanged();
                        }
                    });
                } else {
                    List<PhotoData> temp = mediaManager.selectFirst(true);
                    if (isLookNotUpAll) {
                        List<PhotoData> temps = MediaManager.getInstants().getUploadedPhoto(temp);
                        List<PhotoData> tempUploadings = MediaManager.getInstants().getUploadingPhoto(temp);
                        List<PhotoData> temps1 = new ArrayList<>();
                        temps1.addAll(temp);
                        temps1.removeAll(temps);
                        temps1.removeAll(tempUploadings);
                        dateList.clear();
                        dateList.addAll(ToolUtil.dateGroups(temps1));
                    } else {
                        dateList.clear();
                        dateList.addAll(ToolUtil.dateGroups(temp));
                    }

                    chooseFloderView.setDefaultPosition(mediaManager.getNowFloder().getIndex());
                    adapter.setName(mediaManager.getNowFloder().getName());
                    // The preview bundle gets the unfiltered folder list, whatever the filter
                    // state is.
                    preBundle.putSerializable("LocationImageList", (java.io.Serializable) temp);
                    // A "daytime" argument asks to open at that date. It is removed so it applies
                    // only once.
                    if (getBundle().containsKey("daytime")){
                        long time = getBundle().getLong("daytime");
                        getBundle().remove("daytime");
                        int index = 0;
                        boolean isHave = false;
                        int datelistSize = dateList.size();
                        for (int i = 0; i < datelistSize; i++) {
                            List<PhotoData> list = dateList.get(i);
                            // A group matches when it has more than one entry and its entry at
                            // index 1 falls on the wanted date. Each group passed adds its row
                            // count at four photos per row; for example, groups of 9 and 4 give 3
                            // + 1 = 4.
                            if (list.size() > 1 && TimeUnit.isSameDate(list.get(1).getModifyTime(), time)){
                                isHave = true;
                                break;
                            }
                            index += (list.size() / 4) + (list.size() % 4 == 0 ? 0 : 1);
                        }
                        // With no match, the list opens at the top.
                        if (!isHave)
                            index = 0;
                        groupIndex = index;
                        baseactivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Index 0 shows the list from the top with the overlay head
                                // removed. Otherwise the list scrolls to the index plus one, where
                                // the extra one steps past the header.
                                if (groupIndex == 0) {
                                    head_lay.setVisibility(View.GONE);
                                    RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) listView.getLayoutParams();
                                    lp.topMargin = 0;
                                    listView.setLayoutParams(lp);
                                    headView.getChildAt(0).setVisibility(View.VISIBLE);
                                    adapter.notifyDataSetChanged();
                                } else {
                                    int tindex = groupIndex;
                                    adapter.notifyDataSetChanged();
                                    moveToPosition(tindex + 1);
                                    headView.getChildAt(0).setVisibility(View.VISIBLE);
                                }
                            }
                        });
                        return;
                    }

                    // Without a date request, the list always opens at the top with the overlay
                    // head hidden and its margin cleared.
                    baseactivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            headView.getChildAt(0).setVisibility(View.VISIBLE);
                            head_lay.setVisibility(View.GONE);
                            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) listView.getLayoutParams();
                            lp.topMargin = 0;
                            listView.setLayoutParams(lp);
                            adapter.notifyDataSetChanged();
                        }
                    });
                }

            }
        });

    }

    /**
     * 初始化toolbar
     */
    private void initToolBar() {
        toolbar = (Toolbar) getView(R.id.toolbar_lay);

        title = (TextView) toolbar.findViewById(R.id.title);
        right = (TextView) toolbar.findViewById(R.id.right);
        right.setBackgroundResource(R.drawable.bg_w_bord_rdf4438_radu_40);
        title.setText(getResources().getString(R.string.choose_photo_folder));
        UiUtil.setImgToTextView(baseactivity, R.drawable.down, title, 4);
        right.setText(getResources().getString(R.string.choose_img_igore));
        title.setOnClickListener(this);
        right.setOnClickListener(this);
        right.setTextColor(getResources().getColor(R.color.rb52825));
        title.setTextColor(getResources().getColor(R.color.g3e3e3e));

        if (toolbar != null) {
            baseactivity.setSupportActionBar(toolbar);
        }
        // The support action bar is used here to hide the default title, so the custom title view
        // in the toolbar is the only one shown.
        baseactivity.getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationIcon(R.drawable.back_r_50px);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                baseactivity.back();
            }
        });
    }

    /**
     * Replaces the groups with photos passed in under "upData_IMAGES_BUNDLE", but only when that
     * list is non-empty.
     */
    private void initImageList() {
        List<PhotoData> tempList = (List<PhotoData>) getBundle().getSerializable("upData_IMAGES_BUNDLE");
        if (tempList != null && tempList.size() > 0) {
            dateList.clear();
            dateList.addAll(ToolUtil.dateGroups(tempList));
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Restores an earlier selection passed back as "imgList" into the adapter's choose list.
     */
    private void initChooseImageList() {
        List<PhotoData> tempList = (List<PhotoData>) getBundle().getSerializable("imgList");
        if (tempList != null) {
            mTagBackList.clear();
            mTagBackList.addAll(tempList);
            adapter.setChooseList(mTagBackList);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onShow() {
        super.onShow();
        // For profile picture picks, the header is removed and the bottom bar is hidden. The
        // adapter is set again so the list picks up the header change.
        if (getBundle().containsKey("is_edit_user_head") || getBundle().containsKey("user_pic")) {
            listView.addHeaderView(null);
            listView.setAdapter(adapter);
            getView(R.id.choose_bottom).setVisibility(View.GONE);
        } else {
            getView(R.id.choose_bottom).setVisibility(View.VISIBLE);
        }
        initImageList();
        initChooseImageList();
        if (getBundle().containsKey("detailid")) {
            right.setText("继续");
            right.setTextColor(getResources().getColor(R.color.white));
            right.setBackgroundResource(R.drawable.rb52825_radius40);
        }
    }

    /**
     * Sums the byte lengths of the selected photos and formats the total into the label. For
     * example, photos of 1,000,000 and 500,000 bytes pass 1,500,000 to getFormatSize; when the
     * flag is off, the plain label is shown instead.
     */
    public void originalSize() {
        if (!isOriginal) {
            original.setText(getResources().getString(R.string.original));
        } else {
            long total = 0;
            for (PhotoData photoData : mChooseList) {
                total += photoData.getLength();
            }
            String size = FileHelper.getFormatSize(total, 0);
            original.setText(String.format(getResources().getString(R.string.original_s), size));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Refreshes the picker from the media manager's folder list, so select can later read
            // names by the same index. The right button is hidden until the picker's dismiss
            // listener shows it again.
            case R.id.title:
                floderList.clear();
                floderList.addAll(mediaManager.getFloderList());
                chooseFloderView.setmImageFloders(floderList);
                chooseFloderView.show();
                right.setVisibility(View.GONE);
                UiUtil.setImgToTextView(baseactivity, R.drawable.up, title, 4);
                break;
            case R.id.choose_model_lay:
                // Taps within 500 ms of the previous one are ignored, so the filter is not toggled
                // twice.
                if (!UiUtil.isFastDoubleClick(500))
                    hidUploadPhoto();
                break;
            case R.id.right: {
                // Timeline uploads and detail additions check for already-uploaded photos first;
                // every other flow moves on directly.
                if (getBundle().containsKey("is_add_time_line") || getBundle().containsKey("detailid"))
                    rightVerification();
                else
                    preViewImgGoto(mChooseList);
                break;
            }
            case R.id.original_lay:
            case R.id.original:
                // Both the row and the label share one toggle.
                isOriginal = !isOriginal;
                originalSize();
                break;
            case R.id.close:
                // Removes the header and sets the adapter again so the list drops it.
                listView.addHeaderView(null);
                listView.setAdapter(adapter);
                break;
        }
    }

    /**
     * Toggles the uploaded-photo filter on a worker thread while keeping the user near the same
     * date. The loading dialog and isloading block repeat toggles until the work ends.
     */
    private synchronized void hidUploadPhoto() {
        if (!isloading) {
            baseactivity.showLoding(1, true);
            isloading = true;
            Thread theard = new Thread() {
                @Override
                public void run() {
                    int position = 0;
                    if (refreshListener.getFirstPosition() == 0)
                        position = 0;
                    else
                        position = refreshListener.getFirstPosition();
                    // The anchor is the modify time of the first photo in the group at the first
                    // visible position. It stays 0 when that group is out of range or empty, and
                    // then no scroll follows.
                    long temptime = 0;
                    if (dateList.size() > adapter.getGroupIndex(position)) {
                        List<PhotoData> tempList = adapter.getGroup(position);
                        if (tempList == null || tempList.size() == 0)
                            temptime = 0;
                        else
                            temptime = adapter.getGroup(position).get(0).getModifyTime();
                    }

                    final long time = temptime;
                    // 重新选择需要显示的文件夹
                    List<PhotoData> nowSelect = mediaManager.getNowPhotos(true);
                    final List<List<PhotoData>> groups = new ArrayList<>();
                    // Groups are built for the state after the toggle. When the filter is
                    // currently off it is about to turn on, so uploaded and uploading photos are
                    // removed now.
                    if (!isLookNotUpAll) {
                        List<PhotoData> temps = MediaManager.getInstants().getUploadedPhoto(nowSelect);
                        List<PhotoData> tempUploadings = MediaManager.getInstants().getUploadingPhoto(nowSelect);
                        List<PhotoData> temps1 = new ArrayList<>();
                        temps1.addAll(nowSelect);
                        temps1.removeAll(temps);
                        temps1.removeAll(tempUploadings);
                        groups.addAll(ToolUtil.dateGroups(temps1));
                    } else {
                        groups.addAll(ToolUtil.dateGroups(nowSelect));
                    }
                    baseactivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The chip styling is chosen from the old value before the flag is
                            // flipped. The filter becoming active gets the checked look.
                            if (!isLookNotUpAll) {
                                UiUtil.setImgToTextView(baseactivity, R.drawable.check_rdf4438_42px, choose_model, 3);
                                choose_model.setTextColor(baseactivity.getResources().getColor(R.color.rdf4438));
                                choose_model.setBackground(baseactivity.getResources().getDrawable(R.drawable.bg_w_b_rdf4438_radiu_6));
                            } else {
                                UiUtil.setImgToTextView(baseactivity, R.drawable.uncheck_ge4_42px, choose_model, 3);
                                choose_model.setTextColor(baseactivity.getResources().getColor(R.color.g82898d));
                                choose_model.setBackground(baseactivity.getResources().getDrawable(R.drawable.bg_w_b_82898d_radiu_6));
                            }
                            isLookNotUpAll = !isLookNotUpAll;

                            dateList.clear();
                            dateList.addAll(groups);
                            adapter.notifyDataSetChanged();

                            baseactivity.dissLoding(1);
                            isloading = false;
                        }
                    });
                    if (time != 0) {
                        int tempPosition = position;
                        int size = groups.size();
                        // Positions start at 1 to step past the header, and each group passed adds
                        // its rows of four. For example, a first group of 5 photos that does not
                        // match moves the index to 1 + 2 = 3.
                        int index = 1;
                        for (int i = 0; i < size; i++) {
                            List<PhotoData> tempList = groups.get(i);
                            if (TimeUnit.isSameDate(time, tempList.get(0).getModifyTime())) {
                                tempPosition = index;
                                break;
                            }
                            index += (tempList.size() / 4) + (tempList.size() % 4 == 0 ? 0 : 1);
                        }

                        // A position whose group index falls outside the new groups, or is
                        // reported as -1, becomes -1.
                        int getGroupIndex = adapter.getGroupIndex(tempPosition);
                        if (getGroupIndex >= groups.size())
                            tempPosition = -1;
                        if (getGroupIndex == -1)
                            tempPosition = -1;

                        final int tPosition = tempPosition;
                        // The scroll is delayed by 150 ms so it runs after the posted data change.
                        baseactivity.getBaseApplication().getHandler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                baseactivity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        moveToPosition(tPosition);
                                    }
                                });
                                isloading = false;
                            }
                        }, 150);
                    } else
                        isloading = false;
                }
            };
            theard.start();
        }
    }

    /**
     * Sends a copy of the selection to the media manager's GPS lookup, so the call works on its
     * own list rather than the live field.
     */
    public void initChoosePhotoInfo() {
        if (mChooseList.size() != 0) {
            List<PhotoData> temps = new ArrayList<PhotoData>();
            temps.addAll(mChooseList);
            mediaManager.getChoosePhotoGps(temps, true);
        }
    }

    /**
     * Each argument flag is checked separately, so more than one destination can fire for one set
     * of arguments. A "detailid" argument ends in an upload rather than navigation.
     */
    public void preViewImgGoto(List<PhotoData> list) {
        if (getBundle().containsKey("is_add_time_line")) {
            initChoosePhotoInfo();
            // The timeline flow looks up location data first, and the flag's own value decides
            // whether to return to the release screen or open it fresh.
            gotoClass(list, ReleaseMainFragment.class, getBundle().getBoolean("is_add_time_line"));
        }
        if (getBundle().getBoolean("is_edit_user_head") || getBundle().getBoolean("is_edit_user_bg")) {
            bundle.putAll(getBundle());
            gotoClass(list, UserInfoFragment.class, true);
        }
        if (getBundle().getBoolean("is_add_suggest")) {
            bundle.putAll(getBundle());
            gotoClass(list, SuggestFragment.class, true);
        }
        if (getBundle().getBoolean("topic_release")) {
            bundle.putAll(getBundle());
            gotoClass(list, TopicReleaseFragment.class, true);
        }
        if (getBundle().containsKey("user_pic") && getBundle().getBoolean("user_pic")) {
            bundle.putAll(getBundle());
            gotoClass(list, UserInfoFragment.class, true);
        }
        if (getBundle().containsKey("detailid"))
            backDialog();
    }

    /**
     * If any selected photo is already uploaded or uploading, a confirm dialog must be accepted
     * before moving on. The cancel button has no callback, so cancelling only closes the dialog.
     */
    private void rightVerification() {
        boolean isHave = MediaManager.getInstants().isHaveUploadedOrUploading(mChooseList);
        if (isHave) {
            DialogUtil.creatNomalDialog(baseactivity, getResources().getString(R.string.release_repeat_photo_hint), "取消", "确定", null,
                    new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            preViewImgGoto(mChooseList);
                        }
                    }).show();
        } else {
            preViewImgGoto(mChooseList);
        }
    }

    @Override
    public boolean onBackPress() {
        // Any guide still on screen is detached from its listener and dismissed before going back.
        if (originalmanager != null) {
            originalmanager.removeListener();
            originalmanager.dismiss();
        }

        if (datamanager != null) {
            datamanager.removeListener();
            datamanager.dismiss();
        }

        baseactivity.back();
        return true;
    }

    /**
     * @param list     图片信息
     * @param c        Fragment类名
     * @param isReturn 是否需要返回
     */
    public void gotoClass(List<PhotoData> list, Class<?> c, boolean isReturn) {
        // The "isLead" flag moves from this fragment's arguments into the outgoing bundle and is
        // removed here, so later calls do not pass it again.
        if (getBundle().containsKey("isLead")) {
            bundle.putBoolean("isLead", getBundle().getBoolean("isLead"));
            getBundle().remove("isLead");
        }
        // Returning sends the list back to the target only when it is non-empty. The other path
        // first goes back to ChoosePhotoFragment and then opens the target, always passing the
        // list.
        if (isReturn) {
            if (list.size() > 0)
                bundle.putSerializable("imgList", (java.io.Serializable) list);
            baseactivity.resultBackToClass(c, bundle);
        } else {
            baseactivity.back(ChoosePhotoFragment.class);
            bundle.putSerializable("imgList", (java.io.Serializable) list);
            baseactivity.add(c, bundle);
        }
    }

    /**
     * 上传到时间轴接口
     */
    public void backDialog() {
        // Shows loading id 1004, which the callback closes.
        baseactivity.showLoding(1004, true);
        UpLoadManager.getInstance(baseactivity.getMemoryApplication()).addPhotoUpLoad((ArrayList<PhotoData>) mChooseList, getBundle().getString("detailid"), new UpLoadManager.FinishAddPhotoToServerListener() {
            @Override
            public void finish(final String id, String creatTime) {
                baseactivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        baseactivity.dissLoding(1004);
                        // A null id from the upload manager gives a network toast. Otherwise the
                        // detail screen opens with the new id and data type 1.
                        if (id == null) {
                            ToastUtils.showToast(baseactivity, R.string.not_network);
                        } else {
                            Bundle bundle = new Bundle();
                            bundle.putString("detailid", id);
                            bundle.putInt("detailDataType", 1);
                            baseactivity.resultBackToClass(TimeLineDetailFragment.class, bundle);
                        }
                    }
                });
            }
        });
    }

    /**
     * Switches to the folder at the picker position. Its name is read from floderList, which was
     * filled from the same media manager list when the picker opened.
     */
    public void select(int position) {
        baseactivity.showLoding(1004, true);
        List<PhotoData> nowSelect = mediaManager.selected(position, true);
        adapter.setName(floderList.get(position).getName());
        dateList.clear();
        // The new folder goes through the same uploaded-photo filter as the initial load, so the
        // view stays consistent after a folder change.
        if (isLookNotUpAll) {
            List<PhotoData> temps = MediaManager.getInstants().getUploadedPhoto(nowSelect);
            List<PhotoData> tempsUploading = MediaManager.getInstants().getUploadingPhoto(nowSelect);
            List<PhotoData> temps1 = new ArrayList<>();
            temps1.addAll(nowSelect);
            temps1.removeAll(temps);
            temps1.removeAll(tempsUploading);
            dateList.addAll(ToolUtil.dateGroups(temps1));
        } else {
            dateList.addAll(ToolUtil.dateGroups(nowSelect));
        }

        baseactivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                baseactivity.dissLoding(1004);
                adapter.notifyDataSetChanged();
                UiUtil.setImgToTextView(baseactivity, R.drawable.down, title, 4);
            }
        });
        chooseFloderView.dismiss();
    }

    /**
     * Creates the picker only once, places its window at x 0 and at the screen height, and lets an
     * outside tap close it; closing always shows the right button again.
     */
    private void initChooseFloder() {
        if (chooseFloderView == null) {
            chooseFloderView = new ChooseFloderView(baseactivity, new FloderSelectClick() {
                @Override
                public void selectFloder(int position) {
                    select(position);
                }

                @Override
                public void dismissClick() {
                    UiUtil.setImgToTextView(baseactivity, R.drawable.down, title, 4);
                }
            }, true);
            chooseFloderView.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    right.setVisibility(View.VISIBLE);
                }
            });
            WindowManager.LayoutParams windowParams = chooseFloderView.getWindow().getAttributes();
            windowParams.x = 0;
            windowParams.y = SystemUtil.getHigh(baseactivity);
            chooseFloderView.onWindowAttributesChanged(windowParams);
            chooseFloderView.setCanceledOnTouchOutside(true);
        }
    }

    @Override
    public void onPermissionPreGranted(@NonNull String permissionsName) {
        super.onPermissionPreGranted(permissionsName);
        if(permissionsName.equals("android.permission.READ_EXTERNAL_STORAGE")){
            initChoosePhotoData();
        }
    }

    /**
     * Records the target, clears the load range while the callback scrolls to the position with
     * zero offset, and then sets the range to 1,0. After 500 ms, refresh sets it to the positions
     * visible at that point.
     */
    private void moveToPosition(int n) {
        scrollIndex = n;
        adapter.setCanLoadPhoto(0, 0);
        mJumperCallback.scrollToPositionWithOffset(n, 0);
        adapter.setCanLoadPhoto(1, 0);
        refresh();
    }

    /**
     * The 500 ms delay lets the list settle, so the first and last positions read from the scroll
     * listener match the final scroll spot.
     */
    public void refresh() {
        baseactivity.getMemoryApplication().getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                adapter.setCanLoadPhoto(refreshListener.getFirstPosition(), refreshListener.getLastPosition());
            }
        }, 500);
    }
}
