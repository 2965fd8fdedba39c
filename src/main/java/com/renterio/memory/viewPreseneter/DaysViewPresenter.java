/*
 * Hosts three pages of dated entries in a ViewPager, one DaysView each for kinds 2, 3 and 4, with
 * a tab title above each page. Tab clicks move the pager, and page changes restyle the tabs and
 * hide the right toolbar view on the third page. onShow() asks every page to load its kind, and
 * replies come back through setData(Object,int) under flags 1062, 10621 and 10622, each routed to
 * its page by a fixed index; failures reach errorResult() the same way. The page order in list
 * must therefore match these indices.
 */
package com.renterio.memory.viewPreseneter;

import androidx.viewpager.widget.ViewPager;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrinia.common.library.data.BaseResult;
import com.renterio.memory.R;
import com.renterio.memory.adapter.PhotosAdapter;
import com.renterio.memory.base.AbstractMemoryBaseViewPresenter;
import com.renterio.memory.data.LeadData;
import com.renterio.memory.view.DaysView;

import java.util.ArrayList;
import java.util.List;

public class DaysViewPresenter extends AbstractMemoryBaseViewPresenter implements View.OnClickListener {
    private Toolbar toolbar;
    private TextView likeTitle;
    private TextView allTitle;
    private TextView eventTitle;
    private ViewPager viewPager;
    private PhotosAdapter adapter;
    private TextView right;

    /**
     * Pages in tab order; indexes 0, 1 and 2 are cast to DaysView throughout, so only DaysView
     * instances may be added.
     */
    private List<LinearLayout> list = new ArrayList<>();

    @Override
    public void init() {
        initTooBar();
        initViewPage();
        initData();
    }

    private void initData() {
        // The adapter was built around this list in initViewPage(), so it must be notified after
        // the pages are added.
        list.add(new DaysView(baseActivity, 2));
        list.add(new DaysView(baseActivity, 3));
        list.add(new DaysView(baseActivity, 4));
        adapter.notifyDataSetChanged();
    }

    /**
     * Reloads all three pages each time the screen is shown.
     */
    @Override
    public void onShow() {
        ((DaysView) list.get(0)).getData(2);
        ((DaysView) list.get(1)).getData(3);
        ((DaysView) list.get(2)).getData(4);
    }

    @Override
    public void setData(Object obj,int flag) {
        // Only the three list flags are handled, and their loading indicator is dismissed here;
        // other flags are ignored. The flags differ, so at most one of the chained ifs below
        // matches even without else.
        if(flag == 1062 || flag == 10621 || flag == 10622){
            baseActivity.dissLoding(flag);
            List<LeadData> templist = (List<LeadData>) obj;
            if(flag == 1062){
                ((DaysView) list.get(0)).setData(templist);
            }if(flag == 10621){
                ((DaysView) list.get(1)).setData(templist);
            }if(flag == 10622){
                ((DaysView) list.get(2)).setData(templist);
            }
        }
    }

    @Override
    public boolean errorResult(int flag, BaseResult baseResult) {
        // A failure of one of the three list flags resets only its matching page; other flags go
        // straight to the base handling.
        if(flag == 1062){
            ((DaysView) list.get(0)).errorResult();
        }if(flag == 10621){
            ((DaysView) list.get(1)).errorResult();
        }if(flag == 10622){
            ((DaysView) list.get(2)).errorResult();
        }
        return super.errorResult(flag, baseResult);
    }

    /**
     * Selected tab style: highlight colour and size 17, against size 14 for unselected tabs.
     */
    private void setTitleCheck(TextView textView) {
        textView.setTextColor(getResources().getColor(R.color.yffdc1d));
        textView.setTextSize(17);
    }

    private void setTitleUnCheck(TextView textView) {
        textView.setTextColor(getResources().getColor(R.color.ccwhite));
        textView.setTextSize(14);
    }

    private void initViewPage() {
        viewPager = getView(R.id.pager);

        adapter = new PhotosAdapter(list);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Position 0 or 1 highlights its own tab; any other position highlights the third.
                if (position == 0) {
                    setTitleCheck(likeTitle);
                    setTitleUnCheck(allTitle);
                    setTitleUnCheck(eventTitle);
                } else if (position == 1) {
                    setTitleCheck(allTitle);
                    setTitleUnCheck(likeTitle);
                    setTitleUnCheck(eventTitle);
                } else {
                    setTitleUnCheck(allTitle);
                    setTitleUnCheck(likeTitle);
                    setTitleCheck(eventTitle);
                }
                right.setVisibility(position == 2 ? View.INVISIBLE : View.VISIBLE);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        viewPager.setAdapter(adapter);
    }

    private void initTooBar() {
        toolbar = getView(R.id.toolbar);
        likeTitle = getView(R.id.title);
        allTitle = getView(R.id.title1);
        eventTitle = getView(R.id.title2);
        likeTitle.setText("生日");
        allTitle.setText("纪念日");
        eventTitle.setText("计划/目标");
        right = getView(R.id.right);
        toolbar.setBackgroundColor(getResources().getColor(R.color.tran));
        if (toolbar != null) {
            baseActivity.setSupportActionBar(toolbar);
        }
        allTitle.setOnClickListener(this);
        eventTitle.setOnClickListener(this);
        likeTitle.setOnClickListener(this);
        getView(R.id.left).setOnClickListener(this);
        // getSupportActionBar() relies on the setSupportActionBar call above.
        baseActivity.getSupportActionBar().setDisplayShowTitleEnabled(false);
        setTitleCheck(likeTitle);
        setTitleUnCheck(allTitle);
        setTitleUnCheck(eventTitle);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left:
                baseActivity.back();
                break;
            // Each title click moves the pager; on a page change the pager's listener also
            // restyles the tabs and applies the same right-view rule.
            case R.id.title:
                viewPager.setCurrentItem(0);
                right.setVisibility(View.VISIBLE);
                break;
            case R.id.title1:
                viewPager.setCurrentItem(1);
                right.setVisibility(View.VISIBLE);
                break;
            case R.id.title2:
                viewPager.setCurrentItem(2);
                right.setVisibility(View.INVISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * Reloads the current page with the given type; any position other than 0 or 1 goes to the
     * third page.
     */
    private void chooseType(int type){
        if(viewPager.getCurrentItem() == 0){
            DaysView daysView = (DaysView) list.get(0);
            daysView.getData(type);
        }else if(viewPager.getCurrentItem() == 1){
            DaysView daysView = (DaysView) list.get(1);
            daysView.getData(type);
        }else{
            DaysView daysView = (DaysView) list.get(2);
            daysView.getData(type);
        }
    }
}
