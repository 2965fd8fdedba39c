/*
 * Feeds a sectioned RecyclerView in which each date is a header row followed by its images or
 * videos, each with a check toggle and badges. Sections and per-section counts come from
 * dateLists, while item data is read from the flat lists at the itemPosition given to the item
 * bind. Footers are switched off. Taps on an item's check icon go to the optional listener, and
 * the adapter itself never changes any checked flag.
 */
package com.renterio.memory.ui.clouds.backup.adapters;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.renterio.memory.R;
import com.renterio.memory.api.data.ImgInfo;
import com.renterio.memory.api.data.album.ImgDateInfo;
import com.frame.library.base.holder.BaseRecyclerHolder;
import com.frame.library.widget.imgv.RoundImageView;
import com.frame.library.widget.mixed.MixedTextDrawView;
import com.truizlop.sectionedrecyclerview.SectionedRecyclerViewAdapter;

import java.io.File;
import java.util.List;

public class ListSectionManualCloudAdapter extends SectionedRecyclerViewAdapter<ListSectionManualCloudAdapter.HeadHolder,
        ListSectionManualCloudAdapter.ViewHolder, ListSectionManualCloudAdapter.FooterHolder> {

    private Context context;
    private OnItemCheckClickListener listener;

    private List<ImgDateInfo> dateLists;
    private List<ImgInfo> lists;

    public ListSectionManualCloudAdapter(Context context, List<ImgDateInfo> dateLists, List<ImgInfo> lists) {
        this.context = context;
        this.dateLists = dateLists;
        this.lists = lists;
    }

    @Override
    public int getItemCount() {
        // Headers plus items: two dates with three images in total in lists give 2 + 3 = 5 rows.
        return dateLists.size() + lists.size();
    }

    @Override
    protected int getSectionCount() {
        return dateLists.size();
    }

    @Override
    protected int getItemCountForSection(int section) {
        // Each section's item count is the size of that date's own list, not of the flat lists.
        return dateLists.get(section).getLists().size();
    }

    @Override
    protected boolean hasFooterInSection(int section) {
        return false;
    }

    @Override
    protected HeadHolder onCreateSectionHeaderViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_adapter_section_date_manual_cloud_view,
                parent, false);
        return new HeadHolder(v);
    }

    @Override
    protected ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_adapter_manual_cloud_img_view, parent, false);
        return new ViewHolder(v);
    }

    @Override
    protected FooterHolder onCreateSectionFooterViewHolder(ViewGroup parent, int viewType) {
        // Returns null, so no footer holder is built; hasFooterInSection is false for every
        // section.
        return null;
    }

    @Override
    protected void onBindSectionHeaderViewHolder(HeadHolder holder, int sectionPosition) {
        ImgDateInfo dateInfo = getHeadItem(sectionPosition);
        holder.tvDate.setText(dateInfo.getDate());
        // The header check shows the date's own checked flag, which this adapter does not derive
        // from its items.
        holder.mixedCheck.notifyMixedTextDraw(dateInfo.isChecked());
    }

    @Override
    protected void onBindItemViewHolder(ViewHolder holder, int sectionPosition, final int itemPosition) {
        final ImgInfo info = getItem(itemPosition);

        if (info.isVideo()) {
            // The placeholder is set first so a recycled holder does not keep showing the previous
            // image while the video frame loads from the file path held in getName.
            holder.riv.setImageResource(R.mipmap.ic_default_rect);
            holder.riv.loadImage(Uri.fromFile(new File(info.getName())),
                    R.mipmap.ic_default_rect, 100, 100);
            holder.ivPlay.setVisibility(View.VISIBLE);
        } else {
            // Images load at 300 by 300 and videos at 100 by 100. The play badge is set in both
            // branches so a recycled holder does not keep a stale one.
            holder.riv.loadImage(info.getImagePath(), R.mipmap.ic_default_rect, 300, 300);
            holder.ivPlay.setVisibility(View.GONE);
        }

        holder.ivCloud.setVisibility(info.isNative() ? View.GONE : View.VISIBLE);

        // Checked items get a bordered overlay and the checked icon. Both branches set both views
        // because the holder may be recycled.
        if (info.isChecked()) {
            holder.checkLayout.setBackgroundResource(R.drawable.shape_rect_line_7f000000_style);
            holder.ivCheck.setImageResource(R.mipmap.ic_bup_check);
        } else {
            holder.checkLayout.setBackgroundResource(R.color.none);
            holder.ivCheck.setImageResource(R.mipmap.ic_bup_uncheck);
        }

        // A new listener is set on every bind and captures this bind's itemPosition and info, so a
        // recycled holder reports the item it now shows.
        holder.ivCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemCheckClick(itemPosition, info);
                }
            }
        });
    }

    @Override
    protected void onBindSectionFooterViewHolder(FooterHolder holder, int sectionPosition) {

    }

    public ImgInfo getItem(int position) {
        return lists.get(position);
    }

    public ImgDateInfo getHeadItem(int section) {
        return dateLists.get(section);
    }

    public void setOnItemCheckClickListener(OnItemCheckClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemCheckClickListener {
        void onItemCheckClick(int position, ImgInfo info);
    }

    public class HeadHolder extends BaseRecyclerHolder {

        @BindView(R.id.date_tv)
        TextView tvDate;
        @BindView(R.id.mixed_check)
        MixedTextDrawView mixedCheck;

        public HeadHolder(View v) {
            super(v);

        }
    }

    public class ViewHolder extends BaseRecyclerHolder {

        @BindView(R.id.riv)
        RoundImageView riv;
        @BindView(R.id.check_layout)
        View checkLayout;
        @BindView(R.id.check_iv)
        ImageView ivCheck;
        @BindView(R.id.cloud_iv)
        ImageView ivCloud;
        @BindView(R.id.play_iv)
        ImageView ivPlay;

        public ViewHolder(View v) {
            super(v);
            // Relies on super(v) having already filled riv and checkLayout. Copying riv's layout
            // params gives the check overlay the same size as the image.
            if (riv.getLayoutParams() != null) {
                checkLayout.setLayoutParams(riv.getLayoutParams());
            }


        }
    }

    public class FooterHolder extends BaseRecyclerHolder {

        public FooterHolder(View v) {
            super(v);
        }
    }
}
