/*
 * List adapter for tag search results. Each row shows a tag name, and a click passes that TagData
 * to presenter.addTagData. While height still equals 42, every bound row registers a layout
 * listener. That listener stores the row's measured height and calls presenter.initReclyHeight.
 * setPresenter must be called before rows are clicked or laid out, because both paths use the
 * presenter.
 */
package com.renterio.memory.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.renterio.memory.R;
import com.renterio.memory.base.MemoryBaseAdapter;
import com.renterio.memory.data.TagData;
import com.renterio.memory.viewPreseneter.AddTagViewPresenter;

import java.util.List;

public class TagAdapter extends MemoryBaseAdapter<TagData> {

	private AddTagViewPresenter presenter;
	/**
	 * 42 is both the starting value and the "not measured" marker that initView checks.
	 */
	public int height = 42;

	public TagAdapter(List<TagData> list, Context context) {
		super(list, context);
	}

	@Override
	public int getViewId(int position) {
		return R.layout.adapter_tag_search_list;
	}

	public void setPresenter(AddTagViewPresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public Object getHold() {
		return new Hold();
	}

	@Override
	public void initView(View view, int position) {
		Hold hold = (Hold) view.getTag();
		final TagData data = getItem(position);
		hold.tag_tv.setText(data.getTagname());
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				presenter.addTagData(data);
			}
		});
		// Several rows bound before the first layout each register a listener. Each one overwrites
		// height and calls initReclyHeight again.
		if (height == 42) {
			view.getViewTreeObserver().addOnGlobalLayoutListener(new AdapterOnGlobalLayoutListener(view));
		}
	}

	//设置标签列表的高度
	class AdapterOnGlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

		private View view;

		public AdapterOnGlobalLayoutListener(View view) {
			this.view = view;
		}

		@Override
		public void onGlobalLayout() {
			height = view.getMeasuredHeight();
			presenter.initReclyHeight();
			// The listener removes itself, so it runs at most once per view.
			view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
		}

	}

	class Hold {
		TextView tag_tv;
	}
}
