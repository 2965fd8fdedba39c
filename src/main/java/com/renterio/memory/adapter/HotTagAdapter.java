/*
 * Binds TagDetailData items into one row layout that shows date, city, image, owner avatars, a
 * list of descriptions and tags, with HotTagListViewPresenter handling likes. initView fills the
 * row in a fixed order: setdata, the owner list, initContent and initTag. It then attaches
 * listeners that open the detail fragment or a user's timeline, or change the like state of the
 * item held in the list before calling the presenter. Redraws go through notifyDataSetChanged,
 * from the counter tap and from the end of the heart animation. Unlike the find list, there is no
 * topic variant: every row has the same structure.
 */
package com.renterio.memory.adapter;

import android.annotation.SuppressLint;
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
import com.renterio.memory.viewPreseneter.HotTagListViewPresenter;
import com.renterio.view.recyclerview.CollectionViewHolder;

import java.util.List;

public class HotTagAdapter  extends MemoryBaseRecycleAdapter<TagDetailData> {
    /**
     * Receives like requests; it is used without null checks, so the constructor must be given a
     * non-null presenter.
     */
    private HotTagListViewPresenter presenter;

    public HotTagAdapter(List<TagDetailData> list, Context context , HotTagListViewPresenter presenter) {
        super(list, context);
        this.presenter = presenter;
    }

    @Override
    public int getViewId(int position) {
        // Every position uses the same layout, so a single Hold type covers all rows.
        return R.layout.adapter_mine_usen_tag;
    }

    @Override
    public CollectionViewHolder getHold(int id) {
        return new Hold(id, baseActivity);
    }

