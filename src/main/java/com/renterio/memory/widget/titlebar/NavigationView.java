/*
 * A reusable title bar: inflates its layout into this RelativeLayout, binds the left icon, title,
 * right text, two right icons and background view through ButterKnife, and exposes setters and
 * getters for them. The left icon acts as back, hiding the soft keyboard and then forwarding to
 * the host Activity's onBackPressed. Right-side text and icons become visible when a value is set
 * for them. Number badges on the left and right icons are created on first use.
 */
package com.renterio.memory.widget.titlebar;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renterio.memory.R;
import com.frame.library.utils.KeyboardUtils;
import com.frame.library.utils.UIUtils;
import com.frame.library.widget.badgeview.Badge;
import com.frame.library.widget.badgeview.QBadgeView;

/**
 * 通用标题栏控件
 * title_bar_navigation_view.xml
 */

public class NavigationView extends RelativeLayout {

    @BindView(R.id.title_left_iv)
    ImageView ivLeft;
    @BindView(R.id.title_txt_tv)
    TextView tvTitle;
    @BindView(R.id.title_right_tv)
    TextView tvRight;
    @BindView(R.id.title_right_iv)
    ImageView ivRight;
    @BindView(R.id.title_parent_layout)
    View rlPage;
    @BindView(R.id.title_right_iv2)
    ImageView ivRight2;
    /**
     * Each badge stays null until its red-dot setter first runs, then is reused.
     */
    private Badge badgeIvRight, badgeIvLeft;

    /**
     * Public copies of the child view ids declared in the inflated layout.
     */
    public final static int TITLE_LEFT_IV_ID = R.id.title_left_iv;
    public final static int TITLE_RIGHT_IV_ID = R.id.title_right_iv;
    public final static int TITLE_RIGHT_IV2_ID = R.id.title_right_iv2;
    public final static int TITLE_RIGHT_TV_ID = R.id.title_right_tv;

    public NavigationView(Context context) {
        super(context);
        init();
    }

    public NavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public NavigationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Inflation has to come before bind, because binding looks up the children inflated here
        // into this view.
        LayoutInflater.from(getContext()).inflate(R.layout.title_bar_navigation_view, this);
        ButterKnife.bind(this, this);
        ivLeft.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyboardUtils.hideInputSoft(getContext(), v);
                // Back is forwarded only when the context is an Activity; with any other context
                // the click just hides the keyboard.
                if (getContext() instanceof Activity) {
                    ((Activity) getContext()).onBackPressed();
                }
            }
        });
    }

    /**
     * Uses the white color resource as the background.
     */
    public void setWhiteTitleBar() {
        setWhiteTitleBar(R.color.white);
    }

    /**
     * 白色的标题栏
     */
    public void setWhiteTitleBar(int bgColor) {
        // bgColor is a color resource id applied as a background resource, not a packed color
        // value; the left icon and both texts switch to dark variants to suit a light bar.
        rlPage.setBackgroundResource(bgColor);
        ivLeft.setImageResource(R.mipmap.ic_nav_ling);
        tvTitle.setTextColor(ContextCompat.getColor(getContext(), R.color.color_0a0a0a));
        tvRight.setTextColor(ContextCompat.getColor(getContext(), R.color.color_0a0a0a));
    }

    public void setIvLeft(int resId) {
        ivLeft.setImageResource(resId);
    }

    public void setTvTitle(int resId) {
        tvTitle.setText(resId);
    }

    public void setTvTitle(String title) {
        tvTitle.setText(title);
    }

    public void setTvRight(int resId) {
        // Setting text also makes the right text view visible.
        tvRight.setVisibility(VISIBLE);
        tvRight.setText(resId);
    }

    public void setTvRight(String text) {
        tvRight.setVisibility(VISIBLE);
        tvRight.setText(text);
    }

    public void setIvRight(int resId) {
        ivRight.setVisibility(VISIBLE);
        ivRight.setImageResource(resId);
    }

    /**
     * Arguments are in dp and converted to pixels; 0 is passed through without conversion since it
     * is 0px anyway, so (8, 0, 8, 0) converts only left and right.
     */
    public void setIvRightPadding(int left, int top, int right, int bottom) {
        if (left != 0) {
            left = UIUtils.dip2px(getContext(), left);
        }
        if (top != 0) {
            top = UIUtils.dip2px(getContext(), top);
        }
        if (right != 0) {
            right = UIUtils.dip2px(getContext(), right);
        }
        if (bottom != 0) {
            bottom = UIUtils.dip2px(getContext(), bottom);
        }
        ivRight.setPadding(left, top, right, bottom);
    }

    /**
     * ivRight设置上小红点
     */
    public void setIvRightRedCirNum(int num) {
        // The badge is bound to ivRight once; later calls only change its number.
        if (badgeIvRight == null)
            badgeIvRight = new QBadgeView(getContext()).bindTarget(ivRight);
        badgeIvRight.setBadgeNumber(num);
        // Zero or negative counts hide the badge without animation.
        if (num <= 0)
            badgeIvRight.hide(false);
    }

    /**
     * Same lazy badge handling as the right icon, bound to ivLeft.
     */
    public void setIvLeftRedCirNum(int num) {
        if (badgeIvLeft == null)
            badgeIvLeft = new QBadgeView(getContext()).bindTarget(ivLeft);
        badgeIvLeft.setBadgeNumber(num);
        if (num <= 0)
            badgeIvLeft.hide(false);
    }

    /**
     * Shows the second right icon when an image is set.
     */
    public void setIv2Right(int resId) {
        ivRight2.setVisibility(VISIBLE);
        ivRight2.setImageResource(resId);
    }

    /**
     * Getters hand out the bound child views for setup beyond these setters.
     */
    public ImageView getIvLeft() {
        return ivLeft;
    }

    public TextView getTvTitle() {
        return tvTitle;
    }

    public ImageView getIvRight() {
        return ivRight;
    }

    public TextView getTvRight() {
        return tvRight;
    }

    public ImageView getIvRight2() {
        return ivRight2;
    }
}
