/*
 * A text view that swaps emoji strings for EmojiManager spans by intercepting setText. The
 * incoming text is copied into a SpannableStringBuilder and matched at the view's text size; the
 * copy is shown only when matches come back, and the caller's buffer type is passed on unchanged.
 */
package com.renterio.memory.widget.emoji.view;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.util.AttributeSet;
import android.widget.TextView;

import com.renterio.memory.widget.emoji.EmojiManager;
import com.frame.library.widget.fonts.FontTextView;

import java.util.List;

/**
 * 带表情的文本显示视图
 */
public class EmojiTextView extends FontTextView {

    public EmojiTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public EmojiTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EmojiTextView(Context context) {
        super(context);
    }

    // 重写setText方法，将表情字符串替换为表情Span
    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
        final EmojiManager manager = EmojiManager.getInstance();
        // Null becomes an empty string so the builder and search get a non-null value.
        if (text == null) text = "";
        SpannableStringBuilder spannable = new SpannableStringBuilder(text);

        List<EmojiManager.EmojiMeta> metas = manager.searchEmoji(getContext(), text, getTextSize());
        if (metas != null) {
            // 移除之前添加的表情Span
            final Class<?> spanCls = manager.getWhatClass();
            // Spans of the manager's class that the incoming text already carries are removed, so
            // passing a view's own spanned text back in doesn't stack them.
            final Object[] spans = spannable.getSpans(0, spannable.length(), spanCls);
            for (Object s : spans)
                spannable.removeSpan(s);

            for (EmojiManager.EmojiMeta m : metas)
                spannable.setSpan(m.what, m.start, m.end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // With a null result the original text goes to the superclass untouched.
            text = spannable;
        }
        super.setText(text, type);
    }

}
