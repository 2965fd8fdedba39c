/*
 * Lays out a detail page as rows of image groups followed by the detail entry's comments. Once
 * setDetailData has supplied the entry, the row count is the number of image groups plus the
 * number of comments. Positions below the group count bind an image row. Later positions bind
 * comment rows, indexed from zero after the groups. A comment shows its date header only when its
 * date differs from the previous comment's.
 */
package com.renterio.memory.adapter;

import android.content.Context;
import android.view.View;

import com.renterio.memory.R;
import com.renterio.memory.base.MemoryBaseRecycleAdapter;
import com.renterio.memory.data.CommentDataRealm;
import com.renterio.memory.data.ImageData;
import com.renterio.memory.data.TimeLineData;
import com.renterio.memory.uiUtil.DetailCommentUtil;
import com.renterio.memory.uiUtil.DetailImageUtil;
import com.renterio.memory.util.TimeUnit;
import com.renterio.memory.viewPreseneter.TimeLineDetailViewPresenter;
import com.renterio.view.recyclerview.CollectionViewHolder;

import java.util.List;

/**
 * Each list element is the group of images shown in one row.
 */
public class TimeLineDetialAdapter extends MemoryBaseRecycleAdapter<List<ImageData>> {

    public static final int DetailImgType = 1;
    public static final int DetailCommonType = 2;

    private TimeLineDetailViewPresenter presenter;

    private TimeLineData detailData;

    public void setDetailData(TimeLineData detailData) {
        this.detailData = detailData;
    }

    public TimeLineDetialAdapter(Context context, List<List<ImageData>> list,TimeLineDetailViewPresenter presenter) {
        super(list,context);
        this.presenter = presenter;
    }

    @Override
    public int getViewId(int position) {
        return R.layout.adapter_detail_img;
    }

    @Override
    public int getCount() {
        // Until setDetailData is called only image rows are counted, so no comment row is bound
        // without a detail entry.
        return detailData != null ? list.size() + detailData.getComment().size() : list.size();
    }

    @Override
    public CollectionViewHolder getHold(int id) {
        return new Hold(id,baseActivity);
    }

    /**
     * Example: 2 image groups and 3 comments give 5 rows. Positions 0–1 are image rows, and
     * positions 2–4 are comments 0–2. With an empty group list, every position is a comment.
     */
    public int getDetailItemViewType(int position) {
        if (list.size() == 0 || position >= list.size()) {
            return DetailCommonType;
        }else {
            return DetailImgType;
        }
    }

    @Override
    public void initView(CollectionViewHolder chold, int position) {
        Hold hold = (Hold)chold;
        switch (getDetailItemViewType(position)) {
            case DetailImgType:
                hold.other_img_lay.setVisibility(View.VISIBLE);
                hold.other_comment_lay.setVisibility(View.GONE);
                List<ImageData> datas = list.get(position);
                hold.other_img_lay.setData(datas,detailData);
                break;
            case DetailCommonType:
                hold.other_img_lay.setVisibility(View.GONE);
                hold.other_comment_lay.setVisibility(View.VISIBLE);
                hold.other_comment_lay.setBackgroundColor(baseActivity.getResources().getColor(R.color.gfafafa));
                // Subtracting the group count turns the adapter position into an index into the
                // comment list.
                int commentPosition = position - list.size();
                CommentDataRealm commentDataRealm = detailData.getComment().get(commentPosition);
                // The first comment always gets the date header. Each later one gets it only when
                // its created value, parsed as a number, falls on a different date from the
                // previous comment's.
                if(commentPosition != 0 && TimeUnit.isSameDate(Long.valueOf(commentDataRealm.getCreated()),Long.valueOf(detailData.getComment().get(commentPosition - 1).getCreated()))){
                    hold.other_comment_lay.setData(commentDataRealm,false);
                }else{
                    hold.other_comment_lay.setData(commentDataRealm,true);
                }
                // The presenter is attached again on every bind because the row view is reused.
                hold.other_comment_lay.setDetailpresenter(presenter);
                break;
        }
    }

    class Hold extends CollectionViewHolder {
        private DetailImageUtil other_img_lay;
        private DetailCommentUtil other_comment_lay;

        public Hold(int id, Context context) {
            super(id, context);
        }
    }

}
