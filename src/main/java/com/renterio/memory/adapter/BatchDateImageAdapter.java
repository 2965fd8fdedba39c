/*
 * Shows images grouped under upload-date headers: an item with a null key is a header, and the
 * items after it up to the next header are its images. Selection state lives outside the adapter
 * behind ChooseListener, keyed by adapter position. This adapter only draws that state and
 * forwards taps. A header tap selects or clears every image in its group, and choosePosition
 * records which headers are marked. An observer rebuilds grounpInfo, which maps each image id to
 * its index among images only, so getIndexFromHold can open a preview at that index.
 */
package com.renterio.memory.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.renterio.memory.R;
import com.renterio.memory.base.MemoryBaseRecycleAdapter;
import com.renterio.memory.data.ImageData;
import com.renterio.memory.tool.DateUtil;
import com.renterio.memory.util.GlideImagSetUtil;
import com.renterio.memory.util.SystemUtil;
import com.renterio.memory.util.TimeUnit;
import com.renterio.memory.viewPreseneter.BatchPhotoViewPresenter;
import com.renterio.view.recyclerview.CollectionViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BatchDateImageAdapter extends MemoryBaseRecycleAdapter<ImageData> {

    private ChooseListener chooseListener;
    private BatchPhotoViewPresenter presenter;
    /**
     * Maps each image id to its index counting images only, with headers skipped. It is filled
     * only by the onChanged observer below.
     */
    private HashMap<String, Integer> grounpInfo;
    /**
     * Header positions whose group is currently marked as all selected.
     */
    private List<Integer> choosePosition;

    public BatchDateImageAdapter(Context context, List<ImageData> list, BatchPhotoViewPresenter presenter) {
        super(list, context);
        this.presenter = presenter;
        this.grounpInfo = new HashMap<>();
        choosePosition = new ArrayList<>();
        // Rebuilt only on onChanged, which notifyDataSetChanged triggers; range notifications such
        // as notifyItemInserted do not refresh it. For example, header, A, B, header, C gives A→0,
        // B→1, C→2.
        registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                super.onChanged();
                grounpInfo.clear();
                int index = 0;
                for (int i = 0; i < getCount(); i++) {
                    if (getItem(i).getKey() != null) {
                        grounpInfo.put(getItem(i).getId(), index);
                        index++;
                    }
                }
            }
        });
    }

    @Override
    public int getViewId(int position) {
        return R.layout.adapter_batch_date_img;
    }

    public void setChooseListener(ChooseListener chooseListener) {
        this.chooseListener = chooseListener;
    }

    @Override
    public CollectionViewHolder getHold(int id) {
        return new Hold(id, baseActivity);
    }

    @Override
    public void initView(CollectionViewHolder chold, final int position) {
        final Hold hold = (Hold) chold;
        final ImageData imageData = getItem(position);
        // A null key marks a header row: the select-all bar and upload date are shown, and the
        // image cell is hidden.
        if (imageData.getKey() == null) {
            hold.choose_all_lay.setVisibility(View.VISIBLE);
            hold.img_lay.setVisibility(View.GONE);
            hold.date_tv.setText(TimeUnit.TimeStamp2Date(imageData.getAddtime(), "上传于yyyy年MM月dd日"));
        } else {
            initData(hold, imageData, position);
        }


        hold.choose_all_lay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles this header's all-selected mark. indexOf boxes the int, so it searches
                // by value.
                if (choosePosition.indexOf(position) == -1) {
                    choosePosition.add(position);
                } else {
                    // Integer.valueOf is needed so remove deletes this value rather than the
                    // element at index position.
                    choosePosition.remove(Integer.valueOf(position));
                }
                // Walks the group from the next item until the following header or the end of the
                // list. chooseClick is called only on items whose state differs from the header's
                // mark, since it flips an item.
                for (int i = position + 1; i < list.size(); i++) {
                    if (list.get(i).getKey() == null) {
                        break;
                    }
                    if (choosePosition.indexOf(position) != -1) {
                        if (!chooseListener.isChoose(i)) {
                            chooseListener.chooseClick(i);
                        }
                    } else {
                        if (chooseListener.isChoose(i)) {
                            chooseListener.chooseClick(i);
                        }
                    }

                }
                // A full refresh redraws the check marks and also rebuilds grounpInfo through the
                // observer.
                notifyDataSetChanged();
            }
        });
    }

    public void initData(final Hold holder, ImageData data, final int position) {
        // Saved so getIndexFromHold can map this holder back to its item.
        holder.position = position;
        holder.choose_all_lay.setVisibility(View.GONE);
        holder.img_lay.setVisibility(View.VISIBLE);
        if (data.getRecommend() <= 1) {
            holder.featured.setVisibility(View.GONE);
        } else {
            holder.featured.setVisibility(View.VISIBLE);
        }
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
        if (data.getAttachType() == 10) {
            holder.video_time.setVisibility(View.VISIBLE);
            holder.video_time.setText(DateUtil.formatTime(Long.valueOf((long) data.getDuration())));
        } else {
            holder.video_time.setVisibility(View.GONE);
        }

        // chooseListener must be set before any image row binds, because it is called here without
        // a null check.
        if (chooseListener.isChoose(position)) {
            holder.choose.setImageResource(R.drawable.choose_photo_of_date_50px_r);
        } else {
            holder.choose.setImageResource(R.drawable.choose_photo_of_date_50px_g);
        }
        ViewGroup.LayoutParams lp = holder.img.getLayoutParams();
        // Cells are a third of the screen width with no gap, for example 360px on a 1080px screen.
        lp.width = SystemUtil.getWidth(context) / 3;
        lp.height = SystemUtil.getWidth(context) / 3;
        holder.img.setLayoutParams(lp);
        holder.tan_img.setLayoutParams(lp);
        GlideImagSetUtil.nomalSetImgCenterCrop(data.getUrl(), holder.img);
        // The preview opens at the image-only index, or at -1 if the map has no entry for this id.
        holder.img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.preLocationImgView(getIndexFromHold(holder));
            }
        });
        holder.choose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The icon is flipped from the current state before chooseClick runs, so it shows
                // the state after the toggle without a rebind.
                if (chooseListener.isChoose(position)) {
                    holder.choose.setImageResource(R.drawable.choose_photo_of_date_50px_g);
                } else {
                    holder.choose.setImageResource(R.drawable.choose_photo_of_date_50px_r);
                }
                chooseListener.chooseClick(position);
            }
        });
    }

    /**
     * 获取真正位置
     * @param viewHolder
     * @return
     */
    public int getIndexFromHold(RecyclerView.ViewHolder viewHolder) {
        Hold hold = (Hold) viewHolder;
        int position = hold.position;
        // Looks up the id of the item at the saved position. With header, A, B, header, C, a
        // holder at position 4 shows C and returns 2.
        if (grounpInfo.containsKey(getItem(position).getId())) {
            return grounpInfo.get(getItem(position).getId());
        } else {
            return -1;
        }
    }


    class Hold extends CollectionViewHolder {

        View img_lay;
        ImageView img;
        ImageView user_img;
        TextView uset_img_hint;
        ImageView tan_img;
        TextView featured;
        TextView video_time;
        View choose_all_lay;
        ImageView choose;
        TextView date_tv;
        int position;

        public Hold(int id, Context context) {
            super(id, context);
        }
    }

    /**
     * 是否打勾
     */
    public interface ChooseListener {
        /**
         * isChoose reports whether the item at an adapter position is selected, and the adapter
         * treats chooseClick as flipping that state.
         */
        boolean isChoose(int index);

        void chooseClick(int index);
    }

}
