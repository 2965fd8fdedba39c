/*
 * Binds search results into rows that carry two layouts in one item view. Items with a non-empty
 * tpid show the topic layout, and all others show the find layout. A find row shows date, city,
 * cover image with count, owner, tags, publisher descriptions and like/comment counts. Taps open
 * the detail fragment, avatar taps open the user's own or another timeline, and a double tap on
 * the image likes it with an alpha animation. A topic row shows image, content and counts, and
 * hands clicks and likes to the presenter. Like state lives on the data object and is redrawn
 * through notifyDataSetChanged.
 */
package com.renterio.memory.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.hzhang.tagflowlayout_lib.FlowLayout;
import cn.hzhang.tagflowlayout_lib.TagFlowLayout;

import com.renterio.memory.R;
import com.renterio.memory.base.MemoryBaseRecycleAdapter;
import com.renterio.memory.data.TagData;
import com.renterio.memory.data.TagDetailData;
import com.renterio.memory.fragment.OtherTimeLineFragment;
import com.renterio.memory.fragment.TimeLineDetailFragment;
import com.renterio.memory.fragment.TimeLineMainFragment;
import com.renterio.memory.util.GlideImagSetUtil;
import com.renterio.memory.util.ToastUtils;
import com.renterio.memory.tool.ToolUtil;
import com.renterio.memory.view.CommonView;
import com.renterio.memory.view.DoubleImagView;
import com.renterio.memory.viewPreseneter.SearchViewPresenter;
import com.renterio.view.recyclerview.CollectionViewHolder;

import java.util.List;

public class SearchAdapter extends MemoryBaseRecycleAdapter<TagDetailData> {

	private SearchViewPresenter presenter;

	public SearchAdapter(List<TagDetailData> list, Context context, SearchViewPresenter presenter) {
		super(list, context);
		this.presenter = presenter;
	}

	@Override
	public int getViewId(int position) {
		return R.layout.adapter_find;
	}

	@Override
	public CollectionViewHolder getHold(int id) {
		return new Hold(id, baseActivity);
	}

	@Override
	public void initView(CollectionViewHolder holder, final int position) {
		final Hold hold = (Hold) holder;
		final TagDetailData data = getItem(position);

		//如果有id就是话题，否则就是发现界面数据
		if (data.getTpid() != null && !data.getTpid().equals("")) {
			initTopicLay(hold, data, position);
		} else {
			initFindLay(hold, data);
		}
	}

