/*
 * Shows the queue of images and videos for automatic cloud backup, one ImgInfo per row, with a
 * progress arc and size text only on the first row. onBindViewHolder keeps the first row's
 * ArcProgress in a field, and updatePercent writes into that stored view, so progress appears only
 * after row 0 has been bound at least once. Local videos load their thumbnail from a file built
 * from the name; every other item loads from its image path.
 */
package com.renterio.memory.ui.clouds.backup.adapters;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.renterio.memory.R;
import com.renterio.memory.api.data.ImgInfo;
import com.renterio.memory.utils.NumUtils;
import com.frame.library.base.adapter.BaseRecyclerAdapter;
import com.frame.library.base.holder.BaseRecyclerHolder;
import com.frame.library.widget.circleprogress.ArcProgress;
import com.frame.library.widget.imgv.RoundImageView;

import java.io.File;
import java.util.List;

public class ListAutoCloudAdapter extends BaseRecyclerAdapter<ListAutoCloudAdapter.ViewHolder, ImgInfo> {

    /**
     * Arc of the row at position 0, captured during binding; it stays null until that row is
     * bound.
     */
    private ArcProgress progress;

    public ListAutoCloudAdapter(Context context, List<ImgInfo> arrayList) {
        super(context, arrayList);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_adapter_auto_cloud_view;
    }

    @Override
    public ViewHolder createNewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        ImgInfo info = getItem(position);
        if (info.isVideo()) {
            holder.arcProgress.setBottomText("视频");
            // For a local video the name holds a file path and the thumbnail is read from that
            // file; remote videos use the image path, as pictures do.
            if (info.isNative()) {
                holder.riv.loadImage(Uri.fromFile(new File(info.getName())), R.mipmap.ic_default_rect, 100, 100);
            } else {
                holder.riv.loadImage(info.getImagePath(), R.mipmap.ic_default_rect, 100, 100);
            }
            holder.playLayout.setVisibility(View.VISIBLE);
        } else {
            holder.arcProgress.setBottomText("图片");
            holder.riv.loadImage(info.getImagePath(), R.mipmap.ic_default_rect, 100, 100);
            holder.playLayout.setVisibility(View.GONE);
        }
        // The check overlay is hidden on every row because this list offers no selection.
        holder.checkLayout.setVisibility(View.GONE);
        // Only position 0 shows the arc and its size text. Every other row hides both, which also
        // resets a recycled holder that once showed row 0.
        if (position == 0) {
            holder.arcProgress.setVisibility(View.VISIBLE);
            holder.tvSize.setVisibility(View.VISIBLE);
            progress = holder.arcProgress;
            holder.tvSize.setText(NumUtils.formatFileSize(info.getFilesize(),2));
        } else {
            holder.arcProgress.setVisibility(View.GONE);
            holder.tvSize.setVisibility(View.GONE);
        }
    }

    public class ViewHolder extends BaseRecyclerHolder {

        @BindView(R.id.riv)
        RoundImageView riv;
        @BindView(R.id.check_layout)
        View checkLayout;
        @BindView(R.id.check_iv)
        ImageView ivCheck;
        @BindView(R.id.play_layout)
        View playLayout;
        @BindView(R.id.progress_layout)
        View progressLayout;
        @BindView(R.id.progress_view)
        ArcProgress arcProgress;
        @BindView(R.id.size_tv)
        TextView tvSize;


        public ViewHolder(View view) {
            super(view);
            // The overlays copy the thumbnail's layout params so they cover the same area; riv
            // must already be bound when super returns, or this read fails.
            if (riv.getLayoutParams() != null) {
                checkLayout.setLayoutParams(riv.getLayoutParams());
                playLayout.setLayoutParams(riv.getLayoutParams());
                progressLayout.setLayoutParams(riv.getLayoutParams());
            }
        }
    }

    /**
     * Updates the arc last bound at position 0; calls made before that row is bound are ignored.
     */
    public void updatePercent(float percent) {
        if (progress != null) {
            progress.setProgress(percent);
        }
    }
}
