/*
 * Shows the chosen share photos in order and lets the user reorder them by drag, swipe one away,
 * or tap its number to remove it. The list itself is the selection, and each badge is its position
 * plus one, so a change to the list needs a redraw to renumber. Drag callbacks arrive through
 * ItemTouchHelperAdapter and the Hold's ItemTouchHelperViewHolder methods, which dim the dragged
 * photo and redraw everything on release.
 */
package com.renterio.memory.adapter;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.renterio.memory.R;
import com.renterio.memory.allInterface.ChooseSharePicClickListener;
import com.renterio.memory.base.MemoryBaseRecycleAdapter;
import com.renterio.memory.data.ImageData;
import com.renterio.memory.helper.ItemTouchHelperAdapter;
import com.renterio.memory.helper.ItemTouchHelperViewHolder;
import com.renterio.memory.util.GlideImagSetUtil;
import com.renterio.memory.util.SystemUtil;
import com.renterio.memory.viewPreseneter.ChooseSharePicViewPresenter;
import com.renterio.view.recyclerview.CollectionViewHolder;

import java.util.Collections;
import java.util.List;

public class ChooseSharePicSortAdapter extends MemoryBaseRecycleAdapter<ImageData> implements ItemTouchHelperAdapter {
    private ChooseSharePicViewPresenter presenter;
    private ChooseSharePicClickListener listener;

    public ChooseSharePicSortAdapter(List<ImageData> list, Context context) {
        super(list, context);
    }

    @Override
    public int getViewId(int position) {
        return R.layout.adapter_choose_share_pic;
    }

    public void setListener(ChooseSharePicClickListener listener) {
        this.listener = listener;
    }

    class Hold extends CollectionViewHolder implements ItemTouchHelperViewHolder {
        TextView num;
        ImageView img;

        public Hold(int id, Context context) {
            super(id, context);
        }

        @Override
        public void onItemSelected() {
            img.setAlpha(0.3f);
        }

        @Override
        public void onItemClear() {
            img.setAlpha(1.0f);
            // notifyItemMoved during a drag does not rebind cells. This full redraw on release
            // renumbers the badges and refreshes each click listener's captured position.
            notifyDataSetChanged();
        }
    }

    @Override
    public CollectionViewHolder getHold(int id) {
        return new Hold(id, baseActivity);
    }

    @Override
    public void initView(final CollectionViewHolder thold, final int position) {
        final Hold hold = (Hold) thold;
        final ImageData data = list.get(position);
        // Every item bound from list is found in it, so each badge shows position + 1 on the
        // selected background.
        if (list.indexOf(data) != -1) {
            hold.num.setText("" + (position + 1));
            hold.num.setBackground(baseActivity.getResources().getDrawable(R.drawable.choose_photo_select_r));
        }
        ViewGroup.LayoutParams lp = hold.img.getLayoutParams();
        lp.width = SystemUtil.getWidth(baseActivity) / 3;
        lp.height = SystemUtil.getWidth(baseActivity) / 3;
        hold.img.setLayoutParams(lp);
        GlideImagSetUtil.nomalSetImgCenterCrop(data.getMinUrl(), hold.img);
        hold.num.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes by the position captured at the last bind. The full redraw then
                // renumbers the remaining items.
                list.remove(position);
                notifyDataSetChanged();

            }
        });
        // Runs on every bind, so each cell lifts again whenever it is rebound.
        pickUpAnimation(hold.itemView);
    }


    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        // The item is taken out and reinserted so the list order matches the reported move, for
        // any distance.
        list.add(toPosition, list.remove(fromPosition));
        notifyItemMoved(fromPosition, toPosition);
        return true;
    }


    /**
     * 抬起动画
     *
     * @param view
     */
    private void pickUpAnimation(View view) {
        // Raises translationZ from 1 to 10 over 300 ms with deceleration, lifting the cell above
        // its neighbours.
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationZ", 1.0f, 10f);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.setDuration(300);
        animator.start();
    }

    @Override
    public void onItemDismiss(int position) {
        // Only the removed row is notified. Renumbering the remaining badges waits for a full
        // redraw, such as the one in onItemClear.
        list.remove(position);
        notifyItemRemoved(position);

    }
}
