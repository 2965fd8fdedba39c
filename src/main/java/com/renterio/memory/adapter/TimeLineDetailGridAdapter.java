/*
 * Feeds a GridView with up to 12 thumbnails of a timeline story's images and keeps them in step
 * with uploads. change replaces the list from a TimeLineData and stores the total image count,
 * which labels an overlay on the last cell when the story has more than 9 images. Construction
 * registers the adapter with the UploadProgressManager instance, and removeListener unregisters
 * it. Upload progress arrives through refresh, which finds the cell by upload key and animates its
 * bar only if that cell is on screen.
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
import com.renterio.memory.Upload.SingleImgUpload;
import com.renterio.memory.Upload.UploadProgressManager;
import com.renterio.memory.data.ImageData;
import com.renterio.memory.data.TimeLineData;
import com.renterio.memory.data.UploadData;
import com.renterio.memory.fragment.AllEventImageFragment;
import com.renterio.memory.fragment.DetailPrePicFragment;
import com.renterio.memory.ui.MainActivity;
import com.renterio.memory.util.GlideImagSetUtil;
import com.renterio.memory.tool.ToolUtil;
import com.renterio.memory.view.TextProgressBar;
import com.renterio.memory.viewPreseneter.TimeLineDetailViewPresenter;

import java.io.File;
import java.io.Serializable;
import java.util.List;

/**
 * 时间轴详情gridview
 */
public class TimeLineDetailGridAdapter extends BaseAdapter implements UploadProgressManager.RefreshProgressListener {
    /**
     * Must be a MainActivity: the constructor, removeListener, the click handlers and progress
     * updates all cast it.
     */
    private Context mContext;
    private List<ImageData> list;
    private TimeLineDetailViewPresenter presenter;
    /**
     * Total image count as text, set by change; it can exceed the number of cells shown.
     */
    private String imageNum = "0";
    private TimeLineData detailData;
    private GridView gridView;


    public TimeLineDetailGridAdapter(Context context, List<ImageData> data, TimeLineDetailViewPresenter presenter, GridView gridView) {
        mContext = context;
        this.presenter = presenter;
        this.list = data;
        this.gridView = gridView;
        // The manager keeps this adapter registered until removeListener runs.
        UploadProgressManager.getInstange(((MainActivity) mContext).getMemoryApplication()).addRefreshProgressListener(this);
    }

    public void removeListener() {
        UploadProgressManager.getInstange(((MainActivity) mContext).getMemoryApplication()).removeRefreshProgressListener(this);
    }

    public void change(TimeLineData detailData) {
        this.detailData = detailData;
        // The list passed to the constructor is cleared and refilled in place, so the caller's
        // list changes with it.
        this.list.clear();
        imageNum = "" + detailData.getImagesNum();
        list.addAll(detailData.getImages());
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Caps the grid at 12 cells: 11 images give 11 cells, and 12 or more give 12.
        return list.size() > 11 ? 12 : list.size();
    }

