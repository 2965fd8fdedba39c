/*
 * Binds each TagDetailData item of a list into one row layout that holds two alternative sections,
 * chosen per item by whether the item carries a tpid. Items without one fill the normal section
 * through setdata, initContent and initTag. They also get click handlers that open a detail
 * fragment or a user's timeline, or send a like through the FindViewPresenter. Items with a tpid
 * fill the topic section and leave navigation and topic likes to the presenter, passing it the row
 * position. Like handlers change the item object in the adapter's list before calling the
 * presenter, and rows are redrawn through notifyDataSetChanged, so those list items are the state
 * that binding and clicks share.
 */
package com.renterio.memory.adapter;

import android.annotation.SuppressLint;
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
import com.renterio.memory.data.Describes;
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
import com.renterio.memory.viewPreseneter.FindViewPresenter;
import com.renterio.view.recyclerview.CollectionViewHolder;

import java.util.List;

/**
 * Every position returns the same layout id, so one holder type serves both kinds of item and each
 * bind must reset which section is visible.
 */
public class FindAdapter extends MemoryBaseRecycleAdapter<TagDetailData> {

    /**
     * Receives like, topic-like and topic navigation requests; it is used without null checks, so
     * the constructor must be given a non-null presenter.
     */
    private FindViewPresenter presenter;

    public FindAdapter(List<TagDetailData> list, Context context, FindViewPresenter presenter) {
        super(list, context);
        this.presenter = presenter;
    }

    @Override
    public int getViewId(int position) {
        return R.layout.adapter_find;
    }

