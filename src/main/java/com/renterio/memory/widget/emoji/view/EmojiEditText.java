/*
 * An edit field that, on each text change, asks EmojiManager to find emoji strings in its whole
 * current text and rebuilds the emoji spans from the result. Matching uses the field's text size,
 * so spans follow the font size. All three constructors finish in init.
 */
package com.renterio.memory.widget.emoji.view;

import android.content.Context;
import android.text.Spannable;
import android.text.Spanned;
import android.util.AttributeSet;

import com.renterio.memory.widget.emoji.EmojiManager;
import com.frame.library.rxnet.utils.Logger;
import com.frame.library.widget.fonts.FontEditText;

import java.util.List;

/**
 * 带表情的输入框.
 */

public class EmojiEditText extends FontEditText {

    private Logger logger = new Logger(this);

    public EmojiEditText(Context context) {
        super(context);
        init();
    }

    public EmojiEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public EmojiEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setSelectEnd(false);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore,
                                 int lengthAfter) {
        // 文本发生改变时，查找其中包含的表情字符串，并用表情Span替换
        EmojiManager manager = EmojiManager.getInstance();
        Spannable spannable = getText();

        // The whole buffer is searched, not only the changed range from start to start +
        // lengthAfter.
        List<EmojiManager.EmojiMeta> metas = manager.searchEmoji(getContext(), spannable, getTextSize());
        // A null result leaves existing spans as they are; otherwise all spans of the manager's
        // span class are removed before re-adding, so re-matched positions don't collect duplicate
        // spans.
        if (metas != null) {
            // 移除之前添加的表情Span
            final Class<?> spanCls = manager.getWhatClass();
            final Object[] spans = spannable.getSpans(0, spannable.length(), spanCls);
            for (Object s : spans) {
                spannable.removeSpan(s);
            }

            // Exclusive-exclusive spans don't stretch over characters typed right at their edges.
            for (EmojiManager.EmojiMeta m : metas)
                spannable.setSpan(m.what, m.start, m.end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

}
