/*
 * Binds TimeLineData items into a timeline list on another user's page. An item with a non-empty
 * id is drawn as a lead row showing only its title. Every other item is an entry with a date
 * column, an optional first image, text, location, owner avatars, tags and counts, and it opens
 * TimeLineDetailFragment on click. An entry whose date matches the item above it hides its own
 * date. Image size follows the width of time_line_right, which is measured once after the first
 * layout and kept in the width field for all later binds.
 */
package com.renterio.memory.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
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
import com.renterio.memory.data.TimeLineData;
import com.renterio.memory.fragment.OtherTimeLineFragment;
import com.renterio.memory.fragment.TimeLineDetailFragment;
import com.renterio.memory.fragment.TimeLineMainFragment;
import com.renterio.memory.util.GlideImagSetUtil;
import com.renterio.memory.util.TimeUnit;
import com.renterio.memory.util.ToastUtils;
import com.renterio.memory.tool.ToolUtil;
import com.renterio.memory.view.DoubleImagView;
import com.renterio.memory.viewPreseneter.OtherTimeLineViewPresenter;
import com.renterio.view.recyclerview.CollectionViewHolder;

import java.util.List;

public class OtherTimeLineAdapter extends MemoryBaseRecycleAdapter<TimeLineData> {

    private OtherTimeLineViewPresenter presenter;
    /**
     * Zero means the width has not been measured yet. setData measures it once, and every later
     * bind reuses that value, so all rows share the first measured width.
     */
    private int width = 0;

    private List<TimeLineData> list;

    public OtherTimeLineAdapter(List<TimeLineData> list, Context context, OtherTimeLineViewPresenter presenter) {
        super(list, context);
        this.presenter = presenter;
        this.list = list;
    }

    @Override
    public int getViewId(int type) {
        // All view types use this one layout; lead rows and entries differ only in which parts are
        // visible.
        return R.layout.adapter_time_line;
    }

    @Override
    public CollectionViewHolder getHold(int type) {
        return new Hold(type, baseActivity);
    }

