/*
 * Binds a list of ImageData items into fixed-size cells, showing each as either a video card or a
 * zoomable photo depending on its attach type. The cell size comes from the presenter when the
 * adapter is built, and setHeight can change the height later, which rebinds every cell. Taps on
 * the photo, the video thumbnail and the long preview image all call presenter.touch(). A
 * thumbnail tap also opens PlayVideoFragment on MainActivity with the item in the bundle. Photo
 * loading reports through an OrginalListener built from the interface passed in.
 */
package com.renterio.memory.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.renterio.memory.R;
import com.renterio.memory.allInterface.OrginalListener;
import com.renterio.memory.data.ImageData;
import com.renterio.memory.fragment.PlayVideoFragment;
import com.renterio.memory.ui.MainActivity;
import com.renterio.memory.tool.DateUtil;
import com.renterio.memory.util.FileHelper;
import com.renterio.memory.util.GlideImagSetUtil;
import com.renterio.memory.util.SystemUtil;
import com.renterio.memory.view.MemoryPhotoView;
import com.renterio.memory.viewPreseneter.DetailPrePicViewPresenter;
import com.renterio.view.Adapter.RecycleAdapterImpl;
import com.renterio.view.recyclerview.CollectionViewHolder;

import java.util.List;

public class DetailPrePicViewAdapter extends RecycleAdapterImpl<ImageData> {

    private DetailPrePicViewPresenter presenter;
    private OrginalListener.OrginalInterFace interFace;
    /**
     * Cell size applied to every item view. Both stay 0 until the constructor copies them from
     * presenter.getViewSize().
     */
    private int width = 0;
    private int height = 0;

    public DetailPrePicViewAdapter(List<ImageData> list, Context context, OrginalListener.OrginalInterFace interFace, DetailPrePicViewPresenter presenter) {
        super(list, context);
        // getViewSize is read as a pair: index 0 is the width and index 1 is the height. presenter
        // is used here before it is stored, so it must be non-null.
        int size[] = presenter.getViewSize();
        width = size[0];
        height = size[1];
        this.presenter = presenter;
        this.interFace = interFace;
    }

    public void setHeight(int height) {
        // Rebinds only on a real change, so repeated calls with the same height do not trigger
        // notifyDataSetChanged.
        if (height != this.height) {
            this.height = height;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getViewId(int position) {
        return R.layout.view_pre_detail_img;
    }

    @Override
    public CollectionViewHolder getHold(int id) {
        return new Hold(id, baseActivity);
    }

    @Override
    public void initView(CollectionViewHolder chold, int position) {
        DetailPrePicViewAdapter.Hold hold = (Hold) chold;
        final ImageData data = getItem(position);
        ViewGroup.LayoutParams lp = hold.itemView.getLayoutParams();
        // A new item view may have no layout params yet. In that case they are created with the
        // stored size.
        if (lp == null) {
            lp = new ViewGroup.LayoutParams(width, height);
            hold.itemView.setLayoutParams(lp);
        }
        // Params are rewritten only when the height differs, and the width is reset along with it.
        if (lp.height != height) {
            lp.width = width;
            lp.height = height;
            hold.itemView.setLayoutParams(lp);
        }
        // Attach type 10 selects the video layout. Every other value is shown as a photo.
        if (data.getAttachType() == 10) {
            initVideoView(hold, data);
        } else {
            initImageView(hold, data);
        }
    }

    private void initVideoView(Hold hold, final ImageData data) {
        hold.img.setVisibility(View.GONE);
        hold.video_lay.setVisibility(View.VISIBLE);
        hold.video_long_img.setVisibility(View.VISIBLE);
        // Zero or negative lengths leave the size label blank instead of showing a formatted size.
        if (data.getLength() > 0) {
            hold.video_length.setText(FileHelper.getFormatSize(data.getLength(), 1));
        } else {
            hold.video_length.setText("");
        }
        // The listener is set again on each bind, so it captures the current item rather than
        // whatever the recycled holder showed before.
        hold.video_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.touch();
                Bundle bundle = new Bundle();
                bundle.putSerializable("DATABUNDLE", data);
                ((MainActivity) baseActivity).add(PlayVideoFragment.class, bundle);
            }
        });
        hold.video_time.setText(DateUtil.formatTime(Long.valueOf((long) data.getDuration())));
        GlideImagSetUtil.nomalSetImgCenterCrop(data.getMinUrl(), hold.video_img);
        // Status "1" shows the long preview image; any other status hides it. getStatus() must be
        // non-null because equals is called on it.
        if (data.getStatus().equals("1")) {
            ViewGroup.LayoutParams lp = hold.video_long_img.getLayoutParams();
            // Width is the screen width minus 28dp, and the height keeps the preview's aspect
            // ratio. For example, a 1080px screen at density 3 gives 1080 - 84 = 996, and a
            // 500x1000 preview gives 996*1000/500 = 1992. The division is integer division, so a
            // pre_width of 0 throws.
            lp.width = SystemUtil.getWidth(baseActivity) - SystemUtil.dip2px(baseActivity, 28);
            lp.height = (lp.width * data.getPre_height()) / data.getPre_width();
            hold.video_long_img.setLayoutParams(lp);
            GlideImagSetUtil.loadVideoLongPhoto(data, hold.video_long_img);
        } else {
            hold.video_long_img.setVisibility(View.GONE);
        }
        hold.video_long_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.touch();
            }
        });
    }

    private void initImageView(Hold hold, final ImageData data) {
        // All three visibilities are set explicitly because a holder used for a video item can be
        // reused for a photo item.
        hold.img.setVisibility(View.VISIBLE);
        hold.video_lay.setVisibility(View.GONE);
        hold.video_long_img.setVisibility(View.GONE);
        hold.img.setDissListener(new MemoryPhotoView.DissListerner() {
            @Override
            public void diss() {
                presenter.touch();
            }
        });
        // Items with a null id get no image load.
        if (data.getId() != null) {
            // The image is loaded fit-center, bounded by the screen width and height.
            GlideImagSetUtil.nomalSetImgFitCenter(data, hold.img, new OrginalListener(interFace, data), false, SystemUtil.getWidth(baseActivity), SystemUtil.getHigh(baseActivity));
        }
    }

    class Hold extends CollectionViewHolder {
        public MemoryPhotoView img; // 图片缩放
        public ImageView video_long_img, video_img; //长条图
        public TextView video_length, video_time;//视频标注
        public View video_lay, main_lay;

        /**
         * Ensures the findViewById lookups run only on the first initView call for each holder.
         */
        boolean isInit;

        public Hold(int id, Context context) {
            super(id, context);
        }

        @Override
        public void initView() {
            if (!isInit) {
                img = (MemoryPhotoView) itemView.findViewById(R.id.img);
                video_long_img = (ImageView) itemView.findViewById(R.id.video_long_img);
                video_img = (ImageView) itemView.findViewById(R.id.video_img);
                video_length = (TextView) itemView.findViewById(R.id.video_length);
                video_time = (TextView) itemView.findViewById(R.id.video_time);
                video_lay = itemView.findViewById(R.id.video_lay);
                main_lay = itemView.findViewById(R.id.main_lay);
                isInit = true;
            }
        }
    }

}
