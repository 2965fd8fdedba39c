/*
 * Binds a grid of event image thumbnails, each a third of the screen width, and overlays live
 * upload progress on images still being uploaded. getView inflates or reuses a cell and hands it
 * to initData. initData looks up the item's key in the shared UploadProgressManager and shows
 * either the local file with a progress bar or the remote thumbnail. The adapter registers itself
 * with that manager when it is built. refresh then maps an upload key back to a list position, and
 * updateProgress finds the matching visible cell by the position stored in its Hold and animates
 * its bar. Tapping a cell whose bar is hidden opens DetailPrePicFragment on the full image list.
 */
package com.renterio.memory.adapter;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.renterio.memory.R;
import com.renterio.memory.Upload.UploadProgressManager;
import com.renterio.memory.data.ImageData;
import com.renterio.memory.data.TimeLineData;
import com.renterio.memory.fragment.DetailPrePicFragment;
import com.renterio.memory.myrealm.UploadRealm;
import com.renterio.memory.ui.MainActivity;
import com.renterio.memory.tool.DateUtil;
import com.renterio.memory.util.GlideImagSetUtil;
import com.renterio.memory.util.SystemUtil;
import com.renterio.memory.view.TextProgressBar;

import java.io.File;
import java.io.Serializable;
import java.util.List;

public class AllEventImageAdapter extends BaseAdapter implements UploadProgressManager.RefreshProgressListener {

    private Context context;
    /**
     * Items shown in the grid. Its positions are the ones getView, refresh and updateProgress all
     * work with.
     */
    private List<ImageData> list;
    /**
     * Full image list handed to the detail screen. Each shown item is looked up in it by equals to
     * find the start index.
     */
    private List<ImageData> allList;
    /**
     * Grid whose attached children updateProgress scans. When it is null, progress updates are
     * dropped.
     */
    private GridView grid;
    /**
     * Event the images belong to. refresh ignores uploads for any other tleid, and the event is
     * passed on to the detail screen.
     */
    private TimeLineData detailData;


