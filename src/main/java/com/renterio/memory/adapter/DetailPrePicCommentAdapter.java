/*
 * Shows a list of CommentDataRealm comments, each row as the commenter's nickname, a colon and the
 * comment text. MemoryBaseRecycleAdapter asks getViewId for a layout, getHold for a holder and
 * initView to fill it.
 */
package com.renterio.memory.adapter;

import android.content.Context;
import android.widget.TextView;

import com.renterio.memory.R;
import com.renterio.memory.base.MemoryBaseRecycleAdapter;
import com.renterio.memory.data.CommentDataRealm;
import com.renterio.memory.viewPreseneter.DetailPrePicViewPresenter;
import com.renterio.view.recyclerview.CollectionViewHolder;

import java.util.List;

public class DetailPrePicCommentAdapter extends MemoryBaseRecycleAdapter<CommentDataRealm> {

    private DetailPrePicViewPresenter presenter;

    /**
     * The presenter is kept next to the list and context that go to the base adapter.
     */
    public DetailPrePicCommentAdapter(List<CommentDataRealm> list, Context context, DetailPrePicViewPresenter presenter) {
        super(list, context);
        this.presenter = presenter;
    }

    @Override
    public int getViewId(int position) {
        // Every position uses the same comment layout.
        return R.layout.adapter_detail_pre_pic_comment;
    }

    @Override
    public CollectionViewHolder getHold(int id) {
        // Builds the holder from the layout id and the base class's baseActivity.
        return new Hold(id,baseActivity);
    }

    @Override
    public void initView(CollectionViewHolder chold, int position) {
        Hold hold= (Hold) chold;
        CommentDataRealm data=getItem(position);

        // The nickname gets a colon appended, e.g. "abc" is shown as "abc:".
        hold.user_name.setText(data.getNickname()+":");
        hold.comment.setText(data.getContent());
    }



    /**
     * Row holder with fields for the nickname and the comment text.
     */
    class  Hold extends CollectionViewHolder{

        TextView user_name;
        TextView comment;
        public Hold(int viewId, Context context) {
            super(viewId, context);
        }
    }
}
