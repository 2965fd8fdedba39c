/*
 * Lists media folders, each shown with its name, a cover image and a highlight on the selected
 * position. getCount counts the folders flagged as initialised, while getItem and getView index
 * the list directly. A row click passes the folder to the registered FolderSelectClick and records
 * its position in index. isBackUp decides whether covers or last covers are shown.
 */
package com.renterio.memory.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrinia.medialib.data.Folder;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.renterio.memory.R;
import com.renterio.memory.allInterface.FolderSelectClick;
import com.renterio.memory.api.glide.GlideApp;

import java.util.ArrayList;
import java.util.List;

public class ReleaseFolderAdapter extends BaseAdapter {
    /**
     * Position drawn as selected; a click sets it, but the adapter does not redraw on its own.
     */
    public int index = 0;
    private List<Folder> list;
    private Context context;
    private FolderSelectClick selectClick;
    /**
     * Set only from the constructor and not read elsewhere in this adapter.
     */
    private boolean canLoadVideo = true;//是否可加载视频，或者是图片
    private boolean isBackUp = true;

    public ReleaseFolderAdapter(Context context, List<Folder> list, boolean isCanLoadVideo) {
        this.context = context;
        this.list = list;
        canLoadVideo = isCanLoadVideo;
    }

    @Override
    public int getCount() {
        // Counts folders whose isInit is true, so rows 0..n-1 map to the first n list entries
        // whatever their flag.
        int index = 0;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).isInit()) index++;
        }
        return index;
    }

    public void setBackUp(boolean backUp) {
        isBackUp = backUp;
    }

    public void setSelectClick(FolderSelectClick selectClick) {
        this.selectClick = selectClick;
    }

    @Override
    public Folder getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (view == null) {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.adapter_release_choose_folder, null);
            viewHolder.imageViews = new ArrayList<>();
            viewHolder.imageViews.add((ImageView) view.findViewById(R.id.img));
            viewHolder.name = (TextView) view.findViewById(R.id.name);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
            // A recycled row hides its images first, so a folder with no covers shows no image
            // rather than the previous row's.
            for (int i = 0; i < viewHolder.imageViews.size(); i++) {
                viewHolder.imageViews.get(i).setVisibility(View.GONE);
            }
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // selectClick must be set before any row is clicked.
                selectClick.selectFloder(getItem(position));
                index = position;
            }
        });
        Folder data = list.get(position);
        viewHolder.name.setText(data.getName());
        List<String> covers;
        if(isBackUp){
            covers=data.getCovers();
        }else{
            covers=data.getLastCovers();
        }
        // The holder has only one image view, so only the first cover is drawn and the rest are
        // skipped.
        for (int i = 0; i < covers.size(); i++) {
            if (i < viewHolder.imageViews.size()) {
                viewHolder.imageViews.get(i).setVisibility(View.VISIBLE);
                GlideApp.with(context)
                        .load(covers.get(i))
                        .placeholder(R.drawable.default_event_img)
                        .transforms(new CenterCrop())
                        .into(viewHolder.imageViews.get(i));
            }
        }
        // The selected row gets the rounded grey background and all other rows get plain white,
        // which resets recycled views.
        if (index == position) {
            view.setBackground(context.getResources().getDrawable(R.drawable.sq_bg_gbebebe_lt_lb_cb2));
        } else {
            view.setBackgroundColor(context.getResources().getColor(R.color.white));
        }
        return view;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    class ViewHolder {
        private List<ImageView> imageViews;
        private TextView name;
    }
}