    @Override
    public CollectionViewHolder getHold(int id) {
        // The holder is built with baseActivity, not the context handed to the constructor; both
        // are inherited from MemoryBaseRecycleAdapter.
        return new Hold(id, baseActivity);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void initView(CollectionViewHolder chold, int position) {
        // A null or empty tpid marks a normal item; any other value, such as "12", routes the row
        // to the topic section.
        Hold hold = (Hold) chold;
        final TagDetailData data = getItem(position);
        if (data.getTpid() == null || data.getTpid().equals("")) {
            initFindLay(hold, data);
        } else {
            initTopicLay(hold, data, position);
        }
    }


    /**
     * 初始化非主题布局
     *
     * @param hold
     * @param data
     */
    private void initFindLay(final Hold hold, final TagDetailData data) {
        // Both sections live in every recycled row, so the unused one is hidden explicitly;
        // otherwise a row last bound as a topic would keep showing it under this item.
        hold.find_nomal_lay.setVisibility(View.VISIBLE);
        hold.topic_lay.setVisibility(View.GONE);

        setdata(hold, data);
        // Owner avatars are sized at 29dp converted to pixels for the current screen density.
        hold.common_view.setList(data.getOwners(), data.getOwnernum(), ToolUtil.dip2px(context, 29));
        initContent(hold, data);

        // Tags are limited to one line of the flow layout, and the divider line is shown or hidden
        // together with the tag row.
        hold.tags_lay.setMaxLine(1);
        if (data.getTags() == null || data.getTags().size() <= 0) {
            hold.tags_lay.setVisibility(View.GONE);
            hold.tag_lay_line.setVisibility(View.GONE);
        } else {
            //初始化标签
            initTag(hold, data.getTags());
            hold.tags_lay.setVisibility(View.VISIBLE);
            hold.tag_lay_line.setVisibility(View.VISIBLE);
            initTag(hold, data.getTags());
        }
        // Opening the detail needs a network connection; without one a toast is shown and nothing
        // is pushed. The item id travels under the key "detailid", and an item with a null id
        // makes the tap do nothing.
        hold.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
        });
        // The image width is ToolUtil.getWidth and its height is 0.6 of that, truncated to int, so
        // a width of 1080 gives a 1080 x 648 image.
        ViewGroup.LayoutParams lp = hold.content_img.getLayoutParams();
        lp.width = ToolUtil.getWidth(baseActivity);
        lp.height = (int) (ToolUtil.getWidth(baseActivity) * 0.6);
        hold.content_img.setLayoutParams(lp);
        // A single tap behaves like the row click. A double tap only ever adds a like: the first
        // one sets islike, adds one to the count and tells the presenter, while a double tap on an
        // already liked item just replays the heart animation with no request.
        hold.content_img.setOnDoubleClickListener(new DoubleImagView.OnDoubleClickListener() {
            @Override
            public void OnSingleClick(View imageView) {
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
            public void OnDoubleClick(View imageView) {
                if (!data.islike()) {
                    data.setIslike(true);
                    data.setLikes(data.getLikes() + 1);
                    presenter.like(data.getId(), null);
                }
                like(hold.content_img_like);
            }
        });
        // The drawable is picked from islike on every bind so a recycled row never keeps the
        // previous item's like state.
        if (data.islike()) {
            ToolUtil.setImgToTextView(context, R.drawable.time_line_detail_love_r, hold.like_num, 3);
        } else {
            ToolUtil.setImgToTextView(context, R.drawable.time_line_detail_love_g, hold.like_num, 3);
        }
        // Tapping the counter toggles the like locally, moving the count by exactly one either
        // way, e.g. 7 becomes 8 or 6. presenter.like is sent in both directions, so that one call
        // serves liking and unliking.
        hold.like_num.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!data.islike()) {
                    data.setIslike(true);
                    data.setLikes(data.getLikes() + 1);
                    ToolUtil.setImgToTextView(context, R.drawable.time_line_detail_love_r, hold.like_num, 3);
                    notifyDataSetChanged();
                } else {
                    data.setIslike(false);
                    data.setLikes(data.getLikes() - 1);
                    ToolUtil.setImgToTextView(context, R.drawable.time_line_detail_love_g, hold.like_num, 3);
                }
                presenter.like(data.getId(), null);
                notifyDataSetChanged();
            }
        });
    }

    /**
     * 初始化主题布局
     *
     * @param hold
     * @param data
     * @param position
     */
    private void initTopicLay(Hold hold, final TagDetailData data, final int position) {
        // Same visibility switch as initFindLay, reversed, so the normal section of a recycled row
        // is hidden for topic items.
        hold.find_nomal_lay.setVisibility(View.GONE);
        hold.topic_lay.setVisibility(View.VISIBLE);
        GlideImagSetUtil.nomalSetImgCenterCrop(baseActivity, data.getImage(), hold.topic_img);
        hold.topic_content.setText(data.getContent());
        // Counts become text by concatenation with an empty string, so a count of 0 shows as "0".
        hold.topic_like_num.setText(data.getLikes() + "");
        hold.topic_look_num.setText(data.getVisits() + "");
        // The topic row navigates by tpid through the presenter rather than by the item id used
        // for normal rows.
        hold.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.gotoTopic(data.getTpid());
            }
        });
        // The topic image is full width at a 2:1 ratio; integer division drops the remainder, so a
        // width of 1081 gives a height of 540.
        ViewGroup.LayoutParams lp = hold.topic_img.getLayoutParams();
        lp.width = ToolUtil.getWidth(baseActivity);
        lp.height = ToolUtil.getWidth(baseActivity) / 2;
        hold.topic_img.setLayoutParams(lp);
        // A tap moves only the local like count one step against the current islike value, e.g. 5
        // becomes 4 for a liked item and 6 otherwise. It then hands the tpid and this row's
        // position to presenter.likeTopic; islike itself is not changed here.
        hold.topic_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (data.islike()) {
                    data.setLikes(data.getLikes() - 1);
                } else {
                    data.setLikes(data.getLikes() + 1);
                }
                presenter.likeTopic(data.getTpid(), position);
            }
        });
        if (data.islike()) {
            ToolUtil.setImgToTextView(context, R.drawable.time_line_detail_love_r, hold.topic_like_num, 3);
        } else {
            ToolUtil.setImgToTextView(context, R.drawable.time_line_detail_love_g, hold.topic_like_num, 3);
        }
    }

    /**
     * Shows the given view, plays the alpha animation on it, then hides it again when the
     * animation ends. Public, and used by the double-tap handler to flash the heart over the
     * image.
     */
    public void like(final View view) {
        Animation animation = AnimationUtils.loadAnimation(baseActivity, R.anim.alpha);
        view.setVisibility(View.VISIBLE);
        view.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                view.setVisibility(View.GONE);
                // The double-tap handler does not refresh the row itself, so this redraw is what
                // makes the new like count appear.
                notifyDataSetChanged();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }


    @SuppressLint("SetTextI18n")
    private void setdata(final Hold hold, final TagDetailData data) {
        // occurstr is comma separated with the year first. With timeformat "0" the fields are
        // year, month and day, so "...,5,3" shows 5月3日. With "1" it shows the month only, and any
        // other format shows the year only. A missing month or day shows as empty, and timeformat
        // must be non-null whenever occurstr is set.
        if (data.getOccurstr() != null && !data.getOccurstr().equals("")) {
            String[] times = data.getOccurstr().split(",");
            if (data.getTimeformat().equals("0")) {
                String time1;
                String time2;
                if (times.length < 2) {
                    time1 = "";
                } else {
                    time1 = times[1] + "月";
                }
                if (times.length < 3) {
                    time2 = "";
                } else {
                    time2 = times[2] + "日";
                }

                hold.date_tv.setText(time1 + time2);
                hold.year_tv.setText(times[0]);
            }else if(data.getTimeformat().equals("1")){
                String time1;
                if (times.length < 2) {
                    time1 = "";
                } else {
                    time1 = times[1] + "月";
                }
                hold.date_tv.setText(time1);
                hold.year_tv.setText(times[0]);
            }else {
                hold.date_tv.setText("");
                hold.year_tv.setText(times[0]);
            }
        } else {
            hold.date_tv.setText("");
            hold.year_tv.setText("");
        }
        // Only a null url hides the image block. The count badge appears for two or more images,
        // e.g. imagenum 3 shows "3", while 0 or 1 hide it.
        hold.city_tv.setText(data.getCity());
        if(data.getUrl() == null) {
            hold.content_img_lay.setVisibility(View.GONE);
        }else{
            hold.content_img_lay.setVisibility(View.VISIBLE);
            GlideImagSetUtil.nomalSetImgCenterCrop(baseActivity, data.getUrl(), hold.content_img);
            if (data.getImagenum() > 1) {
                hold.content_img_num.setText(data.getImagenum() + "");
                hold.content_img_num.setVisibility(View.VISIBLE);
            } else {
                hold.content_img_num.setVisibility(View.GONE);
            }
        }
        // The poster's avatar is loaded at 23dp converted to pixels, with true passed through to
        // GlideImagSetUtil.
        GlideImagSetUtil.setUserRoundImg(baseActivity, data.getHead(), hold.user_img, ToolUtil.dip2px(baseActivity, 23), true);
        // The Bundle is created once per listener, so repeated taps reuse it and overwrite the
        // same "tlid" entry. The user's own item opens the main timeline with no arguments; anyone
        // else's opens the other-timeline fragment with their uid.
        hold.user_img.setOnClickListener(new View.OnClickListener() {
            Bundle bundle = new Bundle();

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
     * Builds a new flow adapter from the tag list on each call. Each tag view is inflated against
     * tags_lay for its layout params but not attached to it, leaving placement to the flow layout.
     */
    private void initTag(final Hold hold, List<TagData> addTaglist) {
        cn.hzhang.tagflowlayout_lib.TagAdapter<TagData> flowAdapter = new cn.hzhang.tagflowlayout_lib.TagAdapter<TagData>(baseActivity, addTaglist) {
            @Override
            public View getView(FlowLayout parent, int position, TagData s) {
                TextView tv = (TextView) LayoutInflater.from(baseActivity).inflate(R.layout.view_time_line_tag_tv, hold.tags_lay, false);
                tv.setText(s.getTagname());
                return tv;
            }
        };
        hold.tags_lay.setAdapter(flowAdapter);
    }

    @SuppressLint("SetTextI18n")
    private void initContent(Hold hold, final TagDetailData data) {
        hold.content_parent_lay.removeAllViews();
        if (data.getDescribes() != null && data.getDescribes().size() > 0) {
            for (int i = 0; i < data.getDescribes().size(); i++) {
                View contentView = View.inflate(baseActivity, R.layout.view_tag_detail_content_lay, null);
                ImageView content_user_img = contentView.findViewById(R.id.content_user_img);
                // A null head skips the image load; each row is freshly inflated, so no earlier
                // avatar can linger in it.
                if (data.getDescribes() != null && data.getDescribes().get(i).getHead()!=null)
                    GlideImagSetUtil.setUserRoundImg(baseActivity, data.getDescribes().get(i).getHead(), content_user_img, ToolUtil.dip2px(baseActivity, 34), true);
                // The index is copied into a final local for the anonymous listener; the tap reads
                // the describe list again at that index when it fires.
                final int finalI = i;
                content_user_img.setOnClickListener(new View.OnClickListener() {
                    Bundle bundle = new Bundle();

                    @Override
                    public void onClick(View v) {
                        if (data.getDescribes().get(finalI).ismine()) {
                            getActivity().add(TimeLineMainFragment.class);
                        } else {
                            bundle.putString("tlid", data.getDescribes().get(finalI).getUid());
                            getActivity().add(OtherTimeLineFragment.class, bundle);
                        }
                    }
                });
                TextView content_user_dec_tv = contentView.findViewById(R.id.content_user_dec_tv);
                content_user_dec_tv.setText(data.getDescribes().get(i).getDescribe());
                hold.content_parent_lay.addView(contentView);
            }
            // The more marker follows describesnum, the total count, not the number of rows
            // inflated, so two rows with describesnum 5 still show the dots.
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
     * View references for both the normal and the topic sections; no field is assigned in this
     * class, so initView relies on the base holder having bound them before it runs.
     */
    class Hold extends CollectionViewHolder {
        View tag_lay_line;
        TagFlowLayout tags_lay;

        ImageView topic_img;
        TextView topic_content;
        TextView topic_like_num;
        TextView topic_look_num;

        TextView date_tv;
        CommonView common_view;
        View content_img_lay;
        TextView city_tv;
        DoubleImagView content_img;
        ImageView content_img_like;
        TextView content_img_num;
        LinearLayout content_parent_lay;

        TextView have_more_content_tv;
        ImageView user_img;
        TextView user_name;
        TextView like_num;
        TextView comment_num;
        View find_nomal_lay;
        View topic_lay;
        TextView year_tv;

        public Hold(int id, Context context) {
            super(id, context);
        }
    }
}
