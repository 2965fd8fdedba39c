/*
 * Shows local photos one per page in a RecyclerViewPager, sizing each page and its photo view to
 * the dimensions the presenter reports. Each image is loaded with its stored rotation and fit to
 * center. The constructor reads the size once and registers a scroll listener on the pager. When
 * scrolling comes to rest, the page at the pager's current position is rebound through initView,
 * so its image loads again once it has settled.
 */
package com.renterio.memory.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.ViewGroup;

import com.renterio.memory.R;
import com.renterio.memory.data.PhotoData;
import com.renterio.memory.util.GlideImagSetUtil;
import com.renterio.memory.viewPreseneter.SettingDelPreImgViewPresenter;
import com.renterio.view.Adapter.RecycleAdapterImpl;
import com.renterio.view.recyclerview.CollectionViewHolder;
import com.renterio.view.recyclerview.RecyclerViewPager;

import io.rong.photoview.PhotoView;

import java.util.List;

public class SettingDelPreImgViewAdapter extends RecycleAdapterImpl<PhotoData> {

    /**
     * Page width and photo height in pixels, copied from presenter.getViewSize() at construction
     * (index 0 is width, index 1 is height) and applied to every bound item.
     */
    private int width = 0;
    private int height = 0;
    private SettingDelPreImgViewPresenter presenter;
    private RecyclerViewPager recyclerViewPager;

    public SettingDelPreImgViewAdapter(List<PhotoData> list, Context context, RecyclerViewPager mRecyclerViewPager,SettingDelPreImgViewPresenter presenter) {
        super(list, context);
        this.presenter = presenter;
        int[] size = presenter.getViewSize();
        width = size[0];
        height = size[1];
        recyclerViewPager = mRecyclerViewPager;
        recyclerViewPager.addOnScrollListener(new RecyclerView.OnScrollListener(){
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // 0 is RecyclerView.SCROLL_STATE_IDLE, so both the dragging and the settling
                // states count as scrolling.
                isScroll = newState != 0;
                if(!isScroll){
                    notifyItemChanged(recyclerViewPager.getCurrentPosition());
                }
            }
        });
    }

    @Override
    public int getViewId(int position) {
        return R.layout.adapter_pre_location_img;
    }

    @Override
    public CollectionViewHolder getHold(int id) {
        return new Hold(id, baseActivity);
    }

    private boolean isScroll = false;
    @Override
    public void initView(CollectionViewHolder chold, int position) {
        Hold hold = (Hold)chold;
        final PhotoData data = getItem(position);

        // Layout params may be null before the view is attached, so a new set is made with the
        // presenter width and match-parent height. The width is then reset only when it differs,
        // so setLayoutParams, which requests a layout, is not called when nothing changed.
        ViewGroup.LayoutParams lp = hold.itemView.getLayoutParams();
        if(null == lp){
            lp = new ViewGroup.LayoutParams(width,ViewGroup.LayoutParams.MATCH_PARENT);
            hold.itemView.setLayoutParams(lp);
        }
        if(lp.width != width){
            lp.width = width;
            hold.itemView.setLayoutParams(lp);
        }
        // The height is reapplied only when the width is out of date, so a view whose width
        // already matches keeps its current height.
        ViewGroup.LayoutParams lp1 = hold.img.getLayoutParams();
        if(lp1.width != width){
            lp1.width = width;
            lp1.height = height;
            hold.img.setLayoutParams(lp1);
        }

        GlideImagSetUtil.loadLocalImageRoateFitCenter(data.getImgName(),hold.img,data.getRoate());

    }

    class Hold extends CollectionViewHolder {
        public PhotoView img;
        public Hold(int id, Context context) {
            super(id, context);
        }
    }
}
