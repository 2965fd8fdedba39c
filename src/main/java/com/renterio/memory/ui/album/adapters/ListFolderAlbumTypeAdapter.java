/*
 * Mixes date header rows and image cells in one list, letting each ImgInfo pick its row type
 * through getStyleType. Type 1 maps to a date layout and DateHolder; every other type gets the
 * folder image layout and ViewHolder. Binding switches on the holder's stored type and casts to
 * the class that createNewHolder chose for that type. getLayoutId, createNewHolder and
 * onBindViewHolder must therefore keep the same mapping.
 */
package com.renterio.memory.ui.album.adapters;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.renterio.memory.R;
import com.renterio.memory.api.data.ImgInfo;
import com.renterio.memory.api.utils.CreateTypeDataHelper;
import com.frame.library.base.adapter.BaseRecyclerTypeAdapter;
import com.frame.library.base.holder.BaseRecyclerTypeHolder;
import com.frame.library.widget.imgv.RoundImageView;

import java.io.File;
import java.util.List;

public class ListFolderAlbumTypeAdapter extends BaseRecyclerTypeAdapter<BaseRecyclerTypeHolder, ImgInfo> {
    private CreateTypeDataHelper helper;

    public ListFolderAlbumTypeAdapter(Context mContext, List<ImgInfo> list, CreateTypeDataHelper helper) {
        super(mContext, list);
        this.helper = helper;
    }

    @Override
    public int getLayoutId(int viewType) {
        // Example: getStyleType 1 gives item_adapter_cloud_album_date_view. A value of 0 gives
        // item_adapter_folder_album_view.
        if (viewType == 1) return R.layout.item_adapter_cloud_album_date_view;
        return R.layout.item_adapter_folder_album_view;
    }

    @Override
    public BaseRecyclerTypeHolder createNewHolder(View v, int viewType) {
        // The viewType is stored in the holder so that onBindViewHolder can later switch on it.
        if (viewType == 1) return new DateHolder(v, viewType);
        return new ViewHolder(v, viewType);
    }

    @Override
    public int getItemViewType(int position) {
        return getItem(position).getStyleType();
    }

    @Override
    public void onBindViewHolder(BaseRecyclerTypeHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        ImgInfo img = getItem(position);
        // The switch uses the type the holder was created with. RecyclerView supplies a holder
        // built for this position's type, so the casts below match.
        switch (holder.getViewType()) {
            case 0:
                ViewHolder tHolder = (ViewHolder) holder;
                if (img.isVideo()) {
                    // A local video loads a file Uri of getName at 100. Remote videos and pictures
                    // load from getImagePath at 300.
                    if (img.isNative())
                        tHolder.riv.loadImage(Uri.fromFile(new File(img.getName())), R.mipmap.ic_default_rect, 100, 100);
                    else
                        tHolder.riv.loadImage(img.getImagePath(), R.mipmap.ic_default_rect, 300, 300);
                    tHolder.ivPlay.setVisibility(View.VISIBLE);
                } else {
                    tHolder.ivPlay.setVisibility(View.GONE);
                    tHolder.riv.loadImage(img.getImagePath(), R.mipmap.ic_default_rect, 300, 300);
                }
                // Cloud mark, play mark and check overlay are all set explicitly, since a recycled
                // holder keeps the previous item's visibility.
                tHolder.ivCloud.setVisibility(img.isNative() ? View.GONE : View.VISIBLE);
                if (img.isChecked())
                    tHolder.checkLayout.setVisibility(View.VISIBLE);
                else
                    tHolder.checkLayout.setVisibility(View.GONE);
                break;
            case 1:
                DateHolder dHolder = (DateHolder) holder;
                dHolder.tvDate.setText(img.getDate());
                // The date layout has an add label, which this adapter always hides.
                dHolder.tvAdd.setVisibility(View.GONE);
                break;
        }
    }

    public class ViewHolder extends BaseRecyclerTypeHolder {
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

        public ViewHolder(View v, int viewType) {
            super(v, viewType);

            // The overlay reuses riv's LayoutParams object to match the image's size, and keeps
            // its own params when riv has none.
            if (riv.getLayoutParams() != null) checkLayout.setLayoutParams(riv.getLayoutParams());
        }
    }

    public class DateHolder extends BaseRecyclerTypeHolder {
        @BindView(R.id.date_tv)
        TextView tvDate;
        @BindView(R.id.add_tv)
        TextView tvAdd;

        public DateHolder(View v, int viewType) {
            super(v, viewType);
        }
    }
}
