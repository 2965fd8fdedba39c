/*
 * Binds each TagData item to one row of the adapter_used_tag layout and reports taps on a row to
 * the UsedTagViewPresenter given at construction. For each row, initView loads the tag image
 * through GlideImagSetUtil with a 10dp radius converted to pixels, then fills in the use count and
 * the tag name.
 */
package com.renterio.memory.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renterio.memory.R;
import com.renterio.memory.base.MemoryBaseRecycleAdapter;
import com.renterio.memory.data.TagData;
import com.renterio.memory.util.GlideImagSetUtil;
import com.renterio.memory.tool.ToolUtil;
import com.renterio.memory.viewPreseneter.UsedTagViewPresenter;
import com.renterio.view.recyclerview.CollectionViewHolder;

import java.util.List;

public class UsedTagAdapter extends MemoryBaseRecycleAdapter<TagData> {
    /**
     * Receives the tapped item through gotoList; it is assigned only in the constructor.
     */
    private UsedTagViewPresenter presenter;
    public UsedTagAdapter(List<TagData> list, Context context, UsedTagViewPresenter presenter) {
        super(list, context);
        this.presenter = presenter;
    }

        @Override
        public int getViewId(int index) {
            // Every row uses the same layout, so the index is ignored.
            return R.layout.adapter_used_tag;
        }


        @Override
        public CollectionViewHolder getHold(int id) {
            return new Hold(id, baseActivity);
        }

        @Override
        public void initView(CollectionViewHolder chold, int id) {
            Hold hold =(Hold)chold;

            // The item is final so the anonymous listener can capture it; each bind installs a new
            // listener, so a recycled row opens the item it now shows.
            final TagData data = getItem(id);
            GlideImagSetUtil.setRoundNoOverrideImg(baseActivity,data.getUrl(),hold.tag_img, ToolUtil.dip2px(baseActivity,10));

            // Appending an empty string makes the count a String, so setText shows the number
            // instead of looking it up as a resource id.
            hold.used_num.setText(data.getUses()+"");

            hold.tag_tv.setText(data.getTagname());

            hold.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    presenter.gotoList(data);
                }
            });



        }

        /**
         * Row holder whose image and text fields are read by initView.
         */
        class Hold extends CollectionViewHolder
        {
            ImageView tag_img,tag_arr;
            TextView tag_tv,used_num;

            public Hold(int viewId, Context context) {
                super(viewId, context);
            }
        }

}
