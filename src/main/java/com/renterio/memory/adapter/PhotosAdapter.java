package com.renterio.memory.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

/**
 * Pager over the page views of the photos, days and notice screens. The presenters fill the list
 * after building the adapter and then call notifyDataSetChanged.
 */
public class PhotosAdapter extends PagerAdapter {
    private List<? extends View> list;

    public PhotosAdapter(List<? extends View> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = list.get(position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
