/*
 * Draws a small white marker within a fixed 100-pixel drawing height, centered 15 px from the
 * left, that stretches as an offset grows. setCurrentOffset stores the offset and requests a
 * redraw that can come from any thread, and onDraw turns the offset into a path via
 * createPathWithOffset. At offset 0 the marker is a 14 px square. Otherwise it has a half-circle
 * top, and its bottom is pulled down by 0.3 of the offset.
 */
package com.renterio.memory.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.renterio.memory.R;

public class TimeLineDotView extends View{
	
	private float currentOffset;

	private float radius;

	private int offsetHeight;
	private float deformationLength;
	private int maxOffset;
	private int color;
	private int height = 100;
	private boolean _isRefresh;
	public TimeLineDotView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public void init(){
		deformationLength = 0.3f;
		maxOffset = 70;
		radius = 7;
		offsetHeight = 20;
		color = getResources().getColor(R.color.black);
		setCurrentOffset(0);
	}

	public Paint getPaint(){
		Paint paint = new Paint();
		paint.setStrokeWidth(2);
		paint.setColor(Color.WHITE);
		return paint;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Path p = createPathWithOffset(currentOffset);
		canvas.drawPath(p, getPaint());
	}


	
	public void setCurrentOffset(float currentOffset) {
		this.currentOffset = currentOffset;
		postInvalidate();
	}
	
	
	/**
	 * Accepts only zero or negative offsets and turns them positive, then draws the stretched
	 * marker only while the result is below maxOffset. For example, -30 draws at offset 30, while
	 * -80 draws nothing.
	 */
	public void privateSetCurrentOffset(Canvas canvas ,float currentOffset) {


		if (currentOffset > 0){
			currentOffset = 0;
		}
		currentOffset = -currentOffset;
		if (currentOffset < maxOffset) {
			float wdiff = currentOffset * 0.2f;
			float top = (height - 20) - (radius * 2) - currentOffset;
			Path p = createPathWithOffset(currentOffset);
			canvas.drawPath(p, getPaint());
			Path path = new Path();
			float w = ( (maxOffset - currentOffset) / maxOffset) + 1;
			float left = 15 - (w/2);
			float bottom =  currentOffset - wdiff + offsetHeight;
			path.addRect(left, top + wdiff + (radius * 2), w, bottom, Path.Direction.CW);
		}
	}
	
	public Path createPathWithOffset(float currentOffset){
		Path path = new Path();
		// With height 100 and radius 7, top is 66 minus the offset. At 0 the square spans y 66 to
		// 80; at 20, top is 46, wdiff 6 and bottom 66.
		float top = (height - 20) - (radius * 2) - currentOffset;
		float wdiff = (currentOffset ) * deformationLength;
		if (currentOffset == 0){
			path.addRect(new RectF((15 - radius), top, (15 + radius), top + (radius * 2)), Path.Direction.CCW);
		}else {
				RectF rectF = new RectF((15 - radius), top, (15 + radius), top + (radius * 2));
				path.addArc(rectF, 180, 180) ;
				float bottom = top + wdiff + (radius * 2);
				// Below an offset of 10 the bottom is a flat segment to x 15 followed by a curve
				// up the right side; from 10 on, the left side curves down to a point at x 15 on
				// the bottom line.
				if (currentOffset < 10){
					path.moveTo((15 - radius), bottom);
					path.quadTo(15, bottom, 15, bottom);
					path.moveTo(15, bottom);
					path.quadTo(15 + radius, bottom, 15 + radius, top + radius);
				}else {
					path.moveTo((15 - radius), top + radius);
					path.quadTo((15 - radius), bottom - radius, 15, bottom);
					path.moveTo(15 + radius, bottom - radius);
					path.quadTo(15 + radius, top + radius, 15 + radius, top + radius);
				}
		}
		path.close();
		return path;
	}

}
