/*
 * Shows a list of RecallInfo items as a card pager that the user swipes sideways, with a
 * "current/total" counter, an empty-state widget and a link to the full list. setData stores the
 * list and rebuilds the pager through notifyCardGrally. That wires up a ListCartGrallyAdapter,
 * whose page clicks come back to onItemClick with the position the adapter has tracked.
 * onPageSelected keeps the counter in step, and the same list reference is handed to the adapter,
 * so both read the same items.
 */
package com.renterio.memory.ui.friends.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.renterio.memory.R;
import com.renterio.memory.api.data.friends.RecallInfo;
import com.renterio.memory.utils.UISkipUtils;
import com.renterio.memory.widget.NoDataWidget;
import com.frame.library.base.views.BaseLinearView;
import com.frame.library.utils.UIUtils;

import java.util.List;

public class CardGrallyView extends BaseLinearView implements ViewPager.OnPageChangeListener, ListCartGrallyAdapter.ItemClickListener {

    @BindView(R.id.num_tv)
    TextView tvNum;
    @BindView(R.id.card_view_pager)
    ViewPager viewPager;
    @BindView(R.id.nodata_widget_s)
    NoDataWidget noDataWidget;

    /**
     * Set only by setData; onItemClick and onPageSelected both read it, so they rely on setData
     * having run first.
     */
    private List<RecallInfo> arrayList;
    private ListCartGrallyAdapter adapter;

    public CardGrallyView(Context context) {
        super(context);
    }

    public CardGrallyView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CardGrallyView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getLayoutId() {
        return R.layout.widget_cart_grally_view;
    }

    @Override
    public void initView() {
        noDataWidget.setNoDataImgId(R.mipmap.ic_nodata_memory);
        noDataWidget.setNoDataDes("");
        noDataWidget.hide();
    }

    /**
     * The adapter constructor clears every page listener on the pager, so this view must register
     * itself after creating it; this order also means repeated setData calls replace listeners
     * instead of stacking them.
     */
    private void notifyCardGrally() {
        adapter = new ListCartGrallyAdapter(getContext(), viewPager, arrayList);
        adapter.setOnItemClickListener(this);
        viewPager.setAdapter(adapter);
        //设置左右两边的page
        viewPager.setOffscreenPageLimit(2);
        //设置左右预留边界
        viewPager.setPageMargin(UIUtils.dip2px(getContext(), 35));
        // CardTransformer scales pages up to 1.2, so children must not be clipped to their bounds.
        viewPager.setClipChildren(false);
        viewPager.setPageTransformer(true, new CardTransformer());
        viewPager.setCurrentItem(0);
        viewPager.addOnPageChangeListener(this);
        // The counter starts at 1 because the pager was just reset to item 0, or at 0 when empty.
        tvNum.setText((arrayList.isEmpty() ? 0 : 1) + "/" + arrayList.size());
    }

    public void setData(List<RecallInfo> arrayList) {
        this.arrayList = arrayList;
        notifyCardGrally();
        if (this.arrayList.size() > 0) {
            noDataWidget.hide();
        } else {
            noDataWidget.show();
        }
    }

    @Override
    public void onItemClick(int position) {
        UISkipUtils.startStoryDetailsAct(getContext(), arrayList.get(position).getTleid());
    }

    @OnClick(R.id.all_tv)
    public void onClick(View view) {
        UISkipUtils.startRecallAllAct(getContext());
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // The selected position is zero-based, so position 2 in a five-item list shows "3/5".
        tvNum.setText(String.valueOf((position + 1) + "/" + arrayList.size()));
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
