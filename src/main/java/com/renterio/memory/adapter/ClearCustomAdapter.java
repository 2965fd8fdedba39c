/*
 * Shows thumbnails in square cells sized for six across and toggles each one's membership in a
 * selection list that the caller supplies. Each tap adds or removes the item in that same list
 * object, updates the check mark and passes the list to the listener.
 */
package com.renterio.memory.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.calrinia.medialib.data.ResourceData;
import com.renterio.memory.R;
import com.renterio.memory.base.AbstractMemoryBaseRecycleAdapter;
import com.renterio.memory.tool.GlideUtil;
import com.renterio.memory.tool.SystemUtil;
import com.renterio.view.recyclerview.CollectionViewHolder;

import java.util.List;

public class ClearCustomAdapter extends AbstractMemoryBaseRecycleAdapter<ResourceData> {
    private int w = 0;
    private List<ResourceData> chooseList;
    private ChooseListener listener;

    public void setListener(ChooseListener listener) {
        this.listener = listener;
    }

    public ClearCustomAdapter(Context context, List<ResourceData> list) {
        super(list);
        // Usable width is the screen less 65dp, and each cell is a sixth of it. For example, (1080
        // - 195) / 6 = 147 px on a 1080px screen at density 3.
        w = SystemUtil.getWidth(context) - SystemUtil.dip2px(context, 65);
    }


    @Override
    public int getViewId(int position) {
        return R.layout.adapter_not_backup_progress;
    }

    /**
     * The list is kept by reference, so taps change the caller's list, and the caller's own
     * changes show on the next bind.
     */
    public void setChooseList(List<ResourceData> chooseList) {
        this.chooseList = chooseList;
    }

    class Hold extends CollectionViewHolder {
        ImageView img;
        ImageView img_state;

        public Hold(int id, Context context) {
            super(id, context);
        }
    }

    @Override
    public CollectionViewHolder getHold(int id, Context context) {
        return new Hold(id, context);
    }

    @Override
    public void initView(CollectionViewHolder chold, int position) {
        final ResourceData data = getItem(position);
        final Hold hold = (Hold) chold;
        GlideUtil.loadLocalPhotoWithGlide(data.getFilePath(),hold.img);
        hold.itemView.setLayoutParams(new ViewGroup.LayoutParams(w / 6, w / 6));

        // Membership uses indexOf, so it relies on ResourceData equality. With no selection list,
        // no check mark is shown.
        if (chooseList != null) {
            if (chooseList.indexOf(data) != -1)
                hold.img_state.setVisibility(View.VISIBLE);
            else
                hold.img_state.setVisibility(View.GONE);
        } else
            hold.img_state.setVisibility(View.GONE);

        hold.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (chooseList != null) {
                    if (chooseList.indexOf(data) != -1) {
                        hold.img_state.setVisibility(View.GONE);
                        chooseList.remove(data);
                    } else {
                        chooseList.add(data);
                        hold.img_state.setVisibility(View.VISIBLE);
                    }
                } else
                    hold.img_state.setVisibility(View.GONE);
                // The listener is called on every tap, even when the list is null, so setListener
                // must be called before any item can be tapped.
                listener.click(chooseList);
            }
        });
    }

    public interface ChooseListener {
        void click(List<ResourceData> chooseList);
    }
}
