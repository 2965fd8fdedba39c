/*
 * Keeps an outer ScrollView from taking touches that start over a registered inner
 * InnerScrollView, so the inner one scrolls on its own.
 */
package com.renterio.memory.view;

import android.content.Context;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

public class InnerScrollView extends ScrollView {


	private InnerScrollView child=null;

	public InnerScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}


	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev){

		if (child==null){
			return super.onInterceptTouchEvent(ev);
		}

		// Raw coordinates are screen-based, matching the rect. A child at (0,300) sized 1080x600
		// spans (0,300)-(1080,900), so a touch at y 500 is left to the child.
		float x = ev.getRawX();
		float y = ev.getRawY();

		//判断触摸点是否在子View中
		RectF rect = calcViewScreenLocation(child);


		boolean isInViewRect = rect.contains(x, y);
		if(!isInViewRect){
			return super.onInterceptTouchEvent(ev);
		}
		return false;
	}

	public void setChild(InnerScrollView scrollView) {
		this.child=scrollView;
	}


	public static RectF calcViewScreenLocation(View view) {
		int[] location = new int[2];
		// 获取控件在屏幕中的位置，返回的数组分别为控件左顶点的 x、y 的值
		view.getLocationOnScreen(location);
		return new RectF(location[0], location[1], location[0] + view.getWidth(),
				location[1] + view.getHeight());
	}
}
