/*
 * Pages full-screen photo previews inside a RecyclerViewPager, each page with a checkbox and a
 * position counter. A parallel list of Boolean flags, one per photo, records which photos are
 * checked. It starts all true and is rebuilt all true whenever the adapter reports a full data
 * change. While the pager scrolls, pages bind only a loading placeholder; when scrolling stops,
 * the current page is rebound to load the real file with rotation and fit-centre.
 */
package com.renterio.memory.adapter;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import androidx.recyclerview.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.renterio.memory.R;
import com.renterio.memory.Transformation.RotateTransformation;
import com.renterio.memory.data.PhotoData;
import com.renterio.memory.tool.ToolUtil;
import com.renterio.memory.util.UriUtil;
import com.renterio.view.Adapter.RecycleAdapterImpl;
import com.renterio.view.recyclerview.CollectionViewHolder;
import com.renterio.view.recyclerview.RecyclerViewPager;

import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoView;

public class PreViewAdapter extends RecycleAdapterImpl<PhotoData> {
    /**
     * Indexed by adapter position, so it must stay the same length as list, because initView reads
     * it by position.
     */
    private List<Boolean> checkList = new ArrayList<>();
    private int width = 0;
    private int height=0;
    private RecyclerViewPager recyclerViewPager;
    private boolean isScroll = false;//是否滑动


    public PreViewAdapter(Context context, List<PhotoData> photoList, RecyclerViewPager mRecyclerViewPager) {
        super(photoList, context);
        // The context must be an Activity, since the cast is needed to read the display size.
        width = ((Activity) context).getWindowManager().getDefaultDisplay().getWidth();
        // Page height is the screen height minus 182dp (103 + 72 + 7); for example a 1920 px
        // screen at density 3 leaves 1920 − 546 = 1374 px.
        height =  ((Activity) context).getWindowManager().getDefaultDisplay().getHeight() - ToolUtil.dip2px(context, 103f + 72f + 7f);;
        recyclerViewPager = mRecyclerViewPager;
        for (int i = 0; i < list.size(); i++) {
            checkList.add(true);
        }
        registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                super.onChanged();
                // Only a full onChanged resets the flags, and it drops every earlier choice so
                // every photo is checked again; item-level notifications neither resize nor clear
                // them.
                checkList.clear();
                for (int i = 0; i < list.size(); i++) {
                    checkList.add(true);
                }
            }
        });
        mRecyclerViewPager.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // State 0 is RecyclerView's idle state; on reaching it the current page is rebound
                // so the real image replaces the placeholder.
                isScroll = newState != 0;
                if (!isScroll)
                    notifyItemChanged(recyclerViewPager.getCurrentPosition());
            }
        });

    }

    public List<Boolean> getCheckList() {
        return checkList;
    }

    @Override
    public int getViewId(int viewType) {
        return R.layout.adapter_pre_img;
    }

    @Override
    public CollectionViewHolder getHold(int id) {
        return new Hold(id, context);
    }

    @Override
    public void initView(CollectionViewHolder thold, final int position) {
        Hold hold = (Hold) thold;
        PhotoData photoData = getItem(position);
        hold.check_tv.setTag(position);
        // setChecked runs while the previously attached listener is still in place, but the tag
        // already holds the new position, so that listener only writes back the same value.
        hold.check_tv.setChecked(checkList.get(position));
        // For example, position 0 of 5 photos shows "1/5". The total counts the flags, which match
        // the photos from construction and after each onChanged.
        hold.all_num.setText(position + 1 + "/" + checkList.size());
        hold.check_tv.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Reads the position from the tag at event time, so a reused checkbox writes the
                // flag of the page it shows now.
                checkList.set((int) buttonView.getTag(), isChecked);

            }
        });

        ViewGroup.LayoutParams lp = hold.itemView.getLayoutParams();

        // Pages get a fixed width × height size; a reused page whose width differs is resized too,
        // and its height is reset along with it.
        if (lp == null) {
            lp = new ViewGroup.LayoutParams(width, height);
            hold.itemView.setLayoutParams(lp);
        }
        if (lp.width != width) {
            lp.width = width;
            lp.height = height;
            hold.itemView.setLayoutParams(lp);
        }
        // Only an idle pager loads the file. The override caps the decode size, thumbnail(0.3f)
        // shows a 30% version first, and the photo's stored rotation is applied before fitting.
        if (!isScroll) {
            Uri uri = UriUtil.generatorUri(photoData.getImgName(), "file");
            Glide.with(context)
                    .load(uri)
                    .placeholder(R.drawable.img_loading)
                    .override(width, height)
                    .transforms(new RotateTransformation(context, photoData.getRoate()), new FitCenter())
                    .thumbnail(0.3f)
                    .into(hold.img);
        } else {
            Glide.with(context)
                    .load(R.drawable.img_loading)
                    .into(hold.img);
        }
    }


    /**
     * Returns the PhotoView of the page at index, found through the pager's holder lookup for that
     * adapter position.
     */
    public PhotoView getHold(RecyclerViewPager recyclerViewPager, int index) {
        Hold hold = (Hold) recyclerViewPager.findViewHolderForAdapterPosition(index);
        return hold.img;
    }

    class Hold extends CollectionViewHolder {

        PhotoView img;
        TextView all_num;
        CheckBox check_tv;

        public Hold(int id, Context context) {
            super(id, context);
        }
    }
}
