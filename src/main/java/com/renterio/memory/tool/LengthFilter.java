/*
 * An InputFilter that caps the text at a fixed number of chars. It cuts incoming input down to
 * what fits and calls the listener when nothing fits.
 */
package com.renterio.memory.tool;

import android.text.InputFilter;
import android.text.Spanned;

public class LengthFilter implements InputFilter {

    private final int ymax;
    private OutOfMaxHintListener listener;

    public LengthFilter(int max) {
        this.ymax = max;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // keep is the room left once the replaced range is removed. With max 10, text length 8 and
        // 2 chars replaced, it is 10 - (8 - 2) = 4.
        int keep = ymax - (dest.length() - (dend - dstart));
        CharSequence sContent = null;
        // With no room left, the listener must already be set, and returning the empty string
        // drops the input.
        if (keep <= 0) {
            listener.showHint();
            return "";
        } else if (keep >= end - start) {
            sContent = null;
        } else {
            // keep becomes an end index into source. If the cut would split a surrogate pair, the
            // high surrogate is dropped too, and if nothing then remains the input is rejected.
            keep += start;
            if (Character.isHighSurrogate(source.charAt(keep - 1))) {
                if (--keep == start) {
                    sContent = "";
                    return sContent;
                }
            }
            sContent = source.subSequence(start, keep);
        }
        return sContent;
    }

    public int getMax() {
        return ymax;
    }

    public void setListener(OutOfMaxHintListener listener) {
        this.listener = listener;
    }

    public interface OutOfMaxHintListener {
        /**
         * 超出最大值时显示提示.
         */
        void showHint();
    }
}
