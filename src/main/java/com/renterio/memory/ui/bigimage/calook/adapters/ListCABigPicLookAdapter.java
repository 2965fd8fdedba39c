/*
 * Shows a list of pictures and videos as full-size pages, each with an arc progress ring for the
 * download and a play button for videos. For each bound row it registers a progress listener keyed
 * by the item's big-image path, starts a Glide load of that path into the zoomable view, and wires
 * the image and play clicks. The ring is made visible at the start of every bind and hidden by the
 * listener once the load succeeds or fails.
 */
package com.renterio.memory.ui.bigimage.calook.adapters;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.renterio.memory.R;
import com.renterio.memory.api.data.ImgInfo;
import com.renterio.memory.api.glide.GlideApp;
import com.renterio.memory.utils.UISkipUtils;
import com.renterio.memory.widget.bigimage.view.photoview.PhotoView;
import com.frame.library.base.adapter.BaseRecyclerAdapter;
import com.frame.library.base.holder.BaseRecyclerHolder;
import com.frame.library.widget.circleprogress.ArcProgress;
import com.frame.library.widget.imgv.progress.GlideProgressInterceptor;
import com.frame.library.widget.imgv.progress.GlideRequestListener;
import com.frame.library.widget.imgv.progress.OnGlideProgressListener;

import java.util.List;

public class ListCABigPicLookAdapter extends BaseRecyclerAdapter<ListCABigPicLookAdapter.ViewHolder, ImgInfo> {

    public ListCABigPicLookAdapter(Context context, List<ImgInfo> list) {
        super(context, list);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_adapter_ca_big_pic_look_view;
    }

    @Override
    public ViewHolder createNewHolder(View view) {
        return new ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position, @NonNull List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);
        final ImgInfo info = getItem(position);
        // The play button appears only for video items, and the ring's caption likewise names the
        // item type.
        holder.ivPlay.setVisibility(info.isVideo() ? View.VISIBLE : View.GONE);
        holder.progress.setBottomText(info.isVideo() ? "视频" : "图片");
        holder.progress.setVisibility(View.VISIBLE);
        // The listener is registered under the big-image path, the same string handed to
        // GlideRequestListener below; percent updates drive the ring until a success or failure
        // callback hides it.
        GlideProgressInterceptor.addOnGlideProgressListener(info.getBigPath(), new OnGlideProgressListener() {
            @Override
            public void onGlideProgress(int percent) {
                holder.progress.setProgress(percent);
            }

            @Override
            public void onGlideFailture() {
                holder.progress.setVisibility(View.GONE);
            }

            @Override
            public void onGlideSuccess() {
                holder.progress.setVisibility(View.GONE);
            }
        });

        // DiskCacheStrategy.ALL keeps both the fetched source and the decoded result on disk; a
        // failed load shows the load_failed image instead.
        GlideApp.with(getContext())
                .load(info.getBigPath())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .error(R.mipmap.load_failed)
                .listener(new GlideRequestListener(info.getBigPath()))
                .into(holder.niv);
        holder.niv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // Reports the position captured at bind time, not the holder's current adapter
                    // position.
                    onItemClickListener.onItemClick(holder, v, position);
                }
            }
        });
        holder.ivPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (info.isNative()) {
                    UISkipUtils.startVideoPL(getContext(), info);
                } else {
                    UISkipUtils.startVideoPreAct(getContext(),info);
                }
            }
        });
    }

    /**
     * Inner class, so each holder keeps a reference to the adapter; its three views are filled in
     * by the matching ViewBinding.
     */
    public class ViewHolder extends BaseRecyclerHolder {

        @BindView(R.id.niv)
        PhotoView niv;
        @BindView(R.id.progress_view)
        ArcProgress progress;
        @BindView(R.id.play_iv)
        ImageView ivPlay;

        public ViewHolder(View view) {
            super(view);
        }

    }
}
