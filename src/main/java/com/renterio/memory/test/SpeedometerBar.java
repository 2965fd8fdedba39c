/*
 * Draws a ring of short ticks around the view's center and colors them to show how a backup's size
 * splits between pictures and videos. onLayout sizes the ring and works out count, the number of
 * ticks per quarter turn. It also works out the rotation step and four base tick rectangles at the
 * left, top, right and bottom edges. setAdapter turns a BackUpInfo into per-quadrant picture and
 * video tick counts and requests a redraw. draw then rotates the canvas step by step, stamping the
 * base rectangles and choosing each paint from those counts. setAdapter needs onLayout to have run
 * first, because while count is 0 it stores nothing.
 */
package com.renterio.memory.test;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.renterio.memory.R;
import com.renterio.memory.api.data.cloud.BackUpInfo;
import com.renterio.memory.utils.NumUtils;
import com.frame.library.rxnet.utils.Logger;
import com.frame.library.utils.UIUtils;

/**
 * 测试的速度器
 */
public class SpeedometerBar extends View {

    private Logger logger = new Logger(getClass().getSimpleName());

    private int dp100;
    private int halfWidth;
    private int halfHeight;

    /**
     * itemWidth is a tick's radial length (10dp) and itemHeight its thickness (2dp); the half
     * values center each tick on the axis through the view's center.
     */
    private int itemWidth;
    private int itemHeight;
    /**
     * Base ticks at the edge midpoints; draw reaches every other tick position by rotating the
     * canvas and redrawing these same four rectangles.
     */
    private Rect rectTop;
    private Rect rectLeft;
    private Rect rectRight;
    private Rect rectBottom;

    private int diameter;
    private int radius;
    /**
     * Degrees the canvas turns per tick step; count steps plus one extra step add up to exactly 90
     * degrees.
     */
    private float rorate;

    private Paint defaultPaint;
    private Paint defaultPaint2;
    private Paint defaultPaint3;
    /**
     * Ticks per quadrant, set in onLayout; it stays 0 until layout, which makes setAdapter return
     * early.
     */
    private int count = 0;

    private double π = Math.PI;
    private boolean flag = false;
    private Paint clearPaint;

    /**
     * How many ticks in each quadrant show video (defaultPaint2) or pictures (defaultPaint3);
     * setAdapter keeps each value within 0..count.
     */
    private int leftVideoCount;
    private int topVideoCount;
    private int rightVideoCount;
    private int bottomVideoCount;

    private int leftPicCount;
    private int topPicCount;
    private int rightPicCount;
    private int bottomPicCount;

    public SpeedometerBar(Context context) {
        super(context);
        init(null);
    }

