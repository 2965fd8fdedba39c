/*
 * Text input filter that caps the field at ymax UTF-16 characters. It trims an insertion to the
 * room left and never cuts a surrogate pair in half. When no room is left, it drops the insertion
 * and calls the hint listener, so setListener must be called before typing reaches the cap.
 */
package com.renterio.memory.util;

import android.text.InputFilter;
import android.text.Spanned;

public class LengthFilter implements InputFilter {
    private final int ymax;

    public LengthFilter(int max) {
        ymax = max;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end,
                               Spanned dest, int dstart, int dend) {
        // Room left after the replaced range is removed. With ymax 10 and 8 chars with nothing
        // selected, keep is 2, so inserting "hello" returns "he"; at 10 chars, keep is 0 and the
        // hint fires.
        int keep = ymax - (dest.length() - (dend - dstart));
        if (keep <= 0) {
            listener.showHint();
            return "";
        } else if (keep >= end - start) {
            return null; // keep original
        } else {
            keep += start;
            // If the cut would end on a high surrogate, it is dropped so no half emoji is
            // inserted; if that leaves nothing, the insertion is empty.
            if (Character.isHighSurrogate(source.charAt(keep - 1))) {
                --keep;
                if (keep == start) {
                    return "";
                }
            }
            return source.subSequence(start, keep);
        }
    }

    /**
     * 获取最大长度
     */
    public int getMax() {
        return ymax;
    }

    public void setListener(OutOfMaxHintListener listener) {
        this.listener = listener;
    }

    private OutOfMaxHintListener listener;

    /**
     * 输入提示
     */
    public interface OutOfMaxHintListener {
        void showHint();
    }
}
