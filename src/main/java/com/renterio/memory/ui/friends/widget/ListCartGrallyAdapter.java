/*
 * Supplies the card pages for the pager. Each page is inflated from a layout, filled with one
 * RecallInfo's image and text, and used directly as its own page key. The adapter also listens to
 * its pager's page changes to remember the selected index. A click on a page's image or text
 * reports that index to the registered ItemClickListener.
 */
package com.renterio.memory.ui.friends.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.renterio.memory.R;
import com.renterio.memory.api.data.friends.RecallInfo;
import com.frame.library.widget.imgv.RoundImageView;

import java.util.List;

public class ListCartGrallyAdapter extends PagerAdapter implements View.OnClickListener, ViewPager.OnPageChangeListener {

    private Context mContext;
    private List<RecallInfo> arrayList;

    /**
     * Changed only by onPageSelected and starts at 0.
     */
    private int currentPosition = 0;
    private ItemClickListener itemClickListener;

    public interface ItemClickListener {
        void onItemClick(int position);
    }

    public ListCartGrallyAdapter(Context mContext, ViewPager viewPager, List<RecallInfo> arrayList) {
        this.mContext = mContext;
        this.arrayList = arrayList;
        // Removes every listener added to this pager so far, including ones registered by other
        // owners, before this adapter registers itself.
        viewPager.clearOnPageChangeListeners();
        viewPager.addOnPageChangeListener(this);
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getCount() {
        // A null list is treated as empty.
        return arrayList == null ? 0 : arrayList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // instantiateItem returns the page view itself, so comparing identity is enough.
        return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_adapter_card_grally_view, null);
        RecallInfo info = arrayList.get(position);
        RoundImageView rivImg = view.findViewById(R.id.riv);
        TextView tvContent = view.findViewById(R.id.tv);
        tvContent.setText(info.getContent());
        rivImg.loadImage(info.getImage(), R.mipmap.ic_default_rect, 1000, 500);
        rivImg.setOnClickListener(this);
        tvContent.setOnClickListener(this);
        // Pages are added here and removed in destroyItem, and the pager relies on that pairing as
        // pages leave its offscreen window.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public void onClick(View view) {
        if (itemClickListener != null) {
            // The position the page was built for is not used; the reported index is whichever
            // page was last selected.
            itemClickListener.onItemClick(currentPosition);
        }
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int i) {
        currentPosition = i;
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    /**
     * 监听事件
     *
     * @param itemClickListener
     */
    public void setOnItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
