/*
 * Lists media folders as cards, each with a cover image, the folder name and a numeric badge on
 * the cover. Each holder builds its badge once when it is created. Binding only refreshes the
 * image, title and badge number from the NCFolderInfo at that position.
 */
package com.renterio.memory.ui.album.adapters;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.renterio.memory.R;
import com.renterio.memory.api.dao.data.NCFolderInfo;
import com.frame.library.base.adapter.BaseRecyclerAdapter;
import com.frame.library.base.holder.BaseRecyclerHolder;
import com.frame.library.widget.badgeview.QBadgeView;
import com.frame.library.widget.imgv.NetImageView;

import java.util.List;

public class ListAlbumFolderAdapter extends BaseRecyclerAdapter<ListAlbumFolderAdapter.ViewHolder, NCFolderInfo> {
    public ListAlbumFolderAdapter(Context mContext, List<NCFolderInfo> list) {
        super(mContext, list);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_adapter_album_folder_view;
    }

    @Override
    public ViewHolder createNewHolder(View v) {
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        NCFolderInfo img = getItem(position);
        // The cover loads from getPath with ic_default_rect as placeholder. The 400 size arguments
        // are larger than the 100 used for image cells in ListAlbumImgAdapter.
        holder.niv.loadImage(img.getPath(), R.mipmap.ic_default_rect, 400, 400);
        holder.tvTitle.setText(img.getFolder());
        // The badge shows the folder's getFileSize value, overwriting the number from the holder's
        // previous item.
        holder.msgBadge.setBadgeNumber(img.getFileSize());
    }

    public class ViewHolder extends BaseRecyclerHolder {
        @BindView(R.id.niv)
        NetImageView niv;
        @BindView(R.id.title_tv)
        TextView tvTitle;
        /**
         * Not annotated, so it is built in the constructor instead of being bound from the layout.
         */
        QBadgeView msgBadge;

        public ViewHolder(View v) {
            super(v);

            msgBadge = new QBadgeView(ListAlbumFolderAdapter.this.getContext());
            // Attaches to niv, which must already be bound when super returns. The text size is
            // 10, passed with true as the second argument.
            msgBadge.bindTarget(niv);
            msgBadge.setBadgeTextSize(10, true);
        }
    }
}
