/*
 * Pages through local media records, either ResourceDataRealm or UploadRealm items, and shows each
 * one as a resized image with a text giving the space it takes. The constructor used decides the
 * list's element type, and initView checks the runtime type of each item to read its path and byte
 * size. A scroll listener on the pager rebinds the current page once scrolling settles. setWidth
 * supplies the page width that initView forces onto each item view.
 */
package com.renterio.memory.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.renterio.memory.R;
import com.renterio.memory.api.glide.GlideApp;
import com.renterio.memory.myrealm.ResourceDataRealm;
import com.renterio.memory.myrealm.UploadRealm;
import com.renterio.memory.tool.FileHelper;
import com.renterio.memory.tool.SystemUtil;
import com.renterio.view.Adapter.AbstractRecycleAdapterImpl;
import com.renterio.view.recyclerview.CollectionViewHolder;
import com.renterio.view.recyclerview.RecyclerViewPager;

import io.realm.RealmObject;

import java.util.List;

public class PreLocalAdapter extends AbstractRecycleAdapterImpl {
	private RecyclerViewPager recyclerViewPager;
	private int width = 0;
	private boolean isScroll = false;

	public PreLocalAdapter(RecyclerViewPager mRecyclerViewPager, List<UploadRealm> list) {
		super(list);
		recyclerViewPager = mRecyclerViewPager;
		recyclerViewPager.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
				super.onScrollStateChanged(recyclerView, newState);
				isScroll = newState != 0;
				if (!isScroll) {
					notifyItemChanged(recyclerViewPager.getCurrentPosition());
				}
			}
		});
	}
	/**
	 * The parameters are swapped relative to the other constructor because both take a List and a
	 * pager; in the same order the two would have identical erasures and would not compile.
	 */
	public PreLocalAdapter(List<ResourceDataRealm> list,RecyclerViewPager mRecyclerViewPager) {
		super(list);
		recyclerViewPager = mRecyclerViewPager;
		recyclerViewPager.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
				super.onScrollStateChanged(recyclerView, newState);
				// 0 is RecyclerView.SCROLL_STATE_IDLE, so the current page is rebound only when
				// the pager comes to rest.
				isScroll = newState != 0;
				if (!isScroll) {
					notifyItemChanged(recyclerViewPager.getCurrentPosition());
				}
			}
		});
	}

	/**
	 * Until this is called, width stays 0 and initView sets every page to zero width.
	 */
	public void setWidth(int width) {
		this.width = width;
	}

	@Override
	public int getViewId(int position) {
		return R.layout.adapter_pre_local;
	}

	@Override
	public CollectionViewHolder getHold(int id, Context context) {
		return new Hold(id, context);
	}

	@Override
	public void initView(CollectionViewHolder viewHolder, int position) {
		Hold hold = (Hold) viewHolder;
		ViewGroup.LayoutParams lp = hold.itemView.getLayoutParams();
		// A view that is not yet attached may have no params; the new ones use the stored width
		// and fill the parent's height.
		if (lp == null) {
			lp = new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT);
			hold.itemView.setLayoutParams(lp);
		}
		if (lp.width != width) {
			lp.width = width;
			hold.itemView.setLayoutParams(lp);
		}

		ViewGroup.LayoutParams imgParams=hold.img.getLayoutParams();
		// Multiplying before dividing keeps integer math from truncating the ratio to 0; for
		// example, a 1080 by 1920 screen gives 1008 by 1153.
		imgParams.width= SystemUtil.getWidth(viewHolder.getContext())*672/720;
		imgParams.height= SystemUtil.getHigh(viewHolder.getContext())*769/1280;
		hold.img.setLayoutParams(imgParams);
		String str = "";
		long filetoken = 0;
		RealmObject item = (RealmObject) getItem(position);
		// An item of neither type leaves filetoken at 0 and loads no image.
		if (item instanceof ResourceDataRealm){
			ResourceDataRealm resourceDataRealm = (ResourceDataRealm) getItem(position);
			GlideApp.with( viewHolder.getContext()).load(resourceDataRealm.getFilePath()).into(hold.img);
			filetoken = resourceDataRealm.getLength();
		}
		else if (item instanceof UploadRealm){
			UploadRealm uploadRealm = (UploadRealm) getItem(position);
			GlideApp.with( viewHolder.getContext()).load(uploadRealm.getName()).into(hold.img);
			filetoken = uploadRealm.getFilesize();
		}
		str = FileHelper.getFormatSize(filetoken, 0);
		String size = String.format(viewHolder.getContext().getResources().getString(R.string.occupy), str);
		// When the formatted size is empty, 0M is substituted into the same string resource.
		if (str.equals("")){
			size = String.format(viewHolder.getContext().getResources().getString(R.string.occupy), "0M");
		}
		hold.imgsize.setText(size);

	}

	class Hold extends CollectionViewHolder {

		public ImageView img;
		public TextView imgsize;

		public Hold(int id, Context context) {
			super(id, context);
		}
	}


}
