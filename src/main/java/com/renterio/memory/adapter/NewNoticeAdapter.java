/*
 * Binds each MessageData notice to a row with the sender's avatar, name, time and message text. A
 * grey preview box for the related timeline entry is built from the l_ fields (cover URL, image
 * count, description, event title) and from the tags. Tapping a row asks
 * getActivity().isCanGoToDetail about the entry's tleid: when that returns false a not_network
 * toast appears, otherwise the NoticeViewPresenter is asked to load the detail. initView only
 * casts the holder and delegates to initData.
 */
package com.renterio.memory.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renterio.memory.R;
import com.renterio.memory.base.MemoryBaseRecycleAdapter;
import com.renterio.memory.data.MessageData;
import com.renterio.memory.data.TagData;
import com.renterio.memory.util.GlideImagSetUtil;
import com.renterio.memory.util.TimeUnit;
import com.renterio.memory.util.ToastUtils;
import com.renterio.memory.tool.ToolUtil;
import com.renterio.memory.viewPreseneter.NoticeViewPresenter;
import com.renterio.view.recyclerview.CollectionViewHolder;

import java.util.List;

/**
 * 消息adapter
 */

public class NewNoticeAdapter extends MemoryBaseRecycleAdapter<MessageData> {

    /**
     * Loads a timeline detail when a row is tapped.
     */
    private NoticeViewPresenter presenter;

    public NewNoticeAdapter(List<MessageData> datas, Context context, NoticeViewPresenter presenter) {
        super(datas, context);
        this.presenter = presenter;
    }

    @Override
    public int getViewId(int layoutType) {
        // The same layout is used for all rows.
        return R.layout.adapter_new_notice;
    }

    @Override
    public CollectionViewHolder getHold(int layoutType) {
        return new Hold(layoutType, baseActivity);
    }

    /**
     * Holder for the row's views, filled by initData; the constructor only forwards to
     * CollectionViewHolder.
     */
    class Hold extends CollectionViewHolder {
        ImageView user_img;
        TextView user_name;
        TextView time;
        TextView comment_content;
        ImageView other_content_img;
        TextView other_content_img_num;
        TextView other_content_tv;
        View other_content_img_lay;
        View other_content_parent_lay;

        public Hold(int layoutType, Context context) {
            super(layoutType, context);
        }
    }

    @Override
    public void initView(CollectionViewHolder chold, int position) {
        final Hold hold = (Hold) chold;
        final MessageData data = getItem(position);
        // All binding happens in initData, which receives the item directly.
        initData(hold, data);

    }

    private void initData(final Hold hold, final MessageData data) {
        // The listener reads tleid from the captured item when the click happens.
        hold.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                if (!getActivity().isCanGoToDetail(data.getTleid())) {
                    ToastUtils.showToast(baseActivity, R.string.not_network);
                } else {
                    presenter.getDetail(data.getTleid());
                }
            }
        });
        hold.user_name.setText(data.getNickname());
        GlideImagSetUtil.setUserRoundImg(context, data.getHead(), hold.user_img, ToolUtil.dip2px(context, 39), true);
        // The created timestamp is formatted as year-month-day and hour:minute.
        hold.time.setText(TimeUnit.TimeStamp2Date(data.getCreated(), "yyyy年MM月dd日 HH:mm"));

        hold.comment_content.setText(data.getContent());
        // The preview box is always grey here, like CommentAdapter's event previews.
        hold.other_content_parent_lay.setBackgroundColor(baseActivity.getResources().getColor(R.color.gececec));
        if (data.getL_url() != null) {
            hold.other_content_img_lay.setVisibility(View.VISIBLE);
            GlideImagSetUtil.nomalSetImgCenterCrop(baseActivity, data.getL_url(), hold.other_content_img);
            hold.other_content_img.setVisibility(View.VISIBLE);
            // The count text is written only when a cover URL exists, while its visibility is
            // decided below from l_imagenum alone.
            hold.other_content_img_num.setText("" + data.getL_imagenum());
        } else {
            hold.other_content_img_lay.setVisibility(View.GONE);
            hold.other_content_img.setVisibility(View.GONE);
        }
        // The badge is shown only for two or more images; e.g. l_imagenum 4 shows it, while 1
        // hides it.
        if (data.getL_imagenum() > 1) {
            hold.other_content_img_num.setVisibility(View.VISIBLE);
        } else {
            hold.other_content_img_num.setVisibility(View.GONE);

        }
        String contentStr = "";
        // Text priority: with an empty description, tags come first, then the event title; a
        // non-empty description is shown as it is. A null description falls back to the event
        // title.
        if ("".equals(data.getL_describe())) {
            if (data.getTags() != null && data.getTags().size() > 0) {
                List<TagData> tempTags = data.getTags();
                for (int i = 0; i < tempTags.size(); i++) {
                    TagData tag = tempTags.get(i);
                    // Tags are joined as "#name# " each, so a and b give "#a# #b# ".
                    contentStr = contentStr + "#" + tag.getTagname() + "# ";
                }
                hold.other_content_tv.setText(contentStr);
            } else {
                // Any exception thrown while choosing or setting this text is caught and ignored,
                // which leaves the view's earlier text in place.
                try {
                    if (data.getL_describe().equals("")) {
                        hold.other_content_tv.setText(data.getL_eventtitle());
                    } else {
                        hold.other_content_tv.setText(data.getL_describe());
                    }
                } catch (Exception e) {

                }
            }
        } else {
            try {
                if (data.getL_describe() == null || data.getL_describe().equals("")) {
                    hold.other_content_tv.setText(data.getL_eventtitle());
                } else {
                    hold.other_content_tv.setText(data.getL_describe());
                }
            } catch (Exception e) {

            }
        }
        // The box is hidden only when both l_describe and l_url are null; an empty description
        // keeps it shown.
        if (data.getL_describe() == null && data.getL_url() == null) {
            hold.other_content_parent_lay.setVisibility(View.GONE);
        } else {
            hold.other_content_parent_lay.setVisibility(View.VISIBLE);
        }
    }
}
