/*
 * Shows one topic as a single-column RecyclerView of comments, topped by a header view with the
 * title, author avatar, time, info, content, images and a release button. setData replaces the
 * comment list, scrolls to the stored comment index, sets the tip text and rebuilds the header
 * from the topic. An image with width 0 that still has a local file from TopicUploadHelper is
 * shown from that file, and the view registers on EventBus. onEventMainThread then receives the
 * final dimensions and reloads that image at the correct height. Registration is dropped on detach
 * and restored on attach while isUploading is set.
 */
package com.renterio.memory.uiUtil;

import android.content.Context;
import android.os.Bundle;
import androidx.recyclerview.widget.GridLayoutManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renterio.memory.EventBusData.TopicUploadEndEvent;
import com.renterio.memory.R;
import com.renterio.memory.adapter.TopicDetailUtilAdapter;
import com.renterio.memory.data.ImageData;
import com.renterio.memory.data.TopicCommentData;
import com.renterio.memory.data.TopicData;
import com.renterio.memory.fragment.TopicReleaseFragment;
import com.renterio.memory.helper.TopicUploadHelper;
import com.renterio.memory.ui.MainActivity;
import com.renterio.memory.tool.DataUtils;
import com.renterio.memory.util.GlideImagSetUtil;
import com.renterio.memory.util.SystemUtil;
import com.renterio.memory.util.UiUtil;
import com.renterio.view.recyclerview.RenterioRecyclerView;

