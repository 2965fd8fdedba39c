/*
 * Fills a grid with the photos picked for a topic post, showing at most nine. Each cell is sized
 * square from the screen width. Its delete button hands the photo to
 * TopicReleaseViewPresenter.delImg, so the presenter owns the list change.
 */
package com.renterio.memory.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.renterio.memory.R;
import com.renterio.memory.data.PhotoData;
import com.renterio.memory.util.GlideImagSetUtil;
import com.renterio.memory.util.SystemUtil;
import com.renterio.memory.viewPreseneter.TopicReleaseViewPresenter;

import java.util.List;

public class TopicAddImgGridAdapter extends BaseAdapter {
	private Context mContext;
	private List<PhotoData> list;
	private TopicReleaseViewPresenter presenter;

	// 构造器
	public TopicAddImgGridAdapter(Context context, List<PhotoData> list, TopicReleaseViewPresenter presenter) {

		mContext = context;
		this.list = list;
		this.presenter = presenter;
	}

	@Override
	public int getCount() {

		// A list of 12 photos reports 9 cells, so items past index 8 are never shown.
		return list.size() <= 9 ? list.size() : 9;
	}

	@Override
	public PhotoData getItem(int position) {

		return list.get(position);
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		HotCityViewHolder holder;
		// The view-holder pattern: a cell is inflated only when no recycled view is passed in; a
		// recycled view carries its holder in the tag.
		if (view == null) {
			view = LayoutInflater.from(mContext).inflate(R.layout.topic_add_img_gridview, parent, false);

			holder = new HotCityViewHolder();
			holder.img = (ImageView) view.findViewById(R.id.img);
			holder.del = (ImageView) view.findViewById(R.id.del_pic);
			view.setTag(holder);
		} else {
			holder = (HotCityViewHolder) view.getTag();
		}
		final PhotoData data = getItem(position);

		ViewGroup.LayoutParams lp = holder.img.getLayoutParams();
		// Screen width minus two 14dp edges and three 10dp gaps, divided into four columns. At
		// 1080px and density 3: (1080 - 84 - 90) / 4 = 226px, and height matches.
		lp.width = (SystemUtil.getWidth(mContext) - SystemUtil.dip2px(mContext, 14) * 2 - SystemUtil.dip2px(mContext, 10) * 3) / 4;
		lp.height = lp.width;
		holder.img.setLayoutParams(lp);

		GlideImagSetUtil.loadLocalImageRoateCircular(data.getImgName(), holder.img, data.getRoate(), SystemUtil.dip2px(mContext, 6));

		// The listener is set again on every call, so a recycled cell deletes the photo it
		// currently shows.
		holder.del.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				presenter.delImg(data);
			}
		});
		return view;
	}


	public static class HotCityViewHolder {
		ImageView img;
		ImageView del;
	}


}
