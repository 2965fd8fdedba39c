/*
 * Subclasses supply a layout and initView(), and may override the three style hooks. Each hook is
 * read at a fixed point: theme and title in onCreate, before the dialog is built; title again in
 * onCreateView; full-screen size in onActivityCreated. An OnDismissListener, if set, hears each
 * dismissal after the framework has handled it.
 */
package com.frame.library.base.dialogs;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.frame.library.rxnet.utils.Logger;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * A dialog page: inflates getLayoutId(), binds its views and calls initView() once its dialog exists.
 * getThemeStyle() picks the theme, isNoTitle() drops the title bar, isFullScreen() fills the window.
 */
public abstract class BaseDialogFragment extends DialogFragment {
    protected Logger logger = new Logger(this);
    private Unbinder unbinder;
    private OnDismissListener onDismissListener;

    public interface OnDismissListener {
        void onDismissDialog(DialogInterface dialog);
    }

    public abstract int getLayoutId();

    public abstract void initView();

    public int getThemeStyle() {
        return 0;
    }

    public boolean isNoTitle() {
        return false;
    }

    public boolean isFullScreen() {
        return false;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle has to come before the dialog is created, which happens after onCreate. A theme
        // of 0 leaves the choice of theme to DialogFragment.
        setStyle(isNoTitle() ? STYLE_NO_TITLE : STYLE_NORMAL, getThemeStyle());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Also asks the dialog's window itself for no title, when the dialog already exists.
        if (isNoTitle() && getDialog() != null) getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The window is resized after super.onActivityCreated, and initView() runs last, with
        // views bound and the window at its final size.
        if (isFullScreen() && getDialog() != null && getDialog().getWindow() != null)
            getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        initView();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) unbinder.unbind();
    }

    public void show(FragmentManager manager) {
        // The tag is the simple class name, so two dialogs of the same class share one tag in the
        // FragmentManager.
        show(manager, getClass().getSimpleName());
    }

    public void setOnDismissListener(OnDismissListener listener) {
        this.onDismissListener = listener;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (onDismissListener != null) onDismissListener.onDismissDialog(dialog);
    }
}
