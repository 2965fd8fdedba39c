/*
 * Draws a row of overlapping round avatars inside the inflated frame common_lay, each pushed right
 * by two thirds of its width times its index. setData and setList both clear the frame first and
 * then add one ImageView per shown entry, walking from the last shown index down to index zero.
 * FrameLayout draws later children over earlier ones, so index zero, added last, lies on top at
 * the left edge.
 */
package com.renterio.memory.view;

import android.content.Context;
import androidx.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.renterio.memory.R;
import com.renterio.memory.myrealm.CommonDataRemal;
import com.renterio.memory.tool.GlideUtil;
import com.renterio.memory.tool.SystemUtil;

import java.util.List;
import com.renterio.memory.data.CommonPeople;

public class CommonView extends LinearLayout {
    private FrameLayout common_lay;
    private Context context;

    public CommonView(Context context) {
        this(context, null);
    }

    public CommonView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        inflate(context, R.layout.view_common, this);
        common_lay = findViewById(R.id.common_lay);
    }


    /**
     * Shows at most maxSize avatars from list; a null or empty list, or a maxSize of zero or less,
     * leaves the frame empty.
     */
    public void setData(List<CommonDataRemal> list, int maxSize) {
        int size = 0;

        if (list != null && list.size() > 0) {
            size = list.size();
        }
        if (size >= maxSize) {
            size = maxSize;
        }
        common_lay.removeAllViews();
        for (int i = size - 1; i >= 0; i--) {
            ImageView imageView = new ImageView(context);
            float imageWidth = SystemUtil.dip2px(context, 29);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                    (int) imageWidth, (int) imageWidth);
            // If dip2px gives 87px for 29dp, the step is 58px, so avatar i starts at 58*i and
            // covers the previous one by 29px.
            int maginleft = (int) (imageWidth * 2 / 3);
            lp.setMargins(maginleft * i, 0, 0, 0);
            imageView.setLayoutParams(lp);
            int padding = SystemUtil.dip2px(context, 2);
            imageView.setPadding(padding, padding, padding, padding);

            imageView.setBackground(getResources().getDrawable(R.drawable.c_bg_w));
            GlideUtil.setUserRoundImg(list.get(i).getHead(), imageView);
            if (i <= maxSize - 1) {
                common_lay.addView(imageView);
            }
        }
    }

    /**
     * Shows the avatars of the owners, at most ownernum of them, each size pixels wide; neighbours
     * overlap as in setData.
     */
    public void setList(List<CommonPeople> list, int ownernum, int size) {
        // A null list shows nothing; ownernum caps the count, and a negative ownernum also shows
        // nothing.
        int count = list == null ? 0 : Math.min(list.size(), ownernum);
        common_lay.removeAllViews();
        for (int i = count - 1; i >= 0; i--) {
            ImageView imageView = new ImageView(context);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(size, size);
            // Evaluated left to right as (size*2)/3*i in integer arithmetic; size 90 gives offsets
            // 0, 60 and 120.
            lp.setMargins(size * 2 / 3 * i, 0, 0, 0);
            imageView.setLayoutParams(lp);
            int padding = SystemUtil.dip2px(context, 2);
            imageView.setPadding(padding, padding, padding, padding);
            imageView.setBackground(getResources().getDrawable(R.drawable.c_bg_w));
            GlideUtil.setUserRoundImg(list.get(i).getHead(), imageView);
            common_lay.addView(imageView);
        }
    }
}
