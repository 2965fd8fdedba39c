/*
 * Presents ImageDataRealm items as pages of a RecyclerViewPager, each showing an image scaled to
 * the screen and a text giving the space the file takes. initView sizes the page to a width read
 * once from the presenter, then sets photo or video content according to the attach type. A scroll
 * listener rebinds the page under the pager when scrolling stops, so its binding is redone at
 * rest.
 */
package com.renterio.memory.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.renterio.memory.R;
import com.renterio.memory.base.AbstractMemoryBaseRecycleAdapter;
import com.renterio.memory.myrealm.ImageDataRealm;
import com.renterio.memory.tool.DateUtil;
import com.renterio.memory.tool.FileHelper;
import com.renterio.memory.tool.GlideUtil;
import com.renterio.memory.tool.SystemUtil;
import com.renterio.memory.viewPreseneter.PreRecycleViewPresenter;
import com.renterio.view.recyclerview.CollectionViewHolder;
import com.renterio.view.recyclerview.RecyclerViewPager;

import java.util.List;

public class PreRecyleAdapter extends AbstractMemoryBaseRecycleAdapter<ImageDataRealm> {
	private RecyclerViewPager recyclerViewPager;
	private int width = 0;
	private boolean isScroll = false;

	public PreRecyleAdapter(List<ImageDataRealm> list, Context context, RecyclerViewPager mRecyclerViewPager, PreRecycleViewPresenter viewPresenter) {
		super(list, context);
		// Only index 0 of the presenter's size array is read, and it becomes the width forced onto
		// every page.
		int[] sizes = viewPresenter.getViewSize();
		width = sizes[0];
		recyclerViewPager = mRecyclerViewPager;
		recyclerViewPager.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
				super.onScrollStateChanged(recyclerView, newState);
				// 0 is RecyclerView.SCROLL_STATE_IDLE, so rebinding happens only after the pager
				// settles.
				isScroll = newState != 0;
				if (!isScroll) {
					notifyItemChanged(recyclerViewPager.getCurrentPosition());
				}
			}
		});
	}

	@Override
	public int getViewId(int position) {
		return R.layout.adapter_pre_img;
	}

	@Override
	public CollectionViewHolder getHold(int id, Context context) {
		return new Hold(id, context);
	}

	@Override
	public void initView(CollectionViewHolder viewHolder, int position) {
		Hold hold = (Hold) viewHolder;
		final ImageDataRealm data = getItem(position);
		ViewGroup.LayoutParams lp = hold.itemView.getLayoutParams();
		// An unattached view may have no params; the new ones take the stored width and match the
		// parent's height.
		if (lp == null) {
			lp = new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT);
			hold.itemView.setLayoutParams(lp);
		}
		if (lp.width != width) {
			lp.width = width;
			hold.itemView.setLayoutParams(lp);
		}
		ViewGroup.LayoutParams imgParams = hold.img.getLayoutParams();
		// Multiplying before dividing keeps the scale factors from truncating to 0; for example, a
		// 1080 by 1920 screen gives 1008 by 1153.
		imgParams.width = SystemUtil.getWidth(viewHolder.getContext()) * 672 / 720;
		imgParams.height = SystemUtil.getHigh(viewHolder.getContext()) * 769 / 1280;
		hold.img.setLayoutParams(imgParams);
		String str = FileHelper.getFormatSize(data.getFilesize(), 0);
		String size = String.format(viewHolder.getContext().getResources().getString(R.string.occupy), str);
		// An empty formatted size falls back to 0M in the same string resource.
		if (str.equals("")) {
			size = String.format(viewHolder.getContext().getResources().getString(R.string.occupy), "0M");
		}
		hold.imgsize.setText(size);
		// Attach type 1 shows a photo and hides the video overlay; any other value loads the
		// preview into img and the url into the video view.
		if (data.getAttach_type() == 1) {
			setPhotoData(hold, data);
		} else {
			setVideoData(hold, data);
		}
		hold.video_lay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		hold.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
	}

	private void setPhotoData(Hold hold, ImageDataRealm realm) {
		hold.video_lay.setVisibility(View.GONE);
		GlideUtil.loadNomalPhotoWithGlide(realm.getUrl(), hold.img);
	}

	private void setVideoData(Hold hold, ImageDataRealm realm) {
		hold.video_lay.setVisibility(View.VISIBLE);
		GlideUtil.loadNomalPhotoWithGlide(realm.getVideo_pre(), hold.img);
		GlideUtil.loadLocalPhotoWithGlide(realm.getUrl(), hold.video);
		hold.video_size.setText(FileHelper.getFormatSize(realm.getFilesize(), 0));
		// The duration is scaled by 1000 before the long cast, so a stored 12 reaches formatTime
		// as 12000.
		hold.video_time.setText(DateUtil.formatTime((long) (realm.getDuration() * 1000L), false));
	}

	class Hold extends CollectionViewHolder {

		public ImageView img, video;
		public View video_lay;
		public TextView video_size, video_time,imgsize;

		public Hold(int id, Context context) {
			super(id, context);
		}
	}


}
