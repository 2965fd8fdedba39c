/*
 * Binds video entries in a recycler list, each row showing a cropped thumbnail, the capture date
 * and the uploader avatar. Tapping the row opens PlayVideoFragment with the whole entry. Tapping
 * look_event opens TimeLineDetailFragment for the entry's timeline id. Both navigations go through
 * the hosting activity supplied by the base adapter.
 */
package com.renterio.memory.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renterio.memory.R;
import com.renterio.memory.base.MemoryBaseRecycleAdapter;
import com.renterio.memory.data.ImageData;
import com.renterio.memory.fragment.PlayVideoFragment;
import com.renterio.memory.fragment.TimeLineDetailFragment;
import com.renterio.memory.util.GlideImagSetUtil;
import com.renterio.memory.util.TimeUnit;
import com.renterio.view.recyclerview.CollectionViewHolder;

import java.util.List;

public class SettingAllVideoAdapter extends MemoryBaseRecycleAdapter<ImageData> {

    public SettingAllVideoAdapter(List<ImageData> list, Context context) {
        super(list, context);
    }

    @Override
    public int getViewId(int viewType) {
        return R.layout.adapter_setting_all_video;
    }

    @Override
    public CollectionViewHolder getHold(int viewId) {
        return new Hold(viewId,baseActivity);
    }

    class Hold  extends CollectionViewHolder {
        ImageView video_img;
        TextView create_time;
        ImageView all_video_play;
        ImageView user_img;
        TextView look_event;
        public Hold(int viewId, Context context) {
            super(viewId, context);
        }
    }

    @Override
    public void initView(CollectionViewHolder chold, int position) {
        Hold hold=(Hold)chold;
        final ImageData data=getItem(position);
        // addtime is formatted as year.month.day and shown after the "拍摄于" prefix.
        String time=TimeUnit.TimeStamp2Date(data.getAddtime(), "yyyy.MM.dd");
        hold.create_time.setText("拍摄于"+time);
        // The thumbnail loads from getMinUrl and is cropped to fill the view.
        GlideImagSetUtil.nomalSetImgCenterCrop(data.getMinUrl(),hold.video_img);
        GlideImagSetUtil.setUserRoundImg(data.getHead(),hold.user_img);
        hold.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle=new Bundle();
                // The whole ImageData goes into the bundle as a Serializable under DATABUNDLE, so
                // the player fragment gets the full entry rather than an id.
                bundle.putSerializable("DATABUNDLE",data);
                getActivity().add(PlayVideoFragment.class,bundle);
            }
        });
        hold.look_event.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle=new Bundle();
                // Only the timeline id is passed here, under the key detailid.
                bundle.putString("detailid",data.getTleid());
                getActivity().add(TimeLineDetailFragment.class,bundle);
            }
        });
    }

}
