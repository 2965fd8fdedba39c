/*
 * Binds a mixed list of TagDetailData rows. Every row inflates the same layout with two view
 * groups and shows exactly one: a topic card when tpid is non-empty, otherwise a find card for a
 * timeline entry. Find cards show date, city, cover image, owners, describe snippets and tag
 * chips, and open the entry's detail screen when tapped with network available. They can be liked
 * by double-tapping the image or tapping the like count. Topic cards show image, text, like and
 * visit counts and send likes to presenter.likeTopic. Like state lives on the TagDetailData items,
 * so rows redraw from it after notifyDataSetChanged.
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
import com.renterio.memory.viewPreseneter.TopicViewPresenter;
import com.renterio.view.recyclerview.CollectionViewHolder;

import java.util.List;

public class TopicAdapter extends MemoryBaseRecycleAdapter<TagDetailData> {
    private TopicViewPresenter presenter;

    public TopicAdapter(List<TagDetailData> list, Context context, TopicViewPresenter presenter) {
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
    public void initView(CollectionViewHolder chold, int position) {
        Hold hold = (Hold) chold;
        final TagDetailData data = getItem(position);
        // A null or empty tpid marks a find row; any other value marks a topic row.
        if (data.getTpid() == null || data.getTpid().equals("")) {
            initFindLay(hold, data);
        } else {
            initTopicLay(hold, data, position);
        }
    }

    private void initFindLay(final Hold hold, final TagDetailData data) {
        hold.find_nomal_lay.setVisibility(View.VISIBLE);
        hold.topic_lay.setVisibility(View.GONE);
        setdata(hold, data);
        hold.common_view.setList(data.getOwners(), data.getOwnernum(), ToolUtil.dip2px(context, 29));
        initContent(hold, data);
        // The cover takes the width ToolUtil.getWidth reports and 0.6 of it as height, so a width
        // of 1080 gives a height of 648.
        ViewGroup.LayoutParams lp = hold.content_img.getLayoutParams();
        lp.width = ToolUtil.getWidth(baseActivity);
        lp.height = (int) (ToolUtil.getWidth(baseActivity) * 0.6);
        hold.content_img.setLayoutParams(lp);
        // Chips and their divider show only for a non-empty tag list; both are hidden otherwise,
        // so a recycled row does not keep an earlier item's chips visible.
        if (data.getTags() != null && data.getTags().size() > 0) {
            initTag(hold, data.getTags());
            hold.tags_lay.setVisibility(View.VISIBLE);
            hold.tag_lay_line.setVisibility(View.VISIBLE);
            initTag(hold, data.getTags());
        } else {
            hold.tags_lay.setVisibility(View.GONE);
            hold.tag_lay_line.setVisibility(View.GONE);

        }
        // Tapping the row opens TimeLineDetailFragment with detailid set to the item id. Without
        // network a toast shows instead, and a null id does nothing.
        hold.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                if (ToolUtil.isNetworkAvailable(baseActivity)) {
                    if (data.getId() != null) {
                        bundle.putString("detailid", data.getId());
                        getActivity().add(TimeLineDetailFragment.class, bundle);
                    }
                } else {
                    ToastUtils.showToast(baseActivity, R.string.not_network);
                }
            }
        });
        hold.tags_lay.setMaxLine(1);


        // A single tap acts like the row tap. A double tap only ever likes: if the item is already
        // liked, flag and count stay and no request is sent, but the heart animation on
        // content_img_like still plays.
        hold.content_img.setOnDoubleClickListener(new DoubleImagView.OnDoubleClickListener() {
            @Override
            public void OnSingleClick(View v) {
                Bundle bundle = new Bundle();
                if (ToolUtil.isNetworkAvailable(baseActivity)) {
                    if (data.getId() != null) {
                        bundle.putString("detailid", data.getId());
                        getActivity().add(TimeLineDetailFragment.class, bundle);
                    }
                } else {
                    ToastUtils.showToast(baseActivity, R.string.not_network);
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

        // The like count's icon follows islike at bind time, red when liked and grey otherwise.
        if (data.islike()) {
            ToolUtil.setImgToTextView(context, R.drawable.time_line_detail_love_r, hold.like_num, 3);
        } else {
            ToolUtil.setImgToTextView(context, R.drawable.time_line_detail_love_g, hold.like_num, 3);
        }

        // Toggles islike and moves the count by one, swaps the icon at once, and sends
        // presenter.like with the item id in either direction. notifyDataSetChanged then rebinds
        // the row, so setdata writes the new count.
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
                notifyDataSetChanged();
                presenter.like(data.getId(), null);
            }
        });

    }

    /**
     * Shows the topic group and fills image, text, like count and visit count; position is kept
     * for the like call below.
     */
    private void initTopicLay(Hold hold, final TagDetailData data, final int position) {
        hold.find_nomal_lay.setVisibility(View.GONE);
        hold.topic_lay.setVisibility(View.VISIBLE);
        GlideImagSetUtil.nomalSetImgCenterCrop(baseActivity, data.getImage(), hold.topic_img);
        hold.topic_content.setText(data.getContent());
        hold.topic_like_num.setText(data.getLikes() + "");
        hold.topic_look_num.setText(data.getVisits() + "");

        // The topic image spans the reported width with half of it as height, so a width of 1080
        // gives 540.
        ViewGroup.LayoutParams lp = hold.topic_img.getLayoutParams();
        lp.width = ToolUtil.getWidth(baseActivity);
        lp.height = (int) (ToolUtil.getWidth(baseActivity) * 0.5);
        hold.topic_img.setLayoutParams(lp);


        // setOnClickListener replaces any listener a recycled find row left on itemView, so
        // tapping a topic card does nothing instead of opening an earlier entry.
        hold.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        if (data.islike()) {
            ToolUtil.setImgToTextView(context, R.drawable.time_line_detail_love_r, hold.topic_like_num, 3);
        } else {
            ToolUtil.setImgToTextView(context, R.drawable.time_line_detail_love_g, hold.topic_like_num, 3);
        }

        // Moves the stored count by one in the direction set by the current islike; islike and the
        // shown text are not touched here. presenter.likeTopic gets the topic id and this row's
        // position.
        hold.topic_like_num.setOnClickListener(new View.OnClickListener() {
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
    }

    /**
     * Makes the view visible and plays the alpha animation on it, then hides the view and redraws
     * the list when the animation ends. The double-tap heart overlay uses this.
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
                notifyDataSetChanged();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }


    private void setdata(Hold hold, final TagDetailData data) {

        // occurstr holds comma-separated year, month and day. Format "0" shows month and day, "1"
        // shows month only, and any other value shows the year alone. A missing month or day shows
        // as empty.
        if (data.getOccurstr() != null && !data.getOccurstr().equals("")) {
            String[] times = data.getOccurstr().split(",");
            // The year comes from times[0] in all three formats.
            if (data.getTimeformat().equals("0")) {
                hold.date_tv.setText((times.length < 2 ? "" : times[1] + "月") + (times.length < 3 ? "" : times[2] + "日"));
                hold.year_tv.setText(times[0]);
            } else if (data.getTimeformat().equals("1")) {
                hold.date_tv.setText((times.length < 2 ? "" : times[1] + "月"));
                hold.year_tv.setText(times[0]);
            } else {
                hold.date_tv.setText("");
                hold.year_tv.setText(times[0]);
            }
        } else {
            hold.date_tv.setText("");
            hold.year_tv.setText("");
        }
        hold.city_tv.setText(data.getCity());
        // A null url hides the whole image block. The count badge shows only when the entry has
        // more than one image: imagenum 3 shows "3", and 1 hides it.
        if (data.getUrl() == null) {
            hold.content_img_lay.setVisibility(View.GONE);
        } else {
            hold.content_img_lay.setVisibility(View.VISIBLE);
            GlideImagSetUtil.nomalSetImgCenterCrop(baseActivity, data.getUrl(), hold.content_img);
            if (data.getImagenum() > 1) {
                hold.content_img_num.setText(data.getImagenum() + "");
                hold.content_img_num.setVisibility(View.VISIBLE);
            } else {
                hold.content_img_num.setVisibility(View.GONE);
            }
        }

        GlideImagSetUtil.setUserRoundImg(baseActivity, data.getHead(), hold.user_img, ToolUtil.dip2px(baseActivity, 23), true);
        // The Bundle is a field of this listener and is reused across taps. The user's own avatar
        // opens TimeLineMainFragment; any other opens OtherTimeLineFragment with tlid set to the
        // uid.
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

    private void initTag(Hold hold, List<TagData> addTaglist) {
        // Each chip is inflated from view_time_line_tag_tv against tags_lay without being
        // attached, leaving the flow layout to add it, and shows the tag's name.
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

    private void initContent(Hold hold, TagDetailData data) {
        // Rows are recycled, so without this clear the describe views of an earlier item would
        // stay and the new ones would be added after them.
        hold.content_parent_lay.removeAllViews();
        if (data.getDescribes() != null && data.getDescribes().size() > 0) {
            for (int i = 0; i < data.getDescribes().size(); i++) {
                // Each describe gets its own inflated block. The avatar loads only when a head URL
                // exists; otherwise the block keeps whatever image its layout defines.
                View contentView = View.inflate(baseActivity, R.layout.view_tag_detail_content_lay, null);
                ImageView content_user_img = (ImageView) contentView.findViewById(R.id.content_user_img);
                if (data.getDescribes() != null && data.getDescribes().get(i).getHead() != null) {
                    GlideImagSetUtil.setUserRoundImg(baseActivity, data.getDescribes().get(i).getHead(), content_user_img, ToolUtil.dip2px(baseActivity, 34), true);
                }
                // The loop index is copied to a final variable so the listener can capture it and
                // look up the right describe when tapped.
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
                TextView content_user_dec_tv = (TextView) contentView.findViewById(R.id.content_user_dec_tv);
                content_user_dec_tv.setText(data.getDescribes().get(i).getDescribe());
                hold.content_parent_lay.addView(contentView);
            }

            // The "more" marker depends on the total describesnum, not on how many describes were
            // inflated. It is hidden when no describes exist.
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
     * Holds both view groups. The fields after find_nomal_lay are filled by initFindLay and those
     * after topic_lay by initTopicLay; the two parent views are toggled so only one group shows
     * per row.
     */
    class Hold extends CollectionViewHolder {
        //find_nomal
        View find_nomal_lay;
        View content_img_lay;
        DoubleImagView content_img;
        ImageView content_img_like;
        TextView content_img_num;
        ImageView user_img;
        TextView user_name;
        TextView date_tv;
        TextView year_tv;
        TextView city_tv;
        CommonView common_view;
        LinearLayout content_parent_lay;
        TagFlowLayout tags_lay;
        View tag_lay_line;
        TextView like_num;
        TextView comment_num;
        TextView have_more_content_tv;
        //topic
        View topic_lay;
        ImageView topic_img;
        TextView topic_content;
        TextView topic_like_num;
        TextView topic_look_num;

        public Hold(int id, Context context) {
            super(id, context);
        }
    }
}
