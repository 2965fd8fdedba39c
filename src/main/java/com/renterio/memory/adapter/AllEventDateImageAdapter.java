/*
 * Shows an event's images in a three-column grid, with date header rows mixed into the same list,
 * and animates upload progress on cells still uploading. Entries with a null key are headers; the
 * others are images. After each full data change, an observer rebuilds two id-to-index maps that
 * cell taps and getIndexFromHold read. The adapter registers itself with UploadProgressManager
 * when constructed; refresh routes each progress report for this event to updateProgress, which
 * finds the matching holder on screen. removeListener undoes the registration.
 */
package com.renterio.memory.adapter;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Bundle;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.renterio.memory.R;
import com.renterio.memory.Upload.UploadProgressManager;
import com.renterio.memory.base.MemoryBaseRecycleAdapter;
import com.renterio.memory.data.ImageData;
import com.renterio.memory.data.TimeLineData;
import com.renterio.memory.fragment.DetailPrePicFragment;
import com.renterio.memory.myrealm.UploadRealm;
import com.renterio.memory.ui.MainActivity;
import com.renterio.memory.tool.DateUtil;
import com.renterio.memory.util.GlideImagSetUtil;
import com.renterio.memory.util.SystemUtil;
import com.renterio.memory.util.TimeUnit;
import com.renterio.memory.view.TextProgressBar;
import com.renterio.view.recyclerview.CollectionViewHolder;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AllEventDateImageAdapter extends MemoryBaseRecycleAdapter<ImageData>
		implements UploadProgressManager.RefreshProgressListener {
	private RecyclerView recyclerView;
	private TimeLineData detailData;
	/**
	 * Both maps are keyed by image id and stay empty until the first onChanged. Until then, taps
	 * open the viewer at index 0 and getIndexFromHold returns -1.
	 */
	private HashMap<String, Integer> grounp;
	private HashMap<String, Integer> grounpInfo;

	public AllEventDateImageAdapter(Context context, List<ImageData> list, TimeLineData detailData, RecyclerView recyclerView) {
		super(list, context);
		this.detailData = detailData;
		this.recyclerView = recyclerView;
		grounpInfo = new HashMap<>();
		grounp = new HashMap<>();
		// The context must be a MainActivity, since it is cast wherever the upload manager or
		// fragment navigation is reached. The listener stays registered until removeListener is
		// called.
		UploadProgressManager.getInstange(((MainActivity) context).getMemoryApplication()).addRefreshProgressListener(this);

		// Only the full-change callback is overridden, so range notifications such as item inserts
		// leave the maps unchanged. For example, [header, A, B, header, C] gives group indexes A0,
		// B1, C0 and overall indexes A0, B1, C2.
		registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
			@Override
			public void onChanged() {
				super.onChanged();
				grounpInfo.clear();
				grounp.clear();
				// grounpInfo: index within the current date group; grounp: index among all images
				int index = 0;
				int tindex = 0;
				for (int i = 0; i < getCount(); i++) {
					if (getItem(i).getKey() != null) {
						grounpInfo.put(getItem(i).getId(), index);
						grounp.put(getItem(i).getId(), tindex);
						index++;
						tindex++;
					} else {
						index = 0;
					}
				}
			}
		});
	}

	@Override
	public int getViewId(int position) {
		return R.layout.adapter_all_event_date_img;
	}

	@Override
	public CollectionViewHolder getHold(int id) {
		return new Hold(id, baseActivity);
	}

	@Override
	public void initView(CollectionViewHolder chold, final int position) {
		Hold hold = (Hold) chold;
		ImageData imageData = getItem(position);
		ViewGroup.LayoutParams lp = hold.img.getLayoutParams();
		// Each cell is square: one third of the screen width after subtracting 18px, so a 1080px
		// screen gives 354px.
		lp.height = (SystemUtil.getWidth(context) - 3 * 6) / 3;
		lp.width = (SystemUtil.getWidth(context) - 3 * 6) / 3;
		hold.img.setLayoutParams(lp);
		if (imageData.getKey() == null) {
			hold.date_tv.setVisibility(View.VISIBLE);
			hold.img_lay.setVisibility(View.GONE);
			hold.date_tv.setText(TimeUnit.TimeStamp2Date(imageData.getAddtime(), "上传于yyyy年MM月dd日"));
			// position is stored on header rows too, so updateProgress and getIndexFromHold can
			// map any holder back to its item.
			hold.position = position;
		} else {
			initData(hold, imageData, position);
		}
	}

	private void initData(final Hold hold, ImageData data, final int position) {
		hold.date_tv.setVisibility(View.GONE);
		hold.img_lay.setVisibility(View.VISIBLE);

		// Recommend values of 2 or more show the featured label.
		if (data.getRecommend() <= 1) {
			hold.featured.setVisibility(View.GONE);
		} else {
			hold.featured.setVisibility(View.VISIBLE);
		}

		if (data.isLaunch()) {
			// INVISIBLE rather than GONE keeps the avatar's space, so cells stay aligned.
			hold.user_img.setVisibility(View.INVISIBLE);
			hold.uset_img_hint.setVisibility(View.INVISIBLE);
		} else {
			hold.user_img.setVisibility(View.VISIBLE);
			hold.uset_img_hint.setVisibility(View.VISIBLE);
			if (data.getHead() != null && !data.getHead().equals("")) {
				GlideImagSetUtil.setUserRoundImg(data.getHead(), hold.user_img);
			}
		}
		UploadRealm uploadRealm = null;
		if (list.get(position).getKey() != null && !list.get(position).getKey().equals("")) {
			uploadRealm = UploadProgressManager.getInstange(((MainActivity) context).getMemoryApplication()).getUploadData(list.get(position).getKey());
		}

		if (list != null || list.get(position).getStatus().equals("0") || uploadRealm != null) {
			hold.progressBar.setVisibility(View.VISIBLE);
			// If a local upload record exists and its file is still on disk, the cell shows that
			// local file and the record's progress, scaled from 0..1 to 0..100; at 100 the bar is
			// hidden. Otherwise the remote thumbnail is loaded.
			if (uploadRealm != null && new File(uploadRealm.getName()).exists()) {
				GlideImagSetUtil.loadLocalImageCenterCrop(uploadRealm.getName(), hold.img);
				hold.progressBar.setProgress((int) (uploadRealm.getProgress() * 100));
				if ((int) (uploadRealm.getProgress() * 100) == 100) {
					hold.progressBar.setVisibility(View.GONE);
				} else {
					hold.progressBar.setVisibility(View.VISIBLE);
				}
			} else {
				hold.progressBar.setVisibility(View.GONE);
				GlideImagSetUtil.nomalSetImgCenterCrop(data.getMinUrl(), hold.img);
			}
		} else {
			hold.progressBar.setVisibility(View.GONE);
			GlideImagSetUtil.nomalSetImgCenterCrop(data.getMinUrl(), hold.img);
		}

		// Rows with attach type 10 get a duration label; all others hide it.
		if (data.getAttachType() == 10) {
			hold.video_time.setVisibility(View.VISIBLE);
			hold.video_time.setText(DateUtil.formatTime((long) data.getDuration()));
		} else {
			hold.video_time.setVisibility(View.GONE);
		}

		hold.img_lay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A visible progress bar means the upload is still running, so taps are ignored
				// until it finishes.
				if (hold.progressBar.getVisibility() != View.VISIBLE) {
					Bundle bundle = new Bundle();
					bundle.putSerializable("detailData", detailData);
					List<ImageData> imageDatas = new ArrayList<>();
					// Header entries are dropped, so the viewer gets images only. grounp counts
					// images in the same order, so its value is the tapped image's position in
					// this list; for example, C above gives 2.
					for (int i = 0; i < list.size(); i++) {
						if (list.get(i).getKey() != null) {
							imageDatas.add(list.get(i));
						}
					}
					bundle.putSerializable("imgList", (Serializable) imageDatas);
					int index = 0;
					if (grounp.containsKey(getItem(position).getId())) {
						index = grounp.get(getItem(position).getId());
					}
					bundle.putInt("index", index);
					((MainActivity) context).add(DetailPrePicFragment.class, bundle);
				}
			}
		});
		hold.position = position;
	}

	@Override
	public void refresh(String tleid, String key, double progress) {
		// Reports for other events are ignored, and only the first item with the matching key is
		// updated.
		if (detailData != null && tleid.equals(detailData.getTleid())) {
			int size = list.size();
			for (int i = 0; i < size; i++) {
				if (list.get(i).getKey() != null && list.get(i).getKey().equals(key)) {
					updateProgress(i, progress);
					return;
				}
			}
		}
	}

	public void updateProgress(final int position, final double progress) {
		// Only holders currently attached to the RecyclerView are searched. An item off screen
		// gets no update here; it picks up its progress from the upload record when initData binds
		// it again.
		int childCount = recyclerView.getChildCount();
		for (int i = 0; i < childCount; i++) {
			View view = recyclerView.getChildAt(i);
			if (recyclerView.getChildViewHolder(view) != null && recyclerView.getChildViewHolder(view) instanceof Hold) {
				final Hold tempHold = (Hold) recyclerView.getChildViewHolder(view);
				Hold holder = tempHold;
				if (holder.position == position) {
					((MainActivity) context).runOnUiThread(new Runnable() {
						@Override
						public void run() {
							ObjectAnimator anim = ObjectAnimator.ofFloat(tempHold.progressBar,
									"zhy", tempHold.progressBar.getProgress(), (int) (progress * 100)).setDuration(500);
							if (tempHold.progressAnim != null)
								tempHold.progressAnim.cancel();
							tempHold.progressAnim = anim;
							anim.start();
							anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
								@Override
								public void onAnimationUpdate(ValueAnimator animation) {
									float cVal = (Float) animation.getAnimatedValue();
									tempHold.progressBar.setProgress((int) cVal);
								}
							});
							// A progress of 1 or more hides the bar at once, which also lets taps
							// on the cell open the viewer.
							if (progress >= 1) {
								tempHold.progressBar.setVisibility(View.GONE);
							} else {
								tempHold.progressBar.setVisibility(View.VISIBLE);
							}
						}
					});
					return;
				}
			}
		}
	}

	public void removeListener() {
		UploadProgressManager.getInstange(((MainActivity) context).getMemoryApplication()).removeRefreshProgressListener(this);
	}

	class Hold extends CollectionViewHolder {
		TextView date_tv;
		ImageView img;
		TextView uset_img_hint;
		ImageView user_img;
		View img_lay;
		ImageView tan_img;
		TextView featured;
		private int position;
		TextView video_time;
		TextProgressBar progressBar;
		ObjectAnimator progressAnim;

		public Hold(int id, Context context) {
			super(id, context);
		}
	}

	/**
	 * Returns the image's index within its date group, or -1 for header rows and for ids not yet
	 * in the map.
	 */
	public int getIndexFromHold(RecyclerView.ViewHolder viewHolder) {
		Hold hold = (Hold) viewHolder;
		int position = hold.position;
		return grounpInfo.containsKey(getItem(position).getId()) ? grounpInfo.get(getItem(position).getId()) : -1;
	}

}
