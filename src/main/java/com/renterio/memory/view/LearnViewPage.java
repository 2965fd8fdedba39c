/*
 * Turns a stubbed layout into a one-page ViewPager: it inflates the learnLay stub inside the given
 * view, takes the first child of adapter_learn_view_page as the only page and makes tv3 visible.
 * Tapping that page reports GONE through LearnStateListener and stores a "learn" shared
 * preference. setStateListener must be called before the page is tapped, because setVisibility
 * calls the listener without a null check.
 */
package com.renterio.memory.view;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renterio.memory.R;
import com.renterio.memory.tool.ToolUtil;

import java.util.ArrayList;
import java.util.List;

public class LearnViewPage {
    private List<View> viewList = new ArrayList<>();
    private TextView tv3;
    private LearnStateListener stateListener;

    LearnViewPage(View view) {
        ViewStub viewStub = view.findViewById(R.id.learnLay);
        // The stub must still be in the hierarchy; inflating replaces it, so a second
        // LearnViewPage on the same view finds no stub.
        viewStub.inflate();
        ViewPager viewPager = view.findViewById(R.id.viewPager);
        tv3 = view.findViewById(R.id.tv3);

        ViewAdapter adapter = new ViewAdapter();
        viewPager.setAdapter(adapter);

        LinearLayout view2 = (LinearLayout) LinearLayout.inflate(view.getContext(), R.layout.adapter_learn_view_page, null);
        viewList.clear();
        viewList.add(view2.getChildAt(0));
        // The child is detached from its inflated parent because a view that already has a parent
        // cannot be added to the pager container in instantiateItem.
        view2.removeViewAt(0);
        tv3.setVisibility(View.VISIBLE);
        viewList.get(0).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setVisibility(View.GONE);
                ToolUtil.setSharedPreference(view.getContext(),"learn","aaa");
            }
        });
        // The adapter was set while viewList was empty, so it is notified now that the page is in.
        adapter.notifyDataSetChanged();

        /**
         * 设置图片滚动监听
         */
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    void setStateListener(LearnStateListener stateListener) {
        this.stateListener = stateListener;
    }

    /**
     * 设置ViewPage Adapter
     */
    class ViewAdapter extends PagerAdapter {

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public int getCount() {
            return viewList.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(viewList.get(position));

        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(viewList.get(position));
            return viewList.get(position);
        }

    }

    /**
     * Only reports whether visibility is GONE to the listener; it changes no view itself.
     */
    public void setVisibility(int visibility) {
        stateListener.isGone(visibility == View.GONE);
    }

    public interface LearnStateListener {
        void isGone(boolean isGone);
    }
}
