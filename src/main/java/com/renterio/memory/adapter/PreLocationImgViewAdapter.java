/*
 * Pages through PhotoData items, one cell each, sized from the presenter's getViewSize result. A
 * scroll listener on the RecyclerViewPager rebinds the current page whenever scrolling settles.
 * Each bind resizes the cell and its PhotoView, toggles a time label for video items, and loads
 * the local image with the item's rotation. Width and height are read once, in the constructor.
 */
package com.renterio.memory.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renterio.memory.R;
import com.renterio.memory.data.PhotoData;
import com.renterio.memory.tool.DateUtil;
import com.renterio.memory.util.GlideImagSetUtil;
import com.renterio.memory.viewPreseneter.PreLocationImgViewPresenter;
import com.renterio.view.Adapter.RecycleAdapterImpl;
import com.renterio.view.recyclerview.CollectionViewHolder;
import com.renterio.view.recyclerview.RecyclerViewPager;

import io.rong.photoview.PhotoView;

import java.util.List;

public class PreLocationImgViewAdapter extends RecycleAdapterImpl<PhotoData> {
    private PreLocationImgViewPresenter presenter;
    private RecyclerViewPager recyclerViewPager;
    private int width = 0;
    private int height = 0;
    private boolean isScroll = false;

    public PreLocationImgViewAdapter(List<PhotoData> imgUris, Context context, RecyclerViewPager recyclerViewPager, PreLocationImgViewPresenter presenter) {
        super(imgUris, context);
        this.presenter = presenter;
        // size[0] is taken as the width and size[1] as the height. They are copied into fields
        // here, so a later change in the presenter's size is not seen by this adapter.
        int[] size = presenter.getViewSize();
        width = size[0];
        height = size[1];
        this.recyclerViewPager = recyclerViewPager;
        this.recyclerViewPager.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Any state other than idle, dragging or settling alike, counts as scrolling.
                isScroll = newState != RecyclerView.SCROLL_STATE_IDLE;
                if (!isScroll) {
                    // When scrolling stops, only the page at the pager's current position is
                    // rebound, so initView runs again for it alone.
                    notifyItemChanged(PreLocationImgViewAdapter.this.recyclerViewPager.getCurrentPosition());
                }
            }
        });
    }

    @Override
    public int getViewId(int viewtype) {
        return R.layout.adapter_pre_location_img;
    }

    @Override
    public CollectionViewHolder getHold(int viewtype) {
        return new Hold(viewtype, baseActivity);
    }

    @Override
    public void initView(CollectionViewHolder chold, int position) {
        Hold hold = (Hold) chold;
        PhotoData data = getItem(position);
        ViewGroup.LayoutParams lp = hold.itemView.getLayoutParams();
        // A fresh cell gets the presenter width and fills its parent's height.
        if (lp == null) {
            lp = new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT);
            hold.itemView.setLayoutParams(lp);
        }
        // A recycled cell whose width differs from the presenter width is corrected here. The
        // height is left as it is.
        if (lp.width != width) {
            lp.width = width;
            hold.itemView.setLayoutParams(lp);
        }

        ViewGroup.LayoutParams lp1 = hold.img.getLayoutParams();
        // Width is the only trigger for the image's params. Height is written alongside it only
        // when the width differs.
        if (lp1.width != width) {
            lp1.width = width;
            lp1.height = height;
            hold.img.setLayoutParams(lp1);
        }
        if (data.isVideo()) {
            hold.video_time.setVisibility(View.VISIBLE);
            // The value from getDistance is turned into a Long and passed to DateUtil.formatTime
            // to build the time text for videos.
            hold.video_time.setText(DateUtil.formatTime(Long.valueOf(data.getDistance())));
        } else {
            // GONE, not just hidden, so a recycled cell that showed a video does not keep the
            // label or its space on a photo.
            hold.video_time.setVisibility(View.GONE);
        }
        // The item's getRoate value is passed along so the image is drawn with that rotation.
        GlideImagSetUtil.loadLocalImageRoateFitCenter(data.getImgName(), hold.img, data.getRoate());
    }

    class Hold extends CollectionViewHolder {
        public io.rong.photoview.PhotoView img;
        public TextView video_time;

        public Hold(int tag, Context context) {
            super(tag, context);
        }
    }
}
