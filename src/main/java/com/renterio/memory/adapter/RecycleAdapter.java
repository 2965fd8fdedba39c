/*
 * Lays out a grid of image and video thumbnails grouped under date rows, where an item with a null
 * key is a date row. A filtered copy without the date rows is kept in step with the data and
 * passed, along with the tapped item's index, to PreRecycleFragment. When a selection list is
 * supplied, selected thumbnails show a marker, and tapping it removes the item and reports the
 * remaining selection through Remove.
 */
package com.renterio.memory.adapter;

import android.content.Context;
import android.os.Bundle;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.renterio.memory.R;
import com.renterio.memory.base.AbstractMemoryBaseRecycleAdapter;
import com.renterio.memory.fragment.PreRecycleFragment;
import com.renterio.memory.myrealm.ImageDataRealm;
import com.renterio.memory.tool.GlideUtil;
import com.renterio.memory.tool.SystemUtil;
import com.renterio.view.recyclerview.CollectionViewHolder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RecycleAdapter extends AbstractMemoryBaseRecycleAdapter<ImageDataRealm> {
    /**
     * Usable row width: screen width minus 65dp. Each thumbnail side is w/6; for example, a 1080px
     * screen at density 3 gives 1080-195=885, so the side is 147.
     */
    private int w;
    private List<ImageDataRealm> chooseList;
    /**
     * Thumbnail-only copy of the data handed to the viewer. It is refreshed only through
     * onChanged, so range notifications leave it as it was.
     */
    private List<ImageDataRealm> realList;
    private Remove remove;

    /**
     * Both setters must be called before a selection marker is tapped, since the marker's click
     * handler uses both fields directly.
     */
    public void setChooseList(List<ImageDataRealm> chooseList) {
        this.chooseList = chooseList;
    }

    public void setRemove(Remove remove) {
        this.remove = remove;
    }

    public RecycleAdapter(Context context, List<ImageDataRealm> list) {
        super(list, context);
        w = SystemUtil.getWidth(context) - SystemUtil.dip2px(context, 65.0F);


        realList = new ArrayList<>();//图集调用点详情集合
        realList.addAll(getList());

        registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                super.onChanged();
                realList.clear();
                realList.addAll(getList());
            }
        });
    }

    public interface Remove{
        void click(List<ImageDataRealm> chosenList);
    }

    @Override
    public int getViewId(int position) {
        return R.layout.adapter_recycle;
    }

    @Override
    public CollectionViewHolder getHold(int id, Context context) {
        return new Hold(id, context);
    }

    @Override
    public void initView(CollectionViewHolder thold, int position) {
        final ImageDataRealm data = getItem(position);
        Hold hold = (Hold) thold;
        ViewGroup.LayoutParams lp = hold.img.getLayoutParams();//图片加载高度
        // One params object is shared by the thumbnail, the video icon and the selection marker,
        // so all three get the same square size.
        lp.width = w / 6;
        lp.height = w / 6;
        hold.img.setLayoutParams(lp);

        hold.video_icon.setLayoutParams(lp);
        hold.img_state.setLayoutParams(lp);


        if (data.getKey() == null) {
            //日期标题行
            hold.date_tv.setVisibility(View.VISIBLE);
            hold.img_lay.setVisibility(View.GONE);
            hold.date_tv.setText(data.getDays());
            // Cleared so a reused view no longer opens the viewer from a date row.
            hold.itemView.setOnClickListener(null);
        } else {
            initData(hold, data, position);
        }
    }

    //只返回图片项，跳过日期标题
    public List<ImageDataRealm> getList() {
        // Builds a new list on each call and keeps the original order. It returns an empty list
        // when there are only date rows.
        int size = list.size();
        List<ImageDataRealm> imageList = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            if (list.get(i).getKey() != null) {
                imageList.add(list.get(i));
            }
        }

        return imageList;
    }

    private void initData(final Hold hold, final ImageDataRealm data, final int position) {
        hold.date_tv.setVisibility(View.GONE);
        hold.img_lay.setVisibility(View.VISIBLE);

        //视频标识标记
        if (data.getAttach_type() == 10) {
            hold.video_icon.setVisibility(View.VISIBLE);
        } else {
            hold.video_icon.setVisibility(View.GONE);
        }


        GlideUtil.loadLocalPhotoWithGlide(data.getMinUrl(), hold.img);


        hold.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("image", (Serializable) realList);//图集
                // 索引位置
                bundle.putInt("index", realList.indexOf(data));
                getActivity().add(PreRecycleFragment.class, bundle);
            }
        });

         // When no selection list is set, the marker's visibility is left as it was from earlier
         // binds.
         if (chooseList != null) {
            if (chooseList.indexOf(data) != -1) {
                hold.img_state.setVisibility(View.VISIBLE);
            } else {
                hold.img_state.setVisibility(View.GONE);
            }
        }

        hold.img_state.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes the item from the shared selection list in place, reports the updated
                // list, and hides the marker without rebinding the row.
                chooseList.remove(data);
                remove.click(chooseList);
                hold.img_state.setVisibility(View.GONE);
            }
        });
    }

    class Hold extends CollectionViewHolder {
        TextView date_tv;
        ImageView img;
        View img_lay;
        ImageView img_state;
        View video_icon;

        public Hold(int id, Context context) {
            super(id, context);
        }

    }
}
