/*
 * Shows one date group's images and videos as thumbnail cells, with a play icon for videos, a
 * cloud badge for items that are not local, and a checked or unchecked overlay taken from ImgInfo.
 * Taps on the check icon are not handled here; they are forwarded to the listener set through
 * setOnItemCheckClickListener, which must flip the state and rebind the cell. Taps on the whole
 * cell go through the base adapter's item click listener.
 */
package com.renterio.memory.ui.clouds.backup.adapters;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.renterio.memory.R;
import com.renterio.memory.api.data.ImgInfo;
import com.frame.library.base.adapter.BaseRecyclerAdapter;
import com.frame.library.base.holder.BaseRecyclerHolder;
import com.frame.library.widget.imgv.RoundImageView;

import java.io.File;
import java.util.List;

public class ListManualCloudImgAdapter extends BaseRecyclerAdapter<ListManualCloudImgAdapter.ViewHolder, ImgInfo> {

    /**
     * Receives check-icon taps; while it is null, those taps do nothing.
     */
    private OnItemCheckClickListener listener;

    public ListManualCloudImgAdapter(Context context, List<ImgInfo> arrayList) {
        super(context, arrayList);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_adapter_manual_cloud_img_view;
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
            // For a local video the name holds a file path; remote videos and all images load from
            // the image path.
            if (info.isNative()){
                holder.riv.loadImage(Uri.fromFile(new File(info.getName())), R.mipmap.ic_default_rect, 100, 100);
            }else {
                holder.riv.loadImage(info.getImagePath(), R.mipmap.ic_default_rect, 100, 100);
            }
            holder.ivPlay.setVisibility(View.VISIBLE);
        } else {
            holder.riv.loadImage(info.getImagePath(), R.mipmap.ic_default_rect, 100, 100);
            holder.ivPlay.setVisibility(View.GONE);
        }
        // The cloud badge appears only on items that are not local.
        holder.ivCloud.setVisibility(info.isNative()?View.GONE:View.VISIBLE);
        // Both branches set the background and the icon, so a recycled cell never keeps the
        // previous item's check look.
        if (info.isChecked()) {
            holder.checkLayout.setBackgroundResource(R.drawable.shape_rect_line_7f000000_style);
            holder.ivCheck.setImageResource(R.mipmap.ic_bup_check);
        } else {
            holder.checkLayout.setBackgroundResource(R.color.none);
            holder.ivCheck.setImageResource(R.mipmap.ic_bup_uncheck);
        }
        // A new listener on each bind captures the current position and item; the listener, not
        // this adapter, changes the checked state.
        holder.ivCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener!=null){
                    listener.onItemCheckClick(position,info);
                }
            }
        });
    }

    public class ViewHolder extends BaseRecyclerHolder {

        @BindView(R.id.riv)
        RoundImageView riv;
        @BindView(R.id.check_layout)
        View checkLayout;
        @BindView(R.id.check_iv)
        ImageView ivCheck;
        @BindView(R.id.play_iv)
        ImageView ivPlay;
        @BindView(R.id.cloud_iv)
        ImageView ivCloud;

        public ViewHolder(View view) {
            super(view);
            // The check overlay takes the thumbnail's layout params so it covers the same area;
            // riv must be bound by the time super returns.
            if (riv.getLayoutParams() != null) {
                checkLayout.setLayoutParams(riv.getLayoutParams());
            }
        }
    }

    /**
     * Callback for taps on a cell's check icon, giving the cell's position in this adapter and its
     * item.
     */
    public interface OnItemCheckClickListener{
        void onItemCheckClick(int position,ImgInfo img);
    }

    public void setOnItemCheckClickListener(OnItemCheckClickListener listener){
        this.listener=listener;
    }
}
