/*
 * Shows a horizontal list of picked media, one page per item at the width the presenter reports,
 * with photos in a zoomable subsampling view and videos in a player under a cover image and play
 * overlay. Each holder records the item it was last bound to, so Glide callbacks that arrive after
 * the view has been reused for another item are dropped. Playback starts from the play button and
 * is paused from the video view, when a holder leaves the window, or when the adapter is detached
 * from its RecyclerView.
 */
package com.renterio.memory.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrinia.medialib.data.ResourceData;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.renterio.memory.base.AbstractMemoryBaseRecycleAdapter;
import com.renterio.memory.tool.DateUtil;
import com.renterio.memory.tool.SystemUtil;
import com.renterio.memory.viewPreseneter.PreReleaseChoosePicViewPresenter;
import com.renterio.view.recyclerview.CollectionViewHolder;
import com.pili.pldroid.player.PLOnCompletionListener;
import com.pili.pldroid.player.widget.PLVideoTextureView;

import java.util.List;

public class PreReleaseChoosePicAdapter extends AbstractMemoryBaseRecycleAdapter<ResourceData> {


    /**
     * Page width in pixels, taken from the presenter; every holder's item view is forced to this
     * width and videos are fitted against it.
     */
    private int width=0;

    public PreReleaseChoosePicAdapter(List<ResourceData> list, Context context, PreReleaseChoosePicViewPresenter presenter) {
        super(list, context);
        // Only index 0 of the presenter's size array is used. It must be stored before any Hold is
        // built, because the Hold constructor reads it.
        int[] size = presenter.getViewSize();
        width=size[0];
    }

    @Override
    public int getViewId(int position) {
        return com.renterio.memory.R.layout.adapter_pre_release_choose_img;
    }

    @Override
    public CollectionViewHolder getHold(int id, Context context) {
        return new Hold(id,context);
    }

    @Override
    public void initView(CollectionViewHolder chold, int position) {
        // Group visibility is set on every bind because holders are reused between photo and video
        // items.
        final Hold hold= (Hold) chold;
        final ResourceData data = getItem(position);
        hold.boundData = data;
        if (!data.isVideo()){
            hold.videoGroup.setVisibility(View.GONE);
            hold.imgGroup.setVisibility(View.VISIBLE);
            hold.videoPlayGroup.setVisibility(View.GONE);
            setPhotoData(hold,data);
        }else {
            hold.videoGroup.setVisibility(View.VISIBLE);
            hold.imgGroup.setVisibility(View.GONE);
            hold.videoPlayGroup.setVisibility(View.VISIBLE);
            setVideoData(hold,data);

        }
        // The listener is re-created on each bind so it always refers to this holder's player.
        hold.video_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (hold.video.isPlaying()) {
                    stopVideo(hold);
                } else {
                    hold.video.start();
                    hold.videoPlayGroup.setVisibility(View.GONE);
                }
            }
        });

    }



    /**
     * Does nothing unless the player exists and is playing, so it can be called on photo holders
     * or on paused videos.
     */
    void stopVideo(PreReleaseChoosePicAdapter.Hold hold){
        if(hold.video!=null&&hold.video.isPlaying()) {
            hold.video.pause();
            hold.videoPlayGroup.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onViewDetachedFromWindow(CollectionViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        Hold hold = (Hold)holder;
        stopVideo(hold);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        // Each visible child's holder is cast to Hold, which assumes every child of this
        // RecyclerView comes from this adapter.
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            Hold hold = (Hold)recyclerView.getChildViewHolder(recyclerView.getChildAt(i));
            stopVideo(hold);
        }
    }

    private void setPhotoData(Hold hold, ResourceData data) {
        hold.img.clearAnimation();
        hold.img.setImage(ImageSource.uri(data.getFilePath()));
    }

    private void setVideoData(final Hold hold, final ResourceData data) {
        // Shows the item's duration as formatted text. The player then gets the cover view and the
        // file path before any frame is loaded.
        hold.video_time.setText(DateUtil.formatTime(Long.valueOf(data.getDistance()), false));
        hold.video.setCoverView(hold.video_view);
        hold.video.setVideoPath(data.getFilePath());
//        使用glide加载视频截图
        Glide.with(baseActivity).load(data.getFilePath()).into(new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                // Reference check: skip the result if the holder now shows a different item.
                if (hold.boundData != data) return;
                hold.video_view.setImageDrawable(resource);
            }
        });
        hold.video.setOnCompletionListener(new PLOnCompletionListener() {
            @Override
            public void onCompletion() {
                hold.videoPlayGroup.setVisibility(View.VISIBLE);
            }
        });
        hold.video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stopVideo(hold);
            }
        });
        // A second load of the same file gives the frame size, which is used to fit the player to
        // the page while keeping the aspect ratio.
        Glide.with(hold.getContext()).load(data.getFilePath()).into(new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                if (hold.boundData != data) return;
                ConstraintLayout.LayoutParams videolp = (ConstraintLayout.LayoutParams) hold.video.getLayoutParams();
                int imgw = resource.getIntrinsicWidth();
                int imgh = resource.getIntrinsicHeight();
                float relW=0;
                float relH=0;
                float scale;
                int viewH = SystemUtil.getHigh(hold.getContext());
//                判断宽>高
                if (imgw > imgh) {
                    scale = (float) width / (float) imgw;
                    relH = (float) imgh * scale;
                    relW = width;
//                    居中显示
                    videolp.setMargins(0, (int) ((viewH - relH) / 2), 0, (int) ((viewH - relH) / 2));
                } else {
                    // Portrait fits the screen height and centres horizontally. With width 1080,
                    // height 1920 and a 600x1200 frame, scale is 1.6, relW is 960 and the side
                    // margins are 60.
                    scale = (float) viewH / (float) imgh;
                    relW = (float) imgw * scale;
                    relH = viewH;
//                    居中显示
                    videolp.setMargins((int) ((width - relW) / 2), 0, (int) ((width - relW) / 2), 0);
                }
                hold.video_view.setImageDrawable(resource);
//                硬编码
                hold.video.setSplitMode(5678, (int) relW, (int) relH);
                hold.video.setLayoutParams(videolp);
            }
        });
    }

    class Hold extends CollectionViewHolder{


        Group imgGroup;
        SubsamplingScaleImageView img;
        Group videoGroup;
        TextView video_time;
        ImageView video_view;
        ImageView video_play;
        PLVideoTextureView video;
        Group videoPlayGroup;
        /**
         * The item this holder was last bound to. It is compared by reference in the Glide
         * callbacks.
         */
        ResourceData boundData;

        public Hold(int id, Context context) {
            super(id, context);
            // Makes sure the item view is exactly one page wide. If it has no layout params yet,
            // it gets width by MATCH_PARENT.
            ViewGroup.LayoutParams lp = itemView.getLayoutParams();
            if (lp==null){
                lp=new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT);
                itemView.setLayoutParams(lp);
            }
            if (lp.width!=width){
                lp.width=width;
                itemView.setLayoutParams(lp);
            }
        }
    }
}