    @Override
    public void initView(CollectionViewHolder chold, int position) {
        final Hold hold = (Hold) chold;
        final TimeLineData data = getItem(position);

        // The publish button is hidden on every row of this screen.
        hold.time_line_public_btn.setVisibility(View.GONE);

        //主题部分
        if (data.getId() != null && !data.getId().equals("")) {
            // For a lead row the date column and the entry body are gone. only_year_time is made
            // INVISIBLE so it still holds its space, and lead_tv shows the title.
            hold.time_line_left.setVisibility(View.GONE);
            hold.only_year_time.setVisibility(View.INVISIBLE);
            hold.time_line_right.setVisibility(View.GONE);
            hold.time_line_right_lead.setVisibility(View.VISIBLE);
            hold.lead_tv.setText(data.getTitle());
            // The listeners are cleared because a recycled holder may still carry an entry's
            // handlers, which would open a detail page from a title row.
            hold.itemView.setOnClickListener(null);

            hold.state.setOnClickListener(null);
            hold.state.setImageResource(R.drawable.time_line_dot);
        } else {
            hold.time_line_left.setVisibility(View.VISIBLE);
            hold.time_line_right.setVisibility(View.VISIBLE);
            hold.time_line_right_lead.setVisibility(View.GONE);
            // Entries open the detail page with tleid under "detailid", not with id, since a
            // non-empty id is what marks a lead row. Without a network only a toast is shown.
            hold.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    if (!ToolUtil.isNetworkAvailable(baseActivity)) {
                        ToastUtils.showToast(baseActivity, R.string.not_network);
                        return;
                    }
                    if (data.getTleid() != null) {
                        bundle.putString("detailid", data.getTleid());
                        getActivity().add(TimeLineDetailFragment.class, bundle);
                    }

                }
            });
            setData(hold, data);
            // Tags are limited to a single line.
            hold.tag_lay.setMaxLine(1);


            //时间
            //当前项不是第一个项目，并且其长度大于>=2( 倒数第二个值与倒数第一个值相同就进入)
            //字符不同就显示
            int first = 0;
            // first is the earliest index whose item may be compared with its predecessor: 1 when
            // item 0 is a lead row, otherwise 0. With a lead at 0, position 1 is never compared
            // with the lead, while position 2 is compared with position 1.
            if (position > 0) {
                TimeLineData temp = getItem(0);
                if (temp.getId() != null && !temp.getId().equals("")) {
                    first = 1;
                }
            }

            // Runs only when position - 1 >= first and the format is not null. The occur values
            // are parsed as long and compared with TimeUnit.isSameDate. On a match, format "0"
            // makes the full date column INVISIBLE, and the other formats make only_year_time
            // INVISIBLE, so the row keeps its alignment.
            if (position - 1 >= first && data.getTimeFormat() != null) {
                if (data.getTimeFormat().equals("0")) {
                    hold.only_year_time.setVisibility(View.GONE);
                    if (TimeUnit.isSameDate(Long.valueOf(data.getOccur()), Long.valueOf(getItem(position - 1).getOccur())))
                        hold.time_line_left.setVisibility(View.INVISIBLE);
                } else if (data.getTimeFormat().equals("2")) {
                    hold.time_line_left.setVisibility(View.GONE);
                    if (TimeUnit.isSameDate(Long.valueOf(data.getOccur()), Long.valueOf(getItem(position - 1).getOccur())))
                        hold.only_year_time.setVisibility(View.INVISIBLE);
                } else {
                    hold.time_line_left.setVisibility(View.GONE);
                    if (TimeUnit.isSameDate(Long.valueOf(data.getOccur()), Long.valueOf(getItem(position - 1).getOccur())))
                        hold.only_year_time.setVisibility(View.INVISIBLE);
                }
            }


            hold.content_img.setOnDoubleClickListener(new DoubleImagView.OnDoubleClickListener() {
                @Override
                public void OnSingleClick(View v) {
                    // A single tap fires the row's own click listener, so it follows the same
                    // network and tleid checks.
                    hold.itemView.performClick();
                }

                @Override
                public void OnDoubleClick(View v) {
                    // A double tap does nothing on an entry with no images. Otherwise it only ever
                    // likes: likeNum is kept as a string, so "4" becomes "5". An entry that is
                    // already liked keeps its count and sends nothing, but the overlay still
                    // animates.
                    if (data.getImages().size() > 0) {
                        if (!data.isLike()) {
                            data.setIsLike(true);
                            data.setLikeNum("" + (Integer.valueOf(data.getLikeNum()) + 1));
                            presenter.like(data.getTleid(), null);
                        }
                        like(hold.content_img_like);
                    }
                }
            });
        }
    }

    /**
     * Shows the overlay for one run of the alpha animation, hides it when the run ends, then
     * rebinds all rows so that a raised like count appears.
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

    /**
     * 数据填充
     *
     * @param hold
     * @param data
     */
    private void setData(Hold hold, final TimeLineData data) {
        //时间显示
        String[] strings = data.getOccurstr().split(",");
        // occurstr is split on commas. Format "0" reads five parts, year, month, day, week and
        // lunar text at indexes 0 to 4, and shows "year.month" plus the day, so parts "2016" and
        // "5" give "2016.5". Format "1" shows "year.month" alone in only_year_time, and any other
        // format shows the year alone. A null format leaves both date views as they were.
        if (data.getTimeFormat() != null) {
            if (data.getTimeFormat().equals("0")) {
                hold.time_line_left.setVisibility(View.VISIBLE);
                hold.only_year_time.setVisibility(View.GONE);
                hold.year_month.setText(strings[0] + "." + strings[1]);//年月
                hold.date.setText(strings[2]);//日期
                hold.week.setText(strings[3]);//星期
                hold.lunar.setText(strings[4]);//农历信息
            } else if (data.getTimeFormat().equals("1")) {//年月

                hold.time_line_left.setVisibility(View.GONE);
                hold.only_year_time.setVisibility(View.VISIBLE);
                hold.only_year_time.setText(strings[0] + "." + strings[1]);
            } else {//年

                hold.time_line_left.setVisibility(View.GONE);
                hold.only_year_time.setVisibility(View.VISIBLE);
                hold.only_year_time.setText(strings[0]);
            }
        }

        //状态显示
        if (data.getState() != null) {
            // Only "0" gets the dot; "1" and every other value get time_line_only_self. A null
            // state leaves the previous icon in place.
            if (data.getState().equals("0")) {//公开
                hold.state.setImageResource(R.drawable.time_line_dot);
            } else if (data.getState().equals("1")) {//私有
                hold.state.setImageResource(R.drawable.time_line_only_self);
            } else {
                hold.state.setImageResource(R.drawable.time_line_only_self);
            }
        }

        //判断当前宽度是否测量过
        if (width != 0) {
            // The width is already known, so the image box is sized and filled at once.
            setImageLayoutParams(hold, width);
            // The count badge is hidden first and shown only for two or more images, with
            // getImagesNum formatted into R.string.pic_num. Only the first image is loaded, at the
            // measured width.
            if (data.getImages().size() > 0) {
                hold.image_lay.setVisibility(View.VISIBLE);
                hold.img_num.setVisibility(View.GONE);
                if (data.getImages().size() > 1) {
                    hold.img_num.setVisibility(View.VISIBLE);
                    hold.img_num.setText(String.format(baseActivity.getResources().getString(R.string.pic_num), data.getImagesNum()));
                }
                GlideImagSetUtil.setTimeLineImg(context, data.getImages().get(0).getUrl(), hold.content_img, width);
            } else {
                hold.image_lay.setVisibility(View.GONE);
            }
        } else {
            //布局完成后测量宽度
            ViewTreeObserver vto = hold.time_line_right.getViewTreeObserver();
            // Until the first measurement, each bound row registers its own one-shot listener. It
            // removes itself on the first layout pass, stores the width for later binds, then runs
            // the same image binding as the branch above.
            vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    hold.time_line_right.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    width = hold.time_line_right.getMeasuredWidth();
                    setImageLayoutParams(hold, width);
                    if (data.getImages().size() > 0) {
                        hold.image_lay.setVisibility(View.VISIBLE);
                        hold.img_num.setVisibility(View.GONE);
                        if (data.getImages().size() > 1) {
                            hold.img_num.setVisibility(View.VISIBLE);
                            hold.img_num.setText(String.format(baseActivity.getResources().getString(R.string.pic_num), data.getImagesNum()));
                        }
                        GlideImagSetUtil.setTimeLineImg(context, data.getImages().get(0).getUrl(), hold.content_img, width);
                    } else {
                        hold.image_lay.setVisibility(View.GONE);
                    }
                }
            });
        }

        //文字内容
        if (data.getContent() != null && data.getContent().equals("")) {

            // Only an empty string clears the hint. Any other value, null included, is set as the
            // text and the hint is left as it is.
            hold.content.setHint("");
            hold.content.setText(data.getContent());
        } else {
            hold.content.setText(data.getContent());
        }

        //展示位置信息
        hold.location.setText(data.getCity() + data.getLocation());


        //人群
        if (data.getOwners().size()>0) {
            // Owner avatars are rebuilt on each bind after the old ones are removed. Each avatar
            // is 20dp square with a 6dp right margin, and a tap opens the viewer's own timeline or
            // the owner's with "tlid".
            hold.public_num_lay.removeAllViews();
            hold.public_num_lay.setVisibility(View.VISIBLE);
            for (int i = 0; i < data.getOwners().size(); i++) {
                ImageView imageView = new ImageView(context);
                GlideImagSetUtil.setUserRoundImg(context, data.getOwners().get(i).getHead(), imageView, ToolUtil.dip2px(context, 10), true);

                final int finalI = i;
                imageView.setOnClickListener(new View.OnClickListener() {
                    Bundle bundle = new Bundle();
                    @Override
                    public void onClick(View v) {

                        if(data.getOwners().get(finalI).ismine()){
                            getActivity().add(TimeLineMainFragment.class);
                        }else{
                            bundle.putString("tlid",data.getOwners().get(finalI).getUid());
                            getActivity().add(OtherTimeLineFragment.class,bundle);
                        }
                    }
                });

                float imageWidth = ToolUtil.dip2px(context, 20);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams((int) imageWidth, (int) imageWidth);
                lp.setMargins(0, 0, ToolUtil.dip2px(context, 6), 0);
                imageView.setLayoutParams(lp);
                // At most the first six owners are shown: eight owners add six avatars.
                if (i < 6) {
                    hold.public_num_lay.addView(imageView);
                }
            }
            // The "more" marker and total appear when there are more than four owners. The total
            // is getOwnernum, not the list size, formatted into R.string.public_num, so five
            // owners show five avatars plus the marker.
            if (data.getOwners().size() > 4) {
                hold.public_num_more.setVisibility(View.VISIBLE);
                hold.public_num.setVisibility(View.VISIBLE);
                hold.public_num.setText(String.format(baseActivity.getResources().getString(R.string.public_num), data.getOwnernum()));
            } else {
                hold.public_num_more.setVisibility(View.GONE);
                hold.public_num.setVisibility(View.GONE);
            }
        } else {
            hold.public_num_lay.setVisibility(View.GONE);
        }

        //标签
        if (data.getTags().size() > 0) {
            // initTag replaces the flow layout's adapter with one over this entry's tags.
            initTag(hold,data.getTags());
            hold.tag_lay.setVisibility(View.VISIBLE);
        } else {

            hold.tag_lay.setVisibility(View.GONE);

        }



        hold.time_line_comment.setText(data.getCommentnum());
        // likeNum is the same string that OnDoubleClick raises, so a double-tap like shows here on
        // the next bind.
        hold.time_line_like.setText(data.getLikeNum());
        hold.time_line_browse.setText(data.getReadNum());
    }
    /**
     * Sets the image height to two thirds of the given width and gives image_lay the same height.
     * Width 900 gives 900 by 600, and 901 also gives 600 because of integer division.
     */
    private void setImageLayoutParams(Hold hold, int width) {
        ViewGroup.LayoutParams lp = hold.content_img.getLayoutParams();
        lp.height = width * 2 / 3;
        lp.width = width;
        hold.content_img.setLayoutParams(lp);
        LinearLayout.LayoutParams image_lay_lp = (LinearLayout.LayoutParams)hold.image_lay.getLayoutParams();
        image_lay_lp.height = width * 2 / 3;
        hold.image_lay.setLayoutParams(image_lay_lp);
    }

    /**
     * Builds a fresh TagAdapter on each bind. Each tag becomes one TextView from
     * view_time_line_tag_tv, inflated against tag_lay for its layout params but not attached,
     * because the flow layout adds it itself.
     */
    private void initTag(final Hold hold, List<TagData> addTaglist) {
        cn.hzhang.tagflowlayout_lib.TagAdapter<TagData> adapter = new cn.hzhang.tagflowlayout_lib.TagAdapter<TagData>(baseActivity, addTaglist) {
            @Override
            public View getView(FlowLayout parent, int position, TagData s) {
                TextView tv = (TextView) LayoutInflater.from(baseActivity).inflate(R.layout.view_time_line_tag_tv, hold.tag_lay, false);
                tv.setText(s.getTagname());
                return tv;
            }
        };
        hold.tag_lay.setAdapter(adapter);
    }

    @Override
    public int getItemViewType(int position) {
        // Adds nothing to the base behaviour; initView tells lead rows apart by visibility, not by
        // view type.
        return super.getItemViewType(position);
    }

    /**
     * Views of one row. time_line_left and only_year_time are the two forms of the date,
     * time_line_right is the entry body whose width sizes the images, and time_line_right_lead is
     * the title row.
     */
    class Hold extends CollectionViewHolder {

        View time_line_left;
        TextView year_month;//年月
        TextView date;//日期
        TextView week;//星期
        TextView lunar;//农历信息
        ImageView state;//状态 公开私有

        View time_line_right;


        View image_lay;
        DoubleImagView content_img;
        ImageView content_img_like;
        TextView img_num;//多图展示时候的数量

        TextView content;//文字内容
        TextView location;//位置信息
        TextView public_num;//公开人数
        TextView public_num_more;//更多
        LinearLayout public_num_lay;//人的图像数量
        TagFlowLayout tag_lay;//标志
        TextView time_line_like;
        TextView time_line_comment;
        TextView time_line_browse;
        TextView time_line_public_btn;


        View time_line_right_lead;
        TextView only_year_time;//仅仅提供时间
        TextView lead_tv;//文字内容
        ImageView lead_add;

        public Hold(int type, Context context) {
            super(type, context);
        }

    }
}