    public SpeedometerBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public SpeedometerBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    private void init(AttributeSet attr) {
        TypedArray a = getContext().obtainStyledAttributes(attr, R.styleable.SpeedometerBar);
        try {
            flag = a.getBoolean(R.styleable.SpeedometerBar_speedometerFlag, false);
        } finally {
            a.recycle();
        }

        dp100 = UIUtils.dip2px(getContext(), 100);
        itemWidth = UIUtils.dip2px(getContext(), 10);
        itemHeight = UIUtils.dip2px(getContext(), 2);
        halfWidth = itemWidth / 2;
        halfHeight = itemHeight / 2;

        defaultPaint = new Paint();
        defaultPaint.setAntiAlias(true);
        defaultPaint.setColor(Color.parseColor("#E4F0FC"));

        defaultPaint2 = new Paint();
        defaultPaint2.setAntiAlias(true);
        defaultPaint2.setColor(ContextCompat.getColor(getContext(), R.color.color_ffe495));

        defaultPaint3 = new Paint();
        defaultPaint3.setAntiAlias(true);
        defaultPaint3.setColor(ContextCompat.getColor(getContext(), R.color.color_419ff4));

        clearPaint = new Paint();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // Takes the smaller side as the diameter so the ring fits, but ignores a height of 0 and
        // keeps the width in that case.
        diameter = getMeasuredWidth();
        int measuredHeight = getMeasuredHeight();
        if (measuredHeight != 0 && measuredHeight < diameter) {
            diameter = measuredHeight;
        }
        radius = diameter / 2;

        double arc = Math.asin(halfHeight / (double) radius) * 2;//每一个格子所占角度
        // A quarter of the circumference at radius minus itemWidth, divided by a pitch of two tick
        // thicknesses, less 3. With radius 300px, itemWidth 30px and itemHeight 6px: 2π·270/4 =
        // 424.1 → 424, 424/12 = 35, so count = 32.
        count = (int) (π * 2 * (radius - itemWidth) / 4) / (itemHeight * 2) - 3;
        // Splits 90 degrees into count+1 steps, e.g. 90/33 ≈ 2.73 degrees for count 32, so the
        // last rotated tick stops one step short of the next axis tick.
        rorate = 90f / ((float) count + 1);
        double asin = Math.asin(0.5);
        logger.test_i("onLayout --> ", arc + " ** " + asin + " ** " + radius + " ** " + count + " ** " + rorate);

        // rectLeft and rectRight are horizontal bars and rectTop and rectBottom vertical ones,
        // each itemWidth long and centered on a diameter through the center.
        rectLeft = new Rect(0, radius - halfHeight, itemWidth, radius + halfHeight);
        rectTop = new Rect(radius - halfHeight, 0, radius + halfHeight, itemWidth);
        rectRight = new Rect(diameter - itemWidth, radius - halfHeight, diameter, radius + halfHeight);
        rectBottom = new Rect(radius - halfHeight, diameter - itemWidth, radius + halfHeight, diameter);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        return super.onTouchEvent(event);
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        // The four unrotated axis ticks: top always uses defaultPaint2, and each other axis tick
        // takes the video paint, then the picture paint, then defaultPaint, from the counters of a
        // different quadrant.
        canvas.drawRect(rectTop, defaultPaint2);
        if (bottomVideoCount > 0) {
            canvas.drawRect(rectLeft, defaultPaint2);
        } else if (bottomPicCount > 0) {
            canvas.drawRect(rectLeft, defaultPaint3);
        } else {
            canvas.drawRect(rectLeft, defaultPaint);
        }

        if (rightVideoCount > 0) {
            canvas.drawRect(rectBottom, defaultPaint2);
        } else if (rightPicCount > 0) {
            canvas.drawRect(rectBottom, defaultPaint3);
        } else {
            canvas.drawRect(rectBottom, defaultPaint);
        }

        if (topVideoCount > 0) {
            canvas.drawRect(rectRight, defaultPaint2);
        } else if (topPicCount > 0) {
            canvas.drawRect(rectRight, defaultPaint3);
        } else {
            canvas.drawRect(rectRight, defaultPaint);
        }

        // Each pass rotates clockwise by another rorate and nothing restores the canvas, so
        // rotations add up. Because i runs downward, the ticks with i below a video count are the
        // last ones drawn, nearest the next axis.
        for (int i = count - 1; i >= 0; i--) {
            canvas.rotate(rorate, radius, radius);
            if (leftVideoCount > i) {
                canvas.drawRect(rectLeft, defaultPaint2);
            } else {
                canvas.drawRect(rectLeft, defaultPaint);
            }
            if (topVideoCount > i) {
                canvas.drawRect(rectTop, defaultPaint2);
            } else {
                canvas.drawRect(rectTop, defaultPaint);
            }
            if (rightVideoCount > i) {
                canvas.drawRect(rectRight, defaultPaint2);
            } else {
                canvas.drawRect(rectRight, defaultPaint);
            }
            if (bottomVideoCount > i) {
                canvas.drawRect(rectBottom, defaultPaint2);
            } else {
                canvas.drawRect(rectBottom, defaultPaint);
            }
            canvas.save();
        }

        // This extra step brings the total to (count+1)·rorate = 90 degrees, so the next loop
        // revisits the same tick positions with each base rectangle moved one quadrant clockwise.
        canvas.rotate(rorate, radius, radius);
        // Picture ticks are drawn over the first pass, only where the picture count exceeds i;
        // since i counts upward here, they fill from the start of each quadrant, opposite the end
        // where video ticks sit.
        for (int i = 0; i < count; i++) {
            canvas.rotate(rorate, radius, radius);
            if (leftPicCount > i) {
                canvas.drawRect(rectLeft, defaultPaint3);
            }
            if (topPicCount > i) {
                canvas.drawRect(rectTop, defaultPaint3);
            }
            if (rightPicCount > i) {
                canvas.drawRect(rectRight, defaultPaint3);
            }
            if (bottomPicCount > i) {
                canvas.drawRect(rectBottom, defaultPaint3);
            }
            canvas.save();
        }
    }

