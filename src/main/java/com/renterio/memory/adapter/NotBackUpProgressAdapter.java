/*
 * Shows items not yet backed up as a grid of square thumbnails, marking the items found in a
 * caller-supplied selection list. Each row's selection flag is stored in its view tag. A tap on a
 * selected item removes it from the shared list and reports the new list through ChangeChoose. A
 * tap on any other item opens the local preview. addChoose fills the selection with every item.
 */
package com.renterio.memory.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.renterio.memory.R;
import com.renterio.memory.base.AbstractMemoryBaseRecycleAdapter;
import com.renterio.memory.fragment.PreLocalFragment;
import com.renterio.memory.myrealm.ResourceDataRealm;
import com.renterio.memory.tool.GlideUtil;
import com.renterio.memory.tool.SystemUtil;
import com.renterio.view.recyclerview.CollectionViewHolder;

import java.util.List;

public class NotBackUpProgressAdapter extends AbstractMemoryBaseRecycleAdapter<ResourceDataRealm> {
    private int width = 0;
    /**
     * Stored as the reference passed to setChooseList and changed in place by taps and addChoose,
     * so the caller sees every change. When it is null, no item shows as selected.
     */
    private List<ResourceDataRealm> chooseList;
    /**
     * Called after a tap removes an item, with the updated selection list; it must be set before a
     * selected item is tapped.
     */
    private ChangeChoose changeChoose;

    public void setChangeChoose(ChangeChoose changeChoose) {
        this.changeChoose = changeChoose;
    }

    public void setChooseList(List<ResourceDataRealm> chooseList) {
        this.chooseList = chooseList;
    }

    class Hold extends CollectionViewHolder {
        ImageView img;
        ImageView img_state;

        public Hold(int id, Context context) {
            super(id, context);
        }
    }

    public NotBackUpProgressAdapter(Context context, List<ResourceDataRealm> list) {
        super(list, context);
        // Screen width minus 65 dp; each cell is width / 6 pixels square.
        width = SystemUtil.getWidth(context) - SystemUtil.dip2px(context, 65);
    }

    @Override
    public int getViewId(int position) {
        return R.layout.adapter_not_backup_progress;
    }

    @Override
    public CollectionViewHolder getHold(int id, Context context) {
        return new Hold(id, context);
    }

    @Override
    public void initView(final CollectionViewHolder chold, int position) {
        final ResourceDataRealm data = getItem(position);
        final Hold hold = (Hold) chold;
        GlideUtil.loadLocalPhotoWithGlide(data.getFilePath(), hold.img);
        hold.itemView.setLayoutParams(new ViewGroup.LayoutParams(width / 6, width / 6));
        // Selection is tested with indexOf, so it follows ResourceDataRealm.equals.
        boolean isChoose = false;
        if (chooseList != null) {
            if (chooseList.indexOf(data) != -1) {
                isChoose = true;
            } else {
                isChoose = false;
            }
            if (isChoose) {
                hold.img_state.setVisibility(View.VISIBLE);
            } else {
                hold.img_state.setVisibility(View.GONE);
            }
        } else {
            hold.img_state.setVisibility(View.GONE);
        }
        // The selection flag is stored in the view tag so the tap listener reads the state from
        // the last bind.
        hold.itemView.setTag(isChoose);

        // A tap on a selected item hides its mark, clears the tag and removes the item from
        // chooseList, then passes the list to changeChoose. A tap on an unselected item does not
        // select it; it opens the preview with ISBACK_UP set to false.
        hold.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isChoose = (boolean) v.getTag();
                if (isChoose) {
                    hold.img_state.setVisibility(View.GONE);
                    v.setTag(false);
                    chooseList.remove(data);
                    changeChoose.choose(chooseList);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("filePath", data.getFilePath());
                    bundle.putBoolean("ISBACK_UP", false);
                    getActivity().add(PreLocalFragment.class, bundle);
                }
            }
        });
    }

    /**
     * Requires setChooseList first. It replaces the selection with every item in list but does not
     * rebind rows, so the marks appear after the next notify.
     */
    public void addChoose() {
        chooseList.clear();
        chooseList.addAll(list);
    }

    public interface ChangeChoose {
        void choose(List<ResourceDataRealm> chooseList);
    }
}
