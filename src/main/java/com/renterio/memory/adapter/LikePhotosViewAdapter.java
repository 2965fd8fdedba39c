/*
 * Binds liked photos and videos into a list of image cells. Each cell's height follows the media's
 * aspect ratio at a width the caller supplies. Videos show a duration label. A tap stores the
 * tapped item in TimeLineManager and opens the photo preview with the whole list.
 */
package com.renterio.memory.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renterio.memory.R;
import com.renterio.memory.base.AbstractMemoryBaseRecycleAdapter;
import com.renterio.memory.fragment.PrePhotosFragment;
import com.renterio.memory.manager.TimeLineManager;
import com.renterio.memory.myrealm.ImageDataRealm;
import com.renterio.memory.tool.DateUtil;
import com.renterio.memory.tool.GlideUtil;
import com.renterio.memory.tool.UiUtil;
import com.renterio.memory.view.ScaleImageView;
import com.renterio.view.recyclerview.CollectionViewHolder;

import java.io.Serializable;
import java.util.List;

public class LikePhotosViewAdapter extends AbstractMemoryBaseRecycleAdapter<ImageDataRealm> {

    /**
     * The cell width in pixels. It stays 0 until setWidth is called, so setWidth should be called
     * before rows are bound.
     */
    private int width = 0;
    /**
     * Passed to the preview as isBottom; it has no effect on the cells.
     */
    private boolean isBottom = false;

    public LikePhotosViewAdapter(Context context, List<ImageDataRealm> list) {
        super(list, context);
    }

    public void setWidth(int width) {
        this.width = width;
    }

    @Override
    public int getViewId(int position) {
        return R.layout.adapter_like_photos_view;
    }

    public void setBottom(boolean bottom) {
        isBottom = bottom;
    }

    @Override
    public CollectionViewHolder getHold(int id, Context context) {
        return new Hold(id, context);
    }

    @Override
    public void initView(CollectionViewHolder chold, int position) {
        final ImageDataRealm data = getItem(position);
        Hold hold = (Hold) chold;

        // Scales the media height to the cell width. Example: a 1080×1920 item in a 540 px cell
        // gives 1920 × 540 / 1080 = 960.
        int height = (int) ((float) data.getHeight() * width / data.getWidth());
        ViewGroup.LayoutParams lp = hold.img.getLayoutParams();
        lp.width = width;
        lp.height = UiUtil.maxImgHeight(height);
        hold.img.setLayoutParams(lp);
        // The view receives the height passed through UiUtil.maxImgHeight as its layout height,
        // but setInitSize gets the unadjusted height.
        hold.img.setInitSize(width, height);

        GlideUtil.loadLocalPhotoWithGlide(data.getUrl(), hold.img);
        // Any attach type other than 1 is treated as a video. Its duration is multiplied by 1000
        // before DateUtil.formatTime formats it.
        if (data.getAttach_type() != 1) {
            hold.video_time.setVisibility(View.VISIBLE);
            hold.video_time.setText(DateUtil.formatTime((long) data.getDuration() * 1000, false));
        } else {
            hold.video_time.setVisibility(View.GONE);
        }

        hold.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The whole list is serialized into the bundle, and the tapped item is also saved
                // in TimeLineManager. The preview gets the tapped item's attid as its index
                // string.
                Bundle bundle = new Bundle();
                bundle.putSerializable("image", (Serializable) list);
                TimeLineManager.getInstance().saveImage(data);
                bundle.putString("index", data.getAttid());
                bundle.putBoolean("isBottom", isBottom);
                getActivity().add(PrePhotosFragment.class, bundle);
            }
        });
    }

    class Hold extends CollectionViewHolder {
        TextView video_time;
        ScaleImageView img;

        public Hold(int id, Context context) {
            super(id, context);
        }
    }
}
