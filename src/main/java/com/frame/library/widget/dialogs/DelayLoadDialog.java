/*
 * Delays showing by DELAY milliseconds: show schedules showNow on the main looper, replacing any
 * pending one, and dismiss cancels it. A show followed by dismiss within 300 ms never appears, and
 * repeated show calls postpone the display.
 */
package com.frame.library.widget.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A progress dialog with a message that appears only if it is still wanted after a short delay, so
 * quick requests do not flash it.
 */
public class DelayLoadDialog extends Dialog {
    private static final long DELAY = 300;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final TextView messageView;
    private final Runnable showNow = () -> {
        // Calls the parent's show, since this class's show only schedules.
        if (!isShowing()) DelayLoadDialog.super.show();
    };

    public DelayLoadDialog(Context context) {
        super(context);
        setCanceledOnTouchOutside(false);
        LinearLayout layout = new LinearLayout(context);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        layout.setPadding(pad, pad, pad, pad);
        layout.addView(new ProgressBar(context));
        messageView = new TextView(context);
        messageView.setPadding(pad, 0, 0, 0);
        layout.addView(messageView);
        setContentView(layout);
    }

    public void setMessage(String message) {
        messageView.setText(message);
    }

    @Override
    public void show() {
        // Removing first keeps a single pending show, timed from the latest call.
        handler.removeCallbacks(showNow);
        handler.postDelayed(showNow, DELAY);
    }

    @Override
    public void dismiss() {
        handler.removeCallbacks(showNow);
        // Dismisses only when visible, so calling it on a dialog that never appeared just cancels
        // the pending show.
        if (isShowing()) super.dismiss();
    }
}
