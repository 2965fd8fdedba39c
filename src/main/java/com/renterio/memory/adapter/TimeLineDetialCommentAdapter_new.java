/*
 * Lists a timeline entry's comments one per row, handing each to its comment view along with the
 * presenter. A row shows its date header only when it is the first row or its date differs from
 * the previous row's.
 */
package com.renterio.memory.adapter;

import android.content.Context;

import com.renterio.memory.R;
import com.renterio.memory.base.MemoryBaseRecycleAdapter;
import com.renterio.memory.data.CommentDataRealm;
import com.renterio.memory.uiUtil.DetailCommentUtil;
import com.renterio.memory.util.TimeUnit;
import com.renterio.memory.viewPreseneter.TimeLineDetailCommentViewPresenter;
import com.renterio.view.recyclerview.CollectionViewHolder;

import java.util.List;

public class TimeLineDetialCommentAdapter_new extends MemoryBaseRecycleAdapter<CommentDataRealm> {

    private TimeLineDetailCommentViewPresenter presenter;

    public TimeLineDetialCommentAdapter_new(List<CommentDataRealm> list, Context context,TimeLineDetailCommentViewPresenter presenter) {
        super(list, context);
        this.presenter = presenter;
    }
    @Override
    public int getViewId(int position) {
        return R.layout.adapter_detail_comment;
    }

    @Override
    public CollectionViewHolder getHold(int id) {
        return new Hold(id, baseActivity);
    }
    @Override
    public void initView(CollectionViewHolder chold, int position) {
        Hold hold = (Hold) chold;
        CommentDataRealm data = getItem(position);
        // created is parsed with Long.valueOf, so it must hold a numeric timestamp. Example: two
        // comments on one day followed by one on the next day give header, no header, header.
        if(position != 0 && TimeUnit.isSameDate(Long.valueOf(data.getCreated()),Long.valueOf(getItem(position - 1).getCreated()))){
            hold.comment.setData(data,false);
        }else{
            hold.comment.setData(data,true);
        }
        // Reattached on every bind because holders are reused across comments.
        hold.comment.setCommentpresenter(presenter);

    }
    class Hold extends CollectionViewHolder {
        DetailCommentUtil comment;
        public Hold(int id, Context context) {
            super(id, context);
        }
    }

    private boolean isShow = true;

    public void setIsShow(boolean isShow){
        this.isShow = isShow;
    }

}
