/*
 * Adapts a list of media folders for a list view, showing each folder's name, an item count and up
 * to three cover thumbnails. The row at index is highlighted. A tap reports the folder through the
 * FolderSelectClick callback and moves index to that row. The canLoadVideo and isBackUp flags
 * decide which count and which cover list are shown. Row views are recycled through a ViewHolder
 * kept in the view tag.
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
import com.renterio.memory.R;
import com.renterio.memory.allInterface.FolderSelectClick;
import com.renterio.memory.tool.GlideUtil;

import java.util.ArrayList;
import java.util.List;

public class FolderAdapter extends BaseAdapter {
    private List<Folder> list;
    private Context context;
    private FolderSelectClick selectClick;
    /**
     * Position of the highlighted row. It is changed by a tap or by setIndex, and getView reads it
     * the next time it runs.
     */
    public int index = 0;
    /**
     * Set in the constructor; when false, the row shows the folder's photo count instead of its
     * total count.
     */
    private boolean canLoadVideo = true;
    /**
     * Selects which count is shown (total minus not-shown, or the plain total) and which cover
     * list is used (getCovers or getLastCovers).
     */
    private boolean isBackUp = true;

    public FolderAdapter(Context context, List<Folder> list, boolean isCanLoadVideo) {
        this.context = context;
        this.list = list;
        this.canLoadVideo = isCanLoadVideo;
    }

    @Override
    public int getCount() {
        // Counts only folders whose isInit is true. getItem and getView index list directly, so
        // the rows shown are the first getCount() entries of list.
        int size=0;
        for (int i = 0; i < list.size(); i++) {
          if(list.get(i).isInit()){
              size++;
          }
        }
        return size;
    }

    public void setBackUp(boolean backUp) {
        isBackUp = backUp;
    }

    public void setSelectClick(FolderSelectClick selectClick) {
        this.selectClick = selectClick;
    }

    @Override
    public Folder getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A new row inflates the layout and caches its three cover views and two text views in the
        // tag. A reused row hides all three covers first, so a folder with fewer covers shows none
        // left over from an earlier folder.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView= LayoutInflater.from(context).inflate(R.layout.adapter_choose_folder, null);
            viewHolder.imageViews=new ArrayList<>();
            viewHolder.imageViews.add((ImageView) convertView.findViewById(R.id.img));
            viewHolder.imageViews.add((ImageView) convertView.findViewById(R.id.img1));
            viewHolder.imageViews.add((ImageView) convertView.findViewById(R.id.img2));
            viewHolder.name= (TextView) convertView.findViewById(R.id.name);
            viewHolder.num= (TextView) convertView.findViewById(R.id.num);
            convertView.setTag(viewHolder);
        }else {
           viewHolder= (ViewHolder) convertView.getTag();
            for (int i = 0; i < viewHolder.imageViews.size(); i++) {
                viewHolder.imageViews.get(i).setVisibility(View.GONE);
            }
        }
        // selectClick must be set before a row is tapped. The tap changes index but does not
        // refresh the list, so the highlight moves only when the rows are next drawn.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectClick.selectFloder(getItem(position));
                index = position;
            }
        });
        Folder data = list.get(position);
        viewHolder.name.setText(data.getName());
        if (canLoadVideo) {
            if (isBackUp) {
                int size = data.getCount() - data.getNotShowNum();
                // A negative difference falls back to the plain count. Example: a count of 10 and
                // a not-shown number of 12 give -2, so 10 is shown.
                if (size < 0) {
                    size=data.getCount();
                }
                viewHolder.num.setText(String.valueOf(size));
            } else {
                viewHolder.num.setText(String.valueOf(data.getCount()));
            }
        } else {
            viewHolder.num.setText(String.valueOf(data.getPhotoCount()));
        }
        List<String> covers;
        if (isBackUp) {
            covers = data.getCovers();
        } else {
            covers = data.getLastCovers();
        }

        // Covers beyond the third are skipped, because the holder has only three image views.
        for (int i = 0; i < covers.size(); i++) {
            if (i < viewHolder.imageViews.size()) {
                viewHolder.imageViews.get(i).setVisibility(View.VISIBLE);
                GlideUtil.loadLocalPhotoWithGlide(covers.get(i), viewHolder.imageViews.get(i));
            }
        }
        // The selected row uses the yellow colour for its name and count, and every other row uses
        // white.
        if (index == position) {
            viewHolder.name.setTextColor(context.getResources().getColor(R.color.yffdc1d));
            viewHolder.num.setTextColor(context.getResources().getColor(R.color.yffdc1d));
        } else {
            viewHolder.name.setTextColor(context.getResources().getColor(R.color.ccwhite));
            viewHolder.num.setTextColor(context.getResources().getColor(R.color.ccwhite));
        }
        return convertView;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    class ViewHolder{
        private List<ImageView> imageViews;
        private TextView name;
        private TextView num;
    }

}
