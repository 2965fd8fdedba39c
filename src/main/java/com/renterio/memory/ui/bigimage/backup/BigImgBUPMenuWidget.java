/*
 * Bottom menu over a backed-up image, with a check toggle and a delete button. Clicks reach
 * onClick and are passed to the single OnBUPMenuDelListener given to setOnBUPMenuDelListener. The
 * check toggle redraws itself before the listener is told. updateData resets the toggle from an
 * ImgInfo's checked flag.
 */
package com.renterio.memory.ui.bigimage.backup;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.renterio.memory.R;
import com.renterio.memory.api.data.ImgInfo;
import com.frame.library.base.views.BaseLinearView;
import com.frame.library.widget.mixed.MixedTextDrawView;

public class BigImgBUPMenuWidget extends BaseLinearView {
    /**
     * Assigned by BigImgBUPMenuWidget_ViewBinding's constructor and set back to null by its
     * unbind.
     */
    @BindView(R.id.menu_check_mixed)
    MixedTextDrawView mixedCheck;

    /**
     * Null until setOnBUPMenuDelListener is called; both callbacks are skipped while it is null.
     */
    private OnBUPMenuDelListener listener;

    public BigImgBUPMenuWidget(Context context) {
        super(context);
    }

    public BigImgBUPMenuWidget(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BigImgBUPMenuWidget(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getLayoutId() {
        return R.layout.widget_big_img_bup_menu_view;
    }

    @Override
    public void initView() {

    }

    public interface OnBUPMenuDelListener {
        void onBUPMenuDel();

        void onBUPMenuCheck();
    }

    @OnClick({R.id.menu_check_mixed, R.id.menu_del_iv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.menu_del_iv:
                if (listener != null) {
                    listener.onBUPMenuDel();
                }
                break;
            case R.id.menu_check_mixed:
                // The no-argument redraw runs before the listener, so any state change it makes is
                // already in place when onBUPMenuCheck runs.
                mixedCheck.notifyMixedTextDraw();
                if (listener != null) {
                    listener.onBUPMenuCheck();
                }
                break;
        }
    }

    public void updateData(int showPosition, ImgInfo info) {
        // info must not be null, since it is dereferenced here; only its checked flag drives the
        // toggle.
        mixedCheck.notifyMixedTextDraw(info.isChecked());
    }

    public void setOnBUPMenuDelListener(OnBUPMenuDelListener listener) {
        this.listener = listener;
    }
}
