package com.renterio.memory.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renterio.memory.R;
import com.renterio.memory.base.AbstractMemoryBaseRecycleAdapter;
import com.renterio.memory.data.NoticeData;
import com.renterio.memory.fragment.TimeLineDetailFragment;
import com.renterio.memory.tool.GlideUtil;
import com.renterio.memory.tool.TimeUnit;
import com.renterio.view.recyclerview.CollectionViewHolder;

import java.util.List;

/**
 * Rows come in two kinds. An entry with no event id is a date header; any other entry is an event
 * card with cover, unread badge, title and content.
 */
public class NoticeInvitedAdapter extends AbstractMemoryBaseRecycleAdapter<NoticeData>{


	public NoticeInvitedAdapter(Context context, List<NoticeData> list) {
		super(list, context);
	}

	@Override
	public int getViewId(int position) {
		return R.layout.adapter_notice_invited;
	}

	@Override
	public CollectionViewHolder getHold(int id, Context context) {
		return new Hold(id, context);
	}

	@Override
	public void initView(CollectionViewHolder viewHolder, int position) {
		Hold hold = (Hold) viewHolder;
		final NoticeData data = getItem(position);
		// A null tleid marks a header. Both branches set the visibility of date_tv and img_lay,
		// because a recycled holder may still show the other kind.
		if(data.getTleid() == null){
			hold.date_tv.setVisibility(View.VISIBLE);
			hold.img_lay.setVisibility(View.GONE);
			hold.date_tv.setText(TimeUnit.TimeStamp2Date(data.getCreattime()+"","yyyy年MM月dd日 EEEE" ));
		}else{
			initData(hold,data,position);
		}
	}

	private void initData(Hold hold, final NoticeData data,final int position ) {
		hold.date_tv.setVisibility(View.GONE);
		hold.img_lay.setVisibility(View.VISIBLE);
		GlideUtil.loadLocalPhotoWithGlide(data.getUrl(),hold.img);
		// INVISIBLE rather than GONE keeps the badge's space, so the row does not shift when the
		// count is zero or below.
		if (data.getNum() > 0) {
			hold.badge.setVisibility(View.VISIBLE);
			hold.badge.setText(String.valueOf(data.getNum()));
		} else {
			hold.badge.setVisibility(View.INVISIBLE);
		}
		hold.eventTitle.setText(data.getTitle());
		hold.content.setText(data.getContent());
		hold.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The count is cleared and the row redrawn before navigating, so the badge is
				// already gone on return.
				data.setNum(0);
				notifyItemChanged(position);
				Bundle bundle = new Bundle();
				bundle.putSerializable("ID_BUNDLE",data.getTleid());
				getActivity().add(TimeLineDetailFragment.class, bundle);
			}
		});

	}


	class Hold extends CollectionViewHolder {

		TextView date_tv,eventTitle,content,badge;
		ImageView img;
		View img_lay;

		public Hold(int id, Context context) {
			super(id, context);
		}
	}
}
