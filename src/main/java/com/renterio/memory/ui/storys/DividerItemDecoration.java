/*
 * Draws a dashed vertical timeline with a marker bitmap beside each RecyclerView row.
 * getItemOffsets reserves a left margin, and onDraw paints into it for every attached child: the
 * marker at the row's vertical centre and dashed segments above and below, so neighbouring rows
 * join into one line.
 */
package com.renterio.memory.ui.storys;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.renterio.memory.R;
import com.frame.library.utils.UIUtils;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {
    private Paint mPaint;

    private int itemView_topinterval;
    private int itemView_leftinterval;
    private int circle_radius;

    private Bitmap mIcon;//每项中部绘制的图片


    public DividerItemDecoration(Context context) {
        super();
        // Only the dash length and gap are converted from dp; the stroke width stays 3 raw pixels.
        int dashGap = UIUtils.dip2px(context, 2.0f);
        mPaint = new Paint();
        mPaint.setColor(Color.parseColor("#FFE495"));   //虚线颜色值
        mPaint.setStrokeWidth(3.0f);    //虚线宽度
        //虚线间隔
        mPaint.setPathEffect(new DashPathEffect(new float[]{dashGap, dashGap}, 0));

        // Raw pixel values: a 42px left inset, no top gap, and a 10px clearance around the marker.
        itemView_leftinterval = 42;
        itemView_topinterval = 0;
        circle_radius = 10;

        //添加图片
        mIcon = BitmapFactory.decodeResource(context.getResources(),
                R.mipmap.ic_story_oval);


    }


    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        //留出距离
        outRect.set(itemView_leftinterval, itemView_topinterval, 0, 0);

    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(canvas, parent, state);
        final int childCount = parent.getChildCount();
        //绘制线条
        for (int i = 0; i < childCount; i++) {

            final View child = parent.getChildAt(i);
            float left = child.getLeft() - itemView_leftinterval / 3;

            // With a zero top interval this is the child's vertical middle; a 101px row at top 0
            // gives 50.
            float top = child.getTop() - this.itemView_topinterval + (this.itemView_topinterval + child.getHeight()) / 2;

            canvas.drawBitmap(mIcon, left - circle_radius, top - circle_radius, mPaint);

            float startX = left;

            float lineTop = child.getTop() - this.itemView_topinterval;
            // Only the item at adapter position 0 starts its line 40px below its top; other rows
            // keep the line continuous when scrolled to the top.
            if (parent.getChildAdapterPosition(child) == 0) {
                lineTop = child.getTop() + 40;
            }
            float startY = lineTop;
            float stopX = left;
            float stopY = top - circle_radius;


            canvas.drawLine(startX, startY, stopX, stopY, mPaint);
            // The lower segment runs from just below the marker to the row's bottom, meeting the
            // next row's upper segment.
            canvas.drawLine(startX, top + circle_radius, stopX, child.getBottom(), mPaint);


        }
    }
}
