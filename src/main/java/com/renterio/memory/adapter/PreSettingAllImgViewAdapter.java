/*
 * Pages through ImageData items, reusing the adapter_pre_location_img layout. Cell width comes
 * from the presenter's getViewSize. Each bind loads the image center-cropped with a
 * PreSettingRequestListener that carries the position and the current finishload callback. The
 * adapter also remembers the PhotoView of the last cell bound, which callers read through
 * getHoldImg. A scroll listener rebinds the pager's current page when scrolling settles.
 */
package com.renterio.memory.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.ViewGroup;

import com.renterio.memory.R;
import com.renterio.memory.allInterface.PreSettingRequestListener;
import com.renterio.memory.data.ImageData;
import com.renterio.memory.util.GlideImagSetUtil;
import com.renterio.memory.viewPreseneter.PreSettingAllImgViewPresenter;
import com.renterio.view.Adapter.RecycleAdapterImpl;
import com.renterio.view.recyclerview.CollectionViewHolder;
import com.renterio.view.recyclerview.RecyclerViewPager;

import io.rong.photoview.PhotoView;

import java.util.List;

public class PreSettingAllImgViewAdapter extends RecycleAdapterImpl<ImageData> {
    private PreSettingAllImgViewPresenter presenter;
    private RecyclerViewPager recyclerViewPager;
    private int width = 0;
    private int height = 0;
    private boolean isScroll = false;
    private PreSettingRequestListener.FinishLoad finishload;

    public PreSettingAllImgViewAdapter(List<ImageData> imgUris, Context context, RecyclerViewPager recyclerViewPager, PreSettingAllImgViewPresenter presenter) {
        super(imgUris, context);
        this.presenter = presenter;
        // Width and height are copied once from the presenter at construction.
        int[] size = presenter.getViewSize();
        width = size[0];
        height = size[1];
        this.recyclerViewPager = recyclerViewPager;
        this.recyclerViewPager.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                isScroll = newState != RecyclerView.SCROLL_STATE_IDLE;
                if (!isScroll) {
                    // Rebinding the settled page creates a new request listener for it and points
                    // photoView at its image view.
                    notifyItemChanged(PreSettingAllImgViewAdapter.this.recyclerViewPager.getCurrentPosition());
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
        ImageData data = getItem(position);
        ViewGroup.LayoutParams lp = hold.itemView.getLayoutParams();
        // A new cell is given the presenter width and a height that matches its parent. Only the
        // width is corrected on recycled cells.
        if (lp == null) {
            lp = new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT);
            hold.itemView.setLayoutParams(lp);
        }
        if (lp.width != width) {
            lp.width = width;
            hold.itemView.setLayoutParams(lp);
        }

        // Overwritten on every bind, so photoView follows bind order, not the pager's current
        // position.
        photoView =  hold.img;
        // A new listener is built on each bind from the position and whatever finishload holds at
        // that moment. A null finishload is passed through as is.
        GlideImagSetUtil.nomalSetImageCenterCropWithOrignal(data, hold.img, new PreSettingRequestListener(position,finishload),false);
    }

    /**
     * Only listeners created by binds after this call receive the new callback. Pages bound
     * earlier keep the old one.
     */
    public  void  setFinishload(PreSettingRequestListener.FinishLoad finishload){
        this.finishload = finishload;
    }

    public PhotoView getHoldImg(){
        return photoView;
    }

    /**
     * Null until the first initView call.
     */
    private PhotoView photoView;

    class Hold extends CollectionViewHolder {
        public io.rong.photoview.PhotoView img;



        public Hold(int tag, Context context) {
            super(tag, context);
        }
    }
}
