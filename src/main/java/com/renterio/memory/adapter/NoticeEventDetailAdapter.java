/*
 * Binds each NoticeData item to a row that shows its content and its creation time as a date, with
 * inflation driven by getViewId and getHold in the shared base adapter. Tapping a row opens
 * TimeLineDetailFragment with the item's tleid in the bundle.
 */
package com.renterio.memory.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.renterio.memory.R;
import com.renterio.memory.base.AbstractMemoryBaseRecycleAdapter;
import com.renterio.memory.data.NoticeData;
import com.renterio.memory.fragment.TimeLineDetailFragment;
import com.renterio.memory.tool.TimeUnit;
import com.renterio.view.recyclerview.CollectionViewHolder;

import java.util.List;

public class NoticeEventDetailAdapter extends AbstractMemoryBaseRecycleAdapter<NoticeData> {

	public NoticeEventDetailAdapter(Context context, List<NoticeData> list) {
		super(list, context);
	}
	@Override
	public int getViewId(int position) {
		return R.layout.adapter_notice_evnet_detail;
	}

	@Override
	public CollectionViewHolder getHold(int id, Context context) {
		return new Hold(id, context);
	}


	@Override
	public void initView(final CollectionViewHolder viewHolder, int position) {
		final NoticeData data = getItem(position);
		Hold hold = (Hold) viewHolder;
		hold.content.setText(data.getContent());
		// The creation timestamp is concatenated with an empty string so it can be passed as text
		// to TimeStamp2Date, along with a year-month-day hour:minute pattern.
		hold.time.setText(TimeUnit.TimeStamp2Date(data.getCreattime()+"","yyyy年MM月dd日 HH:mm"));

		// A new listener is set on every bind, so a recycled row opens the item it currently
		// shows.
		hold.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				bundle.putSerializable("ID_BUNDLE",data.getTleid());
				getActivity().add(TimeLineDetailFragment.class,bundle);
			}
		});
	}

	class Hold extends CollectionViewHolder {

		TextView time,content;

		public Hold(int id, Context context) {
			super(id, context);
		}
	}
}
