/*
 * Feeds a grid of at most eight photo cells. With fewer than eight photos, the first cell is an
 * add-photo placeholder and the photos follow it. With eight or more, only the first eight photos
 * appear. Cell views are cached in a holder stored as the view tag. Clicks on the add icon call
 * presenter.gotoChoosePhoto, and clicks on a photo call presenter.preLocationImgView with that
 * item.
 */
package com.renterio.memory.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renterio.memory.R;
import com.renterio.memory.data.PhotoData;
import com.renterio.memory.util.GlideImagSetUtil;
import com.renterio.memory.util.SystemUtil;
import com.renterio.memory.viewPreseneter.SuggestViewPresenter;

import java.util.List;

public class SuggestImgGridAdapter extends BaseAdapter {
    private Context mContext;
    private List<PhotoData> list;
    private PhotoData firstData;
    private SuggestViewPresenter presenter;

    public SuggestImgGridAdapter(Context context, List<PhotoData> list,SuggestViewPresenter presenter) {
        mContext = context;
        this.list = list;
        this.presenter = presenter;
        // Placeholder item returned for the add cell; getView shows the add icon for it whenever
        // its image name is null.
        firstData = new PhotoData();
        firstData.setIslast(false);
    }

    @Override
    public int getCount() {
        // Examples: 0 photos give 1 cell (the placeholder only), 5 give 6 cells, and 8 or 12 give
        // 8.
        return list.size() == 0?list.size()+1:(list.size() < 8 ? list.size() + 1 : 8);
    }

    @Override
    public PhotoData getItem(int position) {
        // With fewer than eight photos, position 0 is the placeholder and position n maps to list
        // index n-1. With eight or more, positions map straight to list indices, so no add cell is
        // offered.
        return list.size() == 0?firstData:(list.size() < 8 ? (position == 0?firstData:list.get(position-1)) : list.get(position));
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HotCityViewHolder hcvh;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.add_img_gridview, parent, false);
            hcvh = new HotCityViewHolder();
            hcvh.img = (ImageView) convertView.findViewById(R.id.img);
            hcvh.add_img = (ImageView) convertView.findViewById(R.id.add_img);
            hcvh.img_tv = (TextView) convertView.findViewById(R.id.img_tv);
            convertView.setTag(hcvh);
        } else {
            hcvh = (HotCityViewHolder) convertView.getTag();
        }

        final PhotoData data = getItem(position);

        // An item flagged islast shows only the text cell. Other items show the add icon when they
        // have no image name, and otherwise the photo loaded with its rotation.
        if (data.islast()) {
            hcvh.img.setVisibility(View.GONE);
            hcvh.add_img.setVisibility(View.GONE);
            hcvh.img_tv.setVisibility(View.VISIBLE);
        } else {
            if (data.getImgName() == null) {
                hcvh.img.setVisibility(View.GONE);
                hcvh.add_img.setVisibility(View.VISIBLE);
                hcvh.img_tv.setVisibility(View.GONE);
            } else {
                hcvh.img.setVisibility(View.VISIBLE);
                hcvh.add_img.setVisibility(View.GONE);
                hcvh.img_tv.setVisibility(View.GONE);
                GlideImagSetUtil.loadLocalImageRote(data.getImgName(),hcvh.img,data.getRoate());
            }
        }
        // The count uses the full list size, not just the eight visible cells.
        hcvh.img_tv.setText("共" + list.size() + "张\n进入编辑");

        ViewGroup.LayoutParams lp = hcvh.img.getLayoutParams();
        // Each cell side is a quarter of the screen width left after 56dp of margins. For example,
        // on a 1080px screen at density 3, (1080 − 168) / 4 = 228px. The same params object is set
        // on all three views, so they share that square size.
        lp.width = (SystemUtil.getWidth(mContext) - SystemUtil.dip2px(mContext, 56)) / 4;
        lp.height = lp.width;
        hcvh.img_tv.setLayoutParams(lp);
        hcvh.img.setLayoutParams(lp);
        hcvh.add_img.setLayoutParams(lp);
        hcvh.add_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.gotoChoosePhoto();
            }
        });
        hcvh.img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.preLocationImgView(data);
            }
        });
        return convertView;
    }

    public static class HotCityViewHolder {
        ImageView img, add_img;
        TextView img_tv;
    }
}
