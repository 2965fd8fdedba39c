/*
 * Shows up to three images of a timeline entry: one large tile and two small square tiles, each
 * with an upload progress bar and a video-duration overlay. The constructor sizes the tiles from
 * the screen width and registers the view with the upload progress manager. setData fills the
 * slots from the list and remembers it. Later refresh callbacks find the slot whose image key
 * matches and animate that slot's bar on the UI thread through updateProgress.
 */
package com.renterio.memory.uiUtil;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renterio.memory.R;
import com.renterio.memory.Upload.UploadProgressManager;
import com.renterio.memory.data.ImageData;
import com.renterio.memory.myrealm.UploadRealm;
import com.renterio.memory.ui.MainActivity;
import com.renterio.memory.tool.DateUtil;
import com.renterio.memory.util.GlideImagSetUtil;
import com.renterio.memory.util.SystemUtil;
import com.renterio.memory.view.TextProgressBar;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The three ImageData items are bound by index to the parallel slot lists built in initView, so
 * slot i always pairs image i, bar i, overlay i and duration label i.
 */
public class TimeLineThreeImgUtil extends LinearLayout implements UploadProgressManager.RefreshProgressListener {

    private View video_lay1, video_lay2, video_lay3;
    private ImageView img1, img2, img3;
    private TextView video_time1, video_time2, video_time3;
    private TextProgressBar progressBar1, progressBar2, progressBar3;
    private List<View> videoLays = new ArrayList<>();
    private List<TextView> videoTimes = new ArrayList<>();
    private List<TextProgressBar> progressBars = new ArrayList<>();
    private List<ImageView> imgs = new ArrayList<>();
    /**
     * Holds the running progress animator per slot so that a newer update can cancel the older
     * one.
     */
    private ObjectAnimator[] progressAnims = new ObjectAnimator[3];

    private int maxWidth;
    private int maxHeigth;
    private int minWidth;
    private MainActivity baseActivity;
    private boolean isCanLoadPhoto = true;

    /**
     * 设置是否可以加载图片
     */
    public void setCanLoadPhoto(boolean canLoadPhoto) {
        isCanLoadPhoto = canLoadPhoto;
    }

    public TimeLineThreeImgUtil(Context context) {
        this(context, null);
    }

    public TimeLineThreeImgUtil(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The context must be a MainActivity or this cast throws. The activity is used for screen
        // metrics, the upload manager, and posting to the UI thread.
        this.baseActivity = (MainActivity) context;
        UploadProgressManager.getInstange(baseActivity.getMemoryApplication()).addRefreshProgressListener(this);
        // Worked example on a 1080 px wide screen at density 3: maxWidth = 1080*29/72 = 435,
        // maxHeigth = 522, minWidth = 261 - 6 = 255. The two small sides together come 4dp short
        // of the large height.
        maxWidth = SystemUtil.getWidth(baseActivity) * 29 / 72;
        maxHeigth = (int) (maxWidth * 1.2);
        minWidth = maxHeigth / 2 - SystemUtil.dip2px(baseActivity, 2);

        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_time_line_three_img, this);
        img1 = (ImageView) findViewById(R.id.img1);
        img2 = (ImageView) findViewById(R.id.img2);
        img3 = (ImageView) findViewById(R.id.img3);
        progressBar1 = (TextProgressBar) findViewById(R.id.progressBar1);
        progressBar2 = (TextProgressBar) findViewById(R.id.progressBar2);
        progressBar3 = (TextProgressBar) findViewById(R.id.progressBar3);
        video_lay1 = findViewById(R.id.video_lay1);
        video_lay2 = findViewById(R.id.video_lay2);
        video_lay3 = findViewById(R.id.video_lay3);
        video_time1 = (TextView) findViewById(R.id.video_time1);
        video_time2 = (TextView) findViewById(R.id.video_time2);
        video_time3 = (TextView) findViewById(R.id.video_time3);
        videoTimes.add(video_time1);
        videoTimes.add(video_time2);
        videoTimes.add(video_time3);
        videoLays.add(video_lay1);
        videoLays.add(video_lay2);
        videoLays.add(video_lay3);
        progressBars.add(progressBar1);
        progressBars.add(progressBar2);
        progressBars.add(progressBar3);
        imgs.add(img1);
        imgs.add(img2);
        imgs.add(img3);