    public AllEventImageAdapter(Context context, List<ImageData> list, List<ImageData> allList, TimeLineData detailData, GridView grid) {
        this.context = context;
        this.list = list;
        this.allList = allList;
        this.detailData = detailData;
        this.grid = grid;
        // The context must be a MainActivity. It is cast here to reach the application for the
        // upload manager, and later to open fragments and to run work on the UI thread.
        UploadProgressManager.getInstange(((MainActivity) context).getMemoryApplication()).addRefreshProgressListener(this);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list == null ? null : list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Hold hold;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_all_event_img, parent, false);
            hold = new Hold();
            hold.tan_img = (ImageView) convertView.findViewById(R.id.tan_img);
            hold.img_lay = convertView.findViewById(R.id.img_lay);
            hold.img = (ImageView) convertView.findViewById(R.id.img);
            hold.progressBar = (TextProgressBar) convertView.findViewById(R.id.progressBar);
            hold.user_img = (ImageView) convertView.findViewById(R.id.user_img);
            hold.uset_img_hint = (TextView) convertView.findViewById(R.id.uset_img_hint);
            hold.featured = (TextView) convertView.findViewById(R.id.featured);
            hold.video_time = (TextView) convertView.findViewById(R.id.video_time);
            convertView.setTag(hold);
        } else {
            hold = (Hold) convertView.getTag();
        }
        // Every shown field is set again in initData on each bind, because a reused view still
        // carries the previous item's state.
        initData(hold, list.get(position), position);
        return convertView;
    }

    private void initData(final Hold hold, ImageData data, final int position) {
        // A recommend value of 0 or 1 hides the featured label, and 2 or more shows it.
        if (data.getRecommend() <= 1) {
            hold.featured.setVisibility(View.GONE);
        } else {
            hold.featured.setVisibility(View.VISIBLE);
        }
        // Launched items hide the uploader avatar and hint with INVISIBLE rather than GONE, so
        // they keep their space and the cell layout does not shift.
        if (data.isLaunch()) {
            hold.user_img.setVisibility(View.INVISIBLE);
            hold.uset_img_hint.setVisibility(View.INVISIBLE);
        } else {
            hold.user_img.setVisibility(View.VISIBLE);
            hold.uset_img_hint.setVisibility(View.VISIBLE);
            if (data.getHead() != null && !data.getHead().equals("")) {
                GlideImagSetUtil.setUserRoundImg(data.getHead(), hold.user_img);
            }
        }

        ViewGroup.LayoutParams lp = hold.img.getLayoutParams();
        // Each cell side is a third of the screen width less 1dp converted by dip2px. For example,
        // a 1080px screen at density 3 gives 360 - 3 = 357px. The same params object goes to the
        // overlay image so both stay square and equal in size.
        lp.width = SystemUtil.getWidth(context) / 3 - SystemUtil.dip2px(context, 1);
        lp.height = SystemUtil.getWidth(context) / 3 - SystemUtil.dip2px(context, 1);
        hold.img.setLayoutParams(lp);
        hold.tan_img.setLayoutParams(lp);
        UploadRealm uploadRealm = null;
        // Upload state is looked up only for items with a non-empty key. Without one, uploadRealm
        // stays null and the remote thumbnail is used.
        if (list.get(position).getKey() != null && !list.get(position).getKey().equals("")) {
            uploadRealm = UploadProgressManager.getInstange(((MainActivity) context).getMemoryApplication())
                    .getUploadData(list.get(position).getKey());
        }
        if (list == null && !list.get(position).getStatus().equals("0") && uploadRealm == null) {
            hold.progressBar.setVisibility(View.GONE);
            GlideImagSetUtil.nomalSetImgCenterCrop(data.getMinUrl(), hold.img);
        } else {
            hold.progressBar.setVisibility(View.VISIBLE);
            // An upload record whose local file still exists shows that file, with progress scaled
            // to 0–100 (for example 0.375 becomes 37). At exactly 100 the bar is hidden, which
            // also makes the cell clickable.
            if (uploadRealm != null && new File(uploadRealm.getName()).exists()) {
                GlideImagSetUtil.loadLocalImageCenterCrop(uploadRealm.getName(), hold.img);
                hold.progressBar.setProgress((int) (uploadRealm.getProgress() * 100));
                if ((int) (uploadRealm.getProgress() * 100) == 100) {
                    hold.progressBar.setVisibility(View.GONE);
                } else {
                    hold.progressBar.setVisibility(View.VISIBLE);
                }
            } else {
                // With no upload record, or with its file gone from disk, the bar is hidden and
                // the remote thumbnail is shown.
                hold.progressBar.setVisibility(View.GONE);
                GlideImagSetUtil.nomalSetImgCenterCrop(data.getMinUrl(), hold.img);
            }
        }

        // Attach type 10 marks a video and shows its duration through DateUtil.formatTime. Other
        // types hide the label.
        if (data.getAttachType() == 10) {
            hold.video_time.setVisibility(View.VISIBLE);
            hold.video_time.setText(DateUtil.formatTime(Long.valueOf((long) data.getDuration())));
        } else {
            hold.video_time.setVisibility(View.GONE);
        }

        hold.img_lay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A visible progress bar means the upload is still running, so taps are ignored
                // until the bar is hidden.
                if (hold.progressBar.getVisibility() != View.VISIBLE) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("detailData", detailData);
                    bundle.putSerializable("imgList", (Serializable) allList);
                    // The start index is the item's position in allList found with equals, so it
                    // is -1 when the item is not in that list.
                    bundle.putInt("index", allList.indexOf(list.get(position)));
                    ((MainActivity) context).add(DetailPrePicFragment.class, bundle);
                }
            }
        });

        // Stored so updateProgress can tell which attached cell currently shows this position.
        hold.position = position;
    }

    class Hold {
        View img_lay;
        ImageView img;
        TextView choose;
        TextProgressBar progressBar;
        ImageView user_img;
        TextView uset_img_hint;
        ImageView tan_img;
        TextView featured;
        TextView video_time;
        private int position;
    }

    @Override
    public void refresh(String tleid, String key, double progress) {
        // Progress for other events is ignored, and so is all progress when no event was given.
        if (detailData == null || !tleid.equals(detailData.getTleid())) {
            return;
        }
        int count = list.size();
        // Only the first item with a matching key is updated.
        for (int i = 0; i < count; i++) {
            if (list.get(i).getKey() != null && list.get(i).getKey().equals(key)) {
                updateProgress(i, progress);
                return;
            }
        }
    }

    public void updateProgress(final int position, final double progress) {
        // Only cells attached to the grid are searched, so a row scrolled out of view gets no
        // animation. It reads the upload manager again when it is next bound.
        if (grid != null) {
            int count = grid.getChildCount();
            for (int i = 0; i < count; i++) {
                View mView = grid.getChildAt(i);
                if (mView.getTag() instanceof Hold) {
                    final Hold tempHold = ((Hold) mView.getTag());
                    if (tempHold.position == position) {
                        ((MainActivity) context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Animates from the bar's current value to the new percentage over
                                // 500ms, and the update listener writes each animated value into
                                // the bar. For example, going from 20 to progress 0.6 sweeps 20 to
                                // 60.
                                ObjectAnimator anim = ObjectAnimator.ofFloat(tempHold.progressBar, "zhy", tempHold.progressBar.getProgress(), (int) (progress * 100)).setDuration(500);
                                anim.start();
                                anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                    @Override
                                    public void onAnimationUpdate(ValueAnimator animation) {
                                        float cVal = (Float) animation.getAnimatedValue();
                                        tempHold.progressBar.setProgress((int) cVal);
                                    }

                                });
                                // Visibility is set at once rather than when the animation ends,
                                // so a progress of 1 or more hides the bar immediately.
                                if (progress >= 1) {
                                    tempHold.progressBar.setVisibility(View.GONE);
                                } else {
                                    tempHold.progressBar.setVisibility(View.VISIBLE);
                                }
                            }
                        });
                        return;
                    }
                }
            }
        }
    }

}
