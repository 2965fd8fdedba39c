/*
 * Feeds the post-composing grid, which shows an add button in the first cell followed by the
 * chosen photos and videos. getCount and getItem shift the list by one, so position 0 is always
 * the placeholder firstData. Each cell's clicks go to the ReleaseMainViewPresenter: the add button
 * opens photo choosing, and a thumbnail opens its preview with that item.
 */
package com.renterio.memory.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renterio.memory.R;
import com.renterio.memory.data.PhotoData;
import com.renterio.memory.tool.DateUtil;
import com.renterio.memory.util.GlideImagSetUtil;
import com.renterio.memory.util.SystemUtil;
import com.renterio.memory.viewPreseneter.ReleaseMainViewPresenter;

import java.util.List;

/**
 * 添加动态页面的图片网格视图适配器
 */

public class AddImgGridAdapter extends BaseAdapter {
	private Context mContext;
	private ReleaseMainViewPresenter presenter;
	private List<PhotoData> list;
	private PhotoData firstData;
	private PhotoData lastData;
	public AddImgGridAdapter(Context context, List<PhotoData> list, ReleaseMainViewPresenter presenter) {
		this.mContext = context;
		this.list = list;
		this.presenter = presenter;
		firstData = new PhotoData();
		lastData = new PhotoData();
		firstData.setIslast(false);
		lastData.setIslast(true);
	}

	@Override
	public int getCount() {
		// Adds one cell for the add slot and caps the total at eight. So 0 photos give 1 cell, 3
		// give 4, and 7 or more give 8, which means items past the seventh are not shown.
		return list.size() == 0 ? list.size() + 1 : list.size() < 7 ? list.size() + 1 : 8;
	}

	@Override
	public PhotoData getItem(int position) {
		// Both branches give the same result: position 0 is the placeholder and position n maps to
		// list index n-1, so position 1 returns the first photo.
		return list.size() == 0 ? position == 0 ? firstData : list.get(position - 1) : position == 0 ? firstData : list.get(position - 1);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position,View convertView, ViewGroup parent) {
		final HotCityViewHolder hcvHolder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.add_img_gridview, parent, false);
			hcvHolder = new HotCityViewHolder();
			hcvHolder.img = (ImageView) convertView.findViewById(R.id.img);
			hcvHolder.add_img = (ImageView) convertView.findViewById(R.id.add_img);
			hcvHolder.video_lay = convertView.findViewById(R.id.video_lay);
			hcvHolder.video_time = (TextView) convertView.findViewById(R.id.video_time);
			convertView.setTag(hcvHolder);
		} else {
			hcvHolder = (HotCityViewHolder) convertView.getTag();
		}

		final PhotoData data = getItem(position);
		// An entry without an image name is drawn as the add button, which is how the placeholder
		// in cell 0 is shown.
		if (data.getImgName() == null) {
			hcvHolder.img.setVisibility(View.GONE);
			hcvHolder.add_img.setVisibility(View.VISIBLE);
			hcvHolder.video_lay.setVisibility(View.GONE);
		} else if(data.isVideo()){
			hcvHolder.video_lay.setVisibility(View.VISIBLE);
			hcvHolder.img.setVisibility(View.VISIBLE);
			hcvHolder.add_img.setVisibility(View.GONE);
			GlideImagSetUtil.loadLocalImageRote(data.getImgName(), hcvHolder.img, data.getRoate());
			hcvHolder.video_time.setText(DateUtil.formatTime(data.getDistance()));
		} else {
			hcvHolder.video_lay.setVisibility(View.GONE);
			hcvHolder.img.setVisibility(View.VISIBLE);
			hcvHolder.add_img.setVisibility(View.GONE);
			GlideImagSetUtil.loadLocalImageRote(data.getImgName(), hcvHolder.img, data.getRoate());
		}
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) hcvHolder.img.getLayoutParams();
		// Cells are square, a quarter of the screen width after 65dp of spacing. The add button is
		// given the same params object, so both views get the same size.
		lp.width = (SystemUtil.getWidth(mContext) - SystemUtil.dip2px(mContext,65)) / 4;
		lp.height = lp.width;
		hcvHolder.img.setLayoutParams(lp);
		hcvHolder.add_img.setLayoutParams(lp);
		hcvHolder.add_img.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				presenter.gotoChoosePhoto();
			}
		});
		hcvHolder.img.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				presenter.preLocationImgView(data);
			}
		});
		return convertView;
	}

	public static class HotCityViewHolder {
        ImageView img;
        View video_lay;
        TextView video_time;
		ImageView add_img;
	}
}
