/*
 * Turns a ViewPager into a looping banner that advances one page every `time` milliseconds. The
 * first and last pages act as end copies: item 1 is where a new set starts, and when a scroll
 * settles on item 0 or the last item, the internal listener jumps without animation to the
 * matching real page. A Handler keeps the timer going by posting START_FLIPPING to itself.
 * Dragging cancels the timer, while going idle or attaching to a window restarts it. Page events
 * reach the caller's listener with positions remapped by convert.
 */
package com.renterio.memory.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class BannerViewPager extends ViewPager{
    private List<View> views;
    private OnPageChangeListener listener2;
    private int time=8000;
    private final int START_FLIPPING=0,STOP_FLIPPING=1;
    /**
     * Each START_FLIPPING message schedules the next one, so a single message keeps the cycle
     * running until it is removed.
     */
    private Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case START_FLIPPING:
                    if (views!=null){
                        // The pager turns only when there are more than three pages, meaning at
                        // least two real ones besides the end copies; with fewer pages the timer
                        // still reschedules. With 5 pages at item 3, it animates to 4, which
                        // onPageScrolled then swaps for item 1.
                        if (views.size()>3){
                            setCurrentItem((getCurrentItem()+1)%views.size(),true);
                        }
                        handler.sendEmptyMessageDelayed(START_FLIPPING,time);
                    }
                    break;
                case STOP_FLIPPING:
                    handler.removeMessages(START_FLIPPING);
                    break;
            }
        }
    };

    /**
     * Each page object is the View itself, taken from the list, added to the container and removed
     * from it as the pager asks.
     */
    private PagerAdapter adapter=new PagerAdapter() {
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View v=views.get(position);
            container.addView(v);
            return v;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view==object;
        }

        @Override
        public int getItemPosition(Object object) {
            return views.indexOf(object);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return views==null?0:views.size();
        }
    };

    public BannerViewPager(Context context) {
        super(context);
        init();
    }

    public BannerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * The internal listener is registered through super because the overridden
     * setOnPageChangeListener only stores the caller's listener.
     */
    private void init(){
        views = new ArrayList<View>();
        this.setOffscreenPageLimit(1);
        setAdapter(adapter);
        super.setOnPageChangeListener(listener);
    }

    /**
     * Stops the timer, then empties the list and notifies so the pager drops its pages, and clears
     * leftover children. It then refills the list and re-sets the adapter. Item 1 comes first
     * because item 0 is an end copy.
     */
    public void setViews(List<View> tviews) {
        removeMessage();
        views.clear();
        adapter.notifyDataSetChanged();
        removeAllViews();
        views.addAll(tviews);
        setAdapter(adapter);
        setCurrentItem(1);
        startMessage();
    }

    public void setTime(int time){
        this.time=time;
    }

    public void startMessage(){
        handler.removeMessages(START_FLIPPING);
        handler.sendEmptyMessageDelayed(START_FLIPPING,time);
    }

    public void removeMessage(){
        handler.removeMessages(START_FLIPPING);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startMessage();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeMessage();
        super.onDetachedFromWindow();
    }

    private OnPageChangeListener listener=new OnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            if (listener2!=null){
                listener2.onPageSelected(convert(position));
            }
        }

        // Maps the pager position to the index given to listener2: 0 becomes size-3 (0 for a
        // single view, which has no edge pages), size-1 and above become 0, otherwise one less.
        // With 5 views, position 3 reports 2.
        public int convert(int position){
            if (position==0){
                return Math.max(views.size()-3,0);
            }else if (position>=views.size()-1){
                return 0;
            }else {
                return position-1;
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            if (listener2!=null){
                listener2.onPageScrolled(convert(position), positionOffset, positionOffsetPixels);
            }
            //在这滑动
            if (views !=null && views.size()!=0){
                // A scroll that lands exactly on an end copy jumps to the real page it mirrors.
                // With 5 pages, item 0 goes to 3 and item 4 goes to 1.
                if (positionOffset==0){
                    if (position==0){
                        setCurrentItem((views.size()-2)%views.size(),false);
                    }else if (position==views.size()-1){
                        setCurrentItem(1,false);
                    }
                }
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (listener2!=null){
                listener2.onPageScrollStateChanged(state);
            }
            switch (state){
                // A drag stops automatic turns; idle restarts them only when no turn is already
                // pending, so two timers never stack.
                case ViewPager.SCROLL_STATE_DRAGGING://1 正在拖拽
                    handler.sendEmptyMessage(STOP_FLIPPING);
                    break;
                case ViewPager.SCROLL_STATE_IDLE://0空闲状态
                    if (!handler.hasMessages(START_FLIPPING)){
                        handler.sendEmptyMessageDelayed(START_FLIPPING,time);
                    }
                    break;
                case ViewPager.SCROLL_STATE_SETTLING://2 正在自动沉降
                    break;
            }
        }
    };

    @Override
    public void setOnPageChangeListener(OnPageChangeListener listener) {
        this.listener2=listener;
    }
}