import io.rong.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class TopicDetailUtil extends LinearLayout implements View.OnClickListener {
    private RenterioRecyclerView listView;
    private TopicDetailUtilAdapter adapter;
    private List<TopicCommentData> list = new ArrayList<>();
    private MainActivity baseActivity;
    private View headView;
    private TextView title;
    private ImageView user_img;
    private TextView time;
    private TextView info;
    private TextView content;
    private TextView tips;
    private LinearLayout img_lay;
    private TopicData data;
    /**
     * Looks up the local file of an image that is still uploading, by its key.
     */
    private TopicUploadHelper helper = new TopicUploadHelper();
    /**
     * Set once any header image is waiting for an upload. It is never cleared, so every later
     * attach registers the view again.
     */
    private boolean isUploading = false;


    public TopicDetailUtil(Context context) {
        this(context, null);
    }

    public TopicDetailUtil(Context context, AttributeSet attrs) {
        super(context, attrs);
        baseActivity = (MainActivity) context;
        // The header must be built first, because initView adds headView to the list.
        initHeadView();
        initView();
    }


    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_recycler_topic_detail_list, this);
        listView = (RenterioRecyclerView) findViewById(R.id.list);
        initLinearView();
        adapter = new TopicDetailUtilAdapter(baseActivity, list,this);
        listView.addHeaderView(headView);
        listView.setAdapter(adapter);
    }

    private void initHeadView() {
        headView = View.inflate(baseActivity, R.layout.view_topic_detail_list_head, null);
        title = (TextView) headView.findViewById(R.id.title);
        headView.findViewById(R.id.release_btn).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // Passes whichever topic was last given to setData. Before setData this is null.
                bundle.putSerializable("DATABUNDLE", data);
                baseActivity.add(TopicReleaseFragment.class, bundle);

            }
        });
        user_img = (ImageView) headView.findViewById(R.id.user_img);
        time = (TextView) headView.findViewById(R.id.time);
        info = (TextView) headView.findViewById(R.id.info);
        content = (TextView) headView.findViewById(R.id.content);
        tips = (TextView) headView.findViewById(R.id.tips);
        img_lay = (LinearLayout) headView.findViewById(R.id.img_lay);
        // The values -1 and -2 are MATCH_PARENT and WRAP_CONTENT. The margins, including negative
        // bottom ones, are applied by UiUtil.
        LayoutParams lp = new LayoutParams(-1, -2);
        UiUtil.setLinLayoutParams(baseActivity, lp, 0, 0, 0, -8);
        title.setLayoutParams(lp);
        lp = new LayoutParams(-1, -2);
        UiUtil.setLinLayoutParams(baseActivity, lp, 14, 11, 14, -10);
        content.setLayoutParams(lp);
    }

    private void initHeadData() {
        title.setText(data.getTitle());
        GlideImagSetUtil.setUserRoundImg(data.getHead(), user_img);
        time.setText(DataUtils.getTopicTime(data.getYear()));
        info.setText(data.getYear() + "年  作者：" + data.getName());
        if (DataUtils.isEmpty(data.getContent())) {
            content.setVisibility(GONE);
        } else {
            content.setVisibility(VISIBLE);
            content.setText(data.getContent());
        }
        // Clears the old image views so that repeated setData calls do not stack images.
        img_lay.removeAllViews();
        if (data.getPhotonum() > 0) {
            img_lay.setVisibility(VISIBLE);
            int size = data.getImages().size();
            List<ImageData> imgs = data.getImages();
            ImageView img;

            // Each image spans the screen width minus the container's horizontal padding, with a
            // 9dp top margin.
            int width = SystemUtil.getWidth(baseActivity) - img_lay.getPaddingLeft() - img_lay.getPaddingRight();
            SystemUtil.getHigh(baseActivity);
            LinearLayout.LayoutParams lp;
            int h;
            for (int i = 0; i < size; i++) {
                img = new ImageView(getContext());
                lp = new LinearLayout.LayoutParams(width, -2);
                lp.setMargins(0, SystemUtil.dip2px(baseActivity, 9), 0, 0);
                img.setLayoutParams(lp);
                img.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // Width 0 marks an image whose size is still unknown. If the helper still knows
                // its local file, that file is shown and the upload-end event is awaited.
                // Otherwise the URL is loaded as a local image.
                if (imgs.get(i).getWidth() == 0) {
                    String name = helper.queryImageName(imgs.get(i).getKey());
                    if (name != null) {
                        GlideImagSetUtil.nomalSetImgFitCenter(name, img);
                        isUploading = true;
                        if (!EventBus.getDefault().isRegistered(this)) {
                            EventBus.getDefault().register(this);
                        }
                    } else {
                        GlideImagSetUtil.loadLocalImageCenterCrop(imgs.get(i).getUrl(), img);
                    }
                } else {
                    // The height keeps the aspect ratio at the fitted width. A 2000x1500 image at
                    // width 1000 gives h = 1500*1000/2000 = 750.
                    h = imgs.get(i).getHeight() * width / imgs.get(i).getWidth();
                    GlideImagSetUtil.loadImageCenterCropOverride(imgs.get(i).getUrl(), img, width, h);
                }
                img_lay.addView(img);
            }
        } else {
            img_lay.setVisibility(GONE);
        }
    }

    /**
     * Runs on the main thread for EventBus events. Only events whose topic id matches the one
     * shown are handled.
     */
    public void onEventMainThread(TopicUploadEndEvent event) {
        if (data.getTleid().equals(event.getTleid())) {
            int size = data.getImages().size();
            List<ImageData> imgs = data.getImages();
            ImageView img;

            int width = SystemUtil.getWidth(baseActivity) - img_lay.getPaddingLeft() - img_lay.getPaddingRight();
            int h;
            for (int i = 0; i < size; i++) {
                // Stores the reported size so that a later initHeadData takes the sized branch.
                // Child i of img_lay is image i, because the views were added in list order after
                // removeAllViews.
                if (imgs.get(i).getWidth() == 0 && imgs.get(i).getKey().equals(event.getKey())) {
                    imgs.get(i).setWidth(event.getWidth());
                    imgs.get(i).setHeight(event.getHeight());
                    h = imgs.get(i).getHeight() * width / imgs.get(i).getWidth();
                    try {
                        img = (ImageView) img_lay.getChildAt(i);
                        GlideImagSetUtil.loadImageCenterCropOverride(imgs.get(i).getUrl(), img, width, h);
                    } catch (Exception e) {
                    }

                }
            }
        }
    }

    private void initLinearView() {
        //用单列网格布局来创建RecyclerView
        GridLayoutManager layoutManager = new GridLayoutManager(baseActivity, 1);
        listView.setLayoutManager(layoutManager);
        listView.setHasFixedSize(true);
        // A single-column grid lays items out as a vertical list. Removing the item animator stops
        // change animations when notifyDataSetChanged runs.
        listView.setItemAnimator(null);
    }

    public void setData(TopicData data, boolean isLast) {
        this.data = data;
        adapter.setTleid(data.getTleid());
        // The comment list is copied into the adapter's own list, so the adapter keeps the same
        // list object across topics.
        if (data.getComment().size() > 0) {
            list.clear();
            list.addAll(data.getComment());
        } else {
            list.clear();
        }
        adapter.notifyDataSetChanged();
        // A comment index of -1 means no position to scroll to.
        if (data.getCommentIndex() != -1) {
            listView.scrollToPosition(data.getCommentIndex());
        }

        if (isLast) {
            tips.setText("提示：这是最后的故事了");
        } else {
            tips.setText("提示：滑动看下一个故事←");
        }
        // The header is rebuilt last, after the adapter has been refreshed.
        initHeadData();
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (isUploading){
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Always unregisters on detach so the bus stops delivering events while the view is off
        // screen.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
