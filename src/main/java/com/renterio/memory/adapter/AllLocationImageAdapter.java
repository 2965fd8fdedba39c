/*
 * Shows a location's local photos and videos in a RecyclerView grid of four square cells per row,
 * each with a delete button. initView loads each file with its rotation, sizes the cell and shows
 * a duration label for videos. It forwards taps on the image and on the delete button to the
 * presenter, which handles preview and removal.
 */
package com.renterio.memory.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.renterio.memory.R;
import com.renterio.memory.base.MemoryBaseRecycleAdapter;
import com.renterio.memory.data.PhotoData;
import com.renterio.memory.tool.DateUtil;
import com.renterio.memory.util.GlideImagSetUtil;
import com.renterio.memory.util.SystemUtil;
import com.renterio.memory.viewPreseneter.AllLocationImageViewPresenter;
import com.renterio.view.recyclerview.CollectionViewHolder;

import java.util.List;

public class AllLocationImageAdapter extends MemoryBaseRecycleAdapter<PhotoData> {
    private AllLocationImageViewPresenter presenter;
    private PhotoData firstData = new PhotoData();

    public AllLocationImageAdapter(List<PhotoData> list, Context context, AllLocationImageViewPresenter presenter) {
        super(list, context);
        this.presenter = presenter;
    }

    @Override
    public int getViewId(int position) {
        return R.layout.adapter_alllocation_img;
    }

    @Override
    public CollectionViewHolder getHold(int id) {
        return new Hold(id, baseActivity);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public PhotoData getItem(int position) {
        return list.get(position);
    }

    @Override
    public void initView(CollectionViewHolder chold, final int position) {
        final Hold hold = (Hold) chold;
        final PhotoData data = getItem(position);
        // The image and delete button are made visible on every bind so a reused holder never
        // stays hidden.
        hold.content_img.setVisibility(View.VISIBLE);
        hold.del.setVisibility(View.VISIBLE);


        //设置图片
        GlideImagSetUtil.loadLocalImageRote(data.getImgName(), hold.content_img, data.getRoate());

        ViewGroup.LayoutParams lp1 = hold.video_lay.getLayoutParams();
        // Four cells share the screen width less 10dp. On a 1080px screen at density 3 that is
        // (1080 - 30) / 4 = 262px. The video overlay gets only this width, while the image is also
        // given the same height to make it square.
        lp1.width = (SystemUtil.getWidth(baseActivity) - SystemUtil.dip2px(baseActivity, 10)) / 4;

        ViewGroup.LayoutParams lp = hold.content_img.getLayoutParams();
        lp.width = (SystemUtil.getWidth(baseActivity) - SystemUtil.dip2px(baseActivity, 10)) / 4;
        lp.height = lp.width;
        hold.content_img.setLayoutParams(lp);
        hold.video_lay.setLayoutParams(lp1);
        if (data.isVideo()) {
            hold.video_lay.setVisibility(View.VISIBLE);
            // The label text is getDistance passed through DateUtil.formatTime.
            hold.video_time.setText(DateUtil.formatTime(Long.valueOf(data.getDistance())));
        } else {
            hold.video_lay.setVisibility(View.GONE);
        }
        // Both click handlers pass the PhotoData captured at bind time to the presenter.
        hold.content_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.preLocationImgView(data);
            }
        });

        hold.del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.delPhoto(data);
            }
        });
    }

    class Hold extends CollectionViewHolder {

        ImageView content_img;
        ImageView del;
        View video_lay;
        TextView video_time;

        public Hold(int id, Context context) {
            super(id, context);
        }
    }

}
