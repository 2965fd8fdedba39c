/*
 * Lists the descriptions attached to a timeline story, one row per describer with avatar, name,
 * text and modification date. For the user's own row with no text, the normal content is swapped
 * for an add prompt, and its hint names the event taken from the presenter's detail data. Editing,
 * adding and avatar preview are all handed to the presenter, which receives the current text and
 * row position.
 */
package com.renterio.memory.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renterio.memory.R;
import com.renterio.memory.base.MemoryBaseRecycleAdapter;
import com.renterio.memory.data.Describes;
import com.renterio.memory.util.GlideImagSetUtil;
import com.renterio.memory.util.TimeUnit;
import com.renterio.memory.tool.ToolUtil;
import com.renterio.memory.viewPreseneter.TimeLineDecViewPresenter;
import com.renterio.view.recyclerview.CollectionViewHolder;

import java.util.List;

public class TimeLineDecAdapter extends MemoryBaseRecycleAdapter<Describes> {

    private TimeLineDecViewPresenter presenter;

    public TimeLineDecAdapter(List<Describes> list, Context context, TimeLineDecViewPresenter presenter) {
        super(list, context);
        this.presenter = presenter;
    }

    @Override
    public int getViewId(int viewType) {
        return R.layout.adapter_time_line_dec;
    }

    @Override
    public CollectionViewHolder getHold(int id) {
        return new Hold(id, baseActivity);
    }

    @Override
    public void initView(CollectionViewHolder chold, final int position) {
        Hold hold = (Hold) chold;
        final Describes data = getItem(position);
        // Own rows show content only when the text is non-null and non-empty; otherwise the add
        // prompt and hint replace it. Rows from others always show content.
        if (data.ismine()) {//是自己的数据
            if (data.getDescribe() != null && !data.getDescribe().equals("")) {
                hold.line.setVisibility(View.VISIBLE);
                hold.nomal_lay.setVisibility(View.VISIBLE);
                hold.add_dec_lay.setVisibility(View.GONE);
                hold.time_line_dec_edit_hint.setVisibility(View.GONE);
            } else {
                hold.nomal_lay.setVisibility(View.GONE);
                hold.line.setVisibility(View.GONE);
                hold.add_dec_lay.setVisibility(View.VISIBLE);
                hold.time_line_dec_edit_hint.setVisibility(View.VISIBLE);
                // A null or empty event title picks the hint string without a placeholder;
                // otherwise the title fills the format of R.string.time_line_dec_edit_hint.
                if (presenter.getDetailData().getEventtitle() == null||(presenter.getDetailData().getEventtitle()).equals("")) {
                    hold.time_line_dec_edit_hint.setText(String.format(baseActivity.getResources().getString(R.string.time_line_dec_edit_empty_hint)));
                } else {
                    hold.time_line_dec_edit_hint.setText(String.format(baseActivity.getResources().getString(R.string.time_line_dec_edit_hint), presenter.getDetailData().getEventtitle()));
                }
            }
        } else {//亲友的时光故事
            hold.line.setVisibility(View.VISIBLE);
            hold.nomal_lay.setVisibility(View.VISIBLE);
            hold.add_dec_lay.setVisibility(View.GONE);
            hold.time_line_dec_edit_hint.setVisibility(View.GONE);
        }

        // setData fills the content views even when they are hidden, so they carry the current
        // item's values on every bind.
        setData(hold, data, position);
        hold.add_dec_lay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The add prompt and the edit icon open the same presenter dialog with the
                // existing text and position, so adding and editing share one path.
                presenter.addDecDialog(data.getDescribe(), position);
            }
        });
    }

    private void setData(Hold hold, final Describes data, final int position) {

        // The avatar is loaded rounded at 34dp; tapping it passes the head value to the presenter
        // for preview.
        GlideImagSetUtil.setUserRoundImg(baseActivity, data.getHead(), hold.user_img, ToolUtil.dip2px(context, 34f), true);
        hold.user_img.setOnClickListener(new View.OnClickListener() {
            Bundle bundle = new Bundle();

            @Override
            public void onClick(View v) {
                presenter.preHead(data.getHead());
            }
        });
        hold.user_name.setText(data.getNickname());
        hold.content_tv.setText(data.getDescribe());
        hold.time.setText(TimeUnit.TimeStamp2Date(data.getModified(), "yyyy.MM.dd"));
        if (data.ismine()) {//是自己的数据
            hold.edit.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the icon's space in the layout for rows from
            // others.
            hold.edit.setVisibility(View.INVISIBLE);
        }
        hold.edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.addDecDialog(data.getDescribe(), position);
            }
        });
    }


    class Hold extends CollectionViewHolder {

        ImageView user_img, edit;
        TextView user_name, content_tv, time;
        View line, add_dec_lay;
        TextView time_line_dec_edit_hint;
        View nomal_lay;

        public Hold(int id, Context context) {
            super(id, context);
        }
    }

}
