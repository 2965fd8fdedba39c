/*
 * Lets a LinearLayout tell single taps from double taps by passing its touches to a
 * GestureDetector and reporting each kind to an OnDoubleClickListener.
 */
package com.renterio.memory.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

/**
 * 双击&&单击
 */
public class DoubleView extends LinearLayout {

    private OnDoubleClickListener onDoubleClickListener;
    /**
     * Field initializers run after the LinearLayout constructor, so getContext() already has a
     * value here.
     */
    private GestureDetector mGestureDetector=new GestureDetector(getContext(),new MyOnGestureListener());

    public DoubleView(final Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return mGestureDetector.onTouchEvent(event);
            }
        });
    }

    public DoubleView(Context context) {
        this(context, null);
    }

    public void setOnDoubleClickListener(OnDoubleClickListener listener){
        this.onDoubleClickListener=listener;
    }

    public OnDoubleClickListener getOnDoubleClickListener(){
        return onDoubleClickListener;
    }

     public interface OnDoubleClickListener{
        void OnDoubleClick(View v);
         void OnSingleClick(View v);
    }


    class MyOnGestureListener extends GestureDetector.SimpleOnGestureListener{
        @Override
        public boolean onDoubleTap(MotionEvent e) {
            // When no listener is set, the default handling reports the event as unconsumed.
            if (onDoubleClickListener==null){
                return super.onDoubleTap(e);
            }
            onDoubleClickListener.OnDoubleClick(DoubleView.this);
            return true;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            if (onDoubleClickListener==null){
                return super.onSingleTapUp(e);
            }
            onDoubleClickListener.OnSingleClick(DoubleView.this);
            return true;
        }

        @Override
        public boolean onDown(MotionEvent e) {//必须消费掉
            return true;
        }
    }
}
