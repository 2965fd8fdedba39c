/*
 * Shows LatelyPhotoRealm items as cells sized to the whole screen. Each bind makes the cell
 * screen-sized, makes the image visible, and loads the item's getMinurl image fit-center through
 * GlideImagSetUtil.
 */
package com.renterio.memory.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.renterio.memory.R;
import com.renterio.memory.myrealm.LatelyPhotoRealm;
import com.renterio.memory.util.GlideImagSetUtil;
import com.renterio.memory.util.SystemUtil;
import com.renterio.memory.view.MemoryPhotoView;
import com.renterio.view.Adapter.RecycleAdapterImpl;
import com.renterio.view.recyclerview.CollectionViewHolder;

import java.util.List;

public class PreLatelyPhotoRealmgAdapter extends RecycleAdapterImpl<LatelyPhotoRealm> {
    /**
     * Field initializers run after the superclass constructor returns, so these read screen width
     * and height from whatever baseActivity holds once super(imgUris, context) has finished.
     */
    private int width = SystemUtil.getWidth(baseActivity);
    private int height = SystemUtil.getHigh(baseActivity);

    public PreLatelyPhotoRealmgAdapter(List<LatelyPhotoRealm> imgUris, Context context) {
        super(imgUris, context);
    }

    @Override
    public int getViewId(int viewtype) {
        return R.layout.view_pre_lately_photo_img;
    }

    @Override
    public CollectionViewHolder getHold(int viewtype) {
        return new Hold(viewtype, baseActivity);
    }

    @Override
    public void initView(CollectionViewHolder chold, int position) {
        Hold hold = (Hold) chold;
        LatelyPhotoRealm data = getItem(position);
        ViewGroup.LayoutParams lp = hold.itemView.getLayoutParams();
        hold.img.setVisibility(View.VISIBLE);
        // A cell inflated without layout params gets new ones at full screen size.
        if (lp == null) {
            lp = new ViewGroup.LayoutParams(width, height);
            hold.itemView.setLayoutParams(lp);
        }
        // Only the height is compared, and a mismatch rewrites both sides. For example, a recycled
        // cell of height 0 is set to screen width by screen height.
        if (lp.height != height) {
            lp.width = width;
            lp.height = height;
            hold.itemView.setLayoutParams(lp);
        }
        GlideImagSetUtil.nomalSetImgFitCenter(data.getMinurl(), hold.img);
    }

    class Hold extends CollectionViewHolder {
        public MemoryPhotoView img;

        public Hold(int tag, Context context) {
            super(tag, context);
        }
    }
}
