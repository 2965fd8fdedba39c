/*
 * Feeds a sticky-header grid of images, putting images that share a day by addtime under one date
 * header. getHeaderId yields the day key that groups adjacent items, and getHeaderView renders
 * that item's date as a label. getView draws a square thumbnail, plus the uploader avatar unless
 * the item is a launch item, and sends thumbnail taps to the presenter. setList swaps the backing
 * list, and the caller has to trigger the refresh itself.
 */
package com.renterio.memory.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renterio.memory.R;
import com.renterio.memory.data.ImageData;
import com.renterio.memory.util.GlideImagSetUtil;
import com.renterio.memory.util.SystemUtil;
import com.renterio.memory.util.TimeUnit;
import com.renterio.memory.viewPreseneter.SettingAllImgViewPresenter;
import com.tonicartos.widget.stickygridheaders.StickyGridHeadersSimpleAdapter;

import java.util.ArrayList;
import java.util.List;

public class SettingAllImageAdapter extends BaseAdapter implements StickyGridHeadersSimpleAdapter {
    private List<ImageData> list;
    private Context context;
    private LayoutInflater mInflater;
    private SettingAllImgViewPresenter presenter;
    private List<Long> chooseDatalist=new ArrayList<>();
    public SettingAllImageAdapter(Context context, List<ImageData> list,SettingAllImgViewPresenter presenter) {
        init(context,list,presenter);
    }
    /**
     * Replaces the backing list without notifying. From then on, getCount, getItem and existing
     * click handlers read the new list.
     */
    public void setList(List<ImageData> list){
        this.list=list;
    }
    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    /**
     * No footers are reported: the footer id is null and the footer count is zero.
     */
    @Override
    public String getFootId(int position) {
        return null;
    }

    @Override
    public int getFootNum() {
        return 0;
    }

    @Override
    public String getHeaderId(int position) {
        ImageData data=getItem(position);
        // group by day start in UTC+8
        long time=8*3600+Long.parseLong(data.getAddtime());
        time=time/(24*3600)*(24*3600);
        return time+"";
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent, boolean footer) {
        HeaderViewHolder holder;
        // The header holder is built once per inflated view and read back from the tag when the
        // view is recycled.
        if (convertView == null) {
            convertView=mInflater.inflate(R.layout.adapter_all_event_img_time,parent,false);
            holder=new HeaderViewHolder();
            holder.time=(TextView) convertView.findViewById(R.id.time);
            convertView.setTag(holder);
        }else {
            holder=(HeaderViewHolder)convertView.getTag();
        }
        ImageData data=getItem(position);
        // Formats the addtime of the item at this position as a year, month and day label.
        holder.time.setText(TimeUnit.TimeStamp2Date(data.getAddtime(), "yyyy年MM月dd日"));
        return convertView;
    }

    @Override
    public ImageData getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView=mInflater.inflate(R.layout.adapter_setting_all_img,parent,false);
            holder=new ViewHolder();
            holder.img=(ImageView) convertView.findViewById(R.id.img);
            holder.tan_img=(ImageView) convertView.findViewById(R.id.tan_img);
            holder.user_img=(ImageView) convertView.findViewById(R.id.user_img);
            holder.uset_img_hint=(TextView)convertView.findViewById(R.id.uset_img_hint);
            convertView.setTag(holder);
        }else {
            holder=(ViewHolder)convertView.getTag();
        }
        final ImageData data=getItem(position);
        // Launch items hide the avatar and hint with INVISIBLE, which keeps their space so the
        // cell does not shift. A non-launch item with no head clears the avatar drawable, so a
        // recycled cell does not show the previous user's picture.
        if(data.isLaunch()){
            holder.user_img.setVisibility(View.INVISIBLE);
            holder.uset_img_hint.setVisibility(View.INVISIBLE);
        }else {
            holder.user_img.setVisibility(View.VISIBLE);
            holder.uset_img_hint.setVisibility(View.VISIBLE);
            if(data.getHead()!=null&&!data.getHead().equals("")){
                GlideImagSetUtil.setUserRoundImg(data.getHead(),holder.user_img);
            }else {
                holder.user_img.setImageDrawable(null);
            }
        }
        // Each thumbnail is a square one third of the screen width, so a 1080 px screen gives 360
        // x 360. The same params object is applied to the overlay image so both views match.
        ViewGroup.LayoutParams lp=holder.img.getLayoutParams();
        lp.width=SystemUtil.getWidth(context)/3;
        lp.height=SystemUtil.getWidth(context)/3;
        holder.img.setLayoutParams(lp);
        holder.tan_img.setLayoutParams(lp);
        GlideImagSetUtil.nomalSetImgCenterCrop(data.getUrl(),holder.img);
        holder.img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the item at click time from the current list, so after setList the click
                // reports whatever now sits at this position.
                presenter.preLocationImgView(list.get(position));
            }
        });
        return convertView;
    }
    protected class ViewHolder {
        private ImageView img;
        private ImageView tan_img;
        private ImageView user_img;
        private TextView uset_img_hint;
    }
    protected class HeaderViewHolder{
        public TextView time;
    }
    /**
     * Shared by the constructor. The inflater created here from the context serves both getView
     * and getHeaderView.
     */
    private void init(Context context, List<ImageData> list,SettingAllImgViewPresenter presenter) {
        this.list=list;
        this.context=context;
        this.presenter=presenter;
        mInflater=LayoutInflater.from(context);
    }

}
