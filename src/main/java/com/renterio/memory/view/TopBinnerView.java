/*
 * Shows an auto-advancing banner of images with a row of position dots, built from a list of
 * BannerData. The constructor inflates the layout and gives the pager zero height, and setList
 * later sizes it to half the screen width and builds the pages and dots, or keeps it at zero
 * height for an empty list. With more than one item the pages are padded with a copy of the last
 * item in front and the first item behind. onPageScrolled moves the highlighted dot as the pager
 * moves.
 */
package com.renterio.memory.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import androidx.viewpager.widget.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.renterio.framework.presenterInterface.BaseViewPresenterInterface;
import com.renterio.memory.R;
import com.renterio.memory.base.MemoryBaseActivity;
import com.renterio.memory.data.BannerData;
import com.renterio.memory.util.GlideImagSetUtil;
import com.renterio.memory.tool.ToolUtil;
import com.renterio.memory.util.ViewPagerScroller;

import java.util.ArrayList;
import java.util.List;

public class TopBinnerView extends LinearLayout implements ViewPager.OnPageChangeListener {
    private BannerViewPager viewpager;
    private LinearLayout dot_lay;
    private View ad_layout;
    private List<BannerData> list;
    /**
     * Static, so the page list is shared by every TopBinnerView and replaced each time any of them
     * runs initBanner.
     */
    private static List<View> views;
    private LinearLayout.LayoutParams lp;
    /**
     * Interval in milliseconds passed to the pager's timer.
     */
    private int adtime = 8000;
    private ViewPagerScroller pagerScroller;
    private MemoryBaseActivity baseActivity;
    public BaseViewPresenterInterface getInterface;
    /**
     * Dot currently highlighted; reset to 0 when pages are rebuilt.
     */
    private int index = 0;

    public TopBinnerView(Context context) {
        this(context, null);
    }

    public TopBinnerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The context must be a MemoryBaseActivity or this cast throws.
        this.baseActivity = (MemoryBaseActivity) context;
        initUI();

        // Zero height keeps the banner hidden until setList receives items.
        initBanner(lp = new LinearLayout.LayoutParams(ToolUtil.dip2px(getContext(), ToolUtil.getWidth(getContext())), ToolUtil.dip2px(getContext(), 0)));

    }

    private void initUI() {
        View.inflate(getContext(), R.layout.view_top_binner, this);
        dot_lay = (LinearLayout) findViewById(R.id.dot_lay);
        viewpager = (BannerViewPager) findViewById(R.id.viewpager);
        ad_layout = (View) findViewById(R.id.ad_layout);

    }

    // 设置轮播图
    public void setList(List<BannerData> list) {
        // The list must not be null, since size is read straight away.
        this.list = list;
        if (list.size() > 0) {

            // Height is half the width, e.g. a 1080 px screen gives a 1080 x 540 pager.
            lp = new LinearLayout.LayoutParams(ToolUtil.getWidth(getContext()), ToolUtil.getWidth(getContext()) / 2);
            initBanner(lp);
            initViewPager(list);

        } else {
            lp = new LinearLayout.LayoutParams(ToolUtil.getWidth(getContext()), 0);
            initBanner(lp);
        }


    }

    /**
     * Called on every setList, so each call makes a new page list and a new scroller for the same
     * pager.
     */
    private void initBanner(LinearLayout.LayoutParams lp) {
        views = new ArrayList<>();
        pagerScroller = new ViewPagerScroller(getContext());
        pagerScroller.initViewPagerScroll(viewpager);
        viewpager.setTime(adtime);
        viewpager.setLayoutParams(lp);
        viewpager.setOnPageChangeListener(this);

    }

    /**
     * For items [A, B, C] the pages are [C, A, B, C, A] with three dots; a single item gives one
     * page and hides the dots.
     */
    private void initViewPager(final List<BannerData> list) {
        dot_lay.removeAllViews();
        // The pager's timer is stopped before its pages are rebuilt and started again only after
        // setViews.
        viewpager.removeMessage();
        index = 0;
        views.clear();

        if (list.size() > 1) {
            CreateImageView(list.get(list.size() - 1));
        }

        for (int i = 0; i < list.size(); i++) {
            CreateImageView(list.get(i));
            CreateDotImageView(i);
        }
        if (list.size() > 1) {
            CreateImageView(list.get(0));
        }
        if (views.size() > 1) {
            dot_lay.setVisibility(View.VISIBLE);
        } else {
            dot_lay.setVisibility(View.GONE);
        }
        viewpager.setViews(views);
        viewpager.removeMessage();
        viewpager.startMessage();
    }

    /**
     * Adds the page to views in call order, so call order decides page order.
     */
    private void CreateImageView(final BannerData data) {
        View view = View.inflate(getContext(), R.layout.view_banner_img, null);
        ImageView bannerView = (ImageView) view.findViewById(R.id.img);
        GlideImagSetUtil.nomalSetImgCenterCrop(getContext(),
                data.getImage(), bannerView);
        views.add(view);
        bannerView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // A tap opens the URL in a browsing activity only for items whose position is 0
                // and whose URL is non-empty.
                if (data.getPosition() == 0) {
                    if (data.getUrl() != null && !data.getUrl().equals("")) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(data.getUrl()));
                        getContext().startActivity(intent);

                    }
                }
            }
        });

    }

    /**
     * Each dot is 10 dp square with 5 dp margins on top, right and bottom; dot 0 starts with the
     * dot02 drawable, the others with dot01.
     */
    private void CreateDotImageView(int i) {
        ImageView imageView = new ImageView(getContext());
        LinearLayout.LayoutParams ilp = new LinearLayout.LayoutParams(
                ToolUtil.dip2px(getContext(), 10), ToolUtil.dip2px(getContext(), 10));
        ilp.setMargins(0, ToolUtil.dip2px(getContext(), 5), ToolUtil.dip2px(getContext(), 5), ToolUtil.dip2px(getContext(), 5));
        imageView.setLayoutParams(ilp);
        if (i == 0) {
            imageView.setImageResource(R.drawable.dot02);
        } else {
            imageView.setImageResource(R.drawable.dot01);
        }
        dot_lay.addView(imageView);

    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Positions at or past the dot count wrap to dot 0, so with three dots pages 3 and 4 light
        // dot 0.
        position = position >= dot_lay.getChildCount() ? 0 : position;

        // Skips the update when there are no dots, as after an empty list.
        if (index < dot_lay.getChildCount()) {
            ((ImageView) dot_lay.getChildAt(index)).setImageResource(R.drawable.dot01);
            ((ImageView) dot_lay.getChildAt(position)).setImageResource(R.drawable.dot02);
            index = position;
        }

    }

    @Override
    public void onPageSelected(int position) {
    }

}
