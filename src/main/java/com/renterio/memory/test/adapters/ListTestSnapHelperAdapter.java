/*
 * Binds ImgInfo items to full-size image pages: each item loads its big-path image with Glide into
 * a PhotoView while an ArcProgress shows download progress. A progress listener is registered with
 * GlideProgressInterceptor under the same path string that the Glide request and its
 * GlideRequestListener use. That listener hides the progress view on success or failure.
 */
package com.renterio.memory.test.adapters;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.renterio.memory.R;
import com.renterio.memory.api.data.ImgInfo;
import com.renterio.memory.api.glide.GlideApp;
import com.renterio.memory.widget.bigimage.view.photoview.PhotoView;
import com.frame.library.base.adapter.BaseRecyclerAdapter;
import com.frame.library.base.holder.BaseRecyclerHolder;
import com.frame.library.widget.circleprogress.ArcProgress;
import com.frame.library.widget.imgv.progress.GlideProgressInterceptor;
import com.frame.library.widget.imgv.progress.GlideRequestListener;
import com.frame.library.widget.imgv.progress.OnGlideProgressListener;

import java.util.List;

public class ListTestSnapHelperAdapter extends BaseRecyclerAdapter<ListTestSnapHelperAdapter.ViewHolder, ImgInfo> {

    public ListTestSnapHelperAdapter(Context context, List<ImgInfo> list) {
        super(context, list);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_adapter_test_snap_helper_view;
    }

    @Override
    public ViewHolder createNewHolder(View view) {
        return new ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position, @NonNull List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);
        final ImgInfo info = getItem(position);
        // The play icon appears only for video items, and the progress label shows the video or
        // the image text to match.
        holder.ivPlay.setVisibility(info.isVideo() ? View.VISIBLE : View.GONE);

        holder.progress.setBottomText(info.isVideo() ? "视频" : "图片");
        // Made visible again on every bind, since a recycled holder may have hidden it when its
        // previous load finished.
        holder.progress.setVisibility(View.VISIBLE);
        GlideProgressInterceptor.addOnGlideProgressListener(info.getBigPath(),new OnGlideProgressListener() {
            @Override
            public void onGlideProgress(int bytesCount) {
                holder.progress.setProgress(bytesCount);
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

        // DiskCacheStrategy.ALL keeps both the source and the transformed image on disk; on
        // failure the load_failed mipmap is shown.
        GlideApp.with(getContext())
                .load(info.getBigPath())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .error(R.mipmap.load_failed)
                .listener(new GlideRequestListener(info.getBigPath()))
                .into(holder.niv);

    }

    public class ViewHolder extends BaseRecyclerHolder{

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
