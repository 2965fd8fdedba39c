/*
 * Binds a grid of ImageData thumbnails for one timeline entry, with a single PreDetailViewImgView
 * preview shared by all rows and built by the presenter on the first bind. Tapping a thumbnail
 * loads that image into the preview and shows it. The preview's comment, like and delete callbacks
 * then lead to a comment screen or to presenter calls. A stick button lets any image but the first
 * be moved up through presenter.stickPhoto. setDetailData must be called before the first bind,
 * since every bind reads detailData.
 */
package com.renterio.memory.adapter;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renterio.memory.R;
import com.renterio.memory.base.MemoryBaseRecycleAdapter;
import com.renterio.memory.data.ImageData;
import com.renterio.memory.data.TimeLineData;
import com.renterio.memory.fragment.TimeLineDetailCommentFragment;
import com.renterio.memory.util.GlideImagSetUtil;
import com.renterio.memory.tool.ToolUtil;
import com.renterio.memory.view.PreDetailViewImgView;
import com.renterio.memory.viewPreseneter.TimeLineDetailViewPresenter;
import com.renterio.view.recyclerview.CollectionViewHolder;

import java.util.List;

public class TimeLineDetialSmallAdapter extends  MemoryBaseRecycleAdapter<ImageData> {
    private TimeLineDetailViewPresenter presenter;
    private TimeLineData detailData;

    public TimeLineDetialSmallAdapter(TimeLineDetailViewPresenter presenter, List<ImageData> list, Context context) {
        super(list, context);
        this.presenter = presenter;
    }

    @Override
    public int getViewId(int position) {
        return R.layout.adapter_time_line_small_pic_detail;
    }

    @Override
    public CollectionViewHolder getHold(int id) {
        return new Hold(id, baseActivity);
    }

    public void setDetailData(TimeLineData detailData){
        this.detailData=detailData;
    }

    /**
     * Created on the first bind from that row's item and kept afterwards; every later bind reuses
     * it and sets its comment listener again.
     */
    PreDetailViewImgView view;

    @Override
    public void initView(CollectionViewHolder chold, int position) {
        Hold hold = (Hold) chold;
        final ImageData data = getItem(position);
        if(view==null){
            view=presenter.preView(data);
        }
        ToolUtil.reSetthreeImageHigh(context,hold.content_img);
        GlideImagSetUtil.nomalSetImgCenterCrop(context,data.getUrl(),hold.content_img);
        // The stick button shows only when the entry reports isLaunch or isCommon, and is hidden
        // again for position 0, the image already at the front.
        if(detailData.isLaunch()||detailData.isCommon()){
            hold.add_to_top.setVisibility(View.VISIBLE);
        }else{
            hold.add_to_top.setVisibility(View.GONE);
        }
        if(position==0){
            hold.add_to_top.setVisibility(View.GONE);
        }
        hold.content_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The preview is given the image, the entry's isCommon flag and the row position.
                view.setData(data,detailData.isCommon(),position);
                view.show();
            }
        });
        // The row position is stored on the button as its tag and read back at click time as the
        // index handed to stickPhoto.
        hold.add_to_top.setTag(position);
        hold.add_to_top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int index=(int) hold.add_to_top.getTag();
                presenter.stickPhoto(index,data.getId());
            }
        });
        // The callbacks index list with the position the preview passes to them, and onLikeClick
        // uses the ImageData the preview hands back, not this row's item.
        view.setCommentClickListener(new PreDetailViewImgView.OnCommentClickListener() {
            @Override
            public void oCommentClick(int position) {
                Bundle bundle = new Bundle();
                bundle.putString("detailId", detailData.getTleid());
                bundle.putString("attid", list.get(position).getId());
                getActivity().add(TimeLineDetailCommentFragment.class, bundle);
            }

            @Override
            public void onLikeClick(ImageData data,TextView view) {
                clickLikeImage(hold,data,view,true);

            }

            @Override
            public void onDelClick(int index,boolean ishide) {
                // The delete request gets the index, the id of the image at that index and the
                // ishide flag from the preview.
                presenter.delTimeLinePhoto(index,list.get(index).getId(),ishide);
            }
        });
    }

    /**
     * Toggles isLike and moves likeNum, stored as a string, by one: "4" becomes "5" on like and
     * "3" on unlike, and a non-numeric value makes Integer.valueOf throw. When ispreView is true
     * the given TextView gets the new count and the red or grey icon. presenter.like is called
     * with the entry id, the image id and true in both directions, then notifyDataSetChanged
     * redraws the grid.
     */
    private void clickLikeImage(Hold hold,ImageData data,TextView view,boolean ispreView){
        if (data.getIsLike()){
            data.setIsLike(false);
            data.setLikeNum(""+(Integer.valueOf(data.getLikeNum())-1));
            if(ispreView){
                view.setText(data.getLikeNum()+"");
                ToolUtil.setImgToTextView(baseActivity, R.drawable.like50px_g,view,3);
            }
        }else{
            data.setIsLike(true);
            data.setLikeNum(""+(Integer.valueOf(data.getLikeNum())+1));
            if(ispreView){
                ToolUtil.setImgToTextView(baseActivity, R.drawable.like50px_r, view, 3);
                view.setText(data.getLikeNum()+"");
            }
        }
        Log.e("_________________",data.getId());
        presenter.like(detailData.getTleid(), data.getId(),true);
        notifyDataSetChanged();
    }

    class Hold extends CollectionViewHolder {
        ImageView content_img;
        TextView add_to_top;

        public Hold(int id, Context context) {
            super(id, context);
        }
    }
}
