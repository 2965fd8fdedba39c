/*
 * Pages through full-size images, stretching each page to the width the presenter reports and
 * loading it fit-center. The constructor reads the size from presenter.getViewSize once, so the
 * presenter must already know its view size when the adapter is built. The constructor also
 * registers a scroll listener on the pager, so that the visible page is rebound when a swipe ends.
 */
package com.renterio.memory.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.ViewGroup;

import com.renterio.memory.R;
import com.renterio.memory.data.ImageData;
import com.renterio.memory.util.GlideImagSetUtil;
import com.renterio.memory.viewPreseneter.BatchPreImgViewPresenter;
import com.renterio.view.Adapter.RecycleAdapterImpl;
import com.renterio.view.recyclerview.CollectionViewHolder;
import com.renterio.view.recyclerview.RecyclerViewPager;

import io.rong.photoview.PhotoView;

import java.util.List;

public class BatchPreImgViewAdapter extends RecycleAdapterImpl<ImageData> {
    private BatchPreImgViewPresenter presenter;
    private int width = 0;
    private int height = 0;
    private boolean isScroll = false;
    private RecyclerViewPager recyclerViewPager;

    public BatchPreImgViewAdapter(List<ImageData> list, Context context, RecyclerViewPager mRecyclerViewPager, BatchPreImgViewPresenter presenter) {
        super(list, context);
        this.presenter = presenter;
        int[] size = presenter.getViewSize();
        width = size[0];
        height = size[1];
        this.recyclerViewPager = mRecyclerViewPager;
        // Scroll state 0 is RecyclerView's idle state. When scrolling stops there, the current
        // page is rebound, which reloads its image once the swipe has settled.
        this.recyclerViewPager.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                isScroll = newState != 0;
                if (!isScroll) {
                    notifyItemChanged(recyclerViewPager.getCurrentPosition());
                }
            }
        });
    }

    @Override
    public int getViewId(int position) {
        return R.layout.adapter_pre_location_img;
    }

    class Hold extends CollectionViewHolder {
        public PhotoView img;

        public Hold(int id, Context context) {
            super(id, context);
        }
    }

    @Override
    public CollectionViewHolder getHold(int id) {
        return new Hold(id, baseActivity);
    }

    @Override
    public void initView(final CollectionViewHolder chold, final int position) {

        Hold hold = (Hold) chold;
        ImageData data = getItem(position);
        ViewGroup.LayoutParams lp = hold.itemView.getLayoutParams();
        // A page with no layout params gets the fixed width and full height. A page that already
        // has params is updated only when its width differs, which avoids a needless layout pass.
        if (lp == null) {
            lp = new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT);
            hold.itemView.setLayoutParams(lp);
        }
        if (lp.width != width) {
            lp.width = width;
            hold.itemView.setLayoutParams(lp);
        }
        // Fit-center keeps the whole image visible inside the page instead of cropping it.
        GlideImagSetUtil.nomalSetImgFitCenter(data.getUrl(), hold.img);

    }
}
