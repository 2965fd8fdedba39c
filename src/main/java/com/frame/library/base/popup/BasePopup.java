package com.frame.library.base.popup;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import butterknife.ButterKnife;

/**
 * A popup of the given size whose content comes from setContextView, with its views bound by the time
 * the subclass constructor continues.
 */
public abstract class BasePopup {
    protected final Activity activity;
    protected final PopupWindow popupWindow;

    public BasePopup(Activity activity, int width, int height) {
        this.activity = activity;
        View view = setContextView(LayoutInflater.from(activity));
        ButterKnife.bind(this, view);
        popupWindow = new PopupWindow(view, width, height, true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        setPopupAttrs(popupWindow);
    }

    public abstract View setContextView(LayoutInflater inflater);

    public abstract void setPopupAttrs(PopupWindow popupWindow);

    /** Shows the popup below the anchor view. */
    public void showPopup(View anchor) {
        popupWindow.showAsDropDown(anchor);
    }

    public void dismissPopup() {
        if (popupWindow.isShowing()) popupWindow.dismiss();
    }
}
