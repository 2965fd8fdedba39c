/*
 * Binds each TagDetailData item into one row of a recycler list: date and year, city, an optional
 * cover image with a count, the poster's avatar and name, a strip of owners, the item's
 * description rows, one line of tags, and like and comment counts. initView drives the binding
 * through setdata, initContent and initTag, then wires the clicks. Row clicks and single image
 * taps open TimeLineDetailFragment with the item id. Likes change the item object in place, are
 * sent to the presenter, and show up after the list is refreshed with notifyDataSetChanged.
 */
package com.renterio.memory.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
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
import com.renterio.memory.viewPreseneter.MineUsedTagListViewPresenter;
import com.renterio.view.recyclerview.CollectionViewHolder;

import java.util.List;

public class MineUsedTagAdapter extends MemoryBaseRecycleAdapter<TagDetailData> {

    /**
     * Receives like requests; the adapter always passes the item id and null as the second
     * argument.
     */
    private MineUsedTagListViewPresenter presenter;

    public MineUsedTagAdapter(List<TagDetailData> list, Context context, MineUsedTagListViewPresenter presenter) {
        super(list, context);
        this.presenter = presenter;
    }


    @Override
    public int getViewId(int type) {
        // Every view type maps to this one row layout, so the type argument only travels on into
        // Hold.
        return R.layout.adapter_mine_usen_tag;
    }


    @Override
    public CollectionViewHolder getHold(int type) {
        return new Hold(type, baseActivity);
    }

