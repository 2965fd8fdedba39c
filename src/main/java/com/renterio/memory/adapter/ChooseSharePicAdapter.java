/*
 * Shows a grid of photos to choose for sharing, each with a badge giving its place in the
 * selection. The ChooseSharePicClickListener owns the ordered selection: selectNo gives an item's
 * zero-based place or -1, and this adapter only displays and toggles it. setListener must be
 * called before binding, because initView calls the listener without a null check. Tapping the
 * photo itself asks the presenter to preview it.
 */
package com.renterio.memory.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.renterio.memory.R;
import com.renterio.memory.allInterface.ChooseSharePicClickListener;
import com.renterio.memory.base.MemoryBaseRecycleAdapter;
import com.renterio.memory.data.ImageData;
import com.renterio.memory.util.GlideImagSetUtil;
import com.renterio.memory.util.SystemUtil;
import com.renterio.memory.viewPreseneter.ChooseSharePicViewPresenter;
import com.renterio.view.recyclerview.CollectionViewHolder;

import java.util.List;

public class ChooseSharePicAdapter extends MemoryBaseRecycleAdapter<ImageData> {
    private ChooseSharePicViewPresenter presenter;
    private ChooseSharePicClickListener listener;

    public ChooseSharePicAdapter(List<ImageData> list, Context context, ChooseSharePicViewPresenter presenter) {
        super(list, context);
        this.presenter = presenter;
    }

    @Override
    public int getViewId(int position) {
        return R.layout.adapter_choose_share_pic;
    }

    public void setListener(ChooseSharePicClickListener listener) {
        this.listener = listener;
    }

    class Hold extends CollectionViewHolder {
        TextView num;
        ImageView img;
        View num_Lay;

        public Hold(int id, Context context) {
            super(id, context);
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
        // The badge shows selectNo one-based, so place 2 reads 3. Unselected cells get an empty
        // badge with the _g background.
        if (listener.selectNo(data) != -1) {
            hold.num.setText("" + (listener.selectNo(data) + 1));
            hold.num.setBackground(baseActivity.getResources().getDrawable(R.drawable.choose_photo_select_r));
        } else {
            hold.num.setText("");
            hold.num.setBackground(baseActivity.getResources().getDrawable(R.drawable.choose_photo_select_g));
        }
        ViewGroup.LayoutParams lp = hold.img.getLayoutParams();
        // Cells are square at a third of the screen width and load the small-size URL.
        lp.width = SystemUtil.getWidth(baseActivity) / 3;
        lp.height = SystemUtil.getWidth(baseActivity) / 3;
        hold.img.setLayoutParams(lp);
        GlideImagSetUtil.nomalSetImgCenterCrop(data.getMinUrl(), hold.img);
        hold.img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.preLocationImgView(data);
            }
        });
        hold.num_Lay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Adding a photo refreshes only this badge. Removing one calls
                // notifyDataSetChanged because later places shift: dropping the first of three
                // turns the others' 2 and 3 into 1 and 2.
                if (listener.selectNo(data) == -1) {
                    listener.add(data);
                    hold.num.setText("" + (listener.selectNo(data) + 1));
                    hold.num.setBackground(baseActivity.getResources().getDrawable(R.drawable.choose_photo_select_r));
                } else {
                    hold.num.setBackground(baseActivity.getResources().getDrawable(R.drawable.choose_photo_select_g));
                    listener.delete(data);
                    hold.num.setText("");
                    notifyDataSetChanged();
                }
            }
        });

    }
}