	/**
	 * 初始化发现lay
	 *
	 */
	private void initFindLay(final Hold hold, final TagDetailData data) {
		// Each branch shows its own layout and hides the other, because one recycled holder can
		// serve both kinds of item.
		hold.find_nomal_lay.setVisibility(View.VISIBLE);
		hold.topic_lay.setVisibility(View.GONE);
		setdata(hold, data);
		// The third argument is 29dp converted to pixels for the current screen.
		hold.common_view.setList(data.getOwners(), data.getOwnernum(), ToolUtil.dip2px(context, 29));
		initContent(hold, data);
		// Tags are limited to a single line in this list.
		hold.tags_lay.setMaxLine(1);
		if (data.getTags() != null && data.getTags().size() > 0) {
			initTag(hold, data.getTags());
			hold.tags_lay.setVisibility(View.VISIBLE);
			hold.tag_lay_line.setVisibility(View.VISIBLE);
			initTag(hold, data.getTags());
		} else {
			hold.tags_lay.setVisibility(View.GONE);
			hold.tag_lay_line.setVisibility(View.GONE);
		}
		// The cover spans the screen width and is 60% as tall. A 1080px-wide screen gives a
		// 1080x648 image.
		ViewGroup.LayoutParams lp = hold.content_img.getLayoutParams();
		lp.width = ToolUtil.getWidth(baseActivity);
		lp.height = (int) (ToolUtil.getWidth(baseActivity) * 0.60);
		hold.content_img.setLayoutParams(lp);
		hold.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				if (!ToolUtil.isNetworkAvailable(baseActivity)) {
					ToastUtils.showToast(baseActivity, R.string.not_network);
					return;
				}
				// After the network check, the click does nothing when the item id is null.
				if (data.getId() != null) {
					bundle.putString("detailid", data.getId());
					getActivity().add(TimeLineDetailFragment.class, bundle);
				}
			}
		});

		// A single tap on the image behaves like the row click. A double tap likes the item only
		// if it is not yet liked: it bumps the local count and notifies the presenter. The heart
		// animation plays in both cases.
		hold.content_img.setOnDoubleClickListener(new DoubleImagView.OnDoubleClickListener() {
			@Override
			public void OnSingleClick(View v) {
				Bundle bundle = new Bundle();
				if (!ToolUtil.isNetworkAvailable(baseActivity)) {
					ToastUtils.showToast(baseActivity, R.string.not_network);
					return;
				}
				if (data.getId() != null) {
					bundle.putString("detailid", data.getId());
					getActivity().add(TimeLineDetailFragment.class, bundle);
				}
			}

			@Override
			public void OnDoubleClick(View v) {
				if (!data.islike()) {
					data.setIslike(true);
					data.setLikes(data.getLikes() + 1);
					presenter.like(data.getId(), null);
				}
				like(hold.content_img_like);
			}
		});

		// Toggles the like. When not liked, it becomes liked and the count goes up (5 becomes 6).
		// When liked, it becomes unliked and the count goes down. The presenter is told in both
		// cases, and the list is redrawn so the icon and count follow the data.
		hold.like_num.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!data.islike()) {
					data.setIslike(true);
					data.setLikes(data.getLikes() + 1);
					notifyDataSetChanged();
				} else {
					data.setIslike(false);
					data.setLikes(data.getLikes() - 1);
				}
				presenter.like(data.getId(), null);
				notifyDataSetChanged();
			}
		});
		// The red or grey drawable is set on like_num to match islike.
		if (data.islike()) {
			ToolUtil.setImgToTextView(context, R.drawable.like50px_r, hold.like_num, 3);
		} else {
			ToolUtil.setImgToTextView(context, R.drawable.like50px_g, hold.like_num, 3);
		}
	}

	/**
	 * 初始化话题lay
	 *
	 */
	private void initTopicLay(final Hold hold, final TagDetailData data, final int position) {
		hold.find_nomal_lay.setVisibility(View.GONE);
		hold.topic_lay.setVisibility(View.VISIBLE);
		GlideImagSetUtil.nomalSetImgCenterCrop(baseActivity, data.getImage(), hold.topic_img);
		hold.topic_content.setText(data.getContent());
		hold.topic_like_num.setText("" + data.getLikes());
		hold.topic_look_num.setText("" + data.getVisits());
		hold.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				presenter.gotoTopic(data.getTpid());
			}
		});
		// The topic image is full width and half as tall, so 1080px gives 1080x540.
		ViewGroup.LayoutParams lp = hold.topic_img.getLayoutParams();
		lp.width = ToolUtil.getWidth(baseActivity);
		lp.height = (int) (ToolUtil.getWidth(baseActivity) * 0.50);
		hold.topic_img.setLayoutParams(lp);
		hold.topic_like_num.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Topic likes only pass tpid and the row position to the presenter; the data
				// object is not changed here.
				presenter.likeTopic(data.getTpid(), position);
			}
		});
		if (data.islike()) {
			ToolUtil.setImgToTextView(context, R.drawable.like50px_r, hold.topic_like_num, 3);
		} else {
			ToolUtil.setImgToTextView(context, R.drawable.like50px_g, hold.topic_like_num, 3);
		}
	}

	/**
	 * Shows the view, plays R.anim.alpha on it, and hides it again when the animation ends. It
	 * then redraws the list.
	 */
	public void like(final View view) {
		Animation animation;
		animation = AnimationUtils.loadAnimation(baseActivity, R.anim.alpha);
		view.setVisibility(View.VISIBLE);
		view.startAnimation(animation);
		animation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				view.setVisibility(View.GONE);
				notifyDataSetChanged();
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}
		});
	}


	/**
	 * occurstr is split on commas into year, month and day parts. timeformat "0" shows month and
	 * day, "1" shows the month, and anything else shows only the year. The date views are cleared
	 * when occurstr is empty.
	 */
	private void setdata(final Hold hold, final TagDetailData data) {
		// For example, occurstr "2016,5,3" with timeformat "0" shows year "2016" and date "5月3日",
		// while timeformat "1" shows "5月". Missing parts become empty text, so "2016" with
		// timeformat "0" leaves the date blank.
		if (data.getOccurstr() != null && !data.getOccurstr().equals("")) {
			String arry[] = data.getOccurstr().split(",");
			String year = arry.length > 0 ? arry[0] : "";
			if (data.getTimeformat().equals("0")) {
				String date = arry.length < 2 ? "" : arry[1] + "月";
				String day = arry.length < 3 ? "" : arry[2] + "日";
				hold.date_tv.setText(date + day);
				hold.year_tv.setText(year);
			} else if (data.getTimeformat().equals("1")) {
				String date = arry.length < 2 ? "" : arry[1] + "月";
				hold.date_tv.setText(date);
				hold.year_tv.setText(year);
			} else {
				hold.date_tv.setText("");
				hold.year_tv.setText(year);
			}
		} else {
			hold.date_tv.setText("");
			hold.year_tv.setText("");
		}
		hold.city_tv.setText(data.getCity());
		// The image block is hidden only when url is null. The count badge appears only for more
		// than one image, so 3 images show "3" and 1 image shows no badge.
		if (data.getUrl() == null) {
			hold.content_img_lay.setVisibility(View.GONE);
		} else {
			hold.content_img_lay.setVisibility(View.VISIBLE);
			GlideImagSetUtil.nomalSetImgCenterCrop(baseActivity, data.getUrl(), hold.content_img);
			if (data.getImagenum() > 1) {
				hold.content_img_num.setText("" + data.getImagenum());
				hold.content_img_num.setVisibility(View.VISIBLE);
			} else {
				hold.content_img_num.setVisibility(View.GONE);
			}
		}
		GlideImagSetUtil.setUserRoundImg(baseActivity, data.getHead(), hold.user_img, ToolUtil.dip2px(baseActivity, 23), true);
		// Opens TimeLineMainFragment for the viewer's own item. Otherwise it opens
		// OtherTimeLineFragment with the item's uid under "tlid".
		hold.user_img.setOnClickListener(new View.OnClickListener() {
			final Bundle bundle = new Bundle();

			@Override
			public void onClick(View v) {
				if (data.ismine()) {
					getActivity().add(TimeLineMainFragment.class);
				} else {
					bundle.putString("tlid", data.getUid());
					getActivity().add(OtherTimeLineFragment.class, bundle);
				}
			}
		});
		hold.user_name.setText(data.getNickname());
		hold.like_num.setText(data.getLikes() + "");
		hold.comment_num.setText(data.getComments() + "");
	}


	/**
	 * Builds a TagFlowLayout adapter that inflates one TextView per tag showing its tagname.
	 * Inflating against tags_lay with attach false gives the TextView that parent's layout params
	 * without adding it.
	 */
	private void initTag(final Hold hold, final List<TagData> addTaglist) {
		cn.hzhang.tagflowlayout_lib.TagAdapter<TagData> adapter = new cn.hzhang.tagflowlayout_lib.TagAdapter<TagData>(baseActivity, addTaglist) {

			@Override
			public View getView(FlowLayout parent, int position, TagData s) {
				TextView tv = (TextView) LayoutInflater.from(baseActivity).inflate(R.layout.view_time_line_tag_tv, hold.tags_lay, false);
				tv.setText(s.getTagname());
				return tv;
			}
		};
		hold.tags_lay.setAdapter(adapter);
	}

	//初始化发布者说
	private void initContent(Hold hold, final TagDetailData data) {
		// Old description views are removed first, or a recycled holder would pile up rows from
		// earlier items.
		hold.content_parent_lay.removeAllViews();
		if (data.getDescribes() != null && data.getDescribes().size() > 0) {
			for (int i = 0; i < data.getDescribes().size(); i++) {
				// The loop index is copied into a final local so each click listener reads its own
				// description.
				final int index = i ;
				View content_view = View.inflate(baseActivity, R.layout.view_tag_detail_content_lay, null);
				ImageView content_user_img = (ImageView) content_view.findViewById(R.id.content_user_img);
				content_user_img.setOnClickListener(new View.OnClickListener() {
					final Bundle bundle = new Bundle();

					@Override
					public void onClick(View v) {
						if (data.getDescribes().get(index).ismine()) {
							getActivity().add(TimeLineMainFragment.class);
						} else {
							bundle.putString("tlid", data.getDescribes().get(index).getUid());
							getActivity().add(OtherTimeLineFragment.class, bundle);
						}
					}
				});
				if (data.getDescribes() != null) {
					if (data.getDescribes().get(i).getHead() != null) {
						GlideImagSetUtil.setUserRoundImg(baseActivity, data.getDescribes().get(i).getHead(), content_user_img, ToolUtil.dip2px(baseActivity, 34), true);
					}
				}
				TextView content_user_dec_tv = (TextView) content_view.findViewById(R.id.content_user_dec_tv);
				content_user_dec_tv.setText(data.getDescribes().get(i).getDescribe());
				hold.content_parent_lay.addView(content_view);
			}
			// The "····" marker depends on the total describesnum, not on how many descriptions
			// were inflated. A total of 3 shows it, and 2 does not.
			if (data.getDescribesnum() > 2) {
				hold.have_more_content_tv.setVisibility(View.VISIBLE);
				hold.have_more_content_tv.setText("····");
			} else {
				hold.have_more_content_tv.setVisibility(View.GONE);
			}
		} else {
			hold.have_more_content_tv.setVisibility(View.GONE);
		}
	}


	/**
	 * Views for both the find and topic layouts of one adapter_find row.
	 */
	class Hold extends CollectionViewHolder {
		//发现界面数据
		TextView date_tv, year_tv, city_tv;//时间和地点
		DoubleImagView content_img;
		ImageView content_img_like;
		TextView content_img_num;//多张图片时左上角的图片数量
		View content_img_lay;
		CommonView common_view;//物主图标，物主个数，加参与人
		ImageView user_img;//拥有者图片
		TextView user_name;//用户姓名
		TextView like_num;//喜欢数量
		TextView comment_num;//备注数量
		LinearLayout content_parent_lay;//备注父布局
		TextView have_more_content_tv;//查看更多内容
		TagFlowLayout tags_lay;
		View find_nomal_lay;
		View topic_lay;
		ImageView topic_img;//话题图片
		TextView topic_content;//话题内容
		TextView topic_look_num;//话题浏览量
		TextView topic_like_num;//话题喜爱量
		View tag_lay_line;

		public Hold(int viewId, Context context) {
			super(viewId, context);
		}
	}
}
