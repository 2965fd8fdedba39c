/*
 * Lays out a horizontal strip of labelled avatars followed by an add tile, each built from
 * view_common_img_tv and placed in common_lay by a left margin, with no overlap. The constructor
 * reads the current user's uid once into mid and derives the tile width from the screen width.
 * setData rebuilds the strip and routes taps to the AddImgClickListener: avatar taps go to
 * otherClick unless the entry's uid equals mid, and the trailing add tile goes to addClick. The
 * listener field is read at tap time, so it may be set before or after setData.
 */
package com.renterio.memory.view;

import android.content.Context;
import androidx.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renterio.memory.R;
import com.renterio.memory.manager.ApplicationManager;
import com.renterio.memory.myrealm.CommonDataRemal;
import com.renterio.memory.myrealm.UserRealm;
import com.renterio.memory.tool.DataUtils;
import com.renterio.memory.tool.GlideUtil;
import com.renterio.memory.tool.SystemUtil;

import java.util.List;

public class CommonView1 extends LinearLayout {
    private FrameLayout common_lay;
    private int width = 0;
    /**
     * Captured once at construction; stays null when getInstants() returns null or there is no
     * user realm, and then every avatar tap is forwarded.
     */
    private String mid = null;
    private Context context;
    private AddImgClickListener addImgClickListener;


    public CommonView1(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        ApplicationManager applicationManager = ApplicationManager.getInstants();
        if (applicationManager != null) {
            UserRealm userRealm = applicationManager.getUserRealm();
            if (userRealm != null)
                mid = userRealm.getUid();
        }

        inflate(context, R.layout.view_common, this);
        common_lay = findViewById(R.id.common_lay);
        // Six tiles share the width left after 146dp; on a 1080px screen where 146dp is 438px,
        // each tile is 107px.
        width = (SystemUtil.getWidth(context) - SystemUtil.dip2px(context, 146)) / 6;
    }

    public CommonView1(Context context) {
        this(context, null);
    }

    public void setAddImgClickListener(AddImgClickListener addImgClickListener) {
        this.addImgClickListener = addImgClickListener;
    }

    public void setData(final List<CommonDataRemal> list, int maxSize) {
        int size = 0;

        if (list != null && list.size() > 0) {
            size = list.size();
        }
        if (size >= maxSize) {
            size = maxSize;
        }
        common_lay.removeAllViews();
        for (int i = size - 1; i >= 0; i--) {
            View view = createdImg(i);
            final ImageView imageView = view.findViewById(R.id.img);
            TextView tv = view.findViewById(R.id.tv);
            // uid and finalI are copied into locals because the anonymous listener can only read
            // effectively final variables.
            final String uid = list.get(i).getUid();
            final int finalI = i;
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (addImgClickListener != null && (mid == null || !mid.equals(uid))) {
                        addImgClickListener.otherClick(list.get(finalI));
                    }
                }
            });

            if (i <= maxSize - 1) {
                GlideUtil.setUserRoundImg(list.get(i).getHead(), imageView);
                // Prefers the remark as the label and falls back to the nickname when the remark
                // is empty.
                if (DataUtils.isEmpty(list.get(i).getRemark())) {
                    tv.setText(list.get(i).getNickname());
                } else {
                    tv.setText(list.get(i).getRemark());
                }
                common_lay.addView(view);
            }
        }
        // The add tile takes position size, the slot right after the last avatar, so it is shown
        // even when the list is null or empty.
        View view = createdImg(size);
        ImageView imageView = view.findViewById(R.id.img);
        TextView tv = view.findViewById(R.id.tv);
        tv.setText("加共有人");
        tv.setTextColor(context.getResources().getColor(R.color.ccwhite));
        imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.add_common_g));
        common_lay.addView(view);

        imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (addImgClickListener != null) {
                    addImgClickListener.addClick();
                }
            }
        });

    }

    private View createdImg(int position) {

        View view = View.inflate(context, R.layout.view_common_img_tv, null);
        ImageView imageView = view.findViewById(R.id.img);

        float imageWidth = width;
        LinearLayout.LayoutParams lp0 = new LinearLayout.LayoutParams((int) imageWidth, (int) imageWidth);
        imageView.setLayoutParams(lp0);

        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                (int) imageWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Each slot advances by the tile width plus 17dp; with 107px tiles and a 51px gap,
        // position 2 starts at 316px.
        int maginright = (int) (SystemUtil.dip2px(context, 17) + imageWidth);
        lp.setMargins(maginright * position, 0, 0, 0);
        view.setLayoutParams(lp);

        return view;
    }

    public interface AddImgClickListener {
        void addClick();

        void otherClick(CommonDataRemal commonDataRemal);
    }

}