    @Override
    public void initView(CollectionViewHolder chold, int position) {
        // hold and data are final so the listeners created below capture this row's views and this
        // item.
        final Hold hold = (Hold) chold;
        final TagDetailData data = getItem(position);
        setdata(hold, data);
        // Owner avatars are sized at 29dp converted to pixels for the current screen density.
        hold.common_view.setList(data.getOwners(),data.getOwnernum(), ToolUtil.dip2px(context,29));
        initContent(hold,data);
        // Tags are limited to one line, and the divider line is shown or hidden together with the
        // tag row.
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
        // is pushed. A null id makes the tap do nothing.
        hold.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                if (!ToolUtil.isNetworkAvailable(baseActivity)) {
                    ToastUtils.showToast(baseActivity, R.string.not_network);
                    return;
                }
                if(data.getId()!=null){
                    bundle.putString("detailid",data.getId());
                    getActivity().add(TimeLineDetailFragment.class,bundle);
                }
            }
        });
        // Toggles the like locally, moving the count by exactly one in either direction. It always
        // calls presenter.like for both liking and unliking, then redraws the list to show the new
        // count and drawable.
        hold.like_num.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!data.islike()){
                    data.setIslike(true);
                    data.setLikes(data.getLikes()+1);
                }else{
                    data.setIslike(false);
                    data.setLikes(data.getLikes()-1);
                }
                presenter.like(data.getId(), null);
                notifyDataSetChanged();
            }
        });
        // Chosen from islike on every bind so a recycled row shows this item's like state, not the
        // previous one's.
        if(data.islike()){
            ToolUtil.setImgToTextView(context, R.drawable.like50px_r, hold.like_num, 3);
        }else{
            ToolUtil.setImgToTextView(context, R.drawable.like50px_g, hold.like_num, 3);
        }
        // A single tap opens the detail like the row click. A double tap likes only once: it sets
        // islike, adds one and sends the request only when the item is not yet liked. Later double
        // taps just replay the heart animation.
        hold.content_img.setOnDoubleClickListener(new DoubleImagView.OnDoubleClickListener() {
            @Override
            public void OnSingleClick(View imageView) {
                Bundle bundle = new Bundle();
                if (!ToolUtil.isNetworkAvailable(baseActivity)) {
                    ToastUtils.showToast(baseActivity, R.string.not_network);
                    return;
                }
                if(data.getId()!=null){
                    bundle.putString("detailid", data.getId());
                    getActivity().add(TimeLineDetailFragment.class,bundle);
                }
            }

            @Override
            public void OnDoubleClick(View imageView) {
                if(!data.islike()){
                    data.setIslike(true);
                    data.setLikes(data.getLikes()+1);
                    presenter.like(data.getId(), null);
                }
                like(hold.content_img_like);
            }
        });
    }

    /**
     * Shows the given view and plays the alpha animation on it. When the animation ends, the view
     * is hidden again and the whole list is redrawn, which is how a double-tap like becomes
     * visible in the count.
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


    @SuppressLint("SetTextI18n")
    private void setdata(final Hold hold, final TagDetailData data){
        // occurstr is comma separated with the year first. Format "0" reads year, month and day,
        // so "...,5,3" shows 5月3日. Format "1" reads year and month, and any other format shows the
        // year only. A missing month or day shows as empty, and timeformat must be non-null
        // whenever occurstr is set.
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
        // Only a null url hides the image block. The count badge is shown for two or more images,
        // e.g. imagenum 4 shows "4".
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
        // The Bundle is created once per listener and reused, each tap overwriting "tlid". The
        // user's own item opens the main timeline with no arguments; others open the
        // other-timeline fragment with their uid.
        hold.user_img.setOnClickListener(new View.OnClickListener() {
            Bundle bundle = new Bundle();
            @Override
            public void onClick(View v) {
                if(data.ismine()){
                    getActivity().add(TimeLineMainFragment.class);
                }else {
                    bundle.putString("tlid", data.getUid());
                    getActivity().add(OtherTimeLineFragment.class, bundle);
                }
            }
        });
        hold.user_name.setText(data.getNickname());
        hold.like_num.setText(data.getLikes()+"");
        hold.comment_num.setText(data.getComments()+"");
    }


    /**
     * A fresh flow adapter is built from the tag list on each call. Each tag view is inflated
     * against tags_lay for its layout params but left unattached, so the flow layout places it.
     */
    private void initTag(final Hold hold, List<TagData> addTaglist) {
        cn.hzhang.tagflowlayout_lib.TagAdapter <TagData> flowAdapter = new cn.hzhang.tagflowlayout_lib.TagAdapter<TagData>(baseActivity, addTaglist) {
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
    private void initContent(Hold hold,final TagDetailData data) {
        hold.content_parent_lay.removeAllViews();
        if(data.getDescribes()!=null && data.getDescribes().size()>0){
            for (int i = 0; i <data.getDescribes().size(); i++){
                View contentView = View.inflate(baseActivity, R.layout.view_tag_detail_content_lay, null);
                ImageView content_user_img = contentView.findViewById(R.id.content_user_img);
                // A null head skips the avatar load; rows are freshly inflated, so no stale image
                // can show.
                if(data.getDescribes().get(i).getHead()!=null)
                    GlideImagSetUtil.setUserRoundImg(baseActivity,data.getDescribes().get(i).getHead(), content_user_img, ToolUtil.dip2px(baseActivity,34), true);
                // The index is copied into a final local for the listener, which looks the entry
                // up again when tapped.
                final int finalI = i;
                content_user_img.setOnClickListener(new View.OnClickListener() {
                    Bundle bundle = new Bundle();
                    @Override
                    public void onClick(View v) {
                        if(data.getDescribes().get(finalI).ismine()){
                            getActivity().add(TimeLineMainFragment.class);
                        }else {
                            bundle.putString("tlid", data.getDescribes().get(finalI).getUid());
                            getActivity().add(OtherTimeLineFragment.class, bundle);
                        }
                    }
                });
                TextView content_user_dec_tv = contentView.findViewById(R.id.content_user_dec_tv);
                content_user_dec_tv.setText(  data.getDescribes().get(i).getDescribe());
                hold.content_parent_lay.addView(contentView);
            }
            // The more marker depends on describesnum, the total count, not on the rows inflated
            // here, so three rows with describesnum 3 still show the dots.
            if(data.getDescribesnum()>2){
                hold.have_more_content_tv.setVisibility(View.VISIBLE);
                hold.have_more_content_tv.setText("····");
            }else{
                hold.have_more_content_tv.setVisibility(View.GONE);
            }
        } else {
            hold.have_more_content_tv.setVisibility(View.GONE);
        }
    }


    /**
     * View references for this row layout; no field is assigned in this class, so initView relies
     * on the base holder having bound them before it runs.
     */
    class Hold extends CollectionViewHolder {


        TextView public_p_num;
        TextView public_p_and;
        TextView public_p_more;
        LinearLayout  public_p_lay;
        View tag_lay_line;
        TagFlowLayout tags_lay;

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
        TextView year_tv;



        public Hold(int id, Context context) {
            super(id, context);
        }
    }
}
