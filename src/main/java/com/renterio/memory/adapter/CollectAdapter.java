/*
 * Binds TagDetailData items into rows of a recycler list that show a date, city, image, author,
 * co-owners, description snippets and tags. initView drives each bind: setdata fills the header
 * and counters, the owners strip is set, initContent builds the description rows and initTag fills
 * a one-line tag strip, and then click handlers are attached. Likes change the item object in
 * place, are sent through the shared CollectViewPresenter, and notifyDataSetChanged redraws every
 * row from the changed data. Taps on the row or on its image open a detail fragment only when the
 * network is available, and taps on avatars open a timeline fragment.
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
import com.renterio.memory.viewPreseneter.CollectViewPresenter;
import com.renterio.view.recyclerview.CollectionViewHolder;

import java.util.List;

public class CollectAdapter extends MemoryBaseRecycleAdapter<TagDetailData> {

    /**
     * Receives a like call with the item id each time a like changes, from either the like counter
     * or a double tap on the image.
     */
    private CollectViewPresenter presenter;

    /**
     * The list and context go to the base class, which supplies getItem, context and baseActivity
     * used throughout this adapter.
     */
    public CollectAdapter(List<TagDetailData> backupList, Context context, CollectViewPresenter presenter) {
        super(backupList, context);
        this.presenter = presenter;
    }

    @Override
    public int getViewId(int position) {
        // Every position uses the same layout, so each row is bound through the same Hold type.
        return R.layout.adapter_mine_usen_tag;
    }

    @Override
    public CollectionViewHolder getHold(int id) {
        // The id here is the layout id from getViewId, forwarded with baseActivity to
        // CollectionViewHolder.
        return new Hold(id, baseActivity);
    }

    @Override
    public void initView(CollectionViewHolder chold, int position) {
        // The cast holds because getHold only ever creates Hold instances. Data and hold are final
        // so the listeners below can capture them, and each bind installs fresh listeners on the
        // recycled views.
        final Hold hold = (Hold) chold;
        final TagDetailData data = getItem(position);
        setdata(hold, data);
        //initOwners
        hold.common_view.setList(data.getOwners(), data.getOwnernum(), ToolUtil.dip2px(context, 29));
        initContent(hold, data);
        // The strip is capped at one line whatever the number of tags; null or empty tags hide
        // both the strip and its divider line.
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
        hold.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a network the row click only shows a toast and opens nothing.
                if (!ToolUtil.isNetworkAvailable(baseActivity)) {
                    ToastUtils.showToast(baseActivity, R.string.not_network);
                    return;
                }
                // An item with a null id ignores the click; otherwise the id goes to the detail
                // fragment under the key "detailid".
                if (data.getId() != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("detailid", data.getId());
                    getActivity().add(TimeLineDetailFragment.class, bundle);
                }
            }
        });
        hold.like_num.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The local state flips before the redraw so the icon and count change at once,
                // e.g. 4 likes and not liked becomes 5 and liked, and a second tap returns to 4.
                // The presenter gets the same call in both directions.
                if (!data.islike()) {
                    data.setIslike(true);
                    data.setLikes(data.getLikes() + 1);
                } else {
                    data.setIslike(false);
                    data.setLikes(data.getLikes() - 1);
                }
                presenter.like(data.getId(), null);
                // This redraws every row, which reruns initView so the icon below is picked again
                // from islike.
                notifyDataSetChanged();
            }
        });
        // The icon is chosen from the current islike value on every bind, red for liked and the
        // other drawable otherwise.
        if (data.islike()) {
            ToolUtil.setImgToTextView(context, R.drawable.like50px_r, hold.like_num, 3);
        } else {
            ToolUtil.setImgToTextView(context, R.drawable.like50px_g, hold.like_num, 3);
        }

        // A single tap on the image acts like the row click: it checks the network first and needs
        // a non-null id.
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
                // A double tap can only add a like and never removes one; on an already liked item
                // the count stays the same and only the overlay animation plays.
                if (!data.islike()) {
                    data.setIslike(true);
                    data.setLikes(data.getLikes() + 1);
                    presenter.like(data.getId(),  null);
                }

                // The animation runs in both cases, and its end handler redraws the list so the
                // new count and icon appear.
                like(hold.content_img_like);
            }
        });

    }

    /**
     * Fills date, place, image, author and counters. occurstr is "year,month,day" separated by
     * commas: "2016,5,3" with timeformat "0" shows "5月3日" over "2016". Format "1" shows month only
     * and any other format shows year only. A missing month or day shows as empty, and an empty
     * occurstr clears both. timeformat must be non-null whenever occurstr is set.
     */
    private void setdata(Hold hold, TagDetailData data) {
        if (data.getOccurstr() != null && !data.getOccurstr().equals("")) {
            String[] times = data.getOccurstr().split(",");

            if (data.getTimeformat().equals("0")) {
                String str = times.length < 2 ? "" : times[1] + "月";
                String str1 = times.length < 3 ? "" : times[2] + "日";
                hold.date_tv.setText(str + str1);
                hold.year_tv.setText(times[0]);
            } else if (data.getTimeformat().equals("1")) {
                String str1 = times.length < 2 ? "" : times[1] + "月";
                hold.date_tv.setText(str1);
                hold.year_tv.setText(times[0]);
            } else {
                hold.date_tv.setText( "");
                hold.year_tv.setText(times[0]);
            }
        } else {
            hold.date_tv.setText("");
            hold.year_tv.setText("");
        }
        hold.city_tv.setText(data.getCity());
        // A null url hides the whole image block; otherwise the image is loaded center-cropped.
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
        // The count badge shows only for more than one image: 3 images shows "3", while 0 or 1
        // hides it.
        if (data.getImagenum() > 1) {
            hold.content_img_num.setText("" + data.getImagenum());
            hold.content_img_num.setVisibility(View.VISIBLE);
        } else {
            hold.content_img_num.setVisibility(View.GONE);
        }
        // The author's avatar is loaded rounded at 23dp.
        GlideImagSetUtil.setUserRoundImg(baseActivity, data.getHead(), hold.user_img, ToolUtil.dip2px(baseActivity, 23), true);
        hold.user_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The user's own item opens their own timeline with no arguments; anyone else's
                // passes the item's uid under "tlid".
                if (data.ismine()) {
                    getActivity().add(TimeLineMainFragment.class);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("tlid", data.getUid());
                    getActivity().add(OtherTimeLineFragment.class, bundle);
                }
            }
        });
        hold.user_name.setText(data.getNickname());
        // The counters are shown as raw numbers turned into text by string concatenation.
        hold.like_num.setText("" + data.getLikes());
        hold.comment_num.setText("" + data.getComments());
    }

    /**
     * Fades the given overlay view in with R.anim.alpha; when the animation ends it hides the view
     * again and redraws all rows.
     */
    public void like(final View view) {
        Animation   hyperspaceJumpAnimation;
        hyperspaceJumpAnimation= AnimationUtils.loadAnimation(baseActivity, R.anim.alpha);
        view.setVisibility(View.VISIBLE);
        view.startAnimation(hyperspaceJumpAnimation);
        hyperspaceJumpAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(final Animation animation) {
            }

            @Override
            public void onAnimationEnd(final Animation animation) {
                view.setVisibility(View.GONE);
                notifyDataSetChanged();
            }

            @Override
            public void onAnimationRepeat(final Animation animation) {

            }
        });
    }

    /**
     * Same pattern as like but with R.anim.out_to_up, and it only hides the view at the end
     * without redrawing the list.
     */
    public void likeMin(final View view) {
        Animation   hyperspaceJumpAnimation;
        hyperspaceJumpAnimation= AnimationUtils.loadAnimation(baseActivity, R.anim.out_to_up);
        view.setVisibility(View.VISIBLE);
        view.startAnimation(hyperspaceJumpAnimation);
        hyperspaceJumpAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(final Animation animation) {
            }

            @Override
            public void onAnimationEnd(final Animation animation) {
                view.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(final Animation animation) {

            }
        });
    }

    /**
     * Each TagData becomes one TextView showing its tag name; the flow layout asks the adapter for
     * views and places them itself.
     */
    private void initTag(final Hold hold, List<TagData> addTaglist) {
        cn.hzhang.tagflowlayout_lib.TagAdapter<TagData> adapter = new cn.hzhang.tagflowlayout_lib.TagAdapter<TagData>(baseActivity, addTaglist) {
            @Override
            public View getView(FlowLayout parent, int position, TagData s) {
                // Inflating against tags_lay with attachToRoot false gives the view the parent's
                // layout params but leaves adding it to the flow layout.
                TextView tv = (TextView) LayoutInflater.from(baseActivity).inflate(R.layout.view_time_line_tag_tv, hold.tags_lay, false);
                tv.setText(s.getTagname());
                return tv;
            }
        };

        hold.tags_lay.setAdapter(adapter);
    }

    private void initContent(final Hold hold, final TagDetailData data) {
        // Recycled holders still hold the description rows from an earlier bind, so they are
        // removed before new ones are added.
        hold.content_parent_lay.removeAllViews();
        if (data.getDescribes() != null && data.getDescribes().size() > 0) {
            for (int i = 0; i < data.getDescribes().size(); i++) {
                final int finalI = i;
                // One inflated row per description, with an avatar and the description text.
                View     contentView = View.inflate(baseActivity, R.layout.view_tag_detail_content_lay, null);
                ImageView content_user_img = (ImageView) contentView.findViewById(R.id.content_user_img);
                // A null head skips loading, so the avatar keeps whatever the inflated layout
                // shows.
                if (data.getDescribes().get(i).getHead() != null) {
                    GlideImagSetUtil.setUserRoundImg(baseActivity, data.getDescribes().get(i).getHead(), content_user_img, ToolUtil.dip2px(baseActivity, 34), true);
                }
                // The click reads owners at the same index as describes, so description i is
                // paired with owner i. Both branches open OtherTimeLineFragment with that owner's
                // uid under "tlid", and the bundle is created once per listener.
                content_user_img.setOnClickListener(new View.OnClickListener() {
                    Bundle bundle = new Bundle();

                    @Override
                    public void onClick(View v) {
                        if (data.getOwners().get(finalI).ismine()) {
                            bundle.putString("tlid", data.getOwners().get(finalI).getUid());
                            getActivity().add(OtherTimeLineFragment.class, bundle);
                        } else {
                            bundle.putString("tlid", data.getOwners().get(finalI).getUid());
                            getActivity().add(OtherTimeLineFragment.class, bundle);
                        }
                    }
                });

                TextView content_user_dec_tv = (TextView) contentView.findViewById(R.id.content_user_dec_tv);
                content_user_dec_tv.setText(data.getDescribes().get(i).getDescribe());
                hold.content_parent_lay.addView(contentView);
            }
            // The "····" marker appears only when the total describesnum exceeds 2. With no
            // descriptions, it is hidden.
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
     * Holds the row views that initView, setdata, initTag and initContent write to; the
     * constructor only forwards the layout id and context to CollectionViewHolder.
     */
    class Hold extends CollectionViewHolder {
        CommonView common_view;
        TextView like_num, comment_num, public_p_and, public_p_num;
        TagFlowLayout tags_lay;
        ImageView user_img;
        LinearLayout public_p_lay, content_parent_lay;
        TextView have_more_content_tv, user_name, date_tv, city_tv, public_p_more;
        DoubleImagView content_img;
        TextView content_img_num;
        ImageView content_img_like;
        View tag_lay_line, content_img_lay;
        TextView year_tv;

        public Hold(int viewId, Context context) {
            super(viewId, context);
        }
    }
}
