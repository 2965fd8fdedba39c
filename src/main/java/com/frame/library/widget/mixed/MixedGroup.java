package com.frame.library.widget.mixed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of MixedTextDrawViews acting as tabs: a tap checks that tab alone (unless automatic checking
 * is off, then the owner calls setCheckedFlag) and reports it; mixedToggle children flip on their own.
 * Bound to a ViewPager, tabs and pages follow each other.
 */
public class MixedGroup extends LinearLayout {
    public interface OnMixedGroupItemClickListener {
        void mixedItemClick(MixedTextDrawView view, int id);
    }

    private OnMixedGroupItemClickListener listener;
    private boolean autoChecked = true;
    private ViewPager viewPager;

    public MixedGroup(Context context) {
        super(context);
    }

    public MixedGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (child instanceof MixedTextDrawView) child.setOnClickListener(v -> onItemClick((MixedTextDrawView) v));
    }

    private List<MixedTextDrawView> tabs() {
        List<MixedTextDrawView> tabs = new ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof MixedTextDrawView && !((MixedTextDrawView) child).toggle) tabs.add((MixedTextDrawView) child);
        }
        return tabs;
    }

    private void onItemClick(MixedTextDrawView view) {
        if (view.toggle) {
            view.notifyMixedTextDraw();
        } else if (autoChecked) {
            setCheckedFlag(view.getId());
            if (viewPager != null) viewPager.setCurrentItem(tabs().indexOf(view));
        }
        if (listener != null) listener.mixedItemClick(view, view.getId());
    }

    public void setOnMixedGroupItemClickListener(OnMixedGroupItemClickListener listener) {
        this.listener = listener;
    }

    public void autoMixedCheckedFlag(boolean autoChecked) {
        this.autoChecked = autoChecked;
    }

    /** Checks the tab with this id and unchecks the others. */
    public void setCheckedFlag(int id) {
        for (MixedTextDrawView tab : tabs()) tab.notifyMixedTextDraw(tab.getId() == id);
    }

    /** Checks the tab at this index (and shows that page of a bound ViewPager). */
    public void setCurrentItem(int index) {
        List<MixedTextDrawView> tabs = tabs();
        for (int i = 0; i < tabs.size(); i++) tabs.get(i).notifyMixedTextDraw(i == index);
        if (viewPager != null && viewPager.getCurrentItem() != index) viewPager.setCurrentItem(index);
    }

    public void bindViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                setCurrentItem(position);
            }
        });
    }
}