    // 清空画布
    public void clearCanvas(Canvas canvas) {
        // CLEAR wipes every pixel the canvas covers; the paint is then switched to SRC mode and a
        // redraw is requested.
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        canvas.drawPaint(clearPaint);
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
        invalidate();
    }

    public void setAdapter(BackUpInfo backUpInfo) {
        float sum = backUpInfo.getPicSize() + backUpInfo.getVideoSize();//视频 图片总大小

        int resultPic, resultVideo;
        // If one size is 0, the other kind takes all count·4 ticks; if both are 0, no tick is
        // colored.
        if (backUpInfo.getVideoSize() == 0 || backUpInfo.getPicSize() == 0) {
            if (backUpInfo.getPicSize() == 0 && backUpInfo.getVideoSize() > 0) {
                resultPic = 0;
                resultVideo = count * 4;
            } else if (backUpInfo.getPicSize() > 0 && backUpInfo.getVideoSize() == 0) {
                resultPic = count * 4;
                resultVideo = 0;
            } else {
                resultPic = 0;
                resultVideo = 0;
            }
        } else {
            // Example with count 32, pictures 30 and videos 70: the percent is 30, resultPic =
            // (int)(128·30/100) = 38, and resultVideo = 90.
            float resultPercent = NumUtils.decimalFloat(backUpInfo.getPicSize() / sum * 100, 2);
            resultPic = (int) (count * 4 * resultPercent / 100);
            resultVideo = count * 4 - resultPic;
        }

        logger.i(" ----PicCount: " + resultPic + " ** VideoCount: " + resultVideo + " ** " + count);
        // Before onLayout, count is 0 and the integer divisions below would throw, so the call
        // ends here without touching the counters.
        if (count == 0) {
            return;
        }

        logger.i(" ** resultVideo: " + resultVideo / count);
        logger.i(" ** resultPic: " + resultPic / count);

        // Counters are reset so a later call does not keep old values. Videos fill whole quadrants
        // in the order left, bottom, right, top, and the remainder goes to the next quadrant. With
        // resultVideo 90 and count 32: 90/32 = 2, so left and bottom get 32 and right gets 90 % 32
        // = 26.
        leftVideoCount = 0;
        topVideoCount = 0;
        rightVideoCount = 0;
        bottomVideoCount = 0;
        switch (resultVideo / count) {
            case 0:
                leftVideoCount = resultVideo;
                break;
            case 1:
                leftVideoCount = count;
                bottomVideoCount = resultVideo % count;
                break;
            case 2:
                leftVideoCount = count;
                bottomVideoCount = count;
                rightVideoCount = resultVideo % count;
                break;
            case 3:
                leftVideoCount = count;
                bottomVideoCount = count;
                rightVideoCount = count;
                topVideoCount = resultVideo % count;
                break;
            case 4:
                leftVideoCount = count;
                bottomVideoCount = count;
                rightVideoCount = count;
                topVideoCount = count;
                break;
        }

        // Pictures fill in the order left, top, right, bottom instead; resultPic 38 gives 38/32 =
        // 1, so left gets 32 and top gets 6. Case 4 is reached only when all count·4 ticks go to
        // one kind.
        leftPicCount = 0;
        topPicCount = 0;
        rightPicCount = 0;
        bottomPicCount = 0;
        switch (resultPic / count) {
            case 0:
                leftPicCount = resultPic;
                break;
            case 1:
                leftPicCount = count;
                topPicCount = resultPic % count;
                break;
            case 2:
                leftPicCount = count;
                topPicCount = count;
                rightPicCount = resultPic % count;
                break;
            case 3:
                leftPicCount = count;
                topPicCount = count;
                rightPicCount = count;
                bottomPicCount = resultPic % count;
                break;
            case 4:
                leftPicCount = count;
                topPicCount = count;
                rightPicCount = count;
                bottomPicCount = count;
                break;
        }

        logger.test_i("SpeedBar Count : ", resultPic + " ** " + resultVideo + " ** " + count);
        // postInvalidate schedules draw on the UI thread, so setAdapter may be called from another
        // thread.
        postInvalidate();
    }
}