        setLayoutParams(img1, maxWidth, maxHeigth);
        setLayoutParams(img2, minWidth, minWidth);
        setLayoutParams(img3, minWidth, minWidth);
        // Offsets each bar so that a 15dp band sits vertically centred in its image. For the large
        // tile in the example above this is (522 - 45) / 2 = 238 px.
        setMarginTop(progressBar1, (maxHeigth - SystemUtil.dip2px(baseActivity, 15)) / 2);
        setMarginTop(progressBar2, (minWidth - SystemUtil.dip2px(baseActivity, 15)) / 2);
        setMarginTop(progressBar3, (minWidth - SystemUtil.dip2px(baseActivity, 15)) / 2);
    }

    /**
     * Relies on the view already having layout params from the inflated layout, then overrides
     * only width and height.
     */
    private void setLayoutParams(View v, int w, int h) {
        ViewGroup.LayoutParams lp = v.getLayoutParams();
        lp.width = w;
        lp.height = h;
        v.setLayoutParams(lp);
    }

    private void setMarginTop(View v, int top) {
        // The cast requires every bar to sit directly inside a RelativeLayout. Any other parent
        // throws ClassCastException.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) v.getLayoutParams();
        lp.topMargin = top;
        v.setLayoutParams(lp);
    }

    private List<ImageData> list;

    /**
     * The list must hold at most three items, or indexing the slot lists throws. With fewer items,
     * the unused slots keep whatever they showed before.
     */
    public void setData(List<ImageData> list) {
        this.list = list;
        for (int position = 0; position < list.size(); position++) {
            UploadRealm uploadRealm = null;
            // An upload record is looked up only for a non-null, non-empty key.
            if (list.get(position).getKey() != null && !list.get(position).getKey().equals("")) {
                uploadRealm = UploadProgressManager.getInstange(baseActivity.getMemoryApplication()).getUploadData(list.get(position).getKey());
            }
            // A slot is treated as uploading when its status is "0" or "3", or when an upload
            // record exists and the entry has more than one image.
            if (list.get(position).getStatus().equals("0") || list.get(position).getStatus().equals("3") || (uploadRealm != null && list.size() > 1)) {
                //上传中
                progressBars.get(position).setVisibility(VISIBLE);
                if (uploadRealm != null && new File(uploadRealm.getName()).exists()) {
                    // Shows the local source file with the stored rotation. getRoate must be
                    // numeric, since parseInt throws otherwise. Progress is a fraction scaled to a
                    // percentage, so 0.42 becomes 42, and 1.0 or more hides the bar.
                    GlideImagSetUtil.loadLocalImageRote(uploadRealm.getName(), imgs.get(position), Integer.parseInt(uploadRealm.getRoate()));
                    progressBars.get(position).setProgress((int) (uploadRealm.getProgress() * 100));
                    if ((int) (uploadRealm.getProgress() * 100) >= 100) {
                        progressBars.get(position).setVisibility(GONE);
                    } else {
                        progressBars.get(position).setVisibility(VISIBLE);

                    }
                } else {
                    // When there is no record or its local file is gone, the bar is hidden and the
                    // remote thumbnail is shown instead.
                    progressBars.get(position).setVisibility(GONE);
                    GlideImagSetUtil.nomalSetImgCenterCrop(list.get(position).getMinUrl(), imgs.get(position));
                }

            } else {
                //上传完成和 历史
                progressBars.get(position).setVisibility(GONE);
                GlideImagSetUtil.nomalSetImgCenterCrop(list.get(position).getMinUrl(), imgs.get(position));
            }
            // Attach type 10 shows the video overlay. The duration text is set for every slot
            // either way.
            if (list.get(position).getAttachType() == 10) {
                videoLays.get(position).setVisibility(VISIBLE);
            } else {
                videoLays.get(position).setVisibility(GONE);
            }
            videoTimes.get(position).setText(DateUtil.formatTime(Long.valueOf((long) list.get(position).getDuration())));
        }

    }

    @Override
    public void refresh(String tleid, String key, double progress) {
        // Ignores callbacks that come before setData or carry no key. Only the first slot whose
        // key matches is updated.
        if (key != null && list != null) {
            int size = list.size();
            for (int i = 0; i < size; i++) {
                if (key.equals(list.get(i).getKey())) {
                    updateProgress(i, progress);
                    return;
                }
            }
        }
    }

    public void updateProgress(final int position, final double progress) {
        // All view work is posted through runOnUiThread.
        baseActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Animates the "zhy" property from the bar's current progress to the new
                // percentage over 500 ms. Each frame also writes the value through setProgress.
                ObjectAnimator anim = ObjectAnimator.ofFloat(progressBars.get(position), "zhy",
                        progressBars.get(position).getProgress(), (int) (progress * 100)).setDuration(500);
                // Cancels the previous animator for this slot so two animations never drive the
                // same bar.
                if (progressAnims[position] != null) {
                    progressAnims[position].cancel();
                }
                progressAnims[position] = anim;
                anim.start();
                anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        float cVal = (Float) animation.getAnimatedValue();
                        progressBars.get(position).setProgress((int) cVal);
                    }

                });
                // Visibility is decided at once from the target value, not when the animation
                // ends.
                if (progress >= 1) {
                    progressBars.get(position).setVisibility(GONE);
                } else {
                    progressBars.get(position).setVisibility(VISIBLE);
                }
            }
        });
    }
}
