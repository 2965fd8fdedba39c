/*
 * Binds one row per DetailTagData in a tag list, showing an avatar, a nickname, an add-tag button
 * and a flow of tag chips. When edit mode is on and the row is the user's own, or the TimeLineData
 * given to setDetailData reports isLaunch, tapping a chip removes it from that row's list. The tap
 * also appends the chip's id to a comma-separated string that getTagid returns. Avatar and add-tag
 * taps open fragments through getActivity().add. setDetailData must be called before rows are
 * bound in edit mode or add-tag is tapped, because both paths read detailData.
 */
package com.renterio.memory.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.hzhang.tagflowlayout_lib.FlowLayout;
import cn.hzhang.tagflowlayout_lib.TagFlowLayout;

import com.renterio.memory.R;
import com.renterio.memory.base.MemoryBaseRecycleAdapter;
import com.renterio.memory.data.DetailTagData;
import com.renterio.memory.data.TagData;
import com.renterio.memory.data.TimeLineData;
import com.renterio.memory.fragment.AddTagFragment;
import com.renterio.memory.fragment.OtherTimeLineFragment;
import com.renterio.memory.fragment.TimeLineMainFragment;
import com.renterio.memory.util.GlideImagSetUtil;
import com.renterio.memory.tool.ToolUtil;
import com.renterio.memory.viewPreseneter.TimeLineDetailAllTagListViewPresenter;
import com.renterio.view.recyclerview.CollectionViewHolder;

import java.util.List;

public class TimeLineDetialAllTagListAdapter extends MemoryBaseRecycleAdapter<DetailTagData> {
    private TimeLineDetailAllTagListViewPresenter presenter;
    /**
     * Read when a row is bound, which picks the chip layout, and again inside each chip tap.
     * Toggling it changes whether taps remove chips even on rows not yet rebound.
     */
    private boolean isEdit = false;
    /**
     * Collects removed tag ids, each added with a leading comma; it starts empty, so the first
     * removal produces a leading comma that getTagid strips.
     */
    private String tagid = "";
    private TimeLineData detailData;

    public TimeLineDetialAllTagListAdapter(List<DetailTagData> list, Context context,TimeLineDetailAllTagListViewPresenter presenter) {
        super(list, context);
        this.presenter = presenter;
    }

    public void setDetailData(TimeLineData detailData){
        this.detailData=detailData;
    }

    @Override
    public int getViewId(int position) {
        return R.layout.adapter_time_line_detail_all_tag;
    }

    @Override
    public CollectionViewHolder getHold(int id) {
        return new Hold(id, baseActivity);
    }

    public void setIsEdit(boolean isEdit) {
        this.isEdit = isEdit;
    }

    public String getTagid() {
        // The pattern matches from the first comma to the end and keeps only what follows it.
        // Removing tags 3 then 5 leaves ",3,5", which returns "3,5"; an empty string returns
        // empty.
        return tagid.replaceAll(",(.*)", "$1");
    }

    public void setTagid(String tagid) {
        this.tagid = tagid;
    }

    @Override
    public void initView(CollectionViewHolder chold, int position) {
        Hold hold = (Hold) chold;
        final DetailTagData data=getItem(position);
        if(data.ismine()){
            hold.add_tag.setVisibility(View.VISIBLE);
        }else{
            hold.add_tag.setVisibility(View.GONE);
        }
        cn.hzhang.tagflowlayout_lib.TagAdapter<TagData> adapter;
        // Editable rows inflate chips from view_add_tag_tv, others from view_time_line_tag_tv.
        // isEdit is tested first, so detailData is only read in edit mode for rows that are not
        // the user's own.
        if (isEdit&&(data.ismine()||detailData.isLaunch())) {
            adapter=new cn.hzhang.tagflowlayout_lib.TagAdapter<TagData>(baseActivity, data.getTags()) {
                @Override
                public View getView(FlowLayout parent, int tagPosition, TagData s) {
                    TextView tv= (TextView) LayoutInflater.from(baseActivity).inflate(R.layout.view_add_tag_tv,hold.tags_lay,false);
                    tv.setText(data.getTags().get(tagPosition).getTagname());
                    return tv;
                }
            };
        }else{
            adapter=new cn.hzhang.tagflowlayout_lib.TagAdapter<TagData>(baseActivity,  data.getTags()) {
                @Override
                public View getView(FlowLayout parent, int tagPosition, TagData s) {
                    TextView tv= (TextView) LayoutInflater.from(baseActivity).inflate(R.layout.view_time_line_tag_tv, hold.tags_lay,false);
                    tv.setText(data.getTags().get(tagPosition).getTagname());
                    return tv;
                }
            };
        }

        hold.tags_lay.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Here position is the chip index within this row, not the row position. The same
                // test as at bind time decides whether the tap removes the chip; returning false
                // leaves the tap unhandled.
                if (isEdit&&(data.ismine()||detailData.isLaunch())) {
                    tagid=tagid+","+data.getTags().get(position).getTagId();
                    // The chip is removed from the DetailTagData's own tag list, and
                    // notifyDataChanged then redraws the flow from that list.
                    data.getTags().remove(position);
                    adapter.notifyDataChanged();
                    return true;
                }
                return false;
            }
        });

        hold.tags_lay.setAdapter(adapter);
        GlideImagSetUtil.setUserRoundImg(baseActivity,data.getHead(),hold.user_img, ToolUtil.dip2px(baseActivity, 34), true);
        hold.user_img.setOnClickListener(new View.OnClickListener() {
            // The Bundle is a field of this listener and is reused on every tap, with tlid
            // overwritten each time.
            Bundle bundle = new Bundle();
            @Override
            public void onClick(View v) {
                if(data.ismine()){
                    getActivity().add(TimeLineMainFragment.class);
                }else{
                    bundle.putString("tlid",data.getUid());
                    getActivity().add(OtherTimeLineFragment.class,bundle);
                }
            }
        });
        hold.user_name.setText(data.getNickname());
        hold.add_tag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle=new Bundle();
                // The add-tag screen gets the detail id of the whole timeline entry from
                // detailData, not anything from this row.
                bundle.putString("detailid", detailData.getTleid());
                getActivity().add(AddTagFragment.class,bundle);
            }
        });
        if(data.ismine()){
            hold.add_tag.setVisibility(View.VISIBLE);
        }else{
            hold.add_tag.setVisibility(View.GONE);
        }
    }

    class Hold extends CollectionViewHolder {
        ImageView user_img;
        TextView user_name;
        TextView add_tag;
        TagFlowLayout tags_lay;

        public Hold(int id, Context context) {
            super(id, context);
        }
    }
}