    @Override
    public void initView(CollectionViewHolder chold, int position) {
        // getHold in this class creates only Hold instances, which this cast relies on.
        final Hold hold = (Hold) chold;
        final TagDetailData data = getItem(position);
        setdata(hold, data);
        //多用户视图
        hold.common_view.setList(data.getOwners(), data.getOwnernum(), ToolUtil.dip2px(context, 29));

        //内容
        initContent(hold, data);

        // Tags are limited to one line. The branch below hides both the tag layout and its divider
        // line when the tags are null or empty, so a recycled row does not keep another item's
        // tags.
        hold.tags_lay.setMaxLine(1);
        if (data.getTags() == null || data.getTags().size() <= 0) {
            hold.tags_lay.setVisibility(View.GONE);
            hold.tag_lay_line.setVisibility(View.GONE);
        } else {
            initTag(hold, data.getTags());
            hold.tags_lay.setVisibility(View.VISIBLE);
            hold.tag_lay_line.setVisibility(View.VISIBLE);
            initTag(hold, data.getTags());
        }

        // The row click and a single tap on the image both open the detail page with the id under
        // "detailid". Without a network they only show a toast, and an item with a null id does
        // nothing.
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
        //图像双击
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
                // A double tap only ever likes. An item with 4 likes that is not liked becomes
                // liked with 5; an already liked item keeps its state and count and makes no
                // presenter call, but the heart overlay still plays.
                if (!data.islike()) {
                    data.setIslike(true);
                    data.setLikes(data.getLikes() + 1);
                    presenter.like(data.getId(), null);
                }
                like(hold.content_img_like);

            }
        });

        //赞
        hold.like_num.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A tap on the count toggles the like. Not liked with 7 becomes liked with 8, and
                // liked with 8 becomes unliked with 7. presenter.like gets the same id in both
                // directions, and the refresh redraws the count and the icon.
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

        // The icon is chosen from islike on every bind, so after the refresh above a toggled row
        // shows the other drawable.
        if (data.islike()) {
            ToolUtil.setImgToTextView(context, R.drawable.like50px_r, hold.like_num, 3);
        } else {
            ToolUtil.setImgToTextView(context, R.drawable.like50px_g, hold.like_num, 3);
        }


    }

    /**
     * Shows the overlay for one run of the alpha animation and hides it when the run ends. The
     * final notifyDataSetChanged rebinds the rows, so a like count raised by OnDoubleClick appears
     * only once the animation is over, not at the moment of the tap.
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

    //数据填充

    private void setdata(Hold hold, final TagDetailData data) {
        //时间
        if (data.getOccurstr() != null && !data.getOccurstr().equals("")) {
            // occurstr is comma-separated with year, month and day at indexes 0, 1 and 2. Format
            // "0" reads three parts and "1" reads two; a missing one shows as empty. For example
            // "2016,5,3" with format "0" gives date "5月3日" and year "2016".
            String[] times = data.getOccurstr().split(",");
            if (data.getTimeformat().equals("0")) {
                hold.date_tv.setText((times.length < 2 ? "" : (times[1] + "月")) + (times.length < 3 ? "" : (times[2] + "日")));
                hold.year_tv.setText(times[0]);
            } else if (data.getTimeformat().equals("1")) {//年月
                // Format "1" shows the month only: "2016,5,3" gives date "5月" and year "2016".
                hold.date_tv.setText(times.length < 2 ? "" : (times[1] + "月"));
                hold.year_tv.setText(times[0]);
            } else {//年
                // Any format other than "0" and "1" leaves the date empty and shows only the year
                // part.
                hold.date_tv.setText("");
                hold.year_tv.setText(times[0]);
            }
        } else {
            // With no occurstr both texts are cleared, so a recycled holder shows no old date.
            hold.date_tv.setText("");
            hold.year_tv.setText("");
        }
        //城市
        hold.city_tv.setText(data.getCity());
        // A null url hides the whole image block. Otherwise the image loads center-cropped, and
        // the count badge shows only for two or more images: imagenum 3 shows "3", while imagenum
        // 1 hides the badge.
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

        // The poster's avatar is loaded as a round image at 23dp.
        GlideImagSetUtil.setUserRoundImg(baseActivity, data.getHead(), hold.user_img, ToolUtil.dip2px(baseActivity, 23), true);
        // Tapping the avatar opens the viewer's own timeline, with no arguments, when the item is
        // theirs. Otherwise it opens another user's timeline with the uid under "tlid".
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

        // The counts are joined to an empty string so that setText receives text and not a
        // resource id.
        hold.like_num.setText("" + data.getLikes());//点赞数
        hold.comment_num.setText("" + data.getComments());//评论数
    }

    /**
     * Builds a fresh TagAdapter over the list on each bind. Each tag becomes one TextView inflated
     * from view_time_line_tag_tv, with the flow layout as parent for its layout params but not
     * attached, because the flow layout adds it itself.
     */
    private void initTag(final Hold hold, List<TagData> addTaglist) {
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

    /**
     * 内容视图填充
     *
     * @param hold
     * @param data
     */
    private void initContent(Hold hold, final TagDetailData data) {
        // Cleared first because holders are recycled and describe rows would otherwise pile up.
        // For null or empty describes it hides have_more_content_tv and returns.
        hold.content_parent_lay.removeAllViews();
        if (data.getDescribes() == null || data.getDescribes().size() <= 0) {
            hold.have_more_content_tv.setVisibility(View.GONE);
            return;
        }
        // Adds one row per describe entry. Each view is newly inflated, so an entry with a null
        // head simply shows no avatar rather than a stale one.
        for (int i = 0; i < data.getDescribes().size(); i++) {
            View contentView = View.inflate(baseActivity, R.layout.view_tag_detail_content_lay, null);
            ImageView content_user_img = (ImageView) contentView.findViewById(R.id.content_user_img);

            if (data.getDescribes() != null && data.getDescribes().get(i).getHead() != null) {
                GlideImagSetUtil.setUserRoundImg(baseActivity, data.getDescribes().get(i).getHead(), content_user_img, ToolUtil.dip2px(baseActivity, 34), true);
            }

            // The index is copied into a final local so the listener reads the entry it was built
            // for.
            final int finalI = i;
            content_user_img.setOnClickListener(new View.OnClickListener() {
                Bundle bundle = new Bundle();

                @Override
                public void onClick(View v) {
                    // Same rule as the poster avatar: the viewer's own entry opens
                    // TimeLineMainFragment, and anyone else's opens OtherTimeLineFragment with
                    // their uid.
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

        // describesnum is the item's own total, not the size of the list built above, so the
        // "····" marker depends on it alone. describesnum 5 shows the marker and 2 hides it.
        if (data.getDescribesnum() > 2) {
            hold.have_more_content_tv.setVisibility(View.VISIBLE);
            hold.have_more_content_tv.setText("····");
        } else {
            hold.have_more_content_tv.setVisibility(View.GONE);
        }


    }

    /**
     * Holds the views of one row; initView, setdata, initContent and initTag read these fields on
     * every bind.
     */
    class Hold extends CollectionViewHolder {

        ImageView user_img;//用户头像
        TextView user_name;//用户昵称
        TextView city_tv;//城市
        TextView year_tv;//年份
        TextView date_tv;//数字时間

        View content_img_lay;
        DoubleImagView content_img;
        TextView content_img_num;
        ImageView content_img_like;//点赞等实现的图片


        CommonView common_view;//多用户视图
        TextView public_p_more;//多用户不显示的用户
        TextView public_p_num;
        TextView public_p_and;
        LinearLayout public_p_lay;//多用户适配

        LinearLayout content_parent_lay;
        TextView have_more_content_tv;


        View tag_lay_line;

        TagFlowLayout tags_lay;//标签

        TextView like_num;
        TextView comment_num;

        public Hold(int type, Context context) {
            super(type, context);
        }

    }
}
