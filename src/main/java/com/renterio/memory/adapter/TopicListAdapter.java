/*
 * Renders a list of topics, where each entry is either an ad or a normal topic. An ad shows only a
 * banner image and does nothing when tapped. A normal topic shows a title, a cover image and one
 * inflated sub-row for each of its events. Image sizes are worked out once from the screen size in
 * the constructor and reused for every row. Tapping a topic opens TopicDetailFragment with the
 * topic id under "isTask"; tapping an event sub-row also passes that event's tleid under "index".
 */
package com.renterio.memory.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renterio.memory.R;
import com.renterio.memory.base.MemoryBaseRecycleAdapter;
import com.renterio.memory.data.TopicData;
import com.renterio.memory.data.TopicListData;
import com.renterio.memory.fragment.TopicDetailFragment;
import com.renterio.memory.tool.DataUtils;
import com.renterio.memory.util.GlideImagSetUtil;
import com.renterio.memory.util.SystemUtil;
import com.renterio.memory.tool.ToolUtil;
import com.renterio.view.recyclerview.CollectionViewHolder;

import java.util.List;

public class TopicListAdapter extends MemoryBaseRecycleAdapter<TopicListData>{

    /**
     * Pixel sizes shared by all rows: w is the image width, h is the normal cover height, and adh
     * is the ad banner height.
     */
    private int w;
    private int h;
    private int adh;

    public TopicListAdapter(Context context,List<TopicListData> list) {
        super(list, context);
        // For example, on a 1080×1920 screen where 24dp converts to 72px, w is 1008, h is
        // 1920*248/1280 = 372 and adh is 1920*238/1280 = 357. Multiplying before dividing keeps
        // the integer result from being rounded down to 0 early.
        w = SystemUtil.getWidth(baseActivity)-(SystemUtil.dip2px(baseActivity,24));
        h = SystemUtil.getHigh(baseActivity)*248/1280;
        adh = SystemUtil.getHigh(baseActivity)*238/1280;
    }

    @Override
    public int getViewId(int position) {
        return R.layout.adapter_topic_list;
    }

    @Override
    public CollectionViewHolder getHold(int id) {
        return new Hold(id,baseActivity);
    }

    @Override
    public void initView(CollectionViewHolder chold, int position) {
        Hold hold = (Hold) chold;
        final TopicListData data = getItem(position);


        // Holders are recycled between the two kinds of entry, so each branch resets the
        // visibility, size and click listener left by the other.
        if (data.isAd()){
            setAdData(hold,data);
        }else {
            setNomalData(hold,data);
        }
    }

    private void setNomalData(Hold hold, final TopicListData data) {
        hold.title.setVisibility(View.VISIBLE);
        hold.content_lay.setVisibility(View.VISIBLE);
        hold.title.setText(data.getTitle());
        ViewGroup.LayoutParams lp;
        lp = hold.content_img.getLayoutParams();
        lp.width = w;
        lp.height = h;
        hold.content_img.setLayoutParams(lp);
        // The image is hidden when the URL is empty, but the loader is still called with it.
        hold.content_img.setVisibility(ToolUtil.isEmpty(data.getImage())?View.GONE:View.VISIBLE);

        GlideImagSetUtil.nomalSetImgCenterCrop(data.getImage(), hold.content_img);

        // A recycled holder may still hold sub-rows from a previous topic, so they are removed
        // before this topic's events are added.
        hold.content_lay.removeAllViews();
        hold.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString("isTask", data.getId());
                getActivity().add(TopicDetailFragment.class,bundle);

            }
        });
        if (data.getEvents()!=null) {
            int size = data.getEvents().size();
            if (data.getEvents().size() != 0) {
                for (int i = 0; i < size; i++) {
                    final TopicData topicData = data.getEvents().get(i);
                    View view = View.inflate(baseActivity, R.layout.view_topic_list_content, null);
                    ImageView user_img = (ImageView) view.findViewById(R.id.user_img);
                    TextView user_name = (TextView) view.findViewById(R.id.user_name);
                    TextView user_content = (TextView) view.findViewById(R.id.user_content);
                    TextView img_num = (TextView) view.findViewById(R.id.img_num);
                    View topic_content_line = view.findViewById(R.id.topic_content_line);

                    GlideImagSetUtil.setUserRoundImg(topicData.getHead(), user_img);
                    // The row label is the formatted year, three spaces, then the name.
                    user_name.setText(DataUtils.getTopicTime(topicData.getYear()) + "   " + topicData.getName());
                    if (topicData.getContent() == null || topicData.getContent().equals("")) {
                        user_content.setVisibility(View.GONE);

                    } else {
                        user_content.setVisibility(View.VISIBLE);
                        user_content.setText(topicData.getContent());
                    }
                    // A count of zero or less hides the photo label; otherwise it reads, for
                    // example, "3张照片".
                    if (topicData.getPhotonum() <= 0) {
                        img_num.setVisibility(View.GONE);
                    } else {
                        img_num.setVisibility(View.VISIBLE);
                        img_num.setText(topicData.getPhotonum() + "张照片");
                    }
                    // The divider is hidden only under the last sub-row.
                    if (i == size - 1) {
                        topic_content_line.setVisibility(View.GONE);
                    } else {
                        topic_content_line.setVisibility(View.VISIBLE);
                    }
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Bundle bundle = new Bundle();
                            bundle.putString("isTask", data.getId());
                            // The sub-row passes the same topic id as the row click, plus the
                            // event's tleid so the detail screen can scroll to that entry.
                            bundle.putString("index",topicData.getTleid());//定位到对应的Item
                            getActivity().add(TopicDetailFragment.class, bundle);
                        }
                    });
                    hold.content_lay.addView(view);
                }

            }
        }
    }

    private void setAdData(Hold hold, TopicListData data) {
        hold.title.setVisibility(View.GONE);
        hold.content_lay.setVisibility(View.GONE);
        // Clearing the listener stops an ad from keeping the topic-opening click of a recycled
        // normal row.
        hold.itemView.setOnClickListener(null);
        ViewGroup.LayoutParams lp;
        lp = hold.content_img.getLayoutParams();
        lp.width = w;
        lp.height = adh;
        hold.content_img.setLayoutParams(lp);
        hold.content_img.setVisibility(View.VISIBLE);
        GlideImagSetUtil.nomalSetImgCenterCrop(data.getImage(),hold.content_img);
    }

    /**
     * Holds the views one row needs; they are only read in this adapter and never assigned here.
     */
    class Hold extends CollectionViewHolder{
        ImageView content_img;

        public Hold(int id, Context context) {
            super(id,context);
        }
        TextView title;
        LinearLayout content_lay;
    }
}
