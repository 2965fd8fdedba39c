/*
 * Lists notice messages in a RecyclerView, with the presenter supplying the section title, whether
 * these are system notices, the event id, and opening the app. Only the first row shows the title,
 * and the last row drops its divider line. System notices show their full text and a badge
 * drawable on the title, while others are cut to three lines. Tapping a row opens a screen chosen
 * by the message type.
 */
package com.renterio.memory.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renterio.memory.R;
import com.renterio.memory.base.MemoryBaseRecycleAdapter;
import com.renterio.memory.data.MessageArrayData;
import com.renterio.memory.fragment.ProgressFragment;
import com.renterio.memory.fragment.TimeLineDetailCommentFragment;
import com.renterio.memory.fragment.TimeLineDetailFragment;
import com.renterio.memory.util.TimeUnit;
import com.renterio.memory.util.UiUtil;
import com.renterio.memory.viewPreseneter.AllNoticeViewPresenter;
import com.renterio.view.recyclerview.CollectionViewHolder;

import java.util.List;

public class AllNoticeAdapter extends MemoryBaseRecycleAdapter<MessageArrayData> {
    private AllNoticeViewPresenter presenter;
    /**
     * Line limit for system notices, large enough that their text is in practice never cut.
     */
    private int maxLines = 10000;

    public AllNoticeAdapter(List<MessageArrayData> list, Context context, AllNoticeViewPresenter presenter) {
        super(list, context);
        this.presenter = presenter;
    }

    @Override
    public int getViewId(int position) {
        return R.layout.adapter_all_notice;
    }

    @Override
    public CollectionViewHolder getHold(int id) {
        return new Hold(id, baseActivity);
    }

    @Override
    public void initView(CollectionViewHolder chold, int position) {
        Hold hold = (Hold) chold;
        final MessageArrayData data = getItem(position);
        // The title works as a header, so it is hidden on every row but position 0. This matters
        // because holders are reused.
        if (position == 0) {
            hold.title.setVisibility(View.VISIBLE);
            hold.title.setText(presenter.getMsgTitle());
        } else {
            hold.title.setVisibility(View.GONE);
        }

        // The drawable is cleared for non-system lists so a reused holder does not keep the badge.
        if (presenter.isSystem()) {
            UiUtil.setImgToTextView(baseActivity, R.drawable.v, hold.title, 4);
        } else {
            UiUtil.setImgToTextView(baseActivity, null, hold.title, 4);
        }

        if (data.isnew()) {
            hold.new_icon.setVisibility(View.VISIBLE);
        } else {
            hold.new_icon.setVisibility(View.GONE);
        }
        if (position == list.size() - 1) {
            hold.line.setVisibility(View.GONE);
        } else {
            hold.line.setVisibility(View.VISIBLE);
        }
        hold.content.setText(data.getContent());

        if (presenter.isSystem()) {
            hold.content.setMaxLines(maxLines);
        } else {
            hold.content.setMaxLines(3);
        }

        // The created timestamp is formatted as year, month and day written with Chinese
        // characters, followed by hour and minute.
        hold.content_time.setText(TimeUnit.TimeStamp2Date(data.getCreated(), "yyyy年MM月dd日  HH:mm"));
        hold.itemView.setOnClickListener(new View.OnClickListener() {
            // This bundle is made once per bind and is used by type 20 clicks. Type 30 builds its
            // own local bundle instead.
            Bundle bundle = new Bundle();

            @Override
            public void onClick(View v) {
                // Type 10 opens the progress screen, 20 opens the comment screen for the
                // presenter's event, 30 opens the event detail, and 40 asks the presenter to open
                // the app. Any other type does nothing.
                if (data.getType() == 10) {
                    getActivity().add(ProgressFragment.class);
                } else if (data.getType() == 20) {
                    bundle.putString("detailid", presenter.getMsgTleid());
                    bundle.putBoolean("isClickAddPhoto", false);
                    getActivity().add(TimeLineDetailCommentFragment.class, bundle);
                } else if (data.getType() == 30) {
                    Bundle bundle = new Bundle();
                    bundle.putString("detailid", presenter.getMsgTleid());
                    getActivity().add(TimeLineDetailFragment.class, bundle);
                } else if (data.getType() == 40) {
                    presenter.openApp();
                }
            }
        });
    }

    class Hold extends CollectionViewHolder {

        TextView title;
        ImageView new_icon;
        TextView content_time;
        TextView content;
        View line;

        public Hold(int id, Context context) {
            super(id, context);
        }
    }
}
