/*
 * Shows photos and videos as square cells, each with a selection mark, and leaves the selection
 * itself to a ChooseListener. getView binds one ImageData from the shown list. The selection is
 * looked up by the item's index in allList, so each shown item must also be found in allList with
 * indexOf. setChooseListener must be called before the first getView, because binding calls the
 * listener without a null check. setChooseByDatelist redraws every cell after the selection
 * changes outside the adapter.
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
import com.renterio.memory.tool.DateUtil;
import com.renterio.memory.util.GlideImagSetUtil;
import com.renterio.memory.util.SystemUtil;
import com.renterio.memory.viewPreseneter.BatchPhotoViewPresenter;

import java.util.ArrayList;
import java.util.List;

public class BatchImageAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private List<ImageData> list;
    private List<ImageData> allList;
    /**
     * Holds Long timestamps rounded to a multiple of 86400. remove(time) below resolves to
     * remove(Object), because a long cannot narrow to the int index overload, so entries are
     * matched by value.
     */
    private List<Long> chooseDatalist = new ArrayList<>();
    private BatchPhotoViewPresenter presenter;
    private ChooseListener chooseListener;
    private Context context;

    public BatchImageAdapter(Context context, List<ImageData> list, List<ImageData> allList, BatchPhotoViewPresenter presenter) {
        super();
        // init creates mInflater, which getView needs to inflate new rows. The assignments that
        // follow set the same fields again and add allList.
        init(context, list, presenter);
        this.context = context;
        this.list = list;
        this.allList = allList;
        this.presenter = presenter;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public ImageData getItem(int position) {
        return list.get(position);
    }

    public void setChooseListener(ChooseListener chooseListener) {
        this.chooseListener = chooseListener;
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an item's id changes whenever list is reordered or
        // filtered.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // A recycled row carries its ViewHolder in the tag, so findViewById runs only once per
        // inflated row.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.adapter_batch_all_event_img, parent, false);

            holder = new ViewHolder();
            holder.img = (ImageView) convertView.findViewById(R.id.img);
            holder.tan_img = (ImageView) convertView.findViewById(R.id.tan_img);
            holder.user_img = (ImageView) convertView.findViewById(R.id.user_img);
            holder.uset_img_hint = (TextView) convertView.findViewById(R.id.uset_img_hint);
            holder.choose = (ImageView) convertView.findViewById(R.id.choose);
            holder.featured = (TextView) convertView.findViewById(R.id.featured);
            holder.video_time = (TextView) convertView.findViewById(R.id.video_time);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final ImageData data = getItem(position);
        // Only a recommend value above 1 shows the featured label, so 0 and 1 hide it.
        if (data.getRecommend() > 1) {
            holder.featured.setVisibility(View.VISIBLE);
        } else {
            holder.featured.setVisibility(View.GONE);
        }
        // INVISIBLE keeps the avatar's space in the layout. The image is loaded only for a
        // non-null, non-empty head URL.
        if (data.isLaunch()) {
            holder.user_img.setVisibility(View.INVISIBLE);
            holder.uset_img_hint.setVisibility(View.INVISIBLE);
        } else {
            holder.user_img.setVisibility(View.VISIBLE);
            holder.uset_img_hint.setVisibility(View.VISIBLE);
            if (data.getHead() != null && !data.getHead().equals("")) {
                GlideImagSetUtil.setUserRoundImg(data.getHead(), holder.user_img);
            }
        }

        // Attach type 10 shows the duration formatted by DateUtil.formatTime, and every other type
        // hides it.
        if (data.getAttachType() == 10) {
            holder.video_time.setVisibility(View.VISIBLE);
            holder.video_time.setText(DateUtil.formatTime((long) data.getDuration()));
        } else {
            holder.video_time.setVisibility(View.GONE);
        }
        // The index comes from allList rather than from position, so a filtered list still maps
        // onto the shared selection. An item missing from allList is passed as -1.
        if (chooseListener.isChoose(allList.indexOf(list.get(position)))) {
            holder.choose.setImageResource(R.drawable.choose_photo_of_date_50px_r);
        } else {
            holder.choose.setImageResource(R.drawable.choose_photo_of_date_50px_g);
        }
        ViewGroup.LayoutParams lp = holder.img.getLayoutParams();
        // The image and its overlay share one params object and are forced square at a third of
        // the screen width, so a 1080 px screen gives 360 by 360.
        lp.width = SystemUtil.getWidth(context) / 3;
        lp.height = SystemUtil.getWidth(context) / 3;
        holder.img.setLayoutParams(lp);
        holder.tan_img.setLayoutParams(lp);
        GlideImagSetUtil.nomalSetImgCenterCrop(data.getUrl(), holder.img);
        holder.img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int index = allList.indexOf(list.get(position));
            }
        });
        holder.choose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // addtime is parsed as seconds, then rounded down to a multiple of 86400 after
                // adding 28800. For example, 100000 becomes 128800, which divides to 1 and gives
                // 86400. A non-numeric addtime throws NumberFormatException.
                long time = Long.parseLong(data.getAddtime());
                time = ((time + 28800) / 86400) * 86400;
                int index = allList.indexOf(list.get(position));
                // The icon is set to the opposite of the current state before chooseClick changes
                // it, so it shows the new state without a redraw.
                if (chooseListener.isChoose(index)) {
                    if(chooseDatalist.indexOf(time)!=-1){
                        chooseDatalist.remove(time);
                    }
                    holder.choose.setImageResource(R.drawable.choose_photo_of_date_50px_g);
                } else {
                    holder.choose.setImageResource(R.drawable.choose_photo_of_date_50px_r);
                }
                chooseListener.chooseClick(index);
            }
        });
        return convertView;
    }

    /**
     * Redraws all rows so that each choose icon reads isChoose again.
     */
    public void setChooseByDatelist() {
        notifyDataSetChanged();
    }


    protected class ViewHolder {
        private ImageView img, choose, tan_img, user_img;
        private TextView video_time, featured, uset_img_hint;

    }

    private void init(Context context, List<ImageData> list,
                      BatchPhotoViewPresenter presenter) {
        this.list = list;
        this.context = context;
        this.presenter = presenter;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Implemented by whoever owns the selection. Both methods take an index into allList, not a
     * position in list.
     */
    public interface ChooseListener {
        void chooseClick(int pos);

        boolean isChoose(int pos);
    }
}
