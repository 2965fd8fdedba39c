/*
 * Binds each notice group to one row of a recycler list. The row title gets an extra drawable only
 * for system groups, and initMsgView inflates one child view per message into the row's container.
 * Each child's click routes by message type either to a fragment pushed on the activity or to the
 * presenter's photo opener. The row's expand link pushes AllNoticeFragment with the whole group.
 * Rows are recycled, so visibilities and listeners are set again on each bind.
 */
package com.renterio.memory.adapter;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renterio.memory.R;
import com.renterio.memory.base.MemoryBaseRecycleAdapter;
import com.renterio.memory.data.MessageArrayData;
import com.renterio.memory.data.MessageData;
import com.renterio.memory.fragment.AllNoticeFragment;
import com.renterio.memory.fragment.ProgressFragment;
import com.renterio.memory.fragment.TimeLineDetailCommentFragment;
import com.renterio.memory.fragment.TimeLineDetailFragment;
import com.renterio.memory.util.TimeUnit;
import com.renterio.memory.tool.ToolUtil;
import com.renterio.memory.viewPreseneter.NoticeViewPresenter;
import com.renterio.view.recyclerview.CollectionViewHolder;

import java.util.List;

/**
 * 消息列表
 */

public class NoticeAdapter extends MemoryBaseRecycleAdapter<MessageData> {

    private NoticeViewPresenter presenter;
    /**
     * Line cap for system messages, large enough to show their full text; other messages are cut
     * to 3 lines in initMsgView.
     */
    private int maxLines = 10000;

    public NoticeAdapter(List<MessageData> list, Context context, NoticeViewPresenter presenter) {
        super(list, context);
        this.presenter = presenter;
    }

    @Override
    public int getViewId(int viewType) {
        return R.layout.adapter_notice;
    }

    @Override
    public CollectionViewHolder getHold(int id) {
        return new Hold(id, baseActivity);
    }

    @Override
    public void initView(final CollectionViewHolder chold, int position) {
        // The cast holds because getHold builds a Hold for every row.
        Hold hold = (Hold) chold;
        final MessageData data = getItem(position);
        hold.title.setText(data.getTitle());
        // System groups get the R.drawable.v image beside the title; other groups pass null, so
        // both cases go through ToolUtil on every bind.
        if (data.issystem()) {
            ToolUtil.setImgToTextView(baseActivity, R.drawable.v, hold.title,4);
        } else {
            ToolUtil.setImgToTextView(baseActivity, null, hold.title,4);
        }
        initMsgView(hold, data, data.getArray());
        hold.look_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // The group's tleid goes under the key isTask, and the whole group is serialized
                // so the fragment has every notice of the group.
                bundle.putString("isTask", data.getTleid());
                bundle.putSerializable("DATABUNDLE", data);
                getActivity().add(AllNoticeFragment.class, bundle);
            }
        });
    }

    private void initMsgView(Hold hold, final MessageData msgdata, List<MessageArrayData> arrayDatas) {
        final int size = arrayDatas.size();
        // Removes the children from an earlier bind of this recycled row before fresh ones are
        // inflated, and that includes look_all if it was appended last time.
        hold.notice_lay.removeAllViews();
        for (int i = 0; i < size; i++) {
            final MessageArrayData data = arrayDatas.get(i);
            View view = View.inflate(baseActivity, R.layout.view_notice_item, null);
            TextView content = (TextView) view.findViewById(R.id.content);
            View line = view.findViewById(R.id.line);
            ImageView new_icon = (ImageView) view.findViewById(R.id.new_icon);
            TextView time = (TextView) view.findViewById(R.id.time);
            content.setText(data.getContent());
            // If TimeStamp2Date yields null, the time view is hidden rather than left showing
            // stale text.
            String timestr = TimeUnit.TimeStamp2Date(data.getCreated(), "yyyy年MM月dd日 HH:mm");
            if (timestr != null) {
                time.setText(timestr);
                time.setVisibility(View.VISIBLE);
            } else {
                time.setVisibility(View.GONE);
            }
            if (msgdata.issystem()) {
                content.setMaxLines(maxLines);
            } else {
                content.setMaxLines(3);
            }
            if (data.isnew()) {
                new_icon.setVisibility(View.VISIBLE);
            } else {
                new_icon.setVisibility(View.GONE);
            }
            // Dividers show only when the group has more than one item, and the last item's
            // divider is hidden again below, so with 3 items only the first two show one.
            if (size > 1) {
                line.setVisibility(View.VISIBLE);
            } else {
                line.setVisibility(View.GONE);
            }
            hold.notice_lay.addView(view);
            if (i == size - 1) {
                line.setVisibility(View.GONE);
                // The expand link is appended after the last item only when the group's total
                // count exceeds 5; for example getNum 8 gives an underlined link naming 8 notices,
                // while 5 or fewer does not add it here.
                if (msgdata.getNum() > 5) {
                    hold.look_all.setVisibility(View.VISIBLE);
                    hold.notice_lay.addView(hold.look_all);
                    hold.look_all.setText(Html.fromHtml("<u>展开全部" + msgdata.getNum() + "条通知</u>"));
                }
            }

            view.setOnClickListener(new View.OnClickListener() {
                Bundle bundle = new Bundle();

                @Override
                public void onClick(View v) {
                    // Type codes: 10 opens the sync progress page, 20 opens the comment page for
                    // the group's tleid without the add-photo flow, 30 opens the story detail
                    // page, and 40 calls the presenter's photo opener; any other type does
                    // nothing.
                    if (data.getType() == 10) {//同步
                        getActivity().add(ProgressFragment.class);
                    } else if (data.getType() == 20) {//评论
                        bundle.putString("detailid", msgdata.getTleid());
                        bundle.putBoolean("isClickAddPhoto", false);
                        getActivity().add(TimeLineDetailCommentFragment.class, bundle);
                    } else if (data.getType() == 30) {//时光故事编辑
                        Bundle bundle = new Bundle();
                        bundle.putString("detailid", msgdata.getTleid());
                        getActivity().add(TimeLineDetailFragment.class, bundle);
                    } else if (data.getType() == 40) {//个人相册打开相应的图片
                        presenter.openPhoto();
                    }
                }
            });

        }

    }

    /**
     * Holds the row title, the expand link and the container that initMsgView fills.
     */
    class Hold extends CollectionViewHolder {

        TextView title;
        TextView look_all;
        LinearLayout notice_lay;

        public Hold(int id, Context context) {
            super(id, context);
        }
    }
}