    @Override
    public ImageData getItem(final int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        final ImageData data = getItem(position);
        HotCityViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.adapter_time_line_detail_gridview, parent, false);
            holder = new HotCityViewHolder();
            holder.img = (ImageView) view.findViewById(R.id.img);
            holder.progressBar = (TextProgressBar) view.findViewById(R.id.progressBar);
            holder.img_tv = (TextView) view.findViewById(R.id.img_tv);
            view.setTag(holder);//设置数据
        } else {
            holder = (HotCityViewHolder) view.getTag();
        }


        ViewGroup.LayoutParams lp = holder.img.getLayoutParams();
        // Cells are square, at one third of the screen width minus 20dp; for example 1080 px at
        // density 3 gives (1080 − 60) / 3 = 340 px.
        int w = (ToolUtil.getWidth(mContext) - ToolUtil.dip2px(mContext, 20f)) / 3;
        lp.width = w;
        lp.height = w;
        // Items without an id are drawn empty, with no image, bar or overlay.
        if (data.getId() != null) {
            holder.img.setLayoutParams(lp);
            holder.img_tv.setLayoutParams(lp);

            UploadData uploadData = null;
            // Only a non-empty key is looked up in SingleImgUpload; a non-null result means this
            // device holds an upload record for the image.
            if (list.get(position).getKey() != null && !list.get(position).getKey().equals("")) {
                uploadData = SingleImgUpload.getInstange().getUploadData(list.get(position).getKey());
            }

            // Status 0 or 3, or a local upload record, takes the upload branch. The local file is
            // shown with a bar only when the record exists and its file is still on disk;
            // otherwise the server thumbnail is shown with no bar.
            if (list.get(position).getStatus().equals("0") || list.get(position).getStatus().equals("3") || uploadData != null) {//正在上传中
                holder.progressBar.setVisibility(View.VISIBLE);
                if (uploadData != null && new File(uploadData.getName()).exists()) {//当前用户正在上传
                    GlideImagSetUtil.setRoundNoOverrideLocalImg(mContext, uploadData.getName(), holder.img, ToolUtil.dip2px(mContext, 0f));
                    // Progress is a fraction scaled to percent; for example 0.456 gives 45, and
                    // 1.0 gives 100, which hides the bar.
                    holder.progressBar.setProgress((int) (uploadData.getProgress() * 100));
                    if ((int) (uploadData.getProgress() * 100) == 100) {
                        holder.progressBar.setVisibility(View.GONE);
                    } else {
                        holder.progressBar.setVisibility(View.VISIBLE);
                    }
                } else {
                    holder.progressBar.setVisibility(View.GONE);
                    GlideImagSetUtil.setRoundNoOverrideImg(mContext, list.get(position).getMinUrl(), holder.img, ToolUtil.dip2px(mContext, 0f));
                }
            } else {
                holder.progressBar.setVisibility(View.GONE);
                GlideImagSetUtil.setRoundNoOverrideImg(mContext, list.get(position).getMinUrl(), holder.img, ToolUtil.dip2px(mContext, 0f));
            }


            holder.img_tv.setText(String.format(mContext.getResources().getString(R.string.detail_photo_num), imageNum + ""));

            // The count overlay covers the last cell only when the total exceeds 9; with 15 images
            // and 12 cells it sits on cell 11 and also hides that cell's bar, and with 9 or fewer
            // it stays hidden.
            if (Integer.valueOf(imageNum) > 9 && position == getCount() - 1) {
                holder.img_tv.setVisibility(View.VISIBLE);
                holder.progressBar.setVisibility(View.GONE);
                holder.img_tv.setLayoutParams(lp);
            } else {
                holder.img_tv.setVisibility(View.GONE);
            }
        } else {
            holder.img.setImageDrawable(null);
            holder.progressBar.setVisibility(View.GONE);
            holder.img_tv.setVisibility(View.GONE);
        }

        // A final copy of the holder lets the click read the bar's visibility at tap time, so
        // cells still showing progress do not open the preview.
        final HotCityViewHolder clickHolder = holder;
        holder.img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickHolder.progressBar.getVisibility() != View.VISIBLE) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("detailData", detailData);
                    bundle.putSerializable("imgList", (Serializable) detailData.getImages());
                    // The preview gets the full image list from detailData, not only the 12 cells,
                    // plus the tapped index.
                    bundle.putInt("index", position);
                    ((MainActivity) mContext).add(DetailPrePicFragment.class, bundle);
                }

            }
        });
        // The overlay opens the page listing all of the event's images.
        holder.img_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("detailData", detailData);
                ((MainActivity) mContext).add(AllEventImageFragment.class, bundle);
            }
        });


        return view;
    }

    /**
     * Stored in each cell's tag; updateProgress reads it back from the on-screen child.
     */
    public class HotCityViewHolder {
        TextProgressBar progressBar;
        ImageView img;
        TextView img_tv;
    }

    @Override
    public void refresh(String tleid, String fid, final double progress) {
        // Updates for other stories, or those arriving before change has set detailData, are
        // ignored; the first image whose key equals fid is the one updated.
        if (detailData != null && tleid.equals(detailData.getTleid())) {
            int index = -1;
            int size = list.size();
            for (int i = 0; i < size; i++) {
                if (list.get(i).getKey() != null && list.get(i).getKey().equals(fid)) {
                    index = i;
                    break;
                }
            }
            if (index == -1)
                return;
            updateProgress(index, progress);
        }
    }

    public void updateProgress(final int position, final double progress) {
        // Cells off screen are skipped; when they come back, getView draws their progress from the
        // upload record.
        if (gridView == null
                || position < gridView.getFirstVisiblePosition()
                || position > gridView.getLastVisiblePosition()) {
            return;
        }

        // Grid children are indexed from the first visible position, so position 20 with first
        // visible 15 is child 5.
        View view = gridView.getChildAt(position - gridView.getFirstVisiblePosition());
        final HotCityViewHolder holder = (HotCityViewHolder) view.getTag();

        ((MainActivity) mContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Animates from the bar's current value to the new percent over 500 ms, copying
                // each frame into setProgress; progress of 1 or more hides the bar at once.
                ObjectAnimator anim = ObjectAnimator.ofFloat(holder.progressBar, "zhy", holder.progressBar.getProgress(), (int) (progress * 100)).setDuration(500);
                anim.start();
                anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        float cVal = (float) animation.getAnimatedValue();
                        holder.progressBar.setProgress((int) cVal);
                    }
                });
                if (progress >= 1) {
                    holder.progressBar.setVisibility(View.GONE);
                } else {
                    holder.progressBar.setVisibility(View.VISIBLE);
                }
            }
        });
    }
}
