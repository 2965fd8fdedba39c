/*
 * Lists the stories shared with a friend, each row showing the title, time, place and a nested
 * three-column grid of the story's images. On every bind, the outer adapter fills the text fields
 * and gives the row's inner RecyclerView a new GridLayoutManager and a new ImageAdapter over that
 * story's images. ImageAdapter then loads each image's URL into its own cell.
 */
package com.renterio.memory.ui.friends.details;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renterio.memory.R;
import com.renterio.memory.api.data.ImgInfo;
import com.renterio.memory.api.data.friends.FriendDetailsInfo;
import com.frame.library.base.adapter.BaseRecyclerAdapter;
import com.frame.library.base.holder.BaseRecyclerHolder;
import com.frame.library.widget.imgv.NetImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 好友详情里的共同故事：标题、时间、地点和故事的图片
 */
public class ListFriendDetailsAdapter extends BaseRecyclerAdapter<ListFriendDetailsAdapter.ViewHolder, FriendDetailsInfo> {

    public ListFriendDetailsAdapter(Context context, List<FriendDetailsInfo> list) {
        super(context, list);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_adapter_friend_details_view;
    }

    @Override
    public ViewHolder createNewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        FriendDetailsInfo info = getItem(position);
        holder.tvTitle.setText(info.getEventtitle());
        holder.tvTime.setText(info.getOccurstr());
        holder.tvPlace.setText(info.getLocation());
        // A new layout manager and adapter are made on every bind, so a recycled row never shows
        // the images of the story it held before.
        holder.recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        // A null image list is replaced with an empty one, so a story without images shows an
        // empty grid.
        holder.recyclerView.setAdapter(new ImageAdapter(getContext(), info.getImages() == null ? new ArrayList<ImgInfo>() : info.getImages()));
    }

    /**
     * Holds the row's three text views and the inner image RecyclerView, each looked up once per
     * holder.
     */
    public class ViewHolder extends BaseRecyclerHolder {
        TextView tvTitle;
        TextView tvTime;
        TextView tvPlace;
        RecyclerView recyclerView;

        public ViewHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.title_tv);
            tvTime = itemView.findViewById(R.id.time_tv);
            tvPlace = itemView.findViewById(R.id.place_tv);
            recyclerView = itemView.findViewById(R.id.img_recycler_view);
        }
    }

    /**
     * 一个故事的图片
     */
    static class ImageAdapter extends BaseRecyclerAdapter<ImageAdapter.ImageHolder, ImgInfo> {

        ImageAdapter(Context context, List<ImgInfo> list) {
            super(context, list);
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_adapter_friend_details_img_view;
        }

        @Override
        public ImageHolder createNewHolder(View view) {
            return new ImageHolder(view);
        }

        @Override
        public void onBindViewHolder(ImageHolder holder, int position) {
            super.onBindViewHolder(holder, position);
            // Each cell loads the image at getUrl, with R.mipmap.ic_default_rect as the default
            // image.
            holder.iv.loadImage(getItem(position).getUrl(), R.mipmap.ic_default_rect, 300, 300);
        }

        /**
         * A static holder, so it keeps no reference to an adapter instance. Its one view is the
         * image cell.
         */
        static class ImageHolder extends BaseRecyclerHolder {
            NetImageView iv;

            ImageHolder(View itemView) {
                super(itemView);
                iv = itemView.findViewById(R.id.img_iv);
            }
        }
    }
}
